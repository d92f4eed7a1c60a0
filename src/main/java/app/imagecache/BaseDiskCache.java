/*
 * Caches images as files, one per key, named from the key's hash code inside a cache directory
 * that getFile creates on demand or swaps for a fallback. save compresses a Bitmap and write
 * copies a stream. Both fill a sibling .tmp file and rename it to the final name only after
 * success, deleting it otherwise, so a file under the final name only ever comes from a completed
 * rename.
 */
package app.imagecache;

import android.graphics.Bitmap;

import app.image.cache.ImageCache;
import filename.FileNameGenerator;
import app.image.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseDiskCache implements ImageCache {

    public static final Bitmap.CompressFormat defaultFormat = Bitmap.CompressFormat.PNG;

    protected static final int DEFAULT_BUFFER_SIZE = 32768;
    protected static final int DEFAULT_COMPRESS_QUALITY = 100;

    public final int bufferSize = DEFAULT_BUFFER_SIZE;
    public final Bitmap.CompressFormat compressFormat = defaultFormat;
    public final int quality = DEFAULT_COMPRESS_QUALITY;

    public final File cacheDir;
    public final File fallbackDir;
    public final FileNameGenerator fileNameGenerator;

    public BaseDiskCache(File cacheDir, File fallbackDir, FileNameGenerator fileNameGenerator) {
        if (fileNameGenerator == null) throw new IllegalArgumentException("fileNameGenerator argument must be not null");

        this.cacheDir = cacheDir;
        this.fallbackDir = fallbackDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public final boolean save(Bitmap bitmap, String key) throws IOException {
        File imageFile = getFile(key);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean savedSuccessfully = false;
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
        try {
            savedSuccessfully = bitmap.compress(compressFormat, quality, os);
        } finally {
            IoUtils.closeQuietly(os);
            // A failed rename counts as a failed save, so the caller gets false and the temp file
            // is removed just below.
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        // This line is reached only when no exception escapes. The bitmap is then recycled whether
        // or not saving succeeded, so callers must not draw it afterwards.
        bitmap.recycle();
        return savedSuccessfully;
    }

    @Override
    public final boolean write(String key, InputStream inputStream, IoUtils.CopyListener listener) throws IOException {
        int bufferSize = this.bufferSize;
        File imageFile = getFile(key);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean savedSuccessfully = false;
        try {
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
            try {
                savedSuccessfully = IoUtils.copyStream(inputStream, os, listener, bufferSize);
            } finally {
                IoUtils.closeQuietly(os);
            }
        } finally {
            // If copyStream threw, savedSuccessfully is still false here, so the temp file is
            // deleted before the exception propagates.
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        return savedSuccessfully;
    }

    @Override
    public final File get(String key) {
        return getFile(key);
    }


    /**
     * Returns file object (not null) for incoming key. Creates the cache directory
     * and falls back to the second directory if that fails.
     *
     * @param key Image Key
     * @return Saving file for incoming key
     */
    public final File getFile(String key) {
        // Example: key "abc" has hash code 96354, giving file name "96354". A negative hash yields
        // a name starting with '-', and keys with equal hash codes share one file.
        String fileName = String.valueOf(key.hashCode());
        File dir = cacheDir;
        // If cacheDir can't be created, the fallback is used when it exists or can be made;
        // otherwise the path stays in cacheDir.
        if (!dir.exists() && !dir.mkdirs()) {
            if (fallbackDir != null && (fallbackDir.exists() || fallbackDir.mkdirs())) {
                dir = fallbackDir;
            }
        }

        return new File(dir, fileName);
    }

}
