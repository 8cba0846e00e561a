/*
 * Shows a profile's video thumbnails with their like counts, using Glide to load each image and
 * choosing the heart icon from the video's liked state. Each bind attaches an
 * OpenHomeClickListener that holds this adapter and the row index. A tap therefore hands
 * HomeActivity the full list and that index.
 */
package app.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import java.util.ArrayList;
import java.util.List;

import app.model2.VideoItem;
import app.profile.ProfileFragment;
import app.util.StringUtils;

public class PostVideoAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PostVideoViewHolder postVideoViewHolder = (PostVideoViewHolder) viewHolder;
        RequestBuilder<Drawable> request = Glide.with(this.context).load(videos.get(i).getImagethumbpath());
        request.thumbnail(0.5f);
        request.into(postVideoViewHolder.thumbnail);
        // Appending to "" turns the Integer count into text; for example, 7 becomes "7".
        postVideoViewHolder.likeCount.setText(StringUtils.newBuilder("").append(this.videos.get(i).getLikecount()).toString());
        // Any value other than 0 counts as liked and shows the filled heart.
        if (videos.get(i).getIslikevideo() == 0) {
            postVideoViewHolder.likeIcon.setImageResource(R.drawable.ic_fav_border);
        } else {
            postVideoViewHolder.likeIcon.setImageResource(R.drawable.ic_fav);
        }
        // A new listener is set on every bind, so the index it holds always matches the item now
        // shown in the recycled row.
        postVideoViewHolder.itemView.setOnClickListener(new OpenHomeClickListener(this, i));
    }

    @Override
    public PostVideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PostVideoViewHolder(StringUtils.inflate(viewGroup, R.layout.postvideo_item, viewGroup, false));
    }

    /**
     * The list is cast to ArrayList, which putParcelableArrayListExtra in OpenHomeClickListener
     * needs. A List of any other class makes this cast throw ClassCastException.
     */
    public PostVideoAdapter(List<VideoItem> list, ProfileFragment profileFragment, boolean isBack, String selectedTab) {
        this.videos = (ArrayList<VideoItem>) list;
        this.context = profileFragment.getContext();
        this.isBack = isBack;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class PostVideoViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;
        public TextView likeCount;
        public ImageView likeIcon;

        public PostVideoViewHolder(View view) {
            super(view);
            this.thumbnail =  view.findViewById(R.id.ivPostVideo);
            this.likeCount = view.findViewById(R.id.tvLikeCount);
            this.likeIcon = view.findViewById(R.id.ivlike);
        }
    }

    public ArrayList<VideoItem> videos;
    public final Context context;
    public final boolean isBack;
}
