/*
 * Constructing an instance stores the app's files directory path in the static filesDir.
 */
package app.util;

import android.content.Context;

public final class AppPaths {
    public static String filesDir;
    public static AppPaths instance;

    public AppPaths(Context context) {
        filesDir = context.getFilesDir().getAbsolutePath();
    }
}
