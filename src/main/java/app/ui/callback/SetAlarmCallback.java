/*
 * Runs when an ad closes, then makes uri the system default alarm sound and confirms with a long
 * toast, using the activity's context for both.
 */
package app.ui.callback;

import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import app.ui.AdCloseCallback;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.RingActivity;

public class SetAlarmCallback implements AdCloseCallback {
    public final RingActivity activity;
    public final Uri uri;

    public SetAlarmCallback(RingActivity ringActivity, Uri uri) {
        this.activity = ringActivity;
        this.uri = uri;
    }

    @Override
    public void onDismiss() {
        // Writing this system setting needs the WRITE_SETTINGS permission.
        RingtoneManager.setActualDefaultRingtoneUri(this.activity.context, RingtoneManager.TYPE_ALARM, this.uri);
        // The toast comes after the call, so it appears only if setting the default returned
        // without throwing.
        Toast.makeText(this.activity.context, "Alarm tone set successfully", Toast.LENGTH_LONG).show();
    }
}
