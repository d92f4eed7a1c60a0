/*
 * Lists the account's login records from the server, lets the user delete one, and shows a tip
 * text taken from the system parameters. onCreate wires the list to an adapter over mDataList,
 * then fires two independent asynchronous POSTs: GetDatas for the records and GetSystemParam for
 * the tip. Both need a cached session id and throw before queuing anything if it is missing.
 * Responses arrive on OkHttp's background thread, so each view change is handed to the main
 * thread. A delete goes through a confirm dialog in the adapter and then deleteDataWithId, which
 * reloads the list through GetDatas on resultCode "01".
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import app.network.HttpClientProvider;

import support.CustomerServiceLauncher;

import text.StringUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import app.dialog.TipDialog2;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginedDeviceActivity extends BaseActivity {

    Vibrator vibrator;
    ListView lvListView;
    TextView note_lb;

    private MyAdapter myAdapter;
    /**
     * Shared with the adapter: the adapter is built around this same list object, and GetDatas
     * refills it in place on the main thread.
     */
    private List<Entity> mDataList;

    RelativeLayout llLoadingView;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        setContentView(R.layout.activity_logined_device);

        lvListView = findViewById(R.id.lv_listView);
        llLoadingView = findViewById(R.id.ll_loadingView);
        note_lb = findViewById(R.id.note_lb);

        mDataList = new ArrayList<>();
        if (myAdapter == null) {
            // Created once per activity instance around the shared list, so in-place changes show
            // after notifyDataSetChanged.
            myAdapter = new MyAdapter(this, mDataList);
        }
        lvListView.setAdapter(myAdapter);
        // Loads asynchronously; the list stays empty until the response is applied.
        GetDatas();

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_lxkf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a source key and a screen title to the customer-service launcher.
                CustomerServiceLauncher.launch(LoginedDeviceActivity.this,
                        "login_device","登录设备");
            }
        });

        GetSystemParam();
    }

    //获取系统设置
    private void GetSystemParam() {
        // Each request method reassigns this field from HttpClientProvider before queuing its
        // call.
        mOkHttpClient = HttpClientProvider.getClient();

        ArrayList<String> hashMapUrl = new ArrayList<>();
        ArrayList<String> hashMapValue = new ArrayList<>();
        String session_id = SessionCache.getInstance().getSessionId();
        // With no session the exception leaves onCreate, where this method is called, before any
        // request is queued.
        if (session_id == null) {
            throw new NullPointerException("value == null");
        }

        String url = "https://api.example/app/systemparam/getSystemParamDetail";
        // The two lists start empty and go to RequestBodyHelper together with the session_id key,
        // its value and the URL, which yields the POST request.
        Request request = RequestBodyHelper.buildBodyRequest(hashMapUrl, hashMapValue,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, hashMapUrl, session_id, false, null, hashMapValue, url), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//e  是异常信息
                // Network failures are only logged and toasted; nothing retries.
                Log.i("network", e.toString());
                showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so this one string feeds both the log formatting
                // and the JSON parse.
                String responseBody=response.body().string();
                String jsonBody = LogUtils.format(responseBody);
                Log.v("GetSystemParam",jsonBody);
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String code = jsonObject.optString("resultCode");
                    // Only resultCode "01" updates the tip; any other code, or a JSON error,
                    // leaves the label as it was laid out.
                    if (code.equals("01")) {
                        final JSONObject json_obj = jsonObject.optJSONObject("data");
                        final String app_login_device_tip= String.valueOf(json_obj.optString("app_login_device_tip"));
                        // The label may only be changed on the main thread; this handler bound to
                        // the main looper carries the setText there, and the new thread only does
                        // the posting.
                        final Handler handler=new Handler(Looper.getMainLooper());//注意此处 为主线程的handler
                        new Thread(new Runnable() {//在里面写一个后台线程
                            @Override
                            public void run() {
                                handler.post(new Runnable() {//通过主线程的handler回到主线程更新界面
                                    @Override
                                    public void run() {
                                        note_lb.setText(app_login_device_tip);
                                    }
                                });
                            }
                        }).start();//开始线程
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }



    private void GetDatas() {
        mOkHttpClient = HttpClientProvider.getClient();

        ArrayList<String> hashMapUrl = new ArrayList<>();
        ArrayList<String> hashMapValue = new ArrayList<>();
        String session_id = SessionCache.getInstance().getSessionId();
        // Same session guard as GetSystemParam; this method runs both from onCreate and after each
        // successful delete.
        if (session_id == null) {
            throw new NullPointerException("value == null");
        }

        String url = "https://api.example/app/user/getUserLoginList";
        Request request = RequestBodyHelper.buildBodyRequest(hashMapUrl, hashMapValue,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, hashMapUrl, session_id, false, null, hashMapValue, url), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//e  是异常信息
                Log.i("network", e.toString());
                showToast2("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body=response.body().string();
                String jsonBody = LogUtils.format(body);
                LogUtils.log("GetMessageList", jsonBody);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.optString("resultCode");
                    // Only "01" changes the screen; "06", "00" and any other code leave the
                    // current list untouched.
                    if (code.equals("06")) {

                    } else {
                        code = jsonObject.optString("resultCode");
                        if (code.equals("01")) {
                            // The list is shared with the adapter, which reads it in getView, so
                            // it is cleared and refilled only on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!mDataList.isEmpty()) {
                                        mDataList.clear();
                                    }
                                    // parserResponse parses the whole body again; a body with no
                                    // list array gives an empty list, so the screen empties.
                                    mDataList.addAll(parserResponse(body));
                                    // Hands the same list back to the adapter and triggers
                                    // notifyDataSetChanged.
                                    myAdapter.setPhotos(mDataList);//提交数据到界面显示
                                }
                            });

                        } else {
                            code = jsonObject.optString("resultCode");
                            if (code.equals("00")) {
                            }
                        }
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
     * One login record from the list array; Gson fills the private fields by their serialized
     * names, all four as strings, and the adapter reads them through the getters.
     */
    public class Entity implements Serializable {
        @SerializedName("delFlag")
        private String delFlag;

        @SerializedName("equipment_name")
        private String equipment_name;

        @SerializedName("id")
        private String id;

        @SerializedName("login_time")
        private String login_time;

        public String getDelFlag() {
            return delFlag;
        }

        public String getEquipment_name() {
            return equipment_name;
        }

        public String getId() {
            return id;
        }

        public String getLogin_time() {
            return login_time;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public void setEquipment_name(String equipment_name) {
            this.equipment_name = equipment_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogin_time(String login_time) {
            this.login_time = login_time;
        }
    }

    /**
     * Adapts the record list to rows, holding the list reference it was given at construction or
     * by setPhotos rather than a copy.
     */
    public class MyAdapter extends BaseAdapter {

        private List<Entity> mDataList;
        private Context mContext;
        public MyAdapter(Context context, List<Entity> data) {
            this.mContext = context;
            this.mDataList = data;
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mDataList == null ? 0 : mDataList.size();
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
            // A new row inflates its layout and tags a holder; a recycled row takes the holder
            // back from its tag, so the child lookups run once per row view.
            if (convertView == null) {
                convertView =  LayoutInflater.from(mContext).inflate(R.layout.item_logined_device,null);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder) convertView.getTag();
            }
            // The first row in server order is marked as the current device; other rows get their
            // mark cleared, which matters because recycled rows keep their old text.
            if (position==0){
                holder.mark_lb.setText("当前设备");
            }else {
                holder.mark_lb.setText("");
            }

            final Entity data=mDataList.get(position);
            // Only a delFlag of "1" shows the delete button; every other value hides it.
            if (data.getDelFlag().equals("1")) {
                holder.delete_btn.setVisibility(View.VISIBLE);
            }else {
                holder.delete_btn.setVisibility(View.GONE);
            }
            holder.tv_subtitle.setText(data.getEquipment_name());
            holder.tv_update_time.setText(data.getLogin_time());

            // A new listener is set on each bind, so a recycled row deletes the record it now
            // shows, not the one it was first built for.
            holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's listener receives its button clicks; only the sure button leads
                    // to a delete.
                    TipDialog2 tipDialog = new TipDialog2(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.dialog_btn_sure) {
                                // The id comes from the entity captured when this row was bound.
                                deleteDataWithId(data.getId());
                            }
                        }
                    });
                    tipDialog.setMessage("确定要删除此登录记录?");
                    tipDialog.messageView.setTextSize(15);
                    tipDialog.setSureText("确定");
                    tipDialog.setCancelText("取消");
                    tipDialog.show();
                }
            });
            return convertView;
        }
        public class ViewHolder {
            TextView tv_update_time;
            Button delete_btn;
            TextView tv_subtitle,mark_lb;
            public ViewHolder(View view){
                tv_update_time=(TextView) view.findViewById(R.id.tv_update_time);
                tv_subtitle=(TextView) view.findViewById(R.id.tv_subtitle);
                mark_lb=(TextView) view.findViewById(R.id.mark_lb);
                delete_btn=(Button) view.findViewById(R.id.delete_btn);
            }
        }
        /**
         * Replaces the held reference and redraws; GetDatas passes in the activity's own list, so
         * the reference stays the same.
         */
        public void setPhotos(List<Entity> data) {
            this.mDataList = data;
            notifyDataSetChanged();
        }
    }

    private void deleteDataWithId(String id){
        // Posts a form with the session id and the record id. On "01" the list is reloaded from
        // the server rather than the row being removed locally; "06" does nothing; any other code
        // shows the server's message field as a toast.
        mOkHttpClient = HttpClientProvider.getClient();

                FormBody.Builder mBuilder=new FormBody.Builder();
                String url = "https://api.example/app/user/delUserLoginEquipment";

                // form fields: session_id and the id of the login record
                Request request = RequestBuilderHelper.buildPostRequest(mBuilder,
                        RequestBuilderHelper.addSessionAndField(mBuilder, "session_id", "id", id, url), "POST");
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {//e  是异常信息
                        Log.i("network", e.toString());
                        showToast2("网络错误");
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body=response.body().string();
                        String jsonBody = LogUtils.format(body);
                        LogUtils.log("GetMessageList", jsonBody);
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.optString("resultCode");
                            if (code.equals("06")) {
                            } else {
                                code = jsonObject.optString("resultCode");
                                if (code.equals("01")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Started from the main thread; its own callback posts
                                            // the refreshed list later.
                                            GetDatas();
                                        }
                                    });
                                } else {
                                    // The code variable is reused to hold the server's message
                                    // text.
                                    code=jsonObject.optString("message");
                                    showToast2(code);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Turns a response body into entities without throwing: empty input or a missing or empty list
     * array gives an empty list. Each array element is turned back into a string and mapped by
     * Gson. Any exception stops the loop but keeps what was already added, so with three elements
     * where the third is not a JSON object, the first two are returned.
     */
    public List<Entity> parserResponse(String respnse){
        List<Entity> entityList = new ArrayList<>();
        Gson jsonParser = new Gson();
        if (StringUtils.isEmpty(respnse)) {
            return entityList;//返回值为空，的话返回空列表
        }else {
            try {
                JSONObject jsonObject = new JSONObject(respnse);
                JSONArray array = jsonObject.optJSONArray("list");
                // Stops here so the loop never runs on a null array.
                if (array == null || array.length() == 0 ) {
                    return entityList;
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonOb = array.optJSONObject(i);
                    Entity obj = jsonParser.fromJson(jsonOb.toString(), Entity.class);
                    entityList.add(obj);//加入数组
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entityList;
    }
}
