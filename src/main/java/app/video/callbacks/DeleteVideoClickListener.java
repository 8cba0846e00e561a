package app.video.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.MyVideoActivity;

/**
 * Asks for confirmation before deleting the video at position. Only YES deletes, through
 * ConfirmDeleteListener. NO does nothing, so the dialog just closes.
 */
public class DeleteVideoClickListener implements View.OnClickListener {

    public final MyVideoActivity.VideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        MyVideoActivity.VideoAdapter videoAdapter = this.adapter;
        int i = this.position;
        AlertDialog.Builder builder = new AlertDialog.Builder(videoAdapter.activity, R.style.AlertDialogTheme);
        builder.setMessage("Are you sure you want to delete video?");
        ConfirmDeleteListener onClickListener = new ConfirmDeleteListener(videoAdapter, i);
        builder.setPositiveButton("YES", onClickListener);
        builder.setNegativeButton("NO", new NoOpDialogListener(videoAdapter));
        builder.create().show();
    }

    public DeleteVideoClickListener(MyVideoActivity.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
