package messages;

import java.io.Serializable;
import java.util.Locale;

/**
 * Source of a message pattern that depends on the locale.
 *
 */
public interface LocalizedPattern extends Serializable {

    /**
     * Fetch the localized pattern for the message.
     *
     * @param  locale
     * the requested locale for loading an appropriate pattern representing the
     * human-readable message.
     *
     * @return
     * the pattern for the {@code locale} argument.
     *
     */
    public String getPattern(final Locale locale);
}
