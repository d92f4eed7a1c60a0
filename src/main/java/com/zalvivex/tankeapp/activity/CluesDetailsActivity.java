/*
 * Shows the detail page for one clue. It reads an avatar URL, a nickname and a source code from
 * the launching Intent and fills the header with them. It then hosts a ViewPager whose only page
 * is an AccessRecordFragment. onCreate wires the views and the pager, switchTab restyles the two
 * tab labels and moves the pager, and onClick handles back and the first tab. The indicator line
 * under the tabs is sized once, from the screen width and the page count.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.CommonUtils;

import java.util.ArrayList;

import app.adapter.FragmentListPagerAdapter;
import display.ScreenUtils;

/**
 * 线索详情
 */
public class CluesDetailsActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout viewLine;
    TextView tv_one, tv_two;
    ImageView riv_avatar;
    ViewPager vp_ViewPager;
    FragmentListPagerAdapter mMainPagerAdapter;
    private ArrayList<Fragment> mFragments;

    /**
     * Index 0 makes tv_one the 14sp blue label and tv_two the 12sp grey one, and index 1 swaps
     * them. Any other index leaves the labels as they are but still moves the pager and refreshes
     * the adapter.
     */
    private void switchTab(int i) {
        if (i == 0) {
            tv_one.setTextSize(14);
            tv_two.setTextSize(12);
            tv_one.setTextColor(Color.parseColor("#217BFB"));
            tv_two.setTextColor(Color.parseColor("#666666"));
        } else if (i == 1) {
            tv_one.setTextSize(12);
            tv_two.setTextSize(14);
            tv_one.setTextColor(Color.parseColor("#666666"));
            tv_two.setTextColor(Color.parseColor("#217BFB"));
        }
        vp_ViewPager.setCurrentItem(i, true);
        mMainPagerAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Back closes the screen, and tv_one selects page 0 through the pager without restyling
        // the labels.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //访问记录
            case R.id.tv_one:
                vp_ViewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clues_details);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_one).setOnClickListener(this);
        findViewById(R.id.tv_two).setOnClickListener(this);
        viewLine = (LinearLayout) findViewById(R.id.view_line);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        riv_avatar = (ImageView) findViewById(R.id.account_riv_avatar);
        CommonUtils.glideWithActivity(this).load(getIntent().getStringExtra("riv_avatar")).into(riv_avatar);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("nickname"));
        // Source codes "1", "2" and "3" pick the business card, article and library label; any
        // other value leaves the layout's own text in place.
        if (getIntent().getStringExtra("source").equals("1")) {
            ((TextView) findViewById(R.id.source)).setText("来自名片");
        } else if (getIntent().getStringExtra("source").equals("2")) {
            ((TextView) findViewById(R.id.source)).setText("来自文章");
        } else if (getIntent().getStringExtra("source").equals("3")) {
            ((TextView) findViewById(R.id.source)).setText("来自资料库");
        }
        mFragments = new ArrayList<>();
        mFragments.add(new AccessRecordFragment());
        vp_ViewPager = (ViewPager) findViewById(R.id.vp_ViewPager);
        // The offscreen limit equals the fragment count, so every page stays alive while
        // switching.
        vp_ViewPager.setOffscreenPageLimit(mFragments.size());
        mMainPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        mMainPagerAdapter.fragments = mFragments;
        vp_ViewPager.setAdapter(mMainPagerAdapter);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
        // The indicator gets a third of one tab's width and a left margin of the same size, which
        // centres it under the first tab. On a 1080px screen with one page, the width is 1080/1/3
        // = 360 and the line covers 360 to 720.
        linearParams.width = ScreenUtils.getScreenWidth() / mFragments.size() / 3;
        linearParams.setMargins(linearParams.width, 0, 0, 0);
        viewLine.setLayoutParams(linearParams);
    }
}
