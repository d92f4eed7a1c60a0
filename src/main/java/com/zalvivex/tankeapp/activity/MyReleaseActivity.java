/*
 * Shows three ReleaseFrament pages in a ViewPager under three tab views, with a short indicator
 * line that follows the swipe. onCreate binds the views, marks the first tab selected and then
 * calls initView, which builds the fragments and adapter and registers the page listener. A tab
 * tap only changes the pager's current item. The pager's page-selected callback then updates the
 * tab highlight through switchTab, and its scroll callback slides the line's parent container.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import java.util.ArrayList;

import app.adapter.FragmentListPagerAdapter;
import display.ScreenUtils;

public class MyReleaseActivity extends BaseActivity implements View.OnClickListener{
    ViewPager vpViewpager;
    LinearLayout viewLine;
    RelativeLayout tabAll,tabCalled,tabUnCalled;
    FragmentListPagerAdapter mMainPagerAdapter;
    private ArrayList<Fragment> mFragments;


    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_release);

        vpViewpager = findViewById(R.id.vp_viewpager);
        viewLine = findViewById(R.id.view_line);

        tabAll = findViewById(R.id.tab_all);
        tabCalled = findViewById(R.id.tab_called);
        tabUnCalled = findViewById(R.id.tab_uncalled);

        tabAll.setOnClickListener(this);
        tabCalled.setOnClickListener(this);
        tabUnCalled.setOnClickListener(this);
        tabAll.setSelected(true);


        findViewById(R.id.iv_back).setOnClickListener(this);

        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this,false);
    }

    private void initView() {
        mFragments = new ArrayList<>();
        // List order decides what each tab shows: page 0 (tab_all) gets getInstance(1), page 1
        // (tab_called) gets getInstance(0) and page 2 (tab_uncalled) gets getInstance(2).
        mFragments.add(ReleaseFrament.getInstance(1));
        mFragments.add(ReleaseFrament.getInstance(0));
        mFragments.add(ReleaseFrament.getInstance(2));

        // With a limit equal to the page count (3), every page stays within the offscreen range
        // from any position, so swiping never destroys a fragment.
        vpViewpager.setOffscreenPageLimit(mFragments.size());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewLine.getLayoutParams();
        // Integer division into a third of one tab slot: on a 1080 px screen the slot is 1080/3 =
        // 360 and the line is 360/3 = 120 px wide. The matching 120 px left margin below centres
        // it in the first slot.
        params.width = ScreenUtils.getScreenWidth() /mFragments.size() /3 ; // 设置宽度
        params.setMargins(params.width,0,0,0);
        viewLine.setLayoutParams(params);

        mMainPagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        mMainPagerAdapter.fragments = mFragments;
        vpViewpager.setAdapter(mMainPagerAdapter);
        vpViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The parent's offset is the fractional page times the slot width, e.g. position 1
            // with offset 0.5 on 1080 px gives 1.5 × 360 = 540. scrollTo(-540, …) moves the
            // contents right by 540, so the line tracks the swipe continuously.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 按页面滑动偏移量移动指示线的父容器
                int curLeft = (int) ((position + positionOffset) * ScreenUtils.getScreenWidth() / mFragments.size()) ;
                ((View) viewLine.getParent()).scrollTo(-curLeft, viewLine.getScrollY());
            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Exactly one tab is selected for i in 0..2, and none for any other value. From onPageSelected
     * the pager is already on i, so setCurrentItem changes nothing there, and the adapter is
     * refreshed afterwards.
     */
    private void switchTab(int i) {
        tabAll.setSelected(i==0);
        tabCalled.setSelected(i==1);
        tabUnCalled.setSelected(i==2);
        vpViewpager.setCurrentItem(i,true);
        mMainPagerAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View view) {
        // Tab cases set only the pager item. The highlight follows through onPageSelected →
        // switchTab rather than here.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tab_all:
                vpViewpager.setCurrentItem(0);
                break;
            case R.id.tab_called:
                vpViewpager.setCurrentItem(1);
                break;
            case R.id.tab_uncalled:
                vpViewpager.setCurrentItem(2);
                break;
        }
    }
}
