/*
 * Binds a list of comment entries to RecyclerView rows inflated from comment_item, and each row
 * shows the entry's username and message. The adapter stores a reference to the constructor's
 * list, not a copy, and reads it on every bind and count.
 */
package app.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import java.util.ArrayList;

import app.model2.VideoMessageResponse.MessageUser;
import app.util.StringUtils;

public class CommentAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
        commentViewHolder.userName.setText(this.comments.get(i).getUsername());
        commentViewHolder.comment.setText(this.comments.get(i).getMessage());
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CommentViewHolder(StringUtils.inflate(viewGroup, R.layout.comment_item, viewGroup, false));
    }

    /**
     * The Context argument is not stored; only the list is kept.
     */
    public CommentAdapter(Context context, ArrayList<MessageUser> comments){
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return this.comments.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView comment;
        public TextView userName;

        /**
         * Looks up the two text views once per row, so each bind only has to set text.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            this.userName = itemView.findViewById(R.id.tvUserName);
            this.comment = itemView.findViewById(R.id.tvComment);

        }
    }

    public ArrayList<MessageUser> comments;


}
