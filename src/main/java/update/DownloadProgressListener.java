package update;

/**
 * 下载进度回调：percent 为 0–100，done 为已下载字节数，total 为总字节数。
 */
public interface DownloadProgressListener {
    void onProgress(int percent, long done, long total);
}
