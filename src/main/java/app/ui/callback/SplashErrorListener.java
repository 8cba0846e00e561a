/*
 * When a Play Core task fails, the splash screen still moves on by calling
 * SplashActivity.openMainScreen with this activity.
 */
package app.ui.callback;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.SplashActivity;

import com.google.android.play.core.tasks.OnFailureListener;

public class SplashErrorListener implements OnFailureListener {
    public final SplashActivity activity;

    public SplashErrorListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onFailure(Exception exc) {
        SplashActivity.openMainScreen(this.activity);
    }
}
