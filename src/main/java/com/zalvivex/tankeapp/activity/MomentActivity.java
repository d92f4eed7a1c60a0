/*
 * Copies the typed text to the clipboard after unfold has put an invisible zero-width space after
 * each line break, so the pasted post is shown in full rather than folded.
 */
package com.zalvivex.tankeapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

/**
 * 不折叠发圈：把输入的文案转换后复制到剪贴板，粘贴到微信朋友圈发布时整段显示，不被折叠成“全文”。
 */
public class MomentActivity extends BaseActivity {
    TextView title_lb;
    EditText etContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment);
        title_lb = findViewById(R.id.title_lb);
        title_lb.setText(getIntent().getStringExtra("navigationItemtitle"));
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_copy).setOnClickListener(v -> copy());
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    private void copy() {
        String content = etContent.getText().toString();
        // Whitespace-only input is rejected, but the text that is copied keeps its original
        // spacing.
        if (content.trim().isEmpty()) {
            showToast2("请输入内容");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The label "moment" is only the clip's description; the pasted value is the unfolded
        // text.
        clipboard.setPrimaryClip(ClipData.newPlainText("moment", unfold(content)));
        showToast2("已复制，去朋友圈粘贴发布吧");
    }

    /**
     * 朋友圈按行数和字数折叠长文案。这里在每个换行符后面加一个零宽空格（\u200B）：看不见，
     * 但每一行都被当成短行，整段文案就不会被折叠成“全文”。例如 "a\nb" 变成 "a\n\u200Bb"。
     */
    static String unfold(String content) {
        // Text without line breaks comes back unchanged; for "\r\n" the space goes after the "\n".
        return content.replace("\n", "\n\u200B");
    }
}
