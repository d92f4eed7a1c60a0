/*
 * Shows building items as single-text rows in a list widget and highlights the selected ones.
 * getView inflates a row only when no recycled view is offered. It caches the row's TextView in a
 * ViewHolder stored as the view's tag, so later calls skip the lookup and only rebind the title
 * and style.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.BuildingSourceActivity;

import java.util.List;

/**
 * - 接收 List<BuildingItem> 的数据源
 * - 使用静态 ViewHolder，复用 convertView，并设置 tag
 * - 选中/未选中使用 Drawable 与文字颜色区分
 */
public final class BuildingMenuAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Held by reference as given; a null list gives a count of zero rather than an error.
     */
    public final List<BuildingSourceActivity.BuildingItem> items;

    public BuildingMenuAdapter(Context context, List<BuildingSourceActivity.BuildingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads rows straight from items instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.building_menu_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            // A recycled view carries the ViewHolder tag that this method set when it inflated
            // that view.
            vh = (ViewHolder) convertView.getTag();
        }

        BuildingSourceActivity.BuildingItem data = items.get(position);
        vh.titleLb.setText(data.getTitle());

        // Only the exact string "1" marks an item selected, giving a blue background and white
        // text; anything else, such as "0", gets the gray background and 0xFFA2A2A2 text. Both
        // branches set every style, so a recycled row never keeps the previous item's look.
        boolean selected = data.getIs_select().equals("1");
        if (selected) {
            vh.titleLb.setBackgroundResource(R.drawable.bg_blue_building);
            vh.titleLb.setTextColor(0xFFFFFFFF);
        } else {
            vh.titleLb.setBackgroundResource(R.drawable.bg_gray_building);
            vh.titleLb.setTextColor(0xFFA2A2A2);
        }

        return convertView;
    }

    public static final class ViewHolder {
        public final TextView titleLb;
        @SuppressLint("WrongViewCast")
        public ViewHolder(View root) {
            titleLb = root.findViewById(R.id.title_lb);
        }
    }
}
