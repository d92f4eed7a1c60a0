/*
 * Shows the user's contact list fetched from the server and lets them select rows and send the
 * selection out: write it to an Excel file and open ExcelDataActivity, add it to the phone's
 * contacts, pass the numbers to SendMessageActivity, or delete it on the server. onCreate binds
 * the views and requests page 1 through GetContactsList. parserResponse turns that reply into
 * Entity objects that fill mDataList, the same list MyAdapter draws. The per-row selected flag
 * drives the Excel, contacts, SMS and delete actions; the first three rebuild the shared
 * exportData list from it. Network replies reach the UI thread through runOnUiThread before
 * mDataList or the views change.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import smartrefresh.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.model.MapModel;
import com.zalvivex.tankeapp.utils.CompletionListener;
import com.zalvivex.tankeapp.utils.ExcelUtil;
import com.zalvivex.tankeapp.utils.HuaweiReviewHelper;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.MapModelRegistry;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import support.CustomerServiceLauncher;
import text.StringUtils;
import com.google.gson.Gson;
import prefs.PreferenceStore;
import loading.LoadingDrawable;
import dialog.ActionSheetDialog;
import app.dialog.DialogHelper;
import dialog.PopupWindowList;
import app.dialog.MessageDialog;
import app.dialog.PermissionUtils2;
import app.dialog.TipDialog2;
import app.login.funnel.TrackEvents;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据导入界面
 */
public class DataImportActivity extends BaseActivity implements View.OnClickListener {
    MapDataDaoUtil mapDataDaoUtil;
    MapInfoDaoUtil mapInfoDaoUtil;
    /**
     * Read from the "id" extra; it is 0 when the extra is absent.
     */
    Long mapInfoId;
    /**
     * exportData is scratch space that the Excel, contacts and SMS actions clear and refill with
     * the selected rows' phone and name, wrapped in MapInfoEntity.
     */
    ArrayList<MapInfoEntity> data, exportData;
    ArrayList<ArrayList<MapInfoEntity>> tempList;
    MapDataEntity mapDataEntity;
    private Thread newThread;
    /**
     * filePath is assigned on the Excel worker thread, first the folder and then the full file
     * path, and is later read on the UI thread to pass to ExcelDataActivity.
     */
    String filePath = "";
    /**
     * Both counters are reset to zero before each direct contact import.
     */
    int contactDataIndex = 0, dataCount = 0;
    TextView title_lb, tv_import, tv_count;
    ImageView iv_selectall;
    SmartRefreshLayout refreshlayout;
    ListView lvListView;
    RelativeLayout llLoadingView;
    LinearLayout llEnpty5;

    /**
     * mDataList backs the ListView, and MyAdapter holds the same reference. Changing a row in
     * place and then calling setPhotos redraws it.
     */
    private List<Entity> mDataList;
    private MyAdapter myAdapter;
    /**
     * currentPage is the page number sent to the server. It is reset to 1 on refresh and after a
     * delete, and goes up by one only when a page returns at least one entry.
     */
    int currentPage = 1;

    /**
     * link_str is the base URL from the "link" extra; the desktop import link adds a userId query
     * to it.
     */
    private String link_str;

    /**
     * When true, the next select-all tap clears every row; when false, it selects every row. It
     * starts true because a fetch marks every row selected.
     */
    boolean selectall = true;

    /**
     * Handles every click target registered in onCreate, by view id. Some cases act at once,
     * others start a permission request, a dialog or a background task.
     */
    @SuppressLint({"NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_export_form:
                //导出Excel
                exportExcel();
                break;
            // Contact export needs both WRITE_CONTACTS and READ_CONTACTS. If WRITE_CONTACTS is
            // denied and the stored flag for it is true (onDenied below sets it), the system
            // prompt is skipped and the settings dialog is shown instead.
            case R.id.ll_export:
                //导出通讯录
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED && (boolean) PreferenceStore.get(false, Manifest.permission.WRITE_CONTACTS)) {
                    PermissionUtils2.showPermissionDialog(this, "通讯录");
                    return;
                }
                // If either permission is missing and nothing has ever been stored for
                // WRITE_CONTACTS (the first request), the ll_permission_contacts banner appears
                // while the system prompt is up. onDenied hides it, and so does the direct import.
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
                int permissionA = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED || permissionA != PackageManager.PERMISSION_GRANTED) {
                    if (PreferenceStore.get(Manifest.permission.WRITE_CONTACTS) == null) {
                        findViewById(R.id.ll_permission_contacts).setVisibility(View.VISIBLE);
                    }
                }
                String[] per = new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
                // callback is set before request() so the result has a listener.
                PermissionUtils permissionUtils = new PermissionUtils(per);
                permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Copies each selected row's phone and name into exportData, leaving
                        // unselected rows out.
                        exportData.clear();
                        boolean istrue = false;
                        for (int i = 0; i < mDataList.size(); i++) {
                            if (mDataList.get(i).isSelected()) {
                                istrue = true;
                                MapInfoEntity mapInfo = new MapInfoEntity();
                                mapInfo.setPhone(mDataList.get(i).getPhone());
                                mapInfo.setEntName(mDataList.get(i).getName());
                                exportData.add(mapInfo);
                            }
                        }
                        // With nothing selected there is a toast only, and no action sheet.
                        if (!istrue) {
                            showToast2("请选择要导出的联系人");
                            return;
                        }

                        // The positions in onSelectItem follow the order of the labels added
                        // below: 0 is the tips page and 1 is the direct import.
                        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(DataImportActivity.this, new ActionSheetDialog.OnItemSelectListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onSelectItem(String item, int position2) {

                                if (position2 == 0) {
                                    startActivity(new Intent(new Intent(DataImportActivity.this, X5WebViewActivity.class).putExtra("navigationItemtitle", "微信加人技巧").putExtra("url", "https://server.example/static/app/dist/#/course/1872b852ea6842bca0f801e4916879b2")));
                                } else if (position2 == 1) {
                                    // The loading overlay stays up until onComplete hides it, or
                                    // until onResume does on return.
                                    llLoadingView.setVisibility(View.VISIBLE);
                                    // size is taken here and captured for the count passed to
                                    // OpenChatGuideActivity.
                                    int pointsDataLimit = 500;//每批条数
                                    int size = exportData.size();
                                    tempList.clear();
                                    contactDataIndex = 0;
                                    dataCount = 0;
                                    if (pointsDataLimit < size) {
                                        // Integer division, for example 1200 rows / 500 gives 2,
                                        // which is the batch count the log line reports.
                                        int part = size / pointsDataLimit;//分批数
                                        Log.v("pointsDataLimit", "共有：" + size + "条数据！分为：" + part + "批");
                                        while (part > 0) {
                                            part--;
                                        }
                                    }
                                    // The contacts are written on a new thread so the UI thread is
                                    // not blocked. When it finishes, a toast appears and
                                    // OpenChatGuideActivity opens with the captured size as a
                                    // String "count" extra.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CustomerServiceLauncher.exportContacts(DataImportActivity.this, exportData, new CompletionListener() {
                                                @Override
                                                public void onComplete() {
                                                    llLoadingView.setVisibility(View.GONE);
                                                    showToast2("成功导出通讯录");
                                                    startActivity(new Intent(DataImportActivity.this, OpenChatGuideActivity.class).putExtra("count", String.valueOf(size)));
                                                }
                                            });
                                        }
                                    }).start();
                                    // The permission banner is hidden as soon as the thread
                                    // starts, not when it completes.
                                    findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                                }
                            }
                        });
                        // The label order must match the position checks in onSelectItem.
                        ArrayList<String> items = new ArrayList<>();
                        items.add("微信加人技巧");
                        items.add("直接导入");
                        actionSheetDialog.setItems(items);
                        actionSheetDialog.show();
                    }

                    @Override
                    public void onDenied() {
                        // Stores true under the WRITE_CONTACTS key, so the check at the top of
                        // this case sends later taps straight to the settings dialog.
                        PreferenceStore.put(true, Manifest.permission.WRITE_CONTACTS);
                        findViewById(R.id.ll_permission_contacts).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(DataImportActivity.this, "通讯录");
                    }
                };
                permissionUtils.request();
                break;
            case R.id.ll_lxkf:
                CustomerServiceLauncher.launch(this, "data_import", "数据导入");
                break;
            case R.id.ll_sent_msg:
                //官方审核状态
                if (HuaweiReviewHelper.isHuaweiReviewing(this)) {
                    showToast2("该功能审核中，暂不可用");
                    return;
                }
                // Same rebuild of exportData from the selected rows as in the contact export.
                exportData.clear();
                boolean istrue2 = false;
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isSelected()) {
                        istrue2 = true;
                        MapInfoEntity mapInfo = new MapInfoEntity();
                        mapInfo.setPhone(mDataList.get(i).getPhone());
                        mapInfo.setEntName(mDataList.get(i).getName());
                        exportData.add(mapInfo);
                    }
                }
                if (!istrue2) {
                    showToast2("请选择要发送短信的联系人");
                    return;
                }
                //取出手机号
                ArrayList<String> list = new ArrayList<>();
                // Keeps only numbers that begin with "1"; a number beginning with "0", for
                // example, is dropped and never reaches SendMessageActivity.
                for (int i = 0; i < exportData.size(); i++) {
                    if (exportData.get(i).getPhone().startsWith("1"))
                        list.add(exportData.get(i).getPhone());
                }
                // The numbers that pass the filter travel as a String list in the "contacts"
                // extra.
                Intent intent = new Intent(this, SendMessageActivity.class);
                intent.putStringArrayListExtra("contacts", list);
                startActivity(intent);
                break;
            // The label and the action depend on whether the list is empty. With no rows, this
            // offers the desktop import; with rows, it opens the import/clear popup.
            case R.id.tv_import:
                if (mDataList.isEmpty()) {
                    // Only an is_vip value of exactly "1" counts as a member. A missing value or
                    // any other string leads to the membership prompt.
                    if (SessionCache.getInstance().getString("is_vip") != null && SessionCache.getInstance().getString("is_vip").equals("1")) {
                        // For example, a link_str of ".../import" and an appuser_id of 42 give
                        // ".../import?userId=42". The clipboard is written only when the OK button
                        // ("复制链接") is pressed.
                        final String link = link_str + "?userId=" + SessionCache.getInstance().getString("appuser_id");
                        String message = "电脑端导入网址 " + link + " 已经复制，请发送至电脑端，然后用电脑浏览器打开网址，并且导入表格";
                        DialogHelper.showConfirmDialog(this, "重要", message, "取消", "复制链接", new MessageDialog.OkListener() {
                            @Override
                            public void onClickOk() {
                                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                ClipData mClipData = ClipData.newPlainText("Label", link);
                                cm.setPrimaryClip(mClipData);
                                showToast2("已复制至剪贴板");
                            }
                        });
                    } else {
                        // Only dialog_btn_sure acts: it opens BuyMemberActivity with a source tag
                        // made of "blocked_" and the category for code 15.
                        TipDialog2 tipDialog2 = new TipDialog2(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_btn_sure:
                                        startActivity(BuyMemberActivity.newIntent(DataImportActivity.this, "blocked_".concat(app.login.funnel.BlockReason.category(15))));

                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        tipDialog2.setMessage("此功能需开通会员方可使用");
                        tipDialog2.setSureText("立即开通");
                        tipDialog2.setCancelText("暂不开通");
                        tipDialog2.show();

                        // Reports the blocked attempt. A RuntimeException thrown by the reporter
                        // is swallowed, so the prompt already shown is unaffected.
                        try {
                            TrackEvents.reportBlocked(15);
                        } catch (RuntimeException ex) {
                        }
                    }
                } else
                    showPopWindows(tv_import);
                break;
            // Flips every row to the opposite of the current selectall state and then redraws the
            // list.
            case R.id.ll_selectall:
                //全选
                if (selectall) {
                    selectall = false;
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setSelected(false);
                    }
                } else {
                    selectall = true;
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setSelected(true);
                    }
                }
                myAdapter.setPhotos(mDataList);
                // The selected rows are recounted rather than assumed. With an empty list the
                // count is 0 and the unchecked icon shows, whichever way selectall was flipped.
                int nub2 = 0;
                for (int i = 0; i < mDataList.size(); i++)
                    if (mDataList.get(i).isSelected())
                        nub2 = nub2 + 1;

                if (nub2 > 0)
                    iv_selectall.setImageResource(R.drawable.xq_xz_c);
                else iv_selectall.setImageResource(R.drawable.gouxuan_pre);
                // The label shows the selected count in full-width brackets, for example "（3）".
                tv_count.setText("（" + nub2 + "）");
                break;
            default:
                break;
        }
    }

    /**
     * 导出Excel表格
     */
    private void exportExcel() {
        // Copies the selected rows into exportData with an empty address. The file is then written
        // on a worker thread, and the UI thread hands its path to ExcelDataActivity.
        exportData.clear();
        boolean istrue2 = false;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isSelected()) {
                istrue2 = true;
                MapInfoEntity mapInfo = new MapInfoEntity();
                mapInfo.setPhone(mDataList.get(i).getPhone());
                mapInfo.setEntName(mDataList.get(i).getName());
                // The empty address is replaced with "-" for the display models below.
                mapInfo.setRegAddr("");
                exportData.add(mapInfo);
            }
        }
        if (!istrue2) {
            showToast2("请选择要生成的对象");
            return;
        }
        // The overlay stays up while the file is built; onResume hides it when the user comes
        // back.
        llLoadingView.setVisibility(View.VISIBLE);
        newThread = new Thread(new Runnable() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void run() {
                // The file lives in an "AndroidExcelDemo" folder under the app's external cache
                // directory, which is created if it does not exist.
                filePath = getExternalCacheDir().getAbsolutePath() + File.separator + "AndroidExcelDemo";
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // 设置excel文件名
                //当前日期
                String sdate = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
                // The name carries the current date as yyyy-MM-dd, so two exports on the same day
                // target the same file.
                String fileName = "/数据导入" + sdate + ".xlsx";
                // 设置Excel表头
                String sheetName[] = {"*号码", "公司", "地址"};
                //设置文件路径
                filePath = filePath + fileName;
                file = new File(filePath);
                // An earlier file with the same name is deleted first, so initExcelFile starts a
                // new file.
                if (file.exists()) {
                    file.delete();
                }
                // 开始写入到Excel中
                //1.初始化excel
                ExcelUtil.initExcelFile(filePath, sheetName);
                //2.将集合写入到excel中
                ExcelUtil.writeEntitiesToExcel(exportData, filePath, false);
                // The "-" substitution below runs after the sheet has been written, so it changes
                // only these models and not the file.
                ArrayList<MapModel> models = new ArrayList<>();
                // 自定义对象集合
                for (int i = 0; i < exportData.size(); i++) {
                    // Empty addresses become "-". The null checks below then matter only for the
                    // name and the phone.
                    if (TextUtils.isEmpty(exportData.get(i).getRegAddr()))
                        exportData.get(i).setRegAddr("-");
                    String companyName = exportData.get(i).getEntName();
                    String phoneValue = exportData.get(i).getPhone();
                    String addressValue = exportData.get(i).getRegAddr();
                    // 检查字段是否为null，如果是，则替换为空字符串
                    companyName = (companyName == null) ? "" : companyName;
                    phoneValue = (phoneValue == null) ? "" : phoneValue;
                    addressValue = (addressValue == null) ? "" : addressValue;
                    // The legal person is never set in this method, so the model gets whatever
                    // MapInfoEntity holds by default.
                    MapModel model = new MapModel(phoneValue, companyName, addressValue, exportData.get(i).getLegalPerson());
                    models.add(model);
                }
                try {
                    // The worker pauses for one second before the hand-off. If it is interrupted,
                    // it rethrows as a RuntimeException, which ends the thread.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // 自定义对象集合
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The models reach ExcelDataActivity through the static MapModelRegistry
                        // list, which is replaced on the UI thread before the start. The intent
                        // itself carries only the file path and the type flag.
                        MapModelRegistry.mapModels.clear();
                        MapModelRegistry.mapModels.addAll(models);
                        Bundle bundle = new Bundle();
                        bundle.putString("file", filePath);//通过key-value存储数据
                        bundle.putBoolean("type", true);//通过key-value存储数据
                        startActivity(new Intent(DataImportActivity.this, ExcelDataActivity.class).putExtras(bundle));
                    }
                });
            }
        });
        newThread.start();
    }

    /**
     * Hides the loading overlay whenever the screen comes back, including after an export has
     * opened another activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        llLoadingView.setVisibility(View.GONE);
    }

    /**
     * mDataList and the adapter must exist before GetContactsList runs, because its reply writes
     * into them. The click handlers must be set before the user can tap anything.
     */
    @SuppressLint({"UseSupportActionBar", "MissingInflatedId"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_import);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_import).setOnClickListener(this);
        findViewById(R.id.ll_export).setOnClickListener(this);
        findViewById(R.id.ll_sent_msg).setOnClickListener(this);
        findViewById(R.id.ll_export_form).setOnClickListener(this);
        findViewById(R.id.ll_selectall).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        title_lb = (TextView) findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        link_str = getIntent().getStringExtra("link");

        mapDataDaoUtil = new MapDataDaoUtil(this);
        mapInfoDaoUtil = new MapInfoDaoUtil(this);
        // A missing "id" extra gives 0.
        mapInfoId = getIntent().getLongExtra("id", 0);
        data = new ArrayList<>();
        exportData = new ArrayList<>();
        tempList = new ArrayList<>();

        tv_import = (TextView) findViewById(R.id.tv_import);
        tv_count = (TextView) findViewById(R.id.tv_count);

        refreshlayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        lvListView = (ListView) findViewById(R.id.lv_listView);
        llLoadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);
        ImageView iv = (ImageView) findViewById(R.id.iv_shape_loading);
        // The spinner drawable is started once here. After that, only the visibility of
        // llLoadingView shows or hides it.
        LoadingDrawable vectorWithSmLoadingDrawable = new LoadingDrawable();
        iv.setImageDrawable(vectorWithSmLoadingDrawable);
        vectorWithSmLoadingDrawable.start();
        llEnpty5 = (LinearLayout) findViewById(R.id.ll_enpty5);
        iv_selectall = (ImageView) findViewById(R.id.iv_selectall);

        mDataList = new ArrayList<>();
        // Guards against replacing an existing adapter; on a fresh create it is always null.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mDataList);
        }
        lvListView.setAdapter(myAdapter);
        // Requests page 1, since currentPage starts at 1.
        GetContactsList();

        // Load-more is disabled, so only pull-to-refresh fires. onLoadMore would request the
        // current page.
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the reply clear mDataList instead of appending to it.
                currentPage = 1;
                GetContactsList();
                // The checked icon is set at once, before the reply arrives. The reply then sets
                // it again to match the result.
                iv_selectall.setImageResource(R.drawable.xq_xz_c);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                GetContactsList();
            }
        });
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row flips its flag, then the list is redrawn and the selected rows are
                // recounted for the icon and the label.
                if (mDataList.get(position).isSelected())
                    mDataList.get(position).setSelected(false);
                else
                    mDataList.get(position).setSelected(true);
                myAdapter.setPhotos(mDataList);

                int count = 0;
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isSelected())
                        count = count + 1;
                }
                if (count > 0)
                    iv_selectall.setImageResource(R.drawable.xq_xz_c);
                else iv_selectall.setImageResource(R.drawable.gouxuan_pre);
                tv_count.setText("（" + count + "）");
            }
        });

        // The SMS entry is hidden when isReviewAllowed returns true and shown otherwise.
        if (HuaweiReviewHelper.isReviewAllowed(this)) {
            findViewById(R.id.ll_sent_msg).setVisibility(View.GONE);
        } else
            findViewById(R.id.ll_sent_msg).setVisibility(View.VISIBLE);
    }

    /**
     * Sets the status bar mode each time the screen becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * POSTs session_id and currentPage with OkHttp's enqueue, so the reply arrives off the UI
     * thread. A failure ends the refresh indicator and shows a toast.
     */
    @SuppressLint("SetTextI18n")
    private void GetContactsList() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getString("session_id"));
        builder.add("currentPage", currentPage + "");
        final Request request = new Request.Builder()
                .url("https://server.example/app/contacts/getList")
                .post(builder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh(false);
                        refreshlayout.finishLoadMore(false);
                        showToast2("网络请求失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once into a String because an OkHttp body can be consumed only
                // once. The String is then used for logging, the code check and parsing.
                final String body = response.body().string();
                LogUtils.log("GetContactsList", LogUtils.format(body));
                //结果
                try {
                    JSONObject object = new JSONObject(body);
                    // "06" opens LoginActivity and "01" fills the list. Any other code, or JSON
                    // that fails to parse, leaves the list and the refresh indicator unchanged.
                    if (object.optString("resultCode").equals("06")) {
                        //未登录
                        Intent intent = new Intent(DataImportActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (object.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshlayout.finishRefresh(true);
                                refreshlayout.finishLoadMore(true);
                                // Page 1 replaces the list and later pages append to it.
                                if (currentPage == 1)
                                    mDataList.clear();
                                mDataList.addAll(parserResponse(body));
                                // Every row, earlier pages included, is marked selected after each
                                // reply, which overrides any JSON "selected" value.
                                for (int i = 0; i < mDataList.size(); i++) {
                                    mDataList.get(i).setSelected(true);
                                }
                                // Since every row was just selected, the total row count is also
                                // the selected count.
                                tv_count.setText("（" + mDataList.size() + "）");
                                // The page advances only when this reply had entries. For example,
                                // if page 2 comes back empty, currentPage stays at 2 for the next
                                // request.
                                if (!parserResponse(body).isEmpty())
                                    currentPage = currentPage + 1;
                                myAdapter.setPhotos(mDataList);
                                // The empty or filled state sets the empty view and the button
                                // label. tv_import's click handler branches on the same emptiness.
                                if (mDataList.isEmpty()) {
                                    iv_selectall.setImageResource(R.drawable.gouxuan_pre);
                                    llEnpty5.setVisibility(View.VISIBLE);
                                    tv_import.setText("导入");
                                } else {
                                    iv_selectall.setImageResource(R.drawable.xq_xz_c);
                                    llEnpty5.setVisibility(View.GONE);
                                    tv_import.setText("删除/导入");
                                }
                            }
                        });
                    } else if (!object.optString("resultCode").equals("00")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns a new list. A null or empty string, or a missing or empty "data" array, gives an
     * empty list.
     */
    public List<Entity> parserResponse(String response) {
        List<Entity> localList = new ArrayList<>();
        Gson jsonParser = new Gson();
        // The empty check comes before any JSON parsing.
        if (StringUtils.isEmpty(response)) {
            return localList;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.optJSONArray("data");
            // Each element is turned back into a JSON string and read by Gson into an Entity. On
            // any exception the entries read so far are returned.
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    localList.add(jsonParser.fromJson(array.optJSONObject(i).toString(), Entity.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localList;
    }

    /**
     * Shows a two-item popup under viewTop: 0 offers the desktop import link and 1 deletes the
     * selected contacts. The popup is created once and reused.
     */
    private void showPopWindows(View viewTop) {
        dataList = new ArrayList<>();
        dataList.clear();
        dataList.add("导入Excel");
        dataList.add("一键清空");
        if (mPopupWindowList == null) {
            mPopupWindowList = new PopupWindowList(viewTop.getContext());
        }
        // The anchor, items and modal flag are set before show().
        mPopupWindowList.anchorView = viewTop;
        mPopupWindowList.items = dataList;
        mPopupWindowList.modal = true;
        mPopupWindowList.show();
        // The listener is assigned after show(), so it is also pushed straight onto listView when
        // that exists.
        mPopupWindowList.onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                mPopupWindowList.dismiss();
                // 执行相关的逻辑
                if (position == 0) {
                    //导入excel 复制excel链接，去电脑端直接导入
                    final String link = link_str + "?userId=" + SessionCache.getInstance().getString("appuser_id");
                    String message = "电脑端导入网址 " + link + " 已经复制，请发送至电脑端，然后用电脑浏览器打开网址，并且导入表格";
                    DialogHelper.showConfirmDialog(DataImportActivity.this, "重要", message, "取消", "复制链接", new MessageDialog.OkListener() {
                        @Override
                        public void onClickOk() {
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("Label", link);
                            cm.setPrimaryClip(mClipData);
                            showToast2("已复制至剪贴板");
                        }
                    });
                } else if (position == 1) {
                    //一键清空
                    String id = "";
                    // The ids are joined with a leading comma, and substring(1) removes it. For
                    // example, selected ids 5 and 9 give ",5,9", and then "5,9". With nothing
                    // selected, id stays empty and no delete request is made.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).isSelected())
                            id = id + "," + mDataList.get(i).getContacts_id();
                    }
                    // 未选中任何联系人时不发起删除
                    if (!id.isEmpty())
                        DeleteContacts(id.substring(1));
                }
            }
        };
        if (mPopupWindowList.listView != null) {
            mPopupWindowList.listView.setOnItemClickListener(mPopupWindowList.onItemClickListener);
        }
    }

    /**
     * POSTs session_id and the comma-separated contacts_id list. Whatever the resultCode, the
     * server's message is shown and the list reloads from page 1. A network failure only hides the
     * overlay and shows a toast.
     */
    @SuppressLint("SetTextI18n")
    private void DeleteContacts(String id) {
        llLoadingView.setVisibility(View.VISIBLE);
        mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", SessionCache.getInstance().getString("session_id"));
        builder.add("contacts_id", id);
        final Request request = new Request.Builder()
                .url("https://server.example/app/contacts/deleteByUserId")
                .post(builder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        showToast2("网络请求失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp thread, and then all of the UI work moves to the
                // main thread.
                final String body = response.body().string();
                LogUtils.log("DeleteContacts", LogUtils.format(body));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadingView.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(body);
                            showToast2(object.optString("message"));
                            // currentPage is reset so the reload replaces the list instead of
                            // appending to it.
                            currentPage = 1;
                            GetContactsList();
                            if (object.optString("resultCode").equals("06")) {
                                //未登录
                            } else if (object.optString("resultCode").equals("01")) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * dataList holds the popup labels and is rebuilt on each showPopWindows call.
     */
    List<String> dataList;
    private PopupWindowList mPopupWindowList;

    /**
     * Draws one row per Entity, with name, phone, a check icon and a copy button. It reads the
     * same list object as the activity until setPhotos replaces it.
     */
    public class MyAdapter extends BaseAdapter {
        private List<Entity> mDataList;
        private Context mContext;

        public MyAdapter(Context context, List<Entity> selfClassList) {
            this.mContext = context;
            this.mDataList = selfClassList;
        }

        /**
         * Swaps in the list and redraws. Callers pass the activity's mDataList, so the reference
         * stays the same.
         */
        public void setPhotos(List<Entity> selfClassList) {
            this.mDataList = selfClassList;
            notifyDataSetChanged();
        }

        /**
         * A null list counts as zero rows.
         */
        @Override
        public int getCount() {
            //防止mDataList没有数据，出现空指针异常
            return mDataList == null ? 0 : mDataList.size();
        }

        /**
         * getItem returns null and getItemId returns 0. The item click handler in onCreate indexes
         * mDataList by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView through the ViewHolder kept in its tag. The copy listener is set on
         * every bind, so a reused view copies the phone of its current position.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Inflated with a null parent, so the row view is created without a parent.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_import, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_name.setText("名称：" + mDataList.get(position).getName());
            viewHolder.tv_phone.setText("电话：" + mDataList.get(position).getPhone());
            // Copies this row's phone number to the clipboard with a toast.
            viewHolder.iv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", mDataList.get(position).getPhone());
                    cm.setPrimaryClip(mClipData);
                    showToast2("已复制至粘贴板");
                }
            });
            // The check icon follows the row's selected flag; it is the same drawable pair the
            // select-all icon uses.
            if (mDataList.get(position).isSelected())
                viewHolder.iv_check.setImageResource(R.drawable.xq_xz_c);
            else viewHolder.iv_check.setImageResource(R.drawable.gouxuan_pre);
            return convertView;
        }

        /**
         * Caches the four child views found once per inflated row, so later binds skip
         * findViewById.
         */
        public class ViewHolder {
            TextView tv_name, tv_phone;
            ImageView iv_check, iv_copy;

            public ViewHolder(View view) {
                this.tv_name = (TextView) view.findViewById(R.id.tv_name);
                this.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
                this.iv_check = (ImageView) view.findViewById(R.id.iv_check);
                this.iv_copy = (ImageView) view.findViewById(R.id.iv_copy);
            }
        }
    }

    /**
     * Gson fills an Entity from one element of the "data" array, matching fields by the
     * SerializedName keys. The fetch code then sets selected to true.
     */
    public class Entity implements Serializable {

        /**
         * contacts_id is the id that the "一键清空" action sends to the delete request.
         */
        @com.google.gson.annotations.SerializedName("contacts_id")
        private int contacts_id;
        @com.google.gson.annotations.SerializedName("name")
        private String name;
        @com.google.gson.annotations.SerializedName("phone")
        private String phone;
        @com.google.gson.annotations.SerializedName("user_id")
        private String user_id;
        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;
        /**
         * selected is public, but the code here changes it only through setSelected.
         */
        @com.google.gson.annotations.SerializedName("selected")
        public boolean selected;

        public int getContacts_id() {
            return contacts_id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setContacts_id(int contacts_id) {
            this.contacts_id = contacts_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
