package mediaselect;

import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.talrolia.entity.TalroLiaConfig;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media picker's selection, shared by the picker grid and the preview. Selected items keep
 * their order; each carries its 1-based number in selectedIndex. The picker drops both lists when
 * it closes; getInstance makes new ones for the next picker.
 */
public final class SelectionManager {

    public static CopyOnWriteArrayList<SelectionListener> listeners;
    public static CopyOnWriteArrayList<MediaEntity> selectedList;

    public static final SelectionManager instance = new SelectionManager();

    public static SelectionManager getInstance() {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        if (selectedList == null) {
            selectedList = new CopyOnWriteArrayList<>();
        }
        return instance;
    }

    /**
     * A copy of the selection in selection order.
     */
    public static ArrayList<MediaEntity> getSelected() {
        getInstance();
        return new ArrayList<>(selectedList);
    }

    /**
     * Selects media as the next number, unless the configured maximum is already selected, which
     * returns false.
     */
    public static boolean add(MediaEntity media) {
        getInstance();
        if (selectedList.size() >= TalroLiaConfig.DefaultHolder.defaultConfig.maxCount) {
            return false;
        }
        selectedList.add(media);
        media.selectedIndex = selectedList.size();
        notifyListeners(media);
        return true;
    }

    /**
     * Tells every registered screen that media's selection state changed.
     */
    public static void notifyListeners(MediaEntity media) {
        getInstance();
        for (SelectionListener listener : listeners) {
            listener.onSelectionChanged(media);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(MediaEntity media);
    }
}
