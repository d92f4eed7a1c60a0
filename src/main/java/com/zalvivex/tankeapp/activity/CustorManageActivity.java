/*
 * A form screen for creating or editing a customer, which posts its fields to the editClient
 * endpoint. onCreate treats the screen as an edit when a customer_id extra is present and fills
 * the fields from the intent extras. The confirm button checks the phone and status and then calls
 * CustomerAdd or CustomerUpdate; on result code 01 either one broadcasts TOREFRESH and closes the
 * screen. The two pickers write the shared state field and the tvIsAddWechat label, and both
 * request builders read them. Contact import runs from the permission request through
 * addPermissByPermissionList or onRequestPermissionsResult, then a picker launched with request
 * code 0, which onActivityResult handles by reading the name and number through getPhoneContacts.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import dialog.ActionSheetDialog;

import dialog.PopupWindowList;
import app.dialog.PermissionUtils2;

import prefs.PreferenceStore;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustorManageActivity extends BaseActivity implements View.OnClickListener {

    List<String> dataList;
    /**
     * Created on the first tap of the WeChat field and reused on later taps; each show gets a new
     * item list and listener.
     */
    PopupWindowList mPopupWindowList;
    RelativeLayout llLable;
    RelativeLayout llWechatName;
    RelativeLayout llStatus;
    /**
     * Overlay made visible when a request starts. Every outcome of both requests hides it again,
     * except the 06 re-login path, which closes the screen instead.
     */
    RelativeLayout llLoadingView;
    /**
     * Follow-up status sent to the server, in the codes the details screen shows (0 待跟进, 1 跟进中,
     * 3 已删除, 4 有意向, 6 已成交). It stays 0 until a status is picked.
     */
    int state = 0;
    /**
     * Raw Is_add_wechat extra from the caller. In edit mode it is copied into tvIsAddWechat, whose
     * text is what the requests send.
     */
    String is_add_wecha = "";
    EditText etTruePhone;
    EditText etWechatNameX;
    EditText etTrueName;
    EditText etIndustry;
    EditText etConten;
    TextView tvState;
    ImageView ivIndustry;
    ImageView ivTrueNameX;
    ImageView ivWechatNameX;
    ImageView ivPhoneX;
    TextView tvIsAddWechat;
    TextView tvQueding;
    TextView tvTitle;
    private LayoutInflater mInflater;
    ArrayList<String> listLabel = new ArrayList<>();
    /**
     * Request code passed to the second permission request in onGranted.
     * onRequestPermissionsResult does not compare request codes.
     */
    private static final int PERMISS_CONTACT = 1;

    /**
     * Posts a new customer. Only "01" closes the screen; "06" sends the
     * user to login; any other code hides the loading view.
     */
    private void CustomerAdd() {
        // The returned client replaces the inherited mOkHttpClient used for the call below; the
        // loading view is passed in so it shows while the request runs.
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        formBuilder.add("phone", etTruePhone.getText().toString());
        formBuilder.add("status", "" + state);
        // Sends the label text itself ("是" or "否" after a pick, or whatever the edit extras placed
        // there), not a code.
        formBuilder.add("is_added_wechat", tvIsAddWechat.getText().toString());
        // Optional fields are added only when non-empty. Length is checked before trimming, so an
        // input of two spaces passes the check and is sent as an empty string.
        if (etTrueName.getText().toString().length() > 0) {
            formBuilder.add("true_name", etTrueName.getText().toString().trim());
        }
        if (etWechatNameX.getText().toString().length() > 0) {
            formBuilder.add("wechat_name", etWechatNameX.getText().toString().trim());
        }
        if (etIndustry.getText().toString().length() > 0) {
            formBuilder.add("business", etIndustry.getText().toString().trim());
        }
        if (etConten.getText().toString().length() > 0) {
            formBuilder.add("content", etConten.getText().toString().trim());
        }
        // Uses the same editClient URL as CustomerUpdate. The add form uses the keys true_name and
        // content, has no client_id, and the update form uses compellation and details instead.
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                new Request.Builder().url("https://app.example/app/client/editClient"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog", e.toString());
                runOnUiThread(() -> {
                    llLoadingView.setVisibility(View.GONE);
                    showToast("网络错误");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 获取服务器返回的响应体字符串
                String body = response.body().string();
                LogUtils.log("CustomerAdd", LogUtils.format(body));
                JSONObject object;
                try {
                    object = new JSONObject(body);
                    // The server message is shown for every reply that parses, before the result
                    // code is examined.
                    showToast(object.optString("message"));
                    // optString returns an empty string for a missing key, never null, so these
                    // null checks always pass and a reply without a code lands in the branch that
                    // only hides the loader.
                    if (object.optString("resultCode") != null) {
                        if (object.optString("resultCode").equals("06")) {
                            showToast("请重新登录");
                            startActivity(new Intent(CustorManageActivity.this, LoginActivity.class));
                            finish();
                            // Returns so the 01 check below is skipped once the login screen has
                            // been started.
                            return;
                        }
                    }
                    if (object.optString("resultCode") != null) {
                        if (object.optString("resultCode").equals("01")) {
                            runOnUiThread(() -> {
                                // TOREFRESH is a plain broadcast action that lets any registered
                                // list screen reload before this one finishes.
                                Intent intent = new Intent("TOREFRESH");
                                sendBroadcast(intent);
                                llLoadingView.setVisibility(View.GONE);
                                finish();
                            });
                        } else {
                            runOnUiThread(() -> llLoadingView.setVisibility(View.GONE));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        llLoadingView.setVisibility(View.GONE);
                        showToast("网络错误");
                    });
                }
            }
        });
    }

    /**
     * Posts an edit of the existing customer named by the customer_id extra, logs the form with
     * the session id masked, then handles the reply the same way CustomerAdd does.
     */
    private void CustomerUpdate() {
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        // Not null here, because onClick takes this path only when the customer_id extra exists.
        formBuilder.add("client_id", getIntent().getStringExtra("customer_id"));
        formBuilder.add("phone", etTruePhone.getText().toString());
        formBuilder.add("status", "" + state);
        formBuilder.add("is_added_wechat", tvIsAddWechat.getText().toString());
        if (etTrueName.getText().toString().length() > 0) {
            formBuilder.add("compellation", etTrueName.getText().toString().trim());
        }
        if (etWechatNameX.getText().toString().length() > 0) {
            formBuilder.add("wechat_name", etWechatNameX.getText().toString().trim());
        }
        if (etIndustry.getText().toString().length() > 0) {
            formBuilder.add("business", etIndustry.getText().toString().trim());
        }
        if (etConten.getText().toString().length() > 0) {
            formBuilder.add("details", etConten.getText().toString().trim());
        }
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                new Request.Builder().url("https://app.example/app/client/editClient"), "POST");
        // The call is created first, the parameter dump is logged next, and the enqueue comes
        // last, so the log always comes before any network activity.
        Call call = mOkHttpClient.newCall(request);
        if ("POST".equals(request.method())) {
            StringBuilder params = new StringBuilder();
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                FormBody body = (FormBody) requestBody;
                StringBuilder line;
                // Each pass builds one "name = value" line through JsonTextBinder.appendField. The
                // loop's increment step goes through RequestBuilderHelper.appendAndAdd, which is
                // given that line, a newline, the shared buffer and the index.
                for (int i = 0; i < body.size(); i = RequestBuilderHelper.appendAndAdd(line, "\n", params, i, 1)) {
                    line = new StringBuilder();
                    JsonTextBinder.appendField(body, i, line, " = ", i);
                    // keep the session id out of the log
                    if ("session_id".equals(body.name(i))) {
                        line = new StringBuilder("session_id = ***");
                    }
                }
                // Drops the final character, the separator left after the last line. The form
                // always holds session_id, so the buffer is never empty here.
                params.delete(params.length() - 1, params.length());
                try {
                    // URL-decodes the dump as UTF-8 so percent-escaped Chinese text prints
                    // readably. Only the log output is affected, not the request.
                    String s = java.net.URLDecoder.decode(params.toString(), "UTF-8");
                    Log.v("打印请求参数", "|\n" + "RequestParams:{" + "\n" + s + "\n}");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog", e.toString());
                runOnUiThread(() -> {
                    llLoadingView.setVisibility(View.GONE);
                    showToast("网络错误");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 获取服务器返回的响应体字符串
                String body = response.body().string();
                // Logs under the same tag as the add path, so both requests' replies appear
                // together in the log.
                LogUtils.log("CustomerAdd", LogUtils.format(body));
                JSONObject object;
                try {
                    object = new JSONObject(body);
                    showToast2(object.optString("message"));
                    if (object.optString("resultCode") != null) {
                        if (object.optString("resultCode").equals("06")) {
                            showToast("请重新登录");
                            startActivity(new Intent(CustorManageActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            if (object.optString("resultCode") != null) {
                                if (object.optString("resultCode").equals("01")) {
                                    runOnUiThread(() -> {
                                        Intent intent = new Intent("TOREFRESH");
                                        sendBroadcast(intent);
                                        llLoadingView.setVisibility(View.GONE);
                                        finish();
                                    });
                                } else {
                                    runOnUiThread(() -> llLoadingView.setVisibility(View.GONE));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        llLoadingView.setVisibility(View.GONE);
                        showToast("网络错误");
                    });
                }
            }
        });
    }

    /**
     * 获取联系人数据
     */
    private String[] getPhoneContacts(Uri uri) {
        // Slot 0 holds the display name and slot 1 the first phone number; the array is returned
        // only when both are filled.
        String[] contact = new String[2];
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = null;
        Cursor cursor2 = null;
        try {
            // A null projection reads every column of the picked contact row. Only the first row
            // is used.
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                // A negative index means the column is absent from this cursor, and the lookup
                // gives up instead of reading with a bad index.
                if (nameFieldColumnIndex < 0) {
                    return null;
                }
                contact[0] = cursor.getString(nameFieldColumnIndex);
                int columnIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                if (columnIndex < 0) {
                    return null;
                }
                String contactId = cursor.getString(columnIndex);
                if (contactId == null) {
                    return null;
                }
                // Matches phone rows by contact id through a bound "?" argument, so the id text is
                // never spliced into the query.
                String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?";
                cursor2 = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, selection,
                        new String[]{contactId}, null);

                // Only the first phone row is taken. For a contact with three numbers, the first
                // one the provider returns is used.
                if (cursor2 != null && cursor2.moveToFirst()) {
                    int numberFieldColumnIndex = cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    if (numberFieldColumnIndex < 0) {
                        return null;
                    }
                    String number = cursor2.getString(numberFieldColumnIndex);
                    contact[1] = number;
                }

                // For a contact with a name but no phone rows, cursor2 is empty and slot 1 stays
                // null, so the method returns null and the caller shows its "not read" toast.
                if (!(contact[0] == null || contact[1] == null) && !contact[1].isEmpty()) {
                    return contact;
                }
                return null;
            } else {
                return null;
            }
        } catch (SecurityException e) {
            return null;
        } finally {
            // Both cursors are closed in finally, so they are closed on every return above and on
            // the exception path too.
            if (cursor2 != null) cursor2.close();
            if (cursor != null) cursor.close();
        }
    }

    /**
     * 存放需要请求允许的权限到ArrayList
     * 开启需要允许权限的申请权限请求
     */
    public void addPermissByPermissionList(Activity context, String permiss[], int requestCode) {
        // Collects only the permissions not yet granted. If every one is granted, no system prompt
        // appears and the picker opens at once.
        ArrayList<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permiss.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permiss[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permiss[i]);
            }
        }
        if (permissionList.isEmpty()) {//所有权限已经获取
            Uri uri = Uri.parse("content://contacts/people");
            // Request code 0 is the value onActivityResult checks for before it reads the picked
            // contact.
            startActivityForResult(new Intent(Intent.ACTION_PICK, uri), 0);
        } else {//未获得权限
            ActivityCompat.requestPermissions(context, permissionList.toArray(new String[permissionList.size()]), requestCode);//立即开启权限请求
        }
    }

    /**
     * 处理权限不通过的弹出窗，需要开启权限授予
     */
    public void dealwithPermiss(final Activity context, String permission) {
        // This is reached only after a denial, so false here means the system will no longer show
        // its own prompt. The user is then sent to the app settings page; when it is true, nothing
        // is shown.
        boolean isNoNotice = ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
        if (!isNoNotice) {
            new AlertDialog.Builder(this)
                    .setTitle("操作提示")
                    .setMessage("注意：当前缺少必要权限！\n请点击“设置”-“权限”-打开所需权限\n最后点击两次后退按钮，即可返回")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package URI built from this app's package name opens the settings
                            // page for this app, not the general settings list.
                            Uri uri = Uri.fromParts("package", context.getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(CustorManageActivity.this, "取消操作",
                                    Toast.LENGTH_SHORT).show();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, and cancelled picks, are ignored. Only the picker
        // launched with code 0 fills the form.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri dataUri = data.getData();
            if (dataUri == null) {
                showToast2("未读取到联系人信息");
                return;
            }
            String[] contact = getPhoneContacts(dataUri);
            // getPhoneContacts returns null for every failure, so one check covers all cases:
            // missing name, missing number, missing column or a refused query.
            if (contact == null || contact[0] == null || contact[1] == null) {
                showToast2("未读取到联系人信息");
                return;
            }
            String phone = contact[1];
            // Replaces whatever phone number and name were already typed in, including values
            // filled from the edit extras.
            etTruePhone.setText(phone);
            etTrueName.setText(contact[0]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.iv_add_contacts: {
                // The permission name also serves as the preference key that onDenied writes and
                // the checks below read.
                String permiss = "android.permission.WRITE_CONTACTS";
                // If the permission is still missing and the flag that onDenied stores is set,
                // only the settings dialog is shown and no new request is made.
                if (ContextCompat.checkSelfPermission(this, permiss) != PackageManager.PERMISSION_GRANTED
                        && PreferenceStore.get(Boolean.FALSE, permiss)) {
                    PermissionUtils2.showPermissionDialog(this, "通讯录");
                    return;
                }
                int writeContact = ContextCompat.checkSelfPermission(this, permiss);
                int readContact = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
                // Shows the first-request guide panel only while a contacts permission is missing
                // and no preference has been stored under the key yet. Both permission callbacks
                // hide it again.
                if ((writeContact != PackageManager.PERMISSION_GRANTED || readContact != PackageManager.PERMISSION_GRANTED)
                        && PreferenceStore.get(permiss) == null) {
                    findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);//显示首次申请引导
                }
                String[] permission = {"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};
                PermissionUtils utils = new PermissionUtils(permission);
                utils.callback = new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // A second request for READ_CONTACTS and READ_PHONE_STATE follows. If both
                        // are already granted the picker opens directly; otherwise the outcome
                        // arrives in onRequestPermissionsResult.
                        String[] permiss = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
                        addPermissByPermissionList(CustorManageActivity.this, permiss, PERMISS_CONTACT);
                        findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                    }
                    @Override
                    public void onDenied() {
                        PreferenceStore.put(Boolean.FALSE, permiss);//禁止
                        findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(CustorManageActivity.this, "通讯录");
                    }
                };
                utils.request();
                break;
            }
            case R.id.iv_phone_x: {
                etTruePhone.setText("");
                break;
            }
            case R.id.iv_wechat_name_x: {
                etWechatNameX.setText("");
                break;
            }
            case R.id.iv_true_name_x: {
                etTrueName.setText("");
                break;
            }
            case R.id.iv_industry: {
                etIndustry.setText("");
                break;
            }
            case R.id.tv_state: {
                ActionSheetDialog m_dialog = new ActionSheetDialog(
                        this, new ActionSheetDialog.OnItemSelectListener() {
                    @Override
                    public void onSelectItem(String item, int position) {
                        // The positions must stay in step with the list built below. Position 2
                        // maps to code 3 and position 4 to code 6, so picking "有意向" (index 3)
                        // sends status=4.
                        if (position == 0) {
                            tvState.setText("待跟进");
                            state = 0;
                        } else if (position == 1) {
                            tvState.setText("跟进中");
                            state = 1;
                        } else if (position == 2) {
                            tvState.setText("删除");
                            state = 3;
                        } else if (position == 3) {
                            tvState.setText("有意向");
                            state = 4;
                        } else if (position == 4) {
                            tvState.setText("已成交");
                            state = 6;
                        }
                    }
                });
                final ArrayList<String> list = new ArrayList<>();
                list.add("待跟进");
                list.add("跟进中");
                list.add("删除");
                list.add("有意向");
                list.add("已成交");
                m_dialog.setItems(list);
                m_dialog.show();
                break;
            }
            case R.id.tv_is_add_wechat: {
                // A fresh two-item list on each tap; index 0 is "是" and index 1 is "否", matching
                // the listener's branches.
                dataList = new ArrayList<String>();
                dataList.clear();
                dataList.add("是");
                dataList.add("否");
                if (mPopupWindowList == null) {
                    mPopupWindowList = new PopupWindowList(v.getContext());
                }
                mPopupWindowList.anchorView = v;
                mPopupWindowList.items = dataList;
                mPopupWindowList.modal = true;
                mPopupWindowList.show();
                // The listener is assigned after show(). It is also attached straight to listView
                // when that view already exists, so clicks reach it either way.
                mPopupWindowList.onItemClickListener = (adapterView, view1, position, id) -> {
                    mPopupWindowList.dismiss();
                    if (position == 0) {
                        tvIsAddWechat.setText("是");
                        // The WeChat name row is shown only for "是". Choosing "否" hides the row
                        // but leaves its text, which is still sent if non-empty.
                        llWechatName.setVisibility(View.VISIBLE);
                    } else if (position == 1) {
                        tvIsAddWechat.setText("否");
                        llWechatName.setVisibility(View.GONE);
                    }
                };
                if (mPopupWindowList.listView != null) {
                    mPopupWindowList.listView.setOnItemClickListener(mPopupWindowList.onItemClickListener);
                }
                break;
            }
            case R.id.tv_queding: {
                if (FormFieldHelper.isTextEmpty(etTruePhone)) {
                    showToast2("请输入手机号码");
                } else if (etTruePhone.getText().toString().length() != 11) {
                    showToast2("请输入正确的手机号码");
                } else if (tvState.getText().toString().isEmpty()) {
                    showToast2("请选择状态");
                } else if (getIntent().getStringExtra("customer_id") == null) {
                    CustomerAdd();
                } else {
                    CustomerUpdate();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custormanage);
        mInflater = LayoutInflater.from(this);
        llLable = (RelativeLayout) findViewById(R.id.ll_lable);
        llWechatName = (RelativeLayout) findViewById(R.id.ll_wechat_name);
        llStatus = (RelativeLayout) findViewById(R.id.ll_status);
        llLoadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvQueding = (TextView) findViewById(R.id.tv_queding);
        etTruePhone = (EditText) findViewById(R.id.et_true_phone);
        ivPhoneX = (ImageView) findViewById(R.id.iv_phone_x);
        etWechatNameX = (EditText) findViewById(R.id.et_wechat_name_x);
        ivWechatNameX = (ImageView) findViewById(R.id.iv_wechat_name_x);
        etTrueName = (EditText) findViewById(R.id.et_true_name);
        ivTrueNameX = (ImageView) findViewById(R.id.iv_true_name_x);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvIsAddWechat = (TextView) findViewById(R.id.tv_is_add_wechat);
        etIndustry = (EditText) findViewById(R.id.et_industry);
        ivIndustry = (ImageView) findViewById(R.id.iv_industry);
        etConten = (EditText) findViewById(R.id.et_conten);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_bianji).setOnClickListener(this);
        findViewById(R.id.iv_add_contacts).setOnClickListener(this);
        ivPhoneX.setOnClickListener(this);
        ivWechatNameX.setOnClickListener(this);
        ivTrueNameX.setOnClickListener(this);
        ivIndustry.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvIsAddWechat.setOnClickListener(this);
        tvQueding.setOnClickListener(this);
        tvTitle.setText("客户管理");
        // Edit mode: the status row is hidden and every field is filled from extras with the
        // capitalised keys. A missing string extra sets the field to empty text.
        if (getIntent().getStringExtra("customer_id") != null) {
            llStatus.setVisibility(View.GONE);
            etTruePhone.setText(getIntent().getStringExtra("Phone"));
            etTrueName.setText(getIntent().getStringExtra("True_name"));
            etWechatNameX.setText(getIntent().getStringExtra("Wechat_name"));
            etIndustry.setText(getIntent().getStringExtra("Industry"));
            etConten.setText(getIntent().getStringExtra("Content"));
            is_add_wecha = getIntent().getStringExtra("Is_add_wechat");
            tvIsAddWechat.setText("" + is_add_wecha);
            // Follow_status defaults to 0 when absent. The label then shows the bare number, for
            // example "4", until a new status is picked.
            state = getIntent().getIntExtra("Follow_status", 0);
            tvState.setText(state + "");
        }
        // Runs after the edit block, so a Callednumber extra overrides any phone number filled
        // from the customer extras.
        if (getIntent().getStringExtra("Callednumber") != null) {
            etTruePhone.setText(getIntent().getStringExtra("Callednumber"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start, so the status bar mode is set again when the screen returns from
        // the picker or the settings page.
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 系统回调
        boolean open = true;
        // A single denial is enough to block the picker. Only the first permission name is passed
        // on to dealwithPermiss.
        for (int a : grantResults) {
            if (a == PackageManager.PERMISSION_DENIED) {
                open = false;
                break;
            }
        }
        // An empty grantResults array leaves open true, so the picker is launched in that case as
        // well.
        if (open) {
            Uri uri = Uri.parse("content://contacts/people");
            startActivityForResult(new Intent(Intent.ACTION_PICK, uri), 0);
        } else dealwithPermiss(CustorManageActivity.this, permissions[0]);
    }
}
