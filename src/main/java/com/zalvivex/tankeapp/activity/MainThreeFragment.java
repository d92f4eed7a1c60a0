/*
 * Shows the signed-in user's profile and membership panel and routes taps on its rows to other
 * screens. Each onResume checks login state: when signed in it sends two POST requests carrying
 * the cached session id, one for the user profile and one for a port list; when signed out it
 * resets the panel to its signed-out look. Responses arrive on an OkHttp worker thread, are parsed
 * there, and every view change is posted to the activity's UI thread after a check that the
 * activity still exists. The view fields are bound in onCreateView, so they must be set before
 * onResume or either response callback touches them.
 */
package com.zalvivex.tankeapp.activity;

import app.home.HomeSettings;

import support.CustomerServiceLauncher;
import helper.JsonTextBinder;

import app.home.NetworkToast;

import app.glide.GlideRequestManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.NavigationDialUtils;
import com.zalvivex.tankeapp.widget.VerticalSwipeRefreshLayout;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field below is set once in onCreateView and then read by onResume, onClick and the
 * network callbacks.
 */
public class MainThreeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; the callbacks call findViewById on it for views that have no
     * field of their own.
     */
    View view;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    LinearLayout llLogin;
    TextView tips_lb,expire_lb,login_note_lb;
    RelativeLayout ll_xiaohao,vip_bg;
    TextView tv_phone,tv_hyyxq,tv_kthy;
    RoundedImageView iv_logo_img;
    TextView tv_name;
    /**
     * logo_img and phone hold the values from the last "01" profile response and stay null until
     * one arrives; onClick forwards both to PersonalInfoActivity.
     */
    String logo_img;
    String phone;
    /**
     * Requests the profile and fills the panel. A "06" or "03" result opens LoginActivity and
     * shows the signed-out layout; "01" fills the name, phone, avatar and membership state. Any
     * other code changes nothing.
     */
    private void GetAppUser() {

        mOkHttpClient = HttpClientProvider.getClient();

        // Both lists start empty and go to both RequestBodyHelper calls together with the session
        // id and endpoint URL.
        List<String> param = new ArrayList<>();
        List<String> value = new ArrayList<>();
        String valueSession = SessionCache.getInstance().getSessionId();
        // A missing session id throws here, on the caller's thread, before any request is built;
        // nothing in this method catches it.
        if (valueSession == null) {
            throw new NullPointerException("value == null");
        }

        Request request = RequestBodyHelper.buildBodyRequest(param, value, RequestBodyHelper.addPairsToBuilder("session_id", false, null, param, valueSession, false, null, value, "https://api.service.example/app/user/getAppUser"), "POST");

        // enqueue returns at once, and OkHttp runs both callbacks on a worker thread, so view
        // updates below are posted to the UI thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("MainThreeFragment", "request failed: " + e);
                // The toast helper gets the fragment itself, not an activity.
                NetworkToast.showNetworkError(MainThreeFragment.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body can be read only once, so the whole string is kept for logging and
                // parsing.
                String strJson = response.body().string();
                LogUtils.log("GetAppUser", LogUtils.format(strJson));
                try {
                    final JSONObject json = new JSONObject(strJson);
                    // optString returns an empty string for a missing key, so a reply without
                    // resultCode skips both branches and leaves the views as they are.
                    if (json.optString("resultCode").equals("06") || json.optString("resultCode").equals("03")) {
                        // 需要重新登录
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return; // 防止上下文问题
                        }
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                llLogin.setVisibility(View.VISIBLE);
                                tv_phone.setVisibility(View.GONE);
                                view.findViewById(R.id.ll_vip).setVisibility(View.GONE);
                                view.findViewById(R.id.iv_huiyuan).setVisibility(View.VISIBLE);
                                tips_lb.setVisibility(View.VISIBLE);

                                // The cast assumes tips_lb sits in a parent whose layout params
                                // carry margins. At a density of 3.0, dpToPx(50) gives 150 px.
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tips_lb.getLayoutParams();
                                params.leftMargin = dpToPx(50);
                                tips_lb.setLayoutParams(params);
                                tv_kthy.setText("开通会员");
                            }
                        });
                        return;
                    } else if (json.optString("resultCode").equals("01")) {
                            // The same detach check as above, needed again because this branch
                            // also posts to the activity.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return; // 防止上下文问题
                            }
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                llLogin.setVisibility(View.GONE);
                                tv_phone.setVisibility(View.VISIBLE);
                                // JsonTextBinder is given the reply, the "data" object name, a key
                                // and the target view; nickname goes to tv_name here and phone to
                                // tv_phone next.
                                JsonTextBinder.bind(json, "data", "nickname", tv_name);
                                JsonTextBinder.bind(json, "data", "phone", tv_phone);
                                // Registers the phone number as the push alias, with 1 as the
                                // sequence argument.
                                JPushInterface.setAlias(getActivity(), 1, json.optJSONObject("data").optString("phone"));
                                SessionCache.getInstance().putString("open_collect_flag", json.optJSONObject("data").optString("open_collect_flag"));
                                // When nickname equals phone the phone row is hidden so the same
                                // text is not shown twice.
                                if (json.optJSONObject("data").optString("nickname").equals(json.optJSONObject("data").optString("phone"))) {
                                    tv_phone.setVisibility(View.GONE);
                                }
                                logo_img = json.optJSONObject("data").optString("logo_img");
                                phone = json.optJSONObject("data").optString("phone");
                                Activity context = getActivity();
                                String url = json.optJSONObject("data").optString("logo_img");
                                RoundedImageView image = iv_logo_img;
                                // Glide refuses to start a load for a destroyed activity, so the
                                // avatar load runs only while the activity is alive and is logged
                                // otherwise.
                                if (!context.isDestroyed())
                                    ((GlideRequestManager) Glide.with(context)).load(url).into(image);
                                else
                                    Log.i("ImageLoader", "Picture loading failed,activity is Destroyed");
                                // Avatar URL, agent flag and, below, the VIP flag are written to
                                // SessionCache as strings alongside open_collect_flag above.
                                SessionCache.getInstance().putString("ivAvatar", json.optJSONObject("data").optString("logo_img"));
                                SessionCache.getInstance().putString("is_agent", json.optJSONObject("data").optString("is_agent"));
                                // optInt yields 0 for a missing or non-numeric is_vip, so such
                                // replies take the non-member branch.
                                if (json.optJSONObject("data").optInt("is_vip") == 1) {
                                    //VIP
                                    SessionCache.getInstance().putString("is_vip", "1");
                                    view.findViewById(R.id.ll_vip).setVisibility(View.VISIBLE);
                                    tv_kthy.setText("续费会员");
                                    String time = json.optJSONObject("data").optString("vip_time_end");
                                    // Only the first 10 characters are shown; a 19-character value
                                    // is cut to its first 10, while a value of 10 or fewer is
                                    // shown whole.
                                    if (time.length() > 10) {
                                        tv_hyyxq.setText("会员有效期：" + time.substring(0, 10));
                                    } else {
                                        tv_hyyxq.setText("会员有效期：" + time);
                                    }
                                    view.findViewById(R.id.iv_huiyuan).setVisibility(View.GONE);
                                    tv_hyyxq.setTextColor(Color.rgb(151, 85, 26));
                                    tips_lb.setVisibility(View.GONE);
                                    expire_lb.setVisibility(View.GONE);
                                    vip_bg.setBackgroundResource(R.drawable.wd_hykt);
                                } else {
                                    vip_bg.setBackgroundResource(R.drawable.wd_hy);
                                    //非会员
                                    SessionCache.getInstance().putString("is_vip", "0");
                                    view.findViewById(R.id.ll_vip).setVisibility(View.GONE);
                                    view.findViewById(R.id.iv_huiyuan).setVisibility(View.VISIBLE);
                                    // org.json turns a JSON null into the text "null", so this
                                    // compares against that literal. A missing key yields "" and
                                    // falls to the else branch, which shows an expiry line with an
                                    // empty value.
                                    if (json.optJSONObject("data").optString("vip_time_end").equals("null")) {
                                        tips_lb.setVisibility(View.VISIBLE);
                                        expire_lb.setVisibility(View.GONE);
                                        tv_kthy.setText("开通会员");
                                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tips_lb.getLayoutParams();
                                        // This path uses a 70 dp left margin, while the signed-out
                                        // paths use 50 dp.
                                        params.leftMargin = dpToPx(70);
                                        tips_lb.setLayoutParams(params);
                                    } else {
                                        view.findViewById(R.id.ll_vip).setVisibility(View.VISIBLE);
                                        tv_kthy.setText("优惠价续费");
                                        // Here the right margin of tv_kthy changes, not tips_lb,
                                        // and ll_vip stays visible so the expiry line is shown in
                                        // red.
                                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_kthy.getLayoutParams();
                                        params.rightMargin = dpToPx(27);
                                        tv_kthy.setLayoutParams(params);
                                        String time = json.optJSONObject("data").optString("vip_time_end");
                                        if (time.length() > 10) {
                                            tv_hyyxq.setText("会员有效期：" + time.substring(0, 10));
                                        } else {
                                            tv_hyyxq.setText("会员有效期：" + time);
                                        }
                                        tv_hyyxq.setTextColor(Color.rgb(255, 0, 0));
                                        view.findViewById(R.id.iv_huiyuan).setVisibility(View.GONE);
                                        tips_lb.setVisibility(View.GONE);
                                        expire_lb.setVisibility(View.GONE);
                                        vip_bg.setBackgroundResource(R.drawable.wd_hykt);
                                    }
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is only printed; the panel keeps whatever it
                    // showed before.
                    e.printStackTrace();
                }
            }
        });
    }
    

    /**
     * Multiplies by the screen density and adds 0.5 so the int cast rounds to nearest. Example: 27
     * dp at density 2.75 gives 74.25 + 0.5 = 74.75, cast to 74 px. getResources needs the fragment
     * attached to a context.
     */
    public int dpToPx(int dp){
        float density = getResources().getDisplayMetrics().density;
        int realPx = (int)(dp*density+0.5f);
        return realPx;
    }


    /**
     * Sends the same session-id POST to the port list endpoint. Its "06"/"03" handling matches
     * GetAppUser; on "01" it only decides whether the ll_xiaohao row is visible.
     */
    private void GetPortDatas() {

        mOkHttpClient = HttpClientProvider.getClient();

        List<String> param = new ArrayList<>();
        List<String> value = new ArrayList<>();
        String valueSession = SessionCache.getInstance().getSessionId();
        if (valueSession == null) {
            throw new NullPointerException("value == null");
        }

        Request request = RequestBodyHelper.buildBodyRequest(param, value, RequestBodyHelper.addPairsToBuilder("session_id", false, null, param, valueSession, false, null, value, "https://api.service.example/app/userEmpower/getList"), "POST");

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("MainThreeFragment", "request failed: " + e);
                NetworkToast.showNetworkError(MainThreeFragment.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String strJson = response.body().string();
                LogUtils.log("GetAppUser", LogUtils.format(strJson));
                try {
                    final JSONObject json = new JSONObject(strJson);
                    String resultCode = json.optString("resultCode");
                    // The login-reset branch runs only for "06" or "03"; resultCode is never null
                    // here because optString falls back to an empty string.
                    if ((resultCode!= null)&(resultCode.equals("06") || json.optString("resultCode").equals("03"))) {
                        // 需要重新登录
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return; // 防止上下文问题
                        }
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                llLogin.setVisibility(View.VISIBLE);
                                tv_phone.setVisibility(View.GONE);
                                view.findViewById(R.id.ll_vip).setVisibility(View.GONE);
                                view.findViewById(R.id.iv_huiyuan).setVisibility(View.VISIBLE);
                                tips_lb.setVisibility(View.VISIBLE);

                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tips_lb.getLayoutParams();
                                params.leftMargin = dpToPx(50);
                                tips_lb.setLayoutParams(params);
                                tv_kthy.setText("开通会员");
                            }
                        });
                        return;
                    }else  if (json.optString("resultCode").equals("01")) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return; // 防止上下文问题
                        }
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                    String port_count = json.optJSONObject("data").optString("port_count");
                                    String senior_port_count = json.optJSONObject("data").optString("senior_port_count");
                                    // The row is hidden only when both counts are exactly "0"; any
                                    // other value, including an empty string for a missing key,
                                    // shows it.
                                    if (port_count.equals("0") && senior_port_count.equals("0")) {
                                        ll_xiaohao.setVisibility(View.GONE);
                                    } else {
                                        ll_xiaohao.setVisibility(View.VISIBLE);
                                    }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Handles every tap registered in onCreateView. Nothing happens unless HomeSettings.isLoggedIn
     * returns true; ll_login has no case of its own and ends in default.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if(HomeSettings.isLoggedIn(getContext(), true) ){
            switch (view.getId()) {
            case R.id.ll_yqhy:
            case R.id.iv_yqhy:
                startActivity(new Intent(getActivity(), QrCodeActivity.class));
                break;
            case R.id.tv_name:
            case R.id.login_note_lb:
            case R.id.iv_logo_img:
            case R.id.tv_phone:
                //个人中心
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class).putExtra("logo_img", logo_img).putExtra("nickname", tv_name.getText().toString()).putExtra("phone", phone));
                break;
            case R.id.ll_wdyq:
                //我的邀请
                startActivity(new Intent(getActivity(), MyInvitationActivity.class));
                break;
            case R.id.ll_xxzx:
                //消息中心
                startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                break;
            case R.id.ll_setting:
                //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_xiaohao:
                startActivity(new Intent(getActivity(), XiaoHaoActivity.class));
                break;

            case R.id.ll_contact_us:
                CustomerServiceLauncher.launch(getActivity(), "mine_contact_service", "我的-联系客服");
                break;

            case R.id.ll_loginDevices:
                //登录设备
                startActivity(new Intent(getActivity(), LoginedDeviceActivity.class));
                break;
            case R.id.ll_kthy:
            case R.id.tv_kthy:
                // With an empty session id the login screen opens with a custom transition;
                // otherwise BuyMemberActivity is built through its factory with the source "mine".
                String is_vip =  SessionCache.getInstance().getSessionId();
                if(is_vip.isEmpty()){
                    Intent intent = new Intent(new Intent(getActivity(), LoginActivity.class));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.xd_dialog_enter, R.anim.bottom_silent);
                }else{
                    startActivity(BuyMemberActivity.newIntent(getActivity(),"mine"));
                }
                break;
            case R.id.ll_wdqb:
                //我的钱包
                Intent myWalletIntent = new Intent(getActivity(), MyWalletActivity.class);
                startActivity(myWalletIntent);
                break;
            default:
                break;
            }
        }
    }


    /**
     * Inflates the layout, binds the view fields and registers this fragment as click listener.
     * onResume and both callbacks rely on these fields, so this must have finished first.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout attributes on the root element of the XML are not applied
        // against the container.
        view = inflater.inflate(R.layout.fragment_mainthree, null);
        llLogin = view.findViewById(R.id.ll_login);
        ll_xiaohao = view.findViewById(R.id.ll_xiaohao);
        // The row stays hidden until a port list reply reports a nonzero count.
        ll_xiaohao.setVisibility(View.GONE);
        vip_bg = view.findViewById(R.id.ll_kthy);
        tips_lb = view.findViewById(R.id.tips_lb);
        expire_lb = view.findViewById(R.id.expire_lb);
        login_note_lb = view.findViewById(R.id.login_note_lb);
        TextView opensansTextView = view.findViewById(R.id.tv_yqhy);

        // The same Open Sans typeface helper is applied to three labels.
        opensansTextView.setTypeface(NavigationDialUtils.loadOpenSansTypeface(getActivity()));

        TextView tv_wdyq = view.findViewById(R.id.tv_wdyq);
        tv_wdyq.setTypeface(NavigationDialUtils.loadOpenSansTypeface(getActivity()));

        TextView tv_wdqb = view.findViewById(R.id.tv_wdqb);
        tv_wdqb.setTypeface(NavigationDialUtils.loadOpenSansTypeface(getActivity()));

        view.findViewById(R.id.ll_yqhy).setOnClickListener(this);
        view.findViewById(R.id.ll_wdyq).setOnClickListener(this);
        view.findViewById(R.id.ll_xxzx).setOnClickListener(this);
        view.findViewById(R.id.ll_setting).setOnClickListener(this);
        view.findViewById(R.id.ll_xiaohao).setOnClickListener(this);
        view.findViewById(R.id.ll_login).setOnClickListener(this);
        view.findViewById(R.id.ll_kthy).setOnClickListener(this);
        view.findViewById(R.id.tv_kthy).setOnClickListener(this);
        view.findViewById(R.id.ll_wdqb).setOnClickListener(this);
        view.findViewById(R.id.iv_logo_img).setOnClickListener(this);
        view.findViewById(R.id.login_note_lb).setOnClickListener(this);
        view.findViewById(R.id.tv_phone).setOnClickListener(this);
        view.findViewById(R.id.ll_contact_us).setOnClickListener(this);
        view.findViewById(R.id.ll_loginDevices).setOnClickListener(this);
        view.findViewById(R.id.ll_yqhy).setOnClickListener(this);
        view.findViewById(R.id.iv_yqhy).setOnClickListener(this);
        view.findViewById(R.id.ll_wdyq).setOnClickListener(this);
        view.findViewById(R.id.tv_name).setOnClickListener(this);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_hyyxq = view.findViewById(R.id.tv_hyyxq);
        tv_kthy = view.findViewById(R.id.tv_kthy);
        iv_logo_img = view.findViewById(R.id.iv_logo_img);
        tv_name = view.findViewById(R.id.tv_name);

        // Pull-to-refresh only shows the spinner for a while; it sends no request and changes no
        // data.
        swipeRefreshLayout = view.findViewById(R.id.chat_swipe_layout);
        swipeRefreshLayout.setColorSchemeColors(Color.GREEN, Color.RED, Color.YELLOW, Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A one-shot Timer fires after 2000 ms; the task cancels its timer so the timer's
                // thread ends, then posts setRefreshing(false) to the UI thread. If the fragment
                // has been detached by then, nothing is posted.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                };
                timer.schedule(task, 2000);
            }
        });

        return view;
    }

    /**
     * Runs on every return to this screen, so the profile and port data are fetched again each
     * time. The two requests run concurrently, and their replies may arrive in either order.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When signed in, the hint labels are hidden up front; the replies then decide which of
        // them to show again.
        if (HomeSettings.isLoggedIn(getContext(), false) ){
            login_note_lb.setVisibility(View.GONE);
            tips_lb.setVisibility(View.GONE);
            expire_lb.setVisibility(View.GONE);
            GetAppUser();
            GetPortDatas();
        } else {
            // When signed out, the panel is reset by hand: empty name, default icon, login row
            // shown, phone and VIP rows hidden, and the same 50 dp margin the "06"/"03" branches
            // use.
            login_note_lb.setVisibility(View.VISIBLE);
            tips_lb.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tips_lb.getLayoutParams();
            params.leftMargin = dpToPx(50);
            tips_lb.setLayoutParams(params);
            expire_lb.setVisibility(View.GONE);
            tv_kthy.setText("开通会员");
            tv_name.setText("");
            iv_logo_img.setImageDrawable(getResources().getDrawable(R.drawable.icon));
            llLogin.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.GONE);
            view.findViewById(R.id.ll_vip).setVisibility(View.GONE);
            view.findViewById(R.id.iv_huiyuan).setVisibility(View.VISIBLE);
        }
    }
}
