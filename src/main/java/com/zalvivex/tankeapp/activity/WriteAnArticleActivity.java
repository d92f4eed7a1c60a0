/*
 * Runs the article editor: a title field, a rich-text HTML editor, a formatting toolbar and a
 * text-colour panel that slides open and closed. Each toolbar tap flips a local icon flag and
 * sends one JavaScript command to the editor. An image goes from the document picker to a cache
 * copy, a decoded Bitmap, a compressed JPEG in app storage and an upload on a worker thread; the
 * returned URL is inserted into the editor, and one second later every img tag is re-sized. The
 * next-step button passes title, HTML and optional cover, source and id extras to
 * WriteAnArticle2Activity, and a "WriteAnArticle2" broadcast closes this screen.
 */
package com.zalvivex.tankeapp.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.richtext.ColorPickerView;
import com.zalvivex.tankeapp.richtext.RichEditor;
import com.zalvivex.tankeapp.utils.MediaFiles;
import com.zalvivex.tankeapp.utils.OcrUploadClient;
import com.zalvivex.tankeapp.utils.StatusBarUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import loading.LoadingDrawable;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteAnArticleActivity extends BaseActivity implements View.OnClickListener {
    private RichEditor mEditor;
    EditText et_title;
    RelativeLayout ll_loadingView;
    private TextView mPreView;
    private TextView mImage;
    private TextView mTextColor;
    private ImageView mBold;
    private ImageView mListOL;
    private ImageView mListUL;
    private ImageView mLean;
    private ImageView mItalic;
    private ImageView mAlignLeft;
    private ImageView mAlignRight;
    private ImageView mAlignCenter;
    private ImageView mIndent;
    private ImageView mOutdent;
    private ImageView mSubscript;
    private ImageView mSuperscript;
    private ImageView mStrikethrough;
    private ImageView mBlockquote;
    /**
     * Each flag below is true while the highlighted icon (the drawable whose name ends in an
     * underscore) is shown on its toolbar button; it is flipped on every tap in onClick and is not
     * read back from the editor.
     */
    boolean isClickBold = false;
    private LinearLayout llColorView;
    /**
     * Natural pixel height of the colour panel, taken once in initMenu; animateOpen grows the
     * panel from 0 up to this value.
     */
    private int mFoldedViewMeasureHeight;
    /**
     * Set in onClick before an open or close animation starts and cleared in that animation's end
     * listener, so taps on the colour button are ignored while the panel is moving.
     */
    boolean isAnimating = false;
    boolean isListOl = false, isListUL = false;
    boolean isTextLean = false, isItalic = false;
    boolean isAlignLeft = false, isAlignRight = false, isAlignCenter = false;
    boolean isIndent = false, isOutdent = false;
    boolean isBlockquote = false, isStrikethrough = false;
    boolean isSuperscript = false, isSubscript = false;

    /**
     * initView must run before initClickListener and before the content extra is applied, because
     * both need mEditor and the toolbar views it looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_an_article);

        initView();
        initClickListener();

        // The receiver stays registered for the whole life of the activity and is removed in
        // onDestroy.
        IntentFilter filter = new IntentFilter("WriteAnArticle2");  //过滤的type
        registerReceiver(receiver1, filter); // 注册receiver

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        et_title = (EditText) findViewById(R.id.et_title);
        ll_loadingView = (RelativeLayout) findViewById(R.id.ll_loadingView);
        ImageView loadingView = findViewById(R.id.iv_shape_loading);
        LoadingDrawable mLoadingDrawable = new LoadingDrawable();
        loadingView.setImageDrawable(mLoadingDrawable);
        // Now start the progress
        // 现在开始旋转
        mLoadingDrawable.start();

        // Extras let the screen open with an existing title and HTML body; with no extras both
        // fields stay empty.
        if (getIntent().getStringExtra("title") != null) {
            et_title.setText(getIntent().getStringExtra("title"));
        }
        if (getIntent().getStringExtra("content") != null) {
            mEditor.setHtml(getIntent().getStringExtra("content"));
        }
    }

    /**
     * Shrinks the panel from its current height to 0, then hides it with GONE; that is the state
     * onClick checks to decide whether the next tap opens it.
     */
    private void animateClose(final LinearLayout view) {
        ValueAnimator animator = createDropAnimator(view, view.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * The panel is made VISIBLE before the animation starts so that the height changes from 0 up
     * to mFoldedViewMeasureHeight are drawn.
     */
    private void animateOpen(LinearLayout view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, mFoldedViewMeasureHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }
        });
        animator.start();
    }

    /**
     * The returned animator is not started here; the caller adds its end listener first and then
     * starts it.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the layout params, and setLayoutParams
                // makes the view lay out again at that height. For example, opening a 240 px panel
                // moves the height from 0 through the frames to 240.
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Measuring with UNSPECIFIED gives the natural height even while the panel is GONE. The result
     * is already in pixels and is used as is.
     */
    private void getViewMeasureHeight() {
        // A size of 0 has no effect with UNSPECIFIED; the child is free to take whatever width and
        // height its content needs.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llColorView.measure(width, height);
        //这就是测量出来的高度，这里没有设置伸缩比例，可根据情况直接设置或增加
        int measuredHeight = llColorView.getMeasuredHeight();
        mFoldedViewMeasureHeight = measuredHeight;
    }

    /**
     * One listener, this activity, serves every button, and onClick tells them apart by view id.
     */
    private void initClickListener() {
        mBold.setOnClickListener(this);
        mTextColor.setOnClickListener(this);
        mPreView.setOnClickListener(this);
        mImage.setOnClickListener(this);
        mListOL.setOnClickListener(this);
        mListUL.setOnClickListener(this);
        mLean.setOnClickListener(this);
        mItalic.setOnClickListener(this);
        mAlignLeft.setOnClickListener(this);
        mAlignRight.setOnClickListener(this);
        mAlignCenter.setOnClickListener(this);
        mIndent.setOnClickListener(this);
        mOutdent.setOnClickListener(this);
        mBlockquote.setOnClickListener(this);
        mStrikethrough.setOnClickListener(this);
        mSuperscript.setOnClickListener(this);
        mSubscript.setOnClickListener(this);
    }

    /**
     * Each colour change both tints the colour button and sets the editor's text colour, so the
     * button always shows the colour last picked.
     */
    private void initColorPicker() {
        ColorPickerView cpvMainColor = findViewById(R.id.cpv_main_color);
        cpvMainColor.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                mTextColor.setBackgroundColor(color);
                mEditor.setTextColor(color);
            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });
    }

    /**
     * The padding and font size are passed to the editor's own methods as plain numbers; the
     * editor starts accepting input immediately and its text-change callback takes no action.
     */
    private void initEditor() {
        mEditor = findViewById(R.id.re_main_editor);
        mEditor.setEditorFontSize(14);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setEditorBackgroundColor(Color.WHITE);
        mEditor.setPadding(15, 10, 10, 15);
        mEditor.setPlaceholder("请输入编辑内容");
        mEditor.setInputEnabled(true);//输入状态、属性开启
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
            }
        });

    }

    /**
     * The measurement at the end needs llColorView, so it has to come after the lookups.
     */
    private void initMenu() {
        mBold = findViewById(R.id.button_bold);
        mTextColor = findViewById(R.id.button_text_color);
        llColorView = findViewById(R.id.ll_main_color);
        mPreView = findViewById(R.id.tv_main_preview);
        mImage = findViewById(R.id.button_image);
        mListOL = findViewById(R.id.button_list_ol);
        mListUL = findViewById(R.id.button_list_ul);
        mLean = findViewById(R.id.button_underline);
        mItalic = findViewById(R.id.button_italic);
        mAlignLeft = findViewById(R.id.button_align_left);
        mAlignRight = findViewById(R.id.button_align_right);
        mAlignCenter = findViewById(R.id.button_align_center);
        mIndent = findViewById(R.id.button_indent);
        mOutdent = findViewById(R.id.button_outdent);
        mBlockquote = findViewById(R.id.action_blockquote);
        mStrikethrough = findViewById(R.id.action_strikethrough);
        mSuperscript = findViewById(R.id.action_superscript);
        mSubscript = findViewById(R.id.action_subscript);
        getViewMeasureHeight();
    }

    /**
     * Order matters: initColorPicker's listener writes to mTextColor and mEditor, which the first
     * two calls look up.
     */
    private void initView() {
        initEditor();
        initMenu();
        initColorPicker();
    }

    /**
     * The request code 200 is the one onActivityResult checks to handle the chosen image.
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 200);
    }

    /**
     * Every failure here hides the loading view shown in onActivityResult and asks the user to
     * pick again; only the success path leaves it visible for uploadFile2 to hide.
     */
    private void uploadImage(File selectedFile) {
        Uri uri = Uri.fromFile(selectedFile);
        Bitmap bm = null;
        // 先通过URI解析成Bitmap
        try {
            // Either exception leaves bm null, and the check below turns that into the failure
            // path.
            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (bm == null) {
            ll_loadingView.setVisibility(View.GONE);
            showToast("图片读取失败，请重新选择");
            return;
        }
        //压缩图片
        img_img = compressImage(bm);
        // compressImage returns null when the JPEG cannot be written to app storage.
        if (img_img == null) {
            ll_loadingView.setVisibility(View.GONE);
            showToast("图片读取失败，请重新选择");
            return;
        }

        // 图片上传
        new Thread(runnable2).start();
    }

    /**
     * The compressed JPEG that uploadImage writes and the worker thread's uploadFile2 then sends.
     */
    File img_img;
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Runs uploadFile2 off the main thread; all view changes that follow the upload are posted
     * back through runOnUiThread.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            uploadFile2();//具体上传代码
            Message message = new Message();
            handler2.sendMessage(message);
            Looper.myLooper().quitSafely();
            Looper.loop();
        }

    };

    /**
     * Starts empty and holds the URL from the last successful upload; the next-step button sends
     * it as cover_img when it is not empty.
     */
    String file_url = "";

    /**
     * Sends img_img, reads data.file_url from the JSON reply, inserts that URL as an image at the
     * editor's caret, and then schedules a re-size of all images. Only a JSONException is handled,
     * by hiding the loader and showing an upload-failed message.
     */
    private void uploadFile2() {
        try {
            String response = OcrUploadClient.uploadImageFile(img_img);
            JSONObject json = new JSONObject(response);
            // optString gives an empty string when data has no file_url, while a missing data
            // object throws JSONException and takes the catch branch.
            file_url = json.getJSONObject("data").optString("file_url");
            Log.v("mEditoexxer", json.toString());
            Log.v("mEditoexxer", file_url);
            // View and editor calls must happen on the main thread, so everything after the
            // network call is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_loadingView.setVisibility(View.GONE);
                    // 编辑器获取焦点
                    mEditor.requestFocus();
                    mEditor.execJavascript("javascript:RE.focus();");
                    //向富文本编辑器插入图片
                    String mSrc = file_url;
                    // Focus is requested first and prepareInsert is called before insertImage, so
                    // the image is inserted at the editor's caret.
                    mEditor.execJavascript("javascript:RE.prepareInsert();");
                    mEditor.execJavascript("javascript:RE.insertImage('" + mSrc + "', '');");

                    //富文本内容变化后重新调整网页宽度
                    final Timer timer = new Timer();
                    // The task cancels its own timer so that the timer's background thread ends
                    // after this single run.
                    final TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            String newHtml = mEditor.getHtml();
                            // Every "<img" in the HTML gets a 300px width and an auto height. For
                            // example, <img src="a.jpg"> becomes <img height="auto"; width="300px"
                            // src="a.jpg">.
                            String sizedHtml = mEditor.getHtml().replace("<img", "<img height=\"auto\"; width=\"300px\"");
                            Log.v("mEditoexxer", newHtml);
                            Log.v("mEditoexxer", sizedHtml);
                            // The TimerTask runs on the timer's thread, so setHtml is posted back
                            // to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mEditor.setHtml(sizedHtml);
                                }
                            });
                        }
                    };
                    // The task runs once after a 1000 ms delay, which gives the editor time to
                    // apply the insert before its HTML is read.
                    timer.schedule(task, 1000);

                }
            });

        } catch (JSONException e) {
            // The loader is hidden on the main thread, as in the success path, so the screen does
            // not stay blocked after a failed reply.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_loadingView.setVisibility(View.GONE);
                    showToast("图片上传失败，请重试");
                }
            });
        }


    }

    /**
     * JPEG quality starts at 100 and drops by 10 until the size, in whole KB, is 500 or less, or
     * quality reaches 0.
     * Because of integer division, 525311 bytes (513 KB less one byte) still counts as 500 and
     * passes.
     */
    public File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Tracks the current JPEG quality; the first pass below is written at full quality before
        // any reduction.
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//循环判断如果压缩后图片是否大于500kb,大于继续压缩
        // The loop runs at most ten more passes (90, 80 … 0). For example, if 100 gives 900 KB and
        // 90 gives 640 KB, the 80 pass runs next; at quality 0 the loop stops even if the result
        // is still above 500 KB.
        while (baos.toByteArray().length / 1024 > 500 && options > 0) {
            //重置baos即清空baos
            baos.reset();//每次都减少10
            options -= 10;//这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        //生成文件名
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name is a timestamp accurate to one second, so two images compressed within the same
        // second get the same path and the later one replaces the earlier file.
        Date date = new Date(System.currentTimeMillis());
        String filename = format.format(date);

        //写入应用私有目录
        File mediaFile = new File(getFilesDir().getPath(), filename + ".jpg");
        // Either write exception makes the method return null, and uploadImage treats null as a
        // read failure; the finally block closes the stream on every path.
        FileOutputStream FOS = null;
        try {
            FOS = new FileOutputStream(mediaFile);
            FOS.write(baos.toByteArray());
            FOS.flush();
            FOS.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (FOS != null) {
                try {
                    FOS.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The file lives in getFilesDir(), so it stays there after the upload.
        return mediaFile;
    }

    /**
     * Only a result with RESULT_OK for request code 200 and a non-null Uri starts the image flow;
     * every other result does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 200) {
            Uri uri = data == null ? null : data.getData();
            if (uri != null) {
                //加载进度条
                ll_loadingView.setVisibility(View.VISIBLE);
                File selectedFile = null;
                try {
                    // The picked document is first copied into a cache File because uploadImage
                    // decodes from a file Uri; an IOException from the copy hides the loader and
                    // shows the read-failure message.
                    selectedFile = MediaFiles.copyMediaToCache(this, uri);
                    uploadImage(selectedFile);
                } catch (IOException e) {
                    ll_loadingView.setVisibility(View.GONE);
                    showToast("图片读取失败，请重新选择");
                }

            }
        }
    }

    /**
     * For the toolbar toggles the editor commands are sent blindly: the icon flag flips on each
     * tap whether or not the editor's format changed.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.button_bold) {
            if (isClickBold) {
                mBold.setImageResource(R.drawable.bold);
            } else {
                mBold.setImageResource(R.drawable.bold_);
            }
            isClickBold = !isClickBold;
            mEditor.execJavascript("javascript:RE.setBold();");
        } else if (viewId == R.id.button_text_color) {
            // A tap during an animation is dropped; otherwise the flag is set here and cleared by
            // the end listener in animateOpen or animateClose.
            if (isAnimating) return;
            isAnimating = true;
            // GONE is only set at the end of animateClose, so a panel that has finished opening
            // always takes the close branch.
            if (llColorView.getVisibility() == View.GONE) {
                animateOpen(llColorView);
            } else {
                animateClose(llColorView);
            }
        } else if (viewId == R.id.button_image) {
            openImagePicker();
        } else if (viewId == R.id.button_list_ol) {
            if (isListOl) {
                mListOL.setImageResource(R.drawable.list_ol);
            } else {
                mListOL.setImageResource(R.drawable.list_ol_);
            }
            isListOl = !isListOl;
            mEditor.execJavascript("javascript:RE.setNumbers();");
        } else if (viewId == R.id.button_list_ul) {
            if (isListUL) {
                mListUL.setImageResource(R.drawable.list_ul);
            } else {
                mListUL.setImageResource(R.drawable.list_ul_);
            }
            isListUL = !isListUL;
            mEditor.execJavascript("javascript:RE.setBullets();");
        } else if (viewId == R.id.button_underline) {
            if (isTextLean) {
                mLean.setImageResource(R.drawable.underline);
            } else {
                mLean.setImageResource(R.drawable.underline_);
            }
            isTextLean = !isTextLean;
            mEditor.execJavascript("javascript:RE.setUnderline();");
        } else if (viewId == R.id.button_italic) {
            if (isItalic) {
                mItalic.setImageResource(R.drawable.lean);
            } else {
                mItalic.setImageResource(R.drawable.lean_);
            }
            isItalic = !isItalic;
            mEditor.execJavascript("javascript:RE.setItalic();");
        } else if (viewId == R.id.button_align_left) {
            if (isAlignLeft) {
                mAlignLeft.setImageResource(R.drawable.align_left);
            } else {
                mAlignLeft.setImageResource(R.drawable.align_left_);
            }
            isAlignLeft = !isAlignLeft;
            mEditor.execJavascript("javascript:RE.setJustifyLeft();");
        } else if (viewId == R.id.button_align_right) {
            if (isAlignRight) {
                mAlignRight.setImageResource(R.drawable.align_right);
            } else {
                mAlignRight.setImageResource(R.drawable.align_right_);
            }
            isAlignRight = !isAlignRight;
            mEditor.execJavascript("javascript:RE.setJustifyRight();");
        } else if (viewId == R.id.button_align_center) {
            if (isAlignCenter) {
                mAlignCenter.setImageResource(R.drawable.align_center);
            } else {
                mAlignCenter.setImageResource(R.drawable.align_center_);
            }
            isAlignCenter = !isAlignCenter;
            mEditor.execJavascript("javascript:RE.setJustifyCenter();");
        } else if (viewId == R.id.button_indent) {
            if (isIndent) {
                mIndent.setImageResource(R.drawable.indent);
            } else {
                mIndent.setImageResource(R.drawable.indent_);
            }
            isIndent = !isIndent;
            mEditor.execJavascript("javascript:RE.setIndent();");
        } else if (viewId == R.id.button_outdent) {
            if (isOutdent) {
                mOutdent.setImageResource(R.drawable.outdent);
            } else {
                mOutdent.setImageResource(R.drawable.outdent_);
            }
            isOutdent = !isOutdent;
            mEditor.execJavascript("javascript:RE.setOutdent();");
        } else if (viewId == R.id.action_blockquote) {
            if (isBlockquote) {
                mBlockquote.setImageResource(R.drawable.blockquote);
            } else {
                mBlockquote.setImageResource(R.drawable.blockquote_);
            }
            isBlockquote = !isBlockquote;
            mEditor.execJavascript("javascript:RE.setBlockquote();");
        } else if (viewId == R.id.action_strikethrough) {
            if (isStrikethrough) {
                mStrikethrough.setImageResource(R.drawable.strikethrough);
            } else {
                mStrikethrough.setImageResource(R.drawable.strikethrough_);
            }
            isStrikethrough = !isStrikethrough;
            mEditor.execJavascript("javascript:RE.setStrikeThrough();");
        } else if (viewId == R.id.action_superscript) {
            if (isSuperscript) {
                mSuperscript.setImageResource(R.drawable.superscript);
            } else {
                mSuperscript.setImageResource(R.drawable.superscript_);
            }
            isSuperscript = !isSuperscript;
            mEditor.execJavascript("javascript:RE.setSuperscript();");
        } else if (viewId == R.id.action_subscript) {
            if (isSubscript) {
                mSubscript.setImageResource(R.drawable.subscript);
            } else {
                mSubscript.setImageResource(R.drawable.subscript_);
            }
            isSubscript = !isSubscript;
            mEditor.execJavascript("javascript:RE.setSubscript();");
        } else if (viewId == R.id.tv_main_preview) {
            // The preview screen receives the editor's current HTML under the "diarys" key.
            Intent intent = new Intent(this, WebDataActivity.class);
            intent.putExtra("diarys", mEditor.getHtml());
            Log.v("diarysdiarys", mEditor.getHtml());
            startActivity(intent);
        } else if (viewId == R.id.iv_back) {
            finish();

        } else if (viewId == R.id.tv_right) {
            // The title is checked before the body, so when both are missing only the title
            // message is shown.
            if (FormFieldHelper.isTextEmpty(et_title)) {
                showToast2("请输入标题");
                return;
            }
            if (mEditor.getHtml().isEmpty()) {
                showToast2("请输入内容");
                return;
            }
            // When both are present, the cover_img from this activity's own intent is put second,
            // so it replaces the uploaded file_url.
            Intent intent = new Intent(this, WriteAnArticle2Activity.class);
            intent.putExtra("title", et_title.getText().toString());
            intent.putExtra("content", mEditor.getHtml());
            if (!file_url.isEmpty()) {
                intent.putExtra("cover_img", file_url);
            }
            if (getIntent().getStringExtra("cover_img") != null) {
                intent.putExtra("cover_img", getIntent().getStringExtra("cover_img"));
            }
            if (getIntent().getStringExtra("article_source") != null) {
                intent.putExtra("article_source", getIntent().getStringExtra("article_source"));
            }
            if (getIntent().getStringExtra("article_id") != null) {
                intent.putExtra("article_id", getIntent().getStringExtra("article_id"));
            }
            startActivity(intent);
        }
    }

    /**
     * Lets the next screen close this one by sending a broadcast with this action; any other
     * action is ignored.
     */
    private BroadcastReceiver receiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("WriteAnArticle2")) {
                finish();
            }
        }
    };


    /**
     * Matches the registration in onCreate so the receiver does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver1);
    }


    /**
     * The status bar mode is set again each time the activity becomes visible, including on return
     * from the preview or next screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtils.setStatusBarMode(this, false);
    }

    List<MediaEntity> list1;
}
