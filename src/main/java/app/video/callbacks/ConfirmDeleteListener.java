package app.video.callbacks;

import android.content.DialogInterface;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.MyVideoActivity;

import java.io.File;

/**
 * Deletes the file at position, then reloads the array from videoDir so indices match the
 * directory again. A missing or empty directory gives an empty array, never null.
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    public final MyVideoActivity.VideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Delete the file at the current position
        this.adapter.activity.files[this.position].delete();

        // Check if the video directory exists and still contains files
        if (this.adapter.activity.videoDir.exists() && this.adapter.activity.videoDir.listFiles().length > 0) {
            // Update files array with the current list of files
            this.adapter.activity.files = this.adapter.activity.videoDir.listFiles();
        } else {
            // No files present, initialize to empty array
            this.adapter.activity.files = new File[0];
        }

        // Notify the adapter of changes
        this.adapter.notifyDataSetChanged();
    }

    public ConfirmDeleteListener(MyVideoActivity.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
