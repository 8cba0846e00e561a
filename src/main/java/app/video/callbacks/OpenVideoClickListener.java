/*
 * Handles a click by handing the stored video URI to an app that can view video. The adapter is
 * kept only to reach its activity, from which the viewer is started.
 */
package app.video.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.MyVideoActivity;

/**
 * Opens one downloaded video in a video player.
 */
public class OpenVideoClickListener implements View.OnClickListener {

    public final MyVideoActivity.VideoAdapter adapter;
    public final Uri videoUri;

    public OpenVideoClickListener(MyVideoActivity.VideoAdapter adapter, Uri videoUri) {
        this.adapter = adapter;
        this.videoUri = videoUri;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(videoUri, "video/*");
        // Grants the app that receives the intent read access to the URI, which it needs when the
        // URI is a content URI belonging to this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.activity.startActivity(intent);
    }
}
