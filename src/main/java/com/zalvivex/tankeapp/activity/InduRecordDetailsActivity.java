/*
 * Shows the contacts saved under one search record, loaded by the "id" extra, in a RecyclerView,
 * and lets the user filter, select, export, message, call, navigate to, copy, add as a customer or
 * delete them. onCreate loads the record and restores the two filter toggles from its status
 * strings. It then binds one of two adapters depending on the record's source, installs a static
 * row listener on that adapter class, and calls dealWithData to fill listDatas. listDatas is the
 * one list the adapter displays; most actions change it in place, notify the adapter and recount
 * the checked rows into tv_count. The address-book and Excel exports run on background threads and
 * come back to the main thread through runOnUiThread. exportDatas is a scratch list that each
 * action clears and refills.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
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
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.model.MapModel2;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.CompletionListener;
import com.zalvivex.tankeapp.utils.ExcelUtil;
import com.zalvivex.tankeapp.utils.HuaweiReviewHelper;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.MapModel2Registry;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.WeChatLauncher;
import com.zalvivex.tankeapp.widget.SwipeItemLayout;

import app.adapter.CompanyDetailAdapter;
import app.adapter.MapInfoAdapter;
import dialog.ActionSheetDialog;
import loading.LoadingDrawable;
import app.home.ActivityGuard;
import androidx.core.content.PermissionChecker;
import app.dialog.PermissionUtils2;
import app.dialog.TipDialog;
import androidx.core.app.ActivityCompat;
import support.CustomerServiceLauncher;
import prefs.PreferenceStore;
import app.login.funnel.TrackEvents;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the POI and geocode listener interfaces and View.OnClickListener. The POI callbacks
 * do nothing and the geocode callbacks only log, because the navigation branches install their own
 * geocode listener after each query. Clicks on the screen's fixed buttons all arrive in onClick.
 */
public class InduRecordDetailsActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {
    /**
     * Upper bound on entries per CustomerServiceLauncher.exportContacts call in the bulk export.
     * For example, 450 picked entries go out as the slices [0,200), [200,400) and [400,450).
     */
    private static final int BATCH_SIZE = 200;
    /**
     * Scratch list that each action clears and then fills. After a bulk export it holds the
     * exported entries, and its size is passed to the guide screen as "count". After a row action
     * it holds just that row.
     */
    ArrayList<MapInfoEntity> exportDatas;
    /**
     * Set only when the record's source is "找老板"; otherwise it stays null and myIndustryAdapter is
     * used. Any code touching it must be on the "找老板" path.
     */
    MapInfoAdapter findbossAdapter;
    ImageView ivExport;
    ImageView ivPhone;
    ImageView iv_selectall;
    /**
     * The exact instance handed to the adapter in onCreate. Code changes it with clear, addAll and
     * remove instead of reassigning it, because a new list would not be seen by the adapter.
     */
    List<MapInfoEntity> listDatas;
    /**
     * Made visible by the exports and hidden by their main-thread steps, by the Excel failure
     * handlers and by onResume. Only onResume hides it after a successful Excel export.
     */
    RelativeLayout llLoadingView;
    MapDataDaoUtil mapDataDaoUtil;
    MapDataEntity mapDataEntity;
    MapInfoDaoUtil mapInfoDaoUtil;
    /**
     * The "id" extra, or 0 when the extra is missing. exportExcel queries the record again by this
     * id to build the file name from its title.
     */
    Long mapInfoId;
    /**
     * Set only when the source is not "找老板"; its entities list is the same instance as listDatas.
     */
    CompanyDetailAdapter myIndustryAdapter;
    /**
     * Keeps the most recently started Excel export thread.
     */
    private Thread newThread;
    /**
     * Kept so onDestroy can tell whether the static MapInfoAdapter listener still belongs to this
     * activity before clearing it.
     */
    private MapInfoAdapter.OnItemChildClickListener findbossListener;
    RecyclerView recyclerView2;
    List<List<MapInfoEntity>> tempList;
    /**
     * Filled by dealWithData with the filtered entries before CustomerServiceLauncher.arrange
     * runs. Whatever arrange changes in listDatas therefore does not reach this list.
     */
    List<MapInfoEntity> tepArr;
    TextView tv_count;
    TextView tv_selectall;
    /**
     * 1 when the "only with phone" filter is on, 0 otherwise. dealWithData mirrors it into the
     * record's phone_status as "1" or "0", and onClick persists the record.
     */
    int is_onlyPhone = 0;
    /**
     * 1 when the "not yet exported" filter is on. It is mirrored into export_status, and it also
     * makes the exports drop rows marked as exported.
     */
    int is_notDownloaded = 0;
    /**
     * Built in two steps on the Excel worker thread: first the export directory, then the
     * directory plus the file name. The main-thread runnable reads the final path to pass it to
     * the preview screen.
     */
    String filePath = "";

    /**
     * Rebuilds the visible list from the record's full entity list using the two toggles. It
     * writes the toggles into mapDataEntity without saving; callers save the entity. It then
     * refreshes the toggle icons, the adapter, the checked count and the empty placeholder. The
     * adapter must already exist, because this method notifies it.
     */
    private void dealWithData() {
        // Each toggle both sets the status string on the record and picks the icon drawable. "1"
        // pairs with xq_kg and anything else with xq_g, matching how onCreate reads the strings
        // back.
        if (this.is_onlyPhone == 1) {
            this.mapDataEntity.setPhone_status("1");
            this.ivPhone.setImageResource(R.drawable.xq_kg);
        } else {
            this.mapDataEntity.setPhone_status("0");
            this.ivPhone.setImageResource(R.drawable.xq_g);
        }
        if (this.is_notDownloaded == 1) {
            this.ivExport.setImageResource(R.drawable.xq_kg);
            this.mapDataEntity.setExport_status("1");
        } else {
            this.ivExport.setImageResource(R.drawable.xq_g);
            this.mapDataEntity.setExport_status("0");
        }
        // Clearing in place keeps the adapter's list reference valid. tepArr is cleared too, so
        // both lists are rebuilt from the same filter result.
        this.listDatas.clear();
        this.tepArr.clear();
        // The filter always starts from mapDataEntity.getMapInfo(), not from the current list.
        // Turning a toggle off therefore brings back rows an earlier filter had hidden.
        this.listDatas.addAll(CommonUtils.filterExportableContacts(this.mapDataEntity.getMapInfo(), this.is_onlyPhone == 1, this.is_notDownloaded == 1, false));
        List<MapInfoEntity> list2 = this.tepArr;
        // Adding at index size() is a plain append onto the just-cleared tepArr, so tepArr ends up
        // holding the filtered entries.
        list2.addAll(list2.size(), this.listDatas);
        // Called after the copy into tepArr, so only listDatas is affected by whatever arrange
        // does.
        CustomerServiceLauncher.arrange(this.listDatas);
        // The source string decides which adapter was created in onCreate, so the same test picks
        // the one to notify.
        if ("找老板".equals(this.mapDataEntity.getSource())) {
            this.findbossAdapter.notifyDataSetChanged();
        } else {
            this.myIndustryAdapter.notifyDataSetChanged();
        }
        // Counts check flags among the rows now shown. For example, five rows with two checked
        // show "2个".
        int checkedCount = 0;
        for (int i = 0; i < this.listDatas.size(); i++) {
            if (this.listDatas.get(i).getIsCheck()) {
                checkedCount++;
            }
        }
        this.tv_count.setText(checkedCount + "个");
        // tv_nodata is the placeholder shown only when the filtered list is empty.
        if (this.listDatas.isEmpty()) {
            findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_nodata).setVisibility(View.GONE);
        }
    }

    /**
     * Marks the first max checked entries, in list order, as exported and saves each one, then
     * writes the chosen entries to the address book in batches on a new thread. Inside
     * runOnUiThread, when the not-downloaded filter is on, it drops exported entries from the
     * list; views and the list are changed only there. Passing listDatas.size() as max takes every checked
     * entry.
     */
    final void exportContacts(final int max) {
        // Shown on the calling (main) thread before the worker starts. The worker's main-thread
        // runnable hides it again.
        this.llLoadingView.setVisibility(View.VISIBLE);
        // Emptied before the worker starts, so the loop below collects only this run's picks.
        this.exportDatas.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int min;
                // Walks listDatas on the worker thread in list order. For example, with max 10 and
                // 15 checked rows, the first 10 checked rows are taken and the last 5 stay
                // unexported.
                for (int i = 0; i < InduRecordDetailsActivity.this.listDatas.size(); i++) {
                    if (InduRecordDetailsActivity.this.listDatas.get(i).getIsCheck()) {
                        // Stops at the first checked row beyond the limit. Unchecked rows never
                        // count toward max.
                        if (InduRecordDetailsActivity.this.exportDatas.size() >= max) {
                            break;
                        }
                        InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(i));
                        // Each picked entity is flagged and saved one at a time, before any
                        // address-book write. The not-downloaded filter later reads this flag.
                        InduRecordDetailsActivity.this.listDatas.get(i).setExport(true);
                        InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(i));
                    }
                }
                // Write to the address book in batches
                int size = InduRecordDetailsActivity.this.exportDatas.size();
                // min is set at the top of each pass, and the loop advances by assigning it to start.
                // With nothing picked, size is 0 and no call is made.
                for (int start = 0; start < size; start = min) {
                    min = Math.min(start + BATCH_SIZE, size);
                    // subList is a view over exportDatas covering [start, min). exportDatas is not
                    // changed again until the next action clears it.
                    List<MapInfoEntity> subList = InduRecordDetailsActivity.this.exportDatas.subList(start, min);
                    // The completion callback is empty, so nothing here waits on it. The UI step
                    // below is posted as soon as the loop has issued all the batch calls.
                    CustomerServiceLauncher.exportContacts(InduRecordDetailsActivity.this, subList, new CompletionListener() {
                        @Override
                        public void onComplete() {
                        }
                    });
                }
                // Views and listDatas are changed only inside this runnable, on the main thread.
                InduRecordDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InduRecordDetailsActivity.this.llLoadingView.setVisibility(View.GONE);
                        if (InduRecordDetailsActivity.this.is_notDownloaded == 1) {
                            // With the not-downloaded filter on, every row flagged as exported is
                            // dropped, including the ones just exported. For example, 20 rows with
                            // 10 exported leave 10.
                            ArrayList remaining = new ArrayList();
                            for (int i = 0; i < InduRecordDetailsActivity.this.listDatas.size(); i++) {
                                if (!InduRecordDetailsActivity.this.listDatas.get(i).getIsExport()) {
                                    remaining.add(InduRecordDetailsActivity.this.listDatas.get(i));
                                }
                            }
                            InduRecordDetailsActivity.this.listDatas.clear();
                            InduRecordDetailsActivity.this.listDatas.addAll(remaining);
                        }
                        // The checked count is recomputed after any rows were dropped, so tv_count
                        // matches what remains on screen.
                        ArrayList checkedList = new ArrayList();
                        for (int i = 0; i < InduRecordDetailsActivity.this.listDatas.size(); i++) {
                            if (InduRecordDetailsActivity.this.listDatas.get(i).getIsCheck()) {
                                checkedList.add(InduRecordDetailsActivity.this.listDatas.get(i));
                            }
                        }
                        InduRecordDetailsActivity.this.tv_count.setText(checkedList.size() + "个");
                        if ("找老板".equals(InduRecordDetailsActivity.this.mapDataEntity.getSource())) {
                            InduRecordDetailsActivity.this.findbossAdapter.notifyDataSetChanged();
                        } else {
                            InduRecordDetailsActivity.this.myIndustryAdapter.notifyDataSetChanged();
                        }
                        if (InduRecordDetailsActivity.this.listDatas.isEmpty()) {
                            InduRecordDetailsActivity.this.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                        } else {
                            InduRecordDetailsActivity.this.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                        }
                        InduRecordDetailsActivity.this.showToast2("成功导出通讯录");
                        // Passes the number actually exported, such as "10" for the 10-item
                        // choice. This can be fewer than requested when fewer rows were checked.
                        InduRecordDetailsActivity.this.startActivity(new Intent(InduRecordDetailsActivity.this, (Class<?>) OpenChatGuideActivity.class).putExtra("count", String.valueOf(InduRecordDetailsActivity.this.exportDatas.size())));
                    }
                });
            }
        }).start();
    }

    /**
     * Collects the checked rows into spreadsheet rows and writes an .xlsx file on a worker thread.
     * It builds matching MapModel2 preview rows and opens ExcelData_InduActivity on them. The
     * preview rows travel through the static MapModel2Registry.mapModels2 list, not the Intent;
     * only the file path and a type flag go in the bundle.
     */
    private void exportExcel() {
        List rows = new ArrayList();
        boolean hasChecked = false;
        for (int i = 0; i < this.listDatas.size(); i++) {
            MapInfoEntity mapInfoEntity = this.listDatas.get(i);
            if (mapInfoEntity.isCheck()) {
                hasChecked = true;
                String phone = mapInfoEntity.getPhone();
                // One row per number when several numbers are stored together
                if (phone != null && phone.contains(",")) {
                    // A value like "a,b,c" yields three rows that differ only in the phone field.
                    // A value without a comma is added as the original entity.
                    for (String number : phone.split(",")) {
                        // Each copy carries every field of the source entity, including its id,
                        // with the single number substituted. The source entity itself is left
                        // unchanged.
                        rows.add(new MapInfoEntity(mapInfoEntity.getId(), mapInfoEntity.getCid(), mapInfoEntity.getMId(), mapInfoEntity.getIndustry(), mapInfoEntity.getEntType(), number, mapInfoEntity.getEntName(), mapInfoEntity.getRegAddr(), mapInfoEntity.getScope(), mapInfoEntity.getDistrictCode(), mapInfoEntity.getRegCapital(), mapInfoEntity.getLegalPerson(), mapInfoEntity.getStartDate(), mapInfoEntity.getTelephone(), mapInfoEntity.getEmail(), mapInfoEntity.getOpenStatus(), mapInfoEntity.getCompanyImage(), mapInfoEntity.getMapType(), mapInfoEntity.getLatitude(), mapInfoEntity.getLongitude(), mapInfoEntity.isCheck(), mapInfoEntity.getIsCalled(), mapInfoEntity.getIsExport(), mapInfoEntity.getIsSentMsg(), mapInfoEntity.getIsWechat(), mapInfoEntity.getIsCRM(), mapInfoEntity.getIsNav()));
                    }
                } else {
                    rows.add(mapInfoEntity);
                }
            }
        }
        // Nothing checked means no thread and no loading view, just the toast.
        if (!hasChecked) {
            showToast2("请选择要导出的对象");
            return;
        }
        // On success this view is not hidden here. onResume hides it when the user comes back from
        // the preview screen.
        this.llLoadingView.setVisibility(View.VISIBLE);
        // A final alias so the worker's anonymous Runnable can read the collected rows.
        final List list = rows;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If getExternalCacheDir() returns null, the exception raised here is caught
                    // by the catch (Exception) below, which hides the loading view and shows the
                    // failure toast.
                    InduRecordDetailsActivity.this.filePath = InduRecordDetailsActivity.this.getExternalCacheDir().getAbsolutePath() + File.separator + "AndroidExcelDemo";
                    File file = new File(InduRecordDetailsActivity.this.filePath);
                    if (!file.exists()) {
                        // mkdirs creates the folder and any missing parents; its boolean result is
                        // not checked.
                        file.mkdirs();
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // The name begins with "/" because filePath has no trailing separator. The
                    // result is "<title> <yyyy-MM-dd>.xlsx" inside the export folder.
                    String fileName = "/" + InduRecordDetailsActivity.this.mapDataDaoUtil.queryMapDataEntityById(InduRecordDetailsActivity.this.mapInfoId).getTitle() + " " + simpleDateFormat.format(new Date()) + ".xlsx";
                    // Seven columns, in the same order as the seven MapModel2 arguments built
                    // below: phone, company, landline, address, legal person, registration date,
                    // capital.
                    String[] headers = {"*号码", "公司", "座机号码", "地址", "法定代表人", "注册时间", "注册资本"};
                    InduRecordDetailsActivity.this.filePath = InduRecordDetailsActivity.this.filePath + fileName;
                    File excelFile = new File(InduRecordDetailsActivity.this.filePath);
                    // Any file with the same name is deleted first, so exporting the same record
                    // twice on one day replaces the earlier file.
                    if (excelFile.exists()) {
                        excelFile.delete();
                    }
                    // The file is created with the header row, and the rows are written after it.
                    ExcelUtil.initExcelFile(InduRecordDetailsActivity.this.filePath, headers);
                    ExcelUtil.writeEntitiesToExcel(list, InduRecordDetailsActivity.this.filePath, Boolean.FALSE);
                    // One preview row per spreadsheet row, so split numbers appear as separate
                    // preview lines too.
                    final ArrayList previewRows = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        // A null field becomes "-". The landline also becomes "-" when it is an
                        // empty string; the other fields pass an empty string through unchanged.
                        previewRows.add(new MapModel2(((MapInfoEntity) list.get(i)).getPhone() != null ? ((MapInfoEntity) list.get(i)).getPhone() : "-", ((MapInfoEntity) list.get(i)).getEntName() != null ? ((MapInfoEntity) list.get(i)).getEntName() : "-", (((MapInfoEntity) list.get(i)).getTelephone() == null || ((MapInfoEntity) list.get(i)).getTelephone().equals("")) ? "-" : ((MapInfoEntity) list.get(i)).getTelephone(), ((MapInfoEntity) list.get(i)).getRegAddr() != null ? ((MapInfoEntity) list.get(i)).getRegAddr() : "-", ((MapInfoEntity) list.get(i)).getLegalPerson() != null ? ((MapInfoEntity) list.get(i)).getLegalPerson() : "-", ((MapInfoEntity) list.get(i)).getStartDate() != null ? ((MapInfoEntity) list.get(i)).getStartDate() : "-", ((MapInfoEntity) list.get(i)).getRegCapital() != null ? ((MapInfoEntity) list.get(i)).getRegCapital() : "-"));
                    }
                    try {
                        // The worker waits one second before opening the preview. An interrupt
                        // becomes a RuntimeException, which the catch (Exception) below turns into
                        // the failure toast.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    // Filling the static registry and starting the preview both happen on the main
                    // thread.
                    InduRecordDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hand the rows over to the preview screen
                            ArrayList registryRows = MapModel2Registry.mapModels2;
                            // The shared static list is cleared and refilled rather than replaced,
                            // so anything holding a reference to it sees the new rows.
                            registryRows.clear();
                            registryRows.addAll(previewRows);
                            Bundle bundle = new Bundle();
                            bundle.putString("file", InduRecordDetailsActivity.this.filePath);
                            // "type" is true only when the record's getType() is 2.
                            bundle.putBoolean("type", InduRecordDetailsActivity.this.mapDataEntity.getType() == 2);
                            InduRecordDetailsActivity.this.startActivity(new Intent(InduRecordDetailsActivity.this, (Class<?>) ExcelData_InduActivity.class).putExtras(bundle));
                        }
                    });
                } catch (OutOfMemoryError error) {
                    Log.e("InduRecordDetailsActivity", "Out of memory while exporting Excel", error);
                    InduRecordDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InduRecordDetailsActivity.this.llLoadingView.setVisibility(View.GONE);
                            InduRecordDetailsActivity.this.showToast2("导出失败：内存不足，请减少导出数据量或关闭其他应用后重试");
                        }
                    });
                } catch (Exception e) {
                    // Covers the I/O, Excel, sleep and null-directory failures on this thread. The
                    // toast appends getMessage(), which may be null.
                    Log.e("InduRecordDetailsActivity", "Error exporting Excel", e);
                    InduRecordDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InduRecordDetailsActivity.this.llLoadingView.setVisibility(View.GONE);
                            InduRecordDetailsActivity.this.showToast2("导出失败：" + e.getMessage());
                        }
                    });
                }
            }
        });
        // The thread is stored before it starts.
        this.newThread = thread;
        thread.start();
    }

    /**
     * Requests the write and read contacts permissions and then runs grantedCallback or
     * deniedCallback from the PermissionUtils callback. It returns early, running neither
     * callback, when write access is missing and the flag stored under the WRITE_CONTACTS key is
     * true. The ivDc2 branch of the "找老板" listener sets that flag when the user denies. This
     * method itself never writes the flag.
     */
    final void handleContactsPermission(final Runnable grantedCallback, final Runnable deniedCallback) {
        // Once the stored denial flag is true and write access is still missing, only the
        // permission dialog for "通讯录" is shown, with no new request.
        if (PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_CONTACTS") != PermissionChecker.PERMISSION_GRANTED && PreferenceStore.get(Boolean.FALSE, "android.permission.WRITE_CONTACTS").booleanValue()) {
            PermissionUtils2.showPermissionDialog(this, "通讯录");
            return;
        }
        int writeResult = PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_CONTACTS");
        int readResult = PermissionChecker.checkSelfPermission(this, "android.permission.READ_CONTACTS");
        // The explanation banner appears only while no value at all is stored under the
        // WRITE_CONTACTS key, that is, before any recorded denial.
        if ((writeResult != PermissionChecker.PERMISSION_GRANTED || readResult != PermissionChecker.PERMISSION_GRANTED) && PreferenceStore.get("android.permission.WRITE_CONTACTS") == null) {
            findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
        }
        // Both permissions are requested together even when one of them is already granted.
        String[] permissions = {"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};
        PermissionUtils permissionUtils = new PermissionUtils(permissions);
        // The callback must be assigned before request(), which is what later invokes it.
        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                grantedCallback.run();
                InduRecordDetailsActivity.this.findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
            }

            @Override
            public void onDenied() {
                // The caller's denial work runs first. Then the banner is hidden and the
                // permission dialog is shown, the same as in onRequestPermissionsResult.
                deniedCallback.run();
                InduRecordDetailsActivity.this.findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                PermissionUtils2.showPermissionDialog(InduRecordDetailsActivity.this, "通讯录");
            }
        };
        // Starts the request and returns at once; the callbacks run later.
        permissionUtils.request();
    }

    /**
     * Returns true when the package manager knows the package name. getApplicationInfo throws
     * NameNotFoundException for an unknown package, which maps to false.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Called after a denial. When the system would not show its own rationale, it offers a dialog
     * whose "去授权" button opens this app's details page in system settings; "取消" only closes it.
     */
    public void dealwithPermiss(final Activity context, String permission) {
        // After a denial, shouldShowRequestPermissionRationale returns false when the user chose
        // not to be asked again. That is when going to settings is the only way to grant. When it
        // returns true, no dialog is shown here.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
            new AlertDialog.Builder(this).setTitle("操作提示").setMessage("注意：当前缺少必要权限！\n请点击\"设置\" - \"权限\"-打开所需权限\n最后点击两次后退按钮，即可返回").setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The details-settings action with a "package:" URI built from the context's
                    // package name opens this app's entry in system settings.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getApplicationContext().getPackageName(), null));
                    context.startActivity(intent);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).show();
        }
    }

    @Override
    @SuppressLint({"WrongConstant", "NonConstantResourceId", "NotifyDataSetChanged", "SetTextI18n"})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.iv_export:
                // Each guarded action passes its own number to ActivityGuard.isBlocked and returns
                // without doing anything when the guard reports it blocked.
                if (ActivityGuard.isBlocked(10, this)) {
                    return;
                }
                // Any value other than 1 becomes 1, and 1 becomes 0, so the flag stays 0 or 1.
                if (this.is_notDownloaded != 1) {
                    this.is_notDownloaded = 1;
                } else {
                    this.is_notDownloaded = 0;
                }
                // dealWithData writes the new status string into mapDataEntity. The
                // updateMapDataEntity call two lines down persists it, so the toggle survives
                // reopening the screen.
                dealWithData();
                // Sets the same select-all drawable that ll_selectall uses when every row is
                // checked.
                this.iv_selectall.setImageResource(R.drawable.xq_xz_c);
                this.mapDataDaoUtil.updateMapDataEntity(this.mapDataEntity);
                return;
            case R.id.iv_phone:
                if (ActivityGuard.isBlocked(9, this)) {
                    return;
                }
                if (this.is_onlyPhone != 1) {
                    this.is_onlyPhone = 1;
                } else {
                    this.is_onlyPhone = 0;
                }
                dealWithData();
                this.iv_selectall.setImageResource(R.drawable.xq_xz_c);
                this.mapDataDaoUtil.updateMapDataEntity(this.mapDataEntity);
                return;
            case R.id.ll_export:
                if (ActivityGuard.isBlocked(2, this)) {
                    return;
                }
                // Only whether any row is checked matters here. showExportDialog repeats the same
                // test before showing its options.
                ArrayList checkedList = new ArrayList();
                boolean hasChecked = false;
                for (int i = 0; i < this.listDatas.size(); i++) {
                    if (this.listDatas.get(i).getIsCheck()) {
                        hasChecked = true;
                        checkedList.add(this.listDatas.get(i));
                    }
                }
                // The loading view is hidden even though this path never showed it.
                if (!hasChecked) {
                    showToast2("请选择要导出的联系人");
                    this.llLoadingView.setVisibility(View.GONE);
                    return;
                } else {
                    showExportDialog();
                    return;
                }
            case R.id.tv_sent_msg:
                // While HuaweiReviewHelper reports a review in progress, SMS is refused before the
                // guard is consulted.
                if (HuaweiReviewHelper.isHuaweiReviewing(this)) {
                    showToast2("该功能审核中，暂不可用");
                    return;
                }
                if (ActivityGuard.isBlocked(4, this)) {
                    return;
                }
                // exportDatas is refilled with every checked row. The ll_export path does not use
                // it; exportContacts fills it again itself.
                this.exportDatas.clear();
                boolean hasSelected = false;
                for (int i = 0; i < this.listDatas.size(); i++) {
                    if (this.listDatas.get(i).isCheck()) {
                        hasSelected = true;
                        this.exportDatas.add(this.listDatas.get(i));
                    }
                }
                if (!hasSelected) {
                    showToast2("请选择要发送短信的联系人");
                    return;
                }
                // Only mobile numbers can receive SMS
                ArrayList<String> mobileNumbers = new ArrayList<>();
                for (int i = 0; i < this.exportDatas.size(); i++) {
                    String phone = this.exportDatas.get(i).getPhone();
                    // Only numbers starting with "1" are passed to the SMS screen. The test looks
                    // at the first character of the whole stored string, so a comma-joined value
                    // starting with "1" passes as one string.
                    if (phone != null && phone.startsWith("1")) {
                        mobileNumbers.add(phone);
                    }
                }
                // The filtered numbers go to SendMessageActivity under the "contacts" extra.
                Intent intent = new Intent(this, (Class<?>) SendMessageActivity.class);
                intent.putStringArrayListExtra("contacts", mobileNumbers);
                startActivity(intent);
                return;
            case R.id.tv_export_form:
                if (ActivityGuard.isBlocked(2, this)) {
                    return;
                }
                exportExcel();
                return;
            case R.id.buy_btn:
                // Opens the membership purchase screen with "tips_bar" passed to
                // BuyMemberActivity.newIntent.
                startActivity(BuyMemberActivity.newIntent(this, "tips_bar"));
                return;
            default:
                return;
            // Acts as a toggle. When every row is checked, all rows are unchecked; otherwise all
            // are checked. For example, 3 of 5 checked becomes 5 of 5 and shows "5个". An empty
            // list counts as all checked (0 == 0), takes the uncheck branch and shows "0个".
            case R.id.ll_selectall:
                ArrayList checkedEntries = new ArrayList();
                for (int i = 0; i < this.listDatas.size(); i++) {
                    MapInfoEntity mapInfoEntity = this.listDatas.get(i);
                    if (mapInfoEntity.isCheck()) {
                        checkedEntries.add(mapInfoEntity);
                    }
                }
                if (checkedEntries.size() == this.listDatas.size()) {
                    for (int i = 0; i < this.listDatas.size(); i++) {
                        this.listDatas.get(i).setCheck(false);
                    }
                    this.iv_selectall.setImageResource(R.drawable.xq_wxz_c);
                    this.tv_count.setText("0个");
                } else {
                    for (int i = 0; i < this.listDatas.size(); i++) {
                        this.listDatas.get(i).setCheck(true);
                    }
                    this.iv_selectall.setImageResource(R.drawable.xq_xz_c);
                    this.tv_count.setText(this.listDatas.size() + "个");
                }
                // The check flags changed on every row, so the whole adapter is refreshed.
                if ("找老板".equals(this.mapDataEntity.getSource())) {
                    this.findbossAdapter.notifyDataSetChanged();
                } else {
                    this.myIndustryAdapter.notifyDataSetChanged();
                }
                if (this.listDatas.isEmpty()) {
                    findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                    return;
                } else {
                    findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                    return;
                }
        }
    }

    @Override
    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_indu_details);
        // Must be looked up before anything can show or hide it; onResume also relies on it being
        // set.
        this.llLoadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);
        this.ivExport = (ImageView) findViewById(R.id.iv_export);
        this.ivPhone = (ImageView) findViewById(R.id.iv_phone);
        this.exportDatas = new ArrayList<>();
        this.recyclerView2 = (RecyclerView) findViewById(R.id.recycler_view2);
        // The spinner drawable is started once here and keeps running; the exports only change its
        // container's visibility.
        ImageView imageView = (ImageView) findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        imageView.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        this.tempList = new ArrayList();
        this.iv_selectall = (ImageView) findViewById(R.id.iv_selectall);
        this.tv_selectall = (TextView) findViewById(R.id.tv_selectall);
        this.tv_count = (TextView) findViewById(R.id.tv_count);
        // All fixed buttons share this activity as their listener and are told apart by id in
        // onClick.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);
        findViewById(R.id.ll_selectall).setOnClickListener(this);
        findViewById(R.id.ll_export).setOnClickListener(this);
        findViewById(R.id.tv_sent_msg).setOnClickListener(this);
        findViewById(R.id.tv_export_form).setOnClickListener(this);
        findViewById(R.id.iv_export).setOnClickListener(this);
        findViewById(R.id.iv_phone).setOnClickListener(this);
        findViewById(R.id.buy_btn).setOnClickListener(this);
        // One DAO for the records and one for their contact entries; both are used on the main and
        // worker threads.
        this.mapDataDaoUtil = new MapDataDaoUtil(this);
        this.mapInfoDaoUtil = new MapInfoDaoUtil(this);
        // A missing "id" extra yields 0, which queries the record with id 0.
        this.mapInfoId = Long.valueOf(getIntent().getLongExtra("id", 0L));
        this.mapDataEntity = this.mapDataDaoUtil.queryMapDataEntityById(this.mapInfoId);
        // Without a record there is nothing to show, so the screen closes before any adapter or
        // listener is installed.
        if (this.mapDataEntity == null) {
            showToast2("记录不存在");
            finish();
            return;
        }
        // A null status or any value other than "1" means the only-phone filter is off.
        if (this.mapDataEntity.getPhone_status() == null) {
            this.ivPhone.setImageResource(R.drawable.xq_g);
            this.is_onlyPhone = 0;
        } else if (this.mapDataEntity.getPhone_status().equals("1")) {
            this.ivPhone.setImageResource(R.drawable.xq_kg);
            this.is_onlyPhone = 1;
        } else {
            this.ivPhone.setImageResource(R.drawable.xq_g);
            this.is_onlyPhone = 0;
        }
        // Same rule as phone_status: only "1" turns the not-downloaded filter on.
        if (this.mapDataEntity.getExport_status() == null) {
            this.ivExport.setImageResource(R.drawable.xq_g);
            this.is_notDownloaded = 0;
        } else if (this.mapDataEntity.getExport_status().equals("1")) {
            this.ivExport.setImageResource(R.drawable.xq_kg);
            this.is_notDownloaded = 1;
        } else {
            this.ivExport.setImageResource(R.drawable.xq_g);
            this.is_notDownloaded = 0;
        }
        // listDatas starts empty and is filled only by dealWithData later in onCreate. The
        // adapters below are bound to this same instance.
        this.listDatas = new ArrayList();
        // Seeded with every entry of the record. dealWithData clears it and refills it with the
        // filtered rows.
        this.tepArr = new ArrayList();
        MapDataEntity mapDataEntity = this.mapDataEntity;
        if (mapDataEntity != null) {
            this.tepArr.addAll(mapDataEntity.getMapInfo());
        }
        this.recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        // "找老板" records use MapInfoAdapter and its static onItemChildClickListener. Every other
        // source uses CompanyDetailAdapter and its static itemListener. The two listeners handle
        // largely the same row tags.
        if ("找老板".equals(this.mapDataEntity.getSource())) {
            MapInfoAdapter bossAdapter = new MapInfoAdapter(this.listDatas);
            this.findbossAdapter = bossAdapter;
            this.recyclerView2.setAdapter(bossAdapter);
            this.recyclerView2.addOnItemTouchListener(new SwipeItemLayout.SwipeListener(this));
            // The listener is stored in a static field and also kept in findbossListener. The most
            // recently created activity's listener is the one in effect, and onDestroy clears the
            // field only while it still holds this one.
            MapInfoAdapter.onItemChildClickListener = this.findbossListener = new MapInfoAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(View view, final int position, String tag) {
                    GeocodeSearch geocodeSearch;
                    // Exports just this row to the address book after the contacts permissions are
                    // granted.
                    if (tag.equals("ivDc2")) {
                        if (ActivityGuard.isBlocked(2, InduRecordDetailsActivity.this)) {
                            return;
                        }
                        // Same gate as handleContactsPermission: with write access missing and a
                        // recorded denial, only the permission dialog is shown.
                        if (PermissionChecker.checkSelfPermission(InduRecordDetailsActivity.this, "android.permission.WRITE_CONTACTS") != PermissionChecker.PERMISSION_GRANTED && PreferenceStore.get(Boolean.FALSE, "android.permission.WRITE_CONTACTS").booleanValue()) {
                            PermissionUtils2.showPermissionDialog(InduRecordDetailsActivity.this, "通讯录");
                            return;
                        }
                        int writeResult = PermissionChecker.checkSelfPermission(InduRecordDetailsActivity.this, "android.permission.WRITE_CONTACTS");
                        int readResult = PermissionChecker.checkSelfPermission(InduRecordDetailsActivity.this, "android.permission.READ_CONTACTS");
                        // The banner shows only while nothing is stored under the WRITE_CONTACTS
                        // key.
                        if ((writeResult != PermissionChecker.PERMISSION_GRANTED || readResult != PermissionChecker.PERMISSION_GRANTED) && PreferenceStore.get("android.permission.WRITE_CONTACTS") == null) {
                            InduRecordDetailsActivity.this.findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
                        }
                        String[] permissions = {"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"};
                        PermissionUtils permissionUtils = new PermissionUtils(permissions);
                        permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onDenied() {
                                // Recording the denial makes the next export tap take the early
                                // return above and go straight to the permission dialog.
                                PreferenceStore.put(Boolean.TRUE, "android.permission.WRITE_CONTACTS");
                                InduRecordDetailsActivity.this.findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                                PermissionUtils2.showPermissionDialog(InduRecordDetailsActivity.this, "通讯录");
                            }

                            @Override
                            public void onGranted() {
                                // The row is flagged and saved before the export call, so the
                                // not-downloaded filter already sees it as exported.
                                InduRecordDetailsActivity.this.exportDatas.clear();
                                InduRecordDetailsActivity.this.listDatas.get(position).setExport(true);
                                InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                                InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                                // With the not-downloaded filter on, the row leaves the list at
                                // once. Later rows shift down, which is why the adapter is fully
                                // refreshed in the completion step.
                                if (InduRecordDetailsActivity.this.is_notDownloaded == 1) {
                                    InduRecordDetailsActivity.this.listDatas.remove(position);
                                }
                                // Counted after the optional removal and before the export
                                // finishes. The completion step shows this number.
                                final List checkedList = new ArrayList();
                                for (int i = 0; i < InduRecordDetailsActivity.this.listDatas.size(); i++) {
                                    if (InduRecordDetailsActivity.this.listDatas.get(i).getIsCheck()) {
                                        checkedList.add(InduRecordDetailsActivity.this.listDatas.get(i));
                                    }
                                }
                                // exportDatas holds just this row. The completion callback posts
                                // all UI work to the main thread.
                                CustomerServiceLauncher.exportContacts(InduRecordDetailsActivity.this, InduRecordDetailsActivity.this.exportDatas, new CompletionListener() {
                                    @Override
                                    public void onComplete() {
                                        InduRecordDetailsActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The loading view is hidden here even though this
                                                // path does not show it.
                                                InduRecordDetailsActivity.this.llLoadingView.setVisibility(View.GONE);
                                                InduRecordDetailsActivity.this.tv_count.setText(checkedList.size() + "个");
                                                InduRecordDetailsActivity.this.findbossAdapter.notifyDataSetChanged();
                                                if (InduRecordDetailsActivity.this.listDatas.isEmpty()) {
                                                    InduRecordDetailsActivity.this.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                                                } else {
                                                    InduRecordDetailsActivity.this.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                                                }
                                                InduRecordDetailsActivity.this.showToast2("成功导出通讯录");
                                                // A single-row export always reports a count of "1".
                                                InduRecordDetailsActivity.this.startActivity(new Intent(InduRecordDetailsActivity.this, (Class<?>) OpenChatGuideActivity.class).putExtra("count", "1"));
                                            }
                                        });
                                    }
                                });
                                InduRecordDetailsActivity.this.findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                            }
                        };
                        permissionUtils.request();
                    } else if (tag.equals("iv_navIcon")) {
                        // Starts navigation to the row's company, geocoding its registered address
                        // first when no coordinates are stored.
                        if (ActivityGuard.isBlocked(7, InduRecordDetailsActivity.this)) {
                            return;
                        }
                        List<MapInfoEntity> list = InduRecordDetailsActivity.this.listDatas;
                        // Returns when the position no longer exists, for example after a delete
                        // shrank the list.
                        if (list == null || list.size() <= position) {
                            return;
                        }
                        double latitude = InduRecordDetailsActivity.this.listDatas.get(position).getLatitude();
                        // No stored coordinates: geocode the registered address first
                        if (latitude + InduRecordDetailsActivity.this.listDatas.get(position).getLongitude() == 0.0d) {
                            try {
                                // Map services are used only after privacy consent; without it the
                                // user gets a toast and nothing is queried.
                                if (!LogUtils.isPrivacyAgreed(InduRecordDetailsActivity.this)) {
                                    InduRecordDetailsActivity.this.showToast2("请先同意隐私政策");
                                    return;
                                }
                                geocodeSearch = new GeocodeSearch(InduRecordDetailsActivity.this);
                            } catch (AMapException e) {
                                e.printStackTrace();
                                geocodeSearch = null;
                            }
                            // The activity is set as listener first and then replaced by the
                            // anonymous listener right after the query is issued. The result is
                            // handled by the anonymous listener, while the activity's own
                            // onGeocodeSearched only logs.
                            geocodeSearch.setOnGeocodeSearchListener(InduRecordDetailsActivity.this);
                            String regAddr = InduRecordDetailsActivity.this.listDatas.get(position).getRegAddr();
                            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(regAddr, ""));
                            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                @Override
                                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                    Log.i("TAG", "onRegeocodeSearched: ---");
                                }

                                @Override
                                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                                    Log.v("sedrftgyuhjij", "2222222222");
                                    // An empty or null result ends the tap silently, with no
                                    // navigation and nothing saved.
                                    if (geocodeResult == null || geocodeResult.getGeocodeAddressList() == null || geocodeResult.getGeocodeAddressList().isEmpty()) {
                                        return;
                                    }
                                    // The first geocode match is used for both the navigation
                                    // chooser and the stored coordinates.
                                    NavigationDialUtils.showNavigationChooser(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude(), geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude(), InduRecordDetailsActivity.this, InduRecordDetailsActivity.this.listDatas.get(position).getEntName());
                                    InduRecordDetailsActivity.this.exportDatas.clear();
                                    InduRecordDetailsActivity.this.listDatas.get(position).setIsNav(true);
                                    // Saving the geocoded coordinates means the next navigation
                                    // tap on this row skips the geocoding step.
                                    InduRecordDetailsActivity.this.listDatas.get(position).setLatitude(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude());
                                    InduRecordDetailsActivity.this.listDatas.get(position).setLongitude(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude());
                                    InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                                    InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                                    InduRecordDetailsActivity.this.findbossAdapter.notifyItemChanged(position);
                                }
                            });
                        } else {
                            // Stored coordinates go straight to the navigation chooser, and the
                            // row is flagged and saved as navigated.
                            NavigationDialUtils.showNavigationChooser(InduRecordDetailsActivity.this.listDatas.get(position).getLatitude(), InduRecordDetailsActivity.this.listDatas.get(position).getLongitude(), InduRecordDetailsActivity.this, InduRecordDetailsActivity.this.listDatas.get(position).getEntName());
                            InduRecordDetailsActivity.this.exportDatas.clear();
                            InduRecordDetailsActivity.this.listDatas.get(position).setIsNav(true);
                            InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.findbossAdapter.notifyItemChanged(position);
                        }
                    } else if (tag.equals("ivJwx2")) {
                        // Copies the row's number so the user can paste it into WeChat's search
                        // box.
                        if (ActivityGuard.isBlocked(3, InduRecordDetailsActivity.this)) {
                            return;
                        }
                        String phone = InduRecordDetailsActivity.this.listDatas.get(position).getPhone();
                        if (phone == null || phone.isEmpty()) {
                            InduRecordDetailsActivity.this.showToast2("暂无号码");
                            return;
                        }
                        // A comma-joined value lists its numbers in an action sheet. The chosen
                        // one goes through the same copy-and-open-WeChat dialog as a single
                        // number.
                        if (phone.contains(",")) {
                            final List asList = Arrays.asList(phone.split(","));
                            ActionSheetDialog.OnItemSelectListener onItemSelectListener = new ActionSheetDialog.OnItemSelectListener() {
                                @Override
                                public void onSelectItem(String data, final int pos) {
                                    TipDialog tipDialog = new TipDialog(InduRecordDetailsActivity.this, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Only the dialog's confirm button copies and launches
                                            // WeChat; cancel does nothing. A failed launch only
                                            // shows a toast.
                                            if (v.getId() == R.id.dialog_btn_sure) {
                                                ((ClipboardManager) InduRecordDetailsActivity.this.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", (CharSequence) asList.get(pos)));
                                                if (!WeChatLauncher.launch(InduRecordDetailsActivity.this)) {
                                                    InduRecordDetailsActivity.this.showToast2("无法自动打开微信，请手动打开微信");
                                                }
                                            }
                                        }
                                    });
                                    tipDialog.showTitle("\n温馨提示");
                                    tipDialog.setTitleSizeDefault();
                                    tipDialog.setMessage("已复制手机号，请粘贴到微信搜索框\n");
                                    tipDialog.setMessageSize(15.0F);
                                    tipDialog.setSureText("打开微信");
                                    tipDialog.setCancelText("取消");
                                    tipDialog.show();
                                }
                            };
                            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(InduRecordDetailsActivity.this, onItemSelectListener);
                            actionSheetDialog.setItems(asList);
                            actionSheetDialog.show();
                        } else {
                            TipDialog tipDialog = new TipDialog(InduRecordDetailsActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.dialog_btn_sure) {
                                        ((ClipboardManager) InduRecordDetailsActivity.this.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", InduRecordDetailsActivity.this.listDatas.get(position).getPhone()));
                                        if (!WeChatLauncher.launch(InduRecordDetailsActivity.this)) {
                                            InduRecordDetailsActivity.this.showToast2("无法自动打开微信，请手动打开微信");
                                        }
                                    }
                                }
                            });
                            tipDialog.showTitle("\n温馨提示");
                            tipDialog.setTitleSizeDefault();
                            tipDialog.setMessage("已复制手机号，请粘贴到微信搜索框\n");
                            tipDialog.setMessageSize(15.0F);
                            tipDialog.setSureText("打开微信");
                            tipDialog.setCancelText("取消");
                            tipDialog.show();
                        }
                        // The row is flagged and saved as contacted by WeChat as soon as the
                        // dialog opens, whether or not the user confirms.
                        InduRecordDetailsActivity.this.exportDatas.clear();
                        InduRecordDetailsActivity.this.listDatas.get(position).setIsWechat(true);
                        InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                        InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                        InduRecordDetailsActivity.this.findbossAdapter.notifyItemChanged(position);
                    } else if (tag.equals("ivBh2")) {
                        // Dials the row's number. With several numbers, the flag is set only after
                        // one is picked from the sheet.
                        if (ActivityGuard.isBlocked(1, InduRecordDetailsActivity.this)) {
                            return;
                        }
                        String phone = InduRecordDetailsActivity.this.listDatas.get(position).getPhone();
                        if (phone == null || phone.isEmpty()) {
                            InduRecordDetailsActivity.this.showToast2("暂无号码");
                            return;
                        } else if (phone.contains(",")) {
                            final List phones = Arrays.asList(phone.split(","));
                            ActionSheetDialog.OnItemSelectListener listener = new ActionSheetDialog.OnItemSelectListener() {
                                @Override
                                public void onSelectItem(String data, int pos) {
                                    // The dial click is reported before the dial chooser opens, in
                                    // both the multi-number and single-number paths.
                                    TrackEvents.reportDialClick();
                                    NavigationDialUtils.showDialChooser(InduRecordDetailsActivity.this, InduRecordDetailsActivity.this, (String) phones.get(pos));
                                    InduRecordDetailsActivity.this.exportDatas.clear();
                                    InduRecordDetailsActivity.this.listDatas.get(position).setIsCalled(true);
                                    InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                                    InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                                    InduRecordDetailsActivity.this.findbossAdapter.notifyItemChanged(position);
                                }
                            };
                            ActionSheetDialog dialog = new ActionSheetDialog(InduRecordDetailsActivity.this, listener);
                            dialog.setItems(phones);
                            dialog.show();
                        } else {
                            // Single number: report, open the dial chooser, then flag and save the
                            // row as called.
                            TrackEvents.reportDialClick();
                            NavigationDialUtils.showDialChooser(InduRecordDetailsActivity.this, InduRecordDetailsActivity.this, InduRecordDetailsActivity.this.listDatas.get(position).getPhone());
                            InduRecordDetailsActivity.this.exportDatas.clear();
                            InduRecordDetailsActivity.this.listDatas.get(position).setIsCalled(true);
                            InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.findbossAdapter.notifyItemChanged(position);
                        }
                    } else if (tag.equals("ivCopy2")) {
                        // Opens CustomerAddActivity with the chosen number and the company name as
                        // "storeName", then flags and saves the row as added to the CRM.
                        if (ActivityGuard.isBlocked(6, InduRecordDetailsActivity.this)) {
                            return;
                        }
                        String phone = InduRecordDetailsActivity.this.listDatas.get(position).getPhone();
                        if (phone == null || phone.isEmpty()) {
                            InduRecordDetailsActivity.this.showToast2("暂无号码");
                            return;
                        } else if (phone.contains(",")) {
                            // With several numbers the sheet picks which one becomes the "phone"
                            // extra; the flagging happens after the pick.
                            final List phones = Arrays.asList(phone.split(","));
                            ActionSheetDialog.OnItemSelectListener listener = new ActionSheetDialog.OnItemSelectListener() {
                                @Override
                                public void onSelectItem(String data, int pos) {
                                    Intent intent = new Intent(InduRecordDetailsActivity.this, (Class<?>) CustomerAddActivity.class);
                                    intent.putExtra("phone", (String) phones.get(pos));
                                    intent.putExtra("storeName", InduRecordDetailsActivity.this.listDatas.get(position).getEntName());
                                    InduRecordDetailsActivity.this.startActivity(intent);
                                    InduRecordDetailsActivity.this.exportDatas.clear();
                                    InduRecordDetailsActivity.this.listDatas.get(position).setIsCRM(true);
                                    InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                                    InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                                    InduRecordDetailsActivity.this.findbossAdapter.notifyItemChanged(position);
                                }
                            };
                            ActionSheetDialog dialog = new ActionSheetDialog(InduRecordDetailsActivity.this, listener);
                            dialog.setItems(phones);
                            dialog.show();
                        } else {
                            Intent intent = new Intent(InduRecordDetailsActivity.this, (Class<?>) CustomerAddActivity.class);
                            intent.putExtra("phone", InduRecordDetailsActivity.this.listDatas.get(position).getPhone());
                            intent.putExtra("storeName", InduRecordDetailsActivity.this.listDatas.get(position).getEntName());
                            InduRecordDetailsActivity.this.startActivity(intent);
                            InduRecordDetailsActivity.this.exportDatas.clear();
                            InduRecordDetailsActivity.this.listDatas.get(position).setIsCRM(true);
                            InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.findbossAdapter.notifyItemChanged(position);
                        }
                    } else if (tag.equals("tv_title2")) {
                        // Opens the company detail screen with the row's cid, converted to text,
                        // as "ID". The keywords come from this screen's "tv_guanjianzi" extra and
                        // are passed as "keywords".
                        String stringExtra = InduRecordDetailsActivity.this.getIntent().getStringExtra("tv_guanjianzi");
                        InduRecordDetailsActivity.this.startActivity(new Intent(InduRecordDetailsActivity.this, (Class<?>) EnterpriseDetailActivity.class).putExtra("ID", "" + InduRecordDetailsActivity.this.listDatas.get(position).getCid()).putExtra("keywords", stringExtra));
                    } else if (tag.equals("ivCheck")) {
                        // Flips one row's check flag and then recounts all rows. Any exception,
                        // such as a stale position, is only printed.
                        try {
                            if (InduRecordDetailsActivity.this.listDatas.get(position).getIsCheck()) {
                                InduRecordDetailsActivity.this.listDatas.get(position).setCheck(false);
                            } else {
                                InduRecordDetailsActivity.this.listDatas.get(position).setCheck(true);
                            }
                            InduRecordDetailsActivity.this.findbossAdapter.notifyItemChanged(position);
                            int checkedCount = 0;
                            for (int i = 0; i < InduRecordDetailsActivity.this.listDatas.size(); i++) {
                                if (InduRecordDetailsActivity.this.listDatas.get(i).getIsCheck()) {
                                    checkedCount++;
                                }
                            }
                            // The select-all icon shows the checked state only when at least one
                            // row exists and every row is checked. For example, 4 of 4 checked
                            // sets xq_xz_c, while 3 of 4 sets xq_wxz_c.
                            if (checkedCount > 0 && checkedCount == InduRecordDetailsActivity.this.listDatas.size()) {
                                InduRecordDetailsActivity.this.iv_selectall.setImageResource(R.drawable.xq_xz_c);
                                InduRecordDetailsActivity.this.tv_selectall.setText("客户");
                            } else {
                                InduRecordDetailsActivity.this.iv_selectall.setImageResource(R.drawable.xq_wxz_c);
                                InduRecordDetailsActivity.this.tv_selectall.setText("客户");
                            }
                            InduRecordDetailsActivity.this.tv_count.setText(checkedCount + "个");
                            if (InduRecordDetailsActivity.this.listDatas.isEmpty()) {
                                InduRecordDetailsActivity.this.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                            } else {
                                InduRecordDetailsActivity.this.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (tag.equals("btnDelete")) {
                        // The delete runs on a new Timer after 1 ms. The timer cancels itself
                        // inside the task, and the real work is posted back to the main thread.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                InduRecordDetailsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The guard is checked on the main thread when the delayed
                                        // task runs, not when the delete button is tapped.
                                        if (ActivityGuard.isBlocked(8, InduRecordDetailsActivity.this)) {
                                            return;
                                        }
                                        // The phone field is overwritten and saved before the
                                        // entry is deleted from the database.
                                        InduRecordDetailsActivity.this.listDatas.get(position).setPhone("123456789");
                                        InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                                        InduRecordDetailsActivity.this.mapInfoDaoUtil.deleteMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                                        // Removing by index shifts every later row up by one, so
                                        // the whole adapter is refreshed instead of one item.
                                        InduRecordDetailsActivity.this.listDatas.remove(position);
                                        InduRecordDetailsActivity.this.findbossAdapter.notifyDataSetChanged();
                                        int checkedCount = 0;
                                        for (int i = 0; i < InduRecordDetailsActivity.this.listDatas.size(); i++) {
                                            if (InduRecordDetailsActivity.this.listDatas.get(i).getIsCheck()) {
                                                checkedCount++;
                                            }
                                        }
                                        InduRecordDetailsActivity.this.tv_count.setText(checkedCount + "个");
                                        if (InduRecordDetailsActivity.this.listDatas.isEmpty()) {
                                            InduRecordDetailsActivity.this.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                                        } else {
                                            InduRecordDetailsActivity.this.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                                        }
                                        // Sends the "update_db_data" broadcast once the row is
                                        // gone.
                                        InduRecordDetailsActivity.this.sendBroadcast(new Intent("update_db_data"));
                                    }
                                });
                            }
                        }, 1L);
                    }
                }
            };
        } else {
            // Non-"找老板" records use CompanyDetailAdapter over the same listDatas instance.
            CompanyDetailAdapter companyDetailAdapter = new CompanyDetailAdapter(this.listDatas);
            this.myIndustryAdapter = companyDetailAdapter;
            this.recyclerView2.setAdapter(companyDetailAdapter);
            this.recyclerView2.addOnItemTouchListener(new SwipeItemLayout.SwipeListener(this));
            // The row actions are told apart by their tag. The listener is again a static field
            // shared by every CompanyDetailAdapter.
            // 通过内部类的实现方法，先判断是为是哪个item的子view进行监听时间操作
            CompanyDetailAdapter.itemListener = new CompanyDetailAdapter.CompanyItemListener() {
                // Same tags as the "找老板" listener. Here the multi-number, permission, geocode and
                // delete follow-ups are handed to the named helper classes, each given this
                // activity and the row position or number list.
                @Override
                public void onItemChildClick(View view, final int position, String tag) {
                    List<MapInfoEntity> list = InduRecordDetailsActivity.this.myIndustryAdapter.entities;
                    // The flag is flipped with one negation instead of the if/else used in the
                    // other listener; the effect is the same.
                    if (tag.equals("ivCheck")) {
                        // This works on the adapter's list, the same instance as listDatas.
                        list.get(position).setCheck(!list.get(position).getIsCheck());
                        InduRecordDetailsActivity.this.myIndustryAdapter.notifyItemChanged(position);
                        int checkedCount = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIsCheck()) {
                                checkedCount++;
                            }
                        }
                        if (checkedCount > 0 && checkedCount == list.size()) {
                            InduRecordDetailsActivity.this.iv_selectall.setImageResource(R.drawable.xq_xz_c);
                        } else {
                            InduRecordDetailsActivity.this.iv_selectall.setImageResource(R.drawable.xq_wxz_c);
                        }
                        InduRecordDetailsActivity.this.tv_count.setText(checkedCount + "个");
                    } else if (tag.equals("tv_title2")) {
                        // Same detail-screen launch as the other listener, reading cid from the
                        // adapter's list.
                        String stringExtra = InduRecordDetailsActivity.this.getIntent().getStringExtra("tv_guanjianzi");
                        InduRecordDetailsActivity.this.startActivity(new Intent(InduRecordDetailsActivity.this, (Class<?>) EnterpriseDetailActivity.class).putExtra("ID", "" + list.get(position).getCid()).putExtra("keywords", stringExtra));
                    } else if (tag.equals("ivDc2")) {
                        // A blocked guard skips the whole export; unlike most other tags, this is
                        // written as a negated if instead of an early return.
                        if (!ActivityGuard.isBlocked(2, InduRecordDetailsActivity.this)) {
                            // First case: write access is missing and a denial is recorded, so
                            // only the permission dialog is shown.
                            if (PermissionChecker.checkSelfPermission(InduRecordDetailsActivity.this, "android.permission.WRITE_CONTACTS") != PermissionChecker.PERMISSION_GRANTED && PreferenceStore.get(Boolean.valueOf(false), "android.permission.WRITE_CONTACTS").booleanValue()) {
                                PermissionUtils2.showPermissionDialog(InduRecordDetailsActivity.this, "通讯录");
                            } else if (PermissionChecker.checkSelfPermission(InduRecordDetailsActivity.this, "android.permission.WRITE_CONTACTS") == PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(InduRecordDetailsActivity.this, "android.permission.READ_CONTACTS") == PermissionChecker.PERMISSION_GRANTED) {
                                PermissionUtils permissionUtils = new PermissionUtils(new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"});
                                permissionUtils.callback = new ExportPermissionCallback(InduRecordDetailsActivity.this, position);
                                permissionUtils.request();
                            } else {
                                // Third case: at least one permission is missing with no recorded
                                // denial. The banner shows only when nothing is stored under the
                                // key, then the same request and callback follow.
                                if (PreferenceStore.get("android.permission.WRITE_CONTACTS") == null) {
                                    InduRecordDetailsActivity.this.findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
                                }
                                PermissionUtils permissionUtils = new PermissionUtils(new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"});
                                permissionUtils.callback = new ExportPermissionCallback(InduRecordDetailsActivity.this, position);
                                permissionUtils.request();
                            }
                        }
                    } else if (tag.equals("iv_navIcon")) {
                        // Same navigation flow as the "找老板" listener, with GeocodeListener
                        // handling the geocoding result for this position.
                        if (ActivityGuard.isBlocked(7, InduRecordDetailsActivity.this)) {
                            return;
                        }
                        // When the position is out of range, the branch falls through to the final
                        // return and does nothing.
                        if (InduRecordDetailsActivity.this.listDatas != null && InduRecordDetailsActivity.this.listDatas.size() > position) {
                            // Despite its name, this variable holds latitude plus longitude; zero
                            // sends the row to geocoding.
                            double longitude = InduRecordDetailsActivity.this.listDatas.get(position).getLatitude() + InduRecordDetailsActivity.this.listDatas.get(position).getLongitude();
                            if (longitude == 0.0d) {
                                try {
                                    // With privacy consent, the query is issued and
                                    // GeocodeListener replaces the activity as listener. Without
                                    // it, a toast is shown. Either way the branch returns.
                                    if (LogUtils.isPrivacyAgreed(InduRecordDetailsActivity.this)) {
                                        GeocodeSearch geocoderSearch = new GeocodeSearch(InduRecordDetailsActivity.this);
                                        geocoderSearch.setOnGeocodeSearchListener(InduRecordDetailsActivity.this);
                                        geocoderSearch.getFromLocationNameAsyn(new GeocodeQuery(InduRecordDetailsActivity.this.listDatas.get(position).getRegAddr(), ""));
                                        geocoderSearch.setOnGeocodeSearchListener(new GeocodeListener(InduRecordDetailsActivity.this, position));
                                        return;
                                    }
                                    InduRecordDetailsActivity.this.showToast2("请先同意隐私政策");
                                    return;
                                } catch (AMapException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            } else {
                                // Stored coordinates open the chooser at once, and the row is
                                // flagged and saved as navigated.
                                NavigationDialUtils.showNavigationChooser(InduRecordDetailsActivity.this.listDatas.get(position).getLatitude(), InduRecordDetailsActivity.this.listDatas.get(position).getLongitude(), InduRecordDetailsActivity.this, InduRecordDetailsActivity.this.listDatas.get(position).getEntName());
                                InduRecordDetailsActivity.this.exportDatas.clear();
                                InduRecordDetailsActivity.this.listDatas.get(position).setIsNav(true);
                                InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                                InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                                InduRecordDetailsActivity.this.myIndustryAdapter.notifyItemChanged(position);
                                return;
                            }
                        }
                        return;
                    } else if (tag.equals("ivJwx2")) {
                        // Copies the number for WeChat through CopyPhoneItemListener or
                        // CopyPhoneConfirmListener, then flags and saves the row as soon as a
                        // dialog opens.
                        if (!ActivityGuard.isBlocked(3, InduRecordDetailsActivity.this)) {
                            String phone = InduRecordDetailsActivity.this.listDatas.get(position).getPhone();
                            if (phone == null || phone.isEmpty()) {
                                InduRecordDetailsActivity.this.showToast2("暂无号码");
                                return;
                            }
                            // Several comma-joined numbers go to an action sheet; a single number
                            // opens the tip dialog directly.
                            if (phone.contains(",")) {
                                final List<String> phones = Arrays.asList(phone.split(","));
                                ActionSheetDialog myDialog = new ActionSheetDialog(InduRecordDetailsActivity.this, new CopyPhoneItemListener(InduRecordDetailsActivity.this, phones));
                                myDialog.setItems(phones);
                                myDialog.show();
                            } else {
                                TipDialog dialog = new TipDialog(InduRecordDetailsActivity.this, new CopyPhoneConfirmListener(InduRecordDetailsActivity.this, phone));
                                dialog.showTitle("\n温馨提示");
                                dialog.setTitleSizeDefault();
                                dialog.setMessage("已复制手机号，请粘贴到微信搜索框\n");
                                dialog.setMessageSize(15.0F);
                                dialog.setSureText("打开微信");
                                dialog.setCancelText("取消");
                                dialog.show();
                            }
                            // Flagging happens right after the dialog is shown, independent of
                            // what the user then chooses.
                            InduRecordDetailsActivity.this.exportDatas.clear();
                            InduRecordDetailsActivity.this.listDatas.get(position).setEntName(InduRecordDetailsActivity.this.listDatas.get(position).getEntName());
                            InduRecordDetailsActivity.this.listDatas.get(position).setIsWechat(true);
                            InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.myIndustryAdapter.notifyItemChanged(position);
                        }
                    } else if (tag.equals("ivBh2")) {
                        if (ActivityGuard.isBlocked(1, InduRecordDetailsActivity.this)) {
                            return;
                        }
                        String phone = InduRecordDetailsActivity.this.listDatas.get(position).getPhone();
                        if (phone == null || phone.isEmpty()) {
                            InduRecordDetailsActivity.this.showToast2("暂无号码");
                            return;
                        }
                        // With several numbers, DialItemListener receives the position and the
                        // split list and handles the chosen one.
                        if (InduRecordDetailsActivity.this.listDatas.get(position).getPhone().contains(",")) {
                            final List<String> phones = Arrays.asList(InduRecordDetailsActivity.this.listDatas.get(position).getPhone().split(","));
                            ActionSheetDialog dialog = new ActionSheetDialog(InduRecordDetailsActivity.this, new DialItemListener(InduRecordDetailsActivity.this, position, phones));
                            dialog.setItems(phones);
                            dialog.show();
                        } else {
                            // Single number: report the click, open the dial chooser, then flag
                            // and save the row as called.
                            TrackEvents.reportDialClick();
                            NavigationDialUtils.showDialChooser(InduRecordDetailsActivity.this, InduRecordDetailsActivity.this, InduRecordDetailsActivity.this.listDatas.get(position).getPhone());
                            InduRecordDetailsActivity.this.exportDatas.clear();
                            InduRecordDetailsActivity.this.listDatas.get(position).setEntName(InduRecordDetailsActivity.this.listDatas.get(position).getEntName());
                            InduRecordDetailsActivity.this.listDatas.get(position).setIsCalled(true);
                            InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.myIndustryAdapter.notifyItemChanged(position);
                        }
                    } else if (tag.equals("ivCopy2")) {
                        if (ActivityGuard.isBlocked(6, InduRecordDetailsActivity.this)) {
                            return;
                        }
                        String phone = InduRecordDetailsActivity.this.listDatas.get(position).getPhone();
                        if (phone == null || phone.isEmpty()) {
                            InduRecordDetailsActivity.this.showToast2("暂无号码");
                            return;
                        }
                        // With several numbers, AddCustomerItemListener receives the position and
                        // the split list; a single number opens CustomerAddActivity directly.
                        if (InduRecordDetailsActivity.this.listDatas.get(position).getPhone().contains(",")) {
                            final List<String> phones = Arrays.asList(InduRecordDetailsActivity.this.listDatas.get(position).getPhone().split(","));
                            ActionSheetDialog dialog = new ActionSheetDialog(InduRecordDetailsActivity.this, new AddCustomerItemListener(InduRecordDetailsActivity.this, position, phones));
                            dialog.setItems(phones);
                            dialog.show();
                        } else {
                            // The activity is used as a plain Context to start CustomerAddActivity
                            // with the "phone" and "storeName" extras.
                            Context context = InduRecordDetailsActivity.this;
                            Intent intent = new Intent(InduRecordDetailsActivity.this, CustomerAddActivity.class);
                            intent.putExtra("phone", InduRecordDetailsActivity.this.listDatas.get(position).getPhone());
                            intent.putExtra("storeName", InduRecordDetailsActivity.this.listDatas.get(position).getEntName());
                            context.startActivity(intent);
                            InduRecordDetailsActivity.this.exportDatas.clear();
                            InduRecordDetailsActivity.this.listDatas.get(position).setIsCRM(true);
                            InduRecordDetailsActivity.this.exportDatas.add(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.mapInfoDaoUtil.updateMapInfoEntity(InduRecordDetailsActivity.this.listDatas.get(position));
                            InduRecordDetailsActivity.this.myIndustryAdapter.notifyItemChanged(position);
                        }
                    } else if (tag.equals("btnDelete")) {
                        // java.util.Timer runs the task on its own background thread after 1 ms, not on the
                        // main thread. Each delete click creates a new Timer, cancelled once the task runs.
                        final Timer timer = new Timer();
                        // The delete work lives in DeleteTimerTask. Its run() is called directly
                        // on the Timer thread, whereas the "找老板" branch posts its delete work with
                        // runOnUiThread.
                        final TimerTask task = new DeleteTimerTask(InduRecordDetailsActivity.this, position);
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Cancelling first stops this one-shot Timer's thread once the
                                // delete task is done.
                                timer.cancel();
                                task.run();
                            }
                        }, 1);
                    }
                }
            };
        }
        // The SMS button is hidden when HuaweiReviewHelper.isReviewAllowed returns true; onClick
        // checks isHuaweiReviewing instead.
        if (HuaweiReviewHelper.isReviewAllowed(this)) {
            findViewById(R.id.tv_sent_msg).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_sent_msg).setVisibility(View.VISIBLE);
        }
        // Must come after the adapter is created, because it fills listDatas and notifies that
        // adapter.
        dealWithData();
        // Opened for group SMS: hand the selected mobile numbers back and close
        if (getIntent().getStringExtra("TYPE") != null) {
            // The rows counted here are those already checked among the filtered entries; nothing
            // has been tapped yet in this run.
            this.exportDatas.clear();
            boolean hasSelected = false;
            for (int i = 0; i < this.listDatas.size(); i++) {
                if (this.listDatas.get(i).isCheck()) {
                    hasSelected = true;
                    this.exportDatas.add(this.listDatas.get(i));
                }
            }
            // With nothing checked, the toast is shown and the screen stays open as a normal
            // detail view.
            if (!hasSelected) {
                showToast2("请选择要发送短信的联系人");
                return;
            }
            ArrayList<String> mobileNumbers = new ArrayList<>();
            for (int i = 0; i < this.exportDatas.size(); i++) {
                String phone = this.exportDatas.get(i).getPhone();
                // Same mobile-number rule as the SMS button: only values whose first character is
                // "1" are kept.
                if (phone != null && phone.startsWith("1")) {
                    mobileNumbers.add(phone);
                }
            }
            // The numbers are stored under "短信群发" before the broadcast with the same action is
            // sent, then this screen closes.
            PreferenceStore.put(mobileNumbers, "短信群发");
            sendBroadcast(new Intent("短信群发"));
            finish();
        }
    }

    /**
     * Reverse-geocoding results are only logged.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        Log.i("TAG", "onRegeocodeSearched: 123");
    }

    /**
     * Only logs, under the same message as the reverse-geocoding callback. Geocode results that
     * matter are handled by the listeners set after each query.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        Log.i("TAG", "onRegeocodeSearched: 123");
    }

    /**
     * POI search results are ignored; no POI search is started on this screen.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * Handles the system's permission result. If every entry is granted, it shows a toast and
     * hides the banner. Otherwise it calls dealwithPermiss with the first requested permission and
     * hides the banner.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted;
        int length = grantResults.length;
        int index = 0;
        // The loop stops at the first PERMISSION_DENIED entry. An empty grantResults array ends
        // the loop at once with allGranted true, so it is reported as a success.
        while (true) {
            if (index >= length) {
                allGranted = true;
                break;
            } else if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            } else {
                index++;
            }
        }
        // For example, results {granted, denied} stop at index 1 with allGranted false and take
        // the dealwithPermiss path.
        if (allGranted) {
            showToast2("通讯录授权成功");
            findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
            return;
        }
        // Only permissions[0] is checked for a rationale, even when a different permission was
        // denied.
        dealwithPermiss(this, permissions[0]);
        findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hiding the loading view on every resume is what clears the Excel export's spinner after
        // the user returns from the preview screen.
        this.llLoadingView.setVisibility(View.GONE);
        // The tip bar is shown when the cached "is_vip" string is "0" and hidden for any other
        // value.
        if (SessionCache.getInstance().getString("is_vip").equals("0")) {
            findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static listener only when it is still this activity's instance, so a newer
        // activity's listener is not removed. The CompanyDetailAdapter listener is left as it is.
        if (MapInfoAdapter.onItemChildClickListener == this.findbossListener) {
            MapInfoAdapter.onItemChildClickListener = null;
        }
    }

    /**
     * Offers the address-book export sizes after confirming that a row is checked. Each numeric
     * choice goes through handleContactsPermission and then exportContacts with the matching
     * limit.
     */
    public void showExportDialog() {
        ArrayList checkedList = new ArrayList();
        boolean hasChecked = false;
        for (int i = 0; i < this.listDatas.size(); i++) {
            if (this.listDatas.get(i).getIsCheck()) {
                checkedList.add(this.listDatas.get(i));
                hasChecked = true;
            }
        }
        // The same empty check as in onClick's ll_export case, repeated here.
        if (!hasChecked) {
            showToast2("请选择要导出的联系人");
            this.llLoadingView.setVisibility(View.GONE);
            return;
        }
        // Item positions match the label order built below: 0 guide, 1 ten, 2 twenty, 3 all.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this, new ActionSheetDialog.OnItemSelectListener() {
            @Override
            public void onSelectItem(String data, int position) {
                // The first item only opens the WeChat guide screen with "1" as the count; nothing
                // is exported.
                if (position == 0) {
                    InduRecordDetailsActivity.this.startActivity(new Intent(InduRecordDetailsActivity.this, (Class<?>) OpenChatGuideActivity.class).putExtra("count", "1"));
                    return;
                }
                // For example, choosing "20个" with 12 checked rows exports all 12, because
                // exportContacts stops at the end of the list.
                final int limit;
                if (position == 1) {
                    limit = 10;
                } else if (position == 2) {
                    limit = 20;
                } else if (position == 3) {
                    // "全部" uses the current list size, which is at least the number of checked
                    // rows, so exportContacts takes every checked row.
                    limit = InduRecordDetailsActivity.this.listDatas.size();
                } else {
                    return;
                }
                // The export runs only from the granted callback, so a refused or blocked
                // permission request exports nothing.
                InduRecordDetailsActivity.this.handleContactsPermission(new Runnable() {
                    @Override
                    public void run() {
                        InduRecordDetailsActivity.this.exportContacts(limit);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        // The labels are added in the same order the selection handler expects by position.
        ArrayList labels = new ArrayList();
        labels.add("微信加人技巧");
        labels.add("10个");
        labels.add("20个");
        labels.add("全部");
        actionSheetDialog.setItems(labels);
        actionSheetDialog.show();
    }
}
