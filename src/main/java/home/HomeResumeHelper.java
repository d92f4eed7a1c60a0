package home;

import app.login.funnel.LifecycleTracker;

/**
 * App-wide state shared by the app's lifecycle callbacks and its lazily made values: the count
 * of started screens (foreground / background) and the marker of a value not made yet.
 */
public final class HomeResumeHelper {

    /** Marks a lazy value that has not been computed yet. */
    public static final Object uNINITIALIZED = new Object();

    /** Started screens and foreground sessions, kept by LoginFunnelCallbacks. */
    public static final LifecycleTracker lifecycleTracker = new LifecycleTracker();

    private HomeResumeHelper() {
    }
}
