/*
 * Builds a near full-screen dialog that lists string choices. The constructor inflates the layout,
 * hides the title and wires three listeners, and setItems fills the list later through an
 * ItemAdapter. A tap on a row goes to ActionSheetItemClickListener, which reads the items field by
 * position, calls OnItemSelectListener and then dismisses. The cancel text, and any touch on the
 * container that no child handles, only dismiss. The items field is shared by this class and that
 * listener, so it must hold the same list the adapter shows.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import display.ScreenUtils;

import com.zalvivex.tankeapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 弹出菜单
 *
 *
 */
public final class ActionSheetDialog extends Dialog {
    /**
     *
     * 数据集合
     *
     *
     */
    public List<String> items;
    /**
     *
     * 取消按钮
     *
     *
     */
    public TextView cancelText;
    /**
     *
     * 容器
     *
     *
     */
    public LinearLayout containerLayout;
    /**
     *
     * 对应item点击的监听回调
     *
     *
     */
    public final OnItemSelectListener listener;

    /**
     *
     * 上下文
     *
     *
     */
    public final Context context;

    /**
     *
     * 适配器
     *
     *
     */
    public ItemAdapter adapter;

    /**
     *
     * 弹出的内容列表
     *
     *
     */
    public ListView listView;

    /**
     *
     * 详细内容的标题布局
     *
     *
     */
    public LinearLayout titleLayout;

    /**
     *
     * 构造方法
     *
     *
     *
     * @param context
     * 上下文
     * @param listener
     * 对应item点击的监听回调
     */
    public ActionSheetDialog(Context context, OnItemSelectListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.listener = listener;
        // Outside taps are not used for closing, because the window covers the screen below the
        // status bar; DialogDismissTouchListener on the container closes the dialog instead.
        setCanceledOnTouchOutside(false);
        /**
         * 获取界面
         */
        View view = View.inflate(context, R.layout.widget_dialog_select_item, null);
        setContentView(view);
        /**
         * 标题
         */
        titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        /**
         * container
         */
        containerLayout = (LinearLayout) view.findViewById(R.id.ll_container);
        /**
         * 隐藏标题
         */
        titleLayout.setVisibility(View.GONE);
        /**
         * 查询到ListView
         */
        listView = (ListView) view.findViewById(R.id.lv_dialog);
        /**
         * TextView
         */
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        containerLayout.setOnTouchListener(new DialogDismissTouchListener(this));
        listView.setOnItemClickListener(new ActionSheetItemClickListener(this));
        cancelText.setOnClickListener(new ActionSheetCancelClickListener(this));
        /**
         *
         * 获得window窗口的属性
         *
         */
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        /**
         *
         * 透明度
         *
         */
        layoutParams.alpha = 1;
        // Window height is the screen height minus the status bar height, e.g. 1920 - 72 = 1848
        // px, so the sheet fills the area under the status bar.
        layoutParams.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight(context);
        layoutParams.width = ScreenUtils.getScreenWidth();
        getWindow().setAttributes(layoutParams);
        // The field is still null at this point, so this always runs; because setItems also
        // ignores null, items is never null after construction.
        if (items == null) {
            items = new ArrayList<String>();
        }
    }

    /**
     *
     * 设置数据
     *
     *
     *
     *
     * @param items
     * 数据列表
     */
    public final void setItems(List<String> items) {
        if (items == null) {
            return;
        }
        boolean newList = this.items != items;
        this.items = items;
        // Six or more entries cap the list at 300 dp so that it scrolls; shorter lists keep
        // whatever height the list already has.
        if (items.size() >= 6) {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = ScreenUtils.dp2px(300.0F);
            listView.setLayoutParams(layoutParams);
        }
        // The adapter is built again whenever a different list is passed in; otherwise calls only notify it.
        if (adapter == null || newList) {
            adapter = new ItemAdapter(context, this.items);
            listView.setAdapter(adapter);
        }
        // This also runs right after a new adapter is set; when the same list object is passed
        // again, it is the call that makes edits to that list appear.
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the chosen text and its index in items.
     */
    public interface OnItemSelectListener {
        void onSelectItem(String item, int position);
    }
}
