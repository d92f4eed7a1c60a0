/*
 * Lists hot articles, each row showing a Glide-loaded cover, the title, share and browse counts
 * and a share button, recycled through a HotArticleViewHolder kept in the view tag. A tap on the
 * share button creates a ShareClickListener carrying this adapter and the row position. That
 * listener opens a ShareDialog and stores it in shareDialog, and ShareChannelListener later
 * dismisses it. ShareChannelListener then hands the article at that position and a channel number
 * to OnShareRequestedListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.model.home.hot.HotArticle;
import com.zalvivex.tankeapp.utils.CommonUtils;

import dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public final class HotArticleAdapter extends BaseAdapter {
    public final FragmentActivity activity;
    /**
     * Not final and may be null; getCount treats null as an empty list.
     */
    public List<HotArticle> articles;
    public final OnShareRequestedListener listener;
    /**
     * Holds the dialog most recently opened by ShareClickListener, so ShareChannelListener can
     * dismiss it once a channel is picked.
     */
    public ShareDialog shareDialog;

    public static final class HotArticleViewHolder {
        public final TextView browseCount;
        public final ImageView cover;
        public final TextView content;
        public final TextView shareButton;
        public final TextView shareCount;

        public HotArticleViewHolder(View view) {
            this.cover = (ImageView) view.findViewById(R.id.iv_ImageView);
            this.content = (TextView) view.findViewById(R.id.tv_content);
            this.shareCount = (TextView) view.findViewById(R.id.tv_share);
            this.browseCount = (TextView) view.findViewById(R.id.tv_browse);
            this.shareButton = (TextView) view.findViewById(R.id.tv_share2);
        }
    }

    /**
     * Receives the article of the tapped row and the channel number chosen in the dialog:
     * ShareChannelListener sends 0 or 1.
     */
    public interface OnShareRequestedListener {
        void onShareRequested(HotArticle article, int channel);
    }

    public HotArticleAdapter(FragmentActivity activity, ArrayList articles, OnShareRequestedListener listener) {
        this.activity = activity;
        this.articles = articles;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        List<HotArticle> list = this.articles;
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FragmentActivity context = this.activity;
        HotArticleViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_article, null);
            holder = new HotArticleViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HotArticleViewHolder) view.getTag();
        }
        CommonUtils.glideWithActivity(context)
                .load(articles.get(position).getCover_img())
                .into(holder.cover);
        String title = articles.get(position).getTitle();
        holder.content.setText(title);
        // Each count is appended to a fixed label by string concatenation, so whatever the getter
        // returns is printed as text right after the label.
        String shareText = "分享" + articles.get(position).getShare_num();
        holder.shareCount.setText(shareText);
        String browseText = "浏览" + articles.get(position).getBrowse_num();
        holder.browseCount.setText(browseText);
        // A fresh listener is attached on every bind, so a recycled button always carries the
        // position of the row it now shows, not the position it was first bound to.
        ShareClickListener listener = new ShareClickListener(this, position);
        holder.shareButton.setOnClickListener(listener);
        return view;
    }
}
