/*
 * Lets the user pick one video, shows its MD5, then on request uploads it to cloud storage,
 * downloads the stored copy back, appends a newline and a random hex string to that copy, saves it
 * to the album and shows the new MD5. onCreate opens the picker at once, and onActivityResult
 * fills videoPath and suffix, which upload reads later; a picker result that is not OK, or comes
 * with no intent, finishes the activity. Tapping start runs GetUpToken, whose response calls
 * upload on the UI thread; a successful upload sets file_url and calls downMp4. downMp4 downloads
 * on a background thread through getFileFromServer, then returns to the UI thread to change, save
 * and measure the file. The progressDialog field tracks upload percent, while downMp4 uses its own
 * dialog for downloaded bytes.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.widget.JZVideoPlayer;
import com.zalvivex.tankeapp.talrolia.TalroLiaActivity;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.talrolia.entity.TalroLiaConfig;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.dialog.TipDialog;
import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import util.IntentHelper;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MD5Activity extends BaseActivity implements View.OnClickListener{
    JZVideoPlayer videoplayer;
    List<MediaEntity> selectedMedia;
    /**
     * Path of the picked video, set in onActivityResult and empty until then; upload builds its
     * File from it.
     */
    String videoPath="";
    /**
     * Timestamp-based object name set by upload and read again in its completion handler, so the
     * stored key and file_url name the same object.
     */
    String filename_video="";
    TextView tvMd5,tvMd52;
    ProgressDialog progressDialog;
    /**
     * Created on the first upload and reused after that, so the configuration built on later calls
     * is not applied to it.
     */
    private UploadManager uploadManager;
    String filename="";
    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_md5);
        videoplayer=findViewById(R.id.videoplayer);

        // The picker reads these shared static config fields, so they are set before each launch:
        // one item, media type 2.
        TalroLiaConfig.DefaultHolder.defaultConfig.maxCount = 1;
        TalroLiaConfig.DefaultHolder.defaultConfig.mediaType = 2;
        // Request code 200 is checked in onActivityResult; the picker opens straight away so the
        // screen starts with a selection.
        startActivityForResult(new Intent(this, TalroLiaActivity.class), 200);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_xzsp).setOnClickListener(this);
        findViewById(R.id.tv_kscl).setOnClickListener(this);
        tvMd5=findViewById(R.id.tv_md5);
        tvMd52=findViewById(R.id.tv_md2);
        tvMd5.setText("修改之前的MD5值");
        progressDialog=new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("修改中 ...");
        // A max of 100 matches the percent scaling done in upload's progress handler.
        progressDialog.setMax(100);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback in the player library's static state is resumed and paused along with the
        // activity lifecycle.
        cn.jzvd.JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        cn.jzvd.JZVideoPlayer.goOnPlayOnPause();
    }
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
    /**
     * Download URL built from the same key as the upload; set only when the upload succeeds and
     * read by downMp4 on a background thread.
     */
    String file_url="";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xzsp:
                TalroLiaConfig.DefaultHolder.defaultConfig.maxCount = 1;
                TalroLiaConfig.DefaultHolder.defaultConfig.mediaType = 2;
                startActivityForResult(new Intent(this, TalroLiaActivity.class), 200);
                break;
            case R.id.tv_kscl:
                // The dialog is shown before the token request, so it covers both the request and
                // the upload that follows.
                progressDialog.show();
                GetUpToken();
                break;

        }
    }

    /**
     * Extension with its dot, taken from the picked file name, or empty when there is none;
     * appended to both the object key and file_url.
     */
    String suffix="";
    private void upload(String token) {
        Configuration.Builder configBuilder = HttpClientProvider.uploadConfiguration()
                .connectTimeout(10)
                .responseTimeout(60);
        Configuration config = configBuilder.build();

        if (uploadManager == null){
            uploadManager = new UploadManager(config);
        }
        UploadOptions options = new UploadOptions(null, null, true,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // The SDK reports progress as a fraction, so 0.37 becomes 37, on the same
                        // 0 to 100 scale as the dialog max.
                        int per= (int) (percent*100);
                        Log.i("qiniutest", "percent:" + per);
                        progressDialog.setProgress(per);
                    }
                }, null);


        File path_file = new File(videoPath);
        // Key example: at millisecond time 1234 with suffix .mp4, the key is
        // ydx/dataBank/VIDEO_1234.mp4, and the same two parts rebuild file_url on success.
        filename_video = "VIDEO_" + new Date().getTime();
        uploadManager.put(path_file, "ydx/dataBank/" + filename_video+suffix, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only on success is file_url set and the download started; otherwise the dialog
                // closes and a failure toast is shown.
                if (info.isOK()) {
                    file_url="https://cdn.example/ydx/dataBank/" + filename_video+suffix;
                    try {

                        // The upload dialog closes before downMp4 opens its own dialog for the
                        // download.
                        progressDialog.dismiss();
                        downMp4();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(MD5Activity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, options);

    }

    private void GetUpToken() {
        mOkHttpClient = HttpClientProvider.getClient();
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // A session id is required; without one the method throws before any request is sent.
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        String url = "https://api.example/app/common/getUploadToken";
        // The request is a POST carrying session_id, built through RequestBodyHelper from the two
        // lists.
        Request request = RequestBodyHelper.buildBodyRequest(names, values,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, names, sessionId, false, null, values, url), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException mmm) {
                // OkHttp callbacks run off the main thread, so the dialog and toast updates are
                // posted to the UI thread.
                MD5Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(MD5Activity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the callback thread, and only the parsed object
                // is handed to the UI thread.
                String body = response.body().string();
                Log.v("GetUpTokenGetUpToken",body);
                try {
                    final JSONObject jsonObject = new JSONObject(body);
                    MD5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The token is read from data.token; a missing data object ends the
                            // flow with the failure toast.
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data == null) {
                                progressDialog.dismiss();
                                Toast.makeText(MD5Activity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            upload(data.optString("token"));
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void downMp4() {

        // A local dialog separate from the upload one; getFileFromServer later sets its max to the
        // response's content length, so its progress is counted in bytes.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("保存中 ...");

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Network and file writing run on a plain background thread; all UI work goes back through
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {

                    final File downloaded = getFileFromServer(file_url, progressDialog);
                    if (downloaded == null) {
                        // A null result means external storage was not mounted; throwing routes it
                        // to the catch below, which dismisses the dialog and shows the save
                        // failure toast.
                        throw new IOException("external storage not mounted");
                    }

                    MD5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The append is applied to the copy downloaded from the CDN, which is
                            // then saved to the album. The picked file at videoPath is left as it
                            // was.
                            if (downloaded != null) {
                                File file = downloaded;
                                if (file.exists()) {
                                    Log.e("b", "updateMD5 fileMD5：" + CommonUtils.md5OfFile(file));

                                    // A random UUID without its dashes gives 32 hex characters, so
                                    // each run appends different bytes and yields a different MD5.
                                    String substring = UUID.randomUUID().toString().replace("-", "");

                                    //向这个文件中写入内容
                                    BufferedWriter bufferedWriter = null;
                                    try {
                                        // Opened in append mode, so the existing video bytes stay
                                        // and only the newline and hex string are added at the
                                        // end, encoded with the platform default charset.
                                        bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                                        // 换行
                                        bufferedWriter.newLine();
                                        bufferedWriter.write(substring);
                                        Log.e("b", "addTxtToFileBuffered content：" + substring);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    } finally {
                                        // Closing flushes the buffered newline and string to the
                                        // file before the MD5 shown on screen is computed.
                                        try {
                                            if (bufferedWriter != null)
                                                bufferedWriter.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    CommonUtils.md5OfFile(file);
                                }
                            }
                            // From Android 10 the download sits in app-private storage and is
                            // handed to SaveUtils.saveVideoToAlbum; below that it sits in shared
                            // external storage, and a media scan broadcast lets the gallery list
                            // it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                try {
                                    SaveUtils.saveVideoToAlbum(MD5Activity.this, String.valueOf(downloaded));
                                } catch (IOException e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(MD5Activity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri fileUri = Uri.parse("file://" + downloaded);
                                mediaScanIntent.setData(fileUri);
                                sendBroadcast(mediaScanIntent);
                            }
                            // The after value is read from the changed downloaded copy, while
                            // tvMd5 still shows the picked original's value.
                            tvMd52.setText("修改之后的MD5值\n"+CommonUtils.md5OfPath(String.valueOf(downloaded)));
                            progressDialog.dismiss();

                            TipDialog tipDialog=new TipDialog(MD5Activity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()){

                                    }

                                }
                            });
                            tipDialog.showTitle("\n温馨提示");
                            tipDialog.setTitleSizeDefault();
                            tipDialog.setMessage("视频文件的MD5值已修改并保存至相册\n");
                            tipDialog.setMessageSize(15.0F);
                            tipDialog.setSureText("确定");
                            tipDialog.setCancelText("取消");
                            tipDialog.show();

                        }
                    });
                } catch (Exception e) {
                    // Every exception from the download or the unmounted check ends here on the
                    // background thread, so the UI update is posted.
                    e.printStackTrace();
                    MD5Activity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(MD5Activity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();

    }
    /**
     * Downloads the URL given by HttpClientProvider.redirect(path), writes it in 1 KB chunks to a
     * timestamp-named .mp4 and updates pd with the bytes written so far. Returns the new file, or
     * null when external storage is not mounted. downMp4 calls it from a background thread.
     */
    public File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示dsdcard存在 ，挂载呈现状态下
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URLConnection conn = (HttpURLConnection) new URL(HttpClientProvider.redirect(path)).openConnection();
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            // From Android 10 the target is the app's files directory; before that it is the root
            // of external storage. mkdir creates only that one level when it is absent.
            String sdPath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? getFilesDir() + File.separator : Environment.getExternalStorageDirectory().getPath();
            File file = new File(sdPath);
            if (!file.exists()) {
                file.mkdir();
            }
            //用来保存下载后的文件
            String fileName = "VIDEO_" + new Date().getTime() + ".mp4";
            File videoFile = new File(file, fileName);
            Log.v("配送大吉哦啊道具ii","");
            FileOutputStream fos = null;
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                fos = new FileOutputStream(videoFile);

                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    // total counts bytes written, for example 3072 after three full 1024-byte
                    // reads, and the dialog shows it against the content length set as max.
                    total += len;
                    //获取当前下载量
                    pd.setProgress(total);
                }
            } finally {
                // The nested finally blocks close the file stream first, then the input streams
                // and the connection, even if closing the file throws.
                try {
                    if (fos != null)
                        fos.close();
                } finally {
                    bis.close();
                    is.close();
                    ((HttpURLConnection) conn).disconnect();
                }
            }
            return videoFile;
        } else {
            return null;

        }
    }

    private String getFileName(String pathandname) {
        int index = pathandname.lastIndexOf("/");
        int index_ = pathandname.lastIndexOf(".");
        //一定要加下面这个判断，保证文件名合法
        if (index != -1 && index_ != -1) {
            return pathandname.substring(index + 1, index_);
        } else {
            return null;
        }
    }

    /**
     * Returns everything after the last slash, for example a/b/v.mov gives v.mov; a path with no
     * slash gives null.
     */
    private String getFileNameWithSuffix(String pathandname) {
        int index = pathandname.lastIndexOf("/");
        if (index != -1) {
            return pathandname.substring(index + 1);
        } else {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 200 with an OK result and an intent continues; otherwise, including backing
        // out of the picker opened in onCreate or via tv_xzsp, the activity finishes.
        if (requestCode != 200 || resultCode != RESULT_OK || intent == null) {
            finish();
            return;
        }

        // Only the first selected item is used; an empty list leaves the earlier selection and its
        // displayed MD5 unchanged.
        selectedMedia = IntentHelper.getSelectResult(intent);
        if(selectedMedia.size()>0){
            videoplayer.setUp(selectedMedia.get(0).path, cn.jzvd.JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            videoplayer.startVideo();
            videoPath=selectedMedia.get(0).path;
            Log.v("配送大吉哦啊道具ii",videoPath);
            filename=getFileNameWithSuffix(videoPath);
            // Example: for "/sdcard/DCIM/clip.mp4", getFileNameWithSuffix gives "clip.mp4", and
            // suffix is the part from its last dot, ".mp4". It is appended to the upload key and
            // the CDN URL.
            suffix=filename.lastIndexOf(".") != -1 ? filename.substring(filename.lastIndexOf(".")) : "";
            tvMd5.setText("修改之前的MD5值\n"+CommonUtils.md5OfPath(videoPath));
        }

    }
}
