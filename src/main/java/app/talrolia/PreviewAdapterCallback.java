/*
 * Implements the preview pager's listener interface while holding a reference to the preview
 * activity; it declares no methods of its own.
 */
package app.talrolia;

import com.zalvivex.tankeapp.talrolia.MediaPreviewActivity;

import app.talrolia.ui.PreviewPagerAdapter;

public final class PreviewAdapterCallback implements PreviewPagerAdapter.PreviewListener 
{
    public final MediaPreviewActivity activity;
	
    public PreviewAdapterCallback(MediaPreviewActivity activity) 
    {
        this.activity = activity;
    }
}
