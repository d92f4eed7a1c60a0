package app.login.funnel;

/**
 * Counts the app's started activities to tell a return to the foreground from a configuration
 * change. Guarded by its own monitor.
 */
public final class LifecycleTracker {
    /** Activities started and not yet stopped. */
    public int startedCount;
    /** Whether the last stop that left no started activity was a configuration change. */
    public boolean stoppedForConfigChange;
    /** elapsedRealtime of that stop. */
    public long lastStoppedAt;
    /** How many times the app came to the foreground. */
    public long foregroundCount;
}
