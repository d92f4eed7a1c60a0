/*
 * Hosts two ShareArtFragment pages in a ViewPager linked to a TabLayout: index 0 for shared
 * articles and index 1 for the user's own. The activity does no selecting or saving itself. It
 * only builds the pages, wires the back button and sets the status-bar mode.
 */
package com.zalvivex.tankeapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import dialog.TabPagerAdapter;

/**
 * 推荐文章：从"已分享"和"我的文章"两个列表中最多选 3 篇，作为文章详情页底部的推荐文章。
 * 调用方以 "recommend_article" 传入当前已选（"id,tab;id,tab"），两个 ShareArtFragment 读取它。
 */
public class AddShareArticleActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_article);
        ((TextView) findViewById(R.id.tv_title)).setText("推荐文章");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ShareArtFragment.getInstance(0));
        fragments.add(ShareArtFragment.getInstance(1));
        // Titles are added in the same order as the fragments, so title i goes with page i.
        List<String> titles = new ArrayList<>();
        titles.add("已分享文章");
        titles.add("我的文章");
        ViewPager viewPager = findViewById(R.id.mSubViewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // With the limit equal to the page count, neither page's view is destroyed and rebuilt
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        ((TabLayout) findViewById(R.id.mSubTabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
