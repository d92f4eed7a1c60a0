/*
 * Routes child-view clicks from the company list adapter to actions on the record at the clicked
 * position in the host activity's listDatas. The type string chooses the branch: contacts export
 * behind permission checks, map navigation or geocoding, a WeChat dialog, dialling, opening the
 * customer-add screen, opening the enterprise detail page, toggling a check, or a deferred delete.
 * The contacts, navigation, WeChat, dial and copy branches first call ActivityGuard.isRestricted
 * with a numeric code and stop when it returns true. After a completed single-record action, the
 * record gets a flag, is placed alone in exportDatas, is saved through mapInfoDaoUtil, and the
 * adapter is called with its position.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;

import app.adapter.CompanyDetailAdapter;
import app.dialog.PermissionUtils2;
import app.dialog.TipDialog;
import app.home.ActivityGuard;
import app.login.funnel.TrackEvents;
import androidx.core.content.PermissionChecker;
import prefs.PreferenceStore;
import dialog.ActionSheetDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// 通过内部类的实现方法，先判断是为是哪个item的子view进行监听时间操作

class InduRecordDetailsActivity$2 implements CompanyDetailAdapter.CompanyItemListener {
    /**
     * Outer activity; every branch reads and changes its lists, views and helpers through this
     * reference.
     */
    final /* synthetic */ InduRecordDetailsActivity this$0;

    public InduRecordDetailsActivity$2(InduRecordDetailsActivity induRecordDetailsActivity) {
        this.this$0 = induRecordDetailsActivity;
    }

    /**
     * Types are matched with equals against fixed strings, so an unmatched type does nothing; a
     * null type would throw NullPointerException.
     */
    @Override
    public void onItemChildClick(View v, int position, String type) {
        if (type.equals("ivDc2")) {
            if (!ActivityGuard.isRestricted(2, this.this$0)) {
                // A result of 0 means PERMISSION_GRANTED. The settings dialog appears only when
                // write access is missing and the stored flag is true, and the flag defaults to
                // false when absent.
                if (PermissionChecker.checkSelfPermission(this.this$0, "android.permission.WRITE_CONTACTS") != 0 && ((Boolean) PreferenceStore.get(Boolean.valueOf(false), "android.permission.WRITE_CONTACTS")).booleanValue()) {
                    PermissionUtils2.showPermissionDialog(this.this$0, "通讯录");
                } else if (PermissionChecker.checkSelfPermission(this.this$0, "android.permission.WRITE_CONTACTS") == 0 && PermissionChecker.checkSelfPermission(this.this$0, "android.permission.READ_CONTACTS") == 0) {
                    PermissionUtils permissionUtils = new PermissionUtils(new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"});
                    permissionUtils.listener = new InduRecordDetailsActivity$2$1(this, position);
                    permissionUtils.request();
                } else {
                    // The contacts explanation panel is shown only while nothing has been stored
                    // under the write-contacts key; setVisibility(0) is View.VISIBLE.
                    if (PreferenceStore.find("android.permission.WRITE_CONTACTS") == null) {
                        this.this$0.findViewById(R.id.ll_permission_contacts).setVisibility(0);
                    }
                    PermissionUtils permissionUtils = new PermissionUtils(new String[]{"android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"});
                    permissionUtils.listener = new InduRecordDetailsActivity$2$1(this, position);
                    permissionUtils.request();
                }
            }
        } else if (type.equals("iv_navIcon")) {
            if (ActivityGuard.isRestricted(7, this.this$0)) {
                return;
            }
            // Does nothing when the list is null or position is outside its range.
            if (this.this$0.listDatas != null && this.this$0.listDatas.size() > position) {
                // A sum of exactly 0.0 sends the record to geocoding: with latitude 0.0 and
                // longitude 0.0 the branch below runs instead of navigation.
                double longitude = this.this$0.listDatas.get(position).getLatitude() + this.this$0.listDatas.get(position).getLongitude();
                if (longitude == 0.0d) {
                    try {
                        // Geocoding runs only after the privacy agreement check passes; otherwise
                        // a toast asks the user to agree first.
                        if (LogUtils.isPrivacyAgreed(this.this$0)) {
                            GeocodeSearch geocoderSearch = new GeocodeSearch(this.this$0);
                            geocoderSearch.setOnGeocodeSearchListener(this.this$0);
                            // Starts an asynchronous AMap search on the record's registered
                            // address; $2$2, bound to position, is then installed as the search
                            // listener.
                            geocoderSearch.getFromLocationNameAsyn(new GeocodeQuery(this.this$0.listDatas.get(position).getRegAddr(), ""));
                            geocoderSearch.setOnGeocodeSearchListener(new InduRecordDetailsActivity$2$2(this, position));
                            return;
                        }
                        this.this$0.showToast2("请先同意隐私政策");
                        return;
                    } catch (AMapException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // When coordinates are present, opens the navigation chooser labelled with the
                    // enterprise name, then marks the record as navigated.
                    NavigationDialUtils.showNavigationChooser(this.this$0.listDatas.get(position).getLatitude(), this.this$0.listDatas.get(position).getLongitude(), this.this$0, this.this$0.listDatas.get(position).getEntName());
                    // Clearing first leaves exportDatas holding only this record when it is saved.
                    this.this$0.exportDatas.clear();
                    this.this$0.listDatas.get(position).setIsNav(true);
                    this.this$0.exportDatas.add(this.this$0.listDatas.get(position));
                    this.this$0.mapInfoDaoUtil.updateMapInfoEntity(this.this$0.listDatas.get(position));
                    this.this$0.myIndustryAdapter.e(position);
                    return;
                }
            }
            return;
        } else if (type.equals("ivJwx2")) {
            if (!ActivityGuard.isRestricted(3, this.this$0)) {
                String phone = this.this$0.listDatas.get(position).getPhone();
                if (phone == null || phone.isEmpty()) {
                    this.this$0.showToast2("暂无号码");
                    return;
                }
                // A comma-separated value such as "a,b" becomes two action-sheet items; $2$3
                // receives the chosen number.
                if (phone.contains(",")) {
                    final List<String> phones = Arrays.asList(phone.split(","));
                    ActionSheetDialog myDialog = new ActionSheetDialog(this.this$0, new InduRecordDetailsActivity$2$3(this, phones));
                    myDialog.setItems(phones);
                    myDialog.show();
                } else {
                    // With one number, $2$4 holds that phone and handles the dialog's buttons.
                    TipDialog dialog = new TipDialog(this.this$0, new InduRecordDetailsActivity$2$4(this, phone));
                    dialog.showTitle("\n温馨提示");
                    dialog.setTitleSizeDefault();
                    dialog.setMessage("已复制手机号，请粘贴到微信搜索框\n");
                    dialog.setMessageSize(15.0F);
                    dialog.setSureText("打开微信");
                    dialog.setCancelText("取消");
                    dialog.show();
                }
                // Unlike the dial and copy branches, the WeChat flag is set and saved for both the
                // single-number and multi-number cases.
                this.this$0.exportDatas.clear();
                this.this$0.listDatas.get(position).setEntName(this.this$0.listDatas.get(position).getEntName());
                this.this$0.listDatas.get(position).setIsWechat(true);
                this.this$0.exportDatas.add(this.this$0.listDatas.get(position));
                this.this$0.mapInfoDaoUtil.updateMapInfoEntity(this.this$0.listDatas.get(position));
                this.this$0.myIndustryAdapter.e(position);
            }
        } else if (type.equals("ivBh2")) {
            if (ActivityGuard.isRestricted(1, this.this$0)) {
                return;
            }
            String phone = this.this$0.listDatas.get(position).getPhone();
            if (phone == null || phone.isEmpty()) {
                this.this$0.showToast2("暂无号码");
                return;
            }
            // With several numbers, the choice goes to $2$5; no flag is set or saved on this path.
            if (this.this$0.listDatas.get(position).getPhone().contains(",")) {
                final List<String> phones2 = Arrays.asList(this.this$0.listDatas.get(position).getPhone().split(","));
                ActionSheetDialog myDialog2 = new ActionSheetDialog(this.this$0, new InduRecordDetailsActivity$2$5(this, phones2));
                myDialog2.setItems(phones2);
                myDialog2.show();
            } else {
                // The dial-click event is reported before the dial chooser opens.
                TrackEvents.reportDialClick();
                NavigationDialUtils.showDialChooser(this.this$0, this.this$0, this.this$0.listDatas.get(position).getPhone());
                this.this$0.exportDatas.clear();
                this.this$0.listDatas.get(position).setEntName(this.this$0.listDatas.get(position).getEntName());
                this.this$0.listDatas.get(position).setIsCalled(true);
                this.this$0.exportDatas.add(this.this$0.listDatas.get(position));
                this.this$0.mapInfoDaoUtil.updateMapInfoEntity(this.this$0.listDatas.get(position));
                this.this$0.myIndustryAdapter.e(position);
            }
        } else if (type.equals("ivCopy2")) {
            if (ActivityGuard.isRestricted(6, this.this$0)) {
                return;
            }
            String phone = this.this$0.listDatas.get(position).getPhone();
            if (phone == null || phone.isEmpty()) {
                this.this$0.showToast2("暂无号码");
                return;
            }
            if (this.this$0.listDatas.get(position).getPhone().contains(",")) {
                final List<String> phones3 = Arrays.asList(this.this$0.listDatas.get(position).getPhone().split(","));
                ActionSheetDialog myDialog3 = new ActionSheetDialog(this.this$0, new InduRecordDetailsActivity$2$6(this, phones3));
                myDialog3.setItems(phones3);
                myDialog3.show();
            } else {
                // Opens CustomerAddActivity prefilled with the phone and store name, then flags
                // the record as added to CRM.
                Context context = this.this$0;
                Intent intent = new Intent(this.this$0, CustomerAddActivity.class);
                intent.putExtra("phone", this.this$0.listDatas.get(position).getPhone());
                intent.putExtra("storeName", this.this$0.listDatas.get(position).getEntName());
                context.startActivity(intent);
                this.this$0.exportDatas.clear();
                this.this$0.listDatas.get(position).setIsCRM(true);
                this.this$0.exportDatas.add(this.this$0.listDatas.get(position));
                this.this$0.mapInfoDaoUtil.updateMapInfoEntity(this.this$0.listDatas.get(position));
                this.this$0.myIndustryAdapter.e(position);
            }
        } else if (type.equals("tv_title2")) {
            // The record's cid is passed as a string ID, and the keywords come from this
            // activity's own tv_guanjianzi extra.
            this.this$0.startActivity(new Intent(this.this$0, EnterpriseDetailActivity.class).putExtra("ID", "" + this.this$0.listDatas.get(position).getCid()).putExtra("keywords", this.this$0.getIntent().getStringExtra("tv_guanjianzi")));
        } else if (type.equals("ivCheck")) {
            // Flips the check, then counts checks over the whole list. With 3 of 3 checked, the
            // selected icon and "3个" appear; with 2 of 3, the unselected icon and "2个". Any
            // exception is only logged.
            try {
                if (this.this$0.listDatas.get(position).getIsCheck()) {
                    this.this$0.listDatas.get(position).setCheck(false);
                } else {
                    this.this$0.listDatas.get(position).setCheck(true);
                }
                this.this$0.myIndustryAdapter.e(position);
                int count = 0;
                for (int i = 0; i < this.this$0.listDatas.size(); i++) {
                    if (this.this$0.listDatas.get(i).getIsCheck()) {
                        count++;
                    }
                }
                // The count > 0 test keeps an empty list, where count and size are both 0, from
                // showing as all selected.
                if (count > 0 && count == this.this$0.listDatas.size()) {
                    this.this$0.iv_selectall.setImageResource(R.drawable.xq_xz_c);
                    this.this$0.tv_selectall.setText("客户");
                } else {
                    this.this$0.iv_selectall.setImageResource(R.drawable.xq_wxz_c);
                    this.this$0.tv_selectall.setText("客户");
                }
                this.this$0.tv_count.setText(count + "个");
                // The no-data view follows list emptiness after each toggle.
                if (this.this$0.listDatas.isEmpty()) {
                    this.this$0.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
                } else {
                    this.this$0.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (type.equals("btnDelete")) {
            // The delete work $2$7 runs on a Timer thread after a 1 ms delay, off the click's
            // thread.
            final Timer timer = new Timer();
            final TimerTask task = new InduRecordDetailsActivity$2$7(this, position);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        // Cancelling in finally ends the timer's thread even if the delete task
                        // throws.
                        timer.cancel();
                    }
                }
            }, 1);
        }
    }
}
