/*
 * A screen for writing a follow-up note on a customer. The confirm button rejects empty or blank
 * text, hides the keyboard, and posts the trimmed note with the customer id through JsonPost.
 */
package com.zalvivex.tankeapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

/**
 * 写跟进：给客户（"customer_id"）记一条跟进内容，经 editClient 的 content 字段存入客户的跟进记录。
 */
public class AddContentActivity extends BaseActivity {
    private EditText etContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_content);
        ((TextView) findViewById(R.id.tv_title)).setText("写跟进");
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed check also rejects input made only of spaces, which a plain
                // emptiness check would let through.
                if (FormFieldHelper.isTextEmpty(etContent) || etContent.getText().toString().trim().isEmpty()) {
                    showToast2("请输入跟进内容");
                    return;
                }
                hideKeyboard();
                AddContent();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    /**
     * The intent extra "customer_id" is sent under the request field name "client_id". The note is
     * trimmed again here, so the stored text matches what passed the check.
     */
    private void AddContent() {
        // The details screen reloads its follow-up list when it resumes.
        new JsonPost(this, null, null, "06").post("https://app.example/app/client/editClient",
                "client_id", getIntent().getStringExtra("customer_id"), "content", etContent.getText().toString().trim());
    }
}
