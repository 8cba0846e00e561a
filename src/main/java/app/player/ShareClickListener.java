/*
 * Shares a video from the detail screen. For a connected, logged-in user, it runs the fragment's
 * ShareVideoTask on the video path and also reports a "share" action with value "1" for that list
 * position. The report is sent right away, without waiting for the task to finish.
 */
package app.player;

import android.view.View;
import android.widget.Toast;

import app.model2.VideoItem;
import app.network.NetworkUtils;
import app.util2.PrefManager;

public class ShareClickListener implements View.OnClickListener {

    public final VideoDetailFragment adapter;
    public final int position;
    public final VideoDetailFragment.DetailViewHolder viewHolder;
    public final VideoItem video;

    @Override
    public void onClick(View v) {
        // When offline, it shows "No Internet". A logged-out user gets the login dialog with
        // shareButton, and nothing is shared or reported.
        if (NetworkUtils.isConnected(this.adapter.activity)) {
            if (!PrefManager.getInstance(this.adapter.activity).isLoggedIn()) {
                this.adapter.activity.LoginDialog(this.viewHolder.shareButton);
                return;
            }
            // ShareVideoTask is an inner class of the fragment, so it is created through the
            // fragment instance with adapter.new.
            adapter.new ShareVideoTask(1).execute(video.getVideopath());
            VideoDetailFragment.sendVideoAction(this.adapter,
                    this.video,
                    this.viewHolder,
                    "share",
                    "1",
                    this.position);
        } else {
            Toast.makeText(this.adapter.activity, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    public ShareClickListener(VideoDetailFragment videoDetailFragment, VideoDetailFragment.DetailViewHolder vh, VideoItem videoItem, int position) {
        this.adapter = videoDetailFragment;
        this.viewHolder = vh;
        this.video = videoItem;
        this.position = position;
    }
}
