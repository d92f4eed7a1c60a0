/*
 * Holds a single mutable static long that all callers share.
 */
package app.util;

public final class TimeHolder {
    public static long time;
}
