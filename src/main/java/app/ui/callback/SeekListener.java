/*
 * Seeks RingActivity's media player when the user drags the seek bar, whose units are seconds.
 */
package app.ui.callback;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.RingActivity;

public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RingActivity activity;

    public SeekListener(RingActivity ringActivity) {
        this.activity = ringActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MediaPlayer mediaPlayer = this.activity.mediaPlayer;
        // Ignoring changes not made by the user stops ProgressUpdater's once-a-second setProgress
        // from seeking the player. A user drag to 42 seeks to 42000 ms.
        if (mediaPlayer != null && fromUser) {
            // Progress is in seconds, seekTo expects milliseconds.
            int millis = progress * 1000;
            mediaPlayer.seekTo(millis);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
