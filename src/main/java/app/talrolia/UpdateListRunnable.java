/*
 * Replaces the activity's item list with newly loaded items, sets a default maximum count,
 * refreshes the adapter and scrolls back to the top.
 */
package app.talrolia;

import com.zalvivex.tankeapp.talrolia.TalroLiaActivity;
import com.zalvivex.tankeapp.talrolia.entity.TalroLiaConfig;

import java.util.ArrayList;
import java.util.List;

public final class UpdateListRunnable implements Runnable 
{
    public final TalroLiaActivity activity;
    public final List items;
	
    public UpdateListRunnable(TalroLiaActivity activity, List items) 
    {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() 
    {
        TalroLiaActivity activity = this.activity;
        ArrayList existingList = activity.items;
		
        // Clears and refills the existing list in place, so every holder of that list object sees
        // the new contents.
        existingList.clear();
        existingList.addAll(this.items);
        
		TalroLiaConfig config = activity.config;
        // A maxCount of zero or less is replaced by the number of loaded items; for example, 37
        // items gives 37.
        if (config.maxCount <= 0) 
		{
            config.maxCount = items.size();
        }
        // The adapter is given the activity's own list object, not a separate copy.
        activity.adapter.items = existingList;
        activity.adapter.notifyDataSetChanged();
		
        activity.recyclerView.scrollToPosition(0);
    }
}
