/*
 * Fetches the support phone number and WeChat ID from the server and lets the user dial the number
 * or copy the WeChat ID. onCreate calls ContactInfo, which posts the session id. On code "01" it
 * fills service_tel, string and their labels, while "06" or "03" sends the user to login. onClick
 * reads those two fields, so before a successful response, or when the server sent null, tapping
 * call or copy does nothing.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.dialog.PermissionUtils2;
import prefs.PreferenceStore;

import androidx.core.content.ContextCompat;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTitle;
    /**
     * Request code used only by getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Holds the WeChat value; it is empty until a "01" response arrives and becomes "-" when the
     * server sent null.
     */
    String string = "";
    /**
     * Holds the support phone number under the same rules: empty before the response and "-" for a
     * null value.
     */
    String service_tel = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("联系客服");

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_call).setOnClickListener(this);
        findViewById(R.id.ll_copy).setOnClickListener(this);

        ContactInfo();
    }

    /**
     * Throws NullPointerException out of onCreate when SessionCache has no session id, before any
     * request is built.
     */
    private void ContactInfo() {
        mOkHttpClient = HttpClientProvider.getClient();
        final ArrayList<String> fieldNames1 = new ArrayList<>();
        final ArrayList<String> fieldValues1 = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        // The session id is passed with the name "session_id" together with the two parallel name
        // and value lists that the helper turns into the request body.
        Request request = RequestBodyHelper.buildBodyRequest(fieldNames1, fieldValues1,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, fieldNames1, sessionId, false, null,
                        fieldValues1, "https://crm.example/app/systemparam/contactInfo"),
                "POST");

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only a toast is shown; both fields stay empty, so call and copy
                // remain inert.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast2("网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                LogUtils.log("GetAppUsedrer", LogUtils.format(json));

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.optString("resultCode");
                    // Codes "06" and "03" open the login screen and close this one. Any other code
                    // besides "01" is ignored without any message.
                    if (jsonObject.optString("resultCode").equals("06")
                            || jsonObject.optString("resultCode").equals("03")) {
                        startActivity(new Intent(CustomerServiceActivity.this, LoginActivity.class));
                        finish();
                    } else if (jsonObject.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            @SuppressLint("SetTextI18n")
                            public void run() {
                                jsonObject.optJSONObject("data").optString("service_tel");
                                service_tel = jsonObject.optJSONObject("data").optString("service_tel");
                                // A JSON null comes back from optString as the text "null", so it
                                // is replaced by the "-" marker that onClick treats as no value.
                                if (service_tel.equals("null")) {
                                    service_tel = "-";
                                }
                                TextView tvTel = (TextView) findViewById(R.id.tv_tel);
                                tvTel.setText("电话：" + service_tel);

                                jsonObject.optJSONObject("data").optString("wechat");
                                string = jsonObject.optJSONObject("data").optString("wechat");
                                if (string.equals("null")) {
                                    string = "-";
                                }
                                TextView tvWeChat = (TextView) findViewById(R.id.tv_wechat);
                                tvWeChat.setText("微信：" + string);
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_call:
                // Returns early while the number is not loaded yet or is the "-" marker.
                if (service_tel.isEmpty() || service_tel.equals("-")) {
                    return;
                }
                // If CALL_PHONE is missing and PreferenceStore.get(Boolean.FALSE, ...) returns
                // true for it, only the permission dialog is shown. onDenied writes Boolean.TRUE
                // under that key.
                if (ContextCompat.checkSelfPermission(CustomerServiceActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (PreferenceStore.get(Boolean.FALSE, Manifest.permission.CALL_PHONE)) {
                        PermissionUtils2.showPermissionDialog(CustomerServiceActivity.this, "拨号");
                        return;
                    }
                }

                // The explanatory panel is shown while the system request is pending, and both
                // callbacks hide it again.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    findViewById(R.id.ll_permission_calling).setVisibility(View.VISIBLE);
                }

                String[] permissions = {Manifest.permission.CALL_PHONE};
                PermissionUtils permissionUtil = new PermissionUtils(permissions);
                permissionUtil.callback = new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Dials at once with ACTION_CALL using the service_tel loaded at that
                        // moment.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + service_tel);
                        intent.setData(data);
                        startActivity(intent);
                        findViewById(R.id.ll_permission_calling).setVisibility(View.GONE);
                    }

                    @Override
                    public void onDenied() {
                        PreferenceStore.put(Boolean.TRUE, Manifest.permission.CALL_PHONE);
                        findViewById(R.id.ll_permission_calling).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(CustomerServiceActivity.this.getBaseContext(), "拨号");
                    }
                };
                permissionUtil.request();
                break;
            case R.id.ll_copy:
                // Copies the WeChat value and is skipped while it is empty or holds the "-" marker.
                if (string.isEmpty() || string.equals("-")) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip label is fixed; the copied text is the WeChat value held in string.
                cmb.setPrimaryClip(ClipData.newPlainText("mail and password", string));
                showToast2("已复制至剪贴板");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same ACTION_CALL intent as onGranted for the given number, but performs no
     * permission check first.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 6.0权限
     */
    @TargetApi(23)
    private void getPersimmions() {
        // Requests CALL_PHONE with SDK_PERMISSION_REQUEST only when it is not granted yet; when
        // the list stays empty, no request is made.
        ArrayList<String> permissions = new ArrayList<>();
        // 拨打电话
        if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CALL_PHONE);
        }

        if (permissions.size() > 0) {
            String[] strings = new String[permissions.size()];
            requestPermissions(permissions.toArray(strings), SDK_PERMISSION_REQUEST);
        }
    }
}
