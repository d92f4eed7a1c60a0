/*
 * Fills a list or grid with home tool entries from a list of HomeToolItem, one inflated item
 * layout per entry, and reuses rows through a holder kept in the view tag. Each bind sets the
 * title, picks a text size and an icon by the tool name, loads remote icons with Glide and shows
 * an unread badge. The adapter keeps no per-row state, so everything shown comes from the item at
 * the given position.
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

import app.glide.GlideRequestBuilder;
import display.ScreenUtils;

import com.bumptech.glide.request.RequestOptions;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.model.home.tool.HomeToolItem;
import com.zalvivex.tankeapp.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class HomeToolAdapter extends BaseAdapter {
    public final Context context;
    public final List<HomeToolItem> items;

    public HomeToolAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        List<HomeToolItem> items = this.items;
        // A null list yields zero rows, so getView is never asked for a position.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ToolViewHolder holder;
        Context context = this.context;
        // A fresh view gets a holder attached as its tag, and a recycled view hands back that same
        // holder, so the findViewById lookups run once per inflated row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home, (ViewGroup) null);
            holder = new ToolViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ToolViewHolder) view.getTag();
        }
        List<HomeToolItem> list = this.items;
        String name = list.get(position).getName();
        holder.titleView.setText(name);
        // One tool name gets 10sp text instead of 11sp. Both branches set a size because a
        // recycled row may still carry the other one.
        if (name.equals("视频文案记录")) {
            holder.titleView.setTextSize(10.0f);
        } else {
            holder.titleView.setTextSize(11.0f);
        }
        // That one name uses a bundled drawable. Every other item loads its hot_icon URL, with a
        // placeholder shown while loading.
        if (name.equals("常用话术")) {
            holder.iconView.setImageResource(R.drawable.sy_hsku);
        } else {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder_icon);
            String hot_icon = list.get(position).getHot_icon();
            GlideRequestBuilder<Drawable> request = CommonUtils.glideWithContext(context).load(hot_icon).apply(options);
            // When ScreenUtils returns a second URL, Glide loads it only if the first load fails.
            // A null result leaves the request without an error fallback.
            String alternateUrl = ScreenUtils.getFallbackUrl(hot_icon);
            if (alternateUrl != null) {
                request = request.error(CommonUtils.glideWithContext(context).load(alternateUrl));
            }
            request.into(holder.iconView);
        }
        // The badge shows any unread count other than null or the literal "0". Every path sets
        // visibility, so a recycled row never keeps an old badge.
        if (list.get(position).getUnreadCount() != null) {
            String unreadCount = list.get(position).getUnreadCount();
            if (unreadCount.equals("0")) {
                holder.countView.setVisibility(View.GONE);
            } else {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(unreadCount);
            }
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        return view;
    }

    public static final class ToolViewHolder {
        public final ImageView iconView;
        public final TextView countView;
        public final TextView titleView;

        public ToolViewHolder(View view) {
            this.iconView = (ImageView) view.findViewById(R.id.iv_res);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.countView = (TextView) view.findViewById(R.id.tv_count_lb);
        }
    }
}
