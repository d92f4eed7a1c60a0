/*
 * Shows a version-update prompt and drives the apk download behind it. The constructor builds and
 * shows the dialog from a Builder. A tap on the update button calls startDownload, which streams
 * the file on OkHttp's background thread. Every view change and every change to the downloading
 * flag is posted through mainHandler, so the flag is only read and written on the main thread. On
 * success the update button is rebound to install the file and the installer opens at once; any
 * failure goes through onDownloadFailed, which leaves the button enabled for another try.
 */
package update;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.utils.DelegatingCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.network.HttpClientProvider;
import app.util.ApkUtils;
import display.ScreenUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新弹窗：显示新版本号和更新内容，点「立即更新」下载安装包并显示进度，下载完成后打开安装。
 * 强制更新时没有「以后再说」，返回键也关不掉。
 */
public final class UpdateDialog {

    public final Builder builder;
    public final Dialog dialog;
    public final TextView updateButton;
    public final TextView cancelButton;
    public final ProgressBar progressBar;
    public final TextView progressText;
    /**
     * Bound to the main looper so that work posted from the OkHttp callback thread reaches the
     * views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set just before the request is enqueued and cleared only in the posts that end a download,
     * so repeated taps cannot start a second request.
     */
    public boolean downloading;

    public static final class Builder {
        public final Context context;
        public String apkUrl;
        public String versionName;
        public boolean forceUpdate;
        /**
         * 更新内容，每条一行
         */
        public String[] contents;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * Builds the dialog from the builder and shows it at once.
     */
    public UpdateDialog(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context, R.style.Alert_Dialog_Style);
        View view = View.inflate(context, R.layout.widget_dialog_update, null);
        dialog.setContentView(view);
        // A forced update makes the dialog non-cancelable, so the back key cannot close it;
        // touches outside never close it in either mode.
        dialog.setCancelable(!builder.forceUpdate);
        dialog.setCanceledOnTouchOutside(false);

        TextView versionText = view.findViewById(R.id.tv_version);
        TextView contentText = view.findViewById(R.id.tv_content);
        updateButton = view.findViewById(R.id.tv_update);
        cancelButton = view.findViewById(R.id.tv_cancel);
        progressBar = view.findViewById(R.id.pb_progress);
        progressText = view.findViewById(R.id.tv_progress);

        versionText.setText("发现新版本 " + (builder.versionName == null ? "" : builder.versionName));
        // Blank and null lines are dropped and the rest trimmed and joined by newlines, e.g. {"
        // Fix A ", null, "", "Add B"} becomes "Fix A\nAdd B".
        StringBuilder content = new StringBuilder();
        if (builder.contents != null) {
            for (String line : builder.contents) {
                if (line == null || line.trim().isEmpty()) {
                    continue;
                }
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(line.trim());
            }
        }
        contentText.setText(content.toString());
        cancelButton.setVisibility(builder.forceUpdate ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ScreenUtils.getDialogWidth();
            window.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Downloads the apk into the app's Temp folder under the name the URL gives, then opens the
     * installer. A tap while a download runs does nothing.
     */
    public void startDownload() {
        if (downloading) {
            return;
        }
        final Context context = builder.context;
        // An empty URL only shows a toast and returns before the flag is set, so the button stays
        // usable.
        if (builder.apkUrl == null || builder.apkUrl.isEmpty()) {
            Toast.makeText(context, "下载地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        downloading = true;
        updateButton.setEnabled(false);
        updateButton.setText("下载中...");
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressText.setText("0%");
        // The same URL always maps to the same path, and FileOutputStream overwrites any file
        // already there.
        final File apkFile = new File(ApkUtils.getTempDir(context), ApkUtils.getApkName(builder.apkUrl));
        Request request = new Request.Builder().url(builder.apkUrl).build();
        // enqueue runs the callbacks off the main thread, which is why every UI change below is
        // posted through mainHandler.
        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    onDownloadFailed();
                    return;
                }
                // contentLength is -1 when the server sends no length; then no progress is posted
                // and the bar stays at 0 until the final post sets it to 100.
                long total = body.contentLength();
                long done = 0;
                // Starting at -1 makes the first chunk post 0%, and posting only when the whole
                // percent changes caps the posts at about 101. For example, with total 2,000,000
                // and done 8192, the percent is 819,200 / 2,000,000 = 0.
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            final int percent = (int) (done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                // The current count is copied into a final local because the
                                // posted Runnable runs later, while done keeps growing.
                                final long read = done;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        new DelegatingCallback(UpdateDialog.this).onProgress(percent, read, total);
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    // A broken download deletes the partial file so an incomplete apk is never
                    // left under that name.
                    apkFile.delete();
                    onDownloadFailed();
                    return;
                } finally {
                    // Runs on every path, including the early return from the catch, so the
                    // response is closed exactly once after the stream.
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        progressBar.setProgress(100);
                        progressText.setText("100%");
                        updateButton.setEnabled(true);
                        updateButton.setText("立即安装");
                        // Rebinding the button means a later tap installs the downloaded file
                        // instead of downloading it again.
                        updateButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApkUtils.installApk(context, apkFile.getAbsolutePath());
                            }
                        });
                        ApkUtils.installApk(context, apkFile.getAbsolutePath());
                    }
                });
            }
        });
    }

    /**
     * Every failure path ends here, whether a network error, a non-success status, a missing body
     * or a write error; the post clears the flag and offers a retry.
     */
    public void onDownloadFailed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                downloading = false;
                updateButton.setEnabled(true);
                updateButton.setText("重新下载");
                Toast.makeText(builder.context, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
