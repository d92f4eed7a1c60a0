/*
 * Lets the user paste a video share link, asks the DelDyWatermark endpoint for a playable address,
 * plays that video and can save it to app storage. The extract button shows the loading view and
 * starts DelDyWatermark on a background thread; its reply sets url_video and starts the player.
 * The save button runs downMp4, which downloads url_video through getFileFromServer while a
 * progress dialog counts kilobytes. On each resume the clipboard is checked after a short delay,
 * and a dialog offers to paste text it holds into the link field.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.widget.JZVideoPlayer;
import com.zalvivex.tankeapp.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.TipDialog;
import loading.LoadingDrawable;
import app.network.HttpClientProvider;

public class LinksExtractorActivity extends BaseActivity implements View.OnClickListener {
    JZVideoPlayer videoplayer;
    EditText et_url;
    /**
     * Address of the last extracted video. It is set only on a "01" reply and stays empty until
     * then.
     */
    String url_video = "";
    RelativeLayout llLoadingView;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_links_extractor);
        videoplayer = findViewById(R.id.videoplayer);
        videoplayer.changeUiToNormal();
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.tv_qcnr).setOnClickListener(this);
        findViewById(R.id.tv_lktq).setOnClickListener(this);
        findViewById(R.id.tv_ljbc).setOnClickListener(this);

        et_url = findViewById(R.id.et_url);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView iv = (ImageView) findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        iv.setImageDrawable(loadingDrawable);
        // Starts the loading animation now; the overlay holding it becomes visible only on the
        // extract click.
        loadingDrawable.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player of the video library when the screen is destroyed, so playback
        // does not outlive the activity.
        cn.jzvd.JZVideoPlayer.releaseAllVideos();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_fh:
                finish();
                break;
            case R.id.tv_qcnr:
                et_url.setText("");
                break;
            case R.id.tv_lktq:
                // The loading view is shown here and hidden when the request finishes or fails.
                llLoadingView.setVisibility(View.VISIBLE);
                hideKeyboard();
                // Sends the field's text exactly as typed.
                DelDyWatermark(et_url.getText().toString());
                break;
            case R.id.tv_ljbc:
                downMp4();
                break;
        }
    }


    /**
     * Uses the same pattern as the request in LinkCopyActivity. It POSTs session_id and the
     * URL-encoded link, reads the body as text on a 200, and passes both success and failure to
     * the UI thread.
     */
    private void DelDyWatermark(final String content) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConn = null;
                BufferedWriter bw = null;
                try {
                    URL url = new URL(HttpClientProvider.redirect("https://service.example/app/crawler/DelDyWatermark"));
                    urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.setRequestMethod("POST");
                    urlConn.setDoOutput(true);

                    urlConn.setDoInput(true);
                    urlConn.setUseCaches(false);

                    // 50 seconds each for connecting and for reading.
                    urlConn.setConnectTimeout(50000);// 设置连接时间。
                    urlConn.setReadTimeout(50000);
                    urlConn.connect();

                    String param = "session_id=" + SessionCache.getInstance().getSessionId() + "&url=" + URLEncoder.encode(content, "UTF-8");

                    bw = new BufferedWriter(new OutputStreamWriter(urlConn.getOutputStream(), "UTF-8"));
                    //  发送请求参数
                    bw.write(param);
                    bw.close();
                    // Any status other than 200 hides the loading view and shows the
                    // extraction-failed toast.
                    if (urlConn.getResponseCode() == 200) {

                        final String result = LinksExtractorActivity.inputStream2String(urlConn.getInputStream());
                        LogUtils.log("DelDyWatermark", LogUtils.format(result));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                llLoadingView.setVisibility(View.GONE);
                                try {
                                    JSONObject jSONObject = new JSONObject(result);
                                    // "06" opens the login screen. "01" shows the bottom panel and
                                    // plays the returned "data" address. Otherwise, a message
                                    // containing 未开通会员 opens the member purchase screen, and any
                                    // other message is shown as a toast.
                                    if (jSONObject.optString("resultCode").equals("06")) {
                                        startActivity(new Intent(LinksExtractorActivity.this, LoginActivity.class));
                                        return;
                                    }
                                    if (jSONObject.optString("resultCode").equals("01")) {

                                        findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);

                                        /**
                                         * 播放视频
                                         */
                                        if (videoplayer != null) {
                                            // Stored so that downMp4 saves the same video that is
                                            // playing.
                                            url_video = jSONObject.optString("data");
                                            videoplayer.setUp(jSONObject.optString("data"), cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                                            videoplayer.startVideo();
                                            // Hides the thumbnail so the playing video is visible.
                                            videoplayer.thumbImageView.setVisibility(View.GONE);
                                        }
                                    } else if (jSONObject.optString("message").contains("未开通会员")) {
                                        startActivity(BuyMemberActivity.newIntent(LinksExtractorActivity.this, "server_msg"));

                                    } else {
                                        showToast2(jSONObject.optString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A body that is not JSON gets the same text as a network
                                    // failure.
                                    showToast2("提取失败");
                                }

                            }
                        });
                    } else {
                        onExtractFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onExtractFailed();
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (urlConn != null) {
                        urlConn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Posts to the UI thread, so the worker thread can call it.
     */
    private void onExtractFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llLoadingView.setVisibility(View.GONE);
                showToast2("提取失败");
            }
        });
    }


    /**
     * Reads the stream line by line with the platform default charset and joins the lines with no
     * separator, so a body "a\nb" becomes "ab". The stream is read to its end but is not closed
     * here.
     */
    public static String inputStream2String(InputStream is) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        while ((line = in.readLine()) != null) {
            buffer.append(line);
        }
        return buffer.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs getCopy 100 ms after every resume, so the paste prompt appears each time the user
        // returns while the clipboard holds text.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCopy(LinksExtractorActivity.this);
            }
        }, 100);
    }

    /**
     * Only plain-text clips are offered, and only the clip's first item is read.
     */
    private void getCopy(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //无数据时直接返回
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip())
            return;
        //如果是文本信息
        if (clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData cdText = clipboardManager.getPrimaryClip();
            if (cdText == null) {
                return;
            }
            ClipData.Item item = cdText.getItemAt(0);
            if (item.getText() != null) {
                // The listener acts only on the confirm button id; any other button leaves the
                // field as it was.
                TipDialog dialog = new TipDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = view.getId();
                        if (id == R.id.dialog_btn_sure) {
                            // Pastes the item captured when the dialog opened, so later clipboard
                            // changes do not affect what is inserted.
                            et_url.setText(item.getText().toString());
                        }
                    }
                });
                dialog.showTitle("温馨提示");
                dialog.setMessage("是否使用粘贴板里的链接");
                dialog.setMessageSize(15.0F);
                dialog.setSureText("确定");
                dialog.setCancelText("取消");
                dialog.show();
            }
        }
    }

    /**
     * Shows the progress dialog on the UI thread before the download thread starts. The thread
     * then dismisses it and shows a toast for either outcome.
     */
    private void downMp4() {
        //创建一个进度对话框
        final ProgressDialog pd;    // 进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("下载中...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url_video, pd);
                    // getFileFromServer returns null only when external storage is not mounted.
                    // That case is turned into an IOException so it reaches the same failure
                    // branch.
                    if (file == null) {
                        throw new IOException("External storage is not mounted");
                    }
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                    // Keeps the dialog up for one more second after the download finishes.
                    Thread.sleep(1000);
                    pd.dismiss();   //结束掉进度条对话框
                    showToast2("保存成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    showToast2("保存失败");
                }
            }
        }.start();
    }

    /**
     * Downloads the redirected url_video into lfmf/lfmf.mp4 under the app's internal files
     * directory, overwriting any earlier copy, and returns that file. The external-storage check
     * decides only whether to download at all; the file is not written there.
     */
    public File getFileFromServer(String url_video, final ProgressDialog pd) throws Exception {
        /*  创建一个新的文件夹用于存放下载的内容*/
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(HttpClientProvider.redirect(url_video));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // 5-second connect timeout, with no read timeout set. Progress counts whole
                // kilobytes: a 2,560,000-byte body gives a max of 2500, and an unknown length of
                // -1 gives 0 through integer division.
                conn.setConnectTimeout(5 * 1000);
                //获取到文件的大小
                pd.setMax(conn.getContentLength() / 1024);
                is = conn.getInputStream();
                File file = new File(getFilesDir().getPath() + "/lfmf");
                if (!file.exists()) {
                    // mkdir creates only this one directory level inside the files directory.
                    file.mkdir();
                }

                File videoFile = new File(file, "lfmf.mp4");
                fos = new FileOutputStream(videoFile);
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    //获取当前下载量
                    pd.setProgress(total / 1024);
                }

                // The streams are closed here, and the finally block closes them again and
                // disconnects in every case.
                fos.close();
                bis.close();
                is.close();
                return videoFile;
            } finally {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                conn.disconnect();
            }
        } else {
            return null;
        }
    }
}
