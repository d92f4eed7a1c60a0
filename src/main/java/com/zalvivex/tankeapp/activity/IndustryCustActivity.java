/*
 * Collects search filters for an enterprise lookup and hands them to SearchResultActivity as
 * Intent extras. The filters are a keyword, a province/city/district region, three two-button
 * toggles, an optional registration date range, and values that drawer fragments send back by
 * broadcast. The region list is fetched by POST with the session id, parsed off the UI thread and
 * applied on the UI thread. The chosen region is kept by name, so that after recreation it can be
 * resolved again against a freshly loaded list. Opening the region picker or searching before the
 * list has loaded starts a new load first.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import app.dialog.TipDialog;
import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import app.region.RegionList;
import support.CustomerServiceLauncher;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener and as the shared date-set listener for both date labels;
 * select_lb records which label the open date dialog belongs to.
 */
public class IndustryCustActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener{
    TextView tv_you1, tv_you2, tv_you3,tv_wu1,tv_wu2,tv_wu3,tv_ssq,tv_industry2;
    EditText tv_guanjianzi;
    String phoneStatus ="";
    String telephoneStatus ="";
    /**
     * "0" is the value the tv_wu3 click sets and "1" is the tv_you3 value; the field starts at
     * "0".
     */
    String scopeFlag ="0";
    private Calendar startCalendar;
    private Calendar endCalendar;
    TextView start_time_lb;
    TextView end_time_lb,select_lb;
    IndustrialFragment fragment;
    IndustrialFragment2 fragment2;
    FrameLayout drawerContent;
    DrawerLayout drawerLayout;
    /**
     * These filter values start empty and are overwritten by the "SEND" broadcast; industry is set
     * only by the "XZHY" broadcast.
     */
    String foundStatus = "";
    String regCapital = "";
    String entType = "";
    String industry = "";
    String risk = "";
    String openStatus ="";
    String knowledge ="";
    String insuredNum ="";
    TextView title_lb;
    private RegionList regions = new RegionList();
    /**
     * Until a server list is applied, the selection is index 0,0,0 of the initial list;
     * JumpToResult and the picker read it from here.
     */
    private RegionList.RegionSelection selectedRegion = regions.select(0, 0, 0);
    // The chosen region is kept by name so it can be resolved again once the list is loaded.
    private String restoredProvince = "";
    private String restoredCity = "";
    private String restoredDistrict = "";
    /**
     * True while a region request is in flight, so repeated triggers don't start a second request;
     * it is cleared in applyRegions.
     */
    private boolean regionLoading;
    /**
     * Becomes true only after a parsed list has been applied; while false, opening the picker or
     * searching starts a new load.
     */
    private boolean regionLoaded;
    /**
     * The latest enqueued region request, cancelled in onDestroy so its callback doesn't outlive
     * the screen.
     */
    private Call regionCall;

    /**
     * Builds the result Intent from the current field values and labels. If a saved province name
     * exists but the list hasn't loaded, selectedRegion is still the default 0,0,0 entry and not
     * the saved one, so it starts a load, asks the user to retry, and doesn't navigate.
     */
    private void JumpToResult(){
        if (!regionLoaded && !restoredProvince.isEmpty()) {
            GetAreaList();
            showToast2("正在恢复所选地区，请稍后重试");
            return;
        }
        Intent intent = new Intent(this, SearchResultActivity.class).putExtra("source",title_lb.getText().toString()).putExtra("mark_name",getIntent().getStringExtra("mark_name"));
        intent.putExtra("tv_guanjianzi","" + tv_guanjianzi.getText().toString());
        // The "cityCode" and "districtCode" keys carry the selected city and district names, not
        // codes, as does "provinceBase".
        intent.putExtra("provinceBase",selectedRegion.provinceName);
        intent.putExtra("cityCode",selectedRegion.cityName);
        intent.putExtra("districtCode",selectedRegion.areaName);
        intent.putExtra("phoneStatus",phoneStatus);
        intent.putExtra("telephoneStatus",telephoneStatus);
        intent.putExtra("scopeFlag",scopeFlag);
        intent.putExtra("foundStatus",foundStatus);
        intent.putExtra("regCapital",regCapital);
        intent.putExtra("entType",entType);
        intent.putExtra("industry",industry);
        intent.putExtra("risk",risk);
        intent.putExtra("knowledge",knowledge);
        intent.putExtra("openStatus",openStatus);
        intent.putExtra("insuredNum",insuredNum);
        intent.putExtra("district",tv_ssq.getText().toString());

        // TYPE and SL are passed on as fixed values whenever the incoming Intent has them,
        // whatever their incoming value.
        if (getIntent().getStringExtra("TYPE") != null){
            intent.putExtra("TYPE","短信群发");
        }
        if (getIntent().getStringExtra("SL") != null){
            intent.putExtra("SL","SL");
        }
        if (getIntent().getStringExtra("lenovowords_id") != null){
            intent.putExtra("lenovowords_id",getIntent().getStringExtra("lenovowords_id"));
        }
        if (getIntent().getStringExtra("lenovoWord") != null){
            intent.putExtra("lenovoWord",getIntent().getStringExtra("lenovoWord"));
        }
        // The date range is only sent in the "NEW" mode, where the register_time row is visible.
        // getText() is passed as a CharSequence extra.
        if (getIntent().getStringExtra("NEW") != null){
            intent.putExtra("startTime",start_time_lb.getText());
            intent.putExtra("endTime",end_time_lb.getText());
        }
        intent.putExtra("mark_name",getIntent().getStringExtra("mark_name"));

        startActivity(intent);

    }

    /**
     * Sets up the layout, the broadcast receivers, the mode-specific title and hint, the date
     * defaults, the click handlers and the default drawer fragment, then starts the first region
     * load.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_cust);

        // With no network it returns right after setContentView, so no receiver is registered and
        // receiversRegistered stays false; onDestroy relies on that flag to skip unregistering.
        if(!LogUtils.isNetworkAvailable(this))
            return;

        // The receivers are registered before any view lookup; their handlers use drawerLayout,
        // drawerContent and tv_industry2, which are assigned further down in this method.
        IntentFilter filter = new IntentFilter("SEND");
        registerReceiver(receiver1, filter);
        IntentFilter filter2 = new IntentFilter("XZHY");
        registerReceiver(receiver2, filter2);
        IntentFilter filter3 = new IntentFilter("短信群发");
        registerReceiver(receiver3, filter3);
        receiversRegistered = true;

        title_lb = findViewById(R.id.title_lb);

        tv_guanjianzi = findViewById(R.id.tv_guanjianzi);
        // Three modes pick the hint: SL (which also hides the industry, filter and tutorial rows),
        // NEW, or the default. A non-null SessionCache string for the mode replaces the fixed
        // hint.
        if (getIntent().getStringExtra("SL") != null) {
            ((TextView) (findViewById(R.id.title_lb))).setText("AI扫楼");
            findViewById(R.id.ll_industry).setVisibility(View.GONE);
            findViewById(R.id.tv_right).setVisibility(View.GONE);
            findViewById(R.id.ll_bhzyyw).setVisibility(View.GONE);
            tv_guanjianzi.setHint("请输入大楼名称或地址，如万达广场A座");
            if (SessionCache.getInstance().getString("ai") != null) {
                tv_guanjianzi.setHint(SessionCache.getInstance().getString("ai"));
            }
        }else if (getIntent().getStringExtra("NEW") != null) {
            tv_guanjianzi.setHint("请输入关键字，非必填");
            if (SessionCache.getInstance().getString("new") != null) {
                tv_guanjianzi.setHint(SessionCache.getInstance().getString("new"));
            }
        }else{
            tv_guanjianzi.setHint("请输入关键字，非必填");
            if (SessionCache.getInstance().getString("industry") != null) {
                tv_guanjianzi.setHint(SessionCache.getInstance().getString("industry"));
            }
        }

        if (getIntent().getStringExtra("TITLE") != null){
            ((TextView) (findViewById(R.id.title_lb))).setText(getIntent().getStringExtra("TITLE"));
        }

        // Only the region names are restored here. The list itself is reloaded, and applyRegions
        // resolves these names against it.
        if (savedInstanceState != null) {
            restoredProvince = savedInstanceState.getString("region.province", "");
            restoredCity = savedInstanceState.getString("region.city", "");
            restoredDistrict = savedInstanceState.getString("region.district", "");
        }


        drawerContent = findViewById(R.id.drawer_content);
        drawerLayout = findViewById(R.id.drawer_layout);

        // The start date defaults to six months before today and the end date to today. The start
        // label and startCalendar come from two separate computations of the same date.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        start_time_lb = findViewById(R.id.start_time);
        end_time_lb = findViewById(R.id.end_time);
        start_time_lb.setText(getLastHalfYearDateStr());
        try {
            Date myDate = getLastHalfYearDate();
            startCalendar.setTime(myDate);
        }catch (ParseException e){
            // A ParseException can only come from re-parsing the text built in
            // getLastHalfYearDate; it is rethrown unchecked and fails onCreate.
            throw new RuntimeException(e);
        }
        endCalendar.setTime(getCurrentDate());
        end_time_lb.setText(getCurrentDateStr());

        if (getIntent().getStringExtra("keword") != null){
            tv_guanjianzi.setText(getIntent().getStringExtra("keword"));
        }
        fragment = new IndustrialFragment();
        fragment2 = new IndustrialFragment2();

        // Locked closed, the drawer can't be swiped open; the tv_right and ll_industry handlers
        // open it with openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, 5);
        findViewById(R.id.iv_fh).setOnClickListener(this);
        findViewById(R.id.tv_bhzyyw).setOnClickListener(this);
        findViewById(R.id.tv_you1).setOnClickListener(this);
        findViewById(R.id.tv_you2).setOnClickListener(this);
        findViewById(R.id.tv_you3).setOnClickListener(this);
        findViewById(R.id.tv_wu1).setOnClickListener(this);
        findViewById(R.id.tv_wu2).setOnClickListener(this);
        findViewById(R.id.tv_wu3).setOnClickListener(this);
        findViewById(R.id.tv_ckjg).setOnClickListener(this);
        findViewById(R.id.ll_ssq).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.ll_industry).setOnClickListener(this);
        findViewById(R.id.ll_spjc).setOnClickListener(this);
        findViewById(R.id.start_time).setOnClickListener(this);
        findViewById(R.id.end_time).setOnClickListener(this);
        findViewById(R.id.ll_lxkf).setOnClickListener(this);
        // NEW mode shows the date range row, hides the tutorial link and the filter drawer button,
        // and fixes the title. A later navigationItemtitle extra still overrides that title.
        if (getIntent().getStringExtra("NEW") != null) {
            findViewById(R.id.register_time).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_spjc).setVisibility(View.GONE);
            ((TextView) (findViewById(R.id.title_lb))).setText("最新企业");
            findViewById(R.id.tv_right).setVisibility(View.GONE);
        }else{
            findViewById(R.id.register_time).setVisibility(View.GONE);
            findViewById(R.id.ll_spjc).setVisibility(View.VISIBLE);
        }
        if (getIntent().getStringExtra("navigationItemtitle") != null){
            title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        }

        tv_ssq = findViewById(R.id.tv_ssq);
        // Show the saved region label, if any, before the region list has loaded.
        String labelText = savedInstanceState == null
                ? selectedRegion.fullName
                : savedInstanceState.getString("region.label", selectedRegion.fullName);
        tv_ssq.setText(labelText);

        tv_you1 = findViewById(R.id.tv_you1);
        tv_you2 = findViewById(R.id.tv_you2);
        tv_you3 = findViewById(R.id.tv_you3);
        tv_wu1 = findViewById(R.id.tv_wu1);
        tv_wu2 = findViewById(R.id.tv_wu2);
        tv_wu3 = findViewById(R.id.tv_wu3);

        tv_industry2 = findViewById(R.id.tv_industry2);

        // Only the first toggle pair gets an initial highlight, and tv_you1 matches the empty
        // phoneStatus default.
        tv_you1.setBackgroundResource(R.drawable.bg_blue);
        tv_wu1.setBackgroundResource(R.drawable.bg_gray_);

        // Started here so the list is usually ready before the user opens the picker or searches.
        GetAreaList();

        tv_guanjianzi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // An IME send action or a hardware Enter key triggers a search. Any other action
                // returns false, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter key fires both DOWN and UP. Acting only on UP, or on a null
                    // event from an IME action, gives one search per press, while returning true
                    // consumes the DOWN as well.
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP){
                        if (getIntent().getStringExtra("SL") != null){
                            // In SL mode the keyword is required, matching the rule in the tv_ckjg
                            // click handler.
                            if (FormFieldHelper.isTextEmpty(tv_guanjianzi)) {
                                showToast2("请输入关键字");
                                return true;
                            }
                        }
                        JumpToResult();
                    }
                    return true;
                }
                return false;
            }
        });

        // The drawer starts out holding fragment2. The arguments set here go to the other
        // fragment, which initView gives fresh arguments before showing it.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("departmentName", "");
        fragment.setArguments(bundle);
        FragmentTransaction mFragTransaction = supportFragmentManager.beginTransaction();
        mFragTransaction.replace(R.id.drawer_content, fragment2);
        mFragTransaction.commit();
    }

    /**
     * Saves the current region names and the visible label. The names track each pick in
     * applyPickedRegion, so they reflect the latest choice and not only a value restored earlier.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("region.province", restoredProvince);
        outState.putString("region.city", restoredCity);
        outState.putString("region.district", restoredDistrict);
        if (tv_ssq != null) {
            outState.putString("region.label", tv_ssq.getText().toString());
        }
    }

    /**
     * Puts fragment into the drawer with empty departmentName and, in NEW mode, a "NEW" argument.
     * replace swaps out whichever fragment was there.
     */
    private void initView(){
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("departmentName", "");
        if (getIntent().getStringExtra("NEW") != null){
            bundle.putString("NEW", "NEW");
        }
        fragment.setArguments(bundle);
        FragmentTransaction mFragTransaction = supportFragmentManager.beginTransaction();
        mFragTransaction.replace(R.id.drawer_content, fragment);
        mFragTransaction.commit();
    }
    /**
     * Puts fragment2 back into the drawer, with an empty departmentName argument.
     */
    private void initView2(){
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("departmentName", "");
        fragment2.setArguments(bundle);
        FragmentTransaction mFragTransaction = supportFragmentManager.beginTransaction();
        mFragTransaction.replace(R.id.drawer_content, fragment2);
        mFragTransaction.commit();
    }
    /**
     * Each toggle pair highlights one button, greys the other and sets its filter value. Drawer
     * buttons load their fragment and then toggle the drawer. The date labels first refresh the
     * opposite calendar from its label text, so the dialog limits match what is shown.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_fh:
                finish();
                break;
            case R.id.tv_right:
                initView();
                // The fragment is replaced before the open check, so a click that closes the
                // drawer also swaps its content.
                if (drawerLayout.isDrawerOpen(drawerContent)) {
                    drawerLayout.closeDrawer(drawerContent);
                } else {
                    drawerLayout.openDrawer(drawerContent);
                }
                hideKeyboard();
                break;
            case R.id.ll_industry:
                initView2();
                if (drawerLayout.isDrawerOpen(drawerContent)) {
                    drawerLayout.closeDrawer(drawerContent);
                } else {
                    drawerLayout.openDrawer(drawerContent);
                }
                hideKeyboard();
                break;
            // tv_wu1 and tv_wu2 set their value to "1" and the matching tv_you buttons clear it to
            // "". The third pair uses "0" for tv_wu3 and "1" for tv_you3.
            case R.id.tv_wu1:
                tv_wu1.setBackgroundResource(R.drawable.bg_blue);
                tv_you1.setBackgroundResource(R.drawable.bg_gray_);
                phoneStatus = "1";
                hideKeyboard();
                break;
            case R.id.tv_you1:
                tv_wu1.setBackgroundResource(R.drawable.bg_gray_);
                tv_you1.setBackgroundResource(R.drawable.bg_blue);
                phoneStatus = "";
                hideKeyboard();
                break;
            case R.id.tv_wu2:
                tv_wu2.setBackgroundResource(R.drawable.bg_blue);
                tv_you2.setBackgroundResource(R.drawable.bg_gray_);
                telephoneStatus = "1";
                hideKeyboard();
                break;
            case R.id.tv_you2:
                tv_wu2.setBackgroundResource(R.drawable.bg_gray_);
                tv_you2.setBackgroundResource(R.drawable.bg_blue);
                telephoneStatus = "";
                hideKeyboard();
                break;
            case R.id.tv_wu3:
                tv_wu3.setBackgroundResource(R.drawable.bg_blue);
                tv_you3.setBackgroundResource(R.drawable.bg_gray_);
                scopeFlag = "0";
                hideKeyboard();
                break;
            case R.id.tv_you3:
                tv_wu3.setBackgroundResource(R.drawable.bg_gray_);
                tv_you3.setBackgroundResource(R.drawable.bg_blue);
                scopeFlag = "1";
                hideKeyboard();
                break;
            case R.id.ll_ssq:
                hideKeyboard();
                showChooseDialog();
                break;
            case R.id.ll_spjc:
                hideKeyboard();
                // The tutorial page opened depends on whether the screen is in SL mode.
                if (getIntent().getStringExtra("SL") != null){
                    startActivity(new Intent(this, X5WebViewActivity.class).putExtra("keywords","AI扫楼获客教程"));
                }else{
                    startActivity(new Intent(this, X5WebViewActivity.class).putExtra("keywords","工商客源教程"));
                }
                break;
            case R.id.tv_ckjg:
                hideKeyboard();
                if (getIntent().getStringExtra("SL") != null){
                    if (FormFieldHelper.isTextEmpty(tv_guanjianzi)) {
                        showToast2("请输入关键字");
                        return;
                    }
                }
                JumpToResult();
                break;
            // The end label is parsed into endCalendar so the start picker's upper limit is the
            // displayed end date. A label that isn't yyyy-MM-dd makes parse throw, and the click
            // fails with a RuntimeException.
            case R.id.start_time:
                select_lb = start_time_lb;
                // 获取结束时间
                String inputString = (String) end_time_lb.getText();

                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    // 将字符串转换为 Date 类型
                    Date date = sdf.parse(inputString);
                    endCalendar.setTime(date);
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                showDatePickerDialog(select_lb);
                break;
            // The start label is parsed into startCalendar as the lower limit, and endCalendar is
            // reset to now. The end picker therefore opens on today and allows dates from the
            // start date up to today.
            case R.id.end_time:
                select_lb = end_time_lb;
                // 获取开始时间
                String startTimeText = (String) start_time_lb.getText();
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    // 将字符串转换为 Date 类型
                    Date date = dateFormat.parse(startTimeText);
                    startCalendar.setTime(date);
                    endCalendar.setTime(getCurrentDate());
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                showDatePickerDialog(select_lb);
                break;
            case R.id.ll_lxkf:
                CustomerServiceLauncher.launch(this, "industry_cust", "工商客源");
                break;
        }
    }

    /**
     * Opens a date dialog seeded from a copy of the label's calendar, so scrolling the dialog
     * doesn't change the stored calendar. The start dialog is capped at the end date, and the end
     * dialog is bounded by start and end.
     */
    private void showDatePickerDialog(TextView tv_time) {
        // 获取当前日期
        Calendar currentCalendar = Calendar.getInstance();

        // 根据传入的 TextView 直接获取对应的日历对象
        if (tv_time == start_time_lb) {
            currentCalendar = (Calendar) startCalendar.clone();
        } else if (tv_time == end_time_lb) {
            currentCalendar = (Calendar) endCalendar.clone();
        }

        // 初始化 DatePickerDialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                this,
                currentCalendar.get(Calendar.YEAR),
                currentCalendar.get(Calendar.MONTH),
                currentCalendar.get(Calendar.DAY_OF_MONTH)
        );

        // 设置最小和最大日期
        if (tv_time == start_time_lb) {
            // No minimum is set for the start date; only dates after the current end are blocked.
            datePickerDialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
        } else if (tv_time == end_time_lb) {
            datePickerDialog.getDatePicker().setMinDate(startCalendar.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
        }

        datePickerDialog.show();
    }
    /**
     * Called for whichever dialog was confirmed. select_lb decides which label and calendar get
     * the new date. Month is zero-based in both Calendar.set and the dialog, so no conversion is
     * needed. For example, year 2, month index 2, day 5 formats as "0002-03-05".
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // 设置选择的日期到相应的日历对象
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(year, month, dayOfMonth);

        // 格式化日期字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formattedDate = sdf.format(selectedDate.getTime());

        // 更新对应的 TextView 和日历对象
        if (select_lb == start_time_lb) {
            start_time_lb.setText(formattedDate);
            startCalendar.set(year, month, dayOfMonth);
            view.setMinDate(startCalendar.getTimeInMillis());
        } else if (select_lb == end_time_lb) {
            end_time_lb.setText(formattedDate);
            endCalendar.set(year, month, dayOfMonth);
            view.setMaxDate(endCalendar.getTimeInMillis());
        }
    }
    /**
     * Returns the present moment, including time of day, not midnight.
     */
    public Date getCurrentDate() {
        // 获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date currentDate = new Date(); // 获取当前日期
        return currentDate;
    }

    /**
     * Goes back six months with Calendar.add, which clamps the day when the earlier month is
     * shorter, for example a 31st becoming the 30th. It then builds a yyyy-MM-dd string and parses
     * it back, which drops the time and gives midnight of that day in the default time zone.
     */
    public Date getLastHalfYearDate() throws ParseException {
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();

        // 前推六个月
        calendar.add(Calendar.MONTH, -6);

        // 格式化日期为 yyyy-MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // One-based month and day are zero-padded by hand. Month index 2 becomes 3 and then "03",
        // and day 5 becomes "05", so the string matches the yyyy-MM-dd pattern parsed below.
        String Date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" : "") + (calendar.get(Calendar.MONTH) + 1)
                + "-" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + calendar.get(Calendar.DAY_OF_MONTH);

        Date date= sdf.parse(Date);
        // 返回结果
        return date;
    }
    /**
     * Formats today as yyyy-MM-dd in the default locale; this is the initial end label.
     */
    public String getCurrentDateStr() {
        // 获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // 将当前日期转换为字符串
        Date currentDate = new Date(); // 获取当前日期
        String currentDateString = sdf.format(currentDate);
        return currentDateString;
    }

    /**
     * Builds the same six-months-back string as getLastHalfYearDate but returns the string itself;
     * onCreate shows it as the start label.
     */
    public String getLastHalfYearDateStr() {
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();

        // 前推六个月
        calendar.add(Calendar.MONTH, -6);

        // 格式化日期为 yyyy-MM-dd
        String Date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" : "") + (calendar.get(Calendar.MONTH) + 1)
                + "-" + (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + calendar.get(Calendar.DAY_OF_MONTH);


        // 返回结果
        return Date;
    }

    /**
     * Set only after all three receivers register, so onDestroy never unregisters a receiver that
     * was never registered.
     */
    private boolean receiversRegistered;

    /**
     * Cancelling the pending region call makes OkHttp deliver onFailure. applyRegions then ignores
     * the result because the activity is finishing or destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (regionCall != null) {
            regionCall.cancel();
        }
        if (receiversRegistered) {
            unregisterReceiver(receiver1);
            unregisterReceiver(receiver2);
            unregisterReceiver(receiver3);
        }
    }

    /**
     * Handles "SEND" from the filter drawer. Every filter value it owns is reset to "" first, so a
     * filter left out of the broadcast is cleared rather than kept from an earlier send.
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("SEND")) {
                // 执行广播接收后的操作
                if (intent.getStringExtra("donnotclose") == null){
                    drawerLayout.closeDrawer(drawerContent);
                }
                openStatus = "";
                foundStatus = "";
                regCapital = "";
                entType = "";
                risk = "";
                knowledge = "";
                insuredNum = "";
                if (intent.getStringExtra("openStatus") != null){
                    openStatus = intent.getStringExtra("openStatus");
                }
                if (intent.getStringExtra("foundStatus") != null){
                    foundStatus = intent.getStringExtra("foundStatus");
                }
                if (intent.getStringExtra("regCapital") != null){
                    regCapital = intent.getStringExtra("regCapital");
                }
                if (intent.getStringExtra("entType") != null){
                    entType = intent.getStringExtra("entType");
                }
                if (intent.getStringExtra("risk") != null){
                    risk = intent.getStringExtra("risk");
                }
                if (intent.getStringExtra("knowledge") != null){
                    knowledge = intent.getStringExtra("knowledge");
                }
                if (intent.getStringExtra("insuredNum") != null){
                    insuredNum = intent.getStringExtra("insuredNum");
                }
            }
        }
    };
    /**
     * Handles "XZHY" from the industry drawer. The code goes into the industry filter, and the
     * label shows the sent name, or "不限" when the code is empty.
     */
    private BroadcastReceiver receiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("XZHY")) {
                // 执行广播接收后的操作
                drawerLayout.closeDrawer(drawerContent);
                industry = intent.getStringExtra("XZHYCODE");
                if (industry.isEmpty() == false){
                    tv_industry2.setText(intent.getStringExtra("XZHY"));
                }else{
                    tv_industry2.setText("不限");
                }
            }
        }
    };
    /**
     * A "短信群发" broadcast closes this screen.
     */
    private BroadcastReceiver receiver3 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("短信群发")) {
                // 执行广播接收后的操作
                finish();
            }
        }
    };
    /**
     * 从服务端获取省市区三级列表。
     */
    private void GetAreaList() {
        // Returns at once if a request is already in flight, so repeated triggers share one
        // request. The flag is cleared on the UI thread in applyRegions.
        if (regionLoading) {
            return;
        }
        regionLoading = true;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // A missing session id throws NullPointerException here, before regionLoading has been
        // reset, which leaves the guard set.
        Objects.requireNonNull(sessionId, "value == null");
        // The request is a POST whose single pair is session_id, built by RequestBodyHelper into
        // parallel key and value lists.
        Request request = RequestBodyHelper.buildBodyRequest(
                keys, values, RequestBodyHelper.addPairsToBuilder(
                        "session_id", false, null, keys, sessionId, false, null, values,
                        "https://api.example/app/area/getAllAreaList"), "POST");

        // The client is built once from the shared client, with a 30-second call timeout, and
        // reused for later loads.
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
            builder.callTimeout(30L, TimeUnit.SECONDS);
            mOkHttpClient = builder.build();
        }
        Call call = mOkHttpClient.newCall(request);
        // Kept so onDestroy can pass the pending call to Call.
        regionCall = call;
        // Callbacks run on an OkHttp worker thread, so both paths hand their result to
        // applyRegions, which moves to the UI thread.
        call.enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                // Network failure, timeout and cancellation all arrive here and are treated as a
                // failed load.
                applyRegions(null, false);
            }
            @Override public void onResponse(Call call, Response response) {
                RegionList parsed = null;
                // try-with-resources closes the response on every path, including the
                // expired-session return.
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) {
                        parsed = RegionList.parse(r.body().string());
                    }
                } catch (RegionList.ExpiredSessionException expired) {
                    // An expired session is reported separately from other errors so the login
                    // dialog is shown instead of the retry toast.
                    applyRegions(null, true);
                    return;
                } catch (IOException | RuntimeException ignored) {
                    // keep null fallback
                }
                // parsed stays null on a non-success status, a missing body, or an IO or parse
                // error, and applyRegions then shows the failure toast.
                applyRegions(parsed, false);
            }
        });
    }

    /**
     * Runs on the UI thread. It clears the loading flag, then shows the login prompt, the failure
     * toast, or installs the new list and resolves the saved names against it.
     */
    private void applyRegions(RegionList parsed, boolean sessionExpired) {
        runOnUiThread(() -> {
            // A late callback after the screen is finishing or destroyed is dropped; it would
            // otherwise touch views and show dialogs on a dead activity.
            if (isFinishing() || isDestroyed()) return;
            regionLoading = false;
            // On an expired session only the sure button leads to LoginActivity; regionLoaded
            // stays false.
            if (sessionExpired) {
                TipDialog dialog = new TipDialog(IndustryCustActivity.this, v -> {
                    if (v.getId() == R.id.dialog_btn_sure)
                        startActivity(new Intent(IndustryCustActivity.this, LoginActivity.class));
                });
                dialog.setMessage("登录已失效，请重新登录");
                dialog.show();
                return;
            }
            // regionLoaded stays false, so the next picker open or search triggers another load.
            if (parsed == null) {
                showToast2("地区加载失败，重新打开地区选择可重试");
                return;
            }
            regions = parsed;
            // Resolve the restored region names against the freshly loaded list.
            selectedRegion = regions.find(restoredProvince, restoredCity, restoredDistrict);
            // The label shows the resolved entry, replacing the saved label shown in onCreate.
            tv_ssq.setText(selectedRegion.fullName);
            regionLoaded = true;
        });
    }

    /** Applies the region at the given province, city and district indices. */
    public static void pickRegion(IndustryCustActivity activity, RegionList source,
                                  int provinceIndex, int cityIndex, int districtIndex) {
        // Passes a null view; applyPickedRegion doesn't use it.
        activity.applyPickedRegion(source, provinceIndex, cityIndex, districtIndex, null);
    }

    // 弹出选择器
    private void showChooseDialog() {
        // A load is started when the list isn't ready, but the picker still opens at once on the
        // list already in regions.
        if (!regionLoaded) {
            GetAreaList();
        }
        // The picker and its listener both use this captured list, so the indices the listener
        // reports refer to the list the wheels were built from, even if a load replaces regions
        // while the picker is open.
        final RegionList source = regions;
        IndustryOptionsListener listener = new IndustryOptionsListener(this, source);

        PickerOptions options = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        options.context = this;
        options.optionsSelectListener = listener;
        options.textColorOut = Color.GRAY;
        options.textColorCenter = Color.BLACK;
        options.lineSpacingMultiplier = 3.0f;
        options.cyclic1 = true;
        options.textSizeContent = 13;
        OptionsPickerView<String> pickerView = new OptionsPickerView<>(options);

        // Three parallel nested name lists are built so that provinceNames[i], cityNames[i][j] and
        // districtNames[i][j][k] line up with the indices the picker reports.
        ArrayList<RegionList.RegionNode> provinces = source.provinces;
        ArrayList<String> provinceNames = new ArrayList<>();
        for (RegionList.RegionNode province : provinces) {
            provinceNames.add(province.name);
        }
        ArrayList<List<String>> cityNames = new ArrayList<>();
        for (RegionList.RegionNode province : provinces) {
            ArrayList<String> names = new ArrayList<>();
            for (RegionList.RegionNode city : province.children) {
                names.add(city.name);
            }
            cityNames.add(names);
        }
        ArrayList<List<List<String>>> districtNames = new ArrayList<>();
        for (RegionList.RegionNode province : provinces) {
            ArrayList<List<String>> provinceDistricts = new ArrayList<>();
            for (RegionList.RegionNode city : province.children) {
                ArrayList<String> names = new ArrayList<>();
                for (RegionList.RegionNode district : city.children) {
                    names.add(district.name);
                }
                provinceDistricts.add(names);
            }
            districtNames.add(provinceDistricts);
        }
        pickerView.setPicker(provinceNames, cityNames, districtNames);

        // Preselect the current region by its names in the current list.
        RegionList.RegionSelection current = source.find(
                selectedRegion.provinceName, selectedRegion.cityName, selectedRegion.areaName);
        // selectedRegion may come from a different list than source, so it is looked up again by
        // name here rather than reusing its indices.
        pickerView.setSelectOptions(current.provinceIndex, current.cityIndex, current.areaIndex);
        pickerView.show();
    }

    /**
     * Stores the selection and copies its names into the restore fields. onSaveInstanceState saves
     * those names, and applyRegions resolves them again after a later reload.
     */
    private void applyPickedRegion(RegionList source, int provinceIndex, int cityIndex,
                           int districtIndex, View v) {
        // Indices are turned into names against the list the picker was built from, not the
        // current regions field.
        RegionList.RegionSelection picked = source.select(provinceIndex, cityIndex, districtIndex);
        selectedRegion = picked;
        restoredProvince = picked.provinceName;
        restoredCity = picked.cityName;
        restoredDistrict = picked.areaName;
        tv_ssq.setText(picked.fullName);
    }
}
