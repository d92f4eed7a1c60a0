package com.zalvivex.tankeapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Copies selected media Uris into the app's cache directory.
 */
public final class MediaFiles {

    /**
     * A null uri and SecurityExceptions become IOException. A denied name lookup only loses the
     * display name.
     */
    public static File copyMediaToCache(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No media was selected");
        }
        try {
            File cacheDirectory = context.getCacheDir();
            String displayName = null;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(
                        uri,
                        new String[] {OpenableColumns.DISPLAY_NAME},
                        null,
                        null,
                        null);
                // Column 0 is DISPLAY_NAME, the only projected column, and only the first row is
                // read.
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(0);
                }
            } catch (SecurityException ignored) {
                // Without a display name the extension comes from the MIME type.
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // getType may return null; the extension then comes from the name or is ".tmp".
            String extension = resolveExtension(displayName, context.getContentResolver().getType(uri));
            return createTempMediaFile(cacheDirectory, new MediaSource(context, uri), extension);
        } catch (SecurityException exception) {
            throw new IOException("Unable to access selected media", exception);
        }
    }

    /**
     * Closes inputStream whenever targetFile is non-null. Failures return false and delete the
     * partial file instead of throwing.
     */
    public static boolean writeStreamToFile(InputStream inputStream, File targetFile) {
        if (targetFile == null) {
            return false;
        }
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException | SecurityException exception) {
            if (targetFile.exists()) {
                targetFile.delete();
            }
            return false;
        }
    }

    /** Context and Uri from which the selected media is read. */
    private static final class MediaSource {
        final Context context;
        final Uri uri;

        MediaSource(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }
    }

    public static File createTempMediaFile(
            File cacheDirectory,
            MediaSource source,
            String extension) throws IOException {
        File dest = null;
        InputStream in = null;
        boolean streamClosed = false;
        try {
            in = source.context.getContentResolver().openInputStream(source.uri);
            if (in == null) {
                throw new IOException("Unable to open selected media");
            }
            dest = File.createTempFile("selected_media_", extension, cacheDirectory);
            // Set before the copy because writeStreamToFile closes the stream on every path, so
            // the catch must not close it again.
            streamClosed = true;
            if (!writeStreamToFile(in, dest)) {
                throw new IOException("Unable to copy selected media");
            }
            return dest;
        } catch (IOException | SecurityException primaryException) {
            // No partial copy stays in the cache.
            if (dest != null && dest.exists()) {
                dest.delete();
            }
            if (!streamClosed && in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // The copy failure is more relevant.
                }
            }
            // A SecurityException is wrapped so callers only handle IOException.
            if (primaryException instanceof IOException) {
                throw (IOException) primaryException;
            }
            throw new IOException("Unable to access selected media", primaryException);
        }
    }

    /**
     * A display-name extension wins only if it is listed, compared case-insensitively; otherwise
     * the MIME type decides. For example, "a.gif" with "image/png" gives ".png", and no match
     * gives ".tmp".
     */
    public static String resolveExtension(String displayName, String mimeType) {
        if (displayName != null) {
            int dot = displayName.lastIndexOf('.');
            if (dot >= 0) {
                // Keeps the dot so the result works directly as a temp-file suffix. Locale.US
                // keeps lowercasing independent of the device language.
                String extension = displayName.substring(dot).toLowerCase(Locale.US);
                if (".mp3".equals(extension)
                        || ".wav".equals(extension)
                        || ".m4a".equals(extension)
                        || ".jpg".equals(extension)
                        || ".jpeg".equals(extension)
                        || ".png".equals(extension)
                        || ".webp".equals(extension)
                        || ".heic".equals(extension)) {
                    return extension;
                }
            }
        }
        if ("audio/mpeg".equals(mimeType)) {
            return ".mp3";
        }
        if ("audio/wav".equals(mimeType) || "audio/x-wav".equals(mimeType)) {
            return ".wav";
        }
        if ("audio/mp4a-latm".equals(mimeType) || "audio/mp4".equals(mimeType)) {
            return ".m4a";
        }
        if ("image/jpeg".equals(mimeType)) {
            return ".jpg";
        }
        if ("image/png".equals(mimeType)) {
            return ".png";
        }
        if ("image/webp".equals(mimeType)) {
            return ".webp";
        }
        return ".tmp";
    }
}
