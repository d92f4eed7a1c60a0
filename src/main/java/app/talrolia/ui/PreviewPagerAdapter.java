/*
 * Supplies ViewPager pages for a media list: video entries get a cover with a play button handled
 * by VideoPlayClickListener, others a plain image, and a tap on either cover or image runs
 * PreviewToggleListener. Each page is inflated on demand, added to the container and returned as
 * its own key, which isViewFromObject and destroyItem rely on. listener must be a
 * PreviewAdapterCallback before any tap, because both click listeners cast it.
 */
package app.talrolia.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;
import com.zalvivex.tankeapp.utils.CommonUtils;

import java.util.List;

public final class PreviewPagerAdapter  extends PagerAdapter {

    public final Context context;
    public final List<MediaEntity> entities;

    public PreviewListener listener;

    public PreviewPagerAdapter(Context context, List<MediaEntity> entityList) {
        this.context = context;
        entities = entityList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view returned by instantiateItem, so it is removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView;
        if (isVideo(position)) {
            // Inflated without a parent and then added explicitly, since a PagerAdapter's
            // instantiateItem must add its page to the container.
            itemView = View.inflate(context, R.layout.media_pager_item_preview_video, null);
            ImageView videoCover = itemView.findViewById(R.id.iv_video);
            MediaEntity entity = entities.get(position);
            CommonUtils
                    .glideWithContext(context)
                    .load(entity.uri)
                    .into(videoCover);
            container.addView(itemView);

            itemView.findViewById(R.id.iv_play).setOnClickListener(new VideoPlayClickListener(this, entity));
            videoCover.setOnClickListener(new PreviewToggleListener(this));
        } else {
            // Image pages show the picture itself; tapping it toggles the bars like a video cover.
            itemView = View.inflate(context, R.layout.media_pager_item_preview_image, null);
            ImageView image = itemView.findViewById(R.id.iv_image);
            CommonUtils
                    .glideWithContext(context)
                    .load(entities.get(position).uri)
                    .into(image);
            container.addView(itemView);
            image.setOnClickListener(new PreviewToggleListener(this));
        }
        return itemView;
    }

    private boolean isVideo(int position) {
        boolean isVideo = false;
        MediaEntity entity = entities.get(position);
        // Null or empty mime types are treated as images; the video prefix test ignores case.
        if (!TextUtils.isEmpty(entity.mimeType)) {
            if (entity.mimeType.toLowerCase().startsWith("video")) {
                isVideo = true;
            }
        }
        return isVideo;
    }

    public interface PreviewListener {

    }

}
