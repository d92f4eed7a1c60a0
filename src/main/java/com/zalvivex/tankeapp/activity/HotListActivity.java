/*
 * Shows the hot-video categories as tabs over a pager. onCreate creates the title and fragment
 * lists and binds the views, then calls GetHotHubTypeList. That method posts the form fields
 * session_id and type. On result code "01", the UI thread adds one tab title and one
 * HotListFragmnet for each element of the data array, then attaches the adapter. A network failure
 * shows a toast; every other result code is ignored.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import dialog.TabPagerAdapter;

import app.network.HttpClientProvider;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotListActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Filled only by the "01" runnable and never cleared, so each call to GetHotHubTypeList
     * appends more pages; it is only called from onCreate.
     */
    List<Fragment> mList;
    List<String> mTitltes;

    private void GetHotHubTypeList() {
        mOkHttpClient = HttpClientProvider.getClient();
        // Sends session_id as an empty string and type as the fixed value "1".
        Request mRequest = RequestBuilderHelper.buildPostRequest(new FormBody.Builder().add("session_id", "").add("type", "1"),
                new Request.Builder().url("https://api.example/app/hotVideo/getHotHubTypeList"), "POST");
        mOkHttpClient.newCall(mRequest)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HotListActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Unlike the other screens, this callback parses the JSON on the
                        // background thread and moves only the list and view changes to the UI
                        // thread.
                        String s = response.body().string();
                        LogUtils.log("GetHotHubTypeList", LogUtils.format(s));
                        try {
                            JSONObject json = new JSONObject(s);
                            // optString returns "" when the key is missing and never null, so each
                            // branch is decided by equals alone; a missing resultCode matches no
                            // branch.
                            if (json.optString("resultCode") != null & json.optString("resultCode").equals("06")) {
                            } else if (json.optString("resultCode") != null & json.optString("resultCode").equals("03")) {
                            } else if ((json.optString("resultCode") != null) & json.optString("resultCode").equals("01")) {
                                // The shared lists and the views are changed only on the main
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A fragment gets only its position. For example, two
                                        // elements named A and B give titles ["A", "B"] and
                                        // fragments from getInstance(0) and getInstance(1).
                                        for (int i = 0; i < json.optJSONArray("data").length(); i++) {
                                            mTitltes.add(json.optJSONArray("data").optJSONObject(i).optString("name"));
                                            mList.add(HotListFragmnet.getInstance(i));
                                        }
                                        // No offscreen limit is set, so ViewPager keeps its
                                        // default of one page on each side of the current one.
                                        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mList, mTitltes);
                                        mViewPager.setAdapter(adapter);// 设置适配器
                                        mTabLayout.setupWithViewPager(mViewPager);// 将 TabLayout 和 ViewPager 关联起来。
                                    }
                                });
                            } else if (json.optString("resultCode").equals("00")) {
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged, and no tabs are shown.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_list);
        // The lists must exist before the request starts, because the "01" runnable appends to
        // them.
        mList = new ArrayList<>();
        mTitltes = new ArrayList<>();
        mTabLayout = (TabLayout) findViewById(R.id.mSubTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mSubViewPager);
        findViewById(R.id.iv_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        GetHotHubTypeList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set again on every start, so the status bar mode holds after returning from another
        // screen.
        StatusBarUtils.setStatusBarMode(this, false);
    }
}
