package app.imagecache;

import filename.FileNameGenerator;

import java.io.File;

/**
 * Disk cache in the given directory, with an optional fallback directory.
 */
public final class FileDiskCache extends BaseDiskCache {
    public FileDiskCache(File cacheDir, File fallbackDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, fallbackDir, fileNameGenerator);
    }

    /**
     * There is no fallback directory, so paths always resolve inside cacheDir.
     */
    public FileDiskCache(File cacheDir) {
        super(cacheDir, null, new FileNameGenerator(3));
    }
}
