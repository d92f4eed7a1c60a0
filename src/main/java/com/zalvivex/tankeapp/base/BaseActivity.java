/*
 * Base for the app's activities: onCreate sets mOkHttpClient to the shared client before a
 * subclass's code after super.onCreate runs, and both toast methods hand off to
 * BaseApplication.showToast.
 */
package com.zalvivex.tankeapp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import app.network.HttpClientProvider;

import okhttp3.OkHttpClient;

/**
 * 所有页面的基类：提供应用共用的 OkHttpClient、提示框和收起软键盘。
 */
public class BaseActivity extends AppCompatActivity {

    /** 页面发请求用的客户端；onCreate 时由 initOkHttpClient 赋值，子类可改写它。 */
    public OkHttpClient mOkHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that overrides initOkHttpClient changes the client every request of that page
        // starts with.
        initOkHttpClient();
    }

    /** 默认使用应用唯一的 OkHttpClient。 */
    public void initOkHttpClient() {
        mOkHttpClient = HttpClientProvider.getClient();
    }

    /** 弹出提示，可在任意线程调用（网络回调里也用）。 */
    public void showToast(String message) {
        BaseApplication.showToast(message);
    }

    /** 弹出提示，可在任意线程调用（网络回调里也用）。 */
    public void showToast2(String message) {
        // Behaves exactly like showToast.
        BaseApplication.showToast(message);
    }

    /**
     * 收起当前焦点控件的软键盘；没有焦点时什么也不做。
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
