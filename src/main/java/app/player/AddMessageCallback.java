/*
 * Handles the server's reply to adding a comment on a video, and hides the shared progress bar
 * first on both the response and failure paths. A successful reply with no error flag and the
 * message "Message add successfully" (case ignored) clears both text inputs and writes the
 * returned total into the count text and the video item. When a comment list was supplied, it then
 * calls VideoDetailFragment.loadComments with the same views. An error reply shows its message as
 * a toast. Any other successful reply changes nothing, and a reply where isSuccessful() is false
 * is ignored.
 */
package app.player;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.VideoDataResponse;
import app.model2.VideoItem;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMessageCallback implements Callback<VideoDataResponse> {

    public final VideoItem video;
    public final TextView countView;
    public final VideoDetailFragment adapter;
    public final RecyclerView recyclerView;
    public final EditText messageInput;
    public final VideoDetailFragment.DetailViewHolder viewHolder;


    @Override
    public void onResponse(Call<VideoDataResponse> call, Response<VideoDataResponse> response) {
        this.viewHolder.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            if (!response.body().getError()) {
                if (response.body().getMessage().equalsIgnoreCase("Message add successfully")) {
                    this.viewHolder.messageField.setText("");
                    this.messageInput.setText("");
                    this.viewHolder.messageCountText.setText(response.body().getData().getTotalmessage());
                    // The total arrives as text, so Integer.valueOf parses it: "12" sets the
                    // message count to 12. Text that is not a number makes this throw
                    // NumberFormatException.
                    this.video.setMessagecount(Integer.valueOf(response.body().getData().getTotalmessage()));
                    if (this.recyclerView != null) {
                        VideoDetailFragment.loadComments(this.adapter, this.viewHolder, this.video, this.recyclerView, this.countView);
                        return;
                    }
                    return;
                }
                return;
            }
            Toast.makeText(this.adapter.activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public AddMessageCallback(VideoDetailFragment videoDetailFragment,
                              VideoDetailFragment.DetailViewHolder detailViewHolder,
                              EditText editText, VideoItem videoItem, RecyclerView recyclerView, TextView textView) {
        this.adapter = videoDetailFragment;
        this.viewHolder = detailViewHolder;
        this.messageInput = editText;
        this.video = videoItem;
        this.recyclerView = recyclerView;
        this.countView = textView;
    }

    @Override
    public void onFailure(Call<VideoDataResponse> call, Throwable th) {
        this.viewHolder.progressBar.setVisibility(View.GONE);
        call.cancel();
    }
}
