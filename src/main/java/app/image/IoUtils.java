/*
 * Copies a stream in chunks and lets a listener cut the copy short. copyStream asks
 * shouldStopLoading before the first read and after every chunk. It returns false on a stop, and
 * true after flushing at end of stream.
 */
package app.image;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {

    public interface CopyListener {

    }

    /**
     * A non-null listener must be a b_2 instance, or the cast throws ClassCastException; a null
     * listener never stops the copy.
     */
    public static boolean shouldStopLoading(CopyListener listener, int current, int total) {
        if (listener != null) {
            com.nostra13.universalimageloader.core.b_2 task = (com.nostra13.universalimageloader.core.b_2) listener;
            // Loading goes on while the task is synchronous or neither check on the task fires
            boolean shouldContinue = task.o || (!task.f() && !task.g());
            // A stop is honoured only below 75 percent: with a total of 512000, the share at
            // 400000 bytes is 78, so the copy goes on.
            if (!shouldContinue && (current * 100 / total) < 75) {
                return true;
            }
        }
        return false;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e2) {

            }
        }
    }

    public static boolean copyStream(InputStream is, BufferedOutputStream bos, CopyListener listener, int bufferSize) throws IOException {
        int count = 0;
        int total = is.available();
        if (total <= 0) {
            // available() may report 0, so 512000 is assumed, which keeps the percentage from
            // dividing by zero.
            total = 512000;
        }
        byte[] bytes = new byte[bufferSize];
        if (shouldStopLoading(listener, 0, total)) {
            return false;
        }
        while (true) {
            int read = is.read(bytes, 0, bufferSize);
            if (read != -1) {
                bos.write(bytes, 0, read);
                count += read;
                if (shouldStopLoading(listener, count, total)) {
                    return false;
                }
            } else {
                bos.flush();
                return true;
            }
        }
    }
}
