/*
 * Listens for the end of playback on a MediaPlayer and updates the video activity's view state
 * through its playView field.
 */
package app.talrolia;

import android.media.MediaPlayer;
import android.view.View;

import com.zalvivex.tankeapp.talrolia.VideoActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
    public final VideoActivity activity;
	
    public VideoCompletionListener(VideoActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) 
    {
        // Brings the play overlay back when playback finishes.
        this.activity.playView.setVisibility(View.VISIBLE);
    }
}
