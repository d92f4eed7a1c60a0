/*
 * Loads one media list on demand, selected by kind, caches it in MediaLoader's static fields and
 * hands it to an optional holder. Kind 1 loads images, kind 2 loads videos and kind 3 builds a
 * merged list. Any other kind does nothing. A list is queried only while its cache field is null,
 * so later runs reuse the stored list.
 */
package app.talrolia;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

public final class MediaLoadTask implements Runnable 
{
    public final int kind;
    public final Context context;
    public final TalroLiaHolder holder;
    
    public MediaLoadTask(int kind, Context context, TalroLiaHolder holder) 
    {
        this.kind = kind;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public final void run() 
    {
        int kind = this.kind;
        Context context = this.context;
        TalroLiaHolder holder = this.holder;
        if (kind != 1) 
	{
            if (kind != 2) 
	    {
                if (kind == 3) 
		{
                    // Whenever the merged cache is empty, images and videos are both queried again
                    // and replace their cached lists, even if those lists were already loaded.
                    if (MediaLoader.allList == null) 
		    {
                        ArrayList imageList = MediaLoader.loadImages(context);
                        MediaLoader.imageList = imageList;
                        ArrayList videoList = MediaLoader.loadVideos(context);
                        MediaLoader.videoList = videoList;
                        ArrayList mergedList = new ArrayList();
                        mergedList.addAll(MediaLoader.imageList);
                        mergedList.addAll(MediaLoader.videoList);
                        // Each half is already sorted, but the combined sort is needed to
                        // interleave images and videos by date, newest first.
                        Collections.sort(mergedList, new MediaDateComparator());
                        MediaLoader.allList = mergedList;
                    }
                    // A null holder means the run only fills the cache.
                    if (holder != null) 
		    {
                        holder.deliver(MediaLoader.allList);
                    }
                }
            } 
	    else 
	    {
                // Videos follow the same check-then-load pattern as images, keyed on videoList
                // being null.
                if (MediaLoader.videoList == null) 
		{
                    ArrayList videoList = MediaLoader.loadVideos(context);
                    MediaLoader.videoList = videoList;
                }
                if (holder != null) 
		{
                    holder.deliver(MediaLoader.videoList);
                }
            }
        } 
	else 
	{
            // Images are queried only the first time; later kind-1 runs deliver the same list
            // object.
            if (MediaLoader.imageList == null) 
	    {
                ArrayList imageList = MediaLoader.loadImages(context);
                MediaLoader.imageList = imageList;
            }
            if (holder != null) 
	    {
                holder.deliver(MediaLoader.imageList);
            }
        }
    }
}
