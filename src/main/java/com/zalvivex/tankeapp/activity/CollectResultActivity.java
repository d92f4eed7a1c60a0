/*
 * Shows the entries saved under one collection record and lets the user filter them, select them
 * and act on the selection: add them to the device contacts, write them to a spreadsheet, or pass
 * their phones to an SMS screen. onCreate loads the record named by the "id" extra and fills the
 * field data, which the filters, the selection handlers and the bulk exports all read and change.
 * The adapter keeps its own copy and is refreshed through setPhotos after each change to data. The
 * two filter flags combine, so each toggle rebuilds data from the record's full entry list with
 * both flags applied. A large contact export runs in timed batches on the main Handler, each
 * handed to a worker thread, while the spreadsheet export builds its file on a background thread
 * and passes the rows to the next screen through MapModelRegistry.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import loading.LoadingDrawable;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.header.DropBoxHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.base.BaseActivity;
import app.dialog.MessageDialog;
import app.dialog.DialogHelper;
import app.dialog.PermissionUtils2;
import app.dialog.TipDialog;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.model.MapModel;
import com.zalvivex.tankeapp.utils.ContactsUtil;
import com.zalvivex.tankeapp.utils.ExcelUtil;
import com.zalvivex.tankeapp.utils.MapModelRegistry;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CollectResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loads the parent record in onCreate; exportExcel queries it again on its worker thread to
     * read the record title for the file name.
     */
    MapDataDaoUtil mapDataDaoUtil;
    ListView lvListView;
    MapDataEntity mapDataEntity;
    /**
     * The list currently on screen after filtering. Handlers set check and export flags on these
     * entry objects, and the adapter receives the same references through setPhotos.
     */
    ArrayList<MapInfoEntity> data;
    MyAdapter adapter;
    ImageView iv_selectall;
    TextView tv_selectall, tv_count;
    /**
     * Read from the "id" extra, with 0 when the extra is absent; the lookup in onCreate uses it to
     * find the record.
     */
    Long mapInfoId;
    /**
     * type1 is 1 while the phone filter is on, keeping only entries whose phone is non-null and
     * starts with "1". type2 is 1 while the unexported filter is on, keeping only entries whose
     * export flag is false. Either can be on alone, and each toggle reads the other flag when it
     * rebuilds data.
     */
    int type1 = 0, type2 = 0;
    SmartRefreshLayout refreshlayout3;
    /**
     * Index of the next 100-position batch in the large contact export; reset to 0 before a run
     * and advanced after each batch's worker thread starts.
     */
    int number = 0;
    boolean isCheck = false;
    ImageView ivExport, ivPhone;
    MapInfoDaoUtil mapInfoDaoUtil;
    /**
     * Scratch list shared by the large contact export and the SMS handler and cleared at the start
     * of each use, so worker threads receive a copy of it rather than the list itself.
     */
    ArrayList<MapInfoEntity> exportData;
    RelativeLayout llLoadingView;
    ArrayList<ArrayList<MapInfoEntity>> tempList;
    int out_count = 0;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread and
     * can touch views and data directly.
     */
    private Handler mHandler1;
    String filePath = "";
    /**
     * Holds the thread started by the most recent spreadsheet export.
     */
    private Thread newThread;// 新建任务Task
    int contactDataIndex = 0;//记录每一批数据的下标
    int dataCount = 0; //记录数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("hehe", "1001");
        setContentView(R.layout.activity_collect_result);
        refreshlayout3 = findViewById(R.id.refreshlayout3);
        llLoadingView = findViewById(R.id.ll_loadingView);
        ivExport = findViewById(R.id.iv_export);
        ivPhone = findViewById(R.id.iv_phone);
        exportData = new ArrayList<>();

        mHandler1 = new Handler();

        ImageView iv_contacts_loading = findViewById(R.id.iv_shape_loading);
        LoadingDrawable wanderDrawable = new LoadingDrawable();
        iv_contacts_loading.setImageDrawable(wanderDrawable);
        wanderDrawable.start();

        tempList = new ArrayList<>();

        lvListView = findViewById(R.id.lv_listView);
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

        // 数据库工具类
        mapDataDaoUtil = new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);

        mapInfoId = getIntent().getLongExtra("id", 0);
        // A record that is not found leaves data empty, which shows the tv_nodata view below.
        mapDataEntity = mapDataDaoUtil.queryMapDataEntityById(mapInfoId);

        data = new ArrayList<>();
        if (mapDataEntity != null) {
            data.addAll(mapDataEntity.getMapInfo());
        }

        adapter = new MyAdapter(this, data);
        lvListView.setAdapter(adapter);
        if (data.size() == 0) {
            findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
        }
        // At start the label holds the total number of entries; the selection handlers later
        // overwrite it with the number of checked entries.
        tv_count.setText(" ( " + data.size() + " )");

        refreshlayout3.setRefreshHeader(new DropBoxHeader(this));

        if (getString(R.string.download_type).equals("6")) {
            findViewById(R.id.tv_sent_msg).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_sent_msg).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the loading overlay each time the screen returns to the foreground, including the
        // overlay that exportExcel leaves visible when it opens ExcelDataActivity.
        llLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_export:
                // The icon state is found by comparing the current drawable's constant state with
                // the two resources, and the icon flips between xq_g and xq_kg; an icon matching
                // neither is left unchanged while the filter flag still toggles.
                if (ivExport.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.xq_g).getConstantState())) {
                    ivExport.setImageResource(R.drawable.xq_kg);
                } else if (ivExport.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.xq_kg).getConstantState())) {
                    ivExport.setImageResource(R.drawable.xq_g);
                }

                // Turning the unexported filter on keeps entries whose export flag is false; with
                // the phone filter also on, the phone must also start with "1". For entries
                // (exported, "138"), (unexported, "021") and (unexported, "139") with both filters
                // on, only the third remains.
                if (type2 != 1) {
                    type2 = 1;
                    data.clear();
                    for (int i = 0; i < mapDataEntity.getMapInfo().size(); i++) {
                        if (type1 == 1) {
                            if (!mapDataEntity.getMapInfo().get(i).getIsExport() && mapDataEntity.getMapInfo().get(i).getPhone() != null && mapDataEntity.getMapInfo().get(i).getPhone().startsWith("1")) {
                                data.add(mapDataEntity.getMapInfo().get(i));
                            }
                        } else {
                            if (!mapDataEntity.getMapInfo().get(i).getIsExport()) {
                                data.add(mapDataEntity.getMapInfo().get(i));
                            }
                        }
                    }
                    adapter.setPhotos(data);
                    tv_count.setText(" ( " + data.size() + " )");
                } else {
                    type2 = 0;
                    data.clear();
                    if (type1 == 1) {
                        for (int j = 0; j < mapDataEntity.getMapInfo().size(); j++) {
                            if (mapDataEntity.getMapInfo().get(j).getPhone() != null && mapDataEntity.getMapInfo().get(j).getPhone().startsWith("1")) {
                                data.add(mapDataEntity.getMapInfo().get(j));
                            }
                        }
                    } else {
                        data.addAll(mapDataEntity.getMapInfo());
                    }
                    adapter.setPhotos(data);
                    tv_count.setText(" ( " + data.size() + " )");
                }
                break;
            case R.id.iv_phone:
                // The phone filter is for members only: when "is_vip" equals "0", a confirm dialog
                // opens whose OK button starts BuyMemberActivity, and neither the filter nor the
                // list changes.
                if (SessionCache.getInstance().getString("is_vip").equals("0")) {
                    DialogHelper.showConfirmDialog(CollectResultActivity.this, "温馨提示", "此功能需开通会员才可使用", "取消", "立即开通", new MessageDialog.OkListener() {
                        @Override
                        public void onClickOk() {
                            startActivity(new Intent(CollectResultActivity.this, BuyMemberActivity.class));
                        }
                    });
                } else {
                    if (ivPhone.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.xq_g).getConstantState())) {
                        ivPhone.setImageResource(R.drawable.xq_kg);
                    } else if (ivPhone.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.xq_kg).getConstantState())) {
                        ivPhone.setImageResource(R.drawable.xq_g);
                    }

                    // Turning the phone filter on mirrors the export toggle from the other side.
                    // setPhotos runs inside the loop after each match, so when at least one entry
                    // matches, the adapter ends up holding the full filtered list.
                    if (type1 != 1) {
                        type1 = 1;
                        data.clear();
                        for (int i = 0; i < mapDataEntity.getMapInfo().size(); i++) {
                            if (type2 == 1) {
                                if (mapDataEntity.getMapInfo().get(i).getPhone() != null && mapDataEntity.getMapInfo().get(i).getPhone().startsWith("1") && !mapDataEntity.getMapInfo().get(i).getIsExport()) {
                                    data.add(mapDataEntity.getMapInfo().get(i));
                                    adapter.setPhotos(data);
                                }
                            } else {
                                String phone = mapDataEntity.getMapInfo().get(i).getPhone();
                                if (phone != null) {
                                    if (phone.startsWith("1")) {
                                        data.add(mapDataEntity.getMapInfo().get(i));
                                        adapter.setPhotos(data);
                                    }
                                }
                            }
                        }
                        tv_count.setText(" ( " + data.size() + " )");
                    } else {
                        // Turning the phone filter off restores every entry, or only the
                        // unexported ones while type2 is 1.
                        type1 = 0;
                        data.clear();
                        if (type2 == 0) {
                            data.addAll(mapDataEntity.getMapInfo());
                        } else {
                            for (int j = 0; j < mapDataEntity.getMapInfo().size(); j++) {
                                if (!mapDataEntity.getMapInfo().get(j).getIsExport()) {
                                    data.add(mapDataEntity.getMapInfo().get(j));
                                }
                            }
                        }

                        adapter.setPhotos(data);
                        tv_count.setText(" ( " + data.size() + " )");
                    }
                }
                break;
            case R.id.ll_export: {
                if (SessionCache.getInstance().getString("is_vip").equals("0")) {
                    DialogHelper.showConfirmDialog(CollectResultActivity.this, "温馨提示", "此功能需开通会员才可使用", "取消", "立即开通", new MessageDialog.OkListener() {
                        @Override
                        public void onClickOk() {
                            startActivity(new Intent(CollectResultActivity.this, BuyMemberActivity.class));
                        }
                    });
                } else {
                    // On M and above a missing WRITE_CONTACTS grant shows the
                    // ll_permission_contacts banner. The permission result and the PermissionUtils
                    // callbacks below hide it again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 检查该权限是否已经获取
                        int i = checkSelfPermission(Manifest.permission.WRITE_CONTACTS);
                        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
                        if (i != PackageManager.PERMISSION_GRANTED) {
                            //展示权限提示
                            findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
                        }
                    }

                    /* 动态申请写联系人权限 */
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        // Without the grant this click only sends the request.
                        // onRequestPermissionsResult does not start an export, so the user taps
                        // export again once access is granted.
                        addPermissByPermissionList(this, new String[]{Manifest.permission.WRITE_CONTACTS}, 1);
                    } else {
                        // With the grant in place, PermissionUtils runs its own request for the
                        // contacts group. The export itself runs in onGranted, and onDenied
                        // records the refusal in Hawk.
                        PermissionUtils.permission(Manifest.permission_group.CONTACTS).callback(new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                try {
                                    // Lists of more than 500 entries go out in 100-position
                                    // batches posted on mHandler1; smaller lists go out in one
                                    // pass. Each run first resets the batch counter and the
                                    // progress fields so nothing carries over from an earlier run.
                                    if (data.size() > 500) {
                                        number = 0;
                                        tempList.clear();
                                        contactDataIndex = 0;
                                        dataCount = 0;
                                        llLoadingView.setVisibility(View.VISIBLE);
                                        //统计选中的联系人数量
                                        int count = 0;
                                        // Counts the checked entries only to decide whether there
                                        // is anything to export; the batches themselves walk
                                        // positions in data.
                                        for (int i = 0; i < data.size(); i++) {
                                            if (data.get(i).getIsCheck()) {
                                                count++;
                                            }
                                        }
                                        // Batching runs when at least one entry is selected. part
                                        // is the number of 100-position ranges needed to cover
                                        // data, so 550 rows give part 6, and the batches cover
                                        // data positions 0–99 up to 500–549. These positions index into
                                        // data, not into the selected entries, and only checked
                                        // rows within each range are exported.
                                        if (count > 0) {//每批100条数据
                                            final int part = (data.size() + 99) / 100;
                                            Log.v("pointsDataLimit", "共有：" + count + "条数据！分为：" + part + "批");
                                            // The first batch runs 100 ms after this post, and
                                            // each run posts itself again 200 ms later until
                                            // number reaches part. With 550 rows that makes six
                                            // batch runs plus one last run that schedules the
                                            // completion message.
                                            mHandler1.postDelayed(new Runnable() {
                                                public void run() {
                                                    //清空导出数据
                                                    exportData.clear();
                                                    Log.v("pointsDataLimit", number + "");
                                                    if (number < part) {//还有未导出的批次
                                                        // Each batch covers positions from number*100 up to,
                                                        // but not including, the smaller of number*100+100
                                                        // and data.size(). For number 5 and 550 rows that is
                                                        // 500 to 549.
                                                        for (int j = number * 100; j < Math.min(number * 100 + 100, data.size()); j++) {
                                                            //给联系人赋值
                                                            Log.v("pointsDataLimit", j + "");
                                                            if (data.get(j).getIsCheck()) {
                                                                isCheck = true;
                                                                // A checked entry with no store name stops the chain
                                                                // here: no further batch is posted and the failure
                                                                // toast shows. Entries handled in earlier batches,
                                                                // and earlier rows of this batch, stay marked as
                                                                // exported and saved.
                                                                if (data.get(j).getStoreName() == null) {
                                                                    llLoadingView.setVisibility(View.GONE);
                                                                    showToast2("导出通讯录失败");
                                                                    return;
                                                                }
                                                                // The name is cut to the text before the first "-",
                                                                // so "Shop-East Gate" becomes "Shop" and a name
                                                                // without "-" is unchanged. The shortened name and
                                                                // the export flag are saved through
                                                                // updateMapInfoEntity before the contact write
                                                                // starts.
                                                                data.get(j).setStoreName(data.get(j).getStoreName().split("-")[0]);
                                                                data.get(j).setExport(true);
                                                                exportData.add(data.get(j));
                                                                mapInfoDaoUtil.updateMapInfoEntity(data.get(j));
                                                                Log.v("pointsDataLimit", number + "");
                                                            }
                                                        }
                                                        // The next run clears exportData 200 ms later, so
                                                        // the worker thread gets its own copy of this batch.
                                                        final ArrayList<MapInfoEntity> batchData = new ArrayList<>(exportData);
                                                        Thread thread = new Thread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                //批量把联系人存入到数据库
                                                                ContactsUtil.Companion.batchAddContact(CollectResultActivity.this, batchData);
                                                            }
                                                        });
                                                        thread.start();
                                                        // The counter moves on only after the thread starts,
                                                        // and the repost drives the next batch, or the
                                                        // completion branch once number equals part.
                                                        number++;
                                                        mHandler1.postDelayed(this, 200);
                                                    } else {
                                                        // After the last batch, a Timer hides the overlay
                                                        // and shows success 1 s later on a fixed delay that
                                                        // does not wait for the batch threads. The Timer
                                                        // runs on its own thread, so the view work goes
                                                        // through runOnUiThread.
                                                        TimerTask timerTask = new TimerTask() {
                                                            @Override
                                                            public void run() {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        llLoadingView.setVisibility(View.GONE);
                                                                        showToast2("成功导出通讯录");
                                                                        adapter.setPhotos(data);
                                                                    }
                                                                });
                                                            }
                                                        };
                                                        new Timer().schedule(timerTask, 1000);
                                                    }
                                                }
                                            }, 100);
                                        } else {
                                            llLoadingView.setVisibility(View.GONE);
                                            showToast2("请选择要导出的联系人");
                                        }
                                    } else {//数据不超过500条，一次性导出
                                        // The small-list path marks, trims and saves the checked
                                        // entries in one loop on the UI thread. A checked entry
                                        // with a null store name throws inside this loop; the
                                        // catch below then hides the overlay and shows the failure
                                        // toast, and the entries before it stay saved.
                                        llLoadingView.setVisibility(View.VISIBLE);
                                        tempList.clear();
                                        contactDataIndex = 0;
                                        dataCount = 0;
                                        exportData.clear();
                                        boolean selectPeople = false;
                                        for (int i = 0; i < data.size(); i++) {
                                            if (data.get(i).getIsCheck()) {
                                                Log.v("3wecwrvcwreewrew", data.get(i).getStoreName());
                                                data.get(i).setStoreName(data.get(i).getStoreName().split("-")[0]);
                                                data.get(i).setExport(true);
                                                exportData.add(data.get(i));
                                                mapInfoDaoUtil.updateMapInfoEntity(data.get(i));
                                                selectPeople = true;
                                            }
                                        }
                                        // With nothing checked, the overlay is hidden and the
                                        // click ends before any thread starts.
                                        if (!selectPeople) {
                                            llLoadingView.setVisibility(View.GONE);
                                            showToast2("请选择要导出的联系人");
                                            return;
                                        }
                                        // The contact write gets a copy, because exportData is
                                        // also used by the SMS handler and by the next export.
                                        final ArrayList<MapInfoEntity> batchData = new ArrayList<>(exportData);
                                        Thread thread = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //批量把联系人存入到数据库
                                                ContactsUtil.Companion.batchAddContact(CollectResultActivity.this, batchData);
                                            }
                                        });
                                        thread.start();

                                        // Completion is shown 1 s later on a fixed Timer that does
                                        // not wait for the worker thread to finish.
                                        TimerTask timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        llLoadingView.setVisibility(View.GONE);
                                                        showToast2("成功导出通讯录");
                                                        adapter.setPhotos(data);
                                                    }
                                                });
                                            }
                                        };
                                        new Timer().schedule(timerTask, 1000);
                                        findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                                    }


                                } catch (Exception e) {
                                    // The catch covers exceptions thrown while onGranted itself
                                    // runs, including the small-list loop. The batch runnables run
                                    // later on the handler and are not inside this try.
                                    e.printStackTrace();
                                    llLoadingView.setVisibility(View.GONE);
                                    showToast2("导出通讯录失败");
                                }
                            }

                            @Override
                            public void onDenied() {
                                // Storing true under the contacts group key makes a row's contacts
                                // button show PermissionUtils2's dialog instead of asking again
                                // while the grant is missing.
                                Hawk.put(Manifest.permission_group.CONTACTS, true);
                                findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                            }
                        }).request();
                    }
                }
                break;
            }
            //全选
            case R.id.ll_selectall:
                // The label text sets the direction. If it contains the cancel-all text, every
                // entry in data is unchecked and the count shows 0; otherwise every entry is
                // checked and the count shows data.size(). Only entries in the current filtered
                // list change.
                if (tv_selectall.getText().toString().contains("取消全选")) {
                    tv_selectall.setText("全选  ");
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(false);
                    }
                    iv_selectall.setImageResource(R.drawable.xq_wxz_c);
                    tv_count.setText(" ( " + 0 + " )");
                } else {
                    tv_selectall.setText("取消全选");
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setCheck(true);
                    }
                    iv_selectall.setImageResource(R.drawable.xq_xz_c);
                    tv_count.setText(" ( " + data.size() + " )");
                }
                adapter.setPhotos(data);
                break;
            case R.id.tv_sent_msg:
                if (SessionCache.getInstance().getString("is_vip").equals("0")) {
                    DialogHelper.showConfirmDialog(CollectResultActivity.this, "温馨提示", "此功能需开通会员才可使用", "取消", "立即开通", new MessageDialog.OkListener() {
                        @Override
                        public void onClickOk() {
                            startActivity(new Intent(CollectResultActivity.this, BuyMemberActivity.class));
                        }
                    });
                    return;
                }
                // Gathers the checked entries, then keeps only non-null phones that start with
                // "1". If the checked entries have no such phone, SendMessageActivity still
                // starts, with an empty "contacts" list.
                exportData.clear();
                boolean isIsCheck = false;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isCheck()) {
                        exportData.add(data.get(i));
                        isIsCheck = true;
                    }
                }
                if (!isIsCheck) {
                    showToast2("请选择要发送短信的联系人");
                    return;
                }

                ArrayList<String> feeds = new ArrayList<>();
                for (int i = 0; i < exportData.size(); i++) {
                    if (exportData.get(i).getPhone() != null && exportData.get(i).getPhone().startsWith("1")) {
                        feeds.add(exportData.get(i).getPhone());
                    }
                }

                Intent intent = new Intent(this, SendMessageActivity.class);
                intent.putStringArrayListExtra("contacts", feeds);
                startActivity(intent);

                break;
            case R.id.tv_export_form:
                if (SessionCache.getInstance().getString("is_vip").equals("0")) {
                    DialogHelper.showConfirmDialog(CollectResultActivity.this, "温馨提示", "此功能需开通会员才可使用", "取消", "立即开通", new MessageDialog.OkListener() {
                        @Override
                        public void onClickOk() {
                            startActivity(new Intent(CollectResultActivity.this, BuyMemberActivity.class));
                        }
                    });
                } else {
                    exportExcel();
                }
                break;
        }
    }

    /**
     * Requests only those permissions in permissionName that are not yet granted, under
     * requestCode. Below M, or when all are granted, it does nothing. The answer arrives in
     * onRequestPermissionsResult.
     */
    public void addPermissByPermissionList(Activity activity, String[] permissionName, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> needAppPromissions = new ArrayList<>();
            for (int i = 0; i < permissionName.length; i++) {
                String permission = permissionName[i];
                int index = ContextCompat.checkSelfPermission(activity, permission);
                if (index != PackageManager.PERMISSION_GRANTED) {
                    needAppPromissions.add(permission);
                }
            }
            if (needAppPromissions.isEmpty() == false) {
                String[] needPermissions = needAppPromissions.toArray(new String[needAppPromissions.size()]);
                ActivityCompat.requestPermissions(activity, needPermissions, requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any DENIED result counts as failure and passes the first permission name to
        // dealwithPermiss. An empty grantResults array, which the platform delivers when a request
        // is interrupted, leaves isAllGranted true and shows the success toast. Every request code
        // is handled the same way.
        boolean isAllGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            //权限获取成功
            showToast2("通讯录授权成功");
            findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
        } else {
            //权限获取失败
            dealwithPermiss(this, permissions[0]);
            findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
        }

    }

    /**
     * Shows the settings dialog only when shouldShowRequestPermissionRationale returns false,
     * which includes a permission the user has refused permanently. When a rationale would be
     * offered it does nothing. The negative button only closes the dialog.
     */
    public void dealwithPermiss(final Activity context, final String permission) {
        // 用户已选择不再提示时，引导到设置页手动授权
        if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
            new android.app.AlertDialog.Builder(this)
                    .setTitle("操作提示")
                    .setMessage("注意：当前缺少必要权限！\n请点击“设置”-“权限”-打开所需权限\n最后点击两次后退按钮，即可返回")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A "package" URI with this app's package name opens this app's
                            // details page in system settings.
                            Uri uri = Uri.fromParts("package", context.getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }


    /**
     * 导出Excel，
     */

    private void exportExcel() {
        // A local list hides the field of the same name, so the worker thread reads a list no
        // other handler clears. It holds only the checked entries.
        final ArrayList<MapInfoEntity> exportData = new ArrayList<>();
        boolean isIsCheck = false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                exportData.add(data.get(i));
                isIsCheck = true;
            }
        }
        if (!isIsCheck) {
            showToast2("请选择要导出的对象");
            return;
        }
        // The overlay shown here stays up while ExcelDataActivity opens; onResume hides it when
        // the user comes back.
        llLoadingView.setVisibility(View.VISIBLE);

        newThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Runs on the worker thread: the file goes in an AndroidExcelDemo folder under the
                // app's external cache directory, which is created if missing. filePath is a field
                // written here and read later by the UI runnable.
                filePath = getExternalCacheDir().getAbsolutePath()
                        + File.separator + "AndroidExcelDemo";
                File filedir = new File(filePath);
                if (!filedir.exists()) {
                    // 若该目录不存在需要先创建目录
                    filedir.mkdirs();
                }
                // The file name, the record title plus today's date in yyyy-MM-dd plus ".xls", is
                // built only from N upward, the level where the android.icu formatter classes are
                // available. Below N sheetName stays empty.
                String sheetName = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String format = simpleDateFormat.format(new Date());
                    sheetName = "/" + mapDataDaoUtil.queryMapDataEntityById(mapInfoId).getTitle() + " " + format + ".xls";
                }
                String[] title = {"名称", "联系方式"};
                filePath = filePath + sheetName;

                File file = new File(filePath);
                // A file left from an earlier export with the same name is deleted, so initExcel
                // starts from nothing.
                if (file.exists()) {
                    file.delete();
                }
                // initExcel creates the workbook with the two header columns, then
                // writeObjListToExcel appends the checked entries with a flag that is true when
                // the record's type is 2.
                ExcelUtil.initExcel(filePath, "demoSheetName", title);
                ExcelUtil.writeObjListToExcel(exportData, filePath, mapDataEntity.getType() == 2, CollectResultActivity.this);

                // Builds one model per exported entry with phone and name, using "" for nulls, and
                // leaves the last two fields empty; ExcelDataActivity receives these rows through
                // the registry.
                ArrayList<MapModel> mapModel = new ArrayList<>();
                for (int i = 0; i < exportData.size(); i++) {
                    String name = exportData.get(i).getStoreName();
                    String phone = exportData.get(i).getPhone();
                    if (name == null) {
                        name = "";
                    }

                    if (phone == null) {
                        phone = "";
                    }
                    mapModel.add(new MapModel(
                            phone,
                            name,
                            "",
                            ""));
                }

                // Waits 1 s before moving to the UI thread; an interrupt is rethrown as a
                // RuntimeException on this worker thread.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }

                // The rows reach ExcelDataActivity through the shared static list in
                // MapModelRegistry, which is filled on the UI thread just before the start.
                // Only the file path and the type flag go in the extras.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before addAll leaves the registry holding only this export's
                        // rows when ExcelDataActivity reads it.
                        MapModelRegistry.mapModels.clear();
                        MapModelRegistry.mapModels.addAll(mapModel);

                        Bundle mBundle = new Bundle();
                        mBundle.putString("file", filePath);
                        // The type flag matches the one given to writeObjListToExcel, so the next
                        // screen reads the file the way it was written.
                        mBundle.putBoolean("type", mapDataEntity.getType() == 2);
                        startActivity(new Intent(CollectResultActivity.this, ExcelDataActivity.class).putExtras(mBundle));
                    }
                });
            }
        });
        newThread.start();
    }

    /**
     * Row adapter holding its own copy of the list, so changes to data appear only after
     * setPhotos. Row handlers use data by position for selection and deletion, and mDataList_ for
     * phone and name; the positions line up because setPhotos(data) follows each change to data.
     */
    class MyAdapter extends BaseAdapter {

        private List<MapInfoEntity> mDataList_ = new ArrayList<>();
        private Context mContext;

        public MyAdapter(Context context, List<MapInfoEntity> list) {
            mContext = context;
            if (list != null) {
                mDataList_.addAll(list);
            }
        }

        /**
         * Replaces the copy with the given list, or empties it when given null, then
         * notifyDataSetChanged redraws the visible rows.
         */
        public void setPhotos(List<MapInfoEntity> data_list) {
            mDataList_.clear();
            if (data_list != null) {
                mDataList_.addAll(data_list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0; nothing in this class looks rows up
            // through them.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A row view is inflated once and its holder stored in the tag; recycled views reuse
            // the holder but get fresh listeners on each bind, because the listeners capture
            // position.
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_result, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (mDataList_.get(position).isCheck()) {
                holder.ivSelect.setImageResource(R.drawable.xq_xz_c);
            } else {
                holder.ivSelect.setImageResource(R.drawable.xq_wxz_c);
            }
            holder.tv_index.setText((position + 1) + "");
            holder.tvName.setText(mDataList_.get(position).getStoreName());
            holder.tvPhone.setText(mDataList_.get(position).getPhone());
            // Flips the checked flag in data at this position, refreshes the adapter and recounts
            // the checked entries. For 3 rows with 2 checked, tapping the third makes the count 3,
            // which equals the size, so select-all shows its checked icon and the cancel-all text.
            holder.ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (data.get(position).getIsCheck()) {
                            data.get(position).setCheck(false);
                        } else {
                            data.get(position).setCheck(true);
                        }
                        adapter.setPhotos(data);

                        int count = 0;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getIsCheck()) {
                                count++;
                            }
                        }

                        if (count == data.size()) {
                            iv_selectall.setImageResource(R.drawable.xq_xz_c);
                            tv_selectall.setText("取消全选");
                        } else {
                            iv_selectall.setImageResource(R.drawable.xq_wxz_c);
                            tv_selectall.setText("全选");
                        }
                        tv_count.setText(" ( " + count + " )");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ViewHolder finalHolder = holder;
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is captured at click time; after the 150 ms delay it is found
                    // again with indexOf, so a list that changed meanwhile still loses the right
                    // entry, or nothing when the entry is gone.
                    final MapInfoEntity item = data.get(position);
                    final Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling the timer inside its own task ends the timer thread after
                            // this single run.
                            timer.cancel();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The swipe menu closes before the row is removed.
                                    finalHolder.swipeMenuLayout.quickClose();
                                    int index = data.indexOf(item);
                                    if (index < 0) {
                                        return;
                                    }
                                    // The phone is overwritten and saved, then the stored row is
                                    // deleted, removed from data, and the adapter refreshed.
                                    data.get(index).setPhone("123456789");
                                    mapInfoDaoUtil.updateMapInfoEntity(data.get(index));
                                    mapInfoDaoUtil.deleteMapInfoEntity(data.get(index));
                                    data.remove(index);
                                    adapter.setPhotos(data);

                                    // The count label shows the number of checked entries left
                                    // after the removal.
                                    int count = 0;
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).getIsCheck()) {
                                            count++;
                                        }
                                    }
                                    tv_count.setText(" ( " + count + " )");
                                    // Sends the "update_db_data" action to any receiver registered
                                    // for it.
                                    sendBroadcast(new Intent("update_db_data"));
                                }
                            });
                        }
                    };
                    timer.schedule(timerTask, 150);
                }
            });

            holder.tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens NavigationDialUtils' dial chooser with the phone of the row as
                    // displayed.
                    NavigationDialUtils.showDialChooser(CollectResultActivity.this, CollectResultActivity.this, mDataList_.get(position).getPhone());
                }
            });

            holder.tvMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens an SMS composer for this row's phone through an ACTION_SENDTO smsto:
                    // URI with an empty body.
                    Uri uri = Uri.parse("smsto:" + mDataList_.get(position).getPhone());
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                }
            });

            holder.tvAddwechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming copies the row's phone to the clipboard, then launches the
                    // launcher activity of the external package named in the ComponentName. If
                    // that activity is missing, ActivityNotFoundException shows a toast. Only the
                    // sure button is handled in this listener.
                    TipDialog dialog = new TipDialog(mContext, new View.OnClickListener() {
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialog_btn_sure:
                                    //获取系统剪贴版
                                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                    //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                                    ClipData clip = ClipData.newPlainText("Label", mDataList_.get(position).getPhone());
                                    //把数据集设置（复制）到剪贴版
                                    clipboard.setPrimaryClip(clip);

                                    try {
                                        Intent intent = new Intent(Intent.ACTION_MAIN);
                                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(cmp);
                                        mContext.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        showToast2("检查到您手机没有安装微信，请安装后使用该功能");
                                    }
                                    break;
                            }
                        }
                    });
                    dialog.showTitle("\n温馨提示");
                    dialog.setTitleSizeDefault();
                    dialog.setMessage("已复制手机号，请粘贴到微信搜索框\n");
                    dialog.setMessageSize(15);
                    dialog.setSureText("打开微信");
                    dialog.setCancelText("取消");
                    dialog.show();
                }
            });

            holder.tvToCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the displayed row's phone and store name to CustomerAddActivity as
                    // "phone" and "storeName".
                    Intent intent = new Intent(CollectResultActivity.this, CustomerAddActivity.class);
                    intent.putExtra("phone", mDataList_.get(position).getPhone());
                    intent.putExtra("storeName", mDataList_.get(position).getStoreName());
                    startActivity(intent);
                }
            });

            holder.tvContacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Members only, with the same confirm dialog as the bulk actions.
                    if (SessionCache.getInstance().getString("is_vip").equals("0")) {
                        DialogHelper.showConfirmDialog(mContext, "温馨提示", "此功能需开通会员才可使用", "取消", "立即开通", new MessageDialog.OkListener() {
                            @Override
                            public void onClickOk() {
                                startActivity(new Intent(mContext, BuyMemberActivity.class));
                            }
                        });
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // 检查该权限是否已经获取
                            int i = checkSelfPermission(Manifest.permission.WRITE_CONTACTS);
                            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
                            if (i != PackageManager.PERMISSION_GRANTED) {
                                //展示权限提示
                                findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
                            }
                        }

                        // When the grant is missing and a refusal was recorded in Hawk,
                        // PermissionUtils2's dialog shows and the click ends; otherwise
                        // PermissionUtils asks for the contacts group.
                        if (ContextCompat.checkSelfPermission(CollectResultActivity.this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            //没有开启权限
                            if (Hawk.get(Manifest.permission_group.CONTACTS, false)) {
                                PermissionUtils2.showPermissionDialog(CollectResultActivity.this, "通讯录");
                                return;
                            }
                        }

                        PermissionUtils.permission(Manifest.permission_group.CONTACTS).callback(new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // A new entity carries only the name and phone, so the stored
                                // row's name and export flag stay untouched, unlike in the bulk
                                // export.
                                ArrayList<MapInfoEntity> exportData = new ArrayList<>();
                                exportData.clear();

                                MapInfoEntity entity = new MapInfoEntity();
                                entity.setStoreName(mDataList_.get(position).getStoreName());
                                entity.setPhone(mDataList_.get(position).getPhone());
                                exportData.add(entity);

                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //批量把联系人存入到数据库
                                        ContactsUtil.Companion.batchAddContact(CollectResultActivity.this, exportData);
                                    }
                                });
                                thread.start();

                                TimerTask timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                llLoadingView.setVisibility(View.GONE);
                                                showToast2("成功导出通讯录");
                                            }
                                        });
                                    }
                                };
                                // The overlay is hidden and success shown 100 ms later on a Timer
                                // that does not wait for the worker thread.
                                new Timer().schedule(timerTask, 100);

                                findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                            }

                            @Override
                            public void onDenied() {
                                // Records the refusal under the same Hawk key that the check above
                                // reads.
                                Hawk.put(Manifest.permission_group.CONTACTS, true);
                                findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                            }
                        }).request();
                    }
                }
            });
            return view;
        }

        /**
         * Caches the views of one inflated row so getView finds them once per row instead of on
         * every bind.
         */
        class ViewHolder {
            TextView tv_index;
            SwipeMenuLayout swipeMenuLayout;
            TextView btnDelete;
            TextView tvName;
            ImageView ivSelect;
            TextView tvPhone;
            TextView tvCall;
            TextView tvMessage;
            TextView tvAddwechat;
            TextView tvToCustomer;
            TextView tvContacts;

            ViewHolder(View view) {
                tv_index = view.findViewById(R.id.tv_index);
                swipeMenuLayout = view.findViewById(R.id.swipeMenuLayout);
                btnDelete = view.findViewById(R.id.btnDelete);
                tvName = view.findViewById(R.id.tv_name);
                ivSelect = view.findViewById(R.id.iv_select);
                tvPhone = view.findViewById(R.id.tv_phone);
                tvCall = view.findViewById(R.id.tv_call);
                tvMessage = view.findViewById(R.id.tv_message);
                tvAddwechat = view.findViewById(R.id.tv_addwechat);
                tvToCustomer = view.findViewById(R.id.tv_to_customer);
                tvContacts = view.findViewById(R.id.tv_contacts);
            }
        }
    }
}
