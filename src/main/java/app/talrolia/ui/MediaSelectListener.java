/*
 * Handles a tap on a cell's index badge by adding or removing that media in the shared
 * SelectionManager list, renumbering the rest and notifying listeners for each changed entity; a
 * refused add shows a toast with the configured maximum.
 */
package app.talrolia.ui;

import android.view.View;
import android.widget.Toast;

import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.talrolia.entity.TalroLiaConfig;

import mediaselect.SelectionManager;

import java.util.Locale;

public final class MediaSelectListener implements View.OnClickListener {

    public final MediaAdapter adapter;
    public final MediaEntity entity;
    public final int position;

    public MediaSelectListener(MediaAdapter adapter, MediaEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MediaAdapter adapterInternal = adapter;
        MediaEntity currentEntity = entity;
        if (currentEntity.selectedIndex != 0) {
            // Renumbering assumes index k sits at list slot k-1 and runs before removal: with A=1,
            // B=2, C=3, tapping A sets B to 1 and C to 2, then A is removed.
            for (int i = adapterInternal.items.get(position).selectedIndex; i < SelectionManager.getSelected().size(); i++) {
                MediaEntity updateEntity = SelectionManager.getSelected().get(i);
                updateEntity.selectedIndex = i;
                SelectionManager.notifyListeners(updateEntity);
            }
            currentEntity.selectedIndex = 0;
            SelectionManager.selectedList.remove(currentEntity);
            SelectionManager.notifyListeners(currentEntity);
        } else {
            if (!SelectionManager.add(currentEntity)) {
                Toast.makeText(adapterInternal.context, String.format(Locale.getDefault(), "最多只能选择%d个图片/视频", TalroLiaConfig.DefaultHolder.defaultConfig.maxCount), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
