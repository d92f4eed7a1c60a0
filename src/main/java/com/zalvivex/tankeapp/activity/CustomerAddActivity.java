/*
 * Collects a new customer's phone, name, WeChat name, industry, follow-up notes, a follow-up
 * status and whether WeChat was added, then posts them as a form to the server. The fields can be
 * pre-filled from the intent extras "WeChat", "phone" and "storeName", or from a phone contact
 * picked after the contacts permissions are granted. The status comes from ScopeDialog through
 * selected(), and the WeChat flag comes from a two-item popup. On the confirm button, onClick
 * validates the phone, status and flag, and only then does ADD_CUSTOMER_URL build and enqueue the
 * request. The loading overlay llLoadingView is shown when the request starts and hidden again on
 * failure, on a parse error and on every response code except "06".
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dialog.PermissionUtils2;
import dialog.PopupWindowList;
import helper.JsonTextBinder;
import loading.LoadingDrawable;
import app.scope.ScopeDialog;
import prefs.PreferenceStore;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerAddActivity extends BaseActivity implements View.OnClickListener, ScopeDialog.OnScopeSelectedListener {
    TextView tv_status;
    TextView tv_wx_status;
    EditText et_phone;
    EditText et_nickname;
    EditText et_wx_nickname;
    EditText et_industry;
    EditText et_follow_up_content;
    RelativeLayout llLoadingView;
    /**
     * Created on the first status tap and reused after that; its listener is this activity, so the
     * choice arrives in selected().
     */
    ScopeDialog selectScopeDialog;
    /**
     * Created on the first tap of tv_wx_status and reused; its items, anchor and click listener
     * are set again on every showPopWindows call.
     */
    private PopupWindowList mPopupWindowList;
    /**
     * Rebuilt on each showPopWindows call with the two WeChat choices; the clicked position, not
     * the text, decides what tv_wx_status shows.
     */
    List<String> dataList;

    /**
     * Sent as the "label" form field by ADD_CUSTOMER_URL; no code in this class reassigns it.
     */
    String label = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_add);
        // The overlay's spinner is started here once, so it is already animating whenever
        // ADD_CUSTOMER_URL makes the overlay visible.
        llLoadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);
        ImageView imageView = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        imageView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_add_contacts).setOnClickListener(this);
        findViewById(R.id.tv_status).setOnClickListener(this);
        findViewById(R.id.tv_wx_status).setOnClickListener(this);
        findViewById(R.id.tv_queding).setOnClickListener(this);

        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_wx_status = (TextView) findViewById(R.id.tv_wx_status);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_wx_nickname = (EditText) findViewById(R.id.et_wx_nickname);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_industry = (EditText) findViewById(R.id.et_industry);
        et_follow_up_content = (EditText) findViewById(R.id.et_follow_up_content);

        // Each extra is copied only when present, so a missing extra leaves that field as the
        // layout defines it.
        if (getIntent().getStringExtra("WeChat") != null) {
            et_wx_nickname.setText(getIntent().getStringExtra("WeChat"));
        }
        if (getIntent().getStringExtra("phone") != null) {
            et_phone.setText(getIntent().getStringExtra("phone"));
        }
        if (getIntent().getStringExtra("storeName") != null) {
            et_nickname.setText(getIntent().getStringExtra("storeName"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_contacts:
                // If WRITE_CONTACTS is missing and PreferenceStore.get(Boolean.FALSE, ...) returns
                // true for it, only the permission dialog is shown and no system request is made;
                // onDenied writes Boolean.FALSE under the same key.
                if (ContextCompat.checkSelfPermission(CustomerAddActivity.this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    if (PreferenceStore.get(Boolean.FALSE, Manifest.permission.WRITE_CONTACTS)) {
                        PermissionUtils2.showPermissionDialog(CustomerAddActivity.this, "通讯录");
                        return;
                    }
                }

                // If either contacts permission is missing and nothing is stored yet under the
                // WRITE_CONTACTS key, the explanatory panel is shown while the request runs; both
                // callbacks hide it again.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    Object state = PreferenceStore.get(Manifest.permission.WRITE_CONTACTS);
                    if (state == null) {
                        findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
                    }
                }

                String[] permissions = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
                PermissionUtils permissionUtil = new PermissionUtils(permissions);
                permissionUtil.callback = new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // The picker result comes back to onActivityResult with request code 0,
                        // which is the only code that method handles.
                        Uri uri = Uri.parse("content://contacts/people");
                        Intent intent = new Intent(Intent.ACTION_PICK, uri);
                        startActivityForResult(intent, 0);
                        findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                    }

                    @Override
                    public void onDenied() {
                        PreferenceStore.put(Boolean.FALSE, Manifest.permission.WRITE_CONTACTS);
                        findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(CustomerAddActivity.this, "通讯录");
                    }
                };
                permissionUtil.request();

                break;
            case R.id.tv_status:
                if (selectScopeDialog == null) {
                    selectScopeDialog = new ScopeDialog(this);
                    selectScopeDialog.listener = this;
                }
                // ADD_CUSTOMER_URL maps these labels to status codes by their exact text, so any
                // change to an entry here must be made there too.
                ArrayList<String> sexList = new ArrayList<>();
                sexList.add("待跟进");
                sexList.add("跟进中");
                sexList.add("有意向");
                sexList.add("很大意向");
                sexList.add("已成交");
                sexList.add("已删除");
                selectScopeDialog.show(sexList);
                break;
            case R.id.tv_wx_status:
                showPopWindows(tv_wx_status);
                break;
            case R.id.tv_queding:
                // Checks run in the order phone, status, WeChat flag, and the first failure shows
                // a toast and stops; name, WeChat name, industry and notes may be left empty.
                if (FormFieldHelper.isTextEmpty(et_phone)) {
                    showToast2("请输入手机号");
                    return;
                }
                if (tv_status.getText().toString().isEmpty()) {
                    showToast2("请选择状态");
                    return;
                }
                if (tv_wx_status.getText().toString().isEmpty()) {
                    showToast2("请选择是否添加微信");
                    return;
                }

                ADD_CUSTOMER_URL();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the form (session token, phone, WeChat flag text, status code, name, WeChat name,
     * industry, details, label) and enqueues a POST. Both callbacks run on an OkHttp thread, so
     * the view changes are posted with runOnUiThread.
     */
    private void ADD_CUSTOMER_URL() {
        // The helper makes the overlay visible and returns the client, which is kept in the
        // inherited mOkHttpClient field.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        final FormBody.Builder addParamsToBuilder = new FormBody.Builder();
        FormFieldHelper.addSessionToken(addParamsToBuilder, "session_id");
        JsonTextBinder.bind(et_phone, addParamsToBuilder, "phone");
        addParamsToBuilder.add("is_added_wechat", tv_wx_status.getText().toString());
        // Maps the chosen label to a code by its text. For example, picking the fifth dialog entry
        // sends status "6", and the six entries in list order give 0, 1, 4, 5, 6 and 3. A text
        // that matches none of them adds no status field.
        if (tv_status.getText().toString().equals("已删除")) {
            addParamsToBuilder.add("status", "3");
        } else if (tv_status.getText().toString().equals("已成交")) {
            addParamsToBuilder.add("status", "6");
        } else if (tv_status.getText().toString().equals("很大意向")) {
            addParamsToBuilder.add("status", "5");
        } else if (tv_status.getText().toString().equals("有意向")) {
            addParamsToBuilder.add("status", "4");
        } else if (tv_status.getText().toString().equals("跟进中")) {
            addParamsToBuilder.add("status", "1");
        } else if (tv_status.getText().toString().equals("待跟进")) {
            addParamsToBuilder.add("status", "0");
        }
        JsonTextBinder.bind(et_nickname, addParamsToBuilder, "compellation");
        JsonTextBinder.bind(et_wx_nickname, addParamsToBuilder, "wechat_name");
        JsonTextBinder.bind(et_industry, addParamsToBuilder, "business");
        JsonTextBinder.bind(et_follow_up_content, addParamsToBuilder, "details");
        // Adds the label field and targets the request at the given URL
        final Request request = RequestBuilderHelper.buildPostRequest(addParamsToBuilder,
                RequestBuilderHelper.addFormField(addParamsToBuilder, "label", label,
                        "https://crm.example/app/client/addClient"),
                "POST");

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The exception text is only logged; the user sees a generic toast and the form
                // stays filled in, so it can be sent again.
                Log.i("jdoe", e.toString());
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the string is kept and parsed from here.
                String json = response.body().string();
                LogUtils.log("CustomerAdd", LogUtils.format(json));

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The server message is shown for every parsable response, before the result
                    // code is checked.
                    showToast2(jsonObject.optString("message"));
                    jsonObject.optString("resultCode");
                    // Code "06" opens the login screen and closes this one without hiding the
                    // overlay. Code "01" hides the overlay and closes the form. Any other code
                    // only hides the overlay and leaves the form open for another try.
                    if (jsonObject.optString("resultCode").equals("06")) {
                        showToast2("请重新登录");
                        startActivity(new Intent(CustomerAddActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        jsonObject.optString("resultCode");
                        if (jsonObject.optString("resultCode").equals("01")) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    llLoadingView.setVisibility(View.GONE);
                                    finish();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    llLoadingView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the body is not valid JSON; the overlay is hidden so that the
                    // form can be used again.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            llLoadingView.setVisibility(View.GONE);
                            showToast2("数据解析失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns {display name, first phone number} for the picked contact, or null. It reads
     * DISPLAY_NAME and _ID from the picked URI, then queries the phone rows whose CONTACT_ID
     * equals that id and uses only the first one. It returns null on an empty cursor, a missing
     * column, no phone row, a null name, a null or empty number, or a SecurityException. The
     * finally block closes both cursors, including on the early returns.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] result = new String[2];
        ContentResolver resolver = getContentResolver();
        Cursor phoneCursor = null;
        Cursor contactCursor = null;
        try {
            contactCursor = resolver.query(uri, null, null, null, null);
            if (contactCursor == null || !contactCursor.moveToFirst()) {
                return null;
            }
            if (contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME) >= 0) {
                result[0] = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            } else {
                return null;
            }
            String contactId;
            if (contactCursor.getColumnIndex(ContactsContract.Contacts._ID) >= 0) {
                contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                // The selection is built by joining the contact id read from the provider to the
                // column name, with no selection arguments.
                phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                if (phoneCursor != null && phoneCursor.moveToFirst() &&
                        phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER) >= 0) {
                    result[1] = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // A contact with a name but an empty first number gives null here, so the
                    // caller shows the "not read" toast instead of clearing the phone field.
                    if (result[0] != null && result[1] != null && !result[1].isEmpty()) {
                        return result;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (SecurityException e) {
            return null;
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
            if (contactCursor != null) {
                contactCursor.close();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code does nothing, and no toast is shown in that
        // case.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                Uri uri = data.getData();
                if (uri != null) {
                    String[] result = getPhoneContacts(uri);
                    // Phone and name fields are overwritten together, replacing any text typed or
                    // pre-filled earlier.
                    if (result != null && result[0] != null && result[1] != null) {
                        et_phone.setText(result[1]);
                        et_nickname.setText(result[0]);
                    } else {
                        showToast2("未读取到联系人信息");
                    }
                } else {
                    showToast2("未读取到联系人信息");
                }
            }
        }
    }

    @Override
    public void selected(String scope, int pos) {
        tv_status.setText(scope);
    }

    private void showPopWindows(View view) {
        ArrayList<String> statusList = new ArrayList<>();
        dataList = statusList;
        statusList.clear();
        dataList.add("是");
        dataList.add("否");
        // 创建PopupWindowList
        if (mPopupWindowList == null) {
            mPopupWindowList = new PopupWindowList(view.getContext());
        }
        // Anchor, items and modality are set before show() on every call, so the reused popup
        // always lists the fresh dataList.
        mPopupWindowList.anchorView = view;
        mPopupWindowList.items = dataList;
        mPopupWindowList.modal = true;
        mPopupWindowList.show();
        // 为点击条目设置监听
        mPopupWindowList.onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mPopupWindowList.dismiss();
                // Position 0 sets the first choice and position 1 the second; this text is sent as
                // is_added_wechat.
                if (position == 0) {
                    tv_wx_status.setText("是");
                } else if (position == 1) {
                    tv_wx_status.setText("否");
                }
            }
        };
        // The listener is assigned after show(), so it is also attached directly to the list view
        // when that view exists.
        if (mPopupWindowList.listView != null) {
            mPopupWindowList.listView.setOnItemClickListener(mPopupWindowList.onItemClickListener);
        }
    }
}
