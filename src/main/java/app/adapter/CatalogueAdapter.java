/*
 * Fills recommended-catalogue rows in a list widget from RecommendCatalogueItem data. getView
 * reuses a tagged CatalogueHolder when a recycled view is offered. It then writes the title, an
 * enterprise count, an update time and a sentence built from the item's keywords, with the
 * keywords shown in red. Invalid positions or items are logged and the row is left unchanged. Any
 * exception during binding is caught, so one bad item cannot stop the list from drawing.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.model.home.recommend.RecommendCatalogueItem;

import java.util.ArrayList;
import java.util.List;

import text.StringUtils;

public final class CatalogueAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Not final, so the list can be replaced after construction; getCount and getItem treat null
     * as empty.
     */
    public List<RecommendCatalogueItem> items;

    public CatalogueAdapter(FragmentActivity context, ArrayList<RecommendCatalogueItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null) return null;
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            CatalogueHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.recommand_item_layout, null);
                holder = new CatalogueHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CatalogueHolder) convertView.getTag();
            }

            // Checked after the holder is resolved, so a bad position still returns a reusable
            // view, with its old text left in place.
            if (items == null || position < 0 || position >= items.size() || items.get(position) == null) {
                Log.e("CatalogueAdapter", "data invalid at position " + position);
                return convertView;
            }

            RecommendCatalogueItem item = items.get(position);
            String title = item.getTitle();
            holder.titleView.setText(StringUtils.isEmpty(title) ? "" : title);
            // Both title views receive the same title text.
            holder.subtitleView.setText(StringUtils.isEmpty(title) ? "" : title);

            // 处理 total_count 字段
            String keywords = item.getKeywords();
            String description = "";
            int count = 0;

            // A blank total_count leaves count at 0; unparsable text such as "12a" is logged and
            // also counts as 0, giving "0家企业".
            try {
                String totalCount = item.getTotal_count();
                if (!TextUtils.isEmpty(totalCount)) {
                    count = Integer.parseInt(totalCount.trim());
                }
            } catch (NumberFormatException e) {
                Log.e("CatalogueAdapter", "total_count parse error: " + item.getTotal_count(), e);
            }

            // Counts are capped for display: "12345" shows "10000+企业", while "42" shows "42家企业".
            if (count >= 10000) {
                holder.countView.setText("10000+企业");
            } else {
                holder.countView.setText(count + "家企业");
            }

            holder.timeView.setText((StringUtils.isEmpty(item.getUpdate_time()) ? "" : item.getUpdate_time()) + " 更新");

            if (!TextUtils.isEmpty(keywords)) {
                description = keywords;
            }

            String content;
            // The download_type string resource picks the wording; only the value "6" selects the
            // 包含 phrasing.
            if ("6".equals(context.getString(R.string.download_type))) {
                content = "根据热门搜索词包含" + description + "相关企业";
            } else {
                content = "根据热门搜索词推荐" + description + "相关企业";
            }

            int totalLen = content.length();
            int highlightLen = description.length();
            // indexOf finds the first occurrence of the keywords. With keywords "咖啡" the content
            // is "根据热门搜索词推荐咖啡相关企业", so start is 9 and end is 11. An empty keyword skips
            // highlighting because highlightLen is 0.
            int start = content.indexOf(description);

            if (start >= 0 && highlightLen > 0) {
                int end = start + highlightLen;
                String part1 = content.substring(0, start);
                String part2 = content.substring(start, end);
                String part3 = content.substring(end, totalLen);
                // Each slice is HTML-escaped before joining, so characters like < or & in keywords
                // show as text and only the font tag is read as markup.
                String htmlContent = TextUtils.htmlEncode(part1) + "<font color=red>" + TextUtils.htmlEncode(part2)
                        + "</font>" + TextUtils.htmlEncode(part3);
                holder.contentView.setText(Html.fromHtml(htmlContent));
            } else {
                holder.contentView.setText(content);
            }

            return convertView;
        } catch (Exception e) {
            Log.e("CatalogueAdapter", "getView error", e);
            // On failure the row keeps its recycled view, or gets a blank View when none was
            // inflated yet.
            if (convertView == null) {
                return new View(context);
            }
            return convertView;
        }
    }

    public static final class CatalogueHolder {
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView countView;
        public final TextView timeView;
        public final TextView contentView;

        public CatalogueHolder(View root) {
            titleView = root.findViewById(R.id.title_lb1);
            subtitleView = root.findViewById(R.id.title_lb2);
            countView = root.findViewById(R.id.count_lb);
            timeView = root.findViewById(R.id.time_lb);
            contentView = root.findViewById(R.id.content_lb);
        }
    }

}
