/*
 * Records a voice clip on the recording screen and follows it into the audio player. Robolectric's
 * media player is told that every source lasts 30 seconds, and the microphone permission is
 * granted beforehand. Tapping start and moving the main looper 31 seconds on makes the recording
 * stop by itself and show a done dialog. Confirming it finishes the screen with a result intent,
 * which the test hands to a new player that must start playing and show that 30 seconds.
 */
package com.zalvivex.tankeapp.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.CustomAudioPlayer;
import com.zalvivex.tankeapp.activity.RecoardVoiceActivity;
import com.zalvivex.tankeapp.activity.RobotCaseListActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A voice recording for a cloned voice: recorded, handed back to the voice screen, played in its player. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @Test
    public void aRecordingIsSavedAndPlaysBack() throws Exception {
        // MediaInfo takes a duration in milliseconds and a preparation delay: 30000 ms is what the
        // player later shows as "0:30", and a delay of 0 lets prepare complete on the next idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The permission is granted before the screen starts, so tapping start records without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecoardVoiceActivity screen = Robolectric.buildActivity(RecoardVoiceActivity.class).setup().get();
        TextView start = screen.findViewById(R.id.start_btn);
        // The label switches to the recording text, which also shows the tap was taken as a start
        // and not refused.
        start.performClick();
        assertEquals("录音中(点击结束…)", start.getText().toString());

        // The longest recording (30 s) ends by itself and asks to be confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // Idling 31 seconds passes the 30-second limit, so the label has reverted without a second
        // tap.
        assertEquals("开始录音", start.getText().toString());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("恭喜您！录音完成。", shadowOf(done).getMessage().toString());
        // The positive button sets the result and finishes; the idle after it runs whatever the
        // click posted.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        String localUrl = result.getStringExtra("localUrl");
        // The clip is expected at recording.m4a in the app's external cache directory, and that
        // same path is what the player gets as its local file.
        assertEquals(new File(screen.getExternalCacheDir(), "recording.m4a").getAbsolutePath(), localUrl);

        // The voice screen plays it back in its audio player.
        CustomAudioPlayer player = new CustomAudioPlayer(RuntimeEnvironment.getApplication());
        // The data is built from the result's title, url and create_time extras, plus a literal
        // "1" and the local path.
        player.setAudioData(new RobotCaseListActivity.CaseAudioData(result.getStringExtra("title"), result.getStringExtra("url"),
                result.getStringExtra("create_time"), "1", localUrl));
        // The player starts playback only once queued main-looper work has run, so isPlaying is
        // checked after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // The title shown is clone_audio.m4a, not the recorded file's name, so it is not taken
        // from the local path.
        assertEquals("clone_audio.m4a", ((TextView) player.findViewById(R.id.audio_title_text)).getText().toString());
        assertEquals("0:30", ((TextView) player.findViewById(R.id.total_time_text)).getText().toString());
    }
}
