/*
 * Grid picker that loads media in the background and lets the user select up to config.maxCount
 * items through the shared SelectionManager, returning them as "select_result". It acts as
 * selection listener and adapter item listener, so each change refreshes the affected cell and the
 * confirm and preview buttons. Preview hands a copy of the selection to MediaPreviewActivity
 * through its static list and forwards that screen's OK result. On destroy it detaches all
 * listeners and clears the shared selection so the next picker starts empty.
 */
package com.zalvivex.tankeapp.talrolia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.talrolia.ui.MediaAdapter;
import app.talrolia.MediaLoadTask;
import app.talrolia.MediaLoader;
import app.talrolia.TalroLiaHolder;
import mediaselect.SelectionManager;
import util.IntentHelper;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.BaseActivity;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.talrolia.entity.TalroLiaConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalroLiaActivity extends BaseActivity implements SelectionManager.SelectionListener, MediaAdapter.ItemListener {

    /**
     * Start page passed to the preview, so it opens on the first selected item.
     */
    public static final int index = 0;

    public final TalroLiaConfig config = TalroLiaConfig.DefaultHolder.defaultConfig;
    /**
     * Shared with the adapter; onSelectionChanged finds cells in it with indexOf, which relies on
     * equals.
     */
    public final ArrayList<MediaEntity> items = new ArrayList<>();
    public final SelectionManager selectManager = SelectionManager.getInstance();

    public RecyclerView recyclerView;
    public TextView confirmButton;
    public TextView previewButton;
    public MediaAdapter adapter;

    public void onFinish(View view) {
        finish();
    }

    /**
     * Returns the selection as it stands; the confirm button is disabled while nothing is
     * selected.
     */
    public void onSend(View view) {
        Intent data = getIntent();
        data.putParcelableArrayListExtra("select_result", selectManager.getSelected());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void onPreview(View view) {
        // The copy keeps the preview pages independent of later changes to the selection list,
        // such as a deselect inside the preview.
        List<MediaEntity> list = new ArrayList<>(selectManager.getSelected());
        Intent intent = new Intent(this, MediaPreviewActivity.class);
        // Assigned before starting because the preview reads it in onCreate; request code 1 is
        // matched in onActivityResult.
        MediaPreviewActivity.previewList = list;
        intent.putExtra("default_position", index);
        startActivityForResult(intent, 1);
    }

    @Override
    public final void onSelectionChanged(MediaEntity media) {
        int index = items.indexOf(media);
        adapter.refreshItem(index);
        int selected = selectManager.getSelected().size();
        // With 2 selected and maxCount 9 the buttons read 完成(2/9) and 预览(2).
        if (selected > 0) {
            String f = "完成(%d/%d)";
            confirmButton.setText(String.format(Locale.getDefault(), f, selected, config.maxCount));
            confirmButton.setEnabled(true);
            previewButton.setText(String.format(Locale.getDefault(), "预览(%d)", selected));
            previewButton.setTextColor(Color.parseColor("#FFFFFFFF"));
            previewButton.setEnabled(true);
        } else {
            // Both buttons are disabled and the preview text dimmed, so onPreview cannot open an
            // empty list from the button.
            confirmButton.setText("发送");
            confirmButton.setEnabled(false);
            previewButton.setText("预览");
            previewButton.setTextColor(Color.parseColor("#FFCDCDCD"));
            previewButton.setEnabled(false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A preview closed without sending, for example through its onFinish, sets no result and
        // leaves the picker open.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1 && data != null) {
            // The preview's result becomes this picker's result and the picker closes, so the
            // caller gets the selection in one step.
            Intent result = getIntent();
            result.putParcelableArrayListExtra("select_result", IntentHelper.getSelectResult(data));
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_media_pick);
        recyclerView = findViewById(R.id.recycler_view);
        confirmButton = findViewById(R.id.tv_confirm);
        previewButton = findViewById(R.id.tv_preview);
        TextView tvTitle = findViewById(R.id.tv_title);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FF373C3D"));
        int type = config.mediaType;
        // Values other than 1, 2 and 3 keep the title from the layout.
        if (type == 3) {
            tvTitle.setText("图片和视频");
        } else if (type == 1) {
            tvTitle.setText("图片");
        } else if (type == 2) {
            tvTitle.setText("视频");
        }
        // Four equal columns.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turning off change animations stops refreshItem from crossfading a cell each time it is
        // toggled.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        adapter = new MediaAdapter(this, items);
        recyclerView.setAdapter(adapter);
        // Single registration, so each change is delivered once.
        if (!SelectionManager.listeners.contains(this)) {
            SelectionManager.listeners.add(this);
        }
        adapter.listener = this;
        // Loading starts only after the adapter is attached. TalroLiaHolder wraps this activity
        // to receive the loaded media.
        MediaLoader.executor.execute(new MediaLoadTask(type, this, new TalroLiaHolder(this)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drop all selection listeners and reset the selection state
        CopyOnWriteArrayList<SelectionManager.SelectionListener> listeners = SelectionManager.listeners;
        if (listeners != null) {
            for (SelectionManager.SelectionListener listener : listeners) {
                SelectionManager.listeners.remove(listener);
            }
            SelectionManager.listeners = null;
        }
        CopyOnWriteArrayList<MediaEntity> selectedList = SelectionManager.selectedList;
        if (selectedList != null) {
            // Resetting selectedIndex stops these entity objects from reporting as selected if
            // they are shown again.
            Iterator<MediaEntity> iterator = selectedList.iterator();
            while (iterator.hasNext()) {
                iterator.next().selectedIndex = 0;
            }
            SelectionManager.selectedList = null;
        }
    }
}
