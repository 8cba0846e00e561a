/*
 * Turns a list of feedback items into rows inflated from feedback_item, each with a username, a
 * message and an enclosing LinearLayout. The constructor's list is kept by reference and read on
 * every bind and count. Both branches of each bind set the gravity and the username, so a recycled
 * row never keeps the alignment or name of the item it showed before.
 */
package app.player;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.SendFeedbackActivity;

import java.util.List;

import app.model2.ActivityResponse.ActivityItem;
import app.util.StringUtils;

/**
 * Lists feedback items. Rows of type "admin" show "Support Team" and are aligned right. All other
 * rows show their own username and are aligned left.
 */
public class FeedbackAdapter extends RecyclerView.Adapter {
    public final List<ActivityItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FeedbackViewHolder feedbackvh = (FeedbackViewHolder) viewHolder;
        // The comparison is case-sensitive, so a type of "Admin" is treated as an ordinary user
        // row.
        if (this.items.get(position).getType().equals("admin")) {
            feedbackvh.username.setText("Support Team");
            feedbackvh.feedbackLayout.setGravity(Gravity.RIGHT);
        } else {
            feedbackvh.feedbackLayout.setGravity(Gravity.LEFT);
            feedbackvh.username.setText(this.items.get(position).getUsername());
        }
        feedbackvh.message.setText(this.items.get(position).getMessage());
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackViewHolder(StringUtils.inflate(parent, R.layout.feedback_item, parent, false));
    }

    /**
     * The activity argument is not stored; only the list is kept.
     */
    public FeedbackAdapter(SendFeedbackActivity sendFeedbackActivity, List<ActivityItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout feedbackLayout;
        public final AppCompatTextView message;
        public final AppCompatTextView username;

        public FeedbackViewHolder(View view) {
            super(view);
            this.username = view.findViewById(R.id.username);
            this.message = view.findViewById(R.id.msg);
            this.feedbackLayout =view.findViewById(R.id.ll_feedback);
        }
    }
}
