/*
 * Shows a list of course entries fetched from a remote service and opens the tapped entry's URL
 * with its title in X5WebViewActivity. onCreate binds MyAdapter to the field list mDataList1,
 * requests the list once, and repeats the request each time the user pulls to refresh.
 * GetCourseList posts the request, and on a reply whose resultCode is "01" refills mDataList1 with
 * the entries parserResponse1 reads from the reply's "data" array, while codes "06" or "03" open
 * LoginActivity instead. Adapter and activity hold the same list object, so row clicks read the
 * very entries the rows show.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import smartrefresh.RefreshLayout;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.LogUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import app.network.HttpClientProvider;

import text.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtensionCourseActivity extends BaseActivity {
    MyAdapter myAdapter;
    SmartRefreshLayout refreshlayout1;
    ListView lvListView;
    /**
     * The one list both the adapter and the row click handlers read; it is created once in
     * onCreate and afterwards only cleared and refilled in place.
     */
    ArrayList<Entity1> mDataList1;
    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_course);

        refreshlayout1 = findViewById(R.id.refreshlayout1);
        lvListView = findViewById(R.id.lv_listView);
        mDataList1 = new ArrayList<>();

        myAdapter = new MyAdapter(this, mDataList1);
        lvListView.setAdapter(myAdapter);

        // Loads the list right away so the screen fills without a pull; the refresh listener below
        // repeats the same request.
        GetCourseList();

        // The listener is assigned straight to the layout's mRefreshListener field; each pull
        // reruns the whole request and, on success, replaces all entries.
        refreshlayout1.mRefreshListener = new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                GetCourseList();
            }
        };


        findViewById(R.id.iv_fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }


    /**
     * Renders each Entity1 as an item_word_art row showing only its title.
     */
    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<Entity1> mDataList_;

        public MyAdapter(Context mContext, List<Entity1> mDataList_) {
            this.mContext = mContext;
            this.mDataList_ = mDataList_;
        }

        @Override
        public int getCount() {
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_word_art, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvName.setText(mDataList_.get(position).getTitle());
            // The row layout wraps its content in a SwipeMenuLayout; swiping is turned off, so a
            // tap on the row is its only action.
            viewHolder.swipeMenu.setSwipeEnable(false);
            // A new listener is attached on every bind, replacing the one a recycled row held, so
            // the captured position always matches the entry the row now shows; it reads
            // mDataList1, the same object as mDataList_, and passes the entry's url and title
            // under the keys "url" and "TITLE".
            viewHolder.llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ExtensionCourseActivity.this,
                            X5WebViewActivity.class).putExtra("url",mDataList1.get(position).getUrl()).
                                    putExtra("TITLE",mDataList1.get(position).getTitle()));

                }
            });



            return convertView;
        }

        public class ViewHolder {
            TextView tvName;
            SwipeMenuLayout swipeMenu;
            LinearLayout llLayout;

            public ViewHolder(View convertView) {
                tvName = convertView.findViewById(R.id.tv_name);
                swipeMenu = (SwipeMenuLayout) convertView.findViewById(R.id.swipeMenuLayout);
                llLayout =  convertView.findViewById(R.id.ll_Layout);
            }

        }

        /**
         * 更新adapter列表数据
         *
         * @param mDataList_
         */
        public void setPhotos(List<Entity1> mDataList_) {
            this.mDataList_ = mDataList_;
            // Makes the ListView re-query getCount and rebind its visible rows; GetCourseList
            // passes the list the adapter already holds, so the reference stays the same and this
            // notification is what shows the new contents.
            notifyDataSetChanged();
        }



    }

    private void GetCourseList() {
        // The client is fetched from HttpClientProvider on each call and kept in mOkHttpClient.
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> bodyKey = new ArrayList<String>();
        ArrayList<String> bodyValue = new ArrayList<String>();
        // The only field given to the helper is "type" with the value "2"; the request goes by
        // POST to the course-list endpoint.
        Request request = RequestBodyHelper.buildBodyRequest(bodyKey, bodyValue,
                RequestBodyHelper.addPairsToBuilder("type", false, null, bodyKey, "2", false, null, bodyValue,
                        "https://service.example/app/help/getCourseList"), "POST");
        // OkHttp runs enqueue callbacks on its own worker thread, so every view change below is
        // posted with runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            // A network failure leaves the list unchanged, ends the refresh and tells the user.
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout1.finishRefresh(false);
                        refreshlayout1.finishLoadMore(false);
                        showToast("网络错误");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole reply and can be called only once, so the text
                // is kept in body and parsed again inside the UI runnable.
                final String body = response.body().string();

                LogUtils.log("GetCourseList", LogUtils.format(body));
                try {
                    // This first parse runs on the worker thread, so a reply that is not JSON is
                    // caught here and nothing is posted to the UI thread.
                    JSONObject object = new JSONObject(body);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject object = new JSONObject(body);
                                // The refresh is ended as a success for every JSON reply, whatever
                                // its resultCode.
                                refreshlayout1.finishRefresh(true);
                                refreshlayout1.finishLoadMore(true);
                                // optString yields an empty string when resultCode is absent, so
                                // such a reply matches no branch; "06" and "03" send the user to
                                // LoginActivity, and any code other than these and "01" leaves the
                                // list as it is.
                                if (object.optString("resultCode").equals("06")
                                        || object.optString("resultCode").equals("03")) {
                                    startActivity(new Intent(ExtensionCourseActivity.this, LoginActivity.class));

                                } else if (object.optString("resultCode").equals("01")) {
                                    // Because the list is cleared before refilling, a "01" reply
                                    // with a missing or empty data array leaves the list empty.
                                    mDataList1.clear();
                                    mDataList1.addAll(parserResponse1(body));
                                    myAdapter.setPhotos(mDataList1);


                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON fails the request too.
                    onFailure(call, new IOException(e));
                }

            }
        });
    }

    /**
     * One course entry as Gson builds it from an element of the reply's "data" array; each
     * SerializedName gives the JSON key for the field below it.
     */
    public class Entity1 implements Serializable{

        @com.google.gson.annotations.SerializedName("article_type")
        private int article_type;
        @com.google.gson.annotations.SerializedName("help_id")
        private String help_id;
        @com.google.gson.annotations.SerializedName("title")
        private String title;
        @com.google.gson.annotations.SerializedName("update_time")
        private String update_time;
        @com.google.gson.annotations.SerializedName("url")
        private String url;

        public int getArticle_type() {
            return article_type;
        }

        public String getHelp_id() {
            return help_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getUrl() {
            return url;
        }

        public void setArticle_type(int article_type) {
            this.article_type = article_type;
        }

        public void setHelp_id(String help_id) {
            this.help_id = help_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }



    /**
     * Reads the "data" array of a JSON reply into Entity1 objects in array order. An empty input
     * or a missing or empty array gives an empty list; an exception while parsing ends the loop,
     * and because list is returned after the catch, the entries parsed before the failure are
     * kept.
     */
    public List<Entity1> parserResponse1(String s) {

        ArrayList<Entity1> list = new ArrayList<>();

        com.google.gson.Gson jsonParser = new com.google.gson.Gson();

        if (!StringUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray array = jsonObject.optJSONArray("data");
                if (array == null || array.length() == 0) return list;
                for (int i = 0; i < array.length(); i++) {

                    // optJSONObject returns null for an element that is not an object, and
                    // object.toString() then throws, which the catch handles: for
                    // "data":[{"title":"a"},5] the result holds one entry.
                    JSONObject object = array.optJSONObject(i);

                    list.add(jsonParser.fromJson(object.toString(), Entity1.class));
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
