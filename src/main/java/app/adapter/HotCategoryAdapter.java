/*
 * Shows home-page categories as tiles with an icon and a name. getView reuses a tagged
 * HotCategoryHolder when possible, sets the name and hides the count label. It loads the icon
 * through Glide with a placeholder, and chains a second URL as the error request when ScreenUtils
 * provides one. The constructor and getCount log the list size.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.glide.GlideRequestBuilder;
import display.ScreenUtils;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.model.home.category.HomeCategory;
import com.zalvivex.tankeapp.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 首页适配器
 */
public final class HotCategoryAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<HomeCategory> categories;

    public HotCategoryAdapter(FragmentActivity context, ArrayList<HomeCategory> categories) {
        this.context = context;
        this.categories = categories;

        Log.d("HotCategory", "CategoryAdapter init size: " +
                (categories == null ? "null" : categories.size()));
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        int size = categories == null ? 0 : categories.size();
        Log.d("HotCategory", "CategoryAdapter.getCount() = " + size);
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId for every position; getView reads rows directly
        // from categories.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCategoryHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home, null);
            holder = new HotCategoryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HotCategoryHolder) convertView.getTag();
        }

        HomeCategory item = categories.get(position);

        // The count label is hidden on every row, including recycled ones.
        holder.countView.setVisibility(View.GONE);

        String name = item.getFirm_name();
        holder.nameView.setText(name);

        // 主图
        String iconUrl = item.getIcon();

        GlideRequestBuilder<Drawable> primary = CommonUtils.glideWithContext(context)
                .load(iconUrl)
                .placeholder(R.drawable.placeholder_icon);

        // 备用：放在主图 error() 里
        String secure = ScreenUtils.getFallbackUrl(iconUrl);
        // When getFallbackUrl returns null, only the primary request runs. Otherwise a failed
        // primary load falls through to the secure URL, and the placeholder shows while loading.
        GlideRequestBuilder<Drawable> request = secure != null
                ? primary.error(CommonUtils.glideWithContext(context).load(secure))
                : primary;

        // into replaces any earlier Glide load on this ImageView, so a recycled row does not keep
        // the previous item's image.
        request.into(holder.iconView);

        return convertView;
    }

    public static final class HotCategoryHolder {
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView countView;

        public HotCategoryHolder(View root) {
            iconView = root.findViewById(R.id.iv_res);
            nameView = root.findViewById(R.id.tv_title);
            countView = root.findViewById(R.id.tv_count_lb);
        }
    }
}
