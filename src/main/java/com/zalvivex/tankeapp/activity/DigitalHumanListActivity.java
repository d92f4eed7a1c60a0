/*
 * Shows a paged, searchable list of the user's digital human videos fetched from a server, with
 * row actions to delete, report, download and play. GetDatas posts the search words and
 * currentPage, parserResponse turns the reply into rows in listDatas, and MyAdapter renders that
 * same list. The first row's audit and processing codes set is_training, which decides whether
 * custom_btn may open the make screen. Search edits, pull-to-refresh and a RESULT_OK return from
 * the make screen reload page 1, while load-more asks for the next page. The report panel carries
 * report_type and reportData from a row's report button to submitReport, and downloads run through
 * downMp4 and getFileFromServer on a worker thread.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.dialog.PermissionUtils2;
import app.dialog.TipDialog2;
import app.dialog.ToastUtil;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import smartrefresh.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.ToastHelper;

import loading.LoadingDrawable;

import app.network.HttpClientProvider;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import prefs.PreferenceStore;

import text.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity handles every click registered in onCreate through its onClick, and it owns the
 * list, the report panel and the request callbacks that write back into them.
 */
public class DigitalHumanListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * GetDatas, submitReport and delVideoWithId each assign this field again just before their
     * call. initOkHttpClient sets it once in onCreate, right before the first GetDatas.
     */
    public OkHttpClient mOkHttpClient;

    /**
     * Overlay shown while a delete or report request runs; each callback of those requests hides
     * it again.
     */
    RelativeLayout llLoadingView;

    TextView title_lb;
    ListView lvListView;
    SmartRefreshLayout refreshlayout;

    private MyAdapter myAdapter;

    private List<JYMakeDigitalHumanListData> listDatas;

    /**
     * One-based page number sent with each list request. Search edits, refresh and a RESULT_OK
     * return set it to 1, load-more adds 1, and a failed request takes back a load-more step.
     */
    private int currentPage = 1;

    private EditText input_fd;
    private EditText contentView;

    Vibrator vibrator;

    /**
     * Set only in GetDatas, from the first row of the list; while true, custom_btn shows a dialog
     * instead of opening the make screen.
     */
    boolean is_training = false;

    /**
     * Empty-state view, shown whenever a successful load or delete leaves listDatas with no rows.
     */
    private LinearLayout ll_enpty;

    /**
     * Registered in onCreate; it opens the make screen, and a RESULT_OK result reloads page 1.
     */
    private ActivityResultLauncher<Intent> launcher;

    /**
     * Empty means no report type is chosen; item1 to item5 set "1" to "5", and hideReportView
     * clears it back to empty.
     */
    private String report_type = "";
    private RelativeLayout report_view;

    private ImageView item_icon1,item_icon2,item_icon3,item_icon4,item_icon5;
    /**
     * drawable is the checked icon and undrawable the unchecked one; both are loaded in onCreate
     * and shared by all five report items.
     */
    Drawable drawable,undrawable;
    /**
     * Holds the typed reason box contentView; only item5 makes it visible.
     */
    CardView content_bg;
    /**
     * Row whose report button was pressed last; submitReport reads its id, and it is overwritten
     * on the next report click rather than cleared.
     */
    private JYMakeDigitalHumanListData reportData;

    /**
     * Sends one page request for the current search words and currentPage; the reply either
     * replaces the list (page 1) or appends to it (later pages).
     */
    private void GetDatas() {
        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder formBuilder = new FormBody.Builder();

        // With an empty box no keywords field is added to the form at all.
        if (input_fd.getText().length() >0){
            JsonTextBinder.bind(input_fd,formBuilder,"keywords");
        }

        // currentPage goes into the form as text, appended to what addSessionToken returns for the
        // builder.
        formBuilder.add("currentPage", FormFieldHelper.addSessionToken(formBuilder, "session_id")
                .append(currentPage).append("").toString());

        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, new Request.Builder().url("https://api.example/app/digital/getVideoList"), "POST");
        // Captured at send time so the UI callback can tell whether the box still holds the words
        // this request was made for.
        final String keywords = input_fd.getText().toString();

        // OkHttp runs these callbacks on a background thread, so every view change goes through
        // runOnUiThread. onFailure finishes the refresh indicators, hides the loading view and
        // steps back a page advanced by load-more.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("GetIndustryList",
                        e.toString()
                );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh(false);
                        refreshlayout.finishLoadMore(false);
                        llLoadingView.setVisibility(View.GONE);
                        if (currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on OkHttp's thread, and the JSON is parsed there too,
                // before any view work is posted.
                String string = response.body().string();
                LogUtils.log("GetIndustryList", LogUtils.format(string));
                try {
                    JSONObject jsStr = new JSONObject(string);
                    // optString gives an empty string for a missing key, so a reply without
                    // resultCode falls to the error branch and shows its message.
                    String resultCode = jsStr.optString("resultCode");
                    String message = jsStr.optString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A reply for words the search box no longer holds is dropped; the
                            // request sent for the newer words answers instead.
                            if (!keywords.equals(input_fd.getText().toString())) {
                                return;
                            }
                            refreshlayout.finishRefresh(true);
                            refreshlayout.finishLoadMore(true);
                            llLoadingView.setVisibility(View.GONE);
                            // "01" means success; "06" opens LoginActivity; any other code shows
                            // the server message as a toast.
                            if (resultCode.equals("01")) {

                                // Page 1 replaces the rows and later pages append. After pages 1
                                // and 2 of 10 rows each, a refresh clears all 20 rows and then
                                // adds page 1 again.
                                if ((currentPage == 1)) {
                                    if (listDatas.size() != 0) {
                                        listDatas.clear();
                                    }
                                }

                                // The body is parsed a second time here into row objects. An empty
                                // data array adds nothing, and currentPage keeps the value
                                // load-more gave it, so after an empty page 3 the next load-more
                                // asks for page 4.
                                List<JYMakeDigitalHumanListData> list = parserResponse(string);
                                listDatas.addAll(list);

                                if(listDatas.isEmpty()){
                                    is_training = false;
                                    ll_enpty.setVisibility(View.VISIBLE);
                                }else {
                                    ll_enpty.setVisibility(View.GONE);
                                    // Only row 0 is checked. Audit "0", or audit "1" with status
                                    // "0" to "3", sets is_training; audit "1" with any other
                                    // status, or audit "2", clears it; any other audit code leaves
                                    // the previous value.
                                    JYMakeDigitalHumanListData data = listDatas.get(0);
                                    String audit_status = data.getAudit_status();
                                    String status = data.getStatus();
                                    if(audit_status.equals("0")){ //待审核
                                        is_training = true;
                                    }else if(audit_status.equals("1")){ //审核通过
                                        if(status.equals("0") || status.equals("1") || status.equals("2") || status.equals("3") ){ //未开始，预处理，处理中，后处理
                                            is_training = true;
                                        }else{
                                            is_training = false;
                                        }
                                    }else if(audit_status.equals("2")){  //拒绝
                                        is_training = false;
                                    }
                                }
                                // The adapter already holds listDatas itself, so a plain notify is
                                // enough when it is empty; setPhotos hands over that same list and
                                // notifies as well.
                                if (listDatas.isEmpty()) {
                                    myAdapter.notifyDataSetChanged();
                                } else {
                                    myAdapter.setPhotos((ArrayList<JYMakeDigitalHumanListData>) listDatas);
                                }
                            } else {
                                // LoginActivity is started on top of this screen, which stays in
                                // the back stack.
                                if (jsStr.optString("resultCode").equals("06")) {
                                    Intent intent = new Intent(DigitalHumanListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    showToast2(message);
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A body that is not JSON only ends the refresh and load-more indicators; the
                    // list and currentPage stay as they were.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshlayout.finishRefresh(true);
                            refreshlayout.finishLoadMore(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Gson fills each row from one element of the "data" array, matching JSON keys to the field
     * names of JYMakeDigitalHumanListData. An empty body or a missing or empty array gives an
     * empty list. An exception midway returns the rows parsed so far, so if the third element is
     * not an object, two rows come back.
     */
    public List<JYMakeDigitalHumanListData> parserResponse(String responseString) {
        com.google.gson.Gson parser = new com.google.gson.Gson();
        List<JYMakeDigitalHumanListData> list = new ArrayList<>();
        if (StringUtils.isEmpty(responseString)) {
            return list;
        }
        JSONObject jsResp = null;
        try {
            jsResp = new JSONObject(responseString);
            JSONArray jsonArray = jsResp.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JYMakeDigitalHumanListData model = parser.fromJson(jsonArray.optJSONObject(i).toString(), JYMakeDigitalHumanListData.class);
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, always
     * 32 characters for non-empty input because each byte is padded to two digits. Null or empty
     * input, or a platform without MD5, returns an empty string.
     */
    public static String MD5(String inStr) {
        // 声明加密后的字符串
        String md5 = "";
        // 要加密的数据不能为空
        if (TextUtils.isEmpty(inStr)){
            return  md5;
        }
        try {
            // 1. 声明加密后的信息摘要对象
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 2. 计算字符串字节的摘要
            byte[] buff = digest.digest(inStr.getBytes());

            // 3. 把摘要转成十六进制字符串
            for (byte b : buff) {
                // Masking turns the signed byte into 0 to 255, so byte -1 becomes 255 and prints
                // as "ff" instead of a negative value; byte 10 prints as "a" and is padded to
                // "0a".
                int i = b & 0xFF;
                String hexString = Integer.toHexString(i);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                md5 += hexString;
            }
        } catch (NoSuchAlgorithmException e) {
            // 表明没有md5算法
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Every click registered in onCreate comes here; the keyboard is hidden first, whichever view
     * was tapped.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        hideKeyboard();
        switch (view.getId()){
            case R.id.submit_btn:
                // A submit without a chosen type stops here with a toast, and the panel stays
                // open.
                if(report_type.isEmpty()){
                    showToast2("请选择举报类型");
                    return;
                }

                // Type "5" is the only one that needs a typed reason; types 1 to 4 clear and hide
                // the box.
                if(report_type.equals("5") && contentView.getText().length() == 0){
                    showToast2("请输入理由");
                    return;
                }

                System.out.println("提交举报---");
                // submitReport must run before hideReportView, because it reads report_type and
                // contentView, which hideReportView resets.
                submitReport();
                hideReportView();
                break;
            case R.id.close_btn:
                System.out.println("关闭举报---");
                hideReportView();
                break;
            // item1 to item4 behave alike: each sets its type code, checks only its own icon,
            // hides the reason box and clears any typed reason.
            case R.id.item1:
                System.out.println("虚假欺骗---");
                content_bg.setVisibility(View.GONE);
                report_type = "1";
                item_icon1.setImageDrawable(drawable);
                item_icon2.setImageDrawable(undrawable);
                item_icon3.setImageDrawable(undrawable);
                item_icon4.setImageDrawable(undrawable);
                item_icon5.setImageDrawable(undrawable);
                contentView.setText("");
                break;
            case R.id.item2:
                System.out.println("政治宗教---");
                content_bg.setVisibility(View.GONE);
                report_type = "2";
                item_icon1.setImageDrawable(undrawable);
                item_icon2.setImageDrawable(drawable);
                item_icon3.setImageDrawable(undrawable);
                item_icon4.setImageDrawable(undrawable);
                item_icon5.setImageDrawable(undrawable);
                contentView.setText("");
                break;
            case R.id.item3:
                System.out.println("恐怖血腥---");
                report_type = "3";
                content_bg.setVisibility(View.GONE);
                item_icon1.setImageDrawable(undrawable);
                item_icon2.setImageDrawable(undrawable);
                item_icon3.setImageDrawable(drawable);
                item_icon4.setImageDrawable(undrawable);
                item_icon5.setImageDrawable(undrawable);
                contentView.setText("");
                break;
            case R.id.item4:
                System.out.println("色情低俗---");
                report_type = "4";
                content_bg.setVisibility(View.GONE);
                item_icon1.setImageDrawable(undrawable);
                item_icon2.setImageDrawable(undrawable);
                item_icon3.setImageDrawable(undrawable);
                item_icon4.setImageDrawable(drawable);
                item_icon5.setImageDrawable(undrawable);
                contentView.setText("");
                break;
            // Unlike the other items, item5 keeps the typed text, so tapping it again does not
            // lose the reason.
            case R.id.item5:
                System.out.println("其它---");
                report_type = "5";
                content_bg.setVisibility(View.VISIBLE);
                item_icon1.setImageDrawable(undrawable);
                item_icon2.setImageDrawable(undrawable);
                item_icon3.setImageDrawable(undrawable);
                item_icon4.setImageDrawable(undrawable);
                item_icon5.setImageDrawable(drawable);
                break;
            case R.id.custom_btn:
                System.out.println("定制数字人----");
                // is_training comes from the last successful list load; while it is true the make
                // screen is never opened.
                if(is_training == true){
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setMessage("您当前有数字人正在生成中，待生成结束再定制新数字人")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    System.out.println("知道了---");
                                }
                            }).show();

                    return;
                }

                // Launched through launcher, not startActivity, so a RESULT_OK result reloads page
                // 1.
                Intent intent = new Intent(this, MakeDigitalHumanActivity.class);
                launcher.launch(intent);

                break;
            case R.id.iv_fh:
                finish();
                break;
        }
    }



    /**
     * Puts the report panel back to its unselected state, so the next report starts with no type,
     * no reason and all icons unchecked. reportData is left as it is.
     */
    private void hideReportView() {
        report_view.setVisibility(View.GONE);
        contentView.setText("");
        content_bg.setVisibility(View.GONE);
        item_icon1.setImageDrawable(undrawable);
        item_icon2.setImageDrawable(undrawable);
        item_icon3.setImageDrawable(undrawable);
        item_icon4.setImageDrawable(undrawable);
        item_icon5.setImageDrawable(undrawable);
        report_type = "";
    }

    /**
     * reportData comes from the row's report button, the only shown path that opens report_view.
     * The loading view shown here is hidden in the success, error, JSON failure and network
     * failure paths.
     */
    private void submitReport() {

        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);

        FormBody.Builder formBuilder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(formBuilder, "session_id");

        // reportData is set by the row's report button, which is what makes report_view visible.
        formBuilder.add("digitalvideo_id", reportData.getDigitalvideo_id());
        formBuilder.add("report_type", report_type);

        // The reason is sent only when typed; since items 1 to 4 clear the box, in practice only
        // type "5" sends content.
        if(contentView.getText().length()>0){
            JsonTextBinder.bind(contentView,formBuilder,"content");
        }

        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, new Request.Builder().url("https://api.example/app/digital/reportVideo"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("GetIndustryList",
                        e.toString()
                );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("举报失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtils.log("GetIndustryList", LogUtils.format(string));
                try {
                    JSONObject jsStr = new JSONObject(string);
                    String resultCode = jsStr.optString("resultCode");
                    String message = jsStr.optString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            // Success and most errors both show the server message; only "06"
                            // opens LoginActivity instead.
                            if (resultCode.equals("01")) {
                                showToast2(message);
                            } else {
                                if (jsStr.optString("resultCode").equals("06")) {
                                    Intent intent = new Intent(DigitalHumanListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    showToast2(message);
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the views, builds the HTTP client, starts the first page load and then wires the
     * click, scroll, search, refresh and result listeners.
     */
    @SuppressLint({"MissingInflatedId", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_digitalhuman_list);

        Window window = this.getWindow();
        window.setNavigationBarColor(getResources().getColor(R.color.white)); // 设置导航栏背景颜色


        contentView = findViewById(R.id.contentView);
        content_bg = findViewById(R.id.content_bg);
        item_icon1 = findViewById(R.id.item_icon1);
        item_icon2 = findViewById(R.id.item_icon2);
        item_icon3 = findViewById(R.id.item_icon3);
        item_icon4 = findViewById(R.id.item_icon4);
        item_icon5 = findViewById(R.id.item_icon5);


        title_lb = findViewById(R.id.title_lb);
        report_view = findViewById(R.id.report_view);
        input_fd = findViewById(R.id.input_fd);
        refreshlayout = findViewById(R.id.refreshlayout1);

        // With auto load-more off, the next page is fetched only by the pull-up gesture, not by
        // reaching the list end.
        refreshlayout.setEnableAutoLoadMore(false);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Must exist before GetDatas below; the adapter is later built around this same list
        // object.
        listDatas = new ArrayList<>();

        ll_enpty = findViewById(R.id.ll_enpty);

        llLoadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);
        ImageView imageView = (ImageView)findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        imageView.setImageDrawable(loadingDrawable);
        // The spinner animation is started once here and keeps running while llLoadingView is
        // hidden or shown.
        loadingDrawable.start();

        initOkHttpClient();

        // The request goes out before myAdapter and the listeners exist. Its reply is handled in a
        // block posted with runOnUiThread, which can only run after onCreate returns, so myAdapter
        // is set by then.
        GetDatas();

        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id .custom_btn).setOnClickListener(this);

        findViewById(R.id.item1).setOnClickListener(this);
        findViewById(R.id.item2).setOnClickListener(this);
        findViewById(R.id.item3).setOnClickListener(this);
        findViewById(R.id.item4).setOnClickListener(this);
        findViewById(R.id.item5).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);


        drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.gouxuan, null);
        undrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.gouxuan_pre, null);



        lvListView = (ListView) findViewById(R.id.lv_ListView);


        // The adapter wraps listDatas itself, so any change to listDatas shows after a notify
        // without handing the list over again.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, (ArrayList<JYMakeDigitalHumanListData>) listDatas);
        }
        lvListView.setAdapter(myAdapter);
        // Any change of scroll state hides the keyboard.
        lvListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i("devlog", "onScrollStateChanged: ");
                hideKeyboard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("devlog", "onScrollStateChanged: ");
            }
        });



        input_fd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter gives both a down and an up event; only the up event, or a null event,
                // runs the search, while both are consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEND || ( event!= null && event.getKeyCode()== KeyEvent.KEYCODE_ENTER)) {

                    // 软键盘的发送动作可能不带按键事件
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        //处理事件
                        String input = input_fd.getText().toString();
                        // An empty box is not searched; the TextWatcher has already loaded the
                        // unfiltered list when the box was emptied.
                        if (input.isEmpty()) {
                            ToastHelper.showToast(0, "请输入关键字");
                            return true;
                        }
                        hideKeyboard();
                        // currentPage is not reset here, because each text edit already set it to
                        // 1 through the TextWatcher.
                        GetDatas();
                    }
                    return true;
                }
                return false;
            }
        });

        input_fd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each keystroke clears the rows, sets page 1 and sends a request. Typing "ab" sends
            // one request for "a" and one for "ab"; if the "a" reply arrives after the box holds
            // "ab", GetDatas drops it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("devlog---", "onTextChanged: 123----");
                    listDatas.clear();
                    myAdapter.notifyDataSetChanged();
                    currentPage = 1;
                    GetDatas();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A 70 ms vibration marks the gesture before page 1 is requested again.
                vibrator.vibrate(70);


                currentPage = 1;
                GetDatas();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                vibrator.vibrate(70);
                // The page is advanced before the request; GetDatas takes it back by one if the
                // request fails.
                currentPage = currentPage + 1;
                GetDatas();
            }
        });

        // Must be registered during onCreate, before the activity is started; custom_btn uses it
        // to open the make screen.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Only RESULT_OK reloads; a cancelled make screen leaves the list as it is.
                if(result.getResultCode() == Activity.RESULT_OK){
                    currentPage = 1;
                    GetDatas();
                }
            }
        });
    }

    /**
     * Posts the toast to the UI thread, so worker threads such as the one in downMp4 may call it
     * directly.
     */
    public void showToast2(String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                ToastUtil.show(DigitalHumanListActivity.this,msg);
            }
        });
    }

    /**
     * index is the row position captured when the row was bound; on success that position is
     * removed from listDatas. The caller shows llLoadingView, and every callback path here hides
     * it.
     */
    public void delVideoWithId(String video_id,int index) {
        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder formBuilder = new FormBody.Builder();

        // addSessionAndField is given the form builder, the session and video id field names,
        // video_id and the endpoint; what it returns is passed on as the request builder.
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder, RequestBuilderHelper.addSessionAndField(formBuilder,"session_id",
                "digitalvideo_id",video_id,
                "https://api.example/app/digital/delVideo"), "POST");

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("GetIndustryList",
                        e.toString()
                );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("删除失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtils.log("GetIndustryList", LogUtils.format(string));
                try {
                    JSONObject jsStr = new JSONObject(string);
                    String resultCode = jsStr.optString("resultCode");
                    String message = jsStr.optString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            if (resultCode.equals("01")) {
                                // The row is removed by position, and the empty-state view is
                                // switched to match the new size.
                                listDatas.remove(index);
                                if(listDatas.isEmpty()){
                                    ll_enpty.setVisibility(View.VISIBLE);
                                }else {
                                    ll_enpty.setVisibility(View.GONE);
                                }

                                myAdapter.setPhotos((ArrayList<JYMakeDigitalHumanListData>) listDatas);
                            } else {
                                if (jsStr.optString("resultCode").equals("06")) {
                                    Intent intent = new Intent(DigitalHumanListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    showToast2(message);
                                }
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Skips when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN, and needs a
     * focused view whose window token identifies the keyboard owner.
     */
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        if (imm != null && this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Derives a client from the shared one, with 50 s read and write timeouts, a 40 s connect
     * timeout and a 10 * 1024 * 1024 = 10485760 byte response cache.
     */
    public void initOkHttpClient() {

        File sdcache = getExternalCacheDir();
        // getExternalCacheDir gives null when shared storage is not available, so the internal
        // cache directory is used instead.
        if (sdcache == null) {
            sdcache = getCacheDir();
        }

        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        builder.readTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(50, TimeUnit.SECONDS);
        builder.connectTimeout(40, TimeUnit.SECONDS);

        builder.cache(new Cache(sdcache.getAbsoluteFile(), 10 * 1024 * 1024));

        mOkHttpClient = builder.build();

    }

    /**
     * The download runs on a plain thread, which also updates the dialog's progress. From Android
     * Q on, the file is written to the app files directory and handed to SaveUtils. Below Q, it is
     * written to the external storage root and announced to the media scanner. On an exception the
     * dialog is dismissed and a toast is shown.
     */
    private void downMp4(String url) {

        ProgressDialog pd = new ProgressDialog(this); // 创建进度条对话框

        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置为水平的
        pd.setMessage("下载中...");//设置内容
        pd.setCanceledOnTouchOutside(false);//点击不会消失

        pd.show();//显示出来
        new Thread() { // 创建子线程
            public void run() {
                try {
                    // A null file means external storage was not mounted, so nothing was
                    // downloaded.
                    File file = getFileFromServer(url, pd); // 利用getFileFromServer方法
                    if (file == null) {
                        pd.dismiss();
                        showToast2("保存失败");
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // On Q and later the file lies in the app's private files directory, so
                        // SaveUtils is given its path instead of a scanner broadcast.
                        SaveUtils.saveVideoToAlbum(DigitalHumanListActivity.this, String.valueOf(file));
                    } else {
                        // 将系统图库中的文件更新
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                    }
                    // The 400 ms pause runs on the worker thread before the dialog is closed and
                    // the success toast posted.
                    sleep(400);
                    pd.dismiss(); // 取消进度条
                    showToast2("保存成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    pd.dismiss();
                    showToast2("下载失败");
                }
            }
        }.start();
    }

    /**
     * Downloads path into a new timestamped .mp4 and returns it, feeding pd with the total and
     * running byte counts. It returns null whenever external storage is not mounted, even on Q
     * where the target is the private files directory; any network or file error is thrown to the
     * caller.
     */
    public File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示sd卡存在，如果不相等则sd卡不存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(HttpClientProvider.redirect(path));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();//得到连接对象
            InputStream is = null;
            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            try {
                conn.setConnectTimeout(5000); // 连接超时为5S

                //进度条总长度
                pd.setMax(conn.getContentLength());

                is = conn.getInputStream();
                String storePath;
                // On Q and later the file goes to the app's private files directory; below Q, to
                // the root of external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    storePath = getFilesDir().getPath();
                } else {
                    storePath = Environment.getExternalStorageDirectory().getPath();
                }

                File file = new File(storePath); // 新建目录
                if (!file.exists()) {
                    file.mkdir();
                }
                // Each download gets a new name from the current time in milliseconds, so VIDEO_
                // plus that number never overwrites an earlier file saved at a different
                // millisecond.
                File videoFile = new File(file, "VIDEO" + "_" + new Date().getTime() + ".mp4"); // 新建文件

                fos = new FileOutputStream(videoFile); // 文件输出流，为了写入到videoFile

                bis = new BufferedInputStream(is);
                // The copy runs in 1024-byte chunks, and the running total is the progress value;
                // reads of 1024, 1024 and 500 bytes give progress 1024, 2048 and 2548.
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    pd.setProgress(total); // 更新进度条
                }
                return videoFile;
            } finally {
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (is != null) {
                    is.close();
                }
                conn.disconnect();
            }
        }
        return null;
    }




    /**
     * Binds each row of dataList to a recycled item view, and keeps bitmapCache for cover frames
     * across binds for as long as the adapter lives.
     */
    public class  MyAdapter  extends BaseAdapter{
        final  Context mContext;
        private ArrayList<JYMakeDigitalHumanListData> dataList;  // 定义的多布局对象


        public MyAdapter(Context mContext, ArrayList<JYMakeDigitalHumanListData> dataList){
            this.mContext = mContext;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows.
            return dataList == null ? 0 : dataList.size();
        }

        /**
         * getView reads rows from dataList directly, so getItem and getItemId carry no data.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private HashMap<String, Bitmap> bitmapCache = new HashMap<>();

        /**
         * Reads the frame at time 0 of the video at videoUrl, sending no extra headers. Any
         * exception gives null, and the retriever is released in every case.
         */
        private Bitmap getVideoFrame(String videoUrl) throws IOException {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoUrl, new HashMap<String, String>());
                return retriever.getFrameAtTime(0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                retriever.release();
            }
        }

        /**
         * Fills one row from dataList and wires its buttons; listeners are set again on every
         * bind, so a recycled view always acts on the row it shows now.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;

            // A new view gets a ViewHolder stored in its tag; a recycled view reuses the holder
            // found there.
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_digitalhuman, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }



            JYMakeDigitalHumanListData data = dataList.get(position);
            holder.name_lb.setText(data.getTitle());
            holder.create_time_lb.setText(data.getCreate_time());

            String audit_status = data.getAudit_status();
            String status = data.getStatus();

            // A code outside "0" to "2" changes nothing here, so a recycled view keeps the audit
            // label of the row it showed before.
            switch (audit_status) {
                case "0":
                    holder.audit_status_lb.setText("待审核");
                    holder.audit_status_lb.setTextColor(Color.argb(255,153,153,153));
                    holder.reason_lb.setVisibility(View.GONE);
                    break;
                case "1":
                    holder.audit_status_lb.setText("审核通过");
                    holder.audit_status_lb.setTextColor(Color.argb(255,0,204,0));
                    holder.reason_lb.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.audit_status_lb.setText("审核不通过");
                    holder.audit_status_lb.setTextColor(Color.argb(255,255,0,0));

                    // Only rejected rows show a reason, which is read from the row's reason field.
                    holder.reason_lb.setText("拒绝原因："+data.getReason().toString());
                    holder.reason_lb.setVisibility(View.VISIBLE);

                    break;
            }

            // Status codes "0" to "6" each set a label and colour; any other code leaves a
            // recycled view's previous label.
            switch (status) {
                case "0":
                    holder.status_lb.setText("未开始");
                    holder.status_lb.setTextColor(Color.argb(255,153,153,153));
                    break;
                case "1":
                    holder.status_lb.setText("预处理");
                    holder.status_lb.setTextColor(Color.argb(255,255,165,0));
                    break;
                case "2":
                    holder.status_lb.setText("处理中");
                    holder.status_lb.setTextColor(Color.argb(255,0,128,255));
                    break;
                case "3":
                    holder.status_lb.setText("后处理");
                    holder.status_lb.setTextColor(Color.argb(255,0,204,204));
                    break;
                case "4":
                    holder.status_lb.setText("成功");
                    holder.status_lb.setTextColor(Color.argb(255,0,204,0));
                    break;
                case "5":
                    holder.status_lb.setText("失败");
                    holder.status_lb.setTextColor(Color.argb(255,255,0,0));
                    break;
                case "6":
                    holder.status_lb.setText("超时");
                    holder.status_lb.setTextColor(Color.argb(255,255,102,0));
                    break;
            }



            // Only rows that passed audit and finished processing get download, play icon and
            // report, plus the plain placeholder; every other row gets a blurred copy of the
            // placeholder, which is decoded and blurred again on each bind.
            if (audit_status.equals("1") && status.equals("4")) {
                holder.downloadBtn.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.report_btn.setVisibility(View.VISIBLE);
                holder.cover_image.setImageBitmap(BitmapFactory.decodeResource(DigitalHumanListActivity.this.getResources(), R.drawable.store_image1));
            } else {
                holder.downloadBtn.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
                holder.report_btn.setVisibility(View.GONE);
                DigitalHumanListActivity.this.blurBitmap(DigitalHumanListActivity.this, holder.cover_image, BitmapFactory.decodeResource(DigitalHumanListActivity.this.getResources(),R.drawable.store_image1));
            }
            // A cover frame is kept both on the row object and in bitmapCache, keyed by video_url.
            // parserResponse creates new row objects on every reload without a coverBitmap, so the
            // cache is what spares a second frame extraction for the same url. A null entry marks an
            // extraction that is running or has failed, and it is not tried again.
            Bitmap coverBitmap = data.getCoverBitmap();
            if (coverBitmap == null) {
                // Generate cover image only if it hasn't been generated yet
                String videoUrl = data.getVideo_url();
                if (bitmapCache.containsKey(videoUrl)) {
                    // Use cached bitmap if available
                    coverBitmap = bitmapCache.get(videoUrl);
                } else {
                    // Generate and cache cover image if not available
                    bitmapCache.put(videoUrl, null);
                    new Thread() {
                        public void run() {
                            Bitmap frame;
                            try {
                                frame = getVideoFrame(videoUrl);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            final Bitmap result = frame;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed extraction leaves the null entry in place; a good
                                    // one is stored in both places, and the notify rebinds visible
                                    // rows so this row picks up the frame.
                                    if (result != null) {
                                        bitmapCache.put(videoUrl, result);
                                        data.setCoverBitmap(result); // 更新数据模型中的缩略图
                                        MyAdapter.this.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }.start();
                }
            }
            // Once a frame exists it replaces whichever placeholder was set above, for finished
            // and unfinished rows alike.
            if (coverBitmap != null) {
                holder.cover_image.setImageBitmap(coverBitmap);
            }

            // Download flow: if permission is missing and the stored flag that onDenied sets is
            // true, only the settings dialog is shown. Otherwise the explanation banner is shown
            // while permission is missing, and the request runs; granted starts downMp4, denied
            // shows the dialog and stores the flag.
            holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ContextCompat.checkSelfPermission(DigitalHumanListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && PreferenceStore.get(Boolean.FALSE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtils2.showPermissionDialog(DigitalHumanListActivity.this, "存储");
                        return;
                    }

                    if (DigitalHumanListActivity.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                    }
                    // The request is made for the storage permission group through
                    // PermissionUtils, whose callback decides between downloading and the settings
                    // dialog.
                    String[] permissions = new String[]{Manifest.permission_group.STORAGE};//权限  存储空间权限
                    PermissionUtils permissionUtils = new PermissionUtils(permissions);
                    permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                            downMp4(data.getVideo_url());  //开始下载
                        }

                        @Override
                        public void onDenied() {
                            findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                            //如果申请失败就弹窗引导
                            PermissionUtils2.showPermissionDialog(DigitalHumanListActivity.this, "存储");
                            PreferenceStore.put(Boolean.TRUE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    };
                    permissionUtils.request();
                }
            });


            // Rows pending or rejected by audit can always be deleted; approved rows only once
            // processing has ended with status "4", "5" or "6". Any other audit code goes through
            // the status check as well.
            if(audit_status.equals("0") || audit_status.equals("2")){
                holder.btnDelete.setVisibility(View.VISIBLE);
            }else {
                if(status.equals("4") || status.equals("5") || status.equals("6")){
                    holder.btnDelete.setVisibility(View.VISIBLE);
                }else {
                    holder.btnDelete.setVisibility(View.GONE);
                }
            }

            // The delete button only opens a confirmation dialog; deletion starts from its sure
            // button.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TipDialog2 tipDialog = new TipDialog2(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dialog clicks arrive on the UI thread, so the posted block runs
                            // right away: it closes the swipe menu, shows llLoadingView and sends
                            // the delete with this row's bound position.
                            if (view.getId() == R.id.dialog_btn_sure) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.swipeMenuLayout.quickClose();
                                        System.out.println("删除----");
                                        llLoadingView.setVisibility(View.VISIBLE);
                                        delVideoWithId(data.getDigitalvideo_id(),position);
                                    }
                                });
                            }
                        }
                    });
                    tipDialog.setMessage("确定要删除此数字人视频?");
                    tipDialog.messageView.setTextSize(15);
                    tipDialog.setSureText("确定");
                    tipDialog.setCancelText("取消");
                    tipDialog.show();


                }
            });


            // Remembers this row for submitReport and opens the report panel; the button is
            // visible only on finished rows.
            holder.report_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("举报----");
                    reportData = data;
                    report_view.setVisibility(View.VISIBLE);
                }
            });

            holder.play_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("播放视频----");

                    // Codes are read again at click time from the row object, and only a row that
                    // passed audit with status "4" opens VideoDetailsActivity with its video url.
                    String audit_status = data.getAudit_status();
                    String status = data.getStatus();
                    if(audit_status.equals("1") && status.equals("4")){
                        System.out.println("播放视频---");
                        startActivity(new Intent(DigitalHumanListActivity.this,VideoDetailsActivity.class).putExtra("url",data.getVideo_url()));
                    }
                }
            });


            return view;
        }



        /**
         * Looks up each child view once per inflated row, so recycled rows skip findViewById.
         */
        public class ViewHolder {
            SwipeMenuLayout swipeMenuLayout;
            TextView btnDelete,name_lb,create_time_lb,audit_status_lb,status_lb,reason_lb;
            ImageView cover_image,downloadBtn,playIcon;
            Button report_btn,play_btn;

            public ViewHolder(View itemView) {
                playIcon = itemView.findViewById(R.id.playIcon);
                cover_image = itemView.findViewById(R.id.cover_image);
                downloadBtn = itemView.findViewById(R.id.downloadBtn);
                report_btn = itemView.findViewById(R.id.report_btn);
                name_lb = itemView.findViewById(R.id.name_lb);
                audit_status_lb = itemView.findViewById(R.id.audit_status_lb);
                status_lb = itemView.findViewById(R.id.status_lb);
                reason_lb = itemView.findViewById(R.id.reason_lb);
                create_time_lb = itemView.findViewById(R.id.create_time_lb);
                btnDelete = itemView.findViewById(R.id.btnDelete);
                play_btn = itemView.findViewById(R.id.play_btn);
                swipeMenuLayout = itemView.findViewById(R.id.swipeMenuLayout);
            }
        }

        /**
         * Replaces the list the adapter reads and redraws; the activity always passes listDatas,
         * the same object it already holds.
         */
        public void setPhotos(ArrayList<JYMakeDigitalHumanListData> studyDatas) {

            this.dataList = studyDatas;

            notifyDataSetChanged();
        }
    }

    /**
     * One video row as sent by the server; Gson fills the private fields by matching JSON keys to
     * these names, so a renamed field stops being filled.
     */
    public static class JYMakeDigitalHumanListData  implements Serializable {

        private String appuser_id, audio_create_time, audio_duration, audit_status, audit_time, circle_id, create_time, demo_url, digitalvideo_id, expire_at,
                modul_id, old_video_url, phone, reason, status, text, title, vedio_create_time, video_id, video_url,
                voice_status, voice_task_id, voice_url;

        /**
         * transient keeps the frame out of both Gson and Java serialization; it is set only by the
         * cover extraction in getView.
         */
        private transient Bitmap coverBitmap;

        public void setCoverBitmap(Bitmap coverBitmap) {
            this.coverBitmap = coverBitmap;
        }

        public Bitmap getCoverBitmap() {
            return coverBitmap;
        }

        public String getAppuser_id() {
            return appuser_id;
        }

        public String getAudio_create_time() {
            return audio_create_time;
        }

        public String getAudio_duration() {
            return audio_duration;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public String getAudit_time() {
            return audit_time;
        }

        public String getCircle_id() {
            return circle_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDemo_url() {
            return demo_url;
        }

        public String getDigitalvideo_id() {
            return digitalvideo_id;
        }

        public String getExpire_at() {
            return expire_at;
        }

        public String getModul_id() {
            return modul_id;
        }

        public String getOld_video_url() {
            return old_video_url;
        }

        public String getPhone() {
            return phone;
        }

        public String getReason() {
            return reason;
        }

        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getVedio_create_time() {
            return vedio_create_time;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVoice_status() {
            return voice_status;
        }

        public String getVoice_task_id() {
            return voice_task_id;
        }

        public String getVoice_url() {
            return voice_url;
        }

        public void setAppuser_id(String appuser_id) {
            this.appuser_id = appuser_id;
        }

        public void setAudio_create_time(String audio_create_time) {
            this.audio_create_time = audio_create_time;
        }

        public void setAudio_duration(String audio_duration) {
            this.audio_duration = audio_duration;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }

        public void setAudit_time(String audit_time) {
            this.audit_time = audit_time;
        }

        public void setCircle_id(String circle_id) {
            this.circle_id = circle_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDemo_url(String demo_url) {
            this.demo_url = demo_url;
        }

        public void setDigitalvideo_id(String digitalvideo_id) {
            this.digitalvideo_id = digitalvideo_id;
        }

        public void setExpire_at(String expire_at) {
            this.expire_at = expire_at;
        }

        public void setModul_id(String modul_id) {
            this.modul_id = modul_id;
        }

        public void setOld_video_url(String old_video_url) {
            this.old_video_url = old_video_url;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVedio_create_time(String vedio_create_time) {
            this.vedio_create_time = vedio_create_time;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setVoice_status(String voice_status) {
            this.voice_status = voice_status;
        }

        public void setVoice_task_id(String voice_task_id) {
            this.voice_task_id = voice_task_id;
        }

        public void setVoice_url(String voice_url) {
            this.voice_url = voice_url;
        }
    }

    /**
     * Blurs bitmap in place with a RenderScript intrinsic and shows it in imageView. A
     * RenderScript context is created and destroyed on each call, which happens on every bind of
     * an unfinished row.
     */
    private void blurBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        // 初始化RenderScript
        RenderScript rs = RenderScript.create(context);

        // 创建Allocation对象
        Allocation input = Allocation.createFromBitmap(rs, bitmap);
        // The output allocation has the same type as the input, so its size and format match the
        // bitmap written back below.
        Allocation output = Allocation.createTyped(rs, input.getType());

        // 创建BlurScript对象，并设置模糊半径
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 25 is the largest radius ScriptIntrinsicBlur accepts; it works on RGBA 8-bit pixels, the
        // U8_4 element given above.
        blurScript.setRadius(25f);

        // 进行模糊计算
        blurScript.setInput(input);
        blurScript.forEach(output);

        // 将模糊后的结果写回Bitmap并显示在ImageView上
        output.copyTo(bitmap);
        // The context is destroyed only after copyTo has written the result into bitmap, which is
        // then set on the view.
        rs.destroy();

        imageView.setImageBitmap(bitmap);
    }
}
