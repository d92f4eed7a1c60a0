package timeformat;

import java.util.Formatter;
import java.util.Locale;

/**
 * Shared buffer, formatter and argument slots for formatting a duration; callers clear the
 * builder and fill all five slots (hours, total minutes, minutes of hour, total seconds, seconds
 * of minute) before each format. Main thread only.
 */
public final class TimeFormatter {
    public static final StringBuilder builder = new StringBuilder();
    public static final Formatter formatter = new Formatter(builder, Locale.getDefault());
    public static final Object[] formatArgs = new Object[5];
}
