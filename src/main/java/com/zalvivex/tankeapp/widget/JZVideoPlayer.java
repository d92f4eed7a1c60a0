package com.zalvivex.tankeapp.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

public class JZVideoPlayer extends JZVideoPlayerStandard {
    public final Context context;

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void onAutoCompletion() {
        super.onAutoCompletion();
        // Sent after the superclass onAutoCompletion() returns. Receivers must listen for the action string
        // "END".
        Intent intent = new Intent("END");
        context.sendBroadcast(intent);

    }
}
