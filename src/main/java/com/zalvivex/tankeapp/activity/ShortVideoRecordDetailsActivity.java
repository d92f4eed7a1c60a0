/*
 * Shows the contact rows of one saved map-data record, loaded through the "id" extra, in a
 * RecyclerView with two filter toggles (phone-only and not-yet-exported) whose state is stored on
 * the record. Each MapInfoEntity carries its own check flag, so selection lives on the rows
 * themselves. listDatas is the filtered list the adapter draws, and dealWithData rebuilds it from
 * the record's full row list whenever a filter changes. Checked rows can be written to the device
 * contacts in pages after a contacts permission flow, exported to an .xlsx file and previewed, or
 * passed as phone numbers to an SMS screen. The "type" extra decides which tab bar is shown and
 * whether contact export first asks how many rows to take.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MapDetailAdapter2;
import app.home.ActivityGuard;
import app.dialog.PermissionUtils2;
import support.CustomerServiceLauncher;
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
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.widget.SwipeItemLayout;

import dialog.ActionSheetDialog;

import prefs.PreferenceStore;

import loading.LoadingDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the click listener for every button bound in onCreate; onClick dispatches on the
 * view id, and row-level clicks arrive separately through the adapter's static child-click
 * listener.
 */
public class ShortVideoRecordDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the worker thread started by exportExcel; it is reassigned on every Excel export.
     */
    private Thread newThread;

    ImageView iv_selectall, iv_selectall1;
    private RelativeLayout tabBar1;
    private RelativeLayout tabBar;
    RelativeLayout llLoadingView;

    ImageView ivExport;
    ImageView ivPhone;


    RecyclerView recyclerView1;
    MapDataEntity mapDataEntity;

    List<List<MapInfoEntity>> tempList;
    MapInfoDaoUtil mapInfoDaoUtil;
    MapDataDaoUtil mapDataDaoUtil;
    /**
     * Record id taken from the "id" extra (0 when absent); onCreate loads the record with it, and
     * exportExcel reloads the record with it to read the title for the file name.
     */
    Long mapInfoId;

    /**
     * Filter flags that hold only 0 or 1; dealWithData mirrors them onto the record as
     * phone_status and export_status "1" or "0".
     */
    int is_onlyPhone = 0;
    int is_notDownloaded = 0;
    MapDetailAdapter2 myMapAdapter;
    /**
     * The adapter's backing list: code clears and refills this same instance rather than replacing
     * it, because the adapter keeps the reference it was given in onCreate.
     */
    List<MapInfoEntity> listDatas;
    List<MapInfoEntity> tepArr;
    /**
     * One-row buffer for the per-row export started from a row's export button.
     */
    ArrayList<MapInfoEntity> exportData;
    /**
     * Rows of the current bulk contacts export or SMS selection; exportContacts and the SMS branch
     * both clear and refill it.
     */
    ArrayList<MapInfoEntity> exportDatas;


    private String type;
    TextView tv_count;
    TextView tv_count1;

    /**
     * Built on the Excel worker thread: first as the directory path, then extended with the file
     * name, and finally read by the UI-thread runnable that opens the preview.
     */
    String filePath = "";
    /**
     * Applies both filter flags: sets the toggle icons, writes the flags into the record as
     * "1"/"0", then refills listDatas from the record's full MapInfo list through
     * CommonUtils.filterExportableContacts. is_onlyPhone is passed as both the second and the
     * fourth argument. The record is not saved here; the toggle handlers save it afterwards with
     * updateMapDataEntity. Because the check flags live on the entities, a row that was checked
     * before a filter change is still checked if it passes the new filter, and the counter
     * reflects that.
     */
    private void dealWithData(){
        if (is_onlyPhone == 1) {
            ivPhone.setImageResource(R.drawable.xq_kg);
            mapDataEntity.setPhone_status("1");
        } else {
            ivPhone.setImageResource(R.drawable.xq_g);
            mapDataEntity.setPhone_status("0");
        }
        if (is_notDownloaded == 1) {
            mapDataEntity.setExport_status("1");
            ivExport.setImageResource(R.drawable.xq_kg);
        } else {
            mapDataEntity.setExport_status("0");
            ivExport.setImageResource(R.drawable.xq_g);
        }

        // Both lists are cleared first so that a filter change replaces the previous result
        // instead of appending to it.
        listDatas.clear();
        tepArr.clear();
        listDatas.addAll(CommonUtils.filterExportableContacts(mapDataEntity.getMapInfo(),is_onlyPhone == 1,is_notDownloaded == 1,is_onlyPhone == 1));;

        // tepArr takes its copy before CustomerServiceLauncher.arrange is applied to listDatas.
        tepArr.addAll(listDatas);
        CustomerServiceLauncher.arrange(listDatas);
        myMapAdapter.notifyDataSetChanged();
        // Counts the checked rows among the visible ones, e.g. 3 checked rows out of 8 shown set
        // both counters to "3个".
        int selectCount = 0;
        for (int i = 0; i < listDatas.size(); i++) {
            MapInfoEntity mapInfoEntity = listDatas.get(i);
            if (mapInfoEntity.getIsCheck()) {
                selectCount++;
            }
        }
        tv_count.setText(selectCount + "个");
        tv_count1.setText(selectCount + "个");

        // Toggles the empty-state text so it matches the freshly filtered list.
        if (listDatas.isEmpty()) {
            findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_nodata).setVisibility(View.GONE);
        }

    }
    /**
     * Writes checked rows to the device contacts, taking at most maxCount of them. On a background
     * thread it walks listDatas in order, collects checked rows into exportDatas until the cap is
     * reached, marks each one exported and saves it. It then hands exportDatas to
     * CustomerServiceLauncher.exportContacts in pages of 200, and only when the last page reports
     * completion does it refresh the counters and list and open a guide screen. For example, 450
     * checked rows with no cap give pages of 200, 200 and 50.
     */
    final void exportContacts(final int maxCount) {
        // Shown before the worker starts; only the final completion callback below hides it again,
        // or onResume when the user returns to this screen.
        llLoadingView.setVisibility(View.VISIBLE);
        exportDatas.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < listDatas.size(); i++) {
                    MapInfoEntity mapInfoEntity = listDatas.get(i);
                    if (mapInfoEntity.getIsCheck()) {
                        // The cap is checked before adding, so with maxCount 10 exactly the first
                        // 10 checked rows in list order are exported and any later checked rows
                        // are left untouched.
                        if (exportDatas.size() >= maxCount) break;
                        exportDatas.add(listDatas.get(i));
                        listDatas.get(i).setExport(true);
                        mapInfoDaoUtil.updateMapInfoEntity(listDatas.get(i));
                    }
                }
                // With the "not downloaded" filter on, rows just marked as exported drop out of
                // the visible list. The list and the adapter are updated together on the UI
                // thread.
                if (is_notDownloaded == 1) {
                    // The filtered list is built on the worker thread, but listDatas is only
                    // swapped on the UI thread.
                    ArrayList<MapInfoEntity> newList = new ArrayList<>();
                    for (int i = 0; i < listDatas.size(); i++) {
                        if (!listDatas.get(i).getIsExport()) {
                            newList.add(listDatas.get(i));
                        }
                    }
                    runOnUiThread(() -> {
                        listDatas.clear();
                        listDatas.addAll(newList);
                        myMapAdapter.notifyDataSetChanged();
                    });
                }
                final int batchSize = 200;
                // Ceiling division: 450 rows / 200 = 2.25, which rounds up to 3 pages. Callers
                // only start an export after confirming that at least one row is checked, so there
                // is at least one page.
                int pageCount = (int) Math.ceil((double) exportDatas.size() / batchSize);
                // A one-element array lets the anonymous callbacks change the count. They lock on
                // it before incrementing, so each page's completion is counted exactly once and
                // only one of them sees the final value.
                final int[] processedBatches = {0};
                for (int page = 0; page < pageCount; page++) {
                    int fromIndex = page * batchSize;
                    int toIndex = Math.min(fromIndex + batchSize, exportDatas.size());
                    // pageList is a view into exportDatas, not a copy, so it reflects exportDatas
                    // only as long as that list is not cleared or resized.
                    List<MapInfoEntity> pageList = exportDatas.subList(fromIndex, toIndex);
                    CustomerServiceLauncher.exportContacts(ShortVideoRecordDetailsActivity.this, pageList, new CompletionListener() {
                        @Override
                        public void onComplete() {
                            synchronized (processedBatches) {
                                processedBatches[0]++;
                                // Equality with pageCount means every page has finished; earlier
                                // completions only bump the counter.
                                if (processedBatches[0] == pageCount) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            llLoadingView.setVisibility(View.GONE);
                                            // The counter is recomputed from the rows still shown,
                                            // which matters when the not-exported filter has just
                                            // removed the exported rows.
                                            ArrayList<MapInfoEntity> tempList = new ArrayList<>();
                                            for (MapInfoEntity mapInfoEntity : listDatas) {
                                                if (mapInfoEntity.getIsCheck()) {
                                                    tempList.add(mapInfoEntity);
                                                }
                                            }
                                            tv_count.setText(tempList.size() + "个");
                                            tv_count1.setText(tempList.size() + "个");
                                            myMapAdapter.notifyDataSetChanged();

                                            if (listDatas.isEmpty()) {
                                                findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                                            } else {
                                                findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                                            }

                                            // 添加完成后跳转到引导页面
                                            if (type.equals("1")){
                                                startActivity(new Intent(ShortVideoRecordDetailsActivity.this, OpenDouyinGuideActivity.class));
                                            }else {
                                                // The guide receives the number of rows actually
                                                // exported after the cap, as a string extra named
                                                // "count".
                                                startActivity(new Intent(ShortVideoRecordDetailsActivity.this, OpenChatGuideActivity.class).putExtra("count",String.valueOf(exportDatas.size())));
                                            }
                                            showToast2("成功导出通讯录");
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Exports the checked rows to an .xlsx file and opens a preview. It collects the checked rows
     * on the UI thread, then on a worker thread builds the path from the external cache dir plus
     * "AndroidExcelDemo", names the file "/<record title> <yyyy-MM-dd>.xlsx", and writes a
     * three-column header and the rows through ExcelUtil. It also builds a MapModel list, pauses
     * for one second, and then on the UI thread publishes the list and starts ExcelDataActivity.
     */
    private void exportExcel(){
        final ArrayList<MapInfoEntity> exportList = new ArrayList<>();
        boolean isSelect = false;
        for (int i = 0; i < listDatas.size(); i++) {
            MapInfoEntity mapInfoEntity = listDatas.get(i);
            if (mapInfoEntity.isCheck()) {
                exportList.add(listDatas.get(i));
                isSelect = true;
            }
        }
        // With nothing checked the user is told to make a selection, and neither the loading view
        // nor the worker thread is started.
        if (!isSelect) {
            showToast2("请选择要导出的对象");
            return;
        }
        llLoadingView.setVisibility(View.VISIBLE);
        newThread = new Thread(new Runnable() {
            public void run() {
                // Reset from the cache dir on every run, because a later step appends the file
                // name to this same field.
                filePath = getExternalCacheDir().getAbsolutePath() + File.separator + "AndroidExcelDemo";

                File dir = new File(filePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String dateString = simpleDateFormat.format(date);
                MapDataEntity titleEntity = mapDataDaoUtil.queryMapDataEntityById(mapInfoId);
                String fileName = "/" + titleEntity.getTitle() + " " + dateString + ".xlsx";
                String[] title = {"*号码", "公司", "地址"};
                filePath = filePath + fileName;
                File file = new File(filePath);
                // The name depends only on the record title and the day, so a second export of the
                // same record on the same day replaces the earlier file.
                if (file.exists()) {
                    file.delete();
                }
                ExcelUtil.initExcelFile(filePath, title);
                ExcelUtil.writeEntitiesToExcel(exportList, filePath, true);
                final ArrayList<MapModel> list = new ArrayList<>();
                for (int i = 0; i < exportList.size(); i++) {
                    // The "-" placeholder is set on the entity after the Excel rows have been
                    // written, so it reaches the MapModel list but not the file. These are the
                    // same objects listDatas holds, so the on-screen rows change as well, without
                    // being saved.
                    if (TextUtils.isEmpty(exportList.get(i).getRegAddr())) {
                        exportList.get(i).setRegAddr("-");
                    }
                    String entName = exportList.get(i).getEntName();
                    String phone = exportList.get(i).getPhone();
                    String regAddress = exportList.get(i).getRegAddr();
                    // Only type-2 records carry the legal person as the fourth MapModel field;
                    // every other type gets "". Null phone, name or address fields become "".
                    if (mapDataEntity.getType() == 2) {
                        list.add(new MapModel(phone == null ? "" : phone, entName == null ? "" : entName, regAddress == null ? "" : regAddress, exportList.get(i).getLegalPerson()));
                    } else {
                        list.add(new MapModel(phone == null ? "" : phone, entName == null ? "" : entName, regAddress == null ? "" : regAddress,""));
                    }
                }
                try {
                    // An interrupt during this pause is rethrown unchecked, which ends the worker
                    // before the preview screen is opened.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                ShortVideoRecordDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The row data is handed over through this static registry, which is
                        // cleared first so no earlier export's rows remain. Only the file path and
                        // a flag for whether the record is type 2 travel in the intent extras.
                        MapModelRegistry.mapModels.clear();
                        MapModelRegistry.mapModels.addAll(list);
                        Bundle bundle = new Bundle();
                        bundle.putString("file", filePath);
                        bundle.putBoolean("type", mapDataEntity.getType() == 2);
                        startActivity(new Intent(ShortVideoRecordDetailsActivity.this, ExcelDataActivity.class).putExtras(bundle));
                    }
                });
            }
        });
        newThread.start();


    }
    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {
        ArrayList<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_CONTACTS);
        }
    }

    /**
     * Runs one of two callbacks after the contacts permission check. If WRITE_CONTACTS is not
     * granted and the flag read from PreferenceStore under WRITE_CONTACTS is set, it only shows
     * the settings dialog and stops. Otherwise it may show the explanation banner and then
     * requests both contact permissions through PermissionUtils. Every caller passes a denial
     * callback that stores true under WRITE_CONTACTS, so after one denial the next attempt goes
     * straight to the dialog branch.
     */
    final void handleContactsPermission(Runnable onPermissionGranted, Runnable onPermissionDenied) {
        if (
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED &&
                        PreferenceStore.get(false, Manifest.permission.WRITE_CONTACTS)) {
            PermissionUtils2.showPermissionDialog(this, "通讯录");
            return;
        }
        int permissionWriteContact = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
        int permissionReadContact = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);

        if ((permissionWriteContact != PackageManager.PERMISSION_GRANTED || permissionReadContact != PackageManager.PERMISSION_GRANTED)) {
            // The banner appears only while either permission is missing and nothing has been
            // stored under WRITE_CONTACTS yet.
            if (PreferenceStore.get(Manifest.permission.WRITE_CONTACTS) == null) {
                findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
            }
        }
        final String[] permissions = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};

        // 请求权限
        PermissionUtils permissionUtils = new PermissionUtils(permissions);
        // The callback is attached before request() runs. Both outcomes hide the banner, and the
        // granted path runs the caller's action before hiding it.
        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // 处理权限已通过的逻辑
                onPermissionGranted.run();
                findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);

            }

            @Override
            public void onDenied() {
                // 处理权限被拒绝的逻辑
                onPermissionDenied.run();
                findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                PermissionUtils2.showPermissionDialog(ShortVideoRecordDetailsActivity.this, "通讯录");
            }
        };
        permissionUtils.request();
    }
    // 权限处理
    public void dealwithPermiss(Activity activity, String permissionName) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)) {
            new AlertDialog.Builder(this).setTitle("操作提示")
                    .setMessage("注意：当前缺少必要权限！\n请点击“设置”-“权限”-打开所需权限\n最后点击两次后退按钮，即可返回")//设置显示的内容
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {//添加确定按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
                @Override
                public void onClick(DialogInterface dialog, int which) {//响应事件
                    getPersimmions();
                }
            }).show();
        }
    }
    /**
     * The ActivityGuard ids used here are 10 for the not-exported toggle, 9 for the phone toggle,
     * 2 for both exports and 4 for SMS; row deletion uses 8.
     */
    @SuppressLint({"WrongConstant", "NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_export:
                // When ActivityGuard.isBlocked returns true, the action is abandoned before any state
                // changes. The same rule applies to every guarded action below.
                if(ActivityGuard.isBlocked(10, this)) {
                    return;
                }

                // Flips the flag, refilters the list, resets the select-all icon and saves the
                // record, so the filter choice is restored from phone_status/export_status the
                // next time this record opens.
                if (is_notDownloaded != 1) {
                    is_notDownloaded = 1;
                } else {
                    is_notDownloaded = 0;
                }
                dealWithData();
                iv_selectall.setImageResource(R.drawable.xq_xz_c);
                mapDataDaoUtil.updateMapDataEntity(mapDataEntity);
                break;
            case R.id.iv_phone:
                if(ActivityGuard.isBlocked(9, this)) {
                    return;
                }

                if (is_onlyPhone != 1) {
                    is_onlyPhone = 1;
                } else {
                    is_onlyPhone = 0;
                }
                dealWithData();
                iv_selectall.setImageResource(R.drawable.xq_xz_c);
                mapDataDaoUtil.updateMapDataEntity(mapDataEntity);
                break;
            case R.id.ll_selectall:
            case R.id.ll_selectall1:
                ArrayList<MapInfoEntity> listCheck = new ArrayList<>();
                for (int i = 0; i < listDatas.size(); i++) {
                    MapInfoEntity mapInfoEntity = listDatas.get(i);
                    if (mapInfoEntity.getIsCheck()) {
                        listCheck.add(mapInfoEntity);
                    }
                }
                // Select-all toggle. If every visible row is checked it clears them all; otherwise
                // it checks them all. For example, 3 of 5 checked becomes 5 of 5 with the counter
                // at "5个". An empty list compares 0 == 0 and takes the clearing branch, showing
                // "0个".
                if (listCheck.size() == listDatas.size()) {
                    for (int i = 0; i < listDatas.size(); i++) {
                        listDatas.get(i).setCheck(false);
                    }
                    iv_selectall.setImageResource(R.drawable.xq_wxz_c);
                    iv_selectall1.setImageResource(R.drawable.xq_wxz_c);
                    tv_count.setText("0个");
                    tv_count1.setText("0个");
                } else {
                    for (int i = 0; i < listDatas.size(); i++) {
                        listDatas.get(i).setCheck(true);
                    }
                    iv_selectall.setImageResource(R.drawable.xq_xz_c);
                    iv_selectall1.setImageResource(R.drawable.xq_xz_c);
                    tv_count.setText(listDatas.size() + "个");
                    tv_count1.setText(listDatas.size() + "个");
                }
                myMapAdapter.notifyDataSetChanged();
                if (listDatas.isEmpty()) {
                    findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                }
                break;
            // Bulk export to contacts: type "1" exports every checked row once permission is
            // granted, while other types first choose a cap in showExportDialog.
            case R.id.ll_export:
            case R.id.ll_export1:
                if(ActivityGuard.isBlocked(2, this)) {
                    return;
                }

                // 导出通讯录
                ArrayList<MapInfoEntity> checkedRows = new ArrayList<>();
                boolean anySelected = false;
                for (int i = 0; i < listDatas.size(); i++) {
                    MapInfoEntity mapInfoEntity = listDatas.get(i);
                    if (mapInfoEntity.getIsCheck()) {
                        checkedRows.add(mapInfoEntity);
                        anySelected = true;
                    }
                }
                if (!anySelected) {
                    showToast2("请选择要导出的联系人");
                    llLoadingView.setVisibility(View.GONE);
                    return;
                }
                if (type.equals("1")) {
                    handleContactsPermission(()->{
                        exportContacts(Integer.MAX_VALUE);
                    },()->{
                        PreferenceStore.put(true, Manifest.permission.WRITE_CONTACTS);
                    });
                } else {
                    showExportDialog();
                }
                break;
            // The review-status check comes before the guard, so while the review is in progress
            // the guard is never consulted.
            case R.id.tv_sent_msg:
                // 群发短信
                if (HuaweiReviewHelper.isHuaweiReviewing(this)) {
                    showToast2("该功能审核中，暂不可用");
                    return;
                }
                if(ActivityGuard.isBlocked(4, this)) {
                    return;
                }

                // exportDatas is the same list exportContacts fills, so starting SMS replaces
                // whatever the last export left in it.
                exportDatas.clear();
                boolean anyChecked = false;
                for (int i = 0; i < listDatas.size(); i++) {
                    MapInfoEntity mapInfoEntity = listDatas.get(i);
                    if (mapInfoEntity.isCheck()) {
                        exportDatas.add(listDatas.get(i));
                        anyChecked = true;
                    }
                }
                if (!anyChecked) {
                    showToast2("请选择要发送短信的联系人");
                    return;
                }
                ArrayList<String> phoneList = new ArrayList<>();
                for (int i = 0; i < exportDatas.size(); i++) {
                    String phone = exportDatas.get(i).getPhone();
                    // Only numbers that start with "1" are passed, e.g. "13800000000" is kept and
                    // "02100000000" or a null phone is dropped. If none qualify, the SMS screen is
                    // still opened with an empty list.
                    if (phone != null && phone.startsWith("1")) {
                        phoneList.add(phone);
                    }
                }
                Intent sendMessageIntent = new Intent(ShortVideoRecordDetailsActivity.this, SendMessageActivity.class);
                sendMessageIntent.putStringArrayListExtra("contacts", phoneList);
                startActivity(sendMessageIntent);

                break;
            // The Excel export uses the same guard id (2) as the contacts export.
            case R.id.tv_export_form:
                if(ActivityGuard.isBlocked(2, this)) {
                    return;
                }
                exportExcel();


                break;
            case R.id.buy_btn:
                startActivity(BuyMemberActivity.newIntent(this, "tips_bar"));
                break;

        }
    }
    /**
     * Binds the views and click handlers, loads the record named by the "id" extra, and restores
     * both filter flags from the record's stored status strings, where null or anything but "1"
     * counts as off. It then sets up the adapter over listDatas, installs the row click handling,
     * and finally calls dealWithData to fill the list.
     */
    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortvideo_record_map_details);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ivExport = findViewById(R.id.iv_export);
        ivPhone = findViewById(R.id.iv_phone);

        // Both export buffers are created here, before any click handler can reach them.
        exportDatas = new ArrayList<>();

        recyclerView1 = findViewById(R.id.recycler_view1);
        exportData = new ArrayList<>();
        ImageView ivLoading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        ivLoading.setImageDrawable(loadingDrawable);
        // The loading drawable starts animating now, but it is only seen while llLoadingView is
        // visible.
        loadingDrawable.start();

        tempList = new ArrayList<>();

        iv_selectall = findViewById(R.id.iv_selectall);
        iv_selectall1 = findViewById(R.id.iv_selectall1);

        tabBar = findViewById(R.id.tabBar);
        tabBar1 = findViewById(R.id.tabBar1);
        tv_count = findViewById(R.id.tv_count);
        tv_count1 = findViewById(R.id.tv_count1);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);

        findViewById(R.id.ll_selectall).setOnClickListener(this);
        findViewById(R.id.ll_selectall1).setOnClickListener(this);

        findViewById(R.id.iv_export).setOnClickListener(this);
        findViewById(R.id.iv_phone).setOnClickListener(this);

        findViewById(R.id.ll_export).setOnClickListener(this);
        findViewById(R.id.ll_export1).setOnClickListener(this);
        findViewById(R.id.tv_sent_msg).setOnClickListener(this);
        findViewById(R.id.tv_export_form).setOnClickListener(this);
        findViewById(R.id.buy_btn).setOnClickListener(this);

        mapDataDaoUtil = new MapDataDaoUtil(ShortVideoRecordDetailsActivity.this);
        mapInfoDaoUtil = new MapInfoDaoUtil(ShortVideoRecordDetailsActivity.this);
        mapInfoId = getIntent().getLongExtra("id", 0L);

        mapDataEntity = mapDataDaoUtil.queryMapDataEntityById(mapInfoId);
        // The SMS button is hidden whenever isReviewAllowed returns true.
        if (HuaweiReviewHelper.isReviewAllowed(this)) {
            findViewById(R.id.tv_sent_msg).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_sent_msg).setVisibility(View.VISIBLE);
        }

        type = getIntent().getStringExtra("type");

        // Type "1" shows tabBar and hides tabBar1; any other type shows tabBar1 instead.
        if (type.equals("1")) {
            tabBar.setVisibility(View.VISIBLE);
            tabBar1.setVisibility(View.GONE);
        } else {
            tabBar.setVisibility(View.GONE);
            tabBar1.setVisibility(View.VISIBLE);
        }

        // Rebuilds the toggle state from the saved record so that dealWithData at the end of
        // onCreate filters with the same choices as last time.
        if (mapDataEntity.getPhone_status() == null) {
            ivPhone.setImageResource(R.drawable.xq_g);
            is_onlyPhone = 0;
        } else {
            if (mapDataEntity.getPhone_status().equals("1")) {
                ivPhone.setImageResource(R.drawable.xq_kg);
                is_onlyPhone = 1;
            } else {
                ivPhone.setImageResource(R.drawable.xq_g);
                is_onlyPhone = 0;
            }
        }

        if (mapDataEntity.getExport_status() == null) {
            ivExport.setImageResource(R.drawable.xq_g);
            is_notDownloaded = 0;
        } else {
            if (mapDataEntity.getExport_status().equals("1")) {
                ivExport.setImageResource(R.drawable.xq_kg);
                is_notDownloaded = 1;
            } else {
                ivExport.setImageResource(R.drawable.xq_g);
                is_notDownloaded = 0;
            }
        }
        listDatas = new ArrayList<>();
        tepArr = new ArrayList<>();
        // tepArr is seeded with the unfiltered rows here, but dealWithData clears it and refills
        // it with the filtered rows before the screen is shown.
        if (mapDataEntity != null) {
            tepArr.addAll(mapDataEntity.getMapInfo());
        }
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The adapter receives the still-empty listDatas instance, and later in-place changes to
        // that list are what it displays.
        myMapAdapter = new MapDetailAdapter2(listDatas);
        recyclerView1.setAdapter(myMapAdapter);
        recyclerView1.addOnItemTouchListener(new SwipeItemLayout.SwipeListener(this));
        // The listener is assigned to a static field on MapDetailAdapter2, so whatever this
        // assignment installs stays in effect for that class until it is assigned again.
        MapDetailAdapter2.onItemChildClickListener = new MapDetailAdapter2.OnItemChildClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemChildClick(View view, int position, String tag) {
                // Per-row export to contacts. It repeats the permission steps of
                // handleContactsPermission inline, and its denial path stores the flag itself.
                // Once permission is granted it exports only the clicked row.
                if (tag.equals("ivDc")) {
                    if(ActivityGuard.isBlocked(2, ShortVideoRecordDetailsActivity.this)) {
                        return;
                    }

                    if (ContextCompat.checkSelfPermission(ShortVideoRecordDetailsActivity.this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED &&
                            PreferenceStore.get(false, Manifest.permission.WRITE_CONTACTS)) {
                        PermissionUtils2.showPermissionDialog(ShortVideoRecordDetailsActivity.this, "通讯录");
                        return;
                    }
                    int permissionWriteContact = ContextCompat.checkSelfPermission(ShortVideoRecordDetailsActivity.this, Manifest.permission.WRITE_CONTACTS);
                    int permissionReadContact = ContextCompat.checkSelfPermission(ShortVideoRecordDetailsActivity.this, Manifest.permission.READ_CONTACTS);

                    if ((permissionWriteContact != PackageManager.PERMISSION_GRANTED || permissionReadContact != PackageManager.PERMISSION_GRANTED)) {
                        if (PreferenceStore.get(Manifest.permission.WRITE_CONTACTS) == null) {
                            findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
                        }
                    }
                    final String[] permissions = {Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};

                    // 请求权限
                    PermissionUtils permissionUtils = new PermissionUtils(permissions);
                    permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // 处理权限已通过的逻辑

                            if (listDatas == null || listDatas.size() <= position) {
                                return;
                            }
                            exportData.clear();
                            if (listDatas.get(position).getEntName() != null) {
                                // Keeps the text before the first "-", e.g. "Shop-Branch 2"
                                // becomes "Shop". The trimmed name is saved by the update below,
                                // together with the exported mark.
                                listDatas.get(position).setEntName(listDatas.get(position).getEntName().split("-")[0]);
                            }

                            listDatas.get(position).setExport(true);
                            exportData.add(listDatas.get(position));

                            mapInfoDaoUtil.updateMapInfoEntity(listDatas.get(position));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    CustomerServiceLauncher.exportContacts(ShortVideoRecordDetailsActivity.this, exportData, new CompletionListener() {
                                        @Override
                                        public void onComplete() {
                                            llLoadingView.setVisibility(View.GONE);
                                            showToast2("已导出");
                                            // Refreshes only the exported row, so its exported
                                            // state shows without redrawing the whole list.
                                            myMapAdapter.notifyItemChanged(position);
                                        }
                                    });
                                }
                            }).start();
                            findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);

                        }

                        @Override
                        public void onDenied() {
                            PreferenceStore.put(true, Manifest.permission.WRITE_CONTACTS);
                            findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                            PermissionUtils2.showPermissionDialog(ShortVideoRecordDetailsActivity.this, "通讯录");

                        }
                    };
                    permissionUtils.request();
                } else if (tag.equals("ivCheck")) {
                    // Toggles one row and recounts every visible row. The select-all icons show
                    // the checked image as soon as any row is checked, e.g. 1 of 5, and return to
                    // unchecked only at 0.
                    boolean select = listDatas.get(position).getIsCheck();
                    if (select) {
                        listDatas.get(position).setCheck(false);
                    } else {
                        listDatas.get(position).setCheck(true);
                    }
                    int selectCount = 0;
                    for (int i = 0; i < listDatas.size(); i++) {
                        if (listDatas.get(i).getIsCheck()) {
                            selectCount++;
                        }
                    }
                    if (selectCount > 0) {
                        iv_selectall.setImageResource(R.drawable.xq_xz_c);
                        iv_selectall1.setImageResource(R.drawable.xq_xz_c);
                    } else {
                        iv_selectall.setImageResource(R.drawable.xq_wxz_c);
                        iv_selectall1.setImageResource(R.drawable.xq_wxz_c);
                    }
                    tv_count.setText(selectCount + "个");
                    tv_count1.setText(selectCount + "个");
                    if (listDatas.isEmpty()) {
                        findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                    }
                    myMapAdapter.notifyItemChanged(position);
                } else if (tag.equals("btnDelete")) {
                    // Deletion runs 150 ms later on the UI thread, using the row captured
                    // when it was clicked; a row already removed is skipped.
                    final Timer timer = new Timer();
                    // Capturing the entity instead of relying on the position means the deletion
                    // still hits the intended row even if the list order changes before the timer
                    // fires.
                    final MapInfoEntity item = listDatas.get(position);
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // The timer is cancelled inside its only task, so its background
                            // thread ends after this single run.
                            timer.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The guard is checked when the deletion actually runs, after
                                    // the delay, so a blocked deletion leaves both the row and the
                                    // database untouched.
                                    if(ActivityGuard.isBlocked(8, ShortVideoRecordDetailsActivity.this)) {
                                        return;
                                    }
                                    int index = listDatas.indexOf(item);
                                    if (index < 0) {
                                        return;
                                    }
                                    // The phone field is overwritten and saved before the row is
                                    // deleted from the database and removed from the list.
                                    listDatas.get(index).setPhone("123456789");
                                    mapInfoDaoUtil.updateMapInfoEntity(listDatas.get(index));
                                    mapInfoDaoUtil.deleteMapInfoEntity(listDatas.get(index));
                                    listDatas.remove(index);
                                    myMapAdapter.notifyDataSetChanged();

                                    int selectCount = 0;
                                    for (int i = 0; i < listDatas.size(); i++) {
                                        if (listDatas.get(i).getIsCheck()) {
                                            selectCount++;
                                        }
                                    }
                                    tv_count.setText(selectCount + "个");
                                    tv_count1.setText(selectCount + "个");


                                    if (listDatas.isEmpty()) {
                                        findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                                    } else {
                                        findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                                    }
                                    // After the list and counters are updated, an "update_db_data"
                                    // broadcast is sent.
                                    sendBroadcast(new Intent("update_db_data"));
                                }
                            });
                        }
                    };
                    // Delay of 150 ms before the deletion task runs.
                    timer.schedule(timerTask, 150);
                }
            }
        };
        dealWithData();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // result turns false as soon as any entry in grantResults is a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 检查权限请求的结果
        boolean result = true;
        // An empty result array, which the platform delivers when the request is interrupted,
        // leaves result true.
        for (int g : grantResults)
            if (g == PackageManager.PERMISSION_DENIED) {
                result = false;
                break;
            }
        // Both branches hide the banner. Only the denial branch can show the settings dialog, and
        // it checks the rationale state of the first permission in the request.
        if (result) {
            // 权限被授予
            showToast2("通讯录授权成功");
            findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
        } else {
            // 权限被拒绝
            dealwithPermiss(this, permissions[0]);
            findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
        }
    }
    /**
     * Hides the loading view on every resume, so one left visible while another screen was on top
     * is cleared on return. The tip is shown only when the cached "is_vip" value equals "0".
     */
    @Override
    public void onResume() {
        super.onResume();
        llLoadingView.setVisibility(View.GONE);
        String vip = SessionCache.getInstance().getString("is_vip");
        if (vip.equals("0")) {
            findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_tip).setVisibility(View.GONE);
        }
    }
    /**
     * Offers four entries: position 0 opens a tips page in X5WebViewActivity, and positions 1, 2
     * and 3 export with a cap of 10, 20 or unlimited after the permission flow. For example,
     * choosing "20个" with 35 rows checked exports the first 20 checked rows in list order.
     */
    public void showExportDialog() {
        ArrayList<String> list = new ArrayList<>();
        list.add("微信加人技巧");
        list.add("10个");
        list.add("20个");
        list.add("全部");

        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, new ActionSheetDialog.OnItemSelectListener() {
            @Override
            public void onSelectItem(String item, int position) {
                switch (position) {
                    case 1:
                        handleContactsPermission(()->{
                            exportContacts(10);
                        },()->{
                            PreferenceStore.put(true, Manifest.permission.WRITE_CONTACTS);
                        });
                        break;
                    case 2:
                        handleContactsPermission(()->{
                            exportContacts(20);
                        },()->{
                            PreferenceStore.put(true, Manifest.permission.WRITE_CONTACTS);
                        });
                        break;
                    case 3:
                        handleContactsPermission(()->{
                            exportContacts(Integer.MAX_VALUE);
                        },()->{
                            PreferenceStore.put(true, Manifest.permission.WRITE_CONTACTS);
                        });
                        break;
                    case 0:
                        Intent intent = new Intent(ShortVideoRecordDetailsActivity.this, X5WebViewActivity.class);
                        intent.putExtra("navigationItemtitle", "微信加人技巧");
                        intent.putExtra("url", "https://course-site.example/static/app/dist/#/course/1872b852ea6842bca0f801e4916879b2");
                        startActivity(intent);
                        break;

                    default:
                        break;
                }

            }
        });
        // Item positions follow the order in which the list was filled, so the switch cases must
        // stay in step with that order.
        actionSheetDialog.setItems(list);
        actionSheetDialog.show();
    }
}
