/*
 * Shows picture-material categories as swipeable tabs. onCreate binds the views and calls
 * GetTypeList, which posts the session id asynchronously. On result code "01", each entry of the
 * returned data array becomes a tab title plus a MaterialFragment built from its index and
 * postertype_id. These are handed to a TabPagerAdapter on the ViewPager, which the TabLayout then
 * follows. A network failure or an unparseable body shows 网络错误 and leaves the tabs empty.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import support.CustomerServiceLauncher;
import dialog.TabPagerAdapter;

import app.network.HttpClientProvider;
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

public class PictureMaterialActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * mList and mTitltes are parallel lists filled in the same loop, so position i in each belongs
     * to the same data entry, and the adapter pairs them by position.
     */
    List<Fragment> mList = new ArrayList<Fragment>();
    List<String> mTitltes = new ArrayList<String>();
    //获取模块
    TextView title_lb;

    //获取图片素材
    private void GetTypeList(){

        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList paramsKey = new ArrayList();
        ArrayList paramsValue = new ArrayList();

        // Without a cached session id this throws from onCreate before any request is sent.
        String session_id = SessionCache.getInstance().getSessionId();
        if (session_id == null) {
            throw new NullPointerException("value == null");
        }

        // The helper adds session_id to the key and value lists and builds a POST request from
        // them.
        Request request = RequestBodyHelper.buildBodyRequest(paramsKey, paramsValue, RequestBodyHelper.addPairsToBuilder("session_id", false, null, paramsKey, session_id, false, null, paramsValue, "https://app-server.example/app/poster/getPosterType"), "POST");

        // OkHttp runs these callbacks on a background thread, which is why the tab building below
        // is posted with runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("network", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both logging and
                // parsing.
                String result = response.body().string();
                LogUtils.log("GetTypeList", LogUtils.format(result));

                try {
                    JSONObject json = new JSONObject(result);

                    // Code "06" returns without touching the screen.
                    if (null != json.optString("resultCode") & json.optString("resultCode").equals("06")) {
                        return;
                    }
                    // Only "01" builds tabs; "00" and any other code leave the pager empty with no
                    // message.
                    if (null != json.optString("resultCode") & json.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For example, a data array of three entries adds three titles and
                                // three fragments with indices 0, 1 and 2.
                                for (int i = 0; i < json.optJSONArray("data").length(); i++) {
                                    mTitltes.add(json.optJSONArray("data").optJSONObject(i).optString("title"));
                                    mList.add(MaterialFragment.getInstance(i, json.optJSONArray("data").optJSONObject(i).optString("postertype_id")));
                                }

                                //设置适配器
                                TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mList, mTitltes);
                                mViewPager.setAdapter(adapter);
                                // Linking the TabLayout after setting the adapter lets it create
                                // one tab per page from the adapter's titles.
                                mTabLayout.setupWithViewPager(mViewPager);//mTabLayout关联ViewPager
                            }
                        });
                    } else if (null != json.optString("resultCode") & json.optString("resultCode").equals("00")) {
                    }
                } catch (JSONException e) {
                    // A malformed body leaves the tabs empty and shows an error message.
                    e.printStackTrace();
                    showToast2("网络错误");
                }
            }
        });

    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_material);
        //获取模块
        title_lb = findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));

        //获取图片素材
        mTabLayout = (TabLayout) findViewById(R.id.mSubTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mSubViewPager);
        // The request is asynchronous, so onCreate goes on to set the click listeners before any
        // tabs exist.
        GetTypeList();


        //返回
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //联系客服
        findViewById(R.id.ll_lxkf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceLauncher.launch(PictureMaterialActivity.this, "picture_material", "图片素材");
            }
        });
    }
}
