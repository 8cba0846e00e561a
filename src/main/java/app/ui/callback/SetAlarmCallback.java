package app.ui.callback;

import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import app.ui.AdCloseCallback;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.RingActivity;

/**
 * Applies the chosen sound as the alarm tone once the ad is closed.
 */
public class SetAlarmCallback implements AdCloseCallback {
    public final RingActivity activity;
    public final Uri uri;

    public SetAlarmCallback(RingActivity ringActivity, Uri uri) {
        this.activity = ringActivity;
        this.uri = uri;
    }

    @Override
    public void onDismiss() {
        // 4 is RingtoneManager.TYPE_ALARM; writing this system setting needs the WRITE_SETTINGS
        // permission.
        RingtoneManager.setActualDefaultRingtoneUri(this.activity.context, 4, this.uri);
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.activity.context, "Alarm tone set successfully", 1).show();
    }
}
