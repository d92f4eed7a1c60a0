/*
 * Sends a form POST for an activity and routes the reply back on the main thread. post builds the
 * body and enqueues this object as its own OkHttp callback. Both callbacks switch to the UI thread
 * before they hide the loading view. A reply whose resultCode is in the login-code list opens
 * LoginActivity and skips onJson; subclasses override onJson and onError to handle everything
 * else.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.LogUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面的一次表单请求：带上 session_id POST 出去，回复在主线程读成 JSON。resultCode 是 loginCodes 之一（登录失效）
 * 时打开登录页，其余交给 onJson；请求没送达或回复读不成 JSON 时调 onError。loading 不为 null 时请求期间显示它。
 * onJson 默认是提交页的做法："01" 提示 doneText（为 null 时提示回复的 message）并关闭页面，其余提示 message。
 */
class JsonPost implements Callback {
    private final BaseActivity mActivity;
    private final View mLoading;
    private final String mDoneText;
    private final List<String> mLoginCodes;

    JsonPost(BaseActivity activity, View loading, String doneText, String... loginCodes) {
        mActivity = activity;
        mLoading = loading;
        mDoneText = doneText;
        // With no login codes the list is empty, so no reply redirects to login.
        mLoginCodes = Arrays.asList(loginCodes);
    }

    /** 表单是 session_id 加上 fields（名、值交替） */
    void post(String url, String... fields) {
        FormBody.Builder form = new FormBody.Builder().add("session_id", SessionCache.getInstance().getSessionId());
        // fields must alternate name and value; an odd count reads one past the end and throws
        // ArrayIndexOutOfBoundsException before anything is sent.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The loading view is shown before the call is enqueued and hidden only in onFailure or
        // onResponse.
        showLoading(View.VISIBLE);
        mActivity.mOkHttpClient.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(this);
    }

    /** 请求没有送达或回复读不成 JSON（主线程） */
    void onError() {
        mActivity.showToast2("网络错误");
    }

    /** 读到的回复（主线程），登录失效的除外 */
    void onJson(JSONObject json, String resultCode) {
        if (resultCode.equals("01")) {
            mActivity.showToast2(mDoneText == null ? json.optString("message") : mDoneText);
            mActivity.finish();
        } else {
            mActivity.showToast2(json.optString("message"));
        }
    }

    private void showLoading(int visibility) {
        if (mLoading != null) {
            mLoading.setVisibility(visibility);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.i("netlog", e.toString());
        mActivity.runOnUiThread(() -> {
            showLoading(View.GONE);
            onError();
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, on OkHttp's thread, because network reads are not allowed on the
        // main thread; string() consumes the body, so result is the only copy.
        String result = response.body().string();
        LogUtils.log(call.request().url().encodedPath(), LogUtils.format(result));
        mActivity.runOnUiThread(() -> {
            showLoading(View.GONE);
            try {
                JSONObject json = new JSONObject(result);
                String resultCode = json.optString("resultCode");
                // A login-code reply only opens the login page; this activity stays open and
                // onJson is not called.
                if (mLoginCodes.contains(resultCode)) {
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    onJson(json, resultCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onError();
            }
        });
    }
}
