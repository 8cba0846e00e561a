package app.video.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.MyVideoActivity;

import d.b.k.m;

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
        m.a builder = new m.a(videoAdapter.activity, R.style.AlertDialogTheme);
        builder.a.f = "Are you sure you want to delete video?";
        ConfirmDeleteListener onClickListener = new ConfirmDeleteListener(videoAdapter, i);
        AlertController.b params = builder.a;
        params.i = "YES";
        params.k = onClickListener;
        builder.a("NO", new NoOpDialogListener(videoAdapter));
        builder.a().show();
    }

    public DeleteVideoClickListener(MyVideoActivity.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
