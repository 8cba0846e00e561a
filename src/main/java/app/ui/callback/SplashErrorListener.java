package app.ui.callback;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.SplashActivity;

import task.ErrorListener;

public class SplashErrorListener implements ErrorListener {
    public final SplashActivity activity;

    public SplashErrorListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onError(Exception exc) {
        // Any error still moves on to the main screen, so the splash never stays stuck.
        SplashActivity.openMainScreen(this.activity);
    }
}
