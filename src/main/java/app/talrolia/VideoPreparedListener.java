/*
 * Reacts to a MediaPlayer finishing preparation by changing the video activity's playView. The
 * player itself is not started here.
 */
package app.talrolia;

import android.media.MediaPlayer;
import android.view.View;

import com.zalvivex.tankeapp.talrolia.VideoActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
    public final VideoActivity activity;
	
    public VideoPreparedListener(VideoActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) 
    {
       // Hides the play overlay once the player is prepared.
       activity.playView.setVisibility(View.GONE);
    }
}
