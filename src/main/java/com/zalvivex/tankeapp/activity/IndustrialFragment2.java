/*
 * Shows a two-level industry picker: a left list of top-level industries and a right list with the
 * children of the tapped industry, both filled from a POST that sends the session id. The fragment
 * and its two inner adapters share mDataList1 and position_out, so the click handlers change flags
 * on those entities in place and then push the lists back into the adapters to redraw. Each entity
 * carries "0"/"1" string flags: is_tap marks the row whose children the right list shows, and
 * is_select and is_allSelect mark a partial or full choice. The confirm button reads these flags
 * and broadcasts the chosen names and codes, joined by semicolons.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;

import app.network.HttpClientProvider;
import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import text.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndustrialFragment2 extends Fragment implements View.OnClickListener {
    ListView xListView1, xListView2;
    /**
     * Holds the industries from the last successful load. The same list object is handed to
     * adapter1 and is cleared and refilled in place, so adapter1 reads the new rows without being
     * given a new list.
     */
    List<IndustryEntity> mDataList1;
    MyAdapter1 adapter1 = null;
    MyAdapter2 adapter2 = null;
    OkHttpClient mOkHttpClient;
    View view;
    /**
     * Index into mDataList1 of the tapped left row. Right-list clicks and reset read children from
     * this row. It starts at 0, which matches the load marking row 0 as tapped.
     */
    int position_out = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_industrial2, null);
        // Reads the activity's cache directories, so it needs the fragment to be attached, which
        // holds inside onCreateView.
        initOkHttpClient();
        xListView1 = view.findViewById(R.id.xListView1);
        xListView2 = view.findViewById(R.id.xListView2);
        view.findViewById(R.id.tv_ckjg).setOnClickListener(this);
        view.findViewById(R.id.tv_chongzhi).setOnClickListener(this);
        view.findViewById(R.id.tv_queding).setOnClickListener(this);
        mDataList1 = new ArrayList<>();
        if (adapter1 == null) {
            adapter1 = new MyAdapter1(getActivity(), mDataList1);
        }
        xListView1.setAdapter(adapter1);

        // Starts the asynchronous load. The right list gets its adapter only inside that load's
        // success path.
        GetIndustryList();
        xListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that later right-list clicks and the reset button act on this
                // industry's children.
                position_out = position;
                if (mDataList1 != null && mDataList1.size() > position) {
                    // Clears is_tap on every row first, so only the tapped row keeps the
                    // highlighted background.
                    for (int i = 0; i < mDataList1.size(); i++) {
                        mDataList1.get(i).setIs_tap("0");
                    }
                    mDataList1.get(position).setIs_tap("1");
                    adapter1.setPhotos(mDataList1);
                    adapter2.setPhotos(mDataList1.get(position).getTerList());
                }
            }
        });

        xListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The right list always shows the children of row position_out, so the clicked
                // position indexes that row's terList.
                IndustryEntity industryEntity_ = mDataList1.get(position_out);
                List<IndustryEntity.SecondIndustryListBean> mData_ = new ArrayList<>();
                // Toggles the child between "1" and "0". This relies on the load callback having
                // set every child flag to "0", so the flag is not null when equals runs.
                if (mDataList1.get(position_out).getTerList().get(position).getIs_select().equals("1")) {
                    mDataList1.get(position_out).getTerList().get(position).setIs_select("0");
                } else {
                    mDataList1.get(position_out).getTerList().get(position).setIs_select("1");
                }

                // Counts the children that are now selected, so the parent's state can be derived
                // from that count.
                for (int i = 0; i < industryEntity_.getTerList().size(); i++) {
                    if (industryEntity_.getTerList().get(i).getIs_select().equals("1")) {
                        mData_.add(industryEntity_.getTerList().get(i));
                    }
                }
                // Example with 3 children: 3 selected sets is_allSelect to "1"; 1 selected sets
                // is_select "1" and is_allSelect "0"; 0 selected sets both to "0". When all are
                // selected, is_select keeps its old value; MyAdapter1 checks is_allSelect first,
                // so the full icon is shown.
                if (mData_.size() == industryEntity_.getTerList().size()) {
                    industryEntity_.setIs_allSelect("1");
                } else {
                    if (!mData_.isEmpty()) {
                        industryEntity_.setIs_select("1");
                    } else {
                        industryEntity_.setIs_select("0");
                    }
                    industryEntity_.setIs_allSelect("0");
                }
                // Both adapters are refreshed, so the parent's icon on the left and the child's
                // icon on the right redraw together.
                adapter1.setPhotos(mDataList1);
                adapter2.setPhotos(mDataList1.get(position_out).getTerList());
            }
        });
        return view;
    }

    /**
     * Builds a client from the shared provider client with longer timeouts and a response cache.
     * It uses the external cache directory and falls back to the internal one when
     * getExternalCacheDir returns null because external storage is unavailable.
     */
    private void initOkHttpClient() {
        File sdcache = getActivity().getExternalCacheDir();
        if (sdcache == null) {
            sdcache = getActivity().getCacheDir();
        }
        // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        builder.readTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        mOkHttpClient = builder.build();
    }

    /**
     * Posts the session id. On resultCode "01" it parses the industries, replaces mDataList1 on
     * the UI thread and resets every flag. Any other code, a JSON error or a network failure
     * leaves the lists as they were.
     */
    private void GetIndustryList() {
        //2.创建OkHttpClient
       mOkHttpClient = HttpClientProvider.getClient();
        //3.创建一个请求对象
        ArrayList<String> paramKeys = new ArrayList<>();
        ArrayList<String> paramValues = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // Without a session id, the exception is thrown before any request is built and propagates
        // out of onCreateView.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        Request request = RequestBodyHelper.buildBodyRequest(paramKeys, paramValues,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, paramKeys, sessionId, false, null, paramValues,
                        "https://backend.example/app/crawler/getIndustryList1"), "POST");
        //执行请求
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs enqueue callbacks on a background thread. The body is read here, and
                // views are touched only inside runOnUiThread.
                String body = response.body().string();
                LogUtils.log("GetIndustryList", LogUtils.format(body));
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // resultCode "06" returns at once; every code other than "01" is also dropped
                    // below, without any UI change.
                    if (jsonObject.optString("resultCode").equals("06")) {

                        return;
                    }
                    String resultCode = jsonObject.optString("resultCode");
                    if (resultCode.equals("01")) {
                        Activity activity = getActivity();
                        // The response can arrive after the screen has gone away, so a detached,
                        // finishing or destroyed activity drops the result.
                        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDataList1.clear();
                                // Parses again from the captured body. An empty result returns
                                // before any flag reset or adapter call.
                                mDataList1.addAll(parserResponse(body));
                                if (mDataList1.isEmpty()) return;
                                // Resets the flags whatever the server sent: every row and child
                                // is unselected, and only row 0 is tapped, matching position_out's
                                // starting value of 0.
                                for (int i = 0; i < mDataList1.size(); i++) {
                                    IndustryEntity industryEntity_ = mDataList1.get(i);
                                    industryEntity_.setIs_select("0");
                                    industryEntity_.setIs_allSelect("0");
                                    if (i == 0) {
                                        industryEntity_.setIs_tap("1");
                                    } else {
                                        industryEntity_.setIs_tap("0");
                                    }
                                    // Gives every child a non-null is_select before the click
                                    // handlers and MyAdapter2 compare it.
                                    for (int j = 0; j < industryEntity_.getTerList().size(); j++) {
                                        industryEntity_.getTerList().get(j).setIs_select("0");
                                    }
                                }
                                adapter1.setPhotos(mDataList1);
                                // Created on the first successful load with row 0's children, then
                                // attached to xListView2.
                                if (adapter2 == null) {
                                    adapter2 = new MyAdapter2(getActivity(), mDataList1.get(0).getTerList());
                                }
                                xListView2.setAdapter(adapter2);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged, and both lists keep their current data.
                Log.i("GetAreaList", e.toString());
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Reset clears every selection flag but leaves is_tap as it was. The right list keeps
        // showing the tapped row's children, the row that position_out names.
        if (v.getId() == R.id.tv_chongzhi) {
            for (int i = 0; i < mDataList1.size(); i++) {
                mDataList1.get(i).setIs_select("0");
                mDataList1.get(i).setIs_allSelect("0");
                for (int j = 0; j < mDataList1.get(i).getTerList().size(); j++) {
                    mDataList1.get(i).getTerList().get(j).setIs_select("0");
                }
            }
            adapter1.setPhotos(mDataList1);
            // the second list only exists once industries have been loaded
            if (adapter2 != null && !mDataList1.isEmpty()) {
                adapter2.setPhotos(mDataList1.get(position_out).getTerList());
            }
        } else if (v.getId() == R.id.tv_queding) {
            // A fully selected industry contributes only its own name and code; otherwise each
            // selected child adds its own. Example: industry A fully selected and child b1 of B
            // selected give "A;b1;" and the matching codes, before trimming.
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder stringBuilder1 = new StringBuilder();
            for (int i = 0; i < mDataList1.size(); i++) {
                IndustryEntity industryEntity_ = mDataList1.get(i);
                if (industryEntity_.getIs_allSelect().equals("1")) {
                    stringBuilder.append(industryEntity_.getPrimInduName());
                    stringBuilder.append(";");
                    stringBuilder1.append(industryEntity_.getPrimInduCode());
                    stringBuilder1.append(";");
                } else {
                    for (int j = 0; j < industryEntity_.getTerList().size(); j++) {
                        IndustryEntity.SecondIndustryListBean secondIndustryEntity = industryEntity_.getTerList().get(j);
                        if (secondIndustryEntity.getIs_select().equals("1")) {
                            stringBuilder.append(secondIndustryEntity.getPrimInduName());
                            stringBuilder.append(";");
                            stringBuilder1.append(secondIndustryEntity.getPrimInduCode());
                            stringBuilder1.append(";");
                        }
                    }
                }
            }
            // Broadcast with action "XZHY". Names and codes are in the same order with the
            // trailing ";" cut off, for example "A;b1", or both extras are empty strings when
            // nothing is chosen.
            Intent intent = new Intent("XZHY");
            // Both builders gain an entry at the same time, so checking one length is enough to
            // cover both.
            if (stringBuilder.length() > 0) {
                intent.putExtra("XZHY", stringBuilder.substring(0, stringBuilder.length() - 1));
                intent.putExtra("XZHYCODE", stringBuilder1.substring(0, stringBuilder1.length() - 1));
            } else {
                intent.putExtra("XZHY", "");
                intent.putExtra("XZHYCODE", "");
            }
            requireActivity().sendBroadcast(intent);
        }
    }

    /**
     * Reads data.terList from the response and maps each element to IndustryEntity with Gson. An
     * empty body, a missing data object or array, or an empty array gives an empty list. An
     * exception partway through keeps the entries parsed before it.
     */
    public List<IndustryEntity> parserResponse(String response) {
        List<IndustryEntity> mDataList = new ArrayList<>();
        Gson jp = new Gson();
        if (!StringUtils.isEmpty(response)) {
            JSONObject hotQuerys = null;
            try {
                hotQuerys = new JSONObject(response);
                JSONArray hotQuery = hotQuerys.optJSONObject("data").optJSONArray("terList");
                if (hotQuery == null || hotQuery.length() == 0) return mDataList;
                for (int j = 0; j < hotQuery.length(); j++) {
                    JSONObject jsonObject = hotQuery.optJSONObject(j);
                    IndustryEntity detail = jp.fromJson(jsonObject.toString(), IndustryEntity.class);
                    mDataList.add(detail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mDataList;
    }

    /**
     * Adapter for the left list. Each row shows the industry name, an icon for its selection state
     * and a background that marks the tapped row.
     */
    public class MyAdapter1 extends BaseAdapter {
        private Context mContext;
        private List<IndustryEntity> mDataList_;

        public MyAdapter1(Context c, List<IndustryEntity> mDataList1) {
            this.mContext = c;
            this.mDataList_ = mDataList1;
        }

        @Override
        public int getCount() {
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int i) {
            // Click handlers index the shared lists by position, so item lookup and ids are not
            // used.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored as the view's tag. Because inflate gets a
            // null parent, the root layout params from the item XML are not applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_travelplan1, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            IndustryEntity entity = mDataList_.get(position);
            //绑定数据
            holder.tvName1.setText(entity.getPrimInduName());

            // Full selection outranks partial: all_select_icon when is_allSelect is "1",
            // select_icon when only is_select is "1", otherwise un_select_icon.
            if (entity.getIs_allSelect().equals("1")) {
                holder.ivImageView.setImageResource(R.drawable.all_select_icon);
            } else {
                if (entity.getIs_select().equals("1")) {
                    holder.ivImageView.setImageResource(R.drawable.select_icon);
                } else {
                    holder.ivImageView.setImageResource(R.drawable.un_select_icon);
                }
            }
            // The tapped row gets a #f2f2f2 background and every other row #ffffff.
            if (entity.getIs_tap().equals("1")) {
                holder.llRelative.setBackgroundColor(Color.parseColor("#f2f2f2"));
            } else {
                holder.llRelative.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // Tapping the icon toggles the whole industry. Every child follows the new
            // is_allSelect value, the parent's is_select is left unchanged, and the row becomes
            // the tapped one, so the right list switches to its children.
            holder.ivImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. A new listener is set on every
                    // bind, so a recycled view always acts on its current row.
                    IndustryEntity industryEntity_ = mDataList_.get(position);
                    if (industryEntity_.getIs_allSelect().equals("1")) {
                        industryEntity_.setIs_allSelect("0");
                        for (int j = 0; j < industryEntity_.getTerList().size(); j++) {
                            industryEntity_.getTerList().get(j).setIs_select("0");
                        }
                    } else {
                        industryEntity_.setIs_allSelect("1");
                        for (int j = 0; j < industryEntity_.getTerList().size(); j++) {
                            industryEntity_.getTerList().get(j).setIs_select("1");
                        }
                    }
                    for (int i = 0; i < mDataList1.size(); i++) {
                        mDataList1.get(i).setIs_tap("0");
                    }
                    // Keeps position_out in step, so later right-list clicks change this
                    // industry's children.
                    position_out = position;
                    industryEntity_.setIs_tap("1");
                    adapter1.setPhotos(mDataList_);
                    adapter2.setPhotos(industryEntity_.getTerList());
                }
            });
            return convertView;
        }

        public class ViewHolder {
            RelativeLayout llRelative;
            TextView tvName1;
            ImageView ivImageView;

            public ViewHolder(View view) {
                tvName1 = view.findViewById(R.id.tv_name1);
                ivImageView = view.findViewById(R.id.iv_ImageView);
                llRelative = view.findViewById(R.id.ll_relative);
            }
        }

        public void setPhotos(List<IndustryEntity> mDataList_) {
            this.mDataList_ = mDataList_;
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter for the right list, over one industry's children. A selected child shows
     * all_select_icon, and every row gets the same #f2f2f2 background.
     */
    public class MyAdapter2 extends BaseAdapter {
        private Context mContext;
        private List<IndustryEntity.SecondIndustryListBean> mDataList_;

        public MyAdapter2(Context c, List<IndustryEntity.SecondIndustryListBean> mDataList1) {
            this.mContext = c;
            this.mDataList_ = mDataList1;
        }

        @Override
        public int getCount() {
            return mDataList_ == null ? 0 : mDataList_.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_travelplan1, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The same item layout as the left list is reused, so the same view ids are looked up.
            IndustryEntity.SecondIndustryListBean informationUserInfo = mDataList_.get(i);
            //绑定数据
            holder.tvName1.setText(informationUserInfo.getPrimInduName());
            if (informationUserInfo.getIs_select().equals("1")) {
                holder.ivImageView.setImageResource(R.drawable.all_select_icon);
            } else {
                holder.ivImageView.setImageResource(R.drawable.un_select_icon);
            }
            holder.llRelative.setBackgroundColor(Color.parseColor("#f2f2f2"));
            return convertView;
        }

        public class ViewHolder {
            TextView tvName1;
            RelativeLayout llRelative;
            ImageView ivImageView;

            public ViewHolder(View view) {
                tvName1 = view.findViewById(R.id.tv_name1);
                ivImageView = view.findViewById(R.id.iv_ImageView);
                llRelative = view.findViewById(R.id.ll_relative);
            }
        }

        public void setPhotos(List<IndustryEntity.SecondIndustryListBean> mDataList_) {
            this.mDataList_ = mDataList_;
            notifyDataSetChanged();
        }
    }

    /**
     * Gson model for one top-level industry. The three flag fields hold "0" or "1" strings that
     * the fragment sets and reads, and terList holds the industry's children.
     */
    public static class IndustryEntity implements Serializable {

        @SerializedName("is_allSelect")
        private String is_allSelect;

        @SerializedName("primInduName")
        private String primInduName;

        @SerializedName("primInduCode")
        private String primInduCode;

        @SerializedName("is_tap")
        private String is_tap;

        @SerializedName("is_select")
        private String is_select;

        @SerializedName("terList")
        private List<SecondIndustryListBean> terList;

        public String getIs_allSelect() {
            return is_allSelect;
        }

        public void setIs_allSelect(String is_allSelect) {
            this.is_allSelect = is_allSelect;
        }

        public String getIs_select() {
            return is_select;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }

        public String getIs_tap() {
            return is_tap;
        }

        public void setIs_tap(String is_tap) {
            this.is_tap = is_tap;
        }

        public List<SecondIndustryListBean> getTerList() {
            return terList;
        }

        public void setTerList(List<SecondIndustryListBean> third_industry_list) {
            this.terList = third_industry_list;
        }

        public String getPrimInduName() {
            return primInduName;
        }

        public void setPrimInduName(String primInduName) {
            this.primInduName = primInduName;
        }

        public String getPrimInduCode() {
            return primInduCode;
        }

        public void setPrimInduCode(String primInduCode) {
            this.primInduCode = primInduCode;
        }

        /**
         * One child entry with its own is_select flag, name and code. Non-static, so each instance
         * belongs to an enclosing IndustryEntity.
         */
        public class SecondIndustryListBean {
            @SerializedName("is_select")
            private String is_select;
            @SerializedName("primInduName")
            private String primInduName;
            @SerializedName("primInduCode")
            private String primInduCode;

            public String getIs_select() {
                return is_select;
            }

            public void setIs_select(String is_select) {
                this.is_select = is_select;
            }

            public String getPrimInduName() {
                return primInduName;
            }

            public void setPrimInduName(String primInduName) {
                this.primInduName = primInduName;
            }

            public String getPrimInduCode() {
                return primInduCode;
            }

            public void setPrimInduCode(String primInduCode) {
                this.primInduCode = primInduCode;
            }
        }
    }
}
