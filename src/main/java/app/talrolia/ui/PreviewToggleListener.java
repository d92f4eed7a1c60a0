/*
 * Shows or hides the preview screen's top and bottom bars on each tap, flipping the activity's
 * visible flag first. Hiding slides the top bar up and the bottom bar down by their own heights;
 * showing slides both back to 0 from their current translation, each over 300 ms. Only the top
 * animator carries HideAnimatorListener or ShowAnimatorListener.
 */
package app.talrolia.ui;

import android.animation.ObjectAnimator;
import android.view.View;

import app.talrolia.HideAnimatorListener;
import app.talrolia.PreviewAdapterCallback;
import app.talrolia.ShowAnimatorListener;

import com.zalvivex.tankeapp.talrolia.MediaPreviewActivity;

public final class PreviewToggleListener implements View.OnClickListener {

    public final PreviewPagerAdapter adapter;

    public PreviewToggleListener(PreviewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // adapter.listener must be a PreviewAdapterCallback, which supplies the activity.
        PreviewAdapterCallback listenerInternal = (PreviewAdapterCallback) adapter.listener;

        MediaPreviewActivity activity = listenerInternal.activity;
        if (activity.visible) {
            activity.visible = false;

            View topView = activity.topBar;
            // Hiding always starts from 0: a 120 px top bar goes from 0 to -120.
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topView, "translationY", 0f, -topView.getHeight()).setDuration(300);
            topAnimator.addListener(new HideAnimatorListener(activity));
            topAnimator.start();

            View bottomView = activity.bottomBar;
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomView, "translationY", 0f, bottomView.getHeight()).setDuration(300);
            bottomAnimator.start();
        } else {
            activity.visible = true;

            View topView = activity.topBar;
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(topView, "translationY", topView.getTranslationY(), 0f).setDuration(300);
            topAnimator.addListener(new ShowAnimatorListener(activity));
            topAnimator.start();

            View bottomView = activity.bottomBar;
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(bottomView, "translationY", bottomView.getTranslationY(), 0).setDuration(300);
            bottomAnimator.start();
        }
    }
}
