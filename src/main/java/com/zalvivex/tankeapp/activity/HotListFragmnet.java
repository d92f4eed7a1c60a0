/*
 * Loads one tab of a ranked hot list from the server and shows it in a ListView. getInstance
 * stores the tab index. onCreateView attaches MyAdapter and calls GetHotHubList, which posts the
 * index plus one as "type". The OkHttp callback reads the response on a worker thread and moves to
 * the UI thread. There parserResponse binds each array element to Entity with Gson, and the rows
 * are merged into mDataList. The list-level subtitle and update time are copied onto the first
 * row. getTimeFormatText and string2Date turn that row's update time into a relative-time label
 * such as minutes or days ago.
 */
package com.zalvivex.tankeapp.activity;

import text.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.utils.LogUtils;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotListFragmnet extends BaseFragment {


    /**
     * Decides whether a successful response replaces the list (value 1) or is appended to it (any
     * other value); read inside the UI-thread runnable.
     */
    int currentPage = 1;


    private ListView lvListView;
    private View view;
    /**
     * Tab index handed over by getInstance and used by onCreateView when the first request is
     * sent.
     */
    private int position_out;
    /**
     * Backing list shared by the response handler and MyAdapter; it is cleared and filled only
     * inside runnables posted to the UI thread, so the ListView never sees it change mid-layout.
     */
    private List<Entity> mDataList;
    private MyAdapter myAdapter;


    /**
     * Sets the tab index directly on the new instance; onCreateView reads it later, so the value
     * must be set before the fragment's view is created.
     */
    public static HotListFragmnet getInstance(int position) {
        HotListFragmnet sf = new HotListFragmnet();
        sf.position_out = position;
        return sf;
    }

    /**
     * Builds a POST form, sends it asynchronously and hands the result to the callback below; it
     * returns at once, and the list is filled later on the UI thread.
     */
    private void GetHotHubList(int position) {
        this.mOkHttpClient = HttpClientProvider.getClient();

        FormBody.Builder body = new FormBody.Builder();
        // The server's type is one-based while the tab index is zero-based, so tab 0 sends "1" and
        // tab 2 sends "3".
        body.add("type", "" + (position + 1));
        Request realRequest =
                RequestBuilderHelper.buildPostRequest(body, new Request.Builder().url("https://api.example/app/hotVideo/getHotHubList"), "POST");

        Call httpCall = this.mOkHttpClient.newCall(realRequest);
        // OkHttp calls these methods on a worker thread, not the main thread, which is why every
        // UI change below goes through runOnUiThread.
        Callback responseParser = new Callback()

                                      {

                                          @Override
                                          public void onFailure(Call httpCall, IOException e)
                                          {
                                              // getActivity returns null once the fragment is
                                              // detached, for example after the user leaves before
                                              // the response arrives; the toast is then skipped.
                                              final Activity activity = getActivity();
                                              if(activity == null)
                                              {
                                                  return;
                                              }
                                              activity.runOnUiThread(new Runnable()
                                              {
                                                  @Override
                                                  public void run()
                                                  {
                                                      Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
                                                  }
                                              });
                                          }

                                          @Override
                                          public void onResponse(Call httpCall, Response response) throws IOException
                                          {

                                              // Reads the whole body into a string on the worker
                                              // thread; the same text is parsed twice, once here
                                              // for the result code and again by parserResponse.
                                              final String responseText = response.body().string();
                                              LogUtils.log("GetHotHubList", LogUtils.format(responseText));

                                              try
                                              {
                                                  final JSONObject json = new JSONObject(responseText);
                                                  // Result code "06" ends handling without touching
                                                  // the list or showing any message.
                                                  if(json.optString("resultCode") != null &json.optString("resultCode").equals("06"))
                                                  {
                                                      return;
                                                  }
                                                  // Only result code "01" updates the list; other
                                                  // codes leave the current rows on screen.
                                                  if(json.optString("resultCode") != null &json.optString("resultCode").equals("01"))
                                                  {
                                                      final Activity activity = getActivity();
                                                      if(activity == null)
                                                      {
                                                          return;
                                                      }
                                                      activity.runOnUiThread(new Runnable()
                                                      {
                                                          @Override
                                                          public void run()
                                                          {
                                                              JSONObject data = json.optJSONObject("data");
                                                              // On page 1 old rows are dropped first, so a reload
                                                              // shows only the new response instead of duplicating
                                                              // rows.
                                                              if(currentPage == 1)
                                                              {
                                                                  mDataList.clear();
                                                              }
                                                              // Parses the raw text again to pull out the item
                                                              // array; an empty or malformed array adds nothing.
                                                              List<Entity> serviceResponse = parserResponse(responseText);

                                                              mDataList.addAll(serviceResponse);
                                                              // Guards the get(0) calls below, which would throw
                                                              // on an empty list.
                                                              if(!mDataList.isEmpty())
                                                              {
                                                                  String replaceItemData = "";
                                                                  String  updateTime ="";
                                                                  // When the top-level "data" is an array rather than
                                                                  // an object, data is null and the first row gets
                                                                  // empty strings for subtitle and update time.
                                                                  if(data != null)
                                                                  {
                                                                      replaceItemData = data.optString("subtitle");
                                                                  }
                                                                  if(data != null)
                                                                  {
                                                                      updateTime = data.optString("update_time");
                                                                  }
                                                                  // The list-level subtitle and update time are stored
                                                                  // on the first entity because MyAdapter shows the
                                                                  // update time only for row 0.
                                                                  mDataList.get(0).setSubtitle(replaceItemData);
                                                                  mDataList.get(0).setUpdate_time(updateTime);

                                                              }

                                                              // Points the adapter at mDataList and refreshes the
                                                              // ListView; this also replaces the list an adapter
                                                              // kept from an earlier view.
                                                              myAdapter.setPhotos(mDataList);

                                                          }

                                                      });

                                                  }
                                                  else if(json.optString("resultCode") != null &json.optString("resultCode").equals("00"))
                                                  {
                                                      json.optString("resultCode");
                                                  }

                                              }
                                              catch (JSONException e) {
                                                  e.printStackTrace();
                                              }

                                          }


                                      }
        ;
        httpCall.enqueue(responseParser);
    }

    /**
     * Picks the largest unit that the elapsed time exceeds and divides by it with integer
     * division. For example, 90,000,000 ms is over one day (86,400,000) but under one month, so it
     * gives 1 followed by the days-ago suffix. A null date returns null.
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        // A date in the future gives a negative difference, which fails every check below and ends
        // at the just-now text.
        long diff = new Date().getTime() - date.getTime();//时间差的毫秒数
        // A month is counted as 31 days (2,678,400,000 ms), so a year here is 12 × 31 = 372 days.
        if (diff > 12 * 2678400000l) {//大于1年
            return diff / (12 * 2678400000l) + "年前";
        }
        if (diff > 2678400000l) {//月
            return diff / 2678400000l + "个月前";
        }
        if (diff > 86400000) {//天
            return diff / 86400000 + "天前";
        }

        if (diff > 3600000) {//小时
            return diff / 3600000 + "小时前";
        }
        // The checks use strict greater-than, so exactly 60,000 ms still counts as just now, and
        // 60,001 ms gives 1 minute.
        if (diff > 60000) {//分钟
            return diff / 60000 + "分钟前";
        }
        return "刚刚";
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" form, such as "2000-01-01 12:30:00"; a new SimpleDateFormat
     * is made per call.
     */
    public static Date string2Date ( String date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The default is the current time, so text that fails to parse is shown by
        // getTimeFormatText as just now instead of raising an error.
        Date formatDate = new Date();
        try {
            formatDate=  formatter.parse(date);
        } catch (ParseException e) {}
        return formatDate;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hotlist, container,false);
        lvListView =  view.findViewById(R.id.lv_listView);
        // A fresh list is made every time the view is created; only a first-time adapter is built
        // with it.
        mDataList = new ArrayList<>();
        if (myAdapter == null) {
            myAdapter = new MyAdapter(getActivity(), mDataList);
        }
        lvListView.setAdapter(myAdapter);
        // The request is sent only after the adapter is attached, so myAdapter is non-null when
        // the response runnable calls setPhotos.
        GetHotHubList(position_out);
        return view;
    }
    /**
     * Accepts two shapes: an object "data" that holds an array "data", or an array directly under
     * "data". Each element is bound to Entity with Gson. Empty text or no array gives an empty
     * list.
     */
    public List<Entity> parserResponse(String responseText)
    {
        List<Entity> serviceResponses = new ArrayList<>();
        final Gson binder = new Gson();
        if(StringUtils.isEmpty(responseText))
        {
            return serviceResponses;
        }
        try
        {
            JSONObject data = new JSONObject(responseText);
            // optJSONObject returns null when "data" is an array, which is what selects the
            // fallback branch.
            JSONObject datas = data.optJSONObject("data");
            JSONArray result = null;
            if(datas != null)
            {
                result = datas.optJSONArray("data");
            }
            else
            {
                result = data.optJSONArray("data");
            }

            if(result == null || result.length() == 0)
            {

                return serviceResponses;
            }
            // Any exception inside the loop, such as a non-object element, stops parsing; the
            // items bound before it are still returned.
            for (int i = 0; i < result.length(); i++)
            {
                final JSONObject jsonObject = result.optJSONObject(i);
                serviceResponses.add(binder.fromJson(jsonObject.toString(), Entity.class));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return serviceResponses;
    }




    /**
     * Renders each Entity as a numbered row; getCount follows the list last given to setPhotos.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;

        private List<Entity> items;

        public MyAdapter(Context mContext, List<Entity> photos) {
            this.mContext = mContext;
            this.items = photos;
        }
        @Override
        public int getCount() {
            // A null list is treated as empty, so the ListView shows no rows instead of failing.
            return items == null ? 0 : items.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view; otherwise it reuses the
            // ViewHolder stored in the view's tag, which avoids repeating the findViewById
            // lookups.
            ViewHolder vh = null;
            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hotlist, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // This placeholder is overwritten by the subtitle at the end of this method.
            vh.tv_subtitle.setText(">>>>>>");


            // Positions are zero-based, so the first row shows rank "1".
            vh.tvPosition.setText(""+(position+1));
            vh.xingming.setText(items.get(position).getTitle());
            vh.tvHot.setText(items.get(position).getHot());
            // Both branches set visibility, so a recycled view that held row 0 hides the marker
            // again when reused for another row.
            if(position == 0){
                vh.ivJuxing.setVisibility(View.VISIBLE);
            }else {
                vh.ivJuxing.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so it captures the current position, not the one
            // the recycled view was first built for.
            vh.xingming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, X5WebViewActivity.class).putExtra("url",items.get(position).getMobilUrl()).putExtra("TITLE", items.get(position).getTitle()));
                }
            });
            // Only the first row carries the update time copied in by the response handler.
            if(position == 0){
                vh.tv_update_time.setText(getTimeFormatText(string2Date(items.get(position).getUpdate_time())));
            }

            vh.tv_subtitle.setText(items.get(position).getSubtitle());

            return convertView;
        }


        /**
         * Holds the row's child views, looked up once when the row is inflated.
         */
        public class ViewHolder {
            TextView tv_update_time;
            TextView tv_subtitle;
            TextView xingming;
            RelativeLayout ivJuxing;
            TextView tvPosition,tvHot;


            public ViewHolder(View convertView) {
                tv_update_time = convertView.findViewById(R.id.tv_update_time);
                tv_subtitle = convertView.findViewById(R.id.tv_subtitle);
                xingming = convertView.findViewById(R.id.xingming);
                ivJuxing = convertView.findViewById(R.id.iv_juxing);
                tvPosition = convertView.findViewById(R.id.tv_position);
                tvHot = convertView.findViewById(R.id.tv_hot);

            }
        }

        /**
         * Replaces the list reference, not its contents, then asks the ListView to redraw.
         */
        public void setPhotos(List<Entity> photos) {
            this.items = photos;
            notifyDataSetChanged();
        }
    }


    /**
     * Gson target for one hot-list item; each field is bound from the JSON key named in its
     * annotation.
     */
    public class Entity implements Serializable {


        @com.google.gson.annotations.SerializedName("url")
        private String url;
        @com.google.gson.annotations.SerializedName("title")
        private String title;
        @com.google.gson.annotations.SerializedName("subtitle")
        private String subtitle;



        @com.google.gson.annotations.SerializedName("index")
        private int index;
        @com.google.gson.annotations.SerializedName("hot")
        private String hot;



        @com.google.gson.annotations.SerializedName("update_time")
        private String update_time;
        @com.google.gson.annotations.SerializedName("mobilUrl")
        private String mobilUrl;

        public String getHot() {
            return hot;
        }

        public int getIndex() {
            return index;
        }

        public String getMobilUrl() {
            return mobilUrl;
        }

        public String getSubtitle() {
            return subtitle;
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

        public void setHot(String hot) {
            this.hot = hot;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setMobilUrl(String mobilUrl) {
            this.mobilUrl = mobilUrl;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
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

}
