/*
 * Shows the user's business card in one of eight visual styles and lets the user save it as an
 * image, edit it, or open customer service. onCreate inflates a layout chosen by screen width,
 * binds every view, registers a "refresh" receiver and calls GetCardInfo. GetCardInfo posts the
 * session id and, on the UI thread, either opens LoginActivity, shows the server message, opens
 * CardInfoActivity, or fills all eight style variants with the same data and reveals the one
 * picked by card_style. card_style, company_logo and image are written by that response and read
 * later by onClick and saveCurrentCard, so saving and editing reflect the last successful load. On
 * Android 9 and lower, saving first goes through a storage permission flow.
 */
package com.zalvivex.tankeapp.activity;

import androidx.core.content.PermissionChecker;
import support.CustomerServiceLauncher;
import helper.JsonTextBinder;
import app.dialog.PermissionUtils2;
import display.ScreenUtils;
import prefs.PreferenceStore;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.ImageLoader;
import com.zalvivex.tankeapp.utils.ImageSaveUtil;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks through onClick, so every clickable view registered in onCreate must have
 * a matching case there.
 */
public class MyCardActivity  extends BaseActivity implements View.OnClickListener{
    //名片
    RelativeLayout rlQxb, rlSwb, rlJjb, rlKab, rlDqb, rlZsb, rlJyb, rlHjb;
    /**
     * Each numbered group of logo image, head image and eight text views is one style variant of
     * the card; GetCardInfo fills every group with identical values, so any group can be read back
     * for the current card.
     */
    RoundedImageView ivLogo8;
    ImageView ivHeadview8;
    TextView tvCompany8, tvName8, tvDepart8, tvPosition8, tvPhone8, tvWechatNo8, tvMail8, tvCompanyAddress8;
    RoundedImageView ivLogo3;
    ImageView ivHeadview3;
    TextView tvCompany3, tvName3, tvDepart3, tvPosition3, tvPhone3, tvWechatNo3, tvMail3, tvCompanyAddress3;
    RoundedImageView ivLogo1;
    ImageView ivHeadview1;
    TextView tvCompany1, tvName1, tvDepart1, tvPosition1, tvPhone1, tvWechatNo1, tvMail1, tvCompanyAddress1;
    RoundedImageView ivLogo2;
    ImageView ivHeadview2;
    TextView tvCompany2, tvName2, tvDepart2, tvPosition2, tvPhone2, tvWechatNo2, tvMail2, tvCompanyAddress2;
    /**
     * Variants 4 and 5 declare their views in a different order from the others, but they are
     * bound and filled exactly like the rest.
     */
    RoundedImageView ivLogo4;
    RoundedImageView ivLogo5;
    ImageView ivHeadview5, ivHeadview4;
    TextView tvCompany5, tvName5, tvDepart5, tvPosition5, tvPhone5, tvWechatNo5, tvMail5, tvCompanyAddress5;
    TextView tvCompany4, tvName4, tvDepart4, tvPosition4, tvPhone4, tvWechatNo4, tvMail4, tvCompanyAddress4;
    RoundedImageView ivLogo7;
    ImageView ivHeadview7;
    TextView tvCompany7, tvName7, tvDepart7, tvPosition7, tvPhone7, tvWechatNo7, tvMail7, tvCompanyAddress7;
    RoundedImageView ivLogo6;
    ImageView ivHeadview6;
    TextView tvCompany6, tvName6, tvDepart6, tvPosition6, tvPhone6, tvWechatNo6, tvMail6, tvCompanyAddress6;
    /**
     * Shows the title passed in by the caller under the "navigationItemtitle" extra.
     */
    TextView title_lb;
    /**
     * Starts at 0, which matches none of the styles 1 to 8, so until a successful response arrives
     * no card layout is shown and saveCurrentCard captures nothing.
     */
    int card_style = 0;
    /**
     * Logo and head image URLs from the last successful response; they start empty and are
     * forwarded to CardInfoActivity by the edit button.
     */
    String company_logo = "", image = "";

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens narrower than 800 pixels get the "_720" layout; both layouts must define every
        // id looked up below, or findViewById returns null and later calls on these fields fail.
        if (ScreenUtils.getScreenWidth() < 800)
            setContentView(R.layout.activity_my_card_720);
        else
            setContentView(R.layout.activity_my_card);
        title_lb = findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        // Any broadcast with action "refresh" reloads the card, so another screen that edits the
        // card can make this one redraw without restarting it.
        IntentFilter filter = new IntentFilter("refresh");
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity, not only while it is visible.
        registerReceiver(receiver1, filter);

        // These four views drive onClick: back, save card, edit card and contact customer service.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_bcmp).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);

        // The eight containers, one per card style; GetCardInfo hides all of them and then shows
        // at most one, and saveCurrentCard captures the one matching card_style.
        rlQxb = findViewById(R.id.rl_qxb);
        rlSwb = findViewById(R.id.rl_swb);
        rlJjb = findViewById(R.id.rl_jjb);
        rlKab = findViewById(R.id.rl_kab);
        rlDqb = findViewById(R.id.rl_dqb);
        rlZsb = findViewById(R.id.rl_zsb);
        rlJyb = findViewById(R.id.rl_jyb);
        rlHjb = findViewById(R.id.rl_hjb);

        ivLogo8 = findViewById(R.id.iv_logo_8);
        ivHeadview8 = findViewById(R.id.iv_headview8);
        tvCompany8 = findViewById(R.id.tv_company_8);
        tvName8 = findViewById(R.id.tv_name_8);
        tvDepart8 = findViewById(R.id.tv_depart_8);
        tvPosition8 = findViewById(R.id.tv_position_8);
        tvPhone8 = findViewById(R.id.tv_phone_8);
        tvWechatNo8 = findViewById(R.id.tv_wechat_no_8);
        tvMail8 = findViewById(R.id.tv_mail_8);
        tvCompanyAddress8 = findViewById(R.id.tv_company_address_8);

        ivLogo7 = findViewById(R.id.iv_logo_7);
        ivHeadview7 = findViewById(R.id.iv_headview7);
        tvCompany7 = findViewById(R.id.tv_company_7);
        tvName7 = findViewById(R.id.tv_name_7);
        tvDepart7 = findViewById(R.id.tv_depart_7);
        tvPosition7 = findViewById(R.id.tv_position_7);
        tvPhone7 = findViewById(R.id.tv_phone_7);
        tvWechatNo7 = findViewById(R.id.tv_wechat_no_7);
        tvMail7 = findViewById(R.id.tv_mail_7);
        tvCompanyAddress7 = findViewById(R.id.tv_company_address_7);

        ivLogo6 = findViewById(R.id.iv_logo_6);
        ivHeadview6 = findViewById(R.id.iv_headview6);
        tvCompany6 = findViewById(R.id.tv_company_6);
        tvName6 = findViewById(R.id.tv_name_6);
        tvDepart6 = findViewById(R.id.tv_depart_6);
        tvPosition6 = findViewById(R.id.tv_position_6);
        tvPhone6 = findViewById(R.id.tv_phone_6);
        tvWechatNo6 = findViewById(R.id.tv_wechat_no_6);
        tvMail6 = findViewById(R.id.tv_mail_6);
        tvCompanyAddress6 = findViewById(R.id.tv_company_address_6);

        ivLogo3 = findViewById(R.id.iv_logo_3);
        ivHeadview3 = findViewById(R.id.iv_headview3);
        tvCompany3 = findViewById(R.id.tv_company_3);
        tvName3 = findViewById(R.id.tv_name_3);
        tvDepart3 = findViewById(R.id.tv_depart_3);
        tvPosition3 = findViewById(R.id.tv_position_3);
        tvPhone3 = findViewById(R.id.tv_phone_3);
        tvWechatNo3 = findViewById(R.id.tv_wechat_no_3);
        tvMail3 = findViewById(R.id.tv_mail_3);
        tvCompanyAddress3 = findViewById(R.id.tv_company_address_3);

        ivLogo1 = findViewById(R.id.iv_logo_1);
        ivHeadview1 = findViewById(R.id.iv_headview1);
        tvCompany1 = findViewById(R.id.tv_company_1);
        tvName1 = findViewById(R.id.tv_name_1);
        tvDepart1 = findViewById(R.id.tv_depart_1);
        tvPosition1 = findViewById(R.id.tv_position_1);
        tvPhone1 = findViewById(R.id.tv_phone_1);
        tvWechatNo1 = findViewById(R.id.tv_wechat_no_1);
        tvMail1 = findViewById(R.id.tv_mail_1);
        tvCompanyAddress1 = findViewById(R.id.tv_company_address_1);

        ivLogo2 = findViewById(R.id.iv_logo_2);
        ivHeadview2 = findViewById(R.id.iv_headview2);
        tvCompany2 = findViewById(R.id.tv_company_2);
        tvName2 = findViewById(R.id.tv_name_2);
        tvDepart2 = findViewById(R.id.tv_depart_2);
        tvPosition2 = findViewById(R.id.tv_position_2);
        tvPhone2 = findViewById(R.id.tv_phone_2);
        tvWechatNo2 = findViewById(R.id.tv_wechat_no_2);
        tvMail2 = findViewById(R.id.tv_mail_2);
        tvCompanyAddress2 = findViewById(R.id.tv_company_address_2);

        ivLogo4 = findViewById(R.id.iv_logo_4);
        ivHeadview4 = findViewById(R.id.iv_headview4);
        tvCompany4 = findViewById(R.id.tv_company_4);
        tvName4 = findViewById(R.id.tv_name_4);
        tvDepart4 = findViewById(R.id.tv_depart_4);
        tvPosition4 = findViewById(R.id.tv_position_4);
        tvPhone4 = findViewById(R.id.tv_phone_4);
        tvWechatNo4 = findViewById(R.id.tv_wechat_no_4);
        tvMail4 = findViewById(R.id.tv_mail_4);
        tvCompanyAddress4 = findViewById(R.id.tv_company_address_4);

        ivLogo5 = findViewById(R.id.iv_logo_5);
        ivHeadview5 = findViewById(R.id.iv_headview5);
        tvCompany5 = findViewById(R.id.tv_company_5);
        tvName5 = findViewById(R.id.tv_name_5);
        tvDepart5 = findViewById(R.id.tv_depart_5);
        tvPosition5 = findViewById(R.id.tv_position_5);
        tvPhone5 = findViewById(R.id.tv_phone_5);
        tvWechatNo5 = findViewById(R.id.tv_wechat_no_5);
        tvMail5 = findViewById(R.id.tv_mail_5);
        tvCompanyAddress5 = findViewById(R.id.tv_company_address_5);

        // Loads the card once at creation; later reloads only happen through the "refresh"
        // broadcast.
        GetCardInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start, because another activity may have changed the status bar mode
        // while this one was stopped.
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver1);
    }

    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate admits only "refresh", so this single case is the
            // only path that reaches GetCardInfo.
            switch (intent.getAction()) {
                case "refresh": {
                    // Starts a new request; an earlier one still in flight may finish afterwards,
                    // and whichever response arrives last decides what is shown.
                    GetCardInfo();
                }
                break;
            }
        }
    };

    /**
     * Sends the session id as a form POST and handles the reply asynchronously: the body is read
     * on the network thread and the JSON is handled on the UI thread. A result code of "06" or
     * "03" opens LoginActivity; "01" either fills the card or, when the reply text lacks "name",
     * opens CardInfoActivity; any other code shows the server's "message" as a toast.
     */
    private void GetCardInfo() {
        // Overwrites the client field with the shared provider client before each request.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        // The session id from SessionCache is the only parameter; the server decides the login
        // state from it and answers with code "06" or "03" when the user is not logged in.
        builder.add("session_id", SessionCache.getInstance().getSessionId());
        Request request = new Request.Builder()
                .url("https://api.example/app/cardinfo/getCardInfo")
                .post(builder.build())
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once, so onCreate finishes before any data arrives and the card stays
        // hidden until the callback runs.
        call.enqueue(new Callback() {
            // A network failure is ignored: no message is shown and the views keep their previous
            // content, which is empty on first load.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread, because reading a response is
                // blocking I/O and must stay off the UI thread.
                final String str = response.body().string();
                LogUtils.log("GetCardInfo", LogUtils.format(str));
                // Parsing and all view updates move to the UI thread, since views may only be
                // touched from there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // Codes "06" and "03" both mean not logged in and send the user to
                            // LoginActivity; this activity stays open underneath.
                            if (jsonObject.optString("resultCode").equals("06") || jsonObject.optString("resultCode").equals("03")) {//未登录
                                startActivity(new Intent(MyCardActivity.this, LoginActivity.class));
                            } else if (jsonObject.optString("resultCode").equals("01")) {//成功
                                // This code already runs on the UI thread, so runOnUiThread runs
                                // this inner Runnable right away instead of posting it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The test looks for "name" anywhere in the raw response
                                        // text, keys included. When it is absent, the reply is
                                        // treated as having no card and CardInfoActivity is opened
                                        // with no extras.
                                        if (str.contains("name")) {
                                            // optInt yields 0 when "card_style" is missing or not
                                            // numeric, and 0 leaves every container hidden below.
                                            card_style = jsonObject.optJSONObject("data").optInt("card_style");
                                            company_logo = jsonObject.optJSONObject("data").optString("company_logo");
                                            image = jsonObject.optJSONObject("data").optString("image");
                                            // Every container is hidden first so that a refresh
                                            // that changes the style never leaves the old style
                                            // visible next to the new one.
                                            rlQxb.setVisibility(View.GONE);
                                            rlSwb.setVisibility(View.GONE);
                                            rlJjb.setVisibility(View.GONE);
                                            rlKab.setVisibility(View.GONE);
                                            rlDqb.setVisibility(View.GONE);
                                            rlZsb.setVisibility(View.GONE);
                                            rlJyb.setVisibility(View.GONE);
                                            rlHjb.setVisibility(View.GONE);

                                            // Both image URLs are loaded into all eight variants,
                                            // so switching styles needs no new request.
                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("company_logo"), ivLogo1);
                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("image"), ivHeadview1);

                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("company_logo"), ivLogo2);
                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("image"), ivHeadview2);

                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("company_logo"), ivLogo3);
                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("image"), ivHeadview3);

                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("company_logo"), ivLogo4);
                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("image"), ivHeadview4);

                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("company_logo"), ivLogo5);
                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("image"), ivHeadview5);

                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("company_logo"), ivLogo6);
                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("image"), ivHeadview6);

                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("company_logo"), ivLogo7);
                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("image"), ivHeadview7);

                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("company_logo"), ivLogo8);
                                            ImageLoader.loadImage(MyCardActivity.this, jsonObject.optJSONObject("data").optString("image"), ivHeadview8);

                                            //8
                                            JsonTextBinder.bind(jsonObject, "data", "company", tvCompany8);
                                            // Each variant gets the same eight fields; tv_right
                                            // later reads variant 1 to build the edit extras, so
                                            // variant 1 must keep being filled even though only
                                            // one variant is visible.
                                            JsonTextBinder.bind(jsonObject, "data", "name", tvName8);
                                            JsonTextBinder.bind(jsonObject, "data", "depart", tvDepart8);
                                            JsonTextBinder.bind(jsonObject, "data", "position", tvPosition8);
                                            JsonTextBinder.bind(jsonObject, "data", "phone", tvPhone8);
                                            JsonTextBinder.bind(jsonObject, "data", "mail", tvMail8);
                                            JsonTextBinder.bind(jsonObject, "data", "wechat_no", tvWechatNo8);
                                            JsonTextBinder.bind(jsonObject, "data", "company_address", tvCompanyAddress8);
                                            //7
                                            JsonTextBinder.bind(jsonObject, "data", "company", tvCompany7);
                                            JsonTextBinder.bind(jsonObject, "data", "name", tvName7);
                                            JsonTextBinder.bind(jsonObject, "data", "depart", tvDepart7);
                                            JsonTextBinder.bind(jsonObject, "data", "position", tvPosition7);
                                            JsonTextBinder.bind(jsonObject, "data", "phone", tvPhone7);
                                            JsonTextBinder.bind(jsonObject, "data", "mail", tvMail7);
                                            JsonTextBinder.bind(jsonObject, "data", "wechat_no", tvWechatNo7);
                                            JsonTextBinder.bind(jsonObject, "data", "company_address", tvCompanyAddress7);
                                            //6
                                            JsonTextBinder.bind(jsonObject, "data", "company", tvCompany6);
                                            JsonTextBinder.bind(jsonObject, "data", "name", tvName6);
                                            JsonTextBinder.bind(jsonObject, "data", "depart", tvDepart6);
                                            JsonTextBinder.bind(jsonObject, "data", "position", tvPosition6);
                                            JsonTextBinder.bind(jsonObject, "data", "phone", tvPhone6);
                                            JsonTextBinder.bind(jsonObject, "data", "mail", tvMail6);
                                            JsonTextBinder.bind(jsonObject, "data", "wechat_no", tvWechatNo6);
                                            JsonTextBinder.bind(jsonObject, "data", "company_address", tvCompanyAddress6);
                                            //3
                                            JsonTextBinder.bind(jsonObject, "data", "company", tvCompany3);
                                            JsonTextBinder.bind(jsonObject, "data", "name", tvName3);
                                            JsonTextBinder.bind(jsonObject, "data", "depart", tvDepart3);
                                            JsonTextBinder.bind(jsonObject, "data", "position", tvPosition3);
                                            JsonTextBinder.bind(jsonObject, "data", "phone", tvPhone3);
                                            JsonTextBinder.bind(jsonObject, "data", "mail", tvMail3);
                                            JsonTextBinder.bind(jsonObject, "data", "wechat_no", tvWechatNo3);
                                            JsonTextBinder.bind(jsonObject, "data", "company_address", tvCompanyAddress3);
                                            //1
                                            JsonTextBinder.bind(jsonObject, "data", "company", tvCompany1);
                                            JsonTextBinder.bind(jsonObject, "data", "name", tvName1);
                                            JsonTextBinder.bind(jsonObject, "data", "depart", tvDepart1);
                                            JsonTextBinder.bind(jsonObject, "data", "position", tvPosition1);
                                            JsonTextBinder.bind(jsonObject, "data", "phone", tvPhone1);
                                            JsonTextBinder.bind(jsonObject, "data", "mail", tvMail1);
                                            JsonTextBinder.bind(jsonObject, "data", "wechat_no", tvWechatNo1);
                                            JsonTextBinder.bind(jsonObject, "data", "company_address", tvCompanyAddress1);
                                            //2
                                            JsonTextBinder.bind(jsonObject, "data", "company", tvCompany2);
                                            JsonTextBinder.bind(jsonObject, "data", "name", tvName2);
                                            JsonTextBinder.bind(jsonObject, "data", "depart", tvDepart2);
                                            JsonTextBinder.bind(jsonObject, "data", "position", tvPosition2);
                                            JsonTextBinder.bind(jsonObject, "data", "phone", tvPhone2);
                                            JsonTextBinder.bind(jsonObject, "data", "mail", tvMail2);
                                            JsonTextBinder.bind(jsonObject, "data", "wechat_no", tvWechatNo2);
                                            JsonTextBinder.bind(jsonObject, "data", "company_address", tvCompanyAddress2);
                                            //4
                                            JsonTextBinder.bind(jsonObject, "data", "company", tvCompany4);
                                            JsonTextBinder.bind(jsonObject, "data", "name", tvName4);
                                            JsonTextBinder.bind(jsonObject, "data", "depart", tvDepart4);
                                            JsonTextBinder.bind(jsonObject, "data", "position", tvPosition4);
                                            JsonTextBinder.bind(jsonObject, "data", "phone", tvPhone4);
                                            JsonTextBinder.bind(jsonObject, "data", "mail", tvMail4);
                                            JsonTextBinder.bind(jsonObject, "data", "wechat_no", tvWechatNo4);
                                            JsonTextBinder.bind(jsonObject, "data", "company_address", tvCompanyAddress4);
                                            //5
                                            JsonTextBinder.bind(jsonObject, "data", "company", tvCompany5);
                                            JsonTextBinder.bind(jsonObject, "data", "name", tvName5);
                                            JsonTextBinder.bind(jsonObject, "data", "depart", tvDepart5);
                                            JsonTextBinder.bind(jsonObject, "data", "position", tvPosition5);
                                            JsonTextBinder.bind(jsonObject, "data", "phone", tvPhone5);
                                            JsonTextBinder.bind(jsonObject, "data", "mail", tvMail5);
                                            JsonTextBinder.bind(jsonObject, "data", "wechat_no", tvWechatNo5);
                                            JsonTextBinder.bind(jsonObject, "data", "company_address", tvCompanyAddress5);

                                            // Maps the style number to its container, for example
                                            // card_style 3 shows rlDqb and 8 shows rlKab; any
                                            // value outside 1 to 8 leaves every card hidden.
                                            // saveCurrentCard uses the same mapping and must be
                                            // changed together with this one.
                                            if (card_style == 1)
                                                rlJjb.setVisibility(View.VISIBLE);
                                            else if (card_style == 2)
                                                rlSwb.setVisibility(View.VISIBLE);
                                            else if (card_style == 3)
                                                rlDqb.setVisibility(View.VISIBLE);
                                            else if (card_style == 4)
                                                rlJyb.setVisibility(View.VISIBLE);
                                            else if (card_style == 5)
                                                rlHjb.setVisibility(View.VISIBLE);
                                            else if (card_style == 6)
                                                rlQxb.setVisibility(View.VISIBLE);
                                            else if (card_style == 7)
                                                rlZsb.setVisibility(View.VISIBLE);
                                            else if (card_style == 8)
                                                rlKab.setVisibility(View.VISIBLE);
                                        } else {
                                            // Opened with no extras, unlike the edit button in
                                            // onClick.
                                            startActivity(new Intent(MyCardActivity.this, CardInfoActivity.class));
                                        }
                                    }
                                });
                            } else {
                                //提示错误信息
                                showToast2(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged; the user sees no
                            // message and the views stay as they were.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @SuppressLint({"NonConstantResourceId", "WrongConstant"})
    @Override
    public void onClick(View v) {
        // Dispatches by view id over the four views registered in onCreate; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bcmp:
                // Only Android 9 (API 28) and lower need WRITE_EXTERNAL_STORAGE to save to the
                // gallery; newer versions skip straight to saveCurrentCard below.
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
                    // When the permission is missing and onDenied has already stored its flag for
                    // this permission, the runtime request is skipped and only the explanation
                    // dialog is shown, and the card is not saved.
                    if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && PreferenceStore.get(false, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionUtils2.showPermissionDialog(MyCardActivity.this, "存储");
                        return;
                    }
                    // While the system prompt is up, a storage notice is shown on screen; both
                    // callbacks hide it again.
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                    }
                    // The request result comes back through the callback, so saving happens in
                    // onGranted and not after request() returns.
                    PermissionUtils utils = new PermissionUtils(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    utils.callback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                            // Saving happens only after the grant, and captures the style that is
                            // visible at that moment.
                            saveCurrentCard();
                        }

                        @Override
                        public void onDenied() {
                            // On denial the dialog is shown and a flag is stored under the
                            // permission name; the check at the top of this case reads that flag
                            // on later taps.
                            findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                            PermissionUtils2.showPermissionDialog(MyCardActivity.this, "存储");
                            PreferenceStore.put(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    };
                    utils.request();
                    // Returns so that the direct saveCurrentCard call below runs only on versions
                    // that need no storage permission.
                    return;
                }
                saveCurrentCard();
                break;
            case R.id.tv_right:
                // Opens the edit screen with the current values: text fields are read from variant
                // 1, which holds the same data as the visible variant, and the two image URLs come
                // from the fields set by GetCardInfo. card_style is sent as a string, for example
                // "3". Before any successful load, the fields are empty and the style is "0".
                startActivity(new Intent(MyCardActivity.this, CardInfoActivity.class)
                        .putExtra("card_style", card_style + "")
                        .putExtra("name", tvName1.getText().toString())
                        .putExtra("phone", tvPhone1.getText().toString())
                        .putExtra("company", tvCompany1.getText().toString())
                        .putExtra("company_logo", company_logo)
                        .putExtra("depart", tvDepart1.getText().toString())
                        .putExtra("position", tvPosition1.getText().toString())
                        .putExtra("wechat_no", tvWechatNo1.getText().toString())
                        .putExtra("mail", tvMail1.getText().toString())
                        .putExtra("company_address", tvCompanyAddress1.getText().toString())
                        .putExtra("navigationItemtitle", getIntent().getStringExtra("navigationItemtitle"))
                        .putExtra("image", image));
                break;
            case R.id.ll_lxkf:
                // Opens customer service with "my_card" and "我的名片" as its two arguments.
                CustomerServiceLauncher.launch(MyCardActivity.this, "my_card", "我的名片");
                break;
        }
    }

    /**
     * Captures the container that matches card_style as a bitmap and hands it to ImageSaveUtil to
     * store in the gallery. It uses the same mapping as GetCardInfo, so it captures exactly the
     * visible card.
     */
    private void saveCurrentCard() {
        // Stays null when card_style is outside 1 to 8, for example 0 before any successful load.
        Bitmap bitmap = null;
        if (card_style == 1)
            bitmap = ImageSaveUtil.captureLayoutBitmap(rlJjb);
        else if (card_style == 2)
            bitmap = ImageSaveUtil.captureLayoutBitmap(rlSwb);
        else if (card_style == 3)
            bitmap = ImageSaveUtil.captureLayoutBitmap(rlDqb);
        else if (card_style == 4)
            bitmap = ImageSaveUtil.captureLayoutBitmap(rlJyb);
        else if (card_style == 5)
            bitmap = ImageSaveUtil.captureLayoutBitmap(rlHjb);
        else if (card_style == 6)
            bitmap = ImageSaveUtil.captureLayoutBitmap(rlQxb);
        else if (card_style == 7)
            bitmap = ImageSaveUtil.captureLayoutBitmap(rlZsb);
        else if (card_style == 8)
            bitmap = ImageSaveUtil.captureLayoutBitmap(rlKab);

        // Called even when no style matched, in which case the bitmap passed is null.
        ImageSaveUtil.saveBitmapToGallery(MyCardActivity.this, bitmap);
    }
}
