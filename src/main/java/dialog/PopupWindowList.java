/*
 * Collects the anchor, items, modality and click listener in public fields. Each call to show
 * builds a new ListPopupWindow from those fields, and dismiss closes the most recently built one.
 */
package dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.List;

/**
 * A drop-down list of strings shown under an anchor view.
 */
public final class PopupWindowList {
    public final Context context;
    /**
     * 弹出列表依附的视图
     */
    public View anchorView;
    /**
     * 列表的文字
     */
    public List<String> items;
    /**
     * 模态：弹出时先拦截外部触摸，点外部只关闭列表
     */
    public boolean modal;
    public AdapterView.OnItemClickListener onItemClickListener;
    public ListPopupWindow popupWindow;
    /**
     * The list of the popup, set once it is shown.
     */
    public ListView listView;

    public PopupWindowList(Context context) {
        this.context = context;
    }

    /**
     * Both anchorView and items must be set first; a missing one throws before anything is built.
     */
    public void show() {
        if (anchorView == null) {
            throw new IllegalArgumentException("PopupWindow show location view can not be null");
        }
        if (items == null) {
            throw new IllegalArgumentException("please fill ListView Data");
        }
        popupWindow = new ListPopupWindow(context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        // Half of the anchor's current width, so the anchor must already be laid out: a 600 px
        // anchor gives a 300 px list, and an unmeasured one gives 0.
        popupWindow.setWidth(anchorView.getWidth() / 2);
        popupWindow.setAnchorView(anchorView);
        popupWindow.setModal(modal);
        popupWindow.setOnItemClickListener(onItemClickListener);
        popupWindow.show();
        // The list exists only once the popup is showing, so it is read after show.
        listView = popupWindow.getListView();
    }

    public void dismiss() {
        // Does nothing before the first show.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
