/*
 * Static helpers for form screens: an empty check on an EditText and a step that adds the cached
 * session id to a form builder.
 */
package com.zalvivex.tankeapp.activity;

import android.widget.EditText;

import com.zalvivex.tankeapp.base.SessionCache;

import okhttp3.FormBody;

public final class FormFieldHelper {

    // 检查 EditText 是否为空
    public static boolean isTextEmpty(EditText editText) {
        // A field holding only spaces does not count as empty.
        return editText.getText().toString().isEmpty();
    }

    // 添加当前会话 ID 到表单构建器中
    public static StringBuilder addSessionToken(FormBody.Builder formBuilder, String field) {
        formBuilder.add(field, SessionCache.getInstance().getSessionId());
        return new StringBuilder();
    }
}
