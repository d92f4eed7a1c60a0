package messages;

import display.ScreenUtils;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * List of messages that will be combined into a single compound human-readable message.
 *
 * <p>When the time comes to render the message, the list of {@link #messages} and the list of
 * {@link #arguments} are paired up by index: each pattern is run through a
 * {@link MessageFormat message formatter} with its arguments, and the results are joined
 * with {@code ": "}.
 *
 */
public final class MessageList implements Serializable {

    /**
     * Pairs with arguments by index. add is the only writer shown and appends to both lists, so
     * the two lists stay the same length.
     */
    public final ArrayList<LocalizedPattern> messages;
    public final ArrayList<Object[]> arguments;

    {
        messages = new ArrayList<>();
        arguments = new ArrayList<>();
    }

    public MessageList() {
        new HashMap<>();
    }

    /**
     * Assembles a human-readable message from the message list, loading each pattern
     * for the given locale.
     *
     * @param  locale the requested locale for message loading.
     *
     * @return the human-readable format equivalent to this message list, in the specified locale.
     *
     */
    public final String format(final Locale locale) {
        final StringBuilder resultMessage = new StringBuilder();

        // An empty list renders as the empty string.
        final int messageCount = messages.size();
        int messageIndex = 0;
        for (MessageFormat messageFormat; messageIndex < messageCount; ) {
            final LocalizedPattern pattern = messages.get(messageIndex);
            // Built per component with the locale, so numbers and dates in the arguments follow
            // that locale too.
            messageFormat =
                new MessageFormat(pattern.getPattern(locale), locale);
            resultMessage.append(messageFormat.format(arguments.get(messageIndex)));
            // The separator goes only between components, so three components give "a: b: c".
            if (++messageIndex < messageCount) resultMessage.append(": ");
        }

        return resultMessage.toString();
    }

    /**
     * Adds a further component to this message list: a localizable message pattern and the
     * arguments passed to the {@link MessageFormat} processor when the whole message is rendered.
     *
     * @param messageFieldSupplier
     * the {@link LocalizedPattern} representing the message pattern for this component.
     *
     * @param formatVarietals the arguments accompanying the message pattern
     *     when passed to the {@link MessageFormat} processor.
     *
     */
    public final void add(final LocalizedPattern messageFieldSupplier,
                          final Object... formatVarietals) {
        messages.add(messageFieldSupplier);
        arguments.add(ScreenUtils.toArgumentArray(formatVarietals));
    }
}
