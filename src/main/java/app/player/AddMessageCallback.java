package app.player;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.VideoDataResponse;
import app.model2.VideoItem;
import j.d_2;
import j.f_2;
import j.g0;

/**
 * Handles the reply to posting a comment. Only the message "Message add successfully", ignoring
 * case, clears both inputs, shows the new total and stores it on the video.
 */
public class AddMessageCallback implements f_2<VideoDataResponse> {

    public final VideoItem video;
    public final TextView countView;
    public final VideoDetailFragment adapter;
    public final RecyclerView recyclerView;
    public final EditText messageInput;
    public final VideoDetailFragment.DetailViewHolder viewHolder;


    @Override
    public void a(d_2<VideoDataResponse> call, g0<VideoDataResponse> response) {
        this.viewHolder.progressBar.setVisibility(8);
        if (response.a()) {
            if (!response.b.getError()) {
                if (response.b.getMessage().equalsIgnoreCase("Message add successfully")) {
                    this.viewHolder.messageField.setText("");
                    this.messageInput.setText("");
                    // The server's total replaces the local count instead of adding one, so
                    // comments posted elsewhere are included.
                    this.viewHolder.messageCountText.setText(response.b.getData().getTotalmessage());
                    this.video.setMessagecount(Integer.valueOf(response.b.getData().getTotalmessage()));
                    // The comment list is reloaded only when a list view was given. With null,
                    // only the count is updated.
                    if (this.recyclerView != null) {
                        VideoDetailFragment.loadComments(this.adapter, this.viewHolder, this.video, this.recyclerView, this.countView);
                        return;
                    }
                    return;
                }
                return;
            }
            Toast.makeText(this.adapter.activity, response.b.getMessage(), 0).show();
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
    public void a(d_2<VideoDataResponse> call, Throwable th) {
        // On failure the call is cancelled and both inputs keep their text.
        this.viewHolder.progressBar.setVisibility(8);
        call.cancel();
    }
}
