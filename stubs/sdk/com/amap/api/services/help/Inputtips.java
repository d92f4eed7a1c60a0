// AMap input-tips stand-in (a server): holds the query and listener the app sets; the app never sends a tips request, so
// nothing is answered.
package com.amap.api.services.help;

import android.content.Context;

import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }
}
