/*
 * Static steps used by screens: toggling a loading layout while fetching the shared HTTP client,
 * building a CategoryItem, and copying an Intent extra into a TextView.
 */
package com.zalvivex.tankeapp.activity;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.HttpClientProvider;
import okhttp3.OkHttpClient;

public final class ViewCategoryHelper {

    // 设置布局的可见性并创建新的客户端
    public static OkHttpClient setVisibilityAndCreateClient(RelativeLayout loadingView, int visibility) {
        // Returns the app's one client (HttpClientProvider).
        loadingView.setVisibility(visibility);
        return HttpClientProvider.getClient();
    }

    // 初始化类别项
    public static IndustrialFragment.CategoryItem createCategoryItem(IndustrialFragment.CategoryItem item, String value,
                                                  IndustrialFragment industrialFragment, String word, String selectStatus) {
        // The value goes on the caller's item, but the words and selection flag go on a new
        // CategoryItem, and only that new item is returned.
        item.setValue(value);
        // CategoryItem is an inner class, so it needs industrialFragment as its enclosing
        // instance.
        IndustrialFragment.CategoryItem selectItem = industrialFragment.new CategoryItem();
        selectItem.setWords(word);
        selectItem.setIs_select(selectStatus);
        return selectItem;
    }

    // 从 Intent 读取文本并设置
    public static void setTextFromIntent(CardPlateActivity activity, String key, TextView textView) {
        Intent intent = activity.getIntent();
        textView.setText(intent.getStringExtra(key));
    }
}
