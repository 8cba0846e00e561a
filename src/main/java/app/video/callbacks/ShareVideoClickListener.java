/*
 * Shares one saved video through the system chooser. It sends an ACTION_SEND intent of type
 * video/mp4 with the video URI as EXTRA_STREAM, and starts the chooser from the adapter's
 * activity. Any exception while starting it is caught and printed, and the tap then does nothing
 * more.
 */
package app.video.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.MyVideoActivity;

public class ShareVideoClickListener implements View.OnClickListener {

    public final MyVideoActivity.VideoAdapter adapter;
    public final Uri videoUri;

    public ShareVideoClickListener(MyVideoActivity.VideoAdapter adapter, Uri videoUri) {
        this.adapter = adapter;
        this.videoUri = videoUri;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND)
                    .setType("video/mp4");

            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);

            Intent chooser = Intent.createChooser(shareIntent, "Share video via:");

            adapter.activity.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
