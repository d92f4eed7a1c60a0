/*
 * Shows an article screen whose tabs and pages come from a server list of article classifications.
 * onCreate binds the three tab labels, the ViewPager and an indicator line, then
 * GetArticleclassList posts the cached session id and, back on the UI thread, creates one
 * ArticleFragment per returned entry, sizes the indicator and attaches the adapter plus a
 * page-change listener. Swipes slide the indicator and call switchTab to recolor the labels, while
 * tab clicks only move the pager. A result code of "06" or "03" opens the login screen instead,
 * and the right-hand button opens a share dialog leading to two other screens.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.FragmentListPagerAdapter;

import display.ScreenUtils;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import dialog.ArticleShareDialog;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 文章
 */
public class ArticleActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    /**
     * Stays empty until the classification response arrives; the adapter is given this same list,
     * so every fragment is added before setAdapter.
     */
    private ArrayList<Fragment> mFragments;
    private TextView tv_one, tv_two, tv_three;
    /**
     * Indicator under the tabs; its parent view is scrolled, not the line itself, to follow page
     * swipes.
     */
    private LinearLayout viewLine;
    private FragmentListPagerAdapter mMainPagerAdapter;
    ArticleShareDialog bottomDialog;

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart so the status bar mode is applied again each time the screen becomes
        // visible.
        StatusBarUtils.setStatusBarMode(this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        viewPager = (ViewPager) findViewById(R.id.vp_ViewPager);
        mFragments = new ArrayList();
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (TextView) findViewById(R.id.tv_three);
        viewLine = (LinearLayout) findViewById(R.id.view_line);


        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);

        // Called last because the response callback uses the views and click targets bound above.
        GetArticleclassList();

    }

    private void GetArticleclassList() {
        // Assigns an inherited client field, which is then used to issue the call.
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> paramNames = new ArrayList<>();
        ArrayList<String> paramValues = new ArrayList<>();
        final String session_id = SessionCache.getInstance().getSessionId();
        // With no cached session the exception is thrown inside onCreate, before any request is
        // built.
        if (session_id == null) {
            throw new NullPointerException("value == null");
        }
        // session_id is the only parameter passed, sent as a POST to the classification list
        // endpoint.
        Request fR = RequestBodyHelper.buildBodyRequest(paramNames, paramValues,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, paramNames, session_id, false, null, paramValues,
                        "https://api.example/app/articleclassification/getList"), "POST");
        //发起请求到
        mOkHttpClient.newCall(fR).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged, so the tabs keep their layout text and the pager gets
                // no adapter.
                Log.i("wangshu", e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once on OkHttp's background thread and kept in a final local,
                // because views may only be touched inside runOnUiThread.
                final String responseBody = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> mData = new ArrayList<>();
                        List<String> mData_id = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // Either code is treated as an expired login; this activity is not
                            // finished, so going back returns to it.
                            if (jsonObject.optString("resultCode").equals("06") || jsonObject.optString("resultCode").equals("03")) {
                                // 返回登陆界面
                                startActivity(new Intent(ArticleActivity.this, LoginActivity.class));
                            } else {
                                // A missing "data" array gives zero iterations. Every entry gets a
                                // fragment, but only the first three get a tab label.
                                for (int i = 0; jsonObject.optJSONArray("data") != null && i < jsonObject.optJSONArray("data").length(); i++) {
                                    mData.add(jsonObject.optJSONArray("data").optJSONObject(i).optString("classification"));
                                    mData_id.add(jsonObject.optJSONArray("data").optJSONObject(i).optString("articleclassification_id"));
                                    mFragments.add(ArticleFragment.getInstance(mData_id.get(i), i));
                                    if (i == 0) {
                                        tv_one.setText(mData.get(0));
                                    } else if (i == 1) {
                                        tv_two.setText(mData.get(1));
                                    } else if (i == 2) {
                                        tv_three.setText(mData.get(2));
                                    }

                                }
                                // A limit equal to the page count keeps every page's fragment
                                // alive while swiping.
                                viewPager.setOffscreenPageLimit(mFragments.size());

                                LinearLayout.LayoutParams lps2 = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
                                // Each tab is a third of the screen width, and the line takes the
                                // middle third of one tab, e.g. width 1080 with 3 pages gives
                                // 1080/3/3 = 120 px wide with a 120 px left margin. An empty list
                                // gives 0 instead of dividing by zero.
                                int w = mFragments.isEmpty() ? 0 : ScreenUtils.getScreenWidth() / mFragments.size() / 3;
                                lps2.width = w;
                                lps2.setMargins(w, 0, 0, 0);
                                viewLine.setLayoutParams(lps2);
                                viewLine.setVisibility(View.VISIBLE);


                                mMainPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
                                mMainPagerAdapter.fragments = mFragments;
                                viewPager.setAdapter(mMainPagerAdapter);
                                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                        // Maps pager progress to pixels, e.g. width 1080, 3 pages,
                                        // position 0 at offset 0.5 gives 180, half a tab.
                                        // Scrolling the parent by -pos moves the line right by
                                        // that amount.
                                        int pos = (int) ((ScreenUtils.getScreenWidth() * (position + positionOffset)) / mFragments.size());
                                        View viewParent = (View) viewLine.getParent();
                                        viewParent.scrollTo(-pos, viewLine.getScrollY());
                                    }

                                    @Override
                                    public void onPageSelected(int i) {
                                        // Fires for swipes and for setCurrentItem calls from the
                                        // tab clicks, so label colors are updated here for both.
                                        switchTab(i);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int i) {

                                    }
                                });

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
     * Recolors the selected label; an index above 2 moves the pager but leaves all colors as they
     * were.
     */
    private void switchTab(int i) {
        //让vp滑动到指定页面
        viewPager.setCurrentItem(i, true);
        //重置fragment内容
        mMainPagerAdapter.notifyDataSetChanged();
        //修改当前选中状态
        if (i == 0) {
            tv_one.setTextColor(Color.parseColor("#217BFB"));
            tv_two.setTextColor(Color.parseColor("#666666"));
            tv_three.setTextColor(Color.parseColor("#666666"));
        } else if (i == 1) {
            tv_one.setTextColor(Color.parseColor("#666666"));
            tv_two.setTextColor(Color.parseColor("#217BFB"));
            tv_three.setTextColor(Color.parseColor("#666666"));
        } else if (i == 2) {
            tv_one.setTextColor(Color.parseColor("#666666"));
            tv_two.setTextColor(Color.parseColor("#666666"));
            tv_three.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Resource ids are not compile-time constants in library modules, hence the lint
        // suppression on this switch.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_one:
                // Only changes the page; recoloring follows through the page-change listener.
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.tv_two:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.tv_three:
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.tv_right: {
                // A new dialog is built on each click and stored before its listener can run, so
                // the callback dismisses this same instance. Ids other than the two checked leave
                // the dialog open.
                bottomDialog = new ArticleShareDialog(ArticleActivity.this, new ArticleShareDialog.ArticleShareListener() {
                    @Override
                    public void onClick(int ids) {
                        if (ids == R.id.ll_facebook) {//转载
                            bottomDialog.dismiss();
                            startActivity(new Intent(ArticleActivity.this, ReprintedArticlesActivity.class));
                        } else if (ids == R.id.ll_qq) {//写文章
                            bottomDialog.dismiss();
                            startActivity(new Intent(ArticleActivity.this, WriteAnArticleActivity.class));
                        }
                    }
                });
                bottomDialog.show();
                break;
            }
        }
    }
}
