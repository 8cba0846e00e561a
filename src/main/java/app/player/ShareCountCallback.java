/*
 * Raises a video's share or download counter after the server confirms the action, and hides the
 * shared progress bar first on every reply or failure. Only a successful reply with no error flag
 * and the message "Update successfully" (case ignored) changes anything. In that case the action
 * picks which counter rises by one, the item is written back into videoList at the stored
 * position, and the matching count text is refreshed. An error reply shows its message as a toast;
 * other actions and other messages change nothing.
 */
package app.player;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.model2.GenericResponse;
import app.model2.VideoItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareCountCallback implements Callback<GenericResponse> {

    public final VideoItem video;
    public final VideoDetailFragment.DetailViewHolder viewHolder;
    public final VideoDetailFragment owner;
    public final int position;
    public final String action;

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        this.viewHolder.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            if (!response.body().getError()) {
                if (response.body().getMessage().equalsIgnoreCase("Update successfully")) {
                    TextView textView;
                    Integer count;
                    // The action match ignores case. Example: with action "Share" and a share
                    // count of 4, the item becomes 5 and shareCountText shows "5".
                    if (this.action.equalsIgnoreCase("share")) {
                        this.video.setSharecount(this.video.getSharecount() + 1);
                        // Writing the item back at position makes videoList hold this updated
                        // object, even if that slot held another instance before.
                        this.owner.videoList.set(this.position, this.video);
                        textView = this.viewHolder.shareCountText;
                        count = this.video.getSharecount();
                    } else {
                        if (!this.action.equalsIgnoreCase("download")) {
                            return;
                        }
                        this.video.setDownloadcount(this.video.getDownloadcount() + 1);
                        this.owner.videoList.set(this.position, this.video);
                        textView = this.viewHolder.downloadCountText;
                        count = this.video.getDownloadcount();
                    }
                    textView.setText(count.toString());
                    return;
                }
                return;
            }
            Toast.makeText(this.owner.activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public ShareCountCallback(VideoDetailFragment videoDetailFragment,
                              VideoDetailFragment.DetailViewHolder detailViewHolder, String action,
                              VideoItem videoItem, int position) {
        this.owner = videoDetailFragment;
        this.viewHolder = detailViewHolder;
        this.action = action;
        this.video = videoItem;
        this.position = position;
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable th) {
        this.viewHolder.progressBar.setVisibility(View.GONE);
        call.cancel();
    }
}
