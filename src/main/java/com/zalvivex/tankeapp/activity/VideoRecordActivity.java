/*
 * Lists the user's video transformation records page by page, and lets each row be copied to the
 * clipboard, opened for editing, or deleted after confirmation. onCreate wires the views, the
 * adapter and the refresh and load-more gestures, then makes the first GetUserTransRecord call.
 * That method posts the page number and, on the UI thread, merges the rows built by parserResponse
 * into mDataList, which MyAdapter renders. currentPage is shared by loading, refreshing and
 * deleting: a refresh or a successful delete resets it to 1, so the reload replaces the list.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import smartrefresh.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.dialog.TipDialog2;

import support.CustomerServiceLauncher;

import com.scwang.smartrefresh.header.DropBoxHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import app.network.HttpClientProvider;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import json.JsonParser;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import text.StringUtils;

// 视频转换记录列表：可复制、编辑、删除
public class VideoRecordActivity extends BaseActivity {
    TextView title_lb;
    SmartRefreshLayout refreshlayout;
    ListView lvListView;
    RelativeLayout llLoadingView;
    /**
     * Empty-state view, shown when a successful load leaves no rows at all.
     */
    LinearLayout llEnpty5;
    /**
     * Used for the short buzz on pull-to-refresh.
     */
    Vibrator vibrator;
    private List<Entity> mDataList;
    private MyAdapter myAdapter;
    /**
     * Next page to request, starting at 1. It is reset by a refresh and by a successful delete,
     * and advanced only by a non-empty page.
     */
    int currentPage = 1;


    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        refreshlayout = findViewById(R.id.refreshlayout);
        // Replaces the layout's refresh header with a DropBoxHeader animation.
        refreshlayout.setRefreshHeader(new DropBoxHeader(this, null));
        lvListView = findViewById(R.id.lv_listView);
        llLoadingView = findViewById(R.id.ll_loadingView);
        llEnpty5 = findViewById(R.id.ll_enpty5);
        mDataList = new ArrayList<>();
        title_lb = findViewById(R.id.title_lb);
        // Customer service opens with a source key and a label that name this screen.
        findViewById(R.id.ll_lxkf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceLauncher.launch(VideoRecordActivity.this, "video_record", "视频录制");
            }
        });
        // The page title comes from the navigationItemtitle extra; a missing extra gives null,
        // which setText shows as empty text.
        Intent intent = getIntent();
        // 获取传递过来的数据
        String itemTitle = intent.getStringExtra("navigationItemtitle");
        // 在这里处理数据
        title_lb.setText(itemTitle);
        // The adapter wraps mDataList itself, so each setPhotos call redraws the same list that
        // the loaders fill.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, mDataList);
        }

        lvListView.setAdapter(myAdapter);
        // The first load runs from onCreate with currentPage at 1.
        GetUserTransRecord();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Resets currentPage before reloading, so the page-1 response clears the list before
        // adding rows.
        refreshlayout.mRefreshListener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                vibrator.vibrate(70); // 震动毫秒数
                currentPage = 1;
                GetUserTransRecord();
            }
        };

        // Load-more keeps currentPage, which already points past the last non-empty page.
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                GetUserTransRecord();

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the status bar mode is applied again when the user returns from
        // another screen.
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * Deletes one record on the server, then on resultCode "01" reloads page 1 so the list is
     * rebuilt without that record. "06", "00", any other code and a body that is not JSON change
     * nothing, and a network failure only shows a toast. The list is never edited locally.
     */
    private void DelUserTransform(String videotransformrecord_id) {
        // The form starts empty. The session and the record id are added by
        // RequestBuilderHelper.addSessionAndField, and its result is passed on as the request
        // builder.
        mOkHttpClient = HttpClientProvider.getClient();

        // 1. 创建请求体构建器
        FormBody.Builder formBuilder = new FormBody.Builder();

        // 2. 创建 Request
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                RequestBuilderHelper.addSessionAndField(formBuilder, "session_id", "videotransformrecord_id",
                        videotransformrecord_id, "https://api.example/app/video/delUserTransform"),
                "POST");
        // 3. 执行请求
        Call call = mOkHttpClient.newCall(request);
        // The reload is posted to the UI thread, so currentPage is reset on the same thread that
        // advances it in the list callback.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                LogUtils.log("GetSmsDetailsList", LogUtils.format(str));
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("06")) {
                        return;
                    }
                    if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("01")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Resetting to page 1 makes the reload clear the list, so the
                                // deleted row disappears.
                                currentPage = 1;
                                GetUserTransRecord();
                            }
                        });
                    } else if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("00")) {
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取数据记录
    private void GetUserTransRecord() {
        mOkHttpClient = HttpClientProvider.getClient();

        // 1. 创建请求体构建器
        FormBody.Builder formBuilder = new FormBody.Builder();
        // The value sent as currentPage is built from what FormFieldHelper.addSessionToken
        // returns, with the page number appended and turned into a string.
        formBuilder.add("currentPage",
                FormFieldHelper.addSessionToken(formBuilder, "session_id").append(currentPage).append("").toString());

        // 2. 创建Request
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                new Request.Builder().url("https://api.example/app/video/getUserTransformRecord"),
                "POST");
        // 3. 执行请求
        Call call = mOkHttpClient.newCall(request);
        // A network failure ends both spinners as failed, so the next pull can start a new
        // request.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("HttpLog", e.toString());
                showToast2("网络错误");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishLoadMore(false);
                        refreshlayout.finishRefresh(false);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                LogUtils.log("GetSmsDetailsList", LogUtils.format(str));
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("06")) {
                        // Code "06" ends both spinners as failed and leaves the list unchanged.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshlayout.finishLoadMore(false);
                                refreshlayout.finishRefresh(false);
                            }
                        });
                        return;
                    }
                    if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("01")) {
                        // For code "01", page 1 clears the rows, the new page is appended, and
                        // currentPage advances only if the page had rows. For example, a load-more
                        // that returns 0 rows leaves it unchanged, so the next load-more retries
                        // the same page.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currentPage == 1)
                                    mDataList.clear();
                                refreshlayout.finishLoadMore(true);
                                // The refresh finishes after a 3000 ms delay, while load-more
                                // finishes at once.
                                refreshlayout.finishRefresh(3000, false, true);
                                mDataList.addAll(parserResponse(str));

                                // str is parsed a second time just to count this page's rows.
                                if (parserResponse(str).size() > 0)
                                    currentPage++;
                                myAdapter.setPhotos(mDataList);


                                // Checks the merged list, so the empty view appears only when no
                                // rows have been loaded at all.
                                if (mDataList.size() == 0) {
                                    llEnpty5.setVisibility(View.VISIBLE);
                                } else {
                                    llEnpty5.setVisibility(View.GONE);
                                }

                            }
                        });
                    } else if (jsonObject.optString("resultCode") != null & jsonObject.optString("resultCode").equals("00")) {
                    }

                } catch (JSONException e) {
                    // A body that is not JSON is only logged and leaves the list unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds records from the data array. Empty content, a missing key or an empty array gives an
     * empty list, and an exception part way through returns the rows built before it.
     */
    public List<VideoRecordActivity.Entity> parserResponse(String content) {
        List<VideoRecordActivity.Entity> dataList = new ArrayList<>();
        JsonParser mJsonParser = new JsonParser();
        if (StringUtils.isEmpty(content))
            return dataList;

        try {
            JSONObject object = new JSONObject(content);
            JSONArray jsarr = object.optJSONArray("data");
            if (jsarr == null || jsarr.length() == 0)
                return dataList;

            JSONObject jsob;
            VideoRecordActivity.Entity entity;

            for (int i = 0; i < jsarr.length(); i++) {
                jsob = jsarr.optJSONObject(i);
                // Each element is serialized back to text and mapped by JsonParser through the
                // SerializedName keys.
                entity = mJsonParser.parse(VideoRecordActivity.Entity.class, jsob.toString());
                dataList.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }


    // 定义数据实体类
    public class Entity implements Serializable {
        /**
         * One transformation record, with fields mapped from the JSON keys in their SerializedName
         * annotations. content is the text that is copied and edited, and videotransformrecord_id
         * identifies the record for editing and deletion.
         */
        @SerializedName("content")
        private String content;
        @SerializedName("create_time")
        private String create_time;
        @SerializedName("videotransformrecord_id")
        private String videotransformrecord_id;
        @SerializedName("user_id")
        private String user_id;
        @SerializedName("title")
        private String title;
        @SerializedName("status")
        private int status;


        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getVideotransformrecord_id() {
            return videotransformrecord_id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setVideotransformrecord_id(String videotransformrecord_id) {
            this.videotransformrecord_id = videotransformrecord_id;
        }


    }


    /**
     * Renders records into item_video_record rows that show content and create time, with copy,
     * edit and delete actions bound to each row's position.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<VideoRecordActivity.Entity> mDataList_;


        public MyAdapter(Context context, List<VideoRecordActivity.Entity> dataList) {
            this.mContext = context;
            this.mDataList_ = dataList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows instead of failing.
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            VideoRecordActivity.MyAdapter.ViewHolder viewHolder;
            // A new row is inflated and tagged with its holder only when there is none to recycle;
            // otherwise the holder comes back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_record, null);
                viewHolder = new VideoRecordActivity.MyAdapter.ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (VideoRecordActivity.MyAdapter.ViewHolder) convertView.getTag();
            }

            // 设置复制内容
            viewHolder.tvContent.setText(mDataList_.get(position).getContent());
            viewHolder.tvCreateTime.setText(mDataList_.get(position).getCreate_time());
            // Listeners are replaced on every bind, so a recycled row acts on the record now at
            // its position.
            viewHolder.tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                    // The record's content goes to the clipboard as plain text; the first argument
                    // is only the clip's label, not its content.
                    ClipData clip = ClipData.newPlainText("mail and password", mDataList_.get(position).getContent());
                    cm.setPrimaryClip(clip);
                    showToast2("已复制至剪贴板");

                }
            });

            viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CopyModifyActivity receives the content under Content and the record id
                    // under Id.
                    startActivity(new Intent(mContext, CopyModifyActivity.class)
                            .putExtra("Content", mDataList_.get(position).getContent())
                            .putExtra("Id", mDataList_.get(position).getVideotransformrecord_id())
                    );

                }
            });

            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 删除前弹框确认
                    TipDialog2 tipDialog = new TipDialog2(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the confirm button deletes; any other click that reaches this
                            // listener does nothing here.
                            if (view.getId() == R.id.dialog_btn_sure) {
                                // 删除记录
                                DelUserTransform(mDataList_.get(position).getVideotransformrecord_id());
                            }
                        }
                    });
                    tipDialog.setMessage("确定要删除次记录吗 ?");
                    // messageView is accessed directly to set the message size to 15 sp.
                    tipDialog.messageView.setTextSize(15.0F);
                    tipDialog.setSureText("确定");
                    tipDialog.setCancelText("取消");
                    tipDialog.show();
                }
            });
            return convertView;
        }

        /**
         * Points the adapter at the given list and redraws. The activity passes mDataList itself.
         */
        public void setPhotos(List<VideoRecordActivity.Entity> photos) {
            this.mDataList_ = photos;
            notifyDataSetChanged();
        }

        /**
         * Holds the row's five text views, so a recycled row skips the findViewById lookups.
         */
        public class ViewHolder {
            TextView tvContent, tvCreateTime, tvCopy, tvEdit, tvDelete;


            public ViewHolder(View view) {
                tvContent = view.findViewById(R.id.tv_content);
                tvCreateTime = view.findViewById(R.id.tv_create_time);
                tvCopy = view.findViewById(R.id.tv_copy);
                tvEdit = view.findViewById(R.id.tv_edit);
                tvDelete = view.findViewById(R.id.tv_delete);

            }
        }
    }

}
