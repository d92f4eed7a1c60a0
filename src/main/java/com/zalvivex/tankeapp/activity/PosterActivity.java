/*
 * Shows a two-pane poster browser: a list of poster categories, and a grid of poster thumbnails
 * for the chosen category. Both are filled from form-encoded POSTs to the server. On create, the
 * category request runs; its UI-thread handler replaces the category list, marks the first entry
 * selected and requests that category's posters. Each later category click does the same for the
 * clicked row. Both lists are activity fields that the adapters share by reference, and all
 * changes to them happen on the UI thread. Tapping a thumbnail asks for storage permission and,
 * once granted, opens the full image in a preview.
 */
package com.zalvivex.tankeapp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.PermissionUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import androidx.core.content.ContextCompat;

import app.dialog.PermissionUtils2;
import cc.shinichi.library.ImagePreview;
import text.StringUtils;

import prefs.PreferenceStore;
import loading.LoadingDrawable;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosterActivity extends BaseActivity {

    private File file;
    ListView lvListView1;
    GridView lvListView2;
    LinearLayout llEnpty;
    /**
     * The adapters are built on mData_left and mData_right themselves, so clear and addAll on
     * these lists change what the views show once notifyDataSetChanged runs.
     */
    PosterActivity.LeftAdapter leftAdapter;
    PosterActivity.RightAdapter rightAdapter;
    List<LeftEntity> mData_left;
    List<RightEntity> mData_right;
    RelativeLayout ll_loadingView;

    /**
     * Sent as the currentPage form field; nothing in this class changes it, so every list request
     * asks for page 1.
     */
    int currentPage=1;

    /**
     * Most recent poster-list request; GetPosterList cancels the one before it, and the response
     * handler compares against it to drop stale results.
     */
    private Call posterListCall;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    int ACTION_REQUEST_EDITIMAGE=9;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        ll_loadingView = findViewById(R.id.ll_loadingView);
        ImageView iv_shape_loading=findViewById(R.id.iv_shape_loading);
        LoadingDrawable drawable = new LoadingDrawable();
        iv_shape_loading.setImageDrawable(drawable);
        drawable.start();
        lvListView1 = findViewById(R.id.lv_ListView1);
        lvListView2 = findViewById(R.id.lv_ListView2);
        llEnpty = findViewById(R.id.ll_enpty);


        mData_left = new ArrayList<>();
        mData_right = new ArrayList<>();

        leftAdapter = new PosterActivity.LeftAdapter(this, mData_left);
        lvListView1.setAdapter(leftAdapter);

        rightAdapter = new PosterActivity.RightAdapter(this, mData_right);
        lvListView2.setAdapter(rightAdapter);

        // Starts the chain: the category response triggers the first poster-list request, so the
        // grid stays empty until both calls succeed.
        GetPosterType();

        lvListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected row index is kept on element 0 of the list, not on the clicked
                // entry, and LeftAdapter.getView reads it from there to place the dot. Example:
                // clicking row 2 sets mData_left.get(0).checkPosition to 2, the refresh shows the
                // dot on row 2, and the grid reloads with row 2's postertype_id.
                mData_left.get(0).setCheckPosition(position);
                leftAdapter.setPhotos(mData_left);
                GetPosterList(mData_left.get(position).getPostertype_id());

            }
        });

        lvListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Checks the flag that onDenied stores under the write-storage permission name. If
                // permission is still missing and an earlier request was denied, only the settings
                // dialog is shown and no request is made.
                if (ContextCompat.checkSelfPermission(PosterActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (PreferenceStore.get(false, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //表示用户选择了"拒绝并不再提示"按钮
                        //或者已经设置了该权限为拒绝授予
                        PermissionUtils2.showPermissionDialog(PosterActivity.this, "读/写文件");
                        return;
                    }
                }

                // The storage explanation banner stays visible while the request is pending; both
                // callbacks hide it again.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    findViewById(R.id.ll_permission_storage).setVisibility(View.VISIBLE);
                }

                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

                PermissionUtils permissionUtils = new PermissionUtils(permission);
                permissionUtils.callback = new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                        ArrayList<String> selected = new ArrayList<>();
                        // position is captured from the click; the preview uses the full img URL,
                        // while the grid shows the thumbnail.
                        selected.add(mData_right.get(position).getImg());

                        // 预览选中的海报
                        ImagePreview preview = ImagePreview.Holder.INSTANCE;
                        preview.setContext(PosterActivity.this);
                        preview.setImageList(selected);
                        preview.index = 0;
                        preview.enableDownload = false;
                        preview.start();
                    }

                    @Override
                    public void onDenied() {
                        findViewById(R.id.ll_permission_storage).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(PosterActivity.this, "读/写文件");

                        // Recording the denial makes the next thumbnail tap take the early-return
                        // path above instead of asking again.
                        PreferenceStore.put(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    }
                };
                permissionUtils.request();

                Log.i("dev---", "onItemClick: 海报生成器---");
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void GetPosterType() {

        // Assigns the shared client to the mOkHttpClient field of the base class, which
        // GetPosterList also reuses.
        mOkHttpClient = HttpClientProvider.getClient();


        String user_id  = SessionCache.getInstance().getSessionId();
        FormBody body = new FormBody.Builder()
                .add("session_id", user_id)
                .build();

        String url = "https://server.example/app/poster/getPosterType";

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Call call = mOkHttpClient.newCall(request);
        // The callback runs on an OkHttp worker thread; network failures are only logged, so the
        // category list simply stays empty.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read fully here, off the UI thread, and the string is captured for
                // the Runnable below, since a response body can only be read once.
                final String str = response.body().string();
                LogUtils.log("GetPosterType", LogUtils.format(str));

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    boolean result = (jsonObject.optString("resultCode")!=null);

                    // Only resultCode "01" counts as success; any other code leaves the current
                    // lists untouched.
                    if (result & (jsonObject.optString("resultCode").equals("01"))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is rebuilt on the UI thread because the adapter reads
                                // it during layout, and ListView expects its data to change only
                                // there.
                                mData_left.clear();
                                mData_left.addAll(parserResponse1(str));
                                leftAdapter.setPhotos(mData_left);
                                leftAdapter.notifyDataSetChanged();
                                // With no categories, no poster request is made and the grid keeps
                                // whatever it held.
                                if (mData_left.size()>0) {
                                    mData_left.get(0).setCheckPosition(0);
                                    GetPosterList(mData_left.get(0).getPostertype_id());
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    private void GetPosterList(final String postertype_id) {

        mOkHttpClient = HttpClientProvider.getClient();


        FormBody.Builder fields = new FormBody.Builder();

        fields.add("session_id", SessionCache.getInstance().getSessionId());
        fields.add("currentPage", currentPage+"");
        fields.add("postertype_id", postertype_id);

        Request request = new Request.Builder()
                .url("https://server.example/app/poster/getPosterList")
                .post(fields.build())
                .build();

        // Cancelling the previous request keeps a quick run of category clicks from loading
        // several lists; a cancelled call ends in onFailure and is only logged.
        if (posterListCall != null) {
            posterListCall.cancel();
        }
        Call call = mOkHttpClient.newCall(request);
        posterListCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("netlog", e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String str = response.body().string();
                LogUtils.log("GetPosterType", LogUtils.format(str));

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    boolean result = (jsonObject.optString("resultCode")!=null);

                    if (result & (jsonObject.optString("resultCode").equals("01"))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A response can still arrive after a newer request has replaced
                                // posterListCall. Example: category A is clicked, then B. If A's
                                // response was already queued, this check drops it, so B's posters
                                // aren't overwritten.
                                if (call != posterListCall) {
                                    return;
                                }
                                mData_right.clear();
                                mData_right.addAll(parserResponse2(str));
                                rightAdapter.setPhotos(mData_right);

                                // The empty-state view tracks the grid: it is visible for zero
                                // posters and hidden otherwise.
                                if (mData_right.size() == 0) {
                                    llEnpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEnpty.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    @Override
    public void onStart() {
        super.onStart();

        StatusBarUtils.setStatusBarMode(this, false);

    }

    /**
     * Category list adapter; the row whose index equals element 0's checkPosition gets a visible
     * dot.
     */
    public class LeftAdapter extends BaseAdapter {

        private Context mContext;
        private List<LeftEntity> mDataList_left_;

        public LeftAdapter(Context mContext, List<LeftEntity> mDataList) {
            this.mContext = mContext;
            this.mDataList_left_ = mDataList;
        }

        @Override
        public int getCount() {
            return mDataList_left_.size();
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
            PosterActivity.LeftAdapter.ViewHolder holder;
            // Rows are recycled: a new row is inflated and tagged with its ViewHolder only when no
            // view is handed in; otherwise the stored holder is reused. That is why both branches
            // of the dot visibility must be set every time.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_left, null);
                holder = new PosterActivity.LeftAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PosterActivity.LeftAdapter.ViewHolder) convertView.getTag();
            }

            holder.textView.setText(mDataList_left_.get(position).getTitle());
            // Reads element 0 even for other rows; getView is only called for positions below
            // getCount, so the list is non-empty here.
            if (mDataList_left_.get(0).getCheckPosition() == position) {
                holder.tvDot.setVisibility(View.VISIBLE);
            } else {
                holder.tvDot.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Swaps the backing list and redraws. The activity passes its own mData_left, so the
         * reference stays the same and this acts as a refresh.
         */
        public void setPhotos(List<LeftEntity> mDataList) {
            this.mDataList_left_ = mDataList;
            this.notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView textView;
            View tvDot;

            public ViewHolder(View view) {
                textView = view.findViewById(R.id.tv_name);
                tvDot = view.findViewById(R.id.tv_dot);
            }
        }

    }

    /**
     * Category record filled by Gson from each entry of the "data" array, matching JSON keys to
     * field names; checkPosition is UI state, and only element 0's value is read.
     */
    public class LeftEntity implements Serializable {
        private String postertype_id;
        private String title;
        private int sort;
        private String create_time;
        private int checkPosition;

        private LeftEntity() {}

        public int getCheckPosition() {
            return checkPosition;
        }

        public void setCheckPosition(int checkPosition) {
            this.checkPosition = checkPosition;
        }

        public String getPostertype_id() {
            return postertype_id;
        }

        public void setPostertype_id(String postertype_id) {
            this.postertype_id = postertype_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }

    /**
     * Poster grid adapter; each cell shows the entry's thumbnail URL, loaded through Glide into
     * the recycled image view.
     */
    public class RightAdapter extends BaseAdapter {

        private Context mContext;
        private List<RightEntity> mDataList_left_;

        public RightAdapter(Context mContext, List<RightEntity> mDataList) {
            this.mContext = mContext;
            this.mDataList_left_ = mDataList;
        }

        @Override
        public int getCount() {
            return mDataList_left_.size();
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

            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_poster, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Calling into() on a recycled ImageView replaces Glide's earlier request for that
            // view, so the cell ends up showing this position's thumbnail.
            CommonUtils.glideWithContext(mContext).load(mDataList_left_.get(position).getThumbnail()).into(holder.ivImg);


            return convertView;
        }

        public void setPhotos(List<RightEntity> mDataList_left) {
            this.mDataList_left_ = mDataList_left;
            this.notifyDataSetChanged();
        }

        public class ViewHolder {
            ImageView ivImg;

            public ViewHolder(View view) {
                ivImg= view.findViewById(R.id.iv_img);
            }
        }

    }

    /**
     * Turns a category response into entities. It returns an empty list for an empty string or a
     * missing or empty "data" array, and on a parse error it returns the entries converted before
     * the error.
     */
    public List<LeftEntity> parserResponse1(String data) {

        List<LeftEntity> itemlist = new ArrayList<>();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (StringUtils.isEmpty(data)) return itemlist;

        try {
            JSONObject object = new JSONObject(data);
            JSONArray array = object.optJSONArray("data");
            if (array == null || array.length() == 0) {
                return itemlist;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.optJSONObject(i);
                itemlist.add(gson.fromJson(temp.toString(),LeftEntity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemlist;
    }
    /**
     * Works like parserResponse1, but reads the "posterList" array and builds RightEntity objects.
     */
    public List<RightEntity> parserResponse2(String data) {

        List<RightEntity> itemlist = new ArrayList<>();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (StringUtils.isEmpty(data)) return itemlist;

        try {
            JSONObject object = new JSONObject(data);
            JSONArray array = object.optJSONArray("posterList");
            if (array == null || array.length() == 0) {
                return itemlist;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.optJSONObject(i);
                itemlist.add(gson.fromJson(temp.toString(),RightEntity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemlist;
    }

    /**
     * Poster record filled by Gson from a "posterList" entry; the grid uses thumbnail and the
     * preview uses img.
     */
    public class RightEntity implements Serializable {
        private String poster_id;
        private String title;
        private String poster_title;
        private String postertype_id;
        private String img;
        private String thumbnail;
        private int sort;
        private String update_time;

        private RightEntity() {}

        public String getPoster_id() {
            return poster_id;
        }

        public void setPoster_id(String poster_id) {
            this.poster_id = poster_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPoster_title() {
            return poster_title;
        }

        public void setPoster_title(String poster_title) {
            this.poster_title = poster_title;
        }

        public String getPostertype_id() {
            return postertype_id;
        }

        public void setPostertype_id(String postertype_id) {
            this.postertype_id = postertype_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

}
