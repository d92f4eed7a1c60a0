/*
 * Helpers for installing a downloaded APK: a temp directory under the app's files directory, a
 * file name taken from the download URL, and an install intent that uses a FileProvider URI.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ApkUtils {

    public static String getTempDir(Context context) {
        // Creates the AppPaths singleton at most once. Its constructor writes the static filesDir,
        // which the path below reads.
        if (AppPaths.instance == null) {
            synchronized (AppPaths.class) {
                if (AppPaths.instance == null) {
                    AppPaths.instance = new AppPaths(context);
                }
            }
        }

        AppPaths.instance.getClass();
        String path = AppPaths.filesDir + "/Temp";

        File cacheDir = new File(path);
        // external storage
        if (Environment.getExternalStorageState().equals("mounted")) {
            cacheDir = new File(path);
            if (!cacheDir.exists()) {
                Log.e("hehe", "success:" + cacheDir.mkdirs());
            }
        }

        return cacheDir.getAbsolutePath();
    }

    // 获取apk名称
    public static String getApkName(String downUrl) {
        String name = null;
        if (TextUtils.isEmpty(downUrl))
            return null;

        if (downUrl.endsWith(".apk"))
            name = downUrl.substring(downUrl.lastIndexOf("/") + 1);

        if (TextUtils.isEmpty(name))
            name = "temp.apk";

        return name;
    }

    // 安装apk
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        // The read grant lets the installer open the content URI, and NEW_TASK allows starting the
        // activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        File file = new File(path);
        // 参数2 为AndroidManifest.xml中所配置provider的authorities
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
