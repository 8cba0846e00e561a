/*
 * Asks the user to confirm before one of their saved videos is deleted. YES passes the adapter and
 * the row position to ConfirmDeleteListener. NO uses NoOpDialogListener, so the dialog just
 * closes.
 */
package app.video.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.MyVideoActivity;

public class DeleteVideoClickListener implements View.OnClickListener {

    public final MyVideoActivity.VideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        // The dialog uses the adapter's activity as its context and the app's AlertDialogTheme
        // style.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity, R.style.AlertDialogTheme);
        builder.setMessage("Are you sure you want to delete video?");
        builder.setPositiveButton("YES", new ConfirmDeleteListener(this.adapter, this.position));
        builder.setNegativeButton("NO", new NoOpDialogListener(this.adapter));
        builder.create().show();
    }

    public DeleteVideoClickListener(MyVideoActivity.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
