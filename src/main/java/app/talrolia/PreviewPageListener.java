/*
 * Keeps the preview screen's select icon and page counter in step with the selected pager page.
 * Scroll events are ignored.
 */
package app.talrolia;

import androidx.viewpager.widget.ViewPager;

import com.zalvivex.tankeapp.talrolia.MediaPreviewActivity;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;

import java.util.Locale;

public final class PreviewPageListener implements ViewPager.OnPageChangeListener 
{
    public final MediaPreviewActivity activity;
	
    public PreviewPageListener(MediaPreviewActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) 
    {
        // position indexes the static previewList, so that list must match the pager's pages one
        // to one.
        MediaEntity media = MediaPreviewActivity.previewList.get(position);
        MediaPreviewActivity activity = this.activity;
        // A selectedIndex above 0 marks the item as picked; 0 or below shows the icon unselected.
        activity.selectIcon.setSelected(media.selectedIndex > 0);
        // The counter is one-based: position 0 of 5 items shows 1/5.
        String format = String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(position + 1), Integer.valueOf(MediaPreviewActivity.previewList.size()));
        activity.positionText.setText(format);
    }
	
	@Override
	public final void onPageScrollStateChanged(int state) 
	{}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{}
}
