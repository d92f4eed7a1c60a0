package com.zalvivex.tankeapp.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a video the app downloaded into its own files into the phone's album (DCIM/Camera), so
 * the gallery shows it. Callers run it off the UI thread.
 */
public final class SaveUtils {
    private static final String TAG = "SaveUtils";

    private SaveUtils() {
    }

    /**
     * From Android Q the copy goes through the media store; before Q it is written into the
     * public DCIM/Camera folder. Either way the media scanner is then told about it.
     */
    public static void saveVideoToAlbum(Context context, String videoPath) throws IOException {
        File source = new File(videoPath);
        String mimeType = videoPath.toLowerCase().endsWith(".3gp") ? "video/3gp" : "video/mp4";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, source.getName());
                values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    Log.w(TAG, "the media store refused " + videoPath);
                    return;
                }
                try (InputStream in = new FileInputStream(source); OutputStream out = resolver.openOutputStream(uri)) {
                    copy(in, out);
                } catch (IOException e) {
                    resolver.delete(uri, null, null);
                    throw e;
                }
                File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + source.getName());
                MediaScannerConnection.scanFile(context, new String[]{album.getPath()}, new String[]{mimeType}, new ScanCompletedPostListener());
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File album = new File(dir, source.getName());
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(album)) {
                    copy(in, out);
                }
                MediaScannerConnection.scanFile(context, new String[]{album.getPath()}, new String[]{mimeType}, new ScanCompletedSaveListener());
            }
        } catch (IOException e) {
            Log.w(TAG, "saving " + videoPath + " to the album failed", e);
            throw e;
        }
    }

    /** The scan of a video copied into DCIM/Camera (before Android Q) ended. */
    public static void handleScanResult(Uri uri, String path) {
        Log.i(TAG, "album video " + path + " indexed as " + uri);
    }

    /** The scan of a video written through the media store (Android Q and later) ended. */
    public static void handleScanFinished(Uri uri, String path) {
        Log.i(TAG, "album video " + path + " scanned: " + uri);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        if (out == null) {
            throw new IOException("no output stream");
        }
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
