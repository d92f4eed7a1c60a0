/*
 * Shows one store's details, built entirely from Intent extras (name, phone, address, photo URL,
 * coordinates), and offers back, photo preview, call and navigation actions. onCreate copies the
 * extras into fields, registers the activity as click listener for the four controls and lets
 * bindData fill the views. Call and navigation first pass isBlocked, which for users whose is_vip
 * is "0" reports the block and opens the purchase page instead. For those same users
 * getDisplayPhone masks the middle of the number.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;

import java.util.ArrayList;

import app.login.funnel.BlockReason;
import cc.shinichi.library.ImagePreview;
import app.login.funnel.TrackEvents;

public class MapStoreResultDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_PHONE = "extra_phone";
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String EXTRA_IMAGE_URL = "extra_image_url";
    public static final String EXTRA_LATITUDE = "extra_latitude";
    public static final String EXTRA_LONGITUDE = "extra_longitude";

    private ImageView ivStorePhoto;
    private TextView tvTitle;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvCallAction;

    private String title;
    private String phone;
    private String address;
    private String imageUrl;
    private double latitude;
    private double longitude;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_store_result_detail);

        title = getIntent().getStringExtra(EXTRA_TITLE);
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        address = getIntent().getStringExtra(EXTRA_ADDRESS);
        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        // A missing coordinate defaults to 0, and onClick treats the pair (0, 0) as "no location".
        latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE, 0);
        longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0);

        ivStorePhoto = findViewById(R.id.iv_store_photo);
        tvTitle = findViewById(R.id.tv_store_name);
        tvPhone = findViewById(R.id.tv_store_phone);
        tvAddress = findViewById(R.id.tv_store_address);
        tvCallAction = findViewById(R.id.tv_call_action);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_store_photo).setOnClickListener(this);
        findViewById(R.id.tv_call_action).setOnClickListener(this);
        findViewById(R.id.tv_nav_action).setOnClickListener(this);

        bindData();
    }

    private void bindData() {
        // Empty title or address shows "-", so the layout never displays a blank field.
        tvTitle.setText(TextUtils.isEmpty(title) ? "-" : title);
        tvPhone.setText(getDisplayPhone(phone));
        tvAddress.setText(TextUtils.isEmpty(address) ? "-" : address);

        if (TextUtils.isEmpty(imageUrl)) {
            ivStorePhoto.setImageResource(R.drawable.placeholder_icon);
        } else {
            // The placeholder covers both the time while loading and a failed load.
            CommonUtils.glideWithActivity(this).load(imageUrl)
                    .placeholder(R.drawable.placeholder_icon)
                    .error(R.drawable.placeholder_icon)
                    .centerCrop()
                    .into(ivStorePhoto);
        }

        // With no phone the call button is dimmed to half opacity and disabled. onClick still
        // checks the phone in case a click arrives anyway.
        if (TextUtils.isEmpty(phone)) {
            tvCallAction.setEnabled(false);
            tvCallAction.setAlpha(0.5f);
        } else {
            tvCallAction.setEnabled(true);
            tvCallAction.setAlpha(1f);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_store_photo) {
            previewImage();
        } else if (id == R.id.tv_call_action) {
            // The phone is checked before the membership gate, so a non-member tapping call with
            // no number only gets the toast.
            if (!TextUtils.isEmpty(phone)) {
                if (isBlocked(1)) {
                    return;
                }
                TrackEvents.reportDialClick();
                NavigationDialUtils.showDialChooser(this, this, phone);
            } else {
                showToast2("暂无号码");
            }
        } else if (id == R.id.tv_nav_action) {
            // Navigation checks the gate first, so a non-member is sent to the purchase page even
            // when the store has no location.
            if (isBlocked(7)) {
                return;
            }
            // One nonzero coordinate is enough, for example latitude 0 with longitude 113 still
            // opens the chooser.
            if (latitude != 0 || longitude != 0) {
                NavigationDialUtils.showNavigationChooser(latitude, longitude,
                        this, TextUtils.isEmpty(title) ? "目的地" : title);
            } else {
                showToast2("暂无定位信息");
            }
        }
    }

    private String getDisplayPhone(String sourcePhone) {
        if (TextUtils.isEmpty(sourcePhone)) {
            return "暂无号码";
        }
        // Masking applies only to locked users and numbers longer than seven characters.
        // "12345678901" becomes "123" + "****" + "8901", while "1234567" is shown in full.
        if (!isVipLocked() || sourcePhone.length() <= 7) {
            return sourcePhone;
        }
        return sourcePhone.substring(0, 3) + "****" + sourcePhone.substring(7);
    }

    /**
     * The membership gate of an action: a user who is no member (is_vip "0") is reported as
     * blocked for the reason and sent to the purchase page, and the caller stops.
     */
    private boolean isBlocked(int reason) {
        if (!isVipLocked()) {
            return false;
        }
        // A failure while reporting is swallowed, so the user is still redirected and the action
        // still stops.
        try {
            TrackEvents.reportBlocked(reason);
        } catch (RuntimeException e) {
        }
        // The purchase page is tagged with "blocked_" plus the category that BlockReason derives
        // from the reason code. Here 1 is used for calling and 7 for navigation.
        BuyMemberActivity.start(this, "blocked_".concat(BlockReason.category(reason)));
        return true;
    }

    private boolean isVipLocked() {
        // Only the exact value "0" locks. A missing value or any other value leaves every action
        // open and the phone unmasked.
        return "0".equals(SessionCache.getInstance().getString("is_vip"));
    }

    private void previewImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        // The preview builder is a shared singleton, so index, indicator and download settings are
        // set again on every call before start.
        ImagePreview builder = ImagePreview.Holder.INSTANCE;
        builder.setContext(this);
        builder.setImageList(imageUrls);
        builder.index = 0;
        builder.showIndicator = true;
        builder.enableDownload = false;
        builder.start();
    }
}
