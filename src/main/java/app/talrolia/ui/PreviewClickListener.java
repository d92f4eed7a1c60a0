package app.talrolia.ui;

import android.content.Intent;
import android.view.View;

import com.zalvivex.tankeapp.talrolia.TalroLiaActivity;
import com.zalvivex.tankeapp.talrolia.MediaPreviewActivity;

public final class PreviewClickListener implements View.OnClickListener {

    public final MediaAdapter adapter;
    public final int position;

    public PreviewClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MediaAdapter adapterInternal = adapter;
        int positionInternal = position;

        // The adapter's listener must be a TalroLiaActivity. The list reaches the preview through
        // a static field, not the intent, and the result returns under request code 1.
        TalroLiaActivity activity = (TalroLiaActivity) adapterInternal.listener;
        MediaPreviewActivity.previewList = activity.items;
        Intent intent = new Intent(activity, MediaPreviewActivity.class);
        intent.putExtra("default_position", positionInternal);
        activity.startActivityForResult(intent, 1);
    }
}
