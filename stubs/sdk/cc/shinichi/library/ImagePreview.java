// Stand-in for BigImageViewPager's ImagePreview (cc.shinichi.library, not served by a registry): a full-screen, swipeable image viewer in a dialog.
package cc.shinichi.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;

/**
 * One shared viewer: set the context, the images and the first index, then start(). Tapping an
 * image closes it.
 */
public class ImagePreview {

    public static final class Holder {
        public static final ImagePreview INSTANCE = new ImagePreview();
    }

    public Context context;
    public final List<ImageInfo> imageInfoList = new ArrayList<>();
    public int index;
    public boolean showIndicator = true;
    public boolean enableDownload = true;
    public boolean fromCover;

    public static ImagePreview getInstance() {
        return Holder.INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /** Each address serves as thumbnail and full picture. */
    public ImagePreview setImageList(List<String> urls) {
        imageInfoList.clear();
        for (String url : urls) {
            ImageInfo info = new ImageInfo();
            info.thumbnailUrl = url;
            info.originUrl = url;
            imageInfoList.add(info);
        }
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        return this;
    }

    /**
     * In this stub the flag is only stored, while the library's viewer uses it to show a download
     * button; no such button exists here.
     */
    public ImagePreview setEnableDownload(boolean enableDownload) {
        this.enableDownload = enableDownload;
        return this;
    }

    public void start() {
        if (context == null || imageInfoList.isEmpty()) {
            return;
        }
        final Context ctx = context;
        final List<ImageInfo> images = new ArrayList<>(imageInfoList);
        // This stub shows the images in a full-screen Dialog over the current screen, whereas the
        // library opens its own preview Activity.
        final Dialog dialog = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(ctx);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(ctx);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indicatorParams.topMargin = 48;
        root.addView(indicator, indicatorParams);
        indicator.setVisibility(showIndicator && images.size() > 1 ? View.VISIBLE : View.GONE);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ctx);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                ImageInfo info = images.get(position);
                String url = info.originUrl != null ? info.originUrl : info.thumbnailUrl;
                Glide.with(ctx).load(url).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        int first = Math.max(0, Math.min(index, images.size() - 1));
        pager.setCurrentItem(first, false);
        indicator.setText((first + 1) + "/" + images.size());

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
    }
}
