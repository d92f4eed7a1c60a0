/*
 * Shows one clue's visit records in a list. onCreateView inflates the layout, creates an adapter
 * that binds each JSON row's "content" and "create_time", and starts one asynchronous form POST.
 * That request carries the session id and the clue id from the host activity's intent. The reply
 * is parsed on the UI thread: two codes open the login screen, any other code that is not the
 * success code shows the server's message, and success hands the JSON and the empty-state view to
 * RowsAdapter.show.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseFragment;
import com.zalvivex.tankeapp.base.SessionCache;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 访问记录：线索详情的第一页，列出这位访客（详情页收到的 "clue_id"）每一次访问的时间和看了什么。
 */
public class AccessRecordFragment extends BaseFragment {
    ListView lvRecord;
    TextView tvEmpty;
    RowsAdapter<JSONObject> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_access_record, container, false);
        lvRecord = view.findViewById(R.id.lv_record);
        tvEmpty = view.findViewById(R.id.tv_empty_record);
        mAdapter = new RowsAdapter<JSONObject>(R.layout.item_access_record) {
            @Override
            void bind(View row, JSONObject item) {
                ((TextView) row.findViewById(R.id.tv_record_content)).setText(item.optString("content"));
                ((TextView) row.findViewById(R.id.tv_record_time)).setText(item.optString("create_time"));
            }
        };
        lvRecord.setAdapter(mAdapter);
        // The request is sent each time the view is created, so a recreated view reloads the list.
        GetRecordList();
        return view;
    }

    // 加载访问记录 clue/getRecordList
    private void GetRecordList() {
        mOkHttpClient = HttpClientProvider.getClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("session_id", SessionCache.getInstance().getSessionId());
        String clueId = requireActivity().getIntent().getStringExtra("clue_id");
        // A missing extra is sent as an empty string because OkHttp's form builder does not accept
        // null values.
        formBuilder.add("clue_id", clueId == null ? "" : clueId);
        Request request = new Request.Builder().url("https://api.example/app/clue/getRecordList").post(formBuilder.build()).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, and the list keeps whatever it already shows.
                Log.i("GetRecordList", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread before the switch, which keeps
                // network I/O off the main thread.
                final String str = response.body().string();
                // The fragment may have been detached while the request ran, and without an
                // activity there is no UI thread to post to.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is checked again on the UI thread because the fragment can be
                        // removed between posting and running.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            String resultCode = jsonObject.optString("resultCode");
                            // "06" and "03" send the user to the login screen without a message;
                            // any other code except "01" shows the server's message.
                            if (resultCode.equals("06") || resultCode.equals("03")) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                return;
                            }
                            if (!resultCode.equals("01")) {
                                showToast(jsonObject.optString("message"));
                                return;
                            }
                            RowsAdapter.show(mAdapter, jsonObject, true, tvEmpty);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
