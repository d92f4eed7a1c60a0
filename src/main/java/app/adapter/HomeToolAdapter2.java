/*
 * Supplies home tool rows to an Android AdapterView. Each row is inflated from item_home once, and
 * its three child views are cached in a HomeToolViewHolder stored as the view's tag. The row is
 * then rebound on every getView call from the HomeToolItem at that position. The title text comes
 * from the item name, and one specific name gets a smaller font. The icon is loaded through Glide
 * with a placeholder and an optional fallback request. The unread count label is shown only for a
 * meaningful count.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.model.home.tool.HomeToolItem;
import com.zalvivex.tankeapp.utils.CommonUtils;

import app.glide.GlideRequestBuilder;
import display.ScreenUtils;

import java.util.List;

public final class HomeToolAdapter2 extends BaseAdapter {
    public final Context context;
    public final List<HomeToolItem> tools;

    /**
     * Looks up the row's child views once per inflated row, so recycled rows skip repeated
     * findViewById calls.
     */
    public static final class HomeToolViewHolder {
        public final TextView countLabel;
        public final ImageView icon;
        public final TextView title;

        public HomeToolViewHolder(View view) {
            this.icon = (ImageView) view.findViewById(R.id.iv_res);
            this.title = (TextView) view.findViewById(R.id.tv_title);
            this.countLabel = (TextView) view.findViewById(R.id.tv_count_lb);
        }
    }

    public HomeToolAdapter2(Context context, List<HomeToolItem> tools) {
        this.context = context;
        this.tools = tools;
    }

    @Override
    public int getCount() {
        List<HomeToolItem> list = this.tools;
        // A null list yields an empty adapter instead of a crash; the framework never asks getView
        // for a position at or beyond this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        HomeToolViewHolder holder;
        View view;

        // A null convertView means no row is available for reuse, so one is inflated and tagged
        // with its holder; a non-null one was tagged the same way earlier, so the cast of its tag
        // is expected to succeed.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home, null);
            holder = new HomeToolViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HomeToolViewHolder) view.getTag();
        }

        List<HomeToolItem> tools = this.tools;

        // Set title
        String name = tools.get(position).getName();
        holder.title.setText(name);

        // Set title text size
        boolean equalsVideoCopywriter = name.equals("视频文案记录");
        TextView titleView = holder.title;
        // The size is set in both branches because a recycled row keeps whatever size its previous
        // item set; only the exact literal name gets 10sp, and every other name gets 11sp.
        if (equalsVideoCopywriter) {
            titleView.setTextSize(10.0F);
        } else {
            titleView.setTextSize(11.0F);
        }

        // Set icon
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.placeholder_icon);

        String iconUrl = tools.get(position).getIcon();

        GlideRequestBuilder<Drawable> requestBuilder =
                CommonUtils.glideWithContext(context).load(iconUrl)
                        .apply(options);

        // When getFallbackUrl returns non-null, that URL is chained as Glide's error request, so
        // it is loaded only after the primary icon URL fails; when it returns null, no second
        // request is attempted.
        String secondaryUrl = ScreenUtils.getFallbackUrl(iconUrl);

        if (secondaryUrl != null) {
            GlideRequestBuilder<Drawable> secondaryRequest =
                    CommonUtils.glideWithContext(context).load(secondaryUrl);
            requestBuilder = requestBuilder.error(secondaryRequest);
        }

        requestBuilder.into(holder.icon);

        // Set count label
        String unreadCount = tools.get(position).getUnreadCount();

        TextView countLabel = holder.countLabel;
        // The label is visible only for a non-null count other than "0": "3" shows 3, while "0" or
        // null hides it. Hiding it explicitly also clears a label that a recycled row left
        // visible.
        if (unreadCount != null) {
            String unreadCount0 = tools.get(position).getUnreadCount();

            boolean equals = unreadCount0.equals("0");

            if (equals) {
                countLabel.setVisibility(View.GONE);
            } else {
                countLabel.setVisibility(View.VISIBLE);
                countLabel.setText(unreadCount0);
            }
        } else {
            countLabel.setVisibility(View.GONE);
        }

        return view;
    }
}
