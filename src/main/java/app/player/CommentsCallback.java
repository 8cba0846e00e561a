/*
 * Fills a comment list from the server's reply for a video's messages, and hides the shared
 * progress bar first whether the call returned or failed. A successful reply with no error flag
 * sets the count text to "Total Comments : " plus the number of entries. Only when there is at
 * least one entry does it install a new CommentAdapter with a vertical LinearLayoutManager and a
 * default animator. An error reply shows the server's message as a toast.
 */
package app.player;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Collections;

import app.model2.VideoMessageResponse;
import app.model2.VideoMessageResponse.MessageUser;
import app.util.StringUtils;

public class CommentsCallback implements Callback<VideoMessageResponse> {

    public final RecyclerView recyclerView;
    public final TextView countText;
    public final VideoDetailFragment adapter;
    public final VideoDetailFragment.DetailViewHolder viewHolder;

    @Override
    public void onResponse(Call<VideoMessageResponse> call, Response<VideoMessageResponse> response) {
        this.viewHolder.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            if (!response.body().getError()) {
                // The list is cast to ArrayList because CommentAdapter takes that type.
                // Collections.reverse below reorders this same list in place, so entries A, B, C
                // are shown as C, B, A. With zero entries the RecyclerView keeps whatever adapter
                // it already had.
                ArrayList<MessageUser> comments = (ArrayList<MessageUser>) response.body().getData();
                this.countText.setText(StringUtils.newBuilder("Total Comments : ").append(comments.size()).toString());
                if (comments.size() > 0) {
                    Collections.reverse(comments);
                    CommentAdapter commentAdapter = new CommentAdapter(this.adapter.activity, comments);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this.adapter.activity);
                    this.recyclerView.setLayoutManager(layoutManager);
                    this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    this.recyclerView.setAdapter(commentAdapter);
                }
            } else {
                Toast.makeText(this.adapter.activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public CommentsCallback(VideoDetailFragment adapter,
                            VideoDetailFragment.DetailViewHolder vh,
                            TextView countText,
                            RecyclerView commentsList) {
        this.adapter = adapter;
        this.viewHolder = vh;
        this.countText = countText;
        this.recyclerView = commentsList;
    }

    @Override
    public void onFailure(Call<VideoMessageResponse> call,
                  Throwable th) {
        this.viewHolder.progressBar.setVisibility(View.GONE);
        call.cancel();
    }
}
