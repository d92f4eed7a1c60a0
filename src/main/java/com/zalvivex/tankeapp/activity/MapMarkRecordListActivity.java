/*
 * Fetches the signed-in user's map-mark records from the server and lists them, and opens the
 * detail screen for a tapped record. onCreate binds the views, wraps the field mDataList in a
 * MyAdapter and calls GetMessageList. GetMessageList posts the session id asynchronously. Its
 * callback reacts to resultCode "06" by opening the login screen. On "01" it has parserResponse
 * turn the reply into MapmarkData objects, then refills mDataList on the UI thread. Because the
 * adapter and the item-click handler read that same list object, the rows and the records they
 * open stay aligned.
 */
package com.zalvivex.tankeapp.activity;

import text.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapMarkRecordListActivity extends BaseActivity {
    /**
     * Shared by the adapter and the item-click handler; it is only refilled in place, on the UI
     * thread.
     */
    private List<MapmarkData> mDataList;
    private MyAdapter myAdapter;
    RelativeLayout llLoadingView;
    LinearLayout llEnpty5;

    ListView lvListView;
    Vibrator vibrator;


    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取设备的震动功能，一般在Activity中调用，用于控制震动
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        setContentView(R.layout.activity_map_mark_record_list);
        // Without a network the method returns before the views are looked up, so no request is
        // sent and neither the back nor the item click handler is registered.
        if (!LogUtils.isNetworkAvailable(this)) {

            return;
        } else {
            lvListView = findViewById(R.id.lv_listView);
            llLoadingView = findViewById(R.id.ll_loadingView);
            llEnpty5 = findViewById(R.id.ll_enpty5);

            mDataList = new ArrayList<>();
            //初始化
            if (myAdapter == null) {
                myAdapter = new MyAdapter(this, mDataList);
            }
            lvListView.setAdapter(myAdapter);
            GetMessageList();
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into mDataList, because getItem in the adapter always
                // returns null.
                MapMarkRecordListActivity.MapmarkData Data = mDataList.get(position);
                startActivity(new Intent(MapMarkRecordListActivity.this, MapMarkDetailActivity.class).putExtra("mapmark_id", Data.getMapmark_id()));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    private void GetMessageList() {
        mOkHttpClient = HttpClientProvider.getClient();
        final List params = new ArrayList<>();
        final List encodedParams = new ArrayList<>();
        // A session id is required, and a null id throws here before any request is built or sent.
        String value = SessionCache.getInstance().getSessionId();

        if (value == null) throw new NullPointerException("value == null");
        // The session id is handed to the helper as the session_id pair, and the helper produces
        // the POST request that is enqueued below.
        Request request = RequestBodyHelper.buildBodyRequest(
                params, encodedParams,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, params, value, false, null, encodedParams, "https://app.example/app/mapmark/applyList"),
                "POST"
        );
        // OkHttp runs both callbacks on a background thread, so any change to the list or its
        // views is posted with runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the list and the empty view are left untouched, and only a log line
                // and a toast result.
                Log.i("jdoe", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the string is kept and reused both for the
                // log and for parsing.
                String str = response.body().string();
                LogUtils.log("GetMessageList", LogUtils.format(str));
                try {
                    JSONObject object = new JSONObject(str);
                    // Codes other than "06" and "01" change nothing. A reply that is not valid
                    // JSON is printed and ignored as well.
                    if (object.optString("resultCode").equals("06")) {
                        startActivity(new Intent(MapMarkRecordListActivity.this, LoginActivity.class));
                    } else {
                        if (object.optString("resultCode").equals("01")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The list is cleared and refilled in place rather than
                                    // replaced, so the adapter and the click handler keep pointing
                                    // at one list. setPhotos then only triggers a redraw.
                                    if (!mDataList.isEmpty()) mDataList.clear();
                                    mDataList.addAll(parserResponse(str));
                                    myAdapter.setPhotos(mDataList);
                                    // The empty placeholder appears whenever parsing yields no
                                    // records, including when "data" is missing.
                                    if (mDataList.isEmpty()) {
                                        llEnpty5.setVisibility(View.VISIBLE);
                                    } else {
                                        llEnpty5.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns a new list and never null. Blank input, or a missing or empty "data" array, gives an
     * empty list. Each element of "data" becomes one MapmarkData through Gson, so a two-object
     * array yields two items. If an element fails, for example a non-object where optJSONObject
     * returns null, the exception is caught and the items parsed before it are still returned.
     */
    public List<MapmarkData> parserResponse(String result) {
        List<MapmarkData> mDataList = new ArrayList<>();
        Gson jsonParser = new Gson();
        if (!StringUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                JSONArray jsonArray = object.optJSONArray("data");
                if (jsonArray == null || jsonArray.length() == 0) {
                    return mDataList;
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    MapmarkData data = jsonParser.fromJson(obj.toString(), MapmarkData.class);
                    mDataList.add(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mDataList;
    }


    /**
     * Renders one row per MapmarkData, showing name, address and creation time.
     */
    public class MyAdapter extends BaseAdapter {
        private List<MapmarkData> dataList;
        private Context mContext;

        public MyAdapter(Context context, List<MapmarkData> spaceImagesList) {
            this.mContext = context;
            this.dataList = spaceImagesList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView draws nothing instead of failing.
            return dataList == null ? 0 : dataList.size();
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
            // Recycled row views carry their ViewHolder in the tag, so the three findViewById
            // lookups run only when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_mark_recoard, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MapmarkData data = dataList.get(position);
            viewHolder.name_lb.setText(data.getName());
            viewHolder.address_lb.setText(data.getAddress());
            viewHolder.time_lb.setText(data.getCreate_time());
            return convertView;
        }

        /**
         * Swaps the backing list reference and asks the ListView to redraw.
         */
        public void setPhotos(List<MapmarkData> photos) {
            this.dataList = photos;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView name_lb;
            TextView address_lb;
            TextView time_lb;

            public ViewHolder(View v) {
                name_lb = v.findViewById(R.id.name_lb);
                address_lb = v.findViewById(R.id.address_lb);
                time_lb = v.findViewById(R.id.time_lb);
            }
        }
    }

    /**
     * Gson fills these fields by matching JSON keys to the field names, so the server keys must be
     * mapmark_id, name, address and create_time.
     */
    public class MapmarkData implements Serializable {
        private String mapmark_id;
        private String name;
        private String address;
        private String create_time;

        public String getMapmark_id() {
            return mapmark_id;
        }

        public void setMapmark_id(String mapmark_id) {
            this.mapmark_id = mapmark_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
