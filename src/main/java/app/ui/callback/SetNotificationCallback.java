package app.ui.callback;

import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import app.ui.AdCloseCallback;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.RingActivity;

/**
 * Applies the chosen sound as the notification tone once the ad is closed.
 */
public class SetNotificationCallback implements AdCloseCallback {
    public final RingActivity activity;
    public final Uri uri;

    public SetNotificationCallback(RingActivity ringActivity, Uri uri) {
        this.activity = ringActivity;
        this.uri = uri;
    }

    @Override
    public void onDismiss() {
        // 2 is RingtoneManager.TYPE_NOTIFICATION; writing this system setting needs the
        // WRITE_SETTINGS permission.
        RingtoneManager.setActualDefaultRingtoneUri(this.activity.context, 2, this.uri);
        Toast.makeText(this.activity.context, "Notification tone set successfully", 1).show();
    }
}
