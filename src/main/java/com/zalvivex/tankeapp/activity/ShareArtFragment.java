/*
 * Lets the user pick up to three articles from a server list and saves them as recommendations.
 * onCreateView reads the tab index, starts GetShaArtList for tab 0 or 1 and seeds the selection
 * counter from the recommend_article intent extra. The response handler fills mDataList, appends a
 * blank footer entry, pre-checks matching articles and hands the list to MyAdapter. Item clicks
 * toggle Entity.isCheck while amount tracks the count, and the confirm button joins the checked
 * ids into the string that EditRecommend posts. Network callbacks run off the main thread and push
 * view changes back through runOnUiThread.
 */
package com.zalvivex.tankeapp.activity;

import helper.JsonTextBinder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import smartrefresh.RefreshLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import json.JsonParser;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import loading.LoadingDrawable;

import text.StringUtils;

public class ShareArtFragment extends BaseFragment implements View.OnClickListener{
    ListView list_view1;
    View view;
    TextView tv_confirm;
    /**
     * Number of currently checked articles, kept between 0 and 3 by the item click handler and
     * reset from the intent extra after each list load.
     */
    int amount=0;
    /**
     * Index of the row last clicked; the click handler reads and writes the check flag through it.
     */
    int outposition=0;
    /**
     * Loading overlay shown only while EditRecommend is waiting for the server.
     */
    RelativeLayout ll_loadingView;
    /**
     * Empty-state view, shown when the loaded list holds nothing but the footer entry.
     */
    LinearLayout ll_enpty;
    SmartRefreshLayout refreshlayout1;
    private MyAdapter myAdapter;
    /**
     * Tab index: 0 selects the shared-article list, 1 the article list with extra filter fields;
     * other values load nothing.
     */
    int position=0;
    /**
     * Shared with MyAdapter by reference, so changes here followed by setPhotos or
     * notifyDataSetChanged show up in the list; once loaded, its last element is always a blank
     * footer Entity.
     */
    private List<Entity> mDataList;
    /**
     * Page sent with each list request; refresh resets it to 1, and load-more is disabled, so only
     * page 1 is requested here.
     */
    int currentPage = 1; // 当前页
    /**
     * Stores the tab index both in the field and in the arguments bundle, so the value survives
     * when the system recreates the fragment from its arguments.
     */
    public static ShareArtFragment getInstance(int p) {
        ShareArtFragment sf = new ShareArtFragment();
        sf.position=p;
        Bundle args = new Bundle();
        args.putInt("position", p);
        sf.setArguments(args);
        return sf;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Prefers the bundle value and falls back to the field set by getInstance.
            position = getArguments().getInt("position", position);
        }
        view = inflater.inflate(R.layout.fragment_share_art, container, false);
        ll_enpty = (LinearLayout) view.findViewById(R.id.ll_enpty);
        tv_confirm=(TextView) view.findViewById(R.id.tv_confirm);
        ll_loadingView = (RelativeLayout) view.findViewById(R.id.ll_loadingView);
        ImageView image = (ImageView) view.findViewById(R.id.iv_shape_loading);
        LoadingDrawable loadingDrawable = new LoadingDrawable();
        image.setImageDrawable(loadingDrawable);
        // Starts the loading animation; the overlay holding it stays hidden until EditRecommend
        // shows it.
        loadingDrawable.start();
        refreshlayout1 = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout1);
        mDataList = new ArrayList<Entity>();
        list_view1=(ListView) view.findViewById(R.id.list_view1);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        // On a recreated view the existing adapter is reused and pointed at the new list instead
        // of being rebuilt.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(getActivity(), mDataList);
        } else {
            myAdapter.setPhotos(mDataList);
        }
        list_view1.setAdapter(myAdapter);
        // The first load runs as soon as the view is built; the same choice is repeated in the
        // refresh listener, so both must change together.
        if (position==0){
            GetShaArtList("https://app.example/app/sharearticle/getList");
        }
        else if (position==1){
            GetShaArtList("https://app.example/app/article/getList");
        }
        refreshlayout1.mDragRate = 0.7f;
        // Paging is off; only pull-to-refresh is enabled, which reloads page 1.
        refreshlayout1.setEnableLoadMore(false);
        refreshlayout1.mRefreshListener = new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage  = 1;
                if (position==0){
                    GetShaArtList("https://app.example/app/sharearticle/getList");
                }
                else if (position==1){
                    GetShaArtList("https://app.example/app/article/getList");
                }
            }
        };
        list_view1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                outposition = i;
                // The last row is the blank footer entry and cannot be selected.
                if (i == mDataList.size() - 1) return;
                if (mDataList.get(outposition).isCheck()){
                    mDataList.get(outposition).setCheck(false);
                    myAdapter.setPhotos(mDataList);
                    amount--;
                }else {
                    // Caps the selection at three: with amount already 3, checking another item
                    // only shows a toast and leaves state unchanged.
                    if (amount==3){
                        Toast.makeText(getActivity(),"做多选3篇文章",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mDataList.get(i).setCheck(true);
                    myAdapter.setPhotos(mDataList);
                    amount++;
                }

                // Updates the confirm label with the count, e.g. two checked items give a label
                // ending in (2).
                tv_confirm.setText("确定("+amount+")");
            }
        });
        // The extra is a semicolon-separated list of existing recommendations and must be present,
        // since split is called on it directly.
        String a=getActivity().getIntent().getStringExtra("recommend_article");
        String[] b=a.split(";");
        // Splitting an empty string yields one empty element, so an empty extra leaves amount at
        // 0; for example "a,1;b,2" sets amount to 2.
        if (b[0].length()>0){
            amount=b.length;
            tv_confirm.setText("确定("+b.length+")");
        }

        return view;
    }
    /**
     * Posts the chosen recommendation string with the session id, shows the overlay until the
     * server answers, and on success closes the host activity.
     */
    private void EditRecommend( String recommend_article) {
        ll_loadingView.setVisibility(View.VISIBLE);
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id",SessionCache.getInstance().getSessionId())
                .add("recommend_article", recommend_article);
        // Builds the POST request from the form fields; the method name is passed as a plain
        // string.
        Request myRequest = RequestBuilderHelper.buildPostRequest(builder,
                new Request.Builder().url("https://app.example/app/user/editRecommend"), "POST");
//开始请求
        Call call = mOkHttpClient.newCall(myRequest);
        // 打印表单参数（不含会话标识）
        if ("POST".equals(myRequest.method())) {
            StringBuilder params = new StringBuilder();
            RequestBody body = myRequest.body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    StringBuilder line = new StringBuilder();
                    // Writes one field of the form into line; the session filter below relies on
                    // the line starting with the field name.
                    JsonTextBinder.appendField(formBody, i, line, " = ", i);
                    line.append("\n");
                    if (!line.toString().startsWith("session_id")) {
                        params.append(line.toString());
                    }
                }
                // Drops the trailing newline left by the last kept field.
                if (params.length() > 0) {
                    params.delete(params.length() - 1, params.length());
                }
                String message = "|\nRequestParams:{\n" + params + "\n}";
                String decoded;
                try {
                    // Re-encodes the message as GBK bytes and reads them back as UTF-8 before
                    // logging; an unsupported charset is rethrown unchecked.
                    decoded = new String(message.getBytes("gbk"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
                Log.v("TownShipArea", decoded);
            }
        }
        call.enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("requestlog", e.toString());
                        // OkHttp calls back on a worker thread, so view and toast updates are
                        // posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_loadingView.setVisibility(View.GONE);
                                Toast.makeText(getActivity(),"网络请求失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read on the worker thread before switching threads, because
                        // string() blocks and consumes the stream.
                        String str = response.body().string();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run(){
                                ll_loadingView.setVisibility(View.GONE);
                                LogUtils.log("EditRecommend", "https://app.example/app/user/editRecommend");
                                LogUtils.log("EditRecommend", LogUtils.format(str));
                                try {
                                    JSONObject jsonObject = new JSONObject(str);
                                    // Result codes 06 and 03 send the user to the login screen; 01
                                    // means saved; any other code only hides the overlay.
                                    if (jsonObject.optString("resultCode").equals("06") || jsonObject.optString("resultCode").equals("03")) {
                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    }
                                   else if (jsonObject.optString("resultCode").equals("01")){
                                        // Finishing the activity ends this screen; the toast is
                                        // posted after finish and uses the same activity as
                                        // context.
                                        getActivity().finish();
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getActivity(),"修改成功",Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }
    /**
     * Fetches one page of articles from url, replaces the list on page 1, appends the footer
     * entry, re-marks preselected articles and refreshes the adapter and empty view.
     */
    private void GetShaArtList(String url) {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id",SessionCache.getInstance().getSessionId())
                .add("currentPage", currentPage+"");
        // The article list of tab 1 is filtered by a fixed classification id and an extra ordering
        // field; tab 0 sends only session and page.
        if (position==1){
            builder.add("articleclassification_id","0eea95b54f674c7ba94e95e8a1c31df6");
            builder.add("my_article_desc","my_article_desc");
        }
        Request myRequest = RequestBuilderHelper.buildPostRequest(builder, new Request.Builder().url(url), "POST");
//开始请求
        Call call = mOkHttpClient.newCall(myRequest);
        call.enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("requestlog", e.toString());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stops the refresh animation and marks it failed; the existing
                                // list is left as it was.
                                refreshlayout1.finishRefresh(false);
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        String str = response.body().string();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run(){
                                refreshlayout1.finishRefresh(true);
                                try {
                                    JSONObject jsonObject = new JSONObject(str);
                                    if (jsonObject.optString("resultCode").equals("06") || jsonObject.optString("resultCode").equals("03")) {

                                        startActivity(new Intent(getActivity(), LoginActivity.class));
                                    } else {
                                        // Only page 1 clears and reparses the list; with load-more
                                        // off, this branch runs on every successful load.
                                        if (currentPage == 1) {

                                            mDataList.clear();
                                            List<Entity> list = parserResponse(str);
                                            mDataList.addAll(list);
                                        }
                                        // Appends the blank footer entry; MyAdapter renders
                                        // entries without a title as an empty row with no check
                                        // mark.
                                        mDataList.add(new Entity());
                                        for (int i=0;i<mDataList.size();i++){
                                            // Pre-checks an article when its id occurs anywhere in
                                            // the intent extra, as a plain substring match; the
                                            // footer index is skipped.
                                            if (i!=mDataList.size()-1 && getActivity().getIntent().getStringExtra("recommend_article").contains(mDataList.get(i).getArticle_id())){
                                                mDataList.get(i).setCheck(true);

                                            }

                                        }
                                        String[] seed = getActivity().getIntent().getStringExtra("recommend_article").split(";");
                                        // The counter comes from the extra, not from the checks
                                        // just set; e.g. "x,1;y,2" gives 2, an empty extra gives
                                        // 0.
                                        amount = seed[0].length() > 0 ? seed.length : 0;
                                        tv_confirm.setText("确定("+amount+")");
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshlayout1.finishRefresh(true);
                                                myAdapter.setPhotos(mDataList);
                                            }
                                        });
                                        // A size of 1 or less means no real articles came back,
                                        // only the footer, so the empty-state view is shown.
                                        if (mDataList.size()<=1)
                                        {
                                            ll_enpty.setVisibility(View.VISIBLE);
                                        }else {
                                            ll_enpty.setVisibility(View.GONE);
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Cancel closes the activity without saving; confirm sends the current selection.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                getActivity().finish();
                break;
            case R.id.tv_confirm:
                String acticleid="";
                for (int i=0;i<mDataList.size();i++){
                    if (mDataList.get(i).isCheck()){
                        // Builds entries of the form ;id,tab, with tab numbered from 1; e.g. ids x
                        // and y on tab 0 give ";x,1;y,1".
                        acticleid=acticleid+";"+mDataList.get(i).getArticle_id()+","+(position+1);
                    }
                }
                // With nothing checked an empty string is sent, so the saved recommendations are
                // cleared.
                if (acticleid.length()==0){
                    EditRecommend( "");
                }else {
                    // substring(1) strips the leading separator, turning ";x,1;y,1" into
                    // "x,1;y,1".
                    EditRecommend(acticleid.substring(1));
                    Log.v("TownShipArea",acticleid.substring(1));
                }
                break;
        }

    }
    /**
     * One article row as filled by JsonParser from each element of the response data array;
     * isCheck is selection state kept by this screen.
     */
    public class Entity implements Serializable {
        private String article_id;
        private String appuser_id;
        private String title;
        private String content;
        private String cover_img;
        private String classification;
        private String articleclassification_id;
        private String create_time;
        private Integer type;
        private Integer share_num;
        private Integer browse_num;
        private Integer status;
        private Integer customer_num;
        private Integer recommend_my;
        private String article_source;
        /**
         * Selection flag toggled by item clicks and set during loading when the article id occurs
         * in the intent extra.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getAppuser_id() {
            return appuser_id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_source() {
            return article_source;
        }

        public String getArticleclassification_id() {
            return articleclassification_id;
        }

        public Integer getBrowse_num() {
            return browse_num;
        }

        public String getClassification() {
            return classification;
        }

        public String getContent() {
            return content;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public Integer getCustomer_num() {
            return customer_num;
        }

        public Integer getRecommend_my() {
            return recommend_my;
        }

        public Integer getShare_num() {
            return share_num;
        }

        public Integer getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }

        public void setAppuser_id(String appuser_id) {
            this.appuser_id = appuser_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public void setArticle_source(String article_source) {
            this.article_source = article_source;
        }

        public void setArticleclassification_id(String articleclassification_id) {
            this.articleclassification_id = articleclassification_id;
        }

        public void setBrowse_num(Integer browse_num) {
            this.browse_num = browse_num;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setCustomer_num(Integer customer_num) {
            this.customer_num = customer_num;
        }

        public void setRecommend_my(Integer recommend_my) {
            this.recommend_my = recommend_my;
        }

        public void setShare_num(Integer share_num) {
            this.share_num = share_num;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }

    /**
     * Renders mDataList_ rows with cover image, title, share and browse counts and a check icon;
     * it holds the list by reference rather than copying it.
     */
    public class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<Entity> mDataList_;
        public MyAdapter(Context context, List<Entity> datalist) {
            mContext = context;
            mDataList_ = datalist;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Reuses the row view's ViewHolder when the ListView recycles a row and inflates a new
            // one only on the first use.
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_article_choose, null);
                //创建ViewHolder对象
                holder = new ViewHolder(view);

                //绑定ViewHolder
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The cover image is requested for every row, including the footer, whose cover is
            // null.
            CommonUtils.glideWithContext(mContext).load(mDataList_.get(position).getCover_img()).into(holder.iv_ImageView);
            holder.view_view.setVisibility(View.VISIBLE);
            // A null title marks the footer entry: its texts are cleared and the check icon and
            // divider are hidden, so a recycled row does not keep old content.
            if(mDataList_.get(position).getTitle()!=null){
                holder.tv_content.setText(mDataList_.get(position).getTitle());
                holder.tv_share.setText( "分享  "+mDataList_.get(position).getShare_num());
                holder.tv_browse.setText("浏览  "+mDataList_.get(position).getBrowse_num());
                holder.iv_check.setVisibility(View.VISIBLE);
                // Checked rows use the gouxuan drawable, unchecked rows gouxuan_pre.
                if (mDataList_.get(position).isCheck()){
                    holder.iv_check.setImageResource(R.drawable.gouxuan);
                }else {
                    holder.iv_check.setImageResource(R.drawable.gouxuan_pre);
                }
                holder.view_view.setVisibility(View.VISIBLE);
            }
            else {
                holder.tv_content.setText("");
                holder.tv_share.setText("");
                holder.tv_browse.setText("");
                holder.iv_check.setVisibility(View.GONE);
                holder.view_view.setVisibility(View.GONE);

            }
            return view;
        }

        /**
         * 设置数据
         */
        public void setPhotos(List<Entity> datalist) {
            // Replaces the held list and redraws; the fragment passes the same list it mutates, so
            // this mainly triggers the redraw.
            this.mDataList_ = datalist;
            this.notifyDataSetChanged();
        }

        /**
         * Caches the child views of one row so getView avoids repeated findViewById calls.
         */
        public class ViewHolder {
            ImageView iv_ImageView;
            TextView tv_content;
            TextView tv_share;
            TextView tv_browse;
            ImageView iv_check;
            View view_view;

            public ViewHolder(View view) {
                iv_ImageView = (ImageView) view.findViewById(R.id.iv_ImageView);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_share = (TextView) view.findViewById(R.id.tv_share);
                tv_browse = (TextView) view.findViewById(R.id.tv_browse);
                iv_check = (ImageView) view.findViewById(R.id.iv_check);
                view_view = view.findViewById(R.id.view_view);
            }
        }
    }
    /**
     * Turns a response body into a list of Entity from its data array; an empty body, a missing or
     * empty array gives an empty list.
     */
    public List<Entity> parserResponse(String response) {
        List<Entity> list = new ArrayList<>();
        JsonParser parser = new JsonParser();
        if (StringUtils.isEmpty(response))
            return list;
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray array = obj.optJSONArray("data");
            if (array == null || array.length() == 0)
                return list;

            for (int i = 0; i < array.length(); i++) {
                // Each array element is converted back to a JSON string and mapped onto Entity by
                // JsonParser.
                Entity goodsModel = parser.parseObject(Entity.class,
                        array.optJSONObject(i).toString());
                list.add(goodsModel);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return list;
    }
}
