/*
 * Drives an HTML editing page inside a WebView by sending it commands, and keeps a Java-side copy
 * of its HTML. Commands issued before the page finishes loading are queued and then run in order.
 * The page reports each change through the REBridge interface, and that report is posted to the UI
 * thread before the stored contents and the listener are updated.
 */
package com.zalvivex.tankeapp.richtext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑器：WebView 加载 assets/editor.html，格式命令以 "javascript:RE.xxx();" 形式交给页面中的
 * RE 对象执行。页面每次内容变化都把 HTML 回传，getHtml() 返回最后一次的内容。
 */
public class RichEditor extends WebView {

    private static final String EDITOR_URL = "file:///android_asset/editor.html";

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /**
     * Stays "" until setHtml is called or the page reports a change; getHtml returns it directly
     * and never queries the page.
     */
    private String mContents = "";
    /**
     * Only the editor page's own finish counts as ready. Finishing any other URL sets this back to
     * false, so later commands queue again.
     */
    private boolean isReady = false;
    /** 页面加载完之前收到的命令，加载完后按顺序执行 */
    private final List<String> mPending = new ArrayList<>();
    private OnTextChangeListener mTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "REBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                isReady = EDITOR_URL.equals(url);
                if (isReady) {
                    // The queue is copied and cleared before replay. Because isReady is already
                    // true, each command runs at once instead of being queued again.
                    List<String> pending = new ArrayList<>(mPending);
                    mPending.clear();
                    for (String trigger : pending) {
                        execJavascript(trigger);
                    }
                }
            }
        });
        loadUrl(EDITOR_URL);
    }

    /** 页面回传内容变化 */
    private final class Bridge {
        @JavascriptInterface
        public void onChange(final String html) {
            // JavascriptInterface methods are called on a WebView background thread, so the update
            // is posted to keep mContents and the listener on the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    mContents = html == null ? "" : html;
                    if (mTextChangeListener != null) {
                        mTextChangeListener.onTextChange(mContents);
                    }
                }
            });
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setHtml(String contents) {
        if (contents == null) {
            contents = "";
        }
        // The copy is updated before the script runs, so getHtml returns the new text even while
        // the command is still queued.
        mContents = contents;
        try {
            // URL-encoding the text removes quotes and line breaks, so the HTML cannot end the
            // single-quoted JavaScript string early.
            execJavascript("javascript:RE.setHtml('" + URLEncoder.encode(contents, "UTF-8") + "');");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 总是可用
        }
    }

    public String getHtml() {
        return mContents;
    }

    public void setEditorFontSize(int px) {
        execJavascript("javascript:RE.setBaseFontSize('" + px + "px');");
    }

    public void setEditorFontColor(int color) {
        execJavascript("javascript:RE.setBaseTextColor('" + cssColor(color) + "');");
    }

    public void setEditorBackgroundColor(int color) {
        // Sets only the WebView's own background and sends no command to the page.
        setBackgroundColor(color);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Applies the padding both to the view and inside the page as CSS pixel values.
        execJavascript("javascript:RE.setPadding('" + left + "px', '" + top + "px', '" + right + "px', '" + bottom + "px');");
    }

    public void setPlaceholder(String placeholder) {
        execJavascript("javascript:RE.setPlaceholder('" + placeholder.replace("'", "\\'") + "');");
    }

    public void setInputEnabled(Boolean inputEnabled) {
        // The Boolean is written into the script as true or false; a null value becomes the
        // literal null.
        execJavascript("javascript:RE.setInputEnabled(" + inputEnabled + ");");
    }

    /** 选中文字（或之后输入的文字）的颜色 */
    public void setTextColor(int color) {
        // prepareInsert is queued first, so it always runs before setTextColor, whether the page
        // is ready now or the queue is replayed later.
        execJavascript("javascript:RE.prepareInsert();");
        execJavascript("javascript:RE.setTextColor('" + cssColor(color) + "');");
    }

    /** 执行一条 "javascript:RE.xxx();" 命令；页面未加载完时先排队 */
    public void execJavascript(String trigger) {
        if (!isReady) {
            mPending.add(trigger);
            return;
        }
        // evaluateJavascript takes bare script, so the "javascript:" prefix kept for queued
        // commands is removed here.
        String script = trigger.startsWith("javascript:") ? trigger.substring("javascript:".length()) : trigger;
        evaluateJavascript(script, null);
    }

    private static String cssColor(int color) {
        // The mask drops the alpha byte, so 0x80336699 becomes "#336699" and any transparency is
        // lost.
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
