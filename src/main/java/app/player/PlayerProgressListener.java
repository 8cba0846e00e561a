package app.player;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Listens to playback-state changes for one row. Only onPlayerStateChanged does work; every other
 * callback is empty.
 */
public class PlayerProgressListener implements Player.EventListener {

    public final VideoDetailFragment.DetailViewHolder viewHolder;

    public Runnable progressUpdater;

    /**
     * Posts progressUpdater; bound to the looper of the thread that builds the listener.
     */
    public final Handler handler = new Handler();

    public PlayerProgressListener(VideoDetailFragment.DetailViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray selections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Any other state (ended) leaves the views untouched.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                viewHolder.bufferingView.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_IDLE:
                break;
            // ready: hide the buffering view and refresh the seek bar every 100 ms
            case Player.STATE_READY:
                viewHolder.bufferingView.setVisibility(View.GONE);
                // Only one refresh loop runs: the one a ready state started earlier is stopped first.
                stopProgress();
                progressUpdater = new Runnable() {
                    @Override
                    public void run() {
                        SeekBar seekBar = viewHolder.seekBar;
                        if (seekBar != null) {
                            // The seek bar takes a percentage. Multiplying by 100 before the
                            // division keeps integer precision: 30000 and 120000 give 25.
                            seekBar.setProgress((int) ((100 * viewHolder.player.getCurrentPosition()) / viewHolder.player.getDuration()));
                        }
                        // This reposts whatever progressUpdater holds when it runs, which is not
                        // necessarily this runnable.
                        handler.postDelayed(progressUpdater, 100);

                    }
                };
                handler.postDelayed(progressUpdater, 10);
                break;
        }

    }

    /**
     * Stops the seek bar refresh loop, as when the player is released.
     */
    public void stopProgress() {
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {

    }


    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

}
