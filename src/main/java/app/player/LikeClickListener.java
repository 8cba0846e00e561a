package app.player;

import android.view.View;
import android.widget.Toast;

import app.model2.VideoItem;
import app.network.NetworkUtils;
import app.util2.PrefManager;

/**
 * Toggles the like on a video, updating it locally before sending the change. When offline, it
 * shows "No Internet". A logged-out user gets the login dialog with likeButton instead.
 */
public class LikeClickListener implements View.OnClickListener {

    public final VideoDetailFragment adapter;
    public final int position;
    public final VideoDetailFragment.DetailViewHolder viewHolder;
    public final VideoItem video;

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isConnected(this.adapter.activity)) {
            if (!PrefManager.getInstance(this.adapter.activity).isLoggedIn()) {
                this.adapter.activity.LoginDialog(this.viewHolder.likeButton);
                return;
            }
            // actionType comes from the state before the toggle. It is "1" when the video was not liked
            // and "0" when it was, so the request carries the new state.
            String actionType;
            if (this.video.getIslikevideo() == 0) {
                actionType = "1";
            } else {
                actionType = "0";
            }
            // Example: liked with 10 likes becomes unliked with 9, and unliked with 10 becomes
            // liked with 11.
            if (this.video.getIslikevideo() == 1) {
                this.video.setIslikevideo(0);
                this.video.setLikecount(this.video.getLikecount() - 1);
            } else {
                this.video.setIslikevideo(1);
                this.video.setLikecount(this.video.getLikecount() + 1);
            }
            // Writes the item back so videoList holds the new state at position.
            this.adapter.videoList.set(this.position, this.video);
            this.adapter.updateVideoState(this.video, this.viewHolder);
            this.viewHolder.likeCountText.setText(this.video.getLikecount().toString());
            VideoDetailFragment.sendVideoAction(this.adapter, this.video, this.viewHolder, "like", actionType, this.position);

        } else {
            Toast.makeText(this.adapter.activity, "No Internet", Toast.LENGTH_SHORT).show();
        }
    }

    public LikeClickListener(VideoDetailFragment
                                     adapter,
                             VideoDetailFragment.DetailViewHolder viewHolder,
                             VideoItem videoItem,
                             int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.video = videoItem;
        this.position = position;
    }
}
