/*
 * Shows one enterprise's registration, contact and shareholder details, fetched by id from a
 * remote endpoint. onCreate binds the views, starts the loading animation and calls GetQgqyDetails
 * with the "ID" intent extra. The response is handled on the UI thread: resultCode "06" offers a
 * login dialog, "01" fills the fields and builds a single-row shareholder grid through
 * parserResponse and MyAdapter, and any other code shows the server message. onClick then copies,
 * dials or exports the text currently shown in those views, so its actions work only after a
 * successful response has filled them.
 */
package com.zalvivex.tankeapp.activity;

import support.CustomerServiceLauncher;
import helper.JsonTextBinder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.CompletionListener;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import text.StringUtils;
import app.dialog.PermissionUtils2;
import app.dialog.TipDialog;
import app.home.ActivityGuard;
import app.login.funnel.TrackEvents;
import dialog.ActionSheetDialog;
import json.JsonParser;
import prefs.PreferenceStore;
import loading.LoadingDrawable;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each clickable icon is routed through onClick; the TextViews double as the data source for those
 * actions, since onClick reads their displayed text rather than the JSON.
 */
public class EnterpriseDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Text views filled from the "data" object of the response; fields that are absent or "null"
     * show "-".
     */
    TextView tvName, tvLegalPerson, tvRegDate, tvOpenStatus, tvCapital, tvUnifiedCode, tvArea, tvType, tvIndustry, tvRegaddr, tvScope, tvPhone, tvTelephone,tvEmail, tv_website;
    /**
     * Action icons beside the contact fields; each is hidden when its field has no value, so
     * onClick only sees taps for fields that hold a value.
     */
    ImageView tv_code_copy,tv_call_phone,tv_contact_phone,tv_copy_phone,tv_call_telephone,tv_copy_email,tv_copy_website;
    /**
     * Overlay holding the loading animation; made visible while a request runs and hidden in both
     * the failure and the response callbacks.
     */
    RelativeLayout llLoadingView;
    ScrollView bg_scroll;
    private MyAdapter myAdapter;
    GridView listView;
    LinearLayout ll_shareholder;
    /**
     * Shareholder list shared with MyAdapter: the adapter holds this same instance, and the
     * response handler appends parsed items to it.
     */
    ArrayList<ShareItem> shareList;
    TextView share_count_lb,insure_lb;

    /**
     * Shows the loading overlay, posts a form carrying the session and the given id, and handles
     * the reply asynchronously. The helper is given the "session_id" and "id" field names, the id
     * value and the url; everything after enqueue runs once the network call completes.
     */
    private void GetQgqyDetails(String id) {
        mOkHttpClient = ViewCategoryHelper.setVisibilityAndCreateClient(llLoadingView, View.VISIBLE);
        String url = "https://app.example/app/crawler/getQgqyDetailsV2";


        FormBody.Builder formBody = new FormBody.Builder();
        Request request = RequestBuilderHelper.buildPostRequest(formBody,
                RequestBuilderHelper.addSessionAndField(formBody, "session_id", "id", id, url), "POST");

        Call call = mOkHttpClient.newCall(request);
        LogUtils.log("RequestParams", SessionCache.getInstance().getSessionId());

        // Builds a text dump of the form, one "name = value" line per field, for a POST body that
        // is a FormBody.
        if ("POST".equals(request.method())) {
            StringBuilder sb = new StringBuilder();
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody postForm = (FormBody) body;
                // The loop counter is advanced by the value that appendAndAdd returns rather than
                // in the for header.
                for (int i = 0; i < postForm.size(); ) {
                    StringBuilder line = new StringBuilder();
                    JsonTextBinder.appendField(postForm, i, line, " = ", i);
                    i = RequestBuilderHelper.appendAndAdd(line, "\n", sb, i, 1);
                }
                // Strips the single trailing newline appended after the last field.
                sb.delete(sb.length() - 1, sb.length());
            }

        }

        // OkHttp calls both callbacks off the main thread, so every view change inside them is
        // posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devuser", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //收起数据加载动画
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络请求失败，请稍后重试");
                    }
                });
            }




            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string here, on the network thread; the same string is
                // later parsed again by parserResponse for the shareholder list.
                final String body = response.body().string();
                LogUtils.log("GetQgqyDetails", LogUtils.format(body));
                runOnUiThread(new Runnable() {
                    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
                    @Override
                    public void run() {
                        //收起数据加载动画
                        llLoadingView.setVisibility(View.GONE);
                        try {
                            JSONObject json = new JSONObject(body);
                            // The scroll view is revealed once the body parses as JSON, before the
                            // result code is checked, so it is visible on the "06" and error paths
                            // too.
                            bg_scroll.setVisibility(View.VISIBLE);

                            // Result "06" means the session is no longer valid: the dialog offers
                            // a way to LoginActivity, and the early return leaves every field
                            // unfilled.
                            if (json.optString("resultCode").equals("06")) {
                                TipDialog mDialog = new TipDialog(EnterpriseDetailActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dialog_btn_sure) {
                                            startActivity(new Intent(EnterpriseDetailActivity.this, LoginActivity.class));
                                            overridePendingTransition(R.anim.yd_dialog_fade_in, R.anim.bottom_silent);
                                        }

                                    }
                                });

                                mDialog.setMessage("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码");
                                mDialog.setSureText("确定");
                                mDialog.setCancelText("取消");
                                mDialog.show();
                                // Called after show, so the dialog appears with only the confirm
                                // button.
                                mDialog.showSureOnly();

                                return;
                            }


                            // Only "01" fills the page; any other code falls through to a toast
                            // with the server's "message" value.
                            if (json.optString("resultCode").equals("01")) {
                                //顶部公司信息
                                tvName.setText(json.optJSONObject("data").optString("entName"));
                                tvLegalPerson.setText(json.optJSONObject("data").optString("legalPerson"));
                                tvRegDate.setText(json.optJSONObject("data").optString("startDate"));

                                // Android's optString yields the text "null" for a JSON null, so
                                // both that text and an empty value are shown as "-".
                                if(json.optJSONObject("data").optString("openStatus").equals("null")||json.optJSONObject("data").optString("openStatus").isEmpty()){
                                    tvOpenStatus.setText("-");
                                }else{
                                String openStatus=json.optJSONObject("data").optString("openStatus");

                                // Only the first two characters are kept: "ABCD" becomes "AB",
                                // while a one-character value such as "A" is shown whole.
                                if (openStatus.length() >= 2) {
                                    String level = openStatus.substring(0, 2);
                                    tvOpenStatus.setText(level);
                                } else {
                                    tvOpenStatus.setText(openStatus);
                                }
                            }


                                // Only an empty value is replaced by "-" here; any other text,
                                // including "null", is shown as given.
                                if(json.optJSONObject("data").optString("regCapital").equals("")){
                                    tvCapital.setText("-");
                                }else{
                                tvCapital.setText(json.optJSONObject("data").optString("regCapital"));}


                                // With no tax number the copy icon is hidden, so the tv_code_copy
                                // case in onClick never copies the "-" placeholder.
                                if(json.optJSONObject("data").optString("taxNo").isEmpty()){
                                    tvUnifiedCode.setText("-");
                                    tv_code_copy.setVisibility(View.GONE);
                                }else{
                                    tvUnifiedCode.setText(json.optJSONObject("data").optString("taxNo"));
                                    tv_code_copy.setVisibility(View.VISIBLE);
                                }
                                tvArea.setText(json.optJSONObject("data").optString("district"));
                                //基本信息
                                tvType.setText(json.optJSONObject("data").optString("entType"));
                                tvIndustry.setText(json.optJSONObject("data").optString("industry"));
                                tvRegaddr.setText(json.optJSONObject("data").optString("regAddr"));

                                // The scope text may be highlighted with the "keywords" intent
                                // extra passed by the caller.
                                String scope = json.optJSONObject("data").optString("scope");
                                //whether the keyword exist

                                 String  keywors=getIntent().getStringExtra("keywords");


                                // The whole keyword string is one search term, since parts holds a
                                // single element. Each match is coloured red, and the search
                                // resumes at the end of the previous match, so matches never
                                // overlap: for scope "abcab" and keyword "ab" the spans are [0,2)
                                // and [3,5).
                                if (keywors != null&& !keywors.isEmpty()) {
                                    String[] parts = new String[]{keywors};
                                    SpannableStringBuilder builder = new SpannableStringBuilder(scope);
                                    for (String part : parts) {
                                        int index = scope.indexOf(part);
                                        while (index != -1) {
                                            int endIndex = index + part.length();
                                            builder.setSpan(new ForegroundColorSpan(Color.RED), index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            index = scope.indexOf(part, endIndex);
                                        }
                                    }
                                    tvScope.setText(builder);
                                } else {
                                    tvScope.setText(scope);
                                }

                                // A missing phone hides all three phone icons (call, export to
                                // contacts, copy), which keeps those onClick cases from acting on
                                // "-".
                                if(json.optJSONObject("data").optString("phone").equals("null")||json.optJSONObject("data").optString("phone").equals("")){
                                    tvPhone.setText("-");
                                    tv_call_phone.setVisibility(View.GONE);
                                    tv_contact_phone.setVisibility(View.GONE);
                                    tv_copy_phone.setVisibility(View.GONE);
                                }else{
                                    tvPhone.setText(json.optJSONObject("data").optString("phone"));
                                    tv_call_phone.setVisibility(View.VISIBLE);
                                    tv_contact_phone.setVisibility(View.VISIBLE);
                                    tv_copy_phone.setVisibility(View.VISIBLE);
                                }

                                // The second number only has a call icon; there is no copy or
                                // export action for it.
                                if(json.optJSONObject("data").optString("telephone").equals("null")||json.optJSONObject("data").optString("telephone").equals("")){
                                    tvTelephone.setText("-");
                                    tv_call_telephone.setVisibility(View.GONE);
                                }else{
                                    tvTelephone.setText(json.optJSONObject("data").optString("telephone"));
                                    tv_call_telephone.setVisibility(View.VISIBLE);
                                }

                                if(json.optJSONObject("data").optString("email").equals("null")||json.optJSONObject("data").optString("email").equals("")){
                                    tvEmail.setText("-");
                                    tv_copy_email.setVisibility(View.GONE);
                                }else{
                                    tvEmail.setText(json.optJSONObject("data").optString("email"));
                                    tv_copy_email.setVisibility(View.VISIBLE);
                                }

                                if(json.optJSONObject("data").optString("webSite").equals("null")||json.optJSONObject("data").optString("webSite").equals("")){
                                    tv_website.setText("-");
                                    tv_copy_website.setVisibility(View.GONE);
                                }else{
                                    tv_website.setText(json.optJSONObject("data").optString("webSite"));
                                    tv_copy_website.setVisibility(View.VISIBLE);
                                }

                                // The insured count comes from the intent extra, not from the
                                // response, and is shown with a "人" suffix.
                                String insured_num=getIntent().getStringExtra("insured_num");
                                insure_lb.setText(insured_num+"人");



                                // Only the literal text "null" hides the shareholder block; an
                                // empty array still shows it with zero columns.
                                if(json.optJSONObject("data").optString("shareList").equals("null")){
                                    ll_shareholder.setVisibility(View.GONE);
                                }else{

                                    ll_shareholder.setVisibility(View.VISIBLE);

                                    // parserResponse re-reads the whole body. Its items are
                                    // appended, so a second response would add to the entries
                                    // already shown.
                                    shareList.addAll(parserResponse(body));

                                    // The adapter is created once around shareList. setPhotos then
                                    // re-points it at the same list and refreshes the grid.
                                    if (myAdapter == null) {
                                        myAdapter = new MyAdapter(EnterpriseDetailActivity.this, shareList);
                                    }

                                    listView.setAdapter(myAdapter);
                                    myAdapter.setPhotos(shareList);

                                    // Each character of the label sits on its own line, followed
                                    // by the shareholder count.
                                    share_count_lb.setText("股\n东\n"+shareList.size());
                                    //set the width of the column
                                    int columnWidth = (int) (150 * getResources().getDisplayMetrics().density + 0.5f);
                                    int horizontalSpacing = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                                    int totalColumnWidth = (columnWidth + horizontalSpacing) * shareList.size();

                                    // The grid is given an explicit pixel width and one column per
                                    // shareholder, with no stretching. All items therefore sit in
                                    // one row as wide as the computed total.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                                    listView.setLayoutParams(params);

                                    //set the width of the column
                                    listView.setColumnWidth(columnWidth);

                                    //set the gap between the columns
                                    listView.setHorizontalSpacing(horizontalSpacing);

                                    //set the mode of spread
                                    listView.setStretchMode(GridView.NO_STRETCH);

                                    //set the number of columns
                                    listView.setNumColumns(shareList.size());

                                }


                            } else
                                showToast2(json.optString("message"));

                        } catch (JSONException e) {
                            // Reached when the body is not valid JSON; the loading overlay was
                            // already hidden above.
                            e.printStackTrace();
                            showToast2("数据加载失败，请稍后重试");

                        }
                    }
                });
            }
        });
    }


    /**
     * Binds ShareItem entries to the share_item layout. Each cell shows the initial, full name and
     * share rate.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<ShareItem> mDataList_;

        public MyAdapter(Context context, List<ShareItem> dataList) {
            mContext = context;
            mDataList_ = dataList;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the grid shows no cells.
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates the layout only when there is no recycled view. The holder is stored as the
            // view's tag so recycled views skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.share_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The large label shows the first character of the name, for example "Zhang" gives
            // "Z". A null or empty name shows "-".
            if(mDataList_.get(position).getName() == null) {
                viewHolder.big_lb.setText("-");
            } else {
                String s=mDataList_.get(position).getName();
                if(!s.isEmpty()){
                    viewHolder.big_lb.setText(s.substring(0,1));
                }else{
                    viewHolder.big_lb.setText("-");
                }

            }

            viewHolder.name_lb.setText(mDataList_.get(position).getName());

            viewHolder.rate_lb.setText(mDataList_.get(position).getSubRate());


            return convertView;
        }

        /**
         * Replaces the list reference and asks the grid to redraw from it.
         */
        public void setPhotos(List<ShareItem> dataList) {
            mDataList_ = dataList;
            notifyDataSetChanged();
        }

        /**
         * Caches the three labels of one share_item view.
         */
        public class ViewHolder {
            TextView name_lb,big_lb,rate_lb;


            public ViewHolder(View view) {
                big_lb=view.findViewById(R.id.big_lb);
                name_lb = view.findViewById(R.id.name_lb);
                rate_lb = view.findViewById(R.id.rate_lb);
            }
        }
    }

    /**
     * One shareholder entry. parserResponse builds each instance with JsonParser.fromJson from an
     * element of the "shareList" array.
     */
    public static class ShareItem implements Serializable {
        private String name;
        private String subRate;

        public String getName() {
            return name;
        }

        public String getSubRate(){
            return subRate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubRate(String subRate) {
            this.subRate = subRate;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Every case that acts on data first asks ActivityGuard.isBlocked and returns without
        // doing anything if it reports true.
        switch (v.getId()) {
            default:
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_code_copy:
                if(ActivityGuard.isBlocked(11, EnterpriseDetailActivity.this))  return;
                ClipboardManager cmb0 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed code, which is always a real value here, since the icon is
                // hidden when the field shows "-".
                cmb0.setPrimaryClip(ClipData.newPlainText("mail and password",tvUnifiedCode.getText().toString()));
                showToast2("已复制至剪贴板");
                break;


            // The phone field may hold several numbers separated by commas. In that case an action
            // sheet lists them, and the chosen position indexes the same list given to setItems.
            // For example, "123,456" lists two items, and picking the second dials "456". Parts
            // are not trimmed, so "123, 456" yields " 456".
            case R.id.tv_call_phone:
                if(ActivityGuard.isBlocked(1, EnterpriseDetailActivity.this))  return;
                String temp=tvPhone.getText().toString();
                //to detect if there are commas in the phone number
                if(temp.contains(",")){
                    //split the string by ","
                    List<String> finalList_view = Arrays.asList(temp.split(","));
                    ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(EnterpriseDetailActivity.this, new ActionSheetDialog.OnItemSelectListener() {
                        @Override
                        public void onSelectItem(String text, int position) {
                            // The dial click is reported only when a number is actually chosen,
                            // not when the sheet opens.
                            TrackEvents.reportDialClick();
                            String phones=finalList_view.get(position);
                            NavigationDialUtils.showDialChooser(EnterpriseDetailActivity.this,EnterpriseDetailActivity.this, phones);
                        }
                    });
                    mActionSheetDialog.setItems(finalList_view);
                    mActionSheetDialog.show();
                }else{
                    TrackEvents.reportDialClick();
                    NavigationDialUtils.showDialChooser(EnterpriseDetailActivity.this,EnterpriseDetailActivity.this, temp);
                }
                break;
            // Same single-or-choose flow as the phone case, applied to the telephone field.
            case R.id.tv_call_telephone:
                if(ActivityGuard.isBlocked(1, EnterpriseDetailActivity.this))  return;
                String temp1=tvTelephone.getText().toString();
                //to detect if there are commas in the phone number
                if(temp1.contains(",")){
                    List<String> finalList_view = Arrays.asList(temp1.split(","));


                    ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(EnterpriseDetailActivity.this, new ActionSheetDialog.OnItemSelectListener() {
                        @Override
                        public void onSelectItem(String text, int position) {
                            TrackEvents.reportDialClick();
                            String phones=finalList_view.get(position);
                            NavigationDialUtils.showDialChooser(EnterpriseDetailActivity.this,EnterpriseDetailActivity.this, phones);
                        }
                    });
                    mActionSheetDialog.setItems(finalList_view);
                    mActionSheetDialog.show();

                }else{
                    TrackEvents.reportDialClick();
                    NavigationDialUtils.showDialChooser(EnterpriseDetailActivity.this,EnterpriseDetailActivity.this, temp1);
                }
                break;

            // Exports the company name and a phone number to the device contacts, once both
            // contact permissions are granted.
            case R.id.tv_contact_phone:
                if(ActivityGuard.isBlocked(2, EnterpriseDetailActivity.this))  return;

                // A stored true flag is written by onDenied. When it is set and write access is
                // still missing, only the explanatory dialog is shown and no new request is made.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED&&PreferenceStore.get(Boolean.FALSE, Manifest.permission.WRITE_CONTACTS)){
                    PermissionUtils2.showPermissionDialog(this, "通讯录");
                }else{
                int writepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
                int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
                // The explanation banner appears only while a permission is missing and no denial
                // has ever been recorded. Both the grant and the deny paths hide it again.
                if (writepermission!= PackageManager.PERMISSION_GRANTED||readPermission!= PackageManager.PERMISSION_GRANTED) {
                    if(PreferenceStore.get(Manifest.permission.WRITE_CONTACTS)==null)
                        findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
                }


                String[] permissions = {Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS};
                PermissionUtils utils =
                        new PermissionUtils(permissions);
                utils.callback =
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {// 被允许

                                // The number is read when permission is granted, so it reflects
                                // the current text of the phone field.
                                String temp2=tvPhone.getText().toString();
                                //to detect if there are commas in the phone number
                                if(temp2.contains(",")){
                                    List<String> finalList_view = Arrays.asList(temp2.split(","));


                                    ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(EnterpriseDetailActivity.this, new ActionSheetDialog.OnItemSelectListener() {
                                        @Override
                                        public void onSelectItem(String text, int position) {

                                            // Builds a one-entry list pairing the displayed
                                            // company name with the chosen number.
                                            ArrayList<MapInfoEntity> contactList = new ArrayList<>();
                                            contactList.clear();
                                            MapInfoEntity entity = new MapInfoEntity();
                                            entity.setEntName(tvName.getText().toString());
                                            entity.setPhone(finalList_view.get(position));
                                            contactList.add(entity);


                                            // The contact write runs on a new thread. Its
                                            // completion listener hides the loading overlay and
                                            // confirms the export with a toast.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    CustomerServiceLauncher.exportContacts(EnterpriseDetailActivity.this, contactList, new CompletionListener() {
                                                        @Override
                                                        public void onComplete() {
                                                            //收起动画
                                                            llLoadingView.setVisibility(View.GONE);
                                                            //提示消息
                                                            showToast2("成功导出通讯录");
                                                        }
                                                    });
                                                }
                                            }).start();

                                            findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);

                                        }
                                    });
                                    mActionSheetDialog.setItems(finalList_view);
                                    mActionSheetDialog.show();

                                }else{

                                    ArrayList<MapInfoEntity> contactList = new ArrayList<>();
                                    contactList.clear();
                                    MapInfoEntity entity = new MapInfoEntity();
                                    entity.setEntName(tvName.getText().toString());
                                    entity.setPhone(temp2);
                                    contactList.add(entity);


                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CustomerServiceLauncher.exportContacts(EnterpriseDetailActivity.this, contactList, new CompletionListener() {
                                                @Override
                                                public void onComplete() {
                                                    //收起动画
                                                    llLoadingView.setVisibility(View.GONE);
                                                    //提示消息
                                                    showToast2("成功导出通讯录");
                                                }
                                            });
                                        }
                                    }).start();

                                }

                                // Hides the banner right after the export starts or the number
                                // sheet is shown, without waiting for the export to finish.
                                findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);



                            }



                            @Override
                            public void onDenied() {// 被拒绝
                                // Records the denial, so the next tap on the export icon takes the
                                // dialog-only branch above.
                                PreferenceStore.put(true, Manifest.permission.WRITE_CONTACTS);
                                findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                                PermissionUtils2.showPermissionDialog(EnterpriseDetailActivity.this, "通讯录");

                            }
                        };
                // Starts the permission request; the flow continues in the onGranted or onDenied
                // callback.
                utils.request();
            }

                break;

            // Copies the phone number. A comma-separated value is split as in the call case, and
            // only the chosen part goes to the clipboard.
            case R.id.tv_copy_phone:
                if(ActivityGuard.isBlocked(11, EnterpriseDetailActivity.this))  return;

                String temp3=tvPhone.getText().toString();
                //to detect if there are commas in the phone number
                if(temp3.contains(",")){
                    List<String> finalList_view = Arrays.asList(temp3.split(","));

                    ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(EnterpriseDetailActivity.this, new ActionSheetDialog.OnItemSelectListener() {
                        @Override
                        public void onSelectItem(String text, int position) {

                            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("mail and password", finalList_view.get(position)));
                            showToast2("已复制至剪贴板");
                        }
                    });
                    mActionSheetDialog.setItems(finalList_view);
                    mActionSheetDialog.show();

                }else{
                    ClipboardManager cmb2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb2.setPrimaryClip(ClipData.newPlainText("mail and password", temp3));
                    showToast2("已复制至剪贴板");
                }
                break;

            // The copy icons for email and website are visible only when their fields hold a
            // value, so the "-" placeholder is never copied.
            case R.id.tv_copy_email:
                if(ActivityGuard.isBlocked(11, EnterpriseDetailActivity.this))  return;
                ClipboardManager cmb3 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb3.setPrimaryClip(ClipData.newPlainText("mail and password",tvEmail.getText().toString()));
                showToast2("已复制至剪贴板");
                break;

            case R.id.tv_copy_website:
                if(ActivityGuard.isBlocked(11, EnterpriseDetailActivity.this))  return;
                ClipboardManager cmb4 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb4.setPrimaryClip(ClipData.newPlainText("mail and password",tv_website.getText().toString()));
                showToast2("已复制至剪贴板");
                break;
        }

    }

    /**
     * Registers this activity as the click handler for every icon that onClick handles, then
     * caches the views. shareList must exist before GetQgqyDetails runs, because the response
     * handler appends to it.
     */
    @SuppressLint({"MissingInflatedId", "WrongViewCast"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_detail);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_code_copy).setOnClickListener(this);
        findViewById(R.id.tv_call_phone).setOnClickListener(this);
        findViewById(R.id.tv_contact_phone).setOnClickListener(this);
        findViewById(R.id.tv_copy_phone).setOnClickListener(this);
        findViewById(R.id.tv_call_telephone).setOnClickListener(this);
        findViewById(R.id.tv_copy_email).setOnClickListener(this);
        findViewById(R.id.tv_copy_website).setOnClickListener(this);
        //hide the scrollview
        bg_scroll = findViewById(R.id.bg_scroll);
        // Kept hidden until a response arrives, so empty fields are never shown while loading.
        bg_scroll.setVisibility(View.GONE);



        //Basic Info
        tvName = findViewById(R.id.tv_name);
        tvLegalPerson = findViewById(R.id.tv_legalPerson);
        tvRegDate = findViewById(R.id.tv_regDate);
        tvOpenStatus = findViewById(R.id.tv_openStatus);
        tvCapital = findViewById(R.id.tv_capital);
        tvUnifiedCode = findViewById(R.id.tv_unifiedCode);
        tvArea = findViewById(R.id.tv_area);

        tvType = findViewById(R.id.tv_type);
        tvIndustry = findViewById(R.id.tv_industry);
        tvRegaddr = findViewById(R.id.tv_regaddr);
        ll_shareholder=findViewById(R.id.ll_shareholder);
        listView = findViewById(R.id.recycler_view);
        share_count_lb=findViewById(R.id.share_count_lb);
        insure_lb=findViewById(R.id.insure_lb);
        //scope
        tvScope = findViewById(R.id.tv_scope);

        //info of contact
        tvPhone = findViewById(R.id.tv_phone);
        tvTelephone = findViewById(R.id.tv_telephone);
        tv_code_copy=findViewById(R.id.tv_code_copy);
        tv_call_phone=findViewById(R.id.tv_call_phone);
        tv_contact_phone=findViewById(R.id.tv_contact_phone);
        tv_copy_phone=findViewById(R.id.tv_copy_phone);
        tv_call_telephone=findViewById(R.id.tv_call_telephone);
        tv_copy_email=findViewById(R.id.tv_copy_email);
        tv_copy_website=findViewById(R.id.tv_copy_website);
        tvEmail = findViewById(R.id.tv_email);
        tv_website = findViewById(R.id.tv_website);


        //Loading Animation
        llLoadingView = findViewById(R.id.ll_loadingView);
        ImageView iv = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        iv.setImageDrawable(loadingDrawable);
        // The drawable animates inside the overlay that GetQgqyDetails shows and the callbacks
        // hide.
        loadingDrawable.start();

        shareList = new ArrayList<>();
        GetQgqyDetails(getIntent().getStringExtra("ID"));


    }

    /**
     * Reapplies the status bar mode each time the screen becomes visible, not only at creation.
     */
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }




    /**
     * Parses the "data.shareList" array of a full response body into ShareItem objects. Empty
     * input, or a missing or empty array, gives an empty list. Any exception, including a missing
     * "data" object, ends parsing and returns the items collected up to that point: if the third
     * of three entries fails, two are returned.
     */
    public List<ShareItem> parserResponse(String json) {
        List<ShareItem> items = new ArrayList<>();
        JsonParser parser = new JsonParser();
        if (StringUtils.isEmpty(json))
            return items;
        try {
            JSONObject mainObject;
            JSONObject jsonObject;
            JSONArray myJsonArray;
            mainObject = new JSONObject(json);
            jsonObject = mainObject.optJSONObject("data");
            myJsonArray = jsonObject.optJSONArray("shareList");
            if (myJsonArray == null||myJsonArray.length() == 0) {
                return items;
            }
            for (int i = 0; i < myJsonArray.length(); i++) {
                items.add(parser.fromJson(ShareItem.class, myJsonArray.optJSONObject(i).toString()));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
