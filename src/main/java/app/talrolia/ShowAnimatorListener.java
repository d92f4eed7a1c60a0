/*
 * Makes the preview activity's top bar visible as soon as an animation starts, so the bar shows
 * for the whole animation.
 */
package app.talrolia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zalvivex.tankeapp.talrolia.MediaPreviewActivity;

public final class ShowAnimatorListener extends AnimatorListenerAdapter 
{
    public final MediaPreviewActivity activity;
	
    public ShowAnimatorListener(MediaPreviewActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) 
    {
        super.onAnimationStart(animation);
        View view = this.activity.topBar;
        // A null topBar is skipped rather than dereferenced.
        if (view != null) 
		{
            view.setVisibility(View.VISIBLE);
        }
    }
}
