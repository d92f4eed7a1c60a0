package com.zalvivex.tankeapp.base;

import androidx.fragment.app.Fragment;

import okhttp3.OkHttpClient;

/**
 * 所有 Fragment 的基类：请求用的 OkHttpClient 字段（各 Fragment 请求前自行赋值）和提示框。
 */
public class BaseFragment extends Fragment {

    public OkHttpClient mOkHttpClient;

    /** 弹出提示，可在任意线程调用（网络回调里也用）。 */
    public void showToast(String message) {
        BaseApplication.showToast(message);
    }
}
