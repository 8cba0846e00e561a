/*
 * A dialog button listener that does nothing, so pressing the button just lets the dialog close;
 * the adapter argument is ignored.
 */
package app.video.callbacks;

import android.content.DialogInterface;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.MyVideoActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

    public NoOpDialogListener(MyVideoActivity.VideoAdapter videoAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
