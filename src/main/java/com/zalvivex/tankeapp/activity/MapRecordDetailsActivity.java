/*
 * Shows the place rows of one saved map record, which is loaded by the "id" extra, and lets the
 * user filter, select and act on them. Two toggles (only rows with a phone, hide already exported
 * rows) are stored on the record, and dealWithData rebuilds listDatas from them each time. Per-row
 * taps reach the adapter's static itemChildClickListener, which mark and save the row and open
 * dial, navigation, customer, store-detail or contacts export flows. Bulk actions on checked rows
 * cover SMS, batched contacts export and Excel export. Exports run on worker threads and post
 * their results back with runOnUiThread.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.model.MapModel;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.CompletionListener;
import com.zalvivex.tankeapp.utils.ExcelUtil;
import com.zalvivex.tankeapp.utils.HuaweiReviewHelper;
import com.zalvivex.tankeapp.utils.MapModelRegistry;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.WeChatLauncher;
import com.zalvivex.tankeapp.widget.SwipeItemLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.adapter.MapDetailAdapter;

import support.CustomerServiceLauncher;
import helper.JsonTextBinder;

import dialog.ActionSheetDialog;

import app.home.ActivityGuard;

import loading.LoadingDrawable;

import app.dialog.PermissionUtils2;
import app.dialog.TipDialog;

import prefs.PreferenceStore;

import app.login.funnel.TrackEvents;

public class MapRecordDetailsActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView1;
    ImageView ivExport, ivPhone;
    /**
     * 1 when only rows that have a phone are listed, otherwise 0. It mirrors the record's
     * phone_status ("1" means on, and null or any other value means off), and dealWithData writes
     * it back.
     */
    int is_onlyPhone = 0;
    /**
     * 1 when exported rows are hidden. It mirrors export_status. While it is on, rows exported
     * from this screen are also removed from listDatas at once, so they disappear without a
     * reload.
     */
    int is_notDownloaded = 0;
    /**
     * Scratch list reused by several click handlers and cleared before each use. exportExcel
     * declares a local with the same name and never touches this field.
     */
    ArrayList<MapInfoEntity> exportData;
    List<List<MapInfoEntity>> tempList;
    MapDetailAdapter myMapAdapter;
    /**
     * Number of rows passed to each CustomerServiceLauncher.exportContacts call in exportContacts.
     */
    private static final int BATCH_SIZE = 200;
    /**
     * Built on the exportExcel worker thread and read later in the runnable it posts to the UI
     * thread.
     */
    String filePath = "";
    ImageView iv_selectall;
    TextView tv_selectall, tv_count;
    MapDataEntity mapDataEntity;
    MapDataDaoUtil mapDataDaoUtil;
    MapInfoDaoUtil mapInfoDaoUtil;
    /**
     * Comes from the "id" extra, defaulting to 0L. It is used to load the record in onCreate and
     * again in exportExcel to read the file title.
     */
    Long mapInfoId;
    /**
     * The list handed to MapDetailAdapter. Code here only changes it in place (clear, addAll,
     * remove, setCheck) and then notifies the adapter.
     */
    List<MapInfoEntity> listDatas;
    /**
     * dealWithData fills it with the filtered rows, and exportContacts clears it and refills it
     * with the rows picked for export. The completion code of exportContacts reads its size as the
     * exported count.
     */
    List<MapInfoEntity> tepArr;
    private Thread newThread;
    /**
     * Kept so onDestroy can tell whether the adapter's static listener is still this instance's
     * listener.
     */
    private MapDetailAdapter.OnItemChildClickListener itemChildClickListener;
    /**
     * Overlay shown while an export runs. It is hidden when the export completes and on every
     * onResume.
     */
    RelativeLayout llLoadingView;
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Handles the views registered in onCreate. Several branches first call
        // ActivityGuard.isBlocked with a numeric code and return at once when it reports true.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_phone:
                if (ActivityGuard.isBlocked(9, this))return;
                // Flips between 1 and 0. Any value other than 1 becomes 1.
                if (is_onlyPhone != 1){
                    is_onlyPhone = 1;
                }else {
                    is_onlyPhone = 0;
                }
                // dealWithData copies the toggle into mapDataEntity's status fields and rebuilds
                // the list. The update on the next line must follow it so the new status is saved
                // and the toggle survives reopening the record.
                dealWithData();
                mapDataDaoUtil.updateMapDataEntity(mapDataEntity);
                // Sets the select-all icon to its checked image whatever the rows' check flags now
                // are.
                iv_selectall.setImageResource(R.drawable.xq_xz_c);
                break;
            case R.id.iv_export:
                if (ActivityGuard.isBlocked(10, this))return;
                if (is_notDownloaded != 1){
                    is_notDownloaded = 1;
                }else {
                    is_notDownloaded = 0;
                }
                dealWithData();
                iv_selectall.setImageResource(R.drawable.xq_xz_c);
                mapDataDaoUtil.updateMapDataEntity(mapDataEntity);
                break;
            // Select-all works as a toggle. When every row is checked, all rows are unchecked.
            // Otherwise all rows are checked. For example, with 3 rows of which 2 are checked, all
            // 3 become checked and the count reads "3个".
            case R.id.ll_selectall:
                if (listDatas == null || listDatas.isEmpty()){
                    return;
                }
                //收集已选的企业
                ArrayList<MapInfoEntity> list = new ArrayList<>();
                for (int m = 0; m < listDatas.size(); m++) {
                    MapInfoEntity mapInfo = listDatas.get(m);
                    if (mapInfo.getIsCheck()){
                        list.add(mapInfo);
                    }
                }
                // Compares the number of checked rows with the total. Only an exact match takes
                // the uncheck-all branch.
                if (list.size() == listDatas.size()){
                    for (int m = 0; m < listDatas.size(); m++) {
                        listDatas.get(m).setCheck(false);
                    }
                    iv_selectall.setImageResource(R.drawable.xq_wxz_c);
                    tv_count.setText( "0个");
                }else {
                    for (int m = 0; m < listDatas.size(); m++) {
                        listDatas.get(m).setCheck(true);
                    }
                    iv_selectall.setImageResource(R.drawable.xq_xz_c);
                    tv_count.setText( listDatas.size() + "个");
                }
                if (listDatas.isEmpty()){
                    findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                }else {
                    findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                }
                myMapAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_sent_msg:
                // 审核模式下该功能不可用
                if (HuaweiReviewHelper.isHuaweiReviewing(this)) {
                    showToast2("该功能审核中，暂不可用");
                    return;
                }
                if (ActivityGuard.isBlocked(4, this))return;
                if (listDatas == null || listDatas.isEmpty()){
                    showToast2("请选择要发送短信的联系人");
                    return;
                }
                //收集已选的企业
                ArrayList<MapInfoEntity> smsTargets = new ArrayList<>();
                for (int m = 0; m < listDatas.size(); m++) {
                    MapInfoEntity mapInfo = listDatas.get(m);
                    if (mapInfo.getIsCheck()){
                        smsTargets.add(mapInfo);
                    }
                }
                // At least one row must be checked. The later isCheck loops repeat this test on
                // the same rows.
                if (smsTargets.isEmpty()){
                    showToast2("请选择要发送短信的联系人");
                    return;
                }
                // The "TYPE" extra chooses the route. When it is present, the phone list is stored
                // in PreferenceStore, a broadcast with the same action string is sent, and this
                // screen finishes. When it is absent, SendMessageActivity is opened with the
                // phones under "contacts".
                String type = getIntent().getStringExtra("TYPE");
                if (type != null){
                    exportData.clear();
                    boolean isCheck = false;
                    for (int m = 0; m < listDatas.size(); m++) {
                        if (listDatas.get(m).isCheck()){
                            isCheck= true;
                            exportData.add(listDatas.get(m));
                        }
                    }
                    if (!isCheck){
                        showToast2("请选择要发送短信的联系人");
                        return;
                    }
                    ArrayList<String> phones = new ArrayList<>();
                    for (int m = 0; m < exportData.size(); m++) {
                        String phone = exportData.get(m).getPhone();
                        if (phone != null){
                            // Keeps only numbers whose first character is '1'. For example,
                            // "13800000000" is kept, while "0211234567" and null are dropped, so
                            // the list can be shorter than the selection.
                            if (phone.startsWith("1")){
                                phones.add(phone);
                            }
                        }
                    }
                    PreferenceStore.put(phones,"短信群发");
                    sendBroadcast(new Intent("短信群发"));
                    finish();
                }else {
                    //收集选中的电话号码
                    exportData.clear();
                    boolean isCheck = false;
                    for (int m = 0; m < listDatas.size(); m++) {
                        if (listDatas.get(m).isCheck()){
                            isCheck= true;
                            exportData.add(listDatas.get(m));
                        }
                    }
                    if (!isCheck){
                        showToast2("请选择要发送短信的联系人");
                        return;
                    }
                    ArrayList<String> phones = new ArrayList<>();
                    for (int m = 0; m < exportData.size(); m++) {
                        String phone = exportData.get(m).getPhone();
                        if (phone != null){
                            if (phone.startsWith("1")){
                                phones.add(phone);
                            }
                        }
                    }
                    Intent intent = new Intent(this, SendMessageActivity.class);
                    intent.putStringArrayListExtra("contacts", phones);
                    startActivity(intent);
                }
                break;
            case R.id.ll_export:
                // Opens the export action sheet, which checks the selection itself.
                ExportDatas();
                break;
            case R.id.tv_export_form:
                if (ActivityGuard.isBlocked(2, this))return;
                if (listDatas == null || listDatas.isEmpty()){
                    showToast2("请选择要导出的联系人");
                    return;
                }
                //收集已选的企业
                ArrayList<MapInfoEntity> exportTargets = new ArrayList<>();
                for (int m = 0; m < listDatas.size(); m++) {
                    MapInfoEntity mapInfo = listDatas.get(m);
                    if (mapInfo.getIsCheck()){
                        exportTargets.add(mapInfo);
                    }
                }
                if (exportTargets.isEmpty()){
                    showToast2("请选择要导出的联系人");
                    return;
                }
                // exportExcel collects the checked rows again and starts the worker thread.
                exportExcel();
                break;
            case R.id.buy_btn:
                // The "tips_bar" argument is passed to BuyMemberActivity.newIntent as the source
                // of this purchase screen.
                startActivity(BuyMemberActivity.newIntent(this,"tips_bar"));
                break;
            default:
                break;
        }
    }

    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order matters: views and listeners first, then the DAOs and the record, then the
        // toggles from its status fields, then the adapter and row listener. dealWithData runs
        // last because it needs all of these.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_map_details);
        llLoadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);
        ImageView iv_shape_loading = (ImageView) findViewById(R.id.iv_shape_loading);
        // The loading drawable starts animating at once. Whether it is seen depends only on
        // llLoadingView's visibility.
        LoadingDrawable d = new LoadingDrawable();
        iv_shape_loading.setImageDrawable(d);
        d.start();
        ivExport = findViewById(R.id.iv_export);
        ivPhone = findViewById(R.id.iv_phone);
        recyclerView1 = findViewById(R.id.recycler_view1);
        exportData = new ArrayList<>();
        tempList = new ArrayList<>();
        iv_selectall = findViewById(R.id.iv_selectall);
        tv_selectall = findViewById(R.id.tv_selectall);
        tv_count = findViewById(R.id.tv_count);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);
        findViewById(R.id.ll_selectall).setOnClickListener(this);
        findViewById(R.id.ll_export).setOnClickListener(this);
        findViewById(R.id.tv_sent_msg).setOnClickListener(this);
        findViewById(R.id.tv_export_form).setOnClickListener(this);
        findViewById(R.id.iv_export).setOnClickListener(this);
        findViewById(R.id.iv_phone).setOnClickListener(this);
        findViewById(R.id.buy_btn).setOnClickListener(this);
        mapDataDaoUtil = new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);
        // With no "id" extra, 0L is used as the key.
        mapInfoId = getIntent().getLongExtra("id",0L);
        mapDataEntity = mapDataDaoUtil.queryMapDataEntityById(mapInfoId);
        // A null phone_status, or any value other than "1", leaves the filter off.
        if (mapDataEntity.getPhone_status() == null){
            ivPhone.setImageResource(R.drawable.xq_g);
            is_onlyPhone = 0;
        }else {
            if (mapDataEntity.getPhone_status().equals("1")){
                ivPhone.setImageResource(R.drawable.xq_kg);
                is_onlyPhone = 1;
            }else {
                ivPhone.setImageResource(R.drawable.xq_g);
                is_onlyPhone = 0;
            }
        }
        // export_status is read with the same rule: only "1" turns the hide-exported filter on.
        if (mapDataEntity.getExport_status() == null){
            ivExport.setImageResource(R.drawable.xq_g);
            is_notDownloaded = 0;
        }else {
            if (mapDataEntity.getExport_status().equals("1")){
                ivExport.setImageResource(R.drawable.xq_kg);
                is_notDownloaded = 1;
            }else {
                ivExport.setImageResource(R.drawable.xq_g);
                is_notDownloaded = 0;
            }
        }

        listDatas = new ArrayList<>();
        tepArr = new ArrayList<>();
        // tepArr first receives every row of the record. dealWithData at the end of onCreate
        // clears it and replaces it with the filtered rows.
        if (mapDataEntity != null){
            tepArr.addAll(mapDataEntity.getMapInfo());
        }
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        // isFindStoreRecord is evaluated once here, so the adapter gets the record's store flag
        // when it is built.
        myMapAdapter = new MapDetailAdapter(listDatas, isFindStoreRecord());
        recyclerView1.setAdapter(myMapAdapter);
        recyclerView1.addOnItemTouchListener(new SwipeItemLayout.SwipeListener(this));
        // The listener is stored in a static field on the adapter and also in this instance's
        // field for the check in onDestroy. The adapter calls it with the tapped child view, the
        // row position and a string that names the child, and this code branches on that string.
        MapDetailAdapter.itemChildClickListener = itemChildClickListener = new MapDetailAdapter.OnItemChildClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemChildClick(View view, int position, String name) {
                // Exports one row to contacts. When WRITE_CONTACTS is missing and the stored flag
                // under that permission's key is true (set by onDenied), only the permission
                // dialog is shown. Otherwise, when either contacts permission is missing and no
                // flag is stored, the explanation banner appears before the request.
                if (name.equals("ivDc")){
                    //使用导入功能
                    if (listDatas == null || listDatas.size() <= position){
                        return;
                    }
                    if (ActivityGuard.isBlocked(2, MapRecordDetailsActivity.this))return;
                    if (ContextCompat.checkSelfPermission(MapRecordDetailsActivity.this,
                            Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                            && PreferenceStore.get(false,
                            Manifest.permission.WRITE_CONTACTS)){
                        PermissionUtils2.showPermissionDialog(MapRecordDetailsActivity.this,"通讯录");
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(MapRecordDetailsActivity.this,
                            Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(MapRecordDetailsActivity.this,
                            Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED){
                        if (PreferenceStore.get(Manifest.permission.WRITE_CONTACTS)==null){
                            findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
                        }
                    }
                    //检测权限
                    String[] permissions = {Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS};

                    // The callback must be assigned before request() so the grant or denial result
                    // has somewhere to go.
                    PermissionUtils permissionUtils = new PermissionUtils(permissions);
                    permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The row is checked again because the permission result can arrive
                            // after the list has changed.
                            if (listDatas != null && listDatas.size() > position) {
                                exportData.clear();
                                // Keeps the text before the first hyphen. For example, "Shop-A-B"
                                // becomes "Shop", and a name with no hyphen is unchanged. The
                                // trimmed name is saved along with the export flag.
                                listDatas.get(position).setEntName(listDatas.get(position).getEntName().split("-")[0]);
                                listDatas.get(position).setExport(true);
                                exportData.add(listDatas.get(position));
                                mapInfoDaoUtil.updateMapInfoEntity(listDatas.get(position));
                                // With hide-exported on, the row leaves listDatas at once. The
                                // checked rows below are counted after the removal, so the count
                                // shown later matches the remaining rows.
                                if (is_notDownloaded == 1){
                                    listDatas.remove(position);
                                }
                                //收集已选的企业
                                ArrayList<MapInfoEntity> list = new ArrayList<>();
                                for (int m = 0; m < listDatas.size(); m++) {
                                    MapInfoEntity mapInfo = listDatas.get(m);
                                    if (mapInfo.getIsCheck()){
                                        list.add(mapInfo);
                                    }
                                }
                                // Only exportData, holding this single row, is exported. The UI
                                // update is posted with runOnUiThread, and the guide screen
                                // receives "count" as "1".
                                CustomerServiceLauncher.exportContacts(MapRecordDetailsActivity.this, exportData, new CompletionListener() {
                                    @Override
                                    public void onComplete() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                myMapAdapter.notifyItemChanged(position);
                                                llLoadingView.setVisibility(View.GONE);
                                                //更新选中状态
                                                tv_count.setText( list.size() + "个");
                                                myMapAdapter.notifyDataSetChanged();
                                                if (listDatas.isEmpty()){
                                                    findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                                                }else {
                                                    findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                                                }
                                                showToast2("成功导出通讯录");
                                                startActivity(new Intent(MapRecordDetailsActivity.this, OpenChatGuideActivity.class)
                                                        .putExtra("count", String.valueOf(1)));
                                            }
                                        });
                                    }
                                });
                                // The banner is hidden as soon as the export starts, without
                                // waiting for completion.
                                findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onDenied() {
                            // Storing true here makes the next tap take the early branch that only
                            // shows the permission dialog.
                            PreferenceStore.put(true,Manifest.permission.WRITE_CONTACTS);
                            findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                            PermissionUtils2.showPermissionDialog(MapRecordDetailsActivity.this,"通讯录");
                        }
                    };
                    permissionUtils.request();
                }else if (name.equals("ivJwx")){
                    if (listDatas == null || listDatas.size() <= position){
                        return;
                    }
                    String phone = listDatas.get(position).getPhone();
                    if (phone == null || phone.isEmpty()){
                        showToast2("暂无号码");
                        return;
                    }
                    // Users whose is_vip value is "0" are sent to the purchase screen. Any
                    // RuntimeException from the tracking call is swallowed, so a tracking failure
                    // cannot stop that screen from opening.
                    if (JsonTextBinder.valueEquals("is_vip","0")){//普通用户
                        try {
                            TrackEvents.reportBlocked(3);
                        } catch (RuntimeException e) {
                        }
                        BuyMemberActivity.start(MapRecordDetailsActivity.this, "blocked_".concat(app.login.funnel.BlockReason.category(3)));
                        return;
                    }
                    // When the confirm button is pressed, the phone is copied to the clipboard as
                    // plain text and WeChatLauncher.launch is called. A toast is shown if launch
                    // returns false.
                    TipDialog dialog = new TipDialog(MapRecordDetailsActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.dialog_btn_sure){
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", phone);
                                cm.setPrimaryClip(mClipData);
                                boolean isLaunched = WeChatLauncher.launch(MapRecordDetailsActivity.this);
                                if (!isLaunched) {
                                    showToast2("无法自动打开微信，请手动打开微信");
                                }
                            }
                        }
                    });
                    dialog.showTitle("\n温馨提示");
                    dialog.setTitleSizeDefault();
                    dialog.setMessage("已复制手机号，请粘贴到微信搜索框\n");
                    dialog.setMessageSize(15.0F);
                    dialog.setSureText("打开微信");
                    dialog.setCancelText("取消");
                    dialog.show();
                    //点击了微信就改变状态这里
                    if (listDatas != null && listDatas.size() > position) {
                        exportData.clear();
                        listDatas.get(position).setEntName(listDatas.get(position).getEntName().split("-")[0]);
                        listDatas.get(position).setIsWechat(true);
                        exportData.add(listDatas.get(position));
                        mapInfoDaoUtil.updateMapInfoEntity(listDatas.get(position));
                        myMapAdapter.notifyItemChanged(position);
                    }
                }else if (name.equals("ivBh")){
                    if (listDatas == null || listDatas.size() <= position){
                        return;
                    }
                    String bh = listDatas.get(position).getPhone();
                    if (bh == null || bh.isEmpty()){
                        showToast2("暂无号码");
                        return;
                    }
                    if (JsonTextBinder.valueEquals("is_vip","0")){//普通用户
                        try {
                            TrackEvents.reportBlocked(1);
                        } catch (RuntimeException e) {
                        }
                        BuyMemberActivity.start(MapRecordDetailsActivity.this, "blocked_".concat(app.login.funnel.BlockReason.category(1)));
                        return;
                    }

                    // The dial click is reported before the chooser opens. The row is then marked
                    // isCalled and saved right away, whatever the user picks in the chooser.
                    TrackEvents.reportDialClick();
                    NavigationDialUtils.showDialChooser(MapRecordDetailsActivity.this, MapRecordDetailsActivity.this, bh);
                    //点击了拨号就改变状态这里
                    if (listDatas != null && listDatas.size() > position) {
                        exportData.clear();
                        listDatas.get(position).setEntName(listDatas.get(position).getEntName().split("-")[0]);
                        listDatas.get(position).setIsCalled(true);
                        exportData.add(listDatas.get(position));
                        mapInfoDaoUtil.updateMapInfoEntity(listDatas.get(position));
                        myMapAdapter.notifyItemChanged(position);
                    }
                }else if (name.equals("iv_navIcon")){
                    //点击了导航也改变状态
                    if (listDatas == null || listDatas.size() <= position){
                        return;
                    }
                    // 找门店或热门客源的记录直接打开门店详情页
                    if ("找门店".equals(mapDataEntity.getSource())
                            || "热门客源".equals(mapDataEntity.getMark_name())) {
                        openStoreDetail(listDatas.get(position));
                        return;
                    }
                    if (ActivityGuard.isBlocked(7, MapRecordDetailsActivity.this)) return;
                    if (listDatas != null && listDatas.size() > position) {
                        // Latitude, longitude and the untrimmed name go to the chooser. The name
                        // is trimmed and the row marked isNav only afterwards.
                        NavigationDialUtils.showNavigationChooser(
                                listDatas.get(position).getLatitude(),
                                listDatas.get(position).getLongitude(),
                                MapRecordDetailsActivity.this,listDatas.get(position).getEntName());//列表或地图导航
                        exportData.clear();
                        listDatas.get(position).setEntName(listDatas.get(position).getEntName().split("-")[0]);
                        listDatas.get(position).setIsNav(true);
                        exportData.add(listDatas.get(position));
                        mapInfoDaoUtil.updateMapInfoEntity(listDatas.get(position));
                        myMapAdapter.notifyItemChanged(position);
                    }

                }else if (name.equals("ivCopy")){
                    if (listDatas == null || listDatas.size() <= position){
                        return;
                    }
                    String bh = listDatas.get(position).getPhone();
                    if (bh == null || bh.isEmpty()){
                        showToast2("暂无号码");
                        return;
                    }
                    //跳转到添加客户
                    if (ActivityGuard.isBlocked(6, MapRecordDetailsActivity.this))return;
                    // Opens CustomerAddActivity with the row's phone and name. The name is read
                    // before the hyphen trim below, so the extra carries the full name. The row is
                    // then marked isCRM and saved.
                    Intent intent = new Intent(MapRecordDetailsActivity.this, CustomerAddActivity.class);
                    intent.putExtra("phone",bh);
                    intent.putExtra("storeName",listDatas.get(position).getEntName());
                    startActivity(intent);
                    if (listDatas != null && listDatas.size() > position) {
                        exportData.clear();
                        listDatas.get(position).setEntName(listDatas.get(position).getEntName().split("-")[0]);
                        listDatas.get(position).setIsCRM(true);
                        exportData.add(listDatas.get(position));
                        mapInfoDaoUtil.updateMapInfoEntity(listDatas.get(position));
                        myMapAdapter.notifyItemChanged(position);
                    }
                }else if (name.equals("ivStorePhoto")) {
                    // 找门店来源的记录点击图片打开门店详情
                    if (listDatas == null || listDatas.size() <= position) {
                        return;
                    }
                    // Tapping the photo does anything only for store records, as decided by
                    // isFindStoreRecord.
                    if (isFindStoreRecord()) {
                        openStoreDetail(listDatas.get(position));
                    }
                }else if (name.equals("ivCheck")) {
                    // Flips this row's check flag and recounts all rows. The select-all icon shows
                    // as checked when at least one row is checked, unlike ll_selectall, which
                    // compares the count with the total.
                    if (listDatas.get(position).getIsCheck()) {
                        listDatas.get(position).setCheck(false);
                    } else {
                        listDatas.get(position).setCheck(true);
                    }
                    int count = 0;
                    for (int m = 0; m < listDatas.size(); m++) {
                        if (listDatas.get(m).getIsCheck()){
                            count++;
                        }
                    }
                    if (count > 0){
                        iv_selectall.setImageResource(R.drawable.xq_xz_c);
                    }else {
                        iv_selectall.setImageResource(R.drawable.xq_wxz_c);
                    }
                    tv_count.setText( count + "个");
                    if (listDatas.isEmpty()){
                        findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                    }else {
                        findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                    }
                    myMapAdapter.notifyItemChanged(position);
                }else if (name.equals("btnDelete")) {
                    // Deletion runs 150 ms after the tap on a Timer thread and is then posted to
                    // the UI thread. The tapped row is looked up again because the list can change
                    // during the delay.
                    final MapInfoEntity item = listDatas.get(position);
                    Timer timer = new Timer();//延时删除计时器
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling the Timer inside its only task ends the Timer's thread
                            // after this run.
                            timer.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int index = listDatas.indexOf(item);
                                    if (index < 0){
                                        return;
                                    }
                                    // Guard 8 is checked only after the delay, on the UI thread.
                                    if (ActivityGuard.isBlocked(8, MapRecordDetailsActivity.this))return;
                                    // The phone field is overwritten and the row saved before it
                                    // is deleted from the database and removed from listDatas. The
                                    // checked count is then recomputed over what remains.
                                    listDatas.get(index).setPhone("123456789");
                                    mapInfoDaoUtil.updateMapInfoEntity(listDatas.get(index));
                                    mapInfoDaoUtil.deleteMapInfoEntity(listDatas.get(index));
                                    listDatas.remove(index);
                                    myMapAdapter.notifyDataSetChanged();
                                    int count = 0;
                                    for (int m = 0; m < listDatas.size(); m++) {
                                        if (listDatas.get(m).getIsCheck()){
                                            count++;
                                        }
                                    }
                                    tv_count.setText( count + "个");
                                    if (listDatas.isEmpty()){
                                        findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                                    }else {
                                        findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                                    }
                                    // The "update_db_data" broadcast goes out only after the row
                                    // has left both the database and the list.
                                    sendBroadcast(new Intent("update_db_data"));
                                }
                            });
                        }
                    };
                    timer.schedule(timerTask, 150);
                }
            }
        };

        // tv_sent_msg is hidden when HuaweiReviewHelper.isReviewAllowed returns true and shown
        // otherwise.
        if (HuaweiReviewHelper.isReviewAllowed(this)) {
            findViewById(R.id.tv_sent_msg).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_sent_msg).setVisibility(View.VISIBLE);
        }

        dealWithData();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    final void handleContactsPermission(Runnable onGranted, Runnable onGuide) {
        // Uses the same permission gate as the per-row ivDc branch, with the actions passed in. In
        // the early branch, where permission is missing and the flag is stored, neither runnable
        // runs and only the dialog is shown. On grant, onGranted runs and the banner is hidden. On
        // denial, onGuide runs, then the banner is hidden and the dialog is shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                && PreferenceStore.get(false, Manifest.permission.WRITE_CONTACTS)) {
            PermissionUtils2.showPermissionDialog(this, "通讯录");
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (PreferenceStore.get(Manifest.permission.WRITE_CONTACTS) == null) {
                findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
            }
        }
        PermissionUtils permissionUtils = new PermissionUtils(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS});
        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                onGranted.run();
                findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
            }

            @Override
            public void onDenied() {
                onGuide.run();
                findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                PermissionUtils2.showPermissionDialog(MapRecordDetailsActivity.this, "通讯录");
            }
        };
        permissionUtils.request();
    }

    /**
     * Takes the first `limit` checked rows in list order. For example, with limit 10 and 15
     * checked rows, only the first 10 are taken. Each taken row is marked exported and saved on
     * the worker thread, and the rows are then sent in batches of BATCH_SIZE.
     */
    final void exportContacts(final int limit) {
        llLoadingView.setVisibility(View.VISIBLE);
        tepArr.clear();
        // The copy is made on the UI thread, so the worker loops over a fixed list while listDatas
        // may change. It holds the same entity objects, so setExport below is visible through
        // listDatas too.
        final List<MapInfoEntity> rows = new ArrayList<>(listDatas);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int m = 0; m < rows.size(); m++) {
                    if (rows.get(m).getIsCheck()) {
                        // The limit is checked before adding, so a limit of Integer.MAX_VALUE
                        // takes every checked row.
                        if (tepArr.size() >= limit) {
                            break;
                        }
                        tepArr.add(rows.get(m));
                        rows.get(m).setExport(true);
                        mapInfoDaoUtil.updateMapInfoEntity(rows.get(m));
                    }
                }
                final int total = tepArr.size();
                // Rounds up. For example, 450 rows give ceil(450/200) = 3 batches: [0,200),
                // [200,400) and [400,450). With 0 rows, no batch runs and no completion callback
                // fires.
                final int batches = (int) Math.ceil((double) total / BATCH_SIZE);
                for (int i = 0; i < batches; i++) {
                    int startIndex = i * BATCH_SIZE;
                    int endIndex = Math.min(startIndex + BATCH_SIZE, total);
                    // subList is a view over tepArr, so tepArr must not change while these batches
                    // are being exported.
                    List<MapInfoEntity> batch = tepArr.subList(startIndex, endIndex);
                    final boolean isLastBatch = (i == batches - 1);
                    CustomerServiceLauncher.exportContacts(MapRecordDetailsActivity.this, batch, new CompletionListener() {
                        @Override
                        public void onComplete() {
                            // Only the listener of the batch with the highest index updates the
                            // UI. Completions of the other batches do nothing.
                            if (isLastBatch) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llLoadingView.setVisibility(View.GONE);
                                        // With hide-exported on, every row whose export flag is
                                        // now set is dropped from listDatas. This includes the
                                        // rows just marked on the worker thread.
                                        if (is_notDownloaded == 1) {
                                            ArrayList<MapInfoEntity> newList = new ArrayList<>();
                                            for (int m = 0; m < listDatas.size(); m++) {
                                                if (!listDatas.get(m).getIsExport()) {
                                                    newList.add(listDatas.get(m));
                                                }
                                            }
                                            listDatas.clear();
                                            listDatas.addAll(newList);
                                        }
                                        ArrayList<MapInfoEntity> list = new ArrayList<>();
                                        for (int m = 0; m < listDatas.size(); m++) {
                                            if (listDatas.get(m).getIsCheck()) {
                                                list.add(listDatas.get(m));
                                            }
                                        }
                                        tv_count.setText(list.size() + "个");
                                        myMapAdapter.notifyDataSetChanged();
                                        if (listDatas.isEmpty()) {
                                            findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                                        } else {
                                            findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                                        }
                                        showToast2("成功导出通讯录");
                                        // The guide screen gets tepArr's size as read when this
                                        // runnable runs, as a string.
                                        startActivity(new Intent(MapRecordDetailsActivity.this, OpenChatGuideActivity.class)
                                                .putExtra("count", String.valueOf(tepArr.size())));
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void ExportDatas(){
        // Order of checks: the list must not be empty, then guard 2, then at least one row must be
        // checked. Only after that does the sheet open.
        if (listDatas == null || listDatas.isEmpty()){
            showToast2("请选择要导出的联系人");
            return;
        }
        if (ActivityGuard.isBlocked(2, this))return;
        //收集已选的企业
        ArrayList<MapInfoEntity> exportTargets = new ArrayList<>();
        for (int m = 0; m < listDatas.size(); m++) {
            MapInfoEntity mapInfo = listDatas.get(m);
            if (mapInfo.getIsCheck()){
                exportTargets.add(mapInfo);
            }
        }
        if (exportTargets.isEmpty()){
            showToast2("请选择要导出的联系人");
            return;
        }

        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(MapRecordDetailsActivity.this,
                new ActionSheetDialog.OnItemSelectListener(){
                    @Override
                    public void onSelectItem(String selectedItem, int position) {
                        // Positions follow the labels set below. 0 opens a tutorial web page in
                        // X5WebViewActivity. 1 and 2 export at most 10 or 20 checked rows. 3
                        // exports all checked rows. Each export goes through the contacts
                        // permission gate, and a denial stores the flag.
                        switch (position){
                            case 0://微信加人技巧
                                startActivity(new Intent(new Intent(MapRecordDetailsActivity.this, X5WebViewActivity.class)
                                        .putExtra("navigationItemtitle","微信加人技巧")
                                        .putExtra("url", "https://app.example/static/app/dist/#/course/1872b852ea6842bca0f801e4916879b2")));
                                break;
                            case 1://10个
                                handleContactsPermission(() -> exportContacts(10),
                                        () -> PreferenceStore.put(true, Manifest.permission.WRITE_CONTACTS));
                                break;
                            case 2://20个
                                handleContactsPermission(() -> exportContacts(20),
                                        () -> PreferenceStore.put(true, Manifest.permission.WRITE_CONTACTS));
                                break;
                            case 3://全部已选
                                handleContactsPermission(() -> exportContacts(Integer.MAX_VALUE),
                                        () -> PreferenceStore.put(true, Manifest.permission.WRITE_CONTACTS));
                                break;
                        }
                    }
                }
        );

        // Label order must stay in step with the switch positions above. The last label shows how
        // many rows were checked when the sheet opened.
        ArrayList<String> list = new ArrayList<>();
        list.add("微信加人技巧");
        list.add("10个");
        list.add("20个");
        list.add("已选 " +  exportTargets.size() + " 个");
        actionSheetDialog.setItems(list);
        actionSheetDialog.show();

    }

    private void exportExcel() {
        // Collects the checked rows on the UI thread into a local list. The worker thread only
        // reads this list, so later changes to listDatas do not affect the export.
        ArrayList<MapInfoEntity> exportData = new ArrayList<>();
        boolean isCheck = false;
        for (int m = 0; m < listDatas.size(); m++) {
            if (listDatas.get(m).isCheck()){
                isCheck= true;
                exportData.add(listDatas.get(m));
            }
        }
        if (!isCheck){
            showToast2("请选择要导出的对象");
            return;
        }
        llLoadingView.setVisibility(View.VISIBLE);

        newThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Files go into a fixed subfolder of the app's external cache directory, which is
                // created if it is missing.
                filePath = getExternalCacheDir().getAbsolutePath() + File.separator + "AndroidExcelDemo";

                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // android.icu.text.SimpleDateFormat needs API level 24 or higher. The pattern
                // gives the current date as year-month-day.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                // 格式化日期
                String formattedDate=inputFormat.format(new Date());
                // The file name is the record title read from a fresh database query, then a
                // space, the date and ".xlsx". A second export of the same record on the same day
                // deletes the earlier file first.
                String excelName = "/"+mapDataDaoUtil.queryMapDataEntityById(mapInfoId).getTitle()+" "+formattedDate+".xlsx";
                String[] title = { "*号码","公司","地址"};
                //设置导出路径
                filePath += excelName;

                File ff = new File(filePath);
                if (ff.exists()) {
                    ff.delete();
                }
                //创建文件
                ExcelUtil.initExcelFile(filePath, title);
                //写入实体类数据
                ExcelUtil.writeEntitiesToExcel(exportData, filePath,true);
                // Builds the models passed on to the next screen. Null phone, name or address
                // becomes "". Legal person is filled only when the record's type is 2.
                ArrayList<MapModel> mapModels = new ArrayList<>();
                for (int i = 0; i < exportData.size(); i++) {
                    String entName = exportData.get(i).getEntName();
                    String phone = exportData.get(i).getPhone();
                    String address = exportData.get(i).getRegAddr();
                    if (phone == null){
                        phone = "";
                    }
                    if (entName == null){
                        entName = "";
                    }
                    if (address == null){
                        address = "";
                    }
                    if (mapDataEntity.getType() == 2) {
                        mapModels.add(new MapModel(phone, entName, address, exportData.get(i).getLegalPerson()));
                    } else {
                        mapModels.add(new MapModel(phone, entName, address, ""));
                    }
                }
                try {
                    // The worker pauses for one second before handing off. An interrupt during the
                    // pause is rethrown as a RuntimeException on the worker thread, and the UI
                    // step then never runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // MapModelRegistry.mapModels is a static list that is cleared and refilled
                        // on the UI thread. ExcelDataActivity receives only the file path and a
                        // "type" flag that is true for type 2.
                        ArrayList<MapModel> ExcelModels = MapModelRegistry.mapModels;
                        ExcelModels.clear();
                        ExcelModels.addAll(mapModels);
                        Bundle bundle = new Bundle();
                        bundle.putString("file",filePath);
                        bundle.putBoolean("type",mapDataEntity.getType() == 2);
                        startActivity(new Intent(MapRecordDetailsActivity.this,ExcelDataActivity.class).putExtras(bundle));
                    }
                });
            }
        });
        newThread.start();

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        ArrayList<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_CONTACTS);
        }
    }
    public void dealwithPermiss(Activity activity, String permission){
        // The dialog appears only when shouldShowRequestPermissionRationale returns false. On
        // Android that covers a permission never requested and one denied with "don't ask again".
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
            AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle("操作提示")
                    .setMessage("注意：当前缺少必要权限！\n请点击“设置”-“权限”-打开所需权限\n最后点击两次后退按钮，即可返回")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens this app's page in system settings by passing a "package:" URI
                            // built from the activity's package name.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package",activity.getApplicationContext().getPackageName(),null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getPersimmions();
                        }
                    });
            dialog.show();
        }
    }

    private void dealWithData(){
        // Copies both toggles into their icons and into the record's status strings, "1" or "0".
        // Nothing is saved here; callers in onClick save the record afterwards.
        if (is_onlyPhone == 1){
            ivPhone.setImageResource(R.drawable.xq_kg);
            mapDataEntity.setPhone_status("1");
        }else {
            ivPhone.setImageResource(R.drawable.xq_g);
            mapDataEntity.setPhone_status("0");
        }

        if (is_notDownloaded == 1){
            ivExport.setImageResource(R.drawable.xq_kg);
            mapDataEntity.setExport_status("1");
        }else {
            ivExport.setImageResource(R.drawable.xq_g);
            mapDataEntity.setExport_status("0");
        }
        listDatas.clear();
        tepArr.clear();

        // Rebuilds the rows from the record's full list, applying both toggles. The fourth
        // argument is the same phone-only flag as the second. Check flags already on the entities
        // are kept.
        listDatas.addAll(CommonUtils.filterExportableContacts(
                mapDataEntity.getMapInfo(),
                is_onlyPhone == 1,
                is_notDownloaded == 1,
                is_onlyPhone == 1));
        // tepArr is copied before CustomerServiceLauncher.arrange runs on listDatas.
        tepArr.addAll(listDatas);
        CustomerServiceLauncher.arrange(listDatas);
        myMapAdapter.notifyDataSetChanged();
        // The count shows rows still checked after filtering. For example, if 5 rows were checked
        // but 2 are now filtered out, it reads "3个".
        int count = 0;
        for (int m = 0; m < listDatas.size(); m++) {
            if (listDatas.get(m).getIsCheck()){
                count++;
            }
        }
        tv_count.setText( count + "个");

        if (listDatas.isEmpty()){
            findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.tv_nodata).setVisibility(View.GONE);
        }
    }

    /** 判断是否是"找门店"记录 */
    final boolean isFindStoreRecord() {
        // Returns false when there is no record. Otherwise it returns true when either source or
        // mark_name equals "找门店". The constant is compared first, so null fields give false.
        return mapDataEntity != null && ("找门店".equals(mapDataEntity.getSource())
                || "找门店".equals(mapDataEntity.getMark_name()));
    }

    /** 打开门店详情，门店来源记录点击时复用 */
    final void openStoreDetail(com.zalvivex.tankeapp.dao.MapInfoEntity entity) {
        // Passes six extras from the row: title, phone, address, image URL, latitude and
        // longitude.
        android.content.Intent intent = new android.content.Intent(this, MapStoreResultDetailActivity.class);
        intent.putExtra("extra_title", entity.getEntName());
        intent.putExtra("extra_phone", entity.getPhone());
        intent.putExtra("extra_address", entity.getRegAddr());
        intent.putExtra("extra_image_url", entity.getCompanyImage());
        intent.putExtra("extra_latitude", entity.getLatitude());
        intent.putExtra("extra_longitude", entity.getLongitude());
        startActivity(intent);
    }

    private boolean isAppInstalled(String packageName) {
        try {
            // Returns true when PackageManager finds application info for the package, and false
            // when it throws NameNotFoundException.
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A PERMISSION_DENIED result counts as failure. An empty result array counts as success.
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
            }
        }
        if (allGranted){
            showToast2("通讯录授权成功");
            findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
        } else {
            // On failure, the settings dialog is offered for the first requested permission only.
            // The banner is hidden in both branches.
            dealwithPermiss(MapRecordDetailsActivity.this,permissions[0]);
            findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hiding the overlay on every resume clears it when the user comes back from screens
        // opened during an export, such as ExcelDataActivity or the guide screen.
        llLoadingView.setVisibility(View.GONE);
        String vip = SessionCache.getInstance().getString("is_vip");
        if (vip.equals("0")){
            // The tip bar shows when SessionCache's is_vip value is "0".
            findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.tv_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The static listener is cleared only if it still refers to this instance's listener. A
        // newer instance that has already replaced it keeps its own listener.
        if (MapDetailAdapter.itemChildClickListener == itemChildClickListener) {
            MapDetailAdapter.itemChildClickListener = null;
        }
        super.onDestroy();
    }
}
