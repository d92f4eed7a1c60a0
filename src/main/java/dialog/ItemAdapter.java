/*
 * Binds the action sheet's list of strings to rows of item_select_item_dialog and reuses rows
 * through a ViewHolder stored as the view tag. Each bind sets the text, background selector, text
 * colour and divider from the position alone, because a recycled row still carries the state of
 * the position it showed before. The list is held by reference, so ActionSheetDialog can change it
 * and then call notifyDataSetChanged.
 */
package dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import text.StringUtils;

import com.zalvivex.tankeapp.R;

import java.util.List;

/**
 * 选择项列表的适配器
 */
public final class ItemAdapter extends BaseAdapter {
    /**弹出的数据*/
    public final List<String> items;
    /**布局加载器*/
    public final LayoutInflater inflater;

    /**
     * 构造方法
     * @param context  上下文.
     * @param items    数据.
     */
    public ItemAdapter(Context context, List<String> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list yields zero rows, so getView, which reads items without a null check, is not
        // reached in that case.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder's view lookups run once per inflated row; later binds read the holder
            // back from the tag.
            convertView = inflater.inflate(R.layout.item_select_item_dialog, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Empty entries show no text.
        if (!StringUtils.isEmpty(items.get(position))) {
            holder.textView.setText(items.get(position));
        } else {
            holder.textView.setText("");
        }

        // A single item uses the all-corner selector, the last row the bottom-corner one, the
        // first row the top-corner one and every other row the plain one; e.g. with 3 items, rows
        // 0, 1 and 2 get top, plain and bottom.
        if (position == items.size() - 1 && position == 0) {
            holder.textView.setBackgroundResource(R.drawable.selector_btn_white_corner);
        } else if (position == items.size() - 1) {
            holder.textView.setBackgroundResource(R.drawable.selector_btn_white_bottom_corner);
        } else if (position == 0) {
            holder.textView.setBackgroundResource(R.drawable.selector_btn_white_top_corner);
        } else {
            holder.textView.setBackgroundResource(R.drawable.selector_btn_white);
        }

        holder.textView.setTextColor(Color.parseColor("#333333"));
        // The divider is hidden only under the last row; both branches set it because a recycled
        // row may have had it hidden.
        if (position == items.size() - 1) {
            holder.splitView.setVisibility(View.GONE);
        } else {
            holder.splitView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public final class ViewHolder {
        public final TextView textView;
        public final View splitView;

        public ViewHolder(View view) {
            this.textView = (TextView) view.findViewById(R.id.tv_value);
            this.splitView = view.findViewById(R.id.view_split);
        }
    }
}
