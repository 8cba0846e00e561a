package app.ui.callback;

import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import app.ui.AdCloseCallback;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.RingActivity;

/**
 * Applies the chosen sound as the phone ringtone once the ad is closed.
 */
public class SetRingtoneCallback implements AdCloseCallback {
    public final RingActivity activity;
    public final Uri uri;

    public SetRingtoneCallback(RingActivity ringActivity, Uri uri) {
        this.activity = ringActivity;
        this.uri = uri;
    }

    @Override
    public void onDismiss() {
        // 1 is RingtoneManager.TYPE_RINGTONE; writing this system setting needs the WRITE_SETTINGS
        // permission.
        RingtoneManager.setActualDefaultRingtoneUri(this.activity.context, 1, this.uri);
        Toast.makeText(this.activity.context, "Ringtone set successfully", 1).show();
    }
}
