/*
 * Removes the preview activity's top bar from the layout once an animation finishes.
 */
package app.talrolia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zalvivex.tankeapp.talrolia.MediaPreviewActivity;

public final class HideAnimatorListener extends AnimatorListenerAdapter
{
    public final MediaPreviewActivity activity;
	
    public HideAnimatorListener(MediaPreviewActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) 
    {
        super.onAnimationEnd(animation);
        // GONE, unlike INVISIBLE, frees the bar's space in the layout. topBar must be non-null at
        // this point.
        this.activity.topBar.setVisibility(View.GONE);
    }
}
