/*
 * Shows the circle categories as a row of tabs over a swipeable pager, one page per category.
 * onCreate binds the title, tab strip, pager and the back and customer-service buttons, then calls
 * GetCircleType as its last step. GetCircleType posts the session id and reads the reply on
 * OkHttp's background thread. On result code "01", the building of pages moves to the UI thread:
 * the reply is turned into Entity objects by parserResponse, and each one becomes a CircleFragment
 * with its name as the tab title. A network failure or any other code leaves the pager without an
 * adapter.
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
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;

import dialog.TabPagerAdapter;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import support.CustomerServiceLauncher;

import text.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendCircleActivity extends BaseActivity {
    /**
     * Shows the "navigationItemtitle" extra of the starting intent, set once in onCreate.
     */
    TextView title_lb;

    /**
     * Puts the shared client from HttpClientProvider into mOkHttpClient, then builds a POST to the
     * circle-type endpoint with RequestBodyHelper, whose only pair is session_id. The request is
     * sent with enqueue, so this method returns at once and the tabs appear only when the callback
     * runs.
     */
    private void GetCircleType() {
        mOkHttpClient = HttpClientProvider.getClient();
        List<String> mParamsKey = new ArrayList<>();
        List<String> mParamsValue = new ArrayList<>();
        String mSessionId = SessionCache.getInstance().getSessionId();
        // With no cached session this throws on the calling thread, which is the main thread in
        // onCreate, before any request is built.
        if (mSessionId == null) {
            throw new NullPointerException("value == null");
        }
        Request mRequest = RequestBodyHelper.buildBodyRequest(mParamsKey, mParamsValue, RequestBodyHelper.addPairsToBuilder("session_id", false, null, mParamsKey, mSessionId, false, null, mParamsValue, "https://api.example/app/circle/getType"), "POST");
        mOkHttpClient.newCall(mRequest)
                .enqueue(new Callback() {
                    // Failures are ignored, so the user gets no message and no tabs.
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body here on the background thread; the UI
                        // runnable below only parses the text it captured.
                        String body = response.body().string();
                        LogUtils.log("GetTypeGetType", LogUtils.format(body));
                        // The adapter and the tab views may only be changed on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<Fragment> mList = new ArrayList<>();
                                List<String> mTitleList = new ArrayList<>();
                                List<Entity> mEntity = new ArrayList<>();
                                try {
                                    JSONObject json = new JSONObject(body);
                                    // Only "01" builds pages; "06" and "03" are matched but do
                                    // nothing, and any other code matches no branch.
                                    if (json.optString("resultCode").equals("06")) {
                                    } else if (json.optString("resultCode").equals("03")) {
                                    } else if (json.optString("resultCode").equals("01")) {
                                        // parserResponse parses the same body a second time and
                                        // never returns null, so a bad data array just gives fewer
                                        // or no tabs.
                                        mEntity.addAll(parserResponse(body));
                                        for (int i = 0; i < mEntity.size(); i++) {
                                            // With three entities, the fragments get the strings
                                            // "0", "1" and "2" together with each entity's
                                            // circletype_id, and mTitleList is filled in the same
                                            // order, so tab i shows entity i's name.
                                            mList.add(CircleFragment.getInstance(mEntity.get(i).getCircletype_id(), "" + i));
                                            mTitleList.add(mEntity.get(i).getName());
                                        }
                                        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mList, mTitleList);
                                        mViewPager.setAdapter(adapter);// 设置适配器
                                        // A limit equal to the page count keeps every fragment
                                        // alive when swiping, so no page is rebuilt; for example,
                                        // 4 pages give a limit of 4.
                                        mViewPager.setOffscreenPageLimit(mList.size());
                                        mTabLayout.setupWithViewPager(mViewPager);// 将 TabLayout 和 ViewPager 关联起来。
                                    }
                                } catch (JSONException e) {
                                    // A body that is not JSON is only logged, and the pager stays
                                    // without an adapter.
                                    e.printStackTrace();
                                }
                            }
                        });


                    }
                });
    }

    /**
     * Returns a list that is never null. It is empty when StringUtils.isEmpty reports the text
     * empty, or when "data" is missing or has no elements. Otherwise each element is mapped to
     * Entity by Gson. Every exception is caught, so a bad element ends the loop and keeps the
     * entities parsed before it.
     */
    public List<FriendCircleActivity.Entity> parserResponse(String response) {
        List<FriendCircleActivity.Entity> entityList = new ArrayList<>();
        Gson jp = new Gson();

        // 解析响应
        if (StringUtils.isEmpty(response)) {
            return entityList;
        }

        try {
            JSONObject content = new JSONObject(response);
            JSONArray array = content.optJSONArray("data");
            if (array == null || array.length() == 0) {
                return entityList;
            }

            FriendCircleActivity.Entity entity;
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for an element that is not an object, so toString then
                // throws; the catch below stops the loop there.
                JSONObject item = array.optJSONObject(i);
                String jsonStr = item.toString();
                entity = jp.fromJson(jsonStr, FriendCircleActivity.Entity.class);

                entityList.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entityList;
    }
    /**
     * Bound in onCreate; the response runnable in GetCircleType uses both, so they must be set
     * before the request is sent.
     */
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    List<Fragment> mList;
    List<String> mTitltes;
    /**
     * JSON文档中的 data 数组元素对应的实体类
     */
    public class Entity implements Serializable {
        @com.google.gson.annotations.SerializedName("circletype_id")
        private String circletype_id;

        @com.google.gson.annotations.SerializedName("name")
        private String name;

        @com.google.gson.annotations.SerializedName("status")
        private String status;

        /**
         * An int, so a "sort" value Gson cannot read as a number throws inside parserResponse and
         * ends parsing at that element.
         */
        @com.google.gson.annotations.SerializedName("sort")
        private int sort;

        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;

        public String getCircletype_id() {
            return circletype_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public void setCircletype_id(String circletype_id) {
            this.circletype_id = circletype_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
    /**
     * The request is started last, so that the views it fills already exist when the reply
     * arrives. It runs once per creation, not on every resume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle);
        title_lb = (TextView) findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));// 设置标题
        mTabLayout = (TabLayout) findViewById(R.id.mSubTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mSubViewPager);

        mList = new ArrayList<>();
        mTitltes = new ArrayList<>();

        findViewById(R.id.iv_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        findViewById(R.id.ll_lxkf).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens customer service with the fixed key "friend_circle_copy" and a
                        // display label.
                        CustomerServiceLauncher.launch(FriendCircleActivity.this, "friend_circle_copy", "朋友圈文案");
                    }
                }
        );
        GetCircleType();
    }
}
