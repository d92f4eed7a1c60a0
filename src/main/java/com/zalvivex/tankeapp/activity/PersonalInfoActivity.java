/*
 * Shows the avatar, nickname and phone number, first from the intent extras and then from account
 * info fetched again whenever the screen is restarted. GetAppUser overwrites the three fields from
 * the reply's data object and calls postUpdate. postUpdate stores the phone in SessionCache before
 * postRefresh redraws the views from the fields. The static helpers read and write the activity's
 * fields directly, so the views and fields must be set before either is called.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import org.json.JSONObject;

/**
 * 个人中心：头像、昵称、手机号（"我的"页点头像、昵称或手机号进入，带 logo_img、nickname、phone）。
 * 点手机号进入更换手机号（ChangePhoneActivity，type "0"）；回到本页时重新拉取账号信息。
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivLogoImg;
    TextView tvNickname, tvPhone;
    String logo_img, nickname, phone;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ivLogoImg = findViewById(R.id.iv_logo_img);
        tvNickname = findViewById(R.id.tv_nickname);
        tvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        logo_img = getIntent().getStringExtra("logo_img");
        nickname = getIntent().getStringExtra("nickname");
        phone = getIntent().getStringExtra("phone");
        // Only the extras are shown here; no request is made until onRestart.
        postRefresh(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 从更换手机号等页面回来：账号信息可能已变
        GetAppUser();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ll_phone) {
            //更换手机号
            startActivity(new Intent(this, ChangePhoneActivity.class).putExtra("type", "0"));
        }
    }

    private void GetAppUser() {
        new JsonPost(this, null, null) {
            // The handler is empty, so a failed fetch leaves the values already shown.
            @Override
            void onError() {
            }

            @Override
            void onJson(JSONObject json, String resultCode) {
                // Any other result code leaves the fields and views as they were.
                if (resultCode.equals("01")) {
                    JSONObject data = json.optJSONObject("data");
                    logo_img = data.optString("logo_img");
                    nickname = data.optString("nickname");
                    phone = data.optString("phone");
                    postUpdate(PersonalInfoActivity.this);
                }
            }
        }.post("https://service.example/app/user/getAppUser");
    }

    /** 账号信息更新后（在主线程）：保存手机号并刷新页面。 */
    public static void postUpdate(PersonalInfoActivity activity) {
        // Saving the phone here lets screens that read it from SessionCache, such as the business
        // post form, pick up a changed number.
        SessionCache.getInstance().putString("phone", activity.phone);
        postRefresh(activity);
    }

    /** 按当前的头像、昵称、手机号刷新页面。 */
    public static void postRefresh(PersonalInfoActivity activity) {
        activity.tvNickname.setText(activity.nickname);
        activity.tvPhone.setText(activity.phone);
        // With no avatar URL, the image view keeps whatever it showed before.
        if (activity.logo_img != null && !activity.logo_img.isEmpty()) {
            Glide.with(activity).load(activity.logo_img).into(activity.ivLogoImg);
        }
    }
}
