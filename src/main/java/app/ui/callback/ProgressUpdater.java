/*
 * Runnable that refreshes RingActivity's seek bar and progress labels while a player exists, then
 * reposts activity.progressRunnable on the activity's handler one second later.
 */
package app.ui.callback;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.RingActivity;

public class ProgressUpdater implements Runnable {
    public final RingActivity activity;

    public ProgressUpdater(RingActivity ringActivity) {
        this.activity = ringActivity;
    }

    @Override
    public void run() {
        try {
            if (this.activity.mediaPlayer != null) {
                // Converts milliseconds to whole seconds to match the seconds-based seek bar, so
                // 65400 ms gives 65.
                int currentPosition = this.activity.mediaPlayer.getCurrentPosition() / 1000;
                this.activity.seekBar.setProgress(currentPosition);
                this.activity.updateProgressLabels();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The repost runs even after an exception or when no player exists, so the loop only stops
        // once the callback is removed from the handler.
        this.activity.handler.postDelayed(this.activity.progressRunnable, 1000);
    }
}
