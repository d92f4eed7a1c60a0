/*
 * Shows a searchable list of entries loaded from the server and broadcasts the name of the tapped
 * entry. onCreateView builds both lists and the adapter, then calls GetIndustryList. Its OkHttp
 * callback parses the reply with parserResponse and, on the UI thread, refills mDataList1 and
 * hands it to the adapter. Typing in the edit box copies the matching entries of mDataList1 into
 * mDataList2 and points the adapter at that list instead. A tap reads its entry from mDataList2
 * whenever that list holds anything, otherwise from mDataList1.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.utils.LogUtils;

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

public class IndustrialFragment4 extends BaseFragment {


    /**
     * Full list from the last successful fetch. The adapter is built on this same instance, so the
     * list is cleared and refilled in place rather than replaced.
     */
    List<IndustryEntity> mDataList1;
    /**
     * Filtered subset, rebuilt on every text change. While it holds anything, taps index into it.
     */
    List<IndustryEntity> mDataList2;
    MyAdapter1 adapter1 = null;
    ListView xListView1;

    EditText etEditText;


    /**
     * Posts session_id as the only form pair to the getAll endpoint and fills mDataList1
     * asynchronously.
     */
    private void GetIndustryList() {
        mOkHttpClient = HttpClientProvider.getClient();
        ArrayList<String> keyList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // When no session id is cached, throws before any request is built, so the exception
        // reaches the caller on the UI thread.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(keyList, valueList,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, keyList, sessionId, false, null, valueList,
                        "https://service.example/app/gatherfirm/getAll"), "POST");

        // enqueue runs the callback on an OkHttp worker thread, so list and adapter changes are
        // posted back to the UI thread below.
        mOkHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("GetIndustryList", e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() consumes the body once; it is kept in a final local so the UI
                        // runnable can parse it again.
                        final String body = response.body().string();
                        LogUtils.log("GetIndustryList", LogUtils.format(body));
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // A resultCode of "06" ends handling with the list unchanged. Only
                            // "01" updates the list, and any other code is ignored as well.
                            if (jsonObject.optString("resultCode").equals("06")) {
                                return;
                            }
                            if (jsonObject.optString("resultCode").equals("01")) {
                                Activity activity = getActivity();
                                // The activity may have closed while the request was in flight, so
                                // nothing is posted to it in that case.
                                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDataList1.clear();
                                        mDataList1.addAll(parserResponse(body));
                                        if (mDataList1.isEmpty()) {
                                            return;
                                        }
                                        // Rebinds the adapter to mDataList1, which also drops any
                                        // filter the text watcher had applied.
                                        adapter1.setPhotos(mDataList1);
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means no container layout params are applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_industrial4, null);
        xListView1 = (ListView) view.findViewById(R.id.xListView1);
        etEditText = (EditText) view.findViewById(R.id.et_EditText);
        mDataList1 = new ArrayList<>();
        mDataList2 = new ArrayList<>();
        // The adapter holds mDataList1 itself, so later clear and addAll calls change what its
        // getCount reports.
        adapter1 = new MyAdapter1(getActivity(), mDataList1);
        xListView1.setAdapter(adapter1);

        // The fetch only enqueues its work, and its result is applied later on the UI thread, so
        // the click and text listeners below are in place before data arrives.
        GetIndustryList();
        xListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position refers to whichever list the adapter shows. For example, if a filter
                // leaves 2 of 10 entries, a tap at position 1 sends the second filtered entry's
                // name.
                if (mDataList2.size() > 0) {
                    // Receivers of the "Fragment4" action get the chosen entry's name in the
                    // "Name" extra.
                    getActivity().sendBroadcast(new Intent("Fragment4").putExtra("Name", mDataList2.get(position).getName()));

                } else {
                    getActivity().sendBroadcast(new Intent("Fragment4").putExtra("Name", mDataList1.get(position).getName()));
                }
            }
        });


        etEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a plain, case-sensitive substring test against the trimmed text.
                // Text that trims to empty matches every entry, so clearing the box copies all of
                // mDataList1 into mDataList2.
                mDataList2.clear();
                for (int i = 0; i < mDataList1.size(); i++) {
                    if (mDataList1.get(i).getName().contains(s.toString().trim())) {
                        mDataList2.add(mDataList1.get(i));
                    }
                }

                // The filtered list is passed even when it is empty, so a query with no match
                // shows no rows.
                adapter1.setPhotos(mDataList2);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        return view;
    }


    /**
     * 解析返回值
     */
    public List<IndustryEntity> parserResponse(final String json) {

        // Returns a new list, which is empty for blank input, for a missing or empty "data" array,
        // or when the body fails to parse. Entries parsed before an exception are kept. Each
        // element of "data" is turned back into a string and mapped by Gson using the
        // SerializedName keys.
        List<IndustryEntity> tempList = new ArrayList<>();
        Gson parser = new Gson();
        if (text.StringUtils.isEmpty(json)) {
            return tempList;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return tempList;
            }
            for (int j = 0; j < jsonArray.length(); j++) {
                tempList.add(parser.fromJson(jsonArray.optJSONObject(j).toString(), IndustryEntity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }


    /**
     * One server record. Gson fills it from the JSON keys gatherfirm_id, name, sort and
     * create_time.
     */
    public class IndustryEntity implements Serializable {
        @com.google.gson.annotations.SerializedName("gatherfirm_id")
        private String gatherfirm_id;

        @com.google.gson.annotations.SerializedName("name")
        private String name;

        @com.google.gson.annotations.SerializedName("sort")
        private int sort;

        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;

        public String getGatherfirm_id() {
            return gatherfirm_id;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setGatherfirm_id(String gatherfirm_id) {
            this.gatherfirm_id = gatherfirm_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }


    /**
     * 适配器
     */
    public class MyAdapter1 extends BaseAdapter {
        /**
         * Context used to inflate rows.
         */
        private Context mContext;
        /**
         * The list currently shown. setPhotos replaces the reference without copying, so later
         * changes to that list show after the next notify.
         */
        private List<IndustryEntity> mDataList_;

        public MyAdapter1(Context context, List<IndustryEntity> dataList) {
            this.mContext = context;
            this.mDataList_ = dataList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no item here; the click handler reads entries from the fragment's lists
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. A row is inflated and its holder stored in the tag only the first
            // time; later calls take the holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment4, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName1.setText(mDataList_.get(position).getName());
            return convertView;
        }

        public class ViewHolder {
            TextView tvName1;

            public ViewHolder(View view) {
                tvName1 = view.findViewById(R.id.tv_name1);
            }
        }

        /**
         * Swaps the backing list and redraws the ListView.
         */
        public void setPhotos(List<IndustryEntity> dataList) {
            this.mDataList_ = dataList;
            this.notifyDataSetChanged();
        }
    }


}
