/*
 * A fragment screen that loads a server-side list of posts into a paged ListView and a grid of
 * firms into a GridView. Two tab labels pick the post type, and a search button resends the query
 * with the typed keyword; pull-to-refresh restarts at page 1, while load-more asks for the next
 * page. GetPopTypeList reads the shared fields requestType, currentPage and etEdittext, posts them
 * with OkHttp, and on the UI thread appends the parsed Entity1 items to mDataList1, which
 * myAdapter1 renders. GetFirmAll runs once per view creation: it fills mDataList3 for myAdapter3
 * and passes the list to PreferenceStore. onCreateView must finish before either request's
 * callback arrives, because the callbacks touch the views and lists it creates.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.home.HomeSettings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import cc.shinichi.library.ImagePreview;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.CommonUtils;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.UserLogReporter;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import helper.JsonTextBinder;

import prefs.PreferenceStore;

import text.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * One onClick handles the tabs, the right header text, the add button and the search button by
 * switching on the tapped view's id, so each of these views registers this fragment as its
 * listener in onCreateView.
 */
public class MainFiveFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The selected tab is drawn at text size 20 and the other at 15, which is the only visual mark
     * of which requestType is active.
     */
    TextView tvTab1, tvTab2;
    ListView lv_listView;
    /**
     * Both of its listeners end in GetPopTypeList, and that request's callbacks call finishRefresh
     * and finishLoadMore to stop whichever indicator is running.
     */
    SmartRefreshLayout refreshlayout2;
    EditText etEdittext;
    /**
     * A header row of the list that is shown only when a successful load leaves mDataList1 empty,
     * and hidden otherwise.
     */
    TextView tv_headview3;
    View view;
    Vibrator vibrator;
    MyAdapter1 myAdapter1;
    /**
     * The fragment owns this list, and myAdapter1 holds the same reference, so clearing or
     * appending here and then calling setPhotos is enough to refresh the rows.
     */
    ArrayList<Entity1> mDataList1;
    MyAdapter2 myAdapter2;
    ArrayList<Entity2> mDataList2;
    MyAdapter3 myAdapter3;
    /**
     * Filled only by GetFirmAll and read by the grid's tap handler, which indexes it with the grid
     * position.
     */
    ArrayList<Entity3> mDataList3;

    GridView gvGridView;

    /**
     * The page number sent with the next list request. Tab changes, search and pull-to-refresh
     * reset it to 1, and it grows by one only after a successful response that held at least one
     * item. Example: page 1 returns 10 items, so it becomes 2; load-more then sends 2, and if page
     * 2 is empty it stays 2, so the next load-more asks for page 2 again.
     */
    int currentPage = 1;
    /**
     * Either 1 or 2, set by the two tabs and sent with every list request as the "type" form
     * value.
     */
    int requestType = 1;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Ids not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.tv_tab1:
                tvTab1.setTextSize(20);
                tvTab2.setTextSize(15);
                // The page must go back to 1 together with the type, so the response handler
                // clears the old type's rows instead of appending to them.
                requestType = 1;
                currentPage = 1;
                GetPopTypeList();
                break;
            case R.id.tv_tab2:
                tvTab2.setTextSize(20);
                tvTab1.setTextSize(15);
                requestType = 2;
                currentPage = 1;
                GetPopTypeList();
                break;
            case R.id.tv_right:
                // Opens the release screen only when HomeSettings.isLoggedIn reports a logged-in
                // user; otherwise nothing more happens here.
                if (HomeSettings.isLoggedIn(getContext(),true)){
                    startActivity(new Intent(getActivity(), MyReleaseActivity.class));
                }
                break;
            case R.id.ll_add:
                if (HomeSettings.isLoggedIn(getContext(),true)){
                    startActivity(new Intent(getActivity(), PostBusinessActivity.class));
                }
                break;
            // Search needs a login. It resets the page so the filtered results replace the current
            // rows, and it closes the keyboard before sending; the keyword itself is read from
            // etEdittext inside GetPopTypeList.
            case R.id.tv_search:
                if (HomeSettings.isLoggedIn(getContext(),true)){
                    currentPage = 1;
                    hideKeyboard();
                    GetPopTypeList();
                }
                break;
        }
    }
/**
 * Hides the soft keyboard only when the window's soft input mode is not already
 * SOFT_INPUT_STATE_HIDDEN and some view holds focus, because hideSoftInputFromWindow needs the
 * window token of the focused view. It assumes the fragment is attached, since getActivity() is
 * dereferenced directly.
 */
public  void hideKeyboard(){
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
    /**
     * Broadcasts an Intent with the action "black" every time this fragment resumes, including
     * each return from the screens it starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().sendBroadcast(new Intent("black"));
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view gets no layout params from a container
        // at this point.
        view = inflater.inflate(R.layout.fragment_mainfive, null);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        refreshlayout2 = view.findViewById(R.id.refreshlayout2);
        etEdittext = view.findViewById(R.id.et_edittext);
        // The search hint comes from the session cache's "business" entry when one is stored;
        // otherwise the hint from the layout stays.
        if (SessionCache.getInstance().getString("business")!=null)
        etEdittext.setHint(SessionCache.getInstance().getString("business"));
        tvTab1 = view.findViewById(R.id.tv_tab1);
        tvTab2 = view.findViewById(R.id.tv_tab2);
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        view.findViewById(R.id.tv_right).setOnClickListener(this);
        view.findViewById(R.id.ll_add).setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        lv_listView = view.findViewById(R.id.lv_listView);
        // Both header views are added before any adapter is set on the list. Because they are
        // headers, ListView positions 0 and 1 belong to them, not to mDataList1.
        View headView = inflater.inflate(R.layout.view_head2, null);
        View head3View = inflater.inflate(R.layout.view_head3, null);
        tv_headview3 = head3View.findViewById(R.id.tv_headview3);
        lv_listView.addHeaderView(headView);
        lv_listView.addHeaderView(head3View);
        lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        gvGridView = view.findViewById(R.id.gv_GridView);
        gvGridView = view.findViewById(R.id.gv_GridView);
        // The lists are created before the adapters so that each adapter keeps the very list
        // object the network callbacks later fill.
        mDataList1 = new ArrayList<>();
        mDataList2 = new ArrayList<>();
        mDataList3 = new ArrayList<>();
        // myAdapter1 is not attached here; the first successful page-1 response sets it on
        // lv_listView.
        myAdapter1 = new MyAdapter1(getActivity(), mDataList1);
        myAdapter2 = new MyAdapter2(getActivity(), mDataList1);
        myAdapter3 = new MyAdapter3(getActivity(), mDataList3);
        // The grid gets its adapter at once with an empty list; the firm data arrives later
        // through GetFirmAll and setPhotos.
        gvGridView.setAdapter(myAdapter3);
        // The first load runs with the field defaults, type 1 and page 1, before any tab is
        // tapped.
        GetPopTypeList();
        // Pull-down vibrates for 70 ms and restarts at page 1. Load-more keeps currentPage as it
        // stands, which the last non-empty response has already advanced.
        refreshlayout2.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(smartrefresh.RefreshLayout refreshLayout) {
                vibrator.vibrate(70);
                currentPage = 1;
                GetPopTypeList();
            }

            @Override
            public void onLoadMore(smartrefresh.RefreshLayout refreshLayout) {
                GetPopTypeList();
            }
        });
        // Fetched once each time the view is created, independent of the tab and page state.
        GetFirmAll();
        gvGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header views, so the tapped position indexes mDataList3
                // directly; the firm's name and firm_id travel to MarketTypeActivity as extras
                // "Name" and "firm_id".
                startActivity(new Intent(getActivity(), MarketTypeActivity.class).putExtra("Name", mDataList3.get(position).getFirm_name()).putExtra("firm_id", mDataList3.get(position).getFirm_id()));
            }
        });
        return view;
    }

    /**
     * Grid adapter that shows one item_firm cell per Entity3, with the firm icon and name, and
     * reuses cells through a ViewHolder stored in each view's tag.
     */
    public class MyAdapter3 extends BaseAdapter {
        private Context mContext;
        private List<Entity3> mDataList_;

        public MyAdapter3(Context mContext, List<Entity3> mDataList_) {
            this.mContext = mContext;
            this.mDataList_ = mDataList_;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells instead of throwing.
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
            ViewHolder holder = null;
            // A new cell is inflated and gets a holder in its tag; a recycled cell gets its cached
            // holder back, so findViewById runs once per cell view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_firm, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each bind loads the icon again through CommonUtils.glideWithContext into the reused
            // image view, replacing what the recycled cell showed before.
            CommonUtils.glideWithContext(mContext).load(mDataList_.get(position).getIcon()).into(holder.ivIcon);
            holder.tvFirmName.setText(mDataList_.get(position).getFirm_name());
            return convertView;
        }

        public class ViewHolder {
            ImageView ivIcon;
            TextView tvFirmName;

            public ViewHolder(View viewFScreen) {
                ivIcon = viewFScreen.findViewById(R.id.iv_icon);
                tvFirmName = viewFScreen.findViewById(R.id.tv_firm_name);
            }
        }

        /**
         * Swaps the list reference and redraws. GetFirmAll passes mDataList3 itself, so in that
         * path the reference stays the same and only the contents have changed.
         */
        public void setPhotos(List<Entity3> datas) {
            this.mDataList_ = datas;
            notifyDataSetChanged();
        }
    }

    /**
     * List adapter for posts. Each item_pop1 row shows logo, name, phone, content, time, firm name
     * and a type label, plus up to nine images laid out in three rows of three, and a copy button
     * for the phone.
     */
    public class MyAdapter1 extends BaseAdapter {
        private Context mContext;
        private List<Entity1> mDataList_;

        public MyAdapter1(Context mContext, List<Entity1> mDataList_) {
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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pop1, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CommonUtils.glideWithContext(mContext).load(mDataList_.get(position).getLogo_img()).into(holder.ivLogoImg);
            holder.tvName.setText(mDataList_.get(position).getName());
            holder.tvPhone.setText(mDataList_.get(position).getPhone());
            holder.tvContent.setText(mDataList_.get(position).getContent());
            holder.tvTime.setText(mDataList_.get(position).getCreate_time());
            holder.firmName.setText(mDataList_.get(position).getFirm_name());

            // Every bind first hides image rows 2 and 3 and all nine image views, so a recycled
            // row never keeps images from the item it showed before; the checks below then reveal
            // only what this item has.
            holder.llLinearLayout2.setVisibility(View.GONE);
            holder.llLinearLayout3.setVisibility(View.GONE);
            holder.imageView1.setVisibility(View.INVISIBLE);
            holder.imageView2.setVisibility(View.INVISIBLE);
            holder.imageView3.setVisibility(View.INVISIBLE);
            holder.imageView4.setVisibility(View.INVISIBLE);
            holder.imageView5.setVisibility(View.INVISIBLE);
            holder.imageView6.setVisibility(View.INVISIBLE);
            holder.imageView7.setVisibility(View.INVISIBLE);
            holder.imageView8.setVisibility(View.INVISIBLE);
            holder.imageView9.setVisibility(View.INVISIBLE);

            // Only types 1 and 2 set the label, to the supply-market or the demand-market tag.
            if (mDataList_.get(position).getType() == 1) {
                holder.tvType.setText("#供应市场");
            } else if (mDataList_.get(position).getType() == 2) {
                holder.tvType.setText("#需求市场");
            }
            // The image field is a comma-separated string of image URLs. When it is null or empty,
            // the whole image area, holder.view, is hidden and no preview listeners are set.
            if (mDataList_.get(position).getImage() != null && mDataList_.get(position).getImage().length() > 0) {
                // Example: "a.jpg,b.jpg,c.jpg,d.jpg" splits into 4 entries, so image views 1 to 4
                // show, row 2 becomes visible because the length is above 3, views 5 and 6 are set
                // to GONE, and row 3 stays hidden.
                String[] images = mDataList_.get(position).getImage().split(",");
                // A local list that shadows the fragment's field. It holds this item's URLs for
                // the preview, and each click listener below captures it.
                final ArrayList<String> mDataList1 = new ArrayList<>();
                // Image view k shows only when the split gave more than k-1 entries; otherwise it
                // is set to GONE so it takes no space in its row.
                if (images.length > 0) {
                    CommonUtils.glideWithContext(mContext).load(images[0]).into(holder.imageView1);
                    holder.imageView1.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView1.setVisibility(View.GONE);
                }
                if (images.length > 1) {
                    CommonUtils.glideWithContext(mContext).load(images[1]).into(holder.imageView2);
                    holder.imageView2.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView2.setVisibility(View.GONE);
                }
                if (images.length > 2) {
                    CommonUtils.glideWithContext(mContext).load(images[2]).into(holder.imageView3);
                    holder.imageView3.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView3.setVisibility(View.GONE);
                }
                if (images.length > 3) {
                    CommonUtils.glideWithContext(mContext).load(images[3]).into(holder.imageView4);
                    // The second row becomes visible only when a fourth image exists, so one to
                    // three images use the first row alone.
                    holder.llLinearLayout2.setVisibility(View.VISIBLE);
                    holder.imageView4.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView4.setVisibility(View.GONE);
                }
                if (images.length > 4) {
                    CommonUtils.glideWithContext(mContext).load(images[4]).into(holder.imageView5);
                    holder.imageView5.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView5.setVisibility(View.GONE);
                }
                if (images.length > 5) {
                    CommonUtils.glideWithContext(mContext).load(images[5]).into(holder.imageView6);
                    holder.imageView6.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView6.setVisibility(View.GONE);
                }
                if (images.length > 6) {
                    CommonUtils.glideWithContext(mContext).load(images[6]).into(holder.imageView7);
                    // The third row appears only when a seventh image exists.
                    holder.llLinearLayout3.setVisibility(View.VISIBLE);
                    holder.imageView7.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView7.setVisibility(View.GONE);
                }
                if (images.length > 7) {
                    CommonUtils.glideWithContext(mContext).load(images[7]).into(holder.imageView8);
                    holder.imageView8.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView8.setVisibility(View.GONE);
                }
                if (images.length > 8) {
                    CommonUtils.glideWithContext(mContext).load(images[8]).into(holder.imageView9);
                    holder.imageView9.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView9.setVisibility(View.GONE);
                }
                // Every URL is copied, including any past the ninth, so the preview can page
                // through images that have no thumbnail slot in the row.
                for (int i = 0; i < images.length; i++) {
                    mDataList1.add(images[i]);
                }
                // 点击图片打开预览
                holder.imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ImagePreview.getInstance()
                                    .setContext(mContext)
                                    .setImageList(mDataList1)
                                    //设置从第几张开始看（索引从0开始）
                                    .setIndex(0)
                                    .setShowIndicator(true)
                                    .setEnableDownload(false)
                                    .start();
                            if (HomeSettings.isLoggedIn(getContext(),false)){
                                UserLogReporter.reportUserLog("最新商机","","7");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Same as the first image, but the preview opens at index 1.
                holder.imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ImagePreview.getInstance()
                                    .setContext(mContext)
                                    .setImageList(mDataList1)
                                    //设置从第几张开始看（索引从0开始）
                                    .setIndex(1)
                                    .setShowIndicator(true)
                                    .setEnableDownload(false)
                                    .start();
                            if (HomeSettings.isLoggedIn(getContext(),false)){
                                UserLogReporter.reportUserLog("最新商机","","7");
                            }                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Opens the preview at index 2 of the same list.
                holder.imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ImagePreview.getInstance()
                                    .setContext(mContext)
                                    .setImageList(mDataList1)
                                    //设置从第几张开始看（索引从0开始）
                                    .setIndex(2)
                                    .setShowIndicator(true)
                                    .setEnableDownload(false)
                                    .start();
                            if (HomeSettings.isLoggedIn(getContext(),false)){
                                UserLogReporter.reportUserLog("最新商机","","7");
                            }                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Fourth slot, so the preview opens at index 3.
                holder.imageView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ImagePreview.getInstance()
                                    .setContext(mContext)
                                    .setImageList(mDataList1)
                                    //设置从第几张开始看（索引从0开始）
                                    .setIndex(3)
                                    .setShowIndicator(true)
                                    .setEnableDownload(false)
                                    .start();
                            if (HomeSettings.isLoggedIn(getContext(),false)){
                                UserLogReporter.reportUserLog("最新商机","","7");
                            }                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Opens at index 4.
                holder.imageView5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ImagePreview.getInstance()
                                    .setContext(mContext)
                                    .setImageList(mDataList1)
                                    //设置从第几张开始看（索引从0开始）
                                    .setIndex(4)
                                    .setShowIndicator(true)
                                    .setEnableDownload(false)
                                    .start();
                            if (HomeSettings.isLoggedIn(getContext(),false)){
                                UserLogReporter.reportUserLog("最新商机","","7");
                            }                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Opens at index 5.
                holder.imageView6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ImagePreview.getInstance()
                                    .setContext(mContext)
                                    .setImageList(mDataList1)
                                    //设置从第几张开始看（索引从0开始）
                                    .setIndex(5)
                                    .setShowIndicator(true)
                                    .setEnableDownload(false)
                                    .start();
                            if (HomeSettings.isLoggedIn(getContext(),false)){
                                UserLogReporter.reportUserLog("最新商机","","7");
                            }                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // First slot of the third row, opening at index 6.
                holder.imageView7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ImagePreview.getInstance()
                                    .setContext(mContext)
                                    .setImageList(mDataList1)
                                    //设置从第几张开始看（索引从0开始）
                                    .setIndex(6)
                                    .setShowIndicator(true)
                                    .setEnableDownload(false)
                                    .start();
                            if (HomeSettings.isLoggedIn(getContext(),false)){
                                UserLogReporter.reportUserLog("最新商机","","7");
                            }                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Opens at index 7.
                holder.imageView8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ImagePreview.getInstance()
                                    .setContext(mContext)
                                    .setImageList(mDataList1)
                                    //设置从第几张开始看（索引从0开始）
                                    .setIndex(7)
                                    .setShowIndicator(true)
                                    .setEnableDownload(false)
                                    .start();
                            if (HomeSettings.isLoggedIn(getContext(),false)){
                                UserLogReporter.reportUserLog("最新商机","","7");
                            }                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Last slot, opening at index 8; a tenth or later image can only be reached by
                // swiping inside the preview.
                holder.imageView9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ImagePreview.getInstance()
                                    .setContext(mContext)
                                    .setImageList(mDataList1)
                                    //设置从第几张开始看（索引从0开始）
                                    .setIndex(8)
                                    .setShowIndicator(true)
                                    .setEnableDownload(false)
                                    .start();
                            if (HomeSettings.isLoggedIn(getContext(),false)){
                                UserLogReporter.reportUserLog("最新商机","","7");
                            }                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Shown here because this branch runs only when the item has at least one image.
                holder.view.setVisibility(View.VISIBLE);
            } else {
                holder.view.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so it always copies the phone of the item
            // this row now shows. It requires a login, puts the phone number on the clipboard as
            // plain text, and then shows a toast.
            holder.copyImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (HomeSettings.isLoggedIn(getContext(),true)){
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("mail and password", mDataList_.get(position).getPhone());
                        clipboard.setPrimaryClip(clip);
                        showToast("已复制至剪贴板");
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches every child view of a post row so rebinding a recycled row needs no further
         * lookups.
         */
        public class ViewHolder {
            RoundedImageView ivLogoImg;
            TextView tvName, tvPhone, tvContent, tvTime,firmName;
            ImageView copyImageView;
            TextView tvType;
            ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9;
            LinearLayout llLinearLayout2, llLinearLayout3;
            View view;

            public ViewHolder(View viewFScreen) {
                // The image_bg container, shown or hidden as a whole depending on whether the item
                // has any image URLs.
                view = viewFScreen.findViewById(R.id.image_bg);
                ivLogoImg = viewFScreen.findViewById(R.id.iv_logo_img);
                tvName = viewFScreen.findViewById(R.id.tv_name);
                tvPhone = viewFScreen.findViewById(R.id.tv_phone);
                copyImageView=viewFScreen.findViewById(R.id.iv_copy);
                tvContent = viewFScreen.findViewById(R.id.tv_content);
                tvTime = viewFScreen.findViewById(R.id.tv_time);
                tvType = viewFScreen.findViewById(R.id.tv_type);
                imageView1 = viewFScreen.findViewById(R.id.imageView1);
                imageView2 = viewFScreen.findViewById(R.id.imageView2);
                imageView3 = viewFScreen.findViewById(R.id.imageView3);
                llLinearLayout2 = viewFScreen.findViewById(R.id.ll_LinearLayout2);
                llLinearLayout3 = viewFScreen.findViewById(R.id.ll_LinearLayout3);
                imageView4 = viewFScreen.findViewById(R.id.imageView4);
                imageView5 = viewFScreen.findViewById(R.id.imageView5);
                imageView6 = viewFScreen.findViewById(R.id.imageView6);
                imageView7 = viewFScreen.findViewById(R.id.imageView7);
                imageView8 = viewFScreen.findViewById(R.id.imageView8);
                imageView9 = viewFScreen.findViewById(R.id.imageView9);
                firmName = viewFScreen.findViewById(R.id.firm_name);
            }
        }

        public void setPhotos(List<Entity1> datas) {
            this.mDataList_ = datas;
            notifyDataSetChanged();
        }

    }
    /**
     * Adapter for item_article rows that follows the same ViewHolder reuse pattern; its row count
     * follows the Entity1 list it is given.
     */
    public class MyAdapter2 extends BaseAdapter {
        private Context mContext;
        private List<Entity1> mDataList_;

        public MyAdapter2(Context mContext, List<Entity1> mDataList_) {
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
            ViewHolder holder = null;
            // Inflates the row and caches its holder on first use; recycled rows get their holder
            // back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_article, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }

        public class ViewHolder {
            ImageView ivImageView;
            TextView tvContent, tvShare, tvBrowse;

            public ViewHolder(View viewFScreen) {
                ivImageView = viewFScreen.findViewById(R.id.iv_ImageView);
                tvContent = viewFScreen.findViewById(R.id.tv_content);
                tvShare = viewFScreen.findViewById(R.id.tv_share);
                tvBrowse = viewFScreen.findViewById(R.id.tv_browse);
            }
        }

        /**
         * Replaces the list reference and redraws the rows.
         */
        public void setPhotos(List<Entity1> datas) {
            this.mDataList_ = datas;
            notifyDataSetChanged();
        }


    }
    /**
     * Gson model for one post in the "data" array of the type-list response; each SerializedName
     * maps a JSON key onto its field, and MyAdapter1 reads the getters to fill a row.
     */
    public class Entity1 implements Serializable {

        @com.google.gson.annotations.SerializedName("popularize_id")
        private String popularize_id;
        @com.google.gson.annotations.SerializedName("firm_id")
        private String firm_id;
        @com.google.gson.annotations.SerializedName("firm_name")
        private String firm_name;
        @com.google.gson.annotations.SerializedName("name")
        private String name;
        @com.google.gson.annotations.SerializedName("phone")
        private String phone;
        /**
         * Read by MyAdapter1: 1 and 2 choose the market label text.
         */
        @com.google.gson.annotations.SerializedName("type")
        private int type;
        /**
         * Comma-separated image URLs that MyAdapter1 splits for the thumbnail grid and the preview
         * list.
         */
        @com.google.gson.annotations.SerializedName("image")
        private String image;
        @com.google.gson.annotations.SerializedName("logo_img")
        private String logo_img;
        @com.google.gson.annotations.SerializedName("content")
        private String content;
        @com.google.gson.annotations.SerializedName("is_city")
        private int is_city;
        @com.google.gson.annotations.SerializedName("status")
        private String status;
        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;

        @com.google.gson.annotations.SerializedName("thumbnail")
        private String thumbnail;//缩略图

        public String getPopularize_id() {
            return popularize_id;
        }

        public void setPopularize_id(String popularize_id) {
            this.popularize_id = popularize_id;
        }

        public String getFirm_id() {
            return firm_id;
        }

        public void setFirm_id(String firm_id) {
            this.firm_id = firm_id;
        }

        public String getFirm_name() {
            return firm_name;
        }

        public void setFirm_name(String firm_name) {
            this.firm_name = firm_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLogo_img() {
            return logo_img;
        }

        public void setLogo_img(String logo_img) {
            this.logo_img = logo_img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_city() {
            return is_city;
        }

        public void setIs_city(int is_city) {
            this.is_city = is_city;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }


    public class Entity2 implements Serializable {

    }


    /**
     * Gson model for one firm in the firm response. icon and firm_name fill a grid cell, and
     * firm_id and firm_name are passed to MarketTypeActivity when the cell is tapped.
     */
    public class Entity3 implements Serializable {

        @com.google.gson.annotations.SerializedName("firm_id")
        private String firm_id;
        @com.google.gson.annotations.SerializedName("firm_name")
        private String firm_name;
        @com.google.gson.annotations.SerializedName("icon")
        private String icon;
        @com.google.gson.annotations.SerializedName("sort")
        private int sort;
        @com.google.gson.annotations.SerializedName("create_time")
        private String create_time;

        public String getFirm_id() {
            return firm_id;
        }

        public void setFirm_id(String firm_id) {
            this.firm_id = firm_id;
        }

        public String getFirm_name() {
            return firm_name;
        }

        public void setFirm_name(String firm_name) {
            this.firm_name = firm_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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
     * Turns a response body into Entity1 items by reading its "data" array with org.json and
     * converting each element with Gson. An empty body, or a missing or empty "data" array, gives
     * an empty list. An exception partway through is printed and the items parsed so far are
     * returned. Example: a "data" array of 3 objects gives a list of 3.
     */
    public List<MainFiveFragment.Entity1> parserResponse1(String response) {
        List<MainFiveFragment.Entity1> list = new ArrayList<>();
        com.google.gson.Gson mParser = new com.google.gson.Gson();
        if (StringUtils.isEmpty(response)) {
            return list;
        }
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray jsonArray = obj.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the
                // toString call on it then throws; that lands in the catch below, so the list
                // keeps only the earlier items.
                MainFiveFragment.Entity1 item = mParser.fromJson(jsonArray.optJSONObject(i).toString(), MainFiveFragment.Entity1.class);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses exactly like parserResponse1 and also produces Entity1 items.
     */
    public List<MainFiveFragment.Entity1> parserResponse2(String response) {
        List<MainFiveFragment.Entity1> list = new ArrayList<>();
        com.google.gson.Gson mParser = new com.google.gson.Gson();
        if (StringUtils.isEmpty(response)) {
            return list;
        }
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray jsonArray = obj.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                MainFiveFragment.Entity1 item = mParser.fromJson(jsonArray.optJSONObject(i).toString(), MainFiveFragment.Entity1.class);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The same parsing as parserResponse1, with each "data" element converted to Entity3 for the
     * firm grid.
     */
    public List<MainFiveFragment.Entity3> parserResponse3(String response) {
        List<MainFiveFragment.Entity3> list = new ArrayList<>();
        com.google.gson.Gson mParser = new com.google.gson.Gson();
        if (StringUtils.isEmpty(response)) {
            return list;
        }
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray jsonArray = obj.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                MainFiveFragment.Entity3 item = mParser.fromJson(jsonArray.optJSONObject(i).toString(), MainFiveFragment.Entity3.class);
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Posts the current requestType, currentPage and optional keyword, then handles the answer on
     * the UI thread. Page 1 replaces mDataList1, and later pages append to it. The page advances
     * only when the page just returned was not empty. Whatever the result code, every response
     * stops the refresh indicators.
     */
    private void GetPopTypeList() {

        // The client from HttpClientProvider is stored in mOkHttpClient before the call is made.
        mOkHttpClient = HttpClientProvider.getClient();
        // 创建表单请求参数
        FormBody.Builder fromBuilder = new FormBody.Builder();
        // The "type" value is the text built from FormFieldHelper.addSessionToken's result with
        // requestType appended; that helper also receives the form builder and the "session_id"
        // key.
        fromBuilder.add("type", FormFieldHelper.addSessionToken(fromBuilder, "session_id").append(requestType).append("").toString());
        // The page is sent as a decimal string, for example "3".
        fromBuilder.add("currentPage", "" + currentPage);
        // The keyword field is added only when FormFieldHelper.isTextEmpty reports text in the
        // search box; JsonTextBinder.bind writes it under "keywords".
        if (!FormFieldHelper.isTextEmpty(etEdittext)) {
            JsonTextBinder.bind(etEdittext, fromBuilder, "keywords");
        }
        // 生成Request
        Request repectRequest = RequestBuilderHelper.buildPostRequest(fromBuilder, new Request.Builder().url("https://api.example/app/popularize/getTypeList"), "POST");
        // 生成Call对象并异步执行
        mOkHttpClient.newCall(repectRequest).enqueue(new Callback() {
            /**
             * 请求回调，对请求结果进行处理
             */
            @Override
            public void onFailure(Call httpCall, IOException e) {
                // OkHttp calls this on its background thread, so the refresh layout is touched
                // only inside runOnUiThread. Both indicators are finished with false because the
                // same request serves pull-to-refresh and load-more.
                Log.i("jdoe", e.toString());
                showToast("网络错误");
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshlayout2.finishRefresh(false);
                            refreshlayout2.finishLoadMore(false);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call httpCall, Response response) throws IOException {
                // 请求成功后的回调，并将结果转为String类型
                final String responseBody = response.body().string();
                LogUtils.log("GetPopTypeList", LogUtils.format(responseBody));
                // 返回的数据和ui相关，需要使用runOnUiThread切换到主线程
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The indicators are finished as successful before the body is parsed,
                            // so they stop even when the JSON below fails to parse.
                            refreshlayout2.finishRefresh(true);
                            refreshlayout2.finishLoadMore(true);

                            try {
                                JSONObject json = new JSONObject(responseBody);
                                String resultCode = json.optString("resultCode");
                                // Result codes "06" and "03" open LoginActivity. Checking then
                                // continues, so the "01" branch below is still tested.
                                if (resultCode.equals("06") || resultCode.equals("03")) {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                                // On "01" for page 1, the old rows are cleared and myAdapter1 is
                                // attached to the list; on later pages, new rows are appended to
                                // the existing ones.
                                if (resultCode.equals("01")) {
                                    if (currentPage == 1) {
                                        mDataList1.clear();
                                        lv_listView.setAdapter(myAdapter1);
                                    }
                                    mDataList1.addAll(parserResponse1(responseBody));
                                    myAdapter1.setPhotos(mDataList1);
                                    // The body is parsed a second time just to learn whether this
                                    // page held items. Example: page 2 returns 5 items, so
                                    // currentPage becomes 3; page 3 returns none, so it stays 3.
                                    if (!parserResponse1(responseBody).isEmpty()) {
                                        currentPage++;
                                    }
                                    // The placeholder header depends on the whole accumulated
                                    // list, not on this page alone, so an empty later page leaves
                                    // it hidden.
                                    if (!mDataList1.isEmpty()) {
                                        tv_headview3.setVisibility(View.GONE);
                                    } else {
                                        tv_headview3.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the session id to the firm endpoint. On "01" it replaces the grid's firms with the
     * parsed Entity3 list and passes that list to PreferenceStore under "AllFirm".
     */
    private void GetFirmAll() {

        mOkHttpClient = HttpClientProvider.getClient();
        // 创建表单请求参数
        ArrayList names = new ArrayList<>();
        ArrayList values = new ArrayList<>();
        String sessionId = SessionCache.getInstance().getSessionId();
        // With no session id, the method throws before any request is built, and the exception
        // propagates to onCreateView, its caller.
        if (sessionId == null) {
            throw new NullPointerException("value == null");
        }
        // 生成Request
        Request repectRequest = RequestBodyHelper.buildBodyRequest(names, values,
                RequestBodyHelper.addPairsToBuilder("session_id", false, null, names, sessionId, false, null, values,
                        "https://api.example/app/firm/getAll"), "POST");
        // 生成Call对象并异步执行
        mOkHttpClient.newCall(repectRequest).enqueue(new Callback() {
            /**
             * 请求回调，对请求结果进行处理
             */
            @Override
            public void onFailure(Call httpCall, IOException e) {
                // A network failure only shows a toast; the grid keeps whatever it already shows.
                Log.i("jdoe", e.toString());
                showToast("网络错误");
            }

            @Override
            public void onResponse(Call httpCall, Response response) throws IOException {
                // 请求成功后的回调，并将结果转为String类型
                final String responseBody = response.body().string();
                LogUtils.log("GetFirmAll", LogUtils.format(responseBody));
                // 返回的数据和ui相关，需要使用runOnUiThread切换到主线程
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(responseBody);
                                String resultCode = json.optString("resultCode");
                                // "06" and "03" open LoginActivity, and the "01" check below still
                                // runs.
                                if (resultCode.equals("06") || resultCode.equals("03")) {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                                if (resultCode.equals("01")) {
                                    // Clearing before adding means repeated calls replace the
                                    // firms instead of duplicating them.
                                    mDataList3.clear();
                                    mDataList3.addAll(parserResponse3(responseBody));
                                    myAdapter3.setPhotos(mDataList3);
                                    // The list handed over is the same object the grid adapter
                                    // reads, saved under the key "AllFirm".
                                    PreferenceStore.put(mDataList3, "AllFirm");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        });
    }

}
