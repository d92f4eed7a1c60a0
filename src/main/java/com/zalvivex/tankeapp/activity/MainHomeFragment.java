/*
 * Builds the home page and keeps each block filled from the server. onCreateView binds the views
 * and wires the adapters to the final lists held here. It shows the cached tools and categories at
 * once, registers the TOP receiver, and then posts runOnCreateTask, which starts every request.
 * OkHttp answers arrive on a background thread, and each one is applied on the UI thread only
 * while FragmentUtils finds the fragment alive. The codes "06" and "03" open LoginActivity. The
 * feed shows one of three types at a time: selectTab resets mTracker and calls loadFeed, and
 * applyFeed uses the request key to drop stale answers and to advance the page count.
 */
package com.zalvivex.tankeapp.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.custom.CustomListView;
import com.zalvivex.tankeapp.model.home.category.HomeCategory;
import com.zalvivex.tankeapp.model.home.hot.HotArticle;
import com.zalvivex.tankeapp.model.home.popularize.PopularizeItem;
import com.zalvivex.tankeapp.model.home.recommend.RecommendCatalogueItem;
import com.zalvivex.tankeapp.model.home.recommend.RecommendKeyword;
import com.zalvivex.tankeapp.model.home.tool.HomeToolItem;
import com.zalvivex.tankeapp.utils.LogUtils;
import com.zalvivex.tankeapp.utils.SearchSubmitManager;
import com.zalvivex.tankeapp.utils.UsageEventTask;
import com.zalvivex.tankeapp.widget.GridViewNoScroll;

import app.adapter.CatalogueAdapter;
import app.adapter.HomeToolAdapter2;
import app.adapter.HotArticleAdapter;
import app.adapter.HotCategoryAdapter;
import app.adapter.PopularizeAdapter;
import app.adapter.RecommendAdapter;
import app.adapter.ToastHost;
import app.home.ClueListParser;
import app.home.ExposureTracker;
import app.home.FragmentUtils;
import app.home.HomeApi;
import app.home.HomeConfigCache;
import app.home.HomeSettings;
import app.home.ListFilters;
import app.home.NetworkToast;
import app.home.ValueBox;
import app.network.HttpClientProvider;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：搜索框和推荐搜索词、两页工具、热门门店分类、热榜入口，以及一条按标签切换的内容流
 * （热门文章、推荐目录、商机推广）。
 */
public class MainHomeFragment extends BaseFragment implements View.OnClickListener, ToastHost,
        HotArticleAdapter.OnShareRequestedListener, RecommendAdapter.OnKeywordSelectedListener {

    View mView;
    ScrollView svHome;
    EditText etSearch;
    GridViewNoScroll gvTools1, gvTools2, gvCategory;
    CustomListView lvRecommend, lvFeed;
    TextView tvTabHot, tvTabCatalogue, tvTabPopularize, tvLoadMore, tvEmpty;

    /**
     * These lists are final and are handed to the adapters in onCreateView, so updates must change
     * their contents in place, as replaceAll, clear and addAll do; assigning new lists would leave
     * the adapters on the old ones. Item clicks index the same lists, so a position matches the
     * row drawn.
     */
    final ArrayList<HomeToolItem> mTools1 = new ArrayList<>();
    final ArrayList<HomeToolItem> mTools2 = new ArrayList<>();
    final ArrayList<HomeCategory> mCategories = new ArrayList<>();
    final ArrayList<RecommendKeyword> mKeywords = new ArrayList<>();
    final ArrayList<HotArticle> mArticles = new ArrayList<>();
    final ArrayList<RecommendCatalogueItem> mCatalogues = new ArrayList<>();
    final ArrayList<PopularizeItem> mPopularizes = new ArrayList<>();

    HomeToolAdapter2 mToolAdapter1, mToolAdapter2;
    HotCategoryAdapter mCategoryAdapter;
    RecommendAdapter mRecommendAdapter;
    HotArticleAdapter mArticleAdapter;
    CatalogueAdapter mCatalogueAdapter;
    PopularizeAdapter mPopularizeAdapter;

    /**
     * The feed's page counts and the key of the request in flight, per content type.
     */
    final ExposureTracker mTracker = new ExposureTracker();
    /**
     * Incremented by each loadFeed, so every feed request gets a distinct token, even two requests
     * for the same page.
     */
    private long mRequestSeq;
    private final FragmentUtils mUiUpdater = new FragmentUtils();
    private final ClueListParser mParser = new ClueListParser();
    /**
     * Created on the first successful share and reused for later ones.
     */
    private IWXAPI api;
    /**
     * Holds the scene of the latest share request: the chat scene for channel 0, the timeline
     * otherwise.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Guards onDestroyView so the receiver is unregistered only after a matching register;
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean topReceiverRegistered;

    /**
     * A second tap on the home tab within MainActivity's window sends "TOP": the page scrolls back
     * up.
     */
    private final BroadcastReceiver topReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check covers a broadcast that arrives before the scroll view is bound.
            if ("TOP".equals(intent.getAction()) && svHome != null) {
                svHome.smoothScrollTo(0, 0);
            }
        }
    };

    public MainHomeFragment() {
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mainhome, null);
        svHome = mView.findViewById(R.id.sv_home);
        etSearch = mView.findViewById(R.id.et_search);
        gvTools1 = mView.findViewById(R.id.gv_tools1);
        gvTools2 = mView.findViewById(R.id.gv_tools2);
        gvCategory = mView.findViewById(R.id.gv_category);
        lvRecommend = mView.findViewById(R.id.lv_recommend);
        lvFeed = mView.findViewById(R.id.lv_feed);
        tvTabHot = mView.findViewById(R.id.tv_tab_hot);
        tvTabCatalogue = mView.findViewById(R.id.tv_tab_catalogue);
        tvTabPopularize = mView.findViewById(R.id.tv_tab_popularize);
        tvLoadMore = mView.findViewById(R.id.tv_load_more);
        tvEmpty = mView.findViewById(R.id.tv_empty);

        updateSearchHint();
        mView.findViewById(R.id.tv_search).setOnClickListener(this);
        mView.findViewById(R.id.ll_hot_list).setOnClickListener(this);
        tvTabHot.setOnClickListener(this);
        tvTabCatalogue.setOnClickListener(this);
        tvTabPopularize.setOnClickListener(this);
        tvLoadMore.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The IME search action, or the UP of a hardware Enter, searches once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        search(etSearch.getText().toString().trim(), "keyboard", "input");
                    }
                    // Returning true consumes the DOWN as well as the UP of an Enter press, so the
                    // key is not handled anywhere else.
                    return true;
                }
                return false;
            }
        });

        mToolAdapter1 = new HomeToolAdapter2(getContext(), mTools1);
        mToolAdapter2 = new HomeToolAdapter2(getContext(), mTools2);
        mCategoryAdapter = new HotCategoryAdapter(getActivity(), mCategories);
        mRecommendAdapter = new RecommendAdapter(getActivity(), mKeywords, this);
        mArticleAdapter = new HotArticleAdapter(getActivity(), mArticles, this);
        mCatalogueAdapter = new CatalogueAdapter(getActivity(), mCatalogues);
        mPopularizeAdapter = new PopularizeAdapter(getActivity(), mPopularizes, this);
        gvTools1.setAdapter(mToolAdapter1);
        gvTools2.setAdapter(mToolAdapter2);
        gvCategory.setAdapter(mCategoryAdapter);
        lvRecommend.setAdapter(mRecommendAdapter);
        gvTools1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openTool(mTools1.get(i));
            }
        });
        gvTools2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openTool(mTools2.get(i));
            }
        });
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openCategory(mCategories.get(i));
            }
        });
        lvFeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openFeedItem(i);
            }
        });

        // The cached pages show at once; the server's answers replace them.
        applyTools("1", HomeConfigCache.readCacheOrSeed(getContext(), "home_tools_p1"));
        applyTools("2", HomeConfigCache.readCacheOrSeed(getContext(), "home_tools_p2"));
        // An empty cache skips parsing; unreadable cached JSON is only logged, and the grid stays
        // empty until the server answers.
        String categories = HomeConfigCache.readCacheOrSeed(getContext(), "cached_store_categories");
        if (!TextUtils.isEmpty(categories)) {
            try {
                JSONArray array = new JSONArray(categories);
                // Passing a null array shows the cached categories without writing the cache back.
                applyCategories(HomeCategoriesCallback.parseCategories(array), null);
            } catch (JSONException e) {
                Log.e("MainHomeFragment", "cached categories", e);
            }
        }

        // Registered here and unregistered in onDestroyView, so the receiver lives as long as the
        // view does.
        requireActivity().registerReceiver(topReceiver, new IntentFilter("TOP"));
        topReceiverRegistered = true;
        // The first load runs once the view is attached.
        mView.post(() -> runOnCreateTask(this));
        return mView;
    }

    /**
     * Loads every part of the page from the server: both tool pages, the categories, the
     * recommended keywords and the first page of the hot-article feed.
     */
    public static void runOnCreateTask(MainHomeFragment fragment) {
        // The view may be destroyed before the posted runnable runs; this check stops the requests
        // in that case.
        if (!FragmentUtils.isAlive(fragment)) {
            return;
        }
        fragment.GetTools("1");
        fragment.GetTools("2");
        fragment.GetCategories();
        fragment.GetRecommendKeywords();
        // selectTab resets the feed and calls loadFeed itself, so this line also asks for page 1.
        fragment.selectTab(ExposureTracker.ContentType.HOT);
    }

    /**
     * Shows the recommended keywords the server sent; an empty list hides the block.
     */
    public static void applyList(MainHomeFragment fragment, List items) {
        if (!FragmentUtils.isAlive(fragment) || fragment.lvRecommend == null) {
            return;
        }
        // Reached through runOnUiThread from GetRecommendKeywords; liveness is checked again here
        // because the fragment may go away between the two checks.
        FragmentUtils.replaceAll(fragment.mKeywords, items);
        fragment.mRecommendAdapter.notifyDataSetChanged();
        fragment.lvRecommend.setVisibility(fragment.mKeywords.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity fetches the placeholder words on every resume.
        updateSearchHint();
    }

    @Override
    public void onDestroyView() {
        if (topReceiverRegistered) {
            requireActivity().unregisterReceiver(topReceiver);
            topReceiverRegistered = false;
        }
        super.onDestroyView();
    }

    private void updateSearchHint() {
        String hint = SessionCache.getInstance().getString("home");
        // The hint is left as it is when etSearch is not yet bound or no words are stored.
        if (etSearch != null && !TextUtils.isEmpty(hint)) {
            etSearch.setHint(hint);
        }
    }

    private static String sessionId() {
        String sessionId = SessionCache.getInstance().getSessionId();
        // FormBody.Builder.add does not accept null, so a missing session is sent as an empty
        // string.
        return sessionId == null ? "" : sessionId;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search(etSearch.getText().toString().trim(), "button", "input");
                break;
            case R.id.ll_hot_list:
                // When isLoggedIn returns false the action is skipped; the same check guards
                // search, tools, categories and sharing.
                if (HomeSettings.isLoggedIn(getContext(), true)) {
                    startActivity(new Intent(requireActivity(), HotListActivity.class));
                }
                break;
            case R.id.tv_tab_hot:
                selectTab(ExposureTracker.ContentType.HOT);
                break;
            case R.id.tv_tab_catalogue:
                selectTab(ExposureTracker.ContentType.CATALOGUE);
                break;
            case R.id.tv_tab_popularize:
                selectTab(ExposureTracker.ContentType.POPULARIZE);
                break;
            case R.id.tv_load_more:
                // Load more asks for the page that mTracker currently counts for the tab on show.
                loadFeed();
                break;
        }
    }

    /**
     * 首页搜索：空关键词只提示；否则记下这次搜索（keywords、提交方式、关键词来源）交给
     * SearchSubmitManager 上报，再打开企业搜索结果页。
     */
    void search(String keyword, String method, String source) {
        if (!HomeSettings.isLoggedIn(getContext(), true)) {
            return;
        }
        // The login check comes first, so a logged-out user is never told to enter a keyword.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入关键词");
            return;
        }
        hideSoftKey();
        // The shared manager is created once, under the class lock, when no instance exists yet;
        // later searches reuse it.
        SearchSubmitManager manager = SearchSubmitManager.instance;
        if (manager == null) {
            synchronized (SearchSubmitManager.class) {
                manager = SearchSubmitManager.instance;
                if (manager == null) {
                    manager = new SearchSubmitManager(requireContext());
                    SearchSubmitManager.instance = manager;
                }
            }
        }
        // The usage event is handed to the manager's background runner with the session, keyword,
        // submit method, source and time, and the result page opens without waiting for it.
        manager.runInBackground(new UsageEventTask(manager, SearchSubmitManager.readSession(), keyword,
                method, source, System.currentTimeMillis()));
        startActivity(new Intent(requireActivity(), SearchResultActivity.class)
                .putExtra("tv_guanjianzi", keyword)
                .putExtra("source", "首页搜索")
                .putExtra("mark_name", "首页搜索")
                .putExtra("phoneStatus", "0")
                .putExtra("scopeFlag", "0"));
    }

    @Override
    public void onKeywordSelected(RecommendKeyword keyword) {
        // Filling the box first leaves the chosen keyword visible in the search field.
        etSearch.setText(keyword.getTitle());
        search(keyword.getTitle(), "click", "recommend");
    }

    /**
     * Web links and tutorials open in the web view here; every other tool goes through the tool
     * tab's own routing, which asks for the permissions its screens need.
     */
    private void openTool(HomeToolItem item) {
        if (!HomeSettings.isLoggedIn(getContext(), true)) {
            return;
        }
        // Tools of type "1" open the web view with the tool's link, name and mark name.
        if ("1".equals(item.getType())) {
            startActivity(new Intent(requireActivity(), X5WebViewActivity.class)
                    .putExtra("url", item.getLink_url())
                    .putExtra("navigationItemtitle", item.getName())
                    .putExtra("mark_name", item.getMark_name())
                    .putExtra("show_serverBtn", "yes"));
            return;
        }
        // The tool goes to the first added MainTowFragment; when none is added, the tap does
        // nothing.
        for (Fragment fragment : requireActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainTowFragment && fragment.isAdded()) {
                ((MainTowFragment) fragment).jumpToFun(item);
                return;
            }
        }
    }

    private void openCategory(HomeCategory category) {
        if (!HomeSettings.isLoggedIn(getContext(), true)) {
            return;
        }
        // putStringArrayListExtra needs an ArrayList, so the keyword and type-code lists are
        // copied into new ones. A null list is sent as an empty one, so the receiver always finds
        // both extras.
        startActivity(new Intent(requireActivity(), MapStoresCategoryctivity.class)
                .putExtra("navigationItemtitle", category.getFirm_name())
                .putExtra("mark_name", "找门店")
                .putExtra("source", "首页")
                .putExtra("category_id", category.getId())
                .putStringArrayListExtra("category_keywords",
                        category.getKeywords() == null ? new ArrayList<String>() : new ArrayList<>(category.getKeywords()))
                .putStringArrayListExtra("category_type_codes",
                        category.getTypeCodes() == null ? new ArrayList<String>() : new ArrayList<>(category.getTypeCodes())));
    }

    private void openFeedItem(int position) {
        ExposureTracker.ContentType type = mTracker.current;
        // The position is checked against the list size before it is read. Rows of the popularize
        // type have no branch, so this method ignores taps on them.
        if (type == ExposureTracker.ContentType.HOT && position < mArticles.size()) {
            HotArticle article = mArticles.get(position);
            startActivity(new Intent(requireActivity(), ArticleDetailsActivity.class)
                    .putExtra("article_id", article.getArticle_id())
                    .putExtra("cover_img", article.getCover_img())
                    .putExtra("title", article.getTitle())
                    .putExtra("type", article.getType()));
        } else if (type == ExposureTracker.ContentType.CATALOGUE && position < mCatalogues.size()) {
            // A catalogue is a saved search: its keywords are searched again.
            RecommendCatalogueItem item = mCatalogues.get(position);
            // An item without keywords searches its title: for example, empty keywords and a title
            // of "A" search "A".
            String keywords = TextUtils.isEmpty(item.getKeywords()) ? item.getTitle() : item.getKeywords();
            search(keywords, "click", "catalogue");
        }
    }

    /**
     * 工具页：p_type "1" 和 "2" 各一页，答复缓存在 home_tools_p1 / home_tools_p2。
     */
    private void GetTools(String pType) {
        HomeApi.requestFunctionList(sessionId(), pType, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("MainHomeFragment", "GetTools " + pType + " failed: " + e);
                NetworkToast.showNetworkError(MainHomeFragment.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body() == null ? null : response.body().string();
                LogUtils.log("GetIndexFunctionList", LogUtils.format(str));
                // resultCode is read on the network thread; unreadable JSON gives "" and so
                // matches no branch below.
                String resultCode = resultCode(str);
                mUiUpdater.runIfAlive(MainHomeFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // Only "06", "03" and "01" act here; any other code changes nothing and
                        // leaves the cached tools on screen.
                        if ("06".equals(resultCode) || "03".equals(resultCode)) {
                            startActivity(new Intent(requireActivity(), LoginActivity.class));
                        } else if ("01".equals(resultCode)) {
                            // The cache key matches the one read in onCreateView, so the next
                            // start shows this answer first.
                            HomeConfigCache.writeCache(getContext(), "home_tools_p" + pType, str);
                            applyTools(pType, str);
                        }
                    }
                });
            }
        });
    }

    /**
     * The page's tools with blocked links left out, and the firm tools too for download_type "6".
     */
    void applyTools(String pType, String json) {
        // Nothing changes when the JSON is empty or the view has not been built.
        if (TextUtils.isEmpty(json) || mView == null) {
            return;
        }
        List<HomeToolItem> tools = mParser.parseList(HomeToolItem.class, json);
        ListFilters.removeBlockedLinks(tools);
        if ("6".equals(getString(R.string.download_type))) {
            ListFilters.removeFirmTools(tools);
        }
        // Any pType other than "1" fills the second page; only that grid is hidden when it is
        // empty, and the first stays visible.
        if ("1".equals(pType)) {
            FragmentUtils.replaceAll(mTools1, tools);
            mToolAdapter1.notifyDataSetChanged();
        } else {
            FragmentUtils.replaceAll(mTools2, tools);
            mToolAdapter2.notifyDataSetChanged();
            gvTools2.setVisibility(mTools2.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 热门分类：门店分类，答复由 HomeCategoriesCallback 解析。
     */
    private void GetCategories() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder().add("session_id", sessionId());
        Request request = new Request.Builder().url("https://api.example/app/store/categories")
                .post(builder.build())
                .build();
        // The callback parses off the UI thread and returns to applyCategories through
        // FragmentListRunnable.
        mOkHttpClient.newCall(request).enqueue(new HomeCategoriesCallback(this));
    }

    /**
     * Shows the categories meant for the home page in their sort order; array, when given, is the
     * server's list and is cached for the next start.
     */
    void applyCategories(List<HomeCategory> items, JSONArray array) {
        if (mView == null) {
            return;
        }
        ArrayList<HomeCategory> shown = new ArrayList<>();
        // Only categories marked for the home page are kept; for example, kept sorts of 3, 1 and 2
        // end up shown as 1, 2, 3.
        for (HomeCategory category : items) {
            if (category.isShowOnHome()) {
                shown.add(category);
            }
        }
        java.util.Collections.sort(shown, new java.util.Comparator<HomeCategory>() {
            @Override
            public int compare(HomeCategory a, HomeCategory b) {
                // Integer.compare avoids the overflow a subtraction could give, and
                // Collections.sort is stable, so equal sort values keep the server's order.
                return Integer.compare(a.getSort(), b.getSort());
            }
        });
        if ("6".equals(getString(R.string.download_type))) {
            ListFilters.removeFirmCategories(shown);
        }
        FragmentUtils.replaceAll(mCategories, shown);
        mCategoryAdapter.notifyDataSetChanged();
        if (array != null) {
            // The whole array is cached, hidden categories included, so the next start filters and
            // sorts it again.
            HomeConfigCache.writeCache(getContext(), "cached_store_categories", array.toString());
        }
    }

    /**
     * 推荐搜索词，显示在搜索框下。
     */
    private void GetRecommendKeywords() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder().add("session_id", sessionId());
        Request request = new Request.Builder().url("https://api.example/app/homesearch/getRecommendKeywords")
                .post(builder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure here is only logged; unlike the other loads, it shows no network
                // toast.
                Log.i("MainHomeFragment", "GetRecommendKeywords failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body() == null ? null : response.body().string();
                if (!"01".equals(resultCode(str))) {
                    return;
                }
                // Parsing happens on the network thread; only the apply step moves to the UI
                // thread.
                ArrayList items = mParser.parseList(RecommendKeyword.class, str);
                if (FragmentUtils.isAlive(MainHomeFragment.this)) {
                    requireActivity().runOnUiThread(() -> applyList(MainHomeFragment.this, items));
                }
            }
        });
    }

    /**
     * Switches the feed to type and reloads it from page 1.
     */
    void selectTab(ExposureTracker.ContentType type) {
        // The tracker is switched and reset before any view changes, so the loadFeed call below
        // reads the reset count for the new type.
        mTracker.switchTo(type);
        mTracker.reset();
        // The selected tab is drawn blue and the other two grey.
        tvTabHot.setTextColor(Color.parseColor(type == ExposureTracker.ContentType.HOT ? "#217BFB" : "#333333"));
        tvTabCatalogue.setTextColor(Color.parseColor(type == ExposureTracker.ContentType.CATALOGUE ? "#217BFB" : "#333333"));
        tvTabPopularize.setTextColor(Color.parseColor(type == ExposureTracker.ContentType.POPULARIZE ? "#217BFB" : "#333333"));
        if (type == ExposureTracker.ContentType.HOT) {
            // Each type has its own adapter and list, so swapping adapters keeps the other tabs'
            // old items until their page 1 answer clears them.
            lvFeed.setAdapter(mArticleAdapter);
        } else if (type == ExposureTracker.ContentType.CATALOGUE) {
            lvFeed.setAdapter(mCatalogueAdapter);
        } else {
            lvFeed.setAdapter(mPopularizeAdapter);
        }
        loadFeed();
    }

    /**
     * Asks for the next page of the current feed. The key ties the answer to this request: an
     * answer that arrives after a tab switch or a reload is dropped.
     */
    void loadFeed() {
        ExposureTracker.ContentType type = mTracker.current;
        // The page number comes from the tracker's count for this type; the release in applyFeed
        // decides whether that count advances.
        int page = mTracker.counts.get(type);
        long token = ++mRequestSeq;
        // The token is stored under a key built from type, page and tracker version, and the same
        // values travel in the ExposureKey to the callbacks.
        mTracker.cache.put(ExposureTracker.keyOf(type, page, mTracker.version), token);
        ExposureTracker.ExposureKey key = new ExposureTracker.ExposureKey(type, page, mTracker.version, token, true);

        FormBody.Builder builder = new FormBody.Builder()
                .add("session_id", sessionId())
                .add("currentPage", String.valueOf(page));
        String url;
        if (type == ExposureTracker.ContentType.HOT) {
            url = "https://api.example/app/article/getHotList";
        } else if (type == ExposureTracker.ContentType.CATALOGUE) {
            url = "https://api.example/app/homesearch/getRecommendCatalogue";
        } else {
            // Both markets: supply (1) and demand (2) posts.
            builder.add("type", "");
            url = "https://api.example/app/popularize/getTypeList";
        }
        mOkHttpClient = HttpClientProvider.getClient();
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("MainHomeFragment", "loadFeed failed: " + e);
                mUiUpdater.runIfAlive(MainHomeFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // A failed request still releases its key without advancing the page, so
                        // the same page can be asked for again.
                        mTracker.release(key, false);
                    }
                });
                // The network toast is shown whether or not the release above ran.
                NetworkToast.showNetworkError(MainHomeFragment.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body() == null ? null : response.body().string();
                LogUtils.log("HomeFeed", LogUtils.format(str));
                mUiUpdater.runIfAlive(MainHomeFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        applyFeed(key, str);
                    }
                });
            }
        });
    }

    void applyFeed(ExposureTracker.ExposureKey key, String json) {
        // Stale answers are dropped before anything else, so they neither change the lists nor
        // release keys.
        if (!mTracker.isValid(key)) {
            return;
        }
        String resultCode = resultCode(json);
        // A login code releases the key without advancing and sends the user to log in, as
        // GetTools does.
        if ("06".equals(resultCode) || "03".equals(resultCode)) {
            mTracker.release(key, false);
            startActivity(new Intent(requireActivity(), LoginActivity.class));
            return;
        }
        if (!"01".equals(resultCode)) {
            mTracker.release(key, false);
            return;
        }
        // Page 1 replaces the list and later pages append to it; for example, page 1 with 10
        // articles and then page 2 with 5 leaves 15 rows.
        boolean firstPage = key.index == 1;
        ArrayList items;
        if (key.type == ExposureTracker.ContentType.HOT) {
            items = mParser.parseList(HotArticle.class, json);
            if (firstPage) mArticles.clear();
            mArticles.addAll(items);
            mArticleAdapter.notifyDataSetChanged();
        } else if (key.type == ExposureTracker.ContentType.CATALOGUE) {
            items = mParser.parseList(RecommendCatalogueItem.class, json);
            if (firstPage) mCatalogues.clear();
            mCatalogues.addAll(items);
            mCatalogueAdapter.notifyDataSetChanged();
        } else {
            items = mParser.parseList(PopularizeItem.class, json);
            if (firstPage) mPopularizes.clear();
            mPopularizes.addAll(items);
            mPopularizeAdapter.notifyDataSetChanged();
        }
        // Only a page that brought items moves the count on; an empty page is asked again.
        mTracker.release(key, !items.isEmpty());
        // The empty view follows the adapter set on lvFeed, which is the current tab's. For
        // example, an empty page 2 after 10 rows keeps tvEmpty hidden but switches the button text
        // to "没有更多了".
        int shown = lvFeed.getAdapter() == null ? 0 : lvFeed.getAdapter().getCount();
        tvEmpty.setVisibility(shown == 0 ? View.VISIBLE : View.GONE);
        tvLoadMore.setText(items.isEmpty() ? "没有更多了" : "加载更多");
    }

    /**
     * Returns "" for null, empty or unreadable JSON and for a missing resultCode, so callers
     * compare codes without null checks.
     */
    static String resultCode(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString("resultCode");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 分享热门文章：先在服务端记一次分享，成功后把文章页发给微信好友（channel 0）或朋友圈（1）。
     */
    @Override
    public void onShareRequested(HotArticle article, int channel) {
        if (!HomeSettings.isLoggedIn(getContext(), true)) {
            return;
        }
        // Channel 0 maps to the chat scene; any other value maps to the timeline.
        mTargetScene = channel == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The scene is copied to a local, so this request's callback uses its own scene even if
        // another share changes mTargetScene in the meantime.
        final int scene = mTargetScene;
        // ValueBox carries the article id into both the request and the callback.
        ValueBox articleId = new ValueBox();
        articleId.value = article.getArticle_id();
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        Request request = RequestBuilderHelper.buildPostRequest(formBuilder,
                RequestBuilderHelper.addSessionAndField(formBuilder, "session_id", "article_id", articleId.value,
                        "https://app.example/app/sharearticle/add"), "POST");
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NetworkToast.showNetworkError(MainHomeFragment.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body() == null ? null : response.body().string();
                mUiUpdater.runIfAlive(MainHomeFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is sent unless the server recorded the share with "01".
                        if (!"01".equals(resultCode(str))) {
                            return;
                        }
                        // The API object is created and registered with the app ID on first use
                        // only.
                        if (api == null) {
                            api = WXAPIFactory.createWXAPI(getActivity(), null);
                            api.registerApp("YOUR_WECHAT_APP_ID");
                        }
                        WXWebpageObject webpage = new WXWebpageObject();
                        // The shared link carries the session's appuser_id and the article id.
                        webpage.webpageUrl = "https://app.example/static/app/dist/#/article?appuser_id="
                                + SessionCache.getInstance().getString("appuser_id") + "&article_id=" + articleId.value;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = article.getTitle();
                        msg.description = "点击查看内容";
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction string is made from the current time in milliseconds.
                        req.transaction = "webpage" + System.currentTimeMillis();
                        req.message = msg;
                        req.scene = scene;
                        api.sendReq(req);
                    }
                });
            }
        });
    }

    @Override
    public void hideSoftKey() {
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = requireActivity().getCurrentFocus();
        // Without a focused view there is no window token, so the keyboard is left as it is.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
