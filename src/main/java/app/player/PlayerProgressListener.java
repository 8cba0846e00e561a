package app.player;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import e.f.a.a.d1.e0;
import e.f.a.a.k0;
import e.f.a.a.m0;
import e.f.a.a.u0;
import e.f.a.a.v;

/**
 * Listens to playback-state changes for one row. Only the two-argument boolean/int callback does
 * work; every other callback is empty.
 */
public class PlayerProgressListener implements m0.b {

    public final PlayerAdapter.PlayerViewHolder viewHolder;

    public Runnable progressUpdater;

    public PlayerProgressListener(PlayerAdapter.PlayerViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void a(int i) {

    }

    @Override
    public void a(e0 e0Value, e.f.a.a.f1.k selections) {

    }

    @Override
    public void a(u0 timeline, Object manifest, int reason) {

    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // Any state other than 1, 2 or 3 leaves the views untouched.
        switch (playbackState) {
            // buffering
            case 2:
                viewHolder.bufferingView.setVisibility(View.VISIBLE);
                break;
            // idle
            case 1:
                break;
            // ready: hide the buffering view and refresh the seek bar every 100 ms
            case 3:
                viewHolder.bufferingView.setVisibility(View.GONE);
                // The new Handler is bound to the looper of the calling thread.
                final Handler handler = new Handler();
                progressUpdater = new Runnable() {
                    @Override
                    public void run() {
                        SeekBar seekBar = viewHolder.seekBar;
                        if (seekBar != null) {
                            // The seek bar takes a percentage. Multiplying by 100 before the
                            // division keeps integer precision: 30000 and 120000 give 25.
                            seekBar.setProgress((int) ((100 * viewHolder.player.q()) / viewHolder.player.getDuration()));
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

    @Override
    public void a(k0 parameters) {

    }


    @Override
    public void b(int reason) {

    }

    @Override
    public void b(boolean shuffleModeEnabled) {

    }

    @Override
    public void a() {

    }

    @Override
    public void a(v error) {
    }

}
