package app.player;

import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import j.d_2;
import j.f_2;
import j.g0;

import java.util.ArrayList;
import java.util.Collections;

import app.model2.VideoMessageResponse;
import app.model2.VideoMessageResponse.MessageUser;
import app.util.StringUtils;

/**
 * Fills a video's comment list from the server reply and shows the total as "Total Comments : n".
 */
public class CommentsCallback implements f_2<VideoMessageResponse> {

    public final RecyclerView recyclerView;
    public final TextView countText;
    public final VideoDetailFragment adapter;
    public final VideoDetailFragment.DetailViewHolder viewHolder;

    @Override
    public void a(d_2<VideoMessageResponse> call, g0<VideoMessageResponse> response) {
        this.viewHolder.progressBar.setVisibility(8);
        if (response.a()) {
            if (!response.b.getError()) {
                // The cast requires getData to return an ArrayList.
                ArrayList<MessageUser> comments = (ArrayList<MessageUser>) response.b.getData();
                this.countText.setText(StringUtils.newBuilder("Total Comments : ").append(comments.size()).toString());
                // With zero comments the total shows 0 and the list view is left as it was,
                // including any adapter set earlier.
                if (comments.size() > 0) {
                    // Reverses the server order in place, so a reply of [a, b, c] is listed c, b,
                    // a.
                    Collections.reverse(comments);
                    // A new adapter and layout manager are attached on each load instead of
                    // updating the old ones.
                    CommentAdapter adapter = new CommentAdapter(this.adapter.activity, comments);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this.adapter.activity);
                    this.recyclerView.setLayoutManager(layoutManager);
                    this.recyclerView.setItemAnimator(new d.o.d.g_2());
                    this.recyclerView.setAdapter(adapter);
                }
            } else {
                Toast.makeText(this.adapter.activity, response.b.getMessage(), 0).show();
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
    public void a(d_2<VideoMessageResponse> call,
                  Throwable th) {
        this.viewHolder.progressBar.setVisibility(8);
        call.cancel();
    }
}
