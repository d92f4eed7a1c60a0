/*
 * Shows four grids of tool tiles built from a server tool list, and opens the screen a tile stands
 * for when it is tapped. onCreateView creates the empty lists and paints at once from
 * HomeConfigCache. onResume repaints from that cache and calls GetDatas, which posts to the
 * server, stores a good reply under the same "home_tool_page" key, re-renders through
 * applyToolPage, then chains GetNewCount to set an unread count on one tile. applyToolPage parses
 * the JSON with toolparserResponse, filters the first four categories by the review flag and the
 * download_type string, copies them into itemList1 to itemList4 and rebinds the adapters through
 * initDatas. Taps go through jumpToFun, which checks login, asks for location or storage
 * permission where a tool needs it, and reports each launch that falls through its dispatch.
 */
package com.zalvivex.tankeapp.activity;

import app.adapter.HomeToolAdapter;

import app.dialog.PermissionUtils2;

import app.home.FragmentUtils;
import app.home.HomeConfigCache;
import app.home.HomeSettings;
import app.home.ListFilters;
import app.home.NetworkToast;
import app.home.ToolGroupRenderState;

import app.network.HttpClientProvider;
import prefs.PreferenceStore;
import text.StringUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.model.home.tool.HomeToolItem;
import com.zalvivex.tankeapp.utils.HuaweiReviewHelper;
import com.zalvivex.tankeapp.utils.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTowFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The four grids show the four tool categories in order. applyToolPage treats a null first
     * grid as a view not yet built and returns without rendering.
     */
    private com.zalvivex.tankeapp.widget.GridViewNoScroll mGridViewNoScroll1, mGridViewNoScroll2, mGridViewNoScroll3, mGridViewNoScroll4;
    /**
     * Backing lists for the four grids, created empty in onCreateView and refilled by
     * applyToolPage without reassigning the fields. The click listeners and GetNewCount read these
     * fields directly, so a tap at position i reads itemListN.get(i) of the matching list.
     */
    List<com.zalvivex.tankeapp.model.home.tool.HomeToolItem> itemList1, itemList2, itemList3, itemList4;
    /**
     * Adapters are recreated on every initDatas call, and the first one again when GetNewCount
     * sets the unread count.
     */
    HomeToolAdapter mainHomeAdapter1, mainHomeAdapter2, mainHomeAdapter3, mainHomeAdapter4;
    /**
     * Shared UI helper: network callbacks hand their view work to runIfAlive, and applyToolPage
     * uses replaceAll to refill the lists.
     */
    private final FragmentUtils homeUiUpdater = new FragmentUtils();
    /**
     * Holds the payload and review flag of the last full render, plus whether one happened.
     * applyToolPage asks needsRender before doing any work and writes all three fields after a
     * full render; onCreateView clears them.
     */
    private final ToolGroupRenderState toolRenderState = new ToolGroupRenderState();
    /**
     * Added in onStart and removed in onStop. When the review status changes it repaints from the
     * cache, so the review-dependent filter in applyToolPage runs again with the new flag, and
     * needsRender sees the changed flag even when the payload is the same.
     */
    private final HuaweiReviewHelper.ReviewStatusListener reviewStatusListener = new HuaweiReviewHelper.ReviewStatusListener() {
        @Override
        public void onHuaweiReviewStatusChanged(String status) {
            homeUiUpdater.runIfAlive(MainTowFragment.this, MainTowFragment.this::renderToolPageFromCacheOrSeed);
        }
    };

    /**
     * Fetches the tool list with a form POST carrying the session id and app_type. On a reply with
     * resultCode "01" it stores the reply in HomeConfigCache, re-renders if needed, then asks for
     * the unread count. A reply that can't be rendered and carries code "06" or "03" opens
     * LoginActivity; any other failure shows the network error toast. onResume calls it after the
     * cached render, so the grids show cached content while this request runs.
     */
    private void GetDatas() {
        // The client goes into mOkHttpClient, which GetNewCount and getBusinessCardData also
        // assign before making their own calls.
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        // The session id is read from the SessionCache singleton at call time, so each onResume
        // sends the current one.
        builder.add("session_id", com.zalvivex.tankeapp.base.SessionCache.getInstance().getSessionId())
                .add("app_type", "2");
        Request request = new Request.Builder().url("https://api.service.example/app/sectorization/getFunctionList")
                .post(builder.build())
                .build();
        Call call = mOkHttpClient.newCall(request);
        // OkHttp's enqueue runs the call in the background and invokes these callbacks on a worker
        // thread, which is why the response handling below hands its view work to runIfAlive.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures only log and toast. The grids keep whatever the cache render
                // put there.
                Log.i("MainTowFragment", "GetDatas failed: " + e);
                NetworkToast.showNetworkError(MainTowFragment.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取到json串数据
                String str = response.body() == null ? null : response.body().string();
                // The body text may be null when the response had no body; both checks below treat
                // null or empty text as a failure.
                LogUtils.log("GetFirmAll",  LogUtils.format(str));
                // Both flags are worked out on the callback thread, so the UI block only branches
                // on them. Example: HTTP 200 with {"resultCode":"03"} gives renderable false and
                // needRelogin true, which opens LoginActivity. HTTP 500 with the same body also
                // gives needRelogin true, because isReloginCode reads only the text and not the
                // status.
                boolean renderable = isRenderableToolPageResponse(response, str);
                boolean needRelogin = !renderable && isReloginCode(str);
                homeUiUpdater.runIfAlive(MainTowFragment.this, () -> {
                    if (needRelogin) {
                        startActivity(new Intent(requireActivity(), LoginActivity.class));
                    } else if (!renderable) {
                        NetworkToast.showNetworkError(MainTowFragment.this);
                    } else {
                        // Writes the fresh reply under "home_tool_page", the key that
                        // renderToolPageFromCacheOrSeed reads, so the next onCreateView or
                        // onResume starts from this reply.
                        boolean updated = HomeConfigCache.writeCache(getContext(), "home_tool_page", str);
                        // Renders when writeCache returns true, or when the first list is still
                        // empty, for example because the cache read in onCreateView produced
                        // nothing. Otherwise the render already done from the cache stays on
                        // screen.
                        if (updated || itemList1 == null || itemList1.isEmpty()) {
                            applyToolPage(str);
                        }
                        // Chained here so the unread-count lookup runs after the tool lists have
                        // been filled. GetNewCount searches itemList1 and finds nothing while it
                        // is empty.
                        GetNewCount();
                    }
                });

            }
        });
    }

    /**
     * Returns true only when the text parses as a JSON object whose resultCode is "06" or "03".
     * Empty, null or malformed text gives false, and a missing key gives an empty string from
     * optString, which matches neither code.
     */
    private boolean isReloginCode(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            String resultCode = new JSONObject(json).optString("resultCode");
            return "06".equals(resultCode) || "03".equals(resultCode);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * A reply counts as renderable only when the response exists, has a 2xx status, has non-empty
     * text, parses as a JSON object and carries resultCode "01"; failing any step returns false.
     * Example: HTTP 200 with {"resultCode":"02"} is not renderable, and since "02" is not a
     * relogin code, GetDatas shows the network error toast.
     */
    private boolean isRenderableToolPageResponse(Response response, String responseText) {
        if (response == null || !response.isSuccessful() || TextUtils.isEmpty(responseText)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(responseText);
            return "01".equals(json.optString("resultCode"));
        } catch (JSONException e) {
            // Malformed text is logged as an error and counted as a failure instead of being
            // thrown to the OkHttp callback.
            android.util.Log.e("MainTowFragment", "工具页响应不是合法 JSON，按失败处理", e);
            return false;
        }
    }

    /**
     * Paints the grids from whatever HomeConfigCache.readCacheOrSeed returns for "home_tool_page",
     * giving the page content before any network reply. Called from onCreateView, from onResume
     * and from the review-status listener.
     */
    private void renderToolPageFromCacheOrSeed() {
        Context context = getContext();
        // Without an attached context the cache can't be read, so a call made after detachment
        // does nothing.
        if (context == null) {
            return;
        }
        String cached = HomeConfigCache.readCacheOrSeed(context, "home_tool_page");
        // Empty or null text is skipped, so applyToolPage is never asked to parse nothing.
        if (!TextUtils.isEmpty(cached)) {
            applyToolPage(cached);
        }
    }

    /**
     * Turns one tool-list JSON reply into the four grids. It parses the reply, keeps the first
     * four categories, copies and filters them, writes them into itemList1 to itemList4 and
     * rebinds the adapters. It returns early, leaving the grids untouched, when the view isn't
     * built, when needsRender reports nothing to do for this payload and flag, or when fewer than
     * four categories parse.
     */
    private void applyToolPage(String json) {
        // onCreateView creates the lists and the grids before its own first call here. Any call
        // before that point, or with a null first grid, is ignored.
        if (itemList1 == null || mGridViewNoScroll1 == null) {
            return;
        }
        // This flag feeds both needsRender and the filter below, so a change in review state
        // counts as something to render even when the payload is the same.
        boolean reviewing = HuaweiReviewHelper.isReviewAllowed(getContext());
        if (!toolRenderState.needsRender(json, reviewing)) {
            return;
        }

        // toolparserResponse turns parse failures into a short or empty list rather than throwing,
        // so the size check below covers them too.
        List<ToolCategory> toolCategoryList = toolparserResponse(json);
        // Example: a data array of five categories passes, and only the first four are used. A
        // data array of three returns here and leaves the previous lists in place.
        if (toolCategoryList == null || toolCategoryList.size() < 4) {
            return;
        }
        List<List<HomeToolItem>> toolGroupsUnfiltered = new ArrayList<>();
        // Categories map to grids by position: index 0 fills itemList1, index 1 fills itemList2,
        // and so on.
        for (int i = 0; i < 4; i++) {
            toolGroupsUnfiltered.add(toolCategoryList.get(i).getList());
        }
        // download_type is a string resource, so its value is fixed for each build and chooses
        // which of the filters below run.
        String downloadType = getString(R.string.download_type);
        List<List<HomeToolItem>> toolGroups = new ArrayList<>();
        // Each group is copied, and a category with no list becomes an empty list. The removals
        // below therefore never change the lists held by the parsed ToolCategory objects and never
        // meet null.
        for (List<HomeToolItem> group : toolGroupsUnfiltered) {
            toolGroups.add(group == null ? new ArrayList<HomeToolItem>() : new ArrayList<>(group));
        }

        for (List<HomeToolItem> group : toolGroups) {
            // removeBlockedLinks runs on every group before any of the removals by name.
            ListFilters.removeBlockedLinks(group);
        }
        // When isReviewAllowed reports true, the "短信群发" tile is removed from the first group only.
        // jumpToFun separately refuses that tool with a toast while the review helper reports
        // reviewing.
        if (reviewing && !toolGroups.isEmpty()) {
            HomeSettings.removeTool(toolGroups.get(0), "短信群发", false);
        }
        // With download_type "6", every group loses the items that removeFirmTools selects.
        // onCreateView also hides video_bg for the same value.
        if ("6".equals(downloadType)) {
            for (List<HomeToolItem> group : toolGroups) {
                ListFilters.removeFirmTools(group);
            }
        }
        // "更多工具" is passed to removeTool for every group in every build.
        for (List<HomeToolItem> group : toolGroups) {
            HomeSettings.removeTool(group, "更多工具", true);
        }
        // With download_type "1", each of the first four names in HomeSettings.TOOL_NAMES is
        // removed from all four groups, which makes 16 removeTool calls. TOOL_NAMES must hold at
        // least four entries for the loop to finish.
        if ("1".equals(downloadType)) {
            String[] codes = HomeSettings.TOOL_NAMES;
            for (int i = 0; i < 4; i++) {
                for (List<HomeToolItem> group : toolGroups) {
                    HomeSettings.removeTool(group, codes[i], true);
                }
            }
        }
        // With download_type "8", the "数字人" tile is removed from every group.
        if ("8".equals(downloadType)) {
            for (List<HomeToolItem> group : toolGroups) {
                HomeSettings.removeTool(group, "数字人", true);
            }
        }

        // The itemList fields keep their list objects; replaceAll gets each one together with its
        // filtered group. That is why the click listeners and GetNewCount, which read the fields,
        // see the new content.
        homeUiUpdater.replaceAll(itemList1, toolGroups.get(0));
        homeUiUpdater.replaceAll(itemList2, toolGroups.get(1));
        homeUiUpdater.replaceAll(itemList3, toolGroups.get(2));
        homeUiUpdater.replaceAll(itemList4, toolGroups.get(3));

        // The adapters are rebuilt after the lists change, so each grid redraws with its new
        // items.
        initDatas();
        // The state is recorded only after a full render. Any early return above leaves the old
        // state in place, so a later call with the same input is tried again.
        toolRenderState.payload = json;
        toolRenderState.reviewAllowed = reviewing;
        toolRenderState.rendered = true;
    }

    /**
     * Posts the session id to the clue count endpoint. On resultCode "01" it writes the returned
     * data string as the unread count of the first "客户线索" item in itemList1, then rebinds the
     * first grid. GetDatas calls it after a renderable reply. Other result codes and transport
     * errors leave the tiles unchanged.
     */
    private void GetNewCount() {
        mOkHttpClient = HttpClientProvider.getClient();
// form 表单形式
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("session_id", com.zalvivex.tankeapp.base.SessionCache.getInstance().getSessionId());
        Request request = new Request.Builder()
                .url( "https://api.service.example/app/clue/getNewCount")
                .post(formBody.build())
                .build();
        // 打印请求参数，session_id 以 *** 代替
        if ("POST".equals(request.method())) {
            // Builds a log of the form fields with the session id masked. Example: the single
            // field session_id=abc gives "session_id = ***\n", and deleting the last character
            // leaves "session_id = ***".
            StringBuilder sb = new StringBuilder();
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    // Only the value is masked. The name is compared in its encoded form, which
                    // for "session_id" is the same as the plain name.
                    String value = "session_id".equals(body.encodedName(i)) ? "***" : body.encodedValue(i);
                    sb.append(body.encodedName(i) + " = " + value + "\n");
                }
                // Drops the trailing newline after the last field. The body holds the session_id
                // field added above, so there is always a character to delete.
                sb.delete(sb.length() - 1, sb.length());
                try {
                    // FormBody form-encodes the values, so they are decoded as UTF-8 before
                    // logging so that they read as they were entered.
                    Log.v("打印请求参数", "|\nRequestParams:{\n" + URLDecoder.decode(sb.toString(), "UTF-8") + "\n}");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Transport failures are only logged; the unread count stays as it was.
                Log.i("alex", e.toString());
                homeUiUpdater.runIfAlive(MainTowFragment.this, () -> {

                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();

                try {
                    // Parsing happens on the callback thread. A malformed body is caught by the
                    // outer catch, and nothing is scheduled.
                    JSONObject json = new JSONObject(mMessage);
                    // The parsed object is captured by the block and read only when runIfAlive
                    // lets the block run.
                    homeUiUpdater.runIfAlive(MainTowFragment.this, () -> {
                        try {
                            // getString throws JSONException when resultCode or data is missing.
                            // The inner catch swallows it and leaves the tiles unchanged.
                            if (json.getString("resultCode").equals("01")) {
                                String Newcount = json.getString("data");
                                // Matches on the displayed name, not mark_name, and stops at the
                                // first match. Only the first group is searched.
                                for (int i = 0; i < itemList1.size(); i++) {
                                    HomeToolItem item = itemList1.get(i);
                                    if (item.getName().equals("客户线索")) {
                                        item.setUnreadCount(Newcount);
                                        // A new adapter is set on the first grid so that it
                                        // redraws with the count; the other three grids are
                                        // untouched.
                                        mainHomeAdapter1 = new HomeToolAdapter(getContext(), itemList1);
                                        mGridViewNoScroll1.setAdapter(mainHomeAdapter1);
                                        break;
                                    }
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Handles the only click this fragment registers on itself, the d_fanhui view wired in
     * onCreateView.
     */
    @Override
    @SuppressLint({"WrongConstant", "NonConstantResourceId"})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.d_fanhui:
                // Sends a broadcast with the action "FINISH" through the host activity instead of
                // closing anything here.
                requireActivity().sendBroadcast(new Intent("FINISH"));
                break;
        }

    }

    /**
     * Root view inflated in onCreateView. The broadcast receiver and the permission callbacks look
     * up child views in it.
     */
    View view2;
    /**
     * Registered in onCreateView and unregistered in onDestroy. On the "VISIBLE" action it hides
     * d_fanhui; any other action falls through the switch and does nothing.
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "VISIBLE":
                    view2.findViewById(R.id.d_fanhui).setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Inflates the layout, registers the "VISIBLE" receiver, binds the four grids, creates the
     * empty lists, clears the render state and renders from the cache, in that order. The order
     * matters because applyToolPage returns early unless both the lists and the first grid exist.
     */
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view2 = inflater.inflate(R.layout.fragment_maintwo, null);
        //创建IntentFilter对象
        IntentFilter filter = new IntentFilter("VISIBLE");
        //注册广播接收者
        requireActivity().registerReceiver(receiver1, filter);
        mGridViewNoScroll1 = view2.findViewById(R.id.gv_GridView1);
        mGridViewNoScroll2 = view2.findViewById(R.id.gv_GridView2);
        mGridViewNoScroll3 = view2.findViewById(R.id.gv_GridView3);
        mGridViewNoScroll4 = view2.findViewById(R.id.gv_GridView4);
        // Reads the same download_type resource as applyToolPage. The value "6" hides video_bg
        // here and also removes tools there.
        String downloadType = getString(R.string.download_type);
        if (downloadType.equals("6")) {
            view2.findViewById(R.id.video_bg).setVisibility(View.GONE);
        }
        // Fresh lists are created for each new view. applyToolPage fills them through replaceAll,
        // so they must exist before the first render below.
        itemList1 = new ArrayList<>();
        itemList2 = new ArrayList<>();
        itemList3 = new ArrayList<>();
        itemList4 = new ArrayList<>();
        // Cleared so that needsRender does not match a payload rendered into an earlier view and
        // skip filling these new empty lists.
        toolRenderState.payload = null;
        toolRenderState.reviewAllowed = false;
        toolRenderState.rendered = false;
        // The fragment itself handles this click in onClick.
        view2.findViewById(R.id.d_fanhui).setOnClickListener(this);
        // Paints cached or seeded content before any network reply. onResume then repeats the
        // cache render and starts GetDatas.
        renderToolPageFromCacheOrSeed();
        return view2;
    }



    /**
     * Binds a fresh HomeToolAdapter to each grid and sets click listeners that look up the tapped
     * item in the matching itemList field and pass it to jumpToFun. Runs at the end of each full
     * applyToolPage render.
     */
    private void initDatas() {
        //绑定适配器

        mainHomeAdapter1 = new HomeToolAdapter(getContext(), itemList1);
        mGridViewNoScroll1.setAdapter(mainHomeAdapter1);

        mainHomeAdapter2 = new HomeToolAdapter(getContext(), itemList2);
        mGridViewNoScroll2.setAdapter(mainHomeAdapter2);

        mainHomeAdapter3 = new HomeToolAdapter(getContext(), itemList3);
        mGridViewNoScroll3.setAdapter(mainHomeAdapter3);

        mainHomeAdapter4 = new HomeToolAdapter(getContext(), itemList4);
        mGridViewNoScroll4.setAdapter(mainHomeAdapter4);


        // The listeners read the field at click time, so a tap at position i after a later render
        // resolves against the current contents of itemList1.
        mGridViewNoScroll1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HomeToolItem item = itemList1.get(i);
                jumpToFun(item);

            }
        });

        mGridViewNoScroll2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HomeToolItem item = itemList2.get(i);
                jumpToFun(item);

            }
        });
        mGridViewNoScroll3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HomeToolItem item = itemList3.get(i);
                jumpToFun(item);
            }
        });
        mGridViewNoScroll4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HomeToolItem item = itemList4.get(i);
                jumpToFun(item);

            }
        });

    }

    private boolean hasPackage(Context context, Intent intent) {
        return context != null && intent != null
                && context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size() > 0;
    }

    /**
     * Fetches the user's card info and opens one of two card screens, titled with mark_name.
     * jumpToFun reaches it for the "我的名片" tool and passes the item's display name. Codes "06" or
     * "03" open LoginActivity. Any other code, malformed JSON or a transport error opens nothing;
     * a transport error also shows the toast.
     */
    private void getBusinessCardData(String mark_name) {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("session_id", com.zalvivex.tankeapp.base.SessionCache.getInstance().getSessionId());
        Request request = new Request.Builder()
                .url("https://api.service.example/app/cardinfo/getCardInfo")
                .post(builder.build())
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("MainTowFragment", "getBusinessCardData failed: " + e);
                NetworkToast.showNetworkError(MainTowFragment.this);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取到json串数据
                final String str = response.body().string();
                LogUtils.log("GetIndexList", LogUtils.format(str));
                // Returns before scheduling when the fragment is no longer alive; runIfAlive
                // checks again when the block runs.
                if (!homeUiUpdater.isAlive(MainTowFragment.this)) return;
                homeUiUpdater.runIfAlive(MainTowFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            if (jsonObject.optString("resultCode").equals("06")||jsonObject.optString("resultCode").equals("03")) {
                                startActivity(new Intent(requireActivity(), LoginActivity.class));
                            } else if (jsonObject.optString("resultCode").equals("01")) {
                                // The choice is a substring test on the whole raw reply. Example:
                                // {"resultCode":"01","data":{"name":"x"}} contains "name" and
                                // opens MyCardActivity, while {"resultCode":"01","data":{}} does
                                // not and opens CardInfoActivity. "name" counts anywhere in the
                                // text, as a key or as a value.
                                if (str.contains("name")) {
                                    startActivity(new Intent(requireActivity(), MyCardActivity.class)
                                            .putExtra("navigationItemtitle", mark_name));
                                } else {
                                    startActivity(new Intent(requireActivity(), CardInfoActivity.class)
                                            .putExtra("navigationItemtitle", mark_name));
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
     * Opens the screen for one tapped tool, once HomeSettings.isLoggedIn passes. Type "2" opens a
     * tutorial web view and type "1" opens link_url. Any other type dispatches on mark_name, and
     * an unmatched mark_name opens nothing. The permission branches share one flow. If the
     * permission is missing and an earlier denial was stored, the settings dialog is shown and the
     * method stops. Otherwise a banner is shown while the permission is missing, the permission is
     * requested, and the result either launches the tool and hides the banner, or stores the
     * denial, hides the banner and shows the dialog.
     */
    @SuppressLint("WrongConstant")
    void jumpToFun(HomeToolItem item) {


        if (!HomeSettings.isLoggedIn(getContext(), true)) {
            return;
        }
        // The type is checked before mark_name, so an item of type "1" or "2" opens the web view
        // even when its mark_name matches one of the named tools below.
        String mark_name = item.getMark_name();
        String name = item.getName();
        String type, link_url;
        type = item.getType();
        link_url = item.getLink_url();
        if (type.equals("2")) {//教程
            // Only the "电销外呼" tutorial passes link_url, and only when it is non-empty. Every other
            // type "2" item passes just the keywords, the title and the service-button flag.
            if (mark_name.equals("电销外呼") && !link_url.isEmpty()) {
                startActivity(new Intent(new Intent(requireActivity(), X5WebViewActivity.class)
                        .putExtra("keywords", name + "使用教程"))
                        .putExtra("navigationItemtitle", name)
                        .putExtra("show_serverBtn", "yes")
                        .putExtra("link_url", link_url));
            } else {
                startActivity(new Intent(new Intent(requireActivity(), X5WebViewActivity.class)
                        .putExtra("keywords", name + "使用教程"))
                        .putExtra("navigationItemtitle", name)
                        .putExtra("show_serverBtn", "yes"));
            }
        } else if (type.equals("1")) {//网址
            // Unlike the tutorial branch, this branch passes mark_name along with the URL and the
            // title.
            startActivity(new Intent(requireActivity(), X5WebViewActivity.class)
                    .putExtra("url", link_url)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name)
                    .putExtra("show_serverBtn", "yes"));
        } else if (mark_name.equals("地图客源")) {
            // Every location tool stores its denial under the shared permission_group.LOCATION
            // key. A denial in any one of them sends all of them straight to the settings dialog
            // for as long as the permission stays ungranted. Example: deny the prompt in one
            // location tool, then tap another, and the dialog appears without a system prompt.
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (boolean) PreferenceStore.get(false, Manifest.permission_group.LOCATION)) {
                PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                return;
            }
            // The ll_permission_location banner is shown only while the permission is missing,
            // just before the request; both callbacks hide it again.
            if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.VISIBLE);
            }
            // A new PermissionUtils is built on each tap, and its callback is set before request()
            // is called, so the result reaches this branch's own callbacks.
            com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), MapSourceActivity.class)
                            .putExtra("navigationItemtitle", name)
                            .putExtra("mark_name", mark_name)
                            .putExtra("mark_name", mark_name));
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                }

                @Override
                public void onDenied() {
                    // Storing true here is what makes the check at the top of each location branch
                    // skip the system prompt next time.
                    PreferenceStore.put(true, Manifest.permission_group.LOCATION);
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                    PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                }
            };
            permissionUtils.request();
        } else if (mark_name.equals("工商客源")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.IndustryCustActivity.class)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        } else if (mark_name.equals("短信群发")) {
            // The tool is refused with a toast while the review helper reports reviewing, even
            // when applyToolPage left its tile in place.
            if (com.zalvivex.tankeapp.utils.HuaweiReviewHelper.isHuaweiReviewing(getContext())) {
                showToast("该功能审核中，暂不可用");
                return;
            }
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.GroupMessageActivity.class));
        } else if (mark_name.equals("附近客源")) {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (boolean) PreferenceStore.get(false, Manifest.permission_group.LOCATION)) {
                PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                return;
            }
            if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.VISIBLE);
            }
            com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.NearTheSourceActivity.class)
                            .putExtra("navigationItemtitle", name)
                            .putExtra("mark_name", mark_name));
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                }

                @Override
                public void onDenied() {
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                    PreferenceStore.put(true, Manifest.permission_group.LOCATION);
                    PermissionUtils2.showPermissionDialog(requireActivity(), "位置");

                }
            };
            permissionUtils.request();
        } else if (mark_name.equals("AI扫楼")) {
            // Opens the same activity as the "工商客源" tool and is told apart by the "SL" extra;
            // "最新企业" below passes "NEW" instead.
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.IndustryCustActivity.class)
                    .putExtra( "SL","SL")
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        } else if (mark_name.equals("最新企业")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.IndustryCustActivity.class)
                    .putExtra( "NEW","NEW")
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        } else if (mark_name.equals("短视频爆粉")) {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (boolean) PreferenceStore.get(false, Manifest.permission_group.LOCATION)) {
                PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                return;
            }

            if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.VISIBLE);
            }
            com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    // Both short-video tools open ShortVideoCraze2Activity. This one passes type
                    // "1", and "短视频客源" passes "0".
                    startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.ShortVideoCraze2Activity.class)
                            .putExtra("navigationItemtitle", name)
                            .putExtra("mark_name", mark_name)
                            .putExtra("type", "1"));
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                }

                @Override
                public void onDenied() {
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                    PreferenceStore.put(true, Manifest.permission_group.LOCATION);
                    PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                }
            };
            permissionUtils.request();
        } else if (mark_name.equals("短视频客源")) {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (boolean) PreferenceStore.get(false, Manifest.permission_group.LOCATION)) {
                PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                return;
            }

            if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.VISIBLE);
            }
            com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.ShortVideoCraze2Activity.class)
                            .putExtra("navigationItemtitle", name)
                            .putExtra("mark_name", mark_name)
                            .putExtra("type", "0"));
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                }

                @Override
                public void onDenied() {
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                    PreferenceStore.put(true, Manifest.permission_group.LOCATION);
                    PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                }
            };
            permissionUtils.request();
        } else if (mark_name.equals("美团商家")) {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (boolean) PreferenceStore.get(false, Manifest.permission_group.LOCATION)) {
                PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                return;
            }

            if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.VISIBLE);
            }
            com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.Meituan2Activity.class)
                            .putExtra("navigationItemtitle", name)
                            .putExtra("mark_name", mark_name));
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                }

                @Override
                public void onDenied() {
                    PreferenceStore.put(true, Manifest.permission_group.LOCATION);
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                    PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                }
            };
            permissionUtils.request();
        } else if (mark_name.equals("全网客源")) {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (boolean) PreferenceStore.get(false, Manifest.permission_group.LOCATION)) {
                PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                return;
            }

            if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.VISIBLE);
            }
            com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), ChatGptActivity.class)
                            .putExtra("navigationItemtitle", name)
                            .putExtra("mark_name", mark_name));
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                }

                @Override
                public void onDenied() {
                    PreferenceStore.put(true, Manifest.permission_group.LOCATION);
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                    PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                }
            };
            permissionUtils.request();
        } else if (mark_name.equals("朋友圈文案")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.FriendCircleActivity.class)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        } else if (mark_name.equals("行业客源")) {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (boolean) PreferenceStore.get(false, Manifest.permission_group.LOCATION)) {
                PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                return;
            }

            if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.VISIBLE);
            }
            com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.IndustrySource2Activity.class)
                            .putExtra("navigationItemtitle", name)
                            .putExtra("mark_name", mark_name));
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                }

                @Override
                public void onDenied() {
                    PreferenceStore.put(true, Manifest.permission_group.LOCATION);
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                    PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                }
            };
            permissionUtils.request();
        } else if (mark_name.equals("图片素材")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.PictureMaterialActivity.class)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));


        } else if (mark_name.equals("资料文件")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.DataBankActivity.class)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name)
                    .putExtra("link", item.getLink_url()));


        } else if (mark_name.equals("CRM")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.CustomCRMActivity.class)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        } else if (mark_name.equals("客户线索")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.CluesActivity.class)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        } else if (mark_name.equals("我的名片")) {
            // The card tool opens nothing directly; getBusinessCardData picks the screen once its
            // request returns.
            getBusinessCardData(name);
        } else if (mark_name.equals("数据导入")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.DataImportActivity.class)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name)
                    .putExtra("link", item.getLink_url()));
        } else if (mark_name.equals("楼盘拓客")) {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (boolean) PreferenceStore.get(false, Manifest.permission_group.LOCATION)) {
                PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                return;
            }

            if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.VISIBLE);
            }
            com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.BuildingSourceActivity.class)
                            .putExtra("navigationItemtitle", name)
                            .putExtra("mark_name", mark_name));
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                }

                @Override
                public void onDenied() {
                    PreferenceStore.put(true, Manifest.permission_group.LOCATION);
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                    PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                }
            };
            permissionUtils.request();
        } else if (mark_name.equals("压缩视频")) {
            // From API 33 (TIRAMISU) the storage tools ask for READ_MEDIA_IMAGES and this one, whose
            // picker lists the videos, for READ_MEDIA_VIDEO. Older releases
            // ask for WRITE_EXTERNAL_STORAGE. Each permission keeps its own denial flag under its
            // own name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED &&
                        (boolean) PreferenceStore.get(false, Manifest.permission.READ_MEDIA_VIDEO)) {
                    PermissionUtils2.showPermissionDialog(requireActivity(), "手机存储");
                    return;
                }

                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.VISIBLE);
                }
                com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.READ_MEDIA_VIDEO});
                permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.VideoCompressActivity.class)
                                .putExtra("navigationItemtitle", name)
                                .putExtra("mark_name", mark_name));
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);

                    }

                    @Override
                    public void onDenied() {
                        PreferenceStore.put(true, Manifest.permission.READ_MEDIA_VIDEO);
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(requireActivity(), "手机存储");
                    }
                };
                permissionUtils.request();
            } else {
                // Below API 33, this tool and the three image tools all share the
                // WRITE_EXTERNAL_STORAGE flag, so a denial in any one of them sends all of them to
                // the dialog.
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        (boolean) PreferenceStore.get(false, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils2.showPermissionDialog(requireActivity(), "手机存储");
                    return;
                }


                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.VISIBLE);
                }
                com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.VideoCompressActivity.class)
                                .putExtra("navigationItemtitle", name)
                                .putExtra("mark_name", mark_name));
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);

                    }

                    @Override
                    public void onDenied() {
                        PreferenceStore.put(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(requireActivity(), "手机存储");
                    }
                };
                permissionUtils.request();
            }
        } else if (mark_name.equals("常用话术")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.WordsArtActivity.class)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        } else if (mark_name.equals("敏感词检测")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.SensitiveWordsActivity.class)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        } else if (mark_name.equals("视频文案记录")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.VideoRecordActivity.class)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        } else if (mark_name.equals("手持弹幕")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.BulletChatActivity.class));
        } else if (mark_name.equals("不折叠发圈")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.MomentActivity.class)
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        } else if (mark_name.equals("视频转文案")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above, "视频转文案", "图片转文案" and "营业执照水印" share the READ_MEDIA_IMAGES
                // flag, so a denial in one sends all three straight to the settings dialog.
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                        (boolean) PreferenceStore.get(false, Manifest.permission.READ_MEDIA_IMAGES)) {
                    PermissionUtils2.showPermissionDialog(requireActivity(), "手机存储");
                    return;
                }

                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.VISIBLE);
                }
                com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.READ_MEDIA_IMAGES});
                permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.VideoTransferActivity.class)
                                .putExtra("navigationItemtitle", name)
                                .putExtra("mark_name", mark_name));
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);

                    }

                    @Override
                    public void onDenied() {
                        PreferenceStore.put(true, Manifest.permission.READ_MEDIA_IMAGES);
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(requireActivity(), "手机存储");
                    }
                };
                permissionUtils.request();
            } else {
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        (boolean) PreferenceStore.get(false, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils2.showPermissionDialog(requireActivity(), "手机存储");
                    return;
                }


                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.VISIBLE);
                }
                com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.VideoTransferActivity.class)
                                .putExtra("navigationItemtitle", name)
                                .putExtra("mark_name", mark_name));
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);

                    }

                    @Override
                    public void onDenied() {
                        PreferenceStore.put(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(requireActivity(), "手机存储");
                    }
                };
                permissionUtils.request();
            }
        } else if (mark_name.equals("图片转文案")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                        (boolean) PreferenceStore.get(false, Manifest.permission.READ_MEDIA_IMAGES)) {
                    // Follows the same flow as the other image tools, except that the dialog names
                    // "相册" rather than "手机存储".
                    PermissionUtils2.showPermissionDialog(requireActivity(), "相册");
                    return;
                }

                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.VISIBLE);
                }
                com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.READ_MEDIA_IMAGES});
                permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.PicToWordsActivity.class)
                                .putExtra("navigationItemtitle", name)
                                .putExtra("mark_name", mark_name));
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);

                    }

                    @Override
                    public void onDenied() {
                        PreferenceStore.put(true, Manifest.permission.READ_MEDIA_IMAGES);
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(requireActivity(), "相册");
                    }
                };
                permissionUtils.request();
            } else {
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        (boolean) PreferenceStore.get(false, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils2.showPermissionDialog(requireActivity(), "相册");
                    return;
                }


                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.VISIBLE);
                }
                com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.PicToWordsActivity.class)
                                .putExtra("navigationItemtitle", name)
                                .putExtra("mark_name", mark_name));
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);

                    }

                    @Override
                    public void onDenied() {
                        PreferenceStore.put(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(requireActivity(), "相册");
                    }
                };
                permissionUtils.request();
            }
        } else if (mark_name.equals("更多工具")) {
            startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.ToolKitActivity.class));
        } else if (mark_name.equals("地图标注")) {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (boolean) PreferenceStore.get(false, Manifest.permission_group.LOCATION)) {
                PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                return;
            }

            if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.VISIBLE);
            }
            com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.MapMarkHomeActivity.class)
                            .putExtra("navigationItemtitle", name)
                            .putExtra("mark_name", mark_name));
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                }

                @Override
                public void onDenied() {
                    PreferenceStore.put(true, Manifest.permission_group.LOCATION);
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                    PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                }
            };
            permissionUtils.request();
        } else if (mark_name.equals("营业执照水印")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                        (boolean) PreferenceStore.get(false, Manifest.permission.READ_MEDIA_IMAGES)) {
                    PermissionUtils2.showPermissionDialog(requireActivity(), "相册");
                    return;
                }

                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.VISIBLE);
                }
                com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.READ_MEDIA_IMAGES});
                permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.PicAddWaterMarkActivity.class)
                                .putExtra("navigationItemtitle", name)
                                .putExtra("mark_name", mark_name));
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);
                    }

                    @Override
                    public void onDenied() {
                        PreferenceStore.put(true, Manifest.permission.READ_MEDIA_IMAGES);
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(requireActivity(), "相册");
                    }
                };
                permissionUtils.request();
            } else {
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        (boolean) PreferenceStore.get(false, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils2.showPermissionDialog(requireActivity(), "相册");
                    return;
                }


                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.VISIBLE);
                }
                com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.PicAddWaterMarkActivity.class)
                                .putExtra("navigationItemtitle", name)
                                .putExtra("mark_name", mark_name));
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);

                    }

                    @Override
                    public void onDenied() {
                        PreferenceStore.put(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        (view2.findViewById(R.id.ll_permission_storage)).setVisibility(View.GONE);
                        PermissionUtils2.showPermissionDialog(requireActivity(), "相册");
                    }
                };
                permissionUtils.request();
            }
        } else if (mark_name.equals("聊单助手")) {
            // Opens the tutorial web view with fixed keywords and no title extra, unlike the type
            // "2" path.
            startActivity(new Intent(new Intent(requireActivity(), X5WebViewActivity.class)
                    .putExtra("keywords", "聊单助手使用教程"))
                    .putExtra("show_serverBtn", "yes"));
        } else if (mark_name.equals("找老板")) {
            startActivity(new Intent(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.FindBossActivity.class))
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        } else if (mark_name.equals("找门店")) {
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    (boolean) PreferenceStore.get(false, Manifest.permission_group.LOCATION)) {
                PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                return;
            }

            if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.VISIBLE);
            }
            com.zalvivex.tankeapp.utils.PermissionUtils permissionUtils = new com.zalvivex.tankeapp.utils.PermissionUtils(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            permissionUtils.callback = new com.zalvivex.tankeapp.utils.PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                    startActivity((new Intent(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.MapStoresActivity.class)))
                            .putExtra("navigationItemtitle", name)
                            .putExtra("mark_name", mark_name));
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                }

                @Override
                public void onDenied() {
                    PreferenceStore.put(true, Manifest.permission_group.LOCATION);
                    (view2.findViewById(R.id.ll_permission_location)).setVisibility(View.GONE);
                    PermissionUtils2.showPermissionDialog(requireActivity(), "位置");
                }
            };
            permissionUtils.request();
        } else if (mark_name.equals("智能外呼")) {
            // Opens the case list with "案例" added to the title and an empty id extra, and passes
            // no mark_name.
            startActivity((new Intent(new Intent(requireActivity(), com.zalvivex.tankeapp.activity.RobotCaseListActivity.class)))
                    .putExtra("navigationItemtitle", name + "案例").putExtra("id", ""));
        } else if (mark_name.equals("数字人")) {
            startActivity((new Intent(requireActivity(), com.zalvivex.tankeapp.activity.DigitalHumanHomeActivity.class))
                    .putExtra("navigationItemtitle", name)
                    .putExtra("mark_name", mark_name));
        }
        // Runs for every tap that falls through the dispatch, including unmatched mark_names and
        // permission requests still waiting for an answer. Taps that return early, such as a
        // failed login check, a settings dialog shown, or a tool refused during review, are not
        // reported.
        com.zalvivex.tankeapp.utils.UserLogReporter.reportUserLog(name, item.getSign(), "2");

    }

    /**
     * Each resume repaints from the cache first and then refreshes from the server. applyToolPage
     * returns early when needsRender finds nothing new.
     */
    @Override
    public void onResume() {
        super.onResume();
        renderToolPageFromCacheOrSeed();
        GetDatas();
    }

    /**
     * The listener is attached only between onStart and onStop. A review change that happens while
     * the fragment is stopped is picked up by the cache render in onResume, since applyToolPage
     * reads the current flag.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (reviewStatusListener != null) {
            HuaweiReviewHelper.listeners.add(reviewStatusListener);
        }
    }

    @Override
    public void onStop() {
        // Removed before super.onStop, mirroring the add after super.onStart.
        if (reviewStatusListener != null) {
            HuaweiReviewHelper.listeners.remove(reviewStatusListener);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView on the same host activity.
        requireActivity().unregisterReceiver(receiver1);
    }

    /**
     * Gson target for one entry of the reply's data array: a class_name and a list of tool items.
     * applyToolPage reads only the list.
     */
    public class ToolCategory implements Serializable {
        @com.google.gson.annotations.SerializedName("class_name")
        private String class_name;//分类名

        public String getClass_name() {
            return class_name;
        }

        public List<HomeToolItem> getList() {
            return list;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setList(List<HomeToolItem> list) {
            this.list = list;
        }

        @com.google.gson.annotations.SerializedName(value = "list")
        private List<HomeToolItem> list;

    }

    /**
     * Parses the reply's data array into ToolCategory objects with Gson. Empty text, a missing
     * data key or an empty array gives an empty list. An exception partway through stops parsing
     * and returns the categories read so far. Example: if the third element of data is not an
     * object, optJSONObject returns null and toString throws, so two categories come back, and
     * applyToolPage rejects them as fewer than four.
     */
    public List<ToolCategory> toolparserResponse(String jsonStr) {
        List<ToolCategory> toolCategories = new ArrayList<>();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (StringUtils.isEmpty(jsonStr))
            return toolCategories;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                return toolCategories;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                // Each element is turned back into text and handed to Gson, which fills class_name
                // and list by their SerializedName keys.
                ToolCategory toolCategory = gson.fromJson(item.toString(), ToolCategory.class);
                toolCategories.add(toolCategory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toolCategories;
    }

    /**
     * Public no-argument constructor, which the platform needs in order to recreate the fragment.
     */
    public MainTowFragment() {
    }
}
