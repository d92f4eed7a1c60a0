/*
 * Pager screen that shows the media the caller placed in the static previewList and lets the user
 * toggle selection of the visible item or send a result. It registers with the shared
 * SelectionManager listeners, so every selection change, made here or elsewhere, comes back
 * through onSelectionChanged to update the check icon and the confirm label. previewList must be
 * set before the activity starts, and the listener is removed when leaving through onFinish,
 * onSend or onDestroy.
 */
package com.zalvivex.tankeapp.talrolia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.talrolia.ui.PreviewPagerAdapter;
import app.talrolia.PreviewAdapterCallback;
import app.talrolia.PreviewPageListener;
import mediaselect.SelectionManager;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.talrolia.entity.TalroLiaConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaPreviewActivity extends AppCompatActivity implements SelectionManager.SelectionListener {

    /**
     * Static so the caller can hand over the list before starting this activity; onCreate reads it
     * at once, so it must be non-null and hold an item at default_position.
     */
    public static List<MediaEntity> previewList;

    public final SelectionManager selectManager = SelectionManager.getInstance();

    public RelativeLayout topBar;
    public ImageView selectIcon;
    public TextView positionText;
    public TextView confirmText;
    public RelativeLayout bottomBar;
    public ViewPager viewPager;

    public PreviewPagerAdapter pagerAdapter;
    public int currentPosition;
    public boolean visible = true;
    public final TalroLiaConfig config = TalroLiaConfig.DefaultHolder.defaultConfig;

    /**
     * Unregistering first stops later selection changes from reaching this closing screen; no
     * result is set, so the caller sees a cancel.
     */
    public void onFinish(View view) {
        SelectionManager.listeners.remove(this);
        finish();
    }

    public void onSend(View view) {
        // The launching intent is reused to carry the result.
        Intent data = getIntent();
        if (selectManager.getSelected().size() > 0) {
            data.putParcelableArrayListExtra("select_result", selectManager.getSelected());

        } else {
            // With nothing selected, the page on screen becomes a one-item result, so sending
            // never returns an empty list.
            int currentPosition = viewPager.getCurrentItem();
            MediaEntity entity = previewList.get(currentPosition);
            ArrayList<MediaEntity> list = new ArrayList<>();
            list.add(entity);
            data.putParcelableArrayListExtra("select_result", list);
        }
        setResult(Activity.RESULT_OK, data);
        SelectionManager.listeners.remove(this);
        finish();
    }

    public void onSelect(View view) {
        int currentPosition = viewPager.getCurrentItem();
        final MediaEntity entity = previewList.get(currentPosition);
        // The icon's state mirrors selectedIndex > 0 as set in onSelectionChanged, so it tells
        // whether the shown item is selected.
        if (selectIcon.isSelected()) {
            // Renumbers entries from the removed one's index onward to their list position. If A,
            // B and C hold 1, 2 and 3 and B is deselected, the loop starts at 2 and gives C the
            // value 2, its rank once B leaves the list.
            for (int i = entity.selectedIndex; i < selectManager.getSelected().size(); i++) {
                MediaEntity temp = selectManager.getSelected().get(i);
                temp.selectedIndex = i;
                selectManager.notifyListeners(temp);
            }
            // Zeroing marks the entity unselected; its notification comes after the loop so the
            // icon ends up showing this page's state.
            entity.selectedIndex = 0;
            SelectionManager.selectedList.remove(entity);
            selectManager.notifyListeners(entity);
        } else {
            // add returns false when the selection is full; the message then names
            // config.maxCount, 9 by default.
            boolean ok = selectManager.add(entity);
            if (!ok) {
                String f = "最多只能选择%d个图片/视频";
                Toast.makeText(this, String.format(Locale.getDefault(), f, config.maxCount), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onSelectionChanged(MediaEntity media) {
        // The icon follows whichever entity was notified, which is why callers notify the current
        // page last.
        selectIcon.setSelected(media.selectedIndex > 0);
        int selected = selectManager.getSelected().size();
        // With two items selected the label reads 完成(2).
        if (selected > 0) {
            String f = "完成(%d)";
            confirmText.setText(String.format(Locale.getDefault(), f, selected));
        } else {
            confirmText.setText("完成");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_media_preview);
        // Falls back to the first page when the extra is absent.
        currentPosition = getIntent().getIntExtra("default_position", 0);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#FF373C3D"));
        viewPager = findViewById(R.id.view_pager);
        selectIcon = findViewById(R.id.iv_select);
        confirmText = findViewById(R.id.tv_confirm);
        topBar = findViewById(R.id.rl_top_bar);
        bottomBar = findViewById(R.id.rl_bottom_bar);
        positionText = findViewById(R.id.tv_position);
        // The counter is 1-based: start position 2 in a list of 5 shows 3/5.
        positionText.setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, previewList.size()));
        pagerAdapter = new PreviewPagerAdapter(this, previewList);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.listener = new PreviewAdapterCallback(this);
        viewPager.addOnPageChangeListener(new PreviewPageListener(this));
        // Called after the adapter is attached, since a ViewPager without an adapter cannot move
        // to a page.
        viewPager.setCurrentItem(currentPosition);
        // The check keeps a single registration, so each change is delivered only once.
        if (!SelectionManager.listeners.contains(this)) {
            SelectionManager.listeners.add(this);
        }
        // Applies the start page's state to the icon and label before any change arrives.
        MediaEntity entity = previewList.get(currentPosition);
        onSelectionChanged(entity);
    }

    @Override
    public final void onDestroy() {
        // The picker drops the list when it closes, which can come first.
        if (SelectionManager.listeners != null) {
            SelectionManager.listeners.remove(this);
        }
        super.onDestroy();
    }
}
