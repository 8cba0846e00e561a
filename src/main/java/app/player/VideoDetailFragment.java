/*
 * Binds each video page with the poster's name and avatar, the four counts, the like icon and a
 * closed comment panel, then wires the like, share, download, comment and send actions. Playback
 * follows the isPlaying flag on each item. Binding first releases any player the reused holder
 * still has, then builds, listens to, loads and starts a new player only for the playing item, and
 * recycling releases it as well. Network actions use the shared Retrofit client and turn on the
 * page's progress bar. Their callbacks receive this adapter and the holder. Count updates and new
 * comments send the signed-in user's id from PrefManager.
 */
package app.player;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.App;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.api.APIInterface;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import app.dialog.HandleProgressDialog;
import app.model2.VideoItem;
import app.network.NetworkUtils;
import app.network.RetrofitClient;
import app.util.StringUtils;
import app.util2.AppUtils;
import app.util2.PrefManager;

/**
 * The pages of HomeActivity's vertical ViewPager2, one video each. Only the item marked playing
 * gets a new player; every other page's player is released when it is bound or recycled.
 */
public class VideoDetailFragment extends RecyclerView.Adapter<VideoDetailFragment.DetailViewHolder> {

    /**
     * Used as the Context for Glide, players, toasts and downloads, and to open the login sheet.
     */
    public HomeActivity activity;
    /**
     * Items are read by position, and their isPlaying flags decide which page gets a player.
     */
    public ArrayList<VideoItem> videoList;
    public boolean isBack;

    public VideoDetailFragment(HomeActivity activity, ArrayList<VideoItem> videoList, boolean isBack) {
        this.activity = activity;
        this.videoList = videoList;
        this.isBack = isBack;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(StringUtils.inflate(parent, R.layout.video_page_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final DetailViewHolder holder, final int position) {
        // The listeners below capture this video and this position.
        final VideoItem video = videoList.get(position);
        holder.userName.setText(video.getUsername());
        Glide.with(activity).load(video.getUserimagepath()).into(holder.userImage);
        // "" + count turns the boxed count into text, since setText with an int would be taken as
        // a string resource id.
        holder.likeCountText.setText("" + video.getLikecount());
        holder.shareCountText.setText("" + video.getSharecount());
        holder.downloadCountText.setText("" + video.getDownloadcount());
        holder.messageCountText.setText("" + video.getMessagecount());
        // Holders are reused, so the comment panel is closed on every bind and never keeps the
        // previous video's open state.
        holder.commentPanel.setVisibility(View.GONE);
        updateVideoState(video, holder);

        // A reused holder may still own the previous video's player; releasing it before making a
        // new one keeps each holder to one running player.
        releasePlayer(holder);
        if (video.getIsPlaying()) {
            // The player draws into the page's TextureView.
            holder.player = new SimpleExoPlayer.Builder(activity).build();
            holder.player.setVideoTextureView(holder.videoView);
            // Listening before prepare, which already enters the buffering state.
            holder.progressListener = new PlayerProgressListener(holder);
            holder.player.addListener(holder.progressListener);
            // The item's videopath is used directly as the media URI.
            holder.player.setMediaItem(MediaItem.fromUri(video.getVideopath()));
            holder.player.prepare();
            // Playback starts on its own once enough is buffered.
            holder.player.setPlayWhenReady(true);
        }

        holder.likeButton.setOnClickListener(new LikeClickListener(this, holder, video, position));
        holder.shareButton.setOnClickListener(new ShareClickListener(this, holder, video, position));
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected(activity)) {
                    Toast.makeText(activity, "No Internet", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Mode 0 keeps the file in the download folder without opening the share chooser.
                // The count is reported right away, while the file is still downloading in the
                // background.
                new ShareVideoTask(0).execute(video.getVideopath());
                sendVideoAction(VideoDetailFragment.this, video, holder, "download", "1", position);
            }
        });
        // The comment view opens or closes the comments panel; opening reloads the list.
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.commentPanel.getVisibility() == View.VISIBLE) {
                    holder.commentPanel.setVisibility(View.GONE);
                    return;
                }
                holder.commentPanel.setVisibility(View.VISIBLE);
                loadComments(VideoDetailFragment.this, holder, video, holder.commentList, holder.commentCountText);
            }
        });
        holder.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed out, the login sheet opens first and replays this click after sign-in.
                if (!PrefManager.getInstance(activity).isLoggedIn()) {
                    activity.LoginDialog(holder.sendButton);
                    return;
                }
                // Turned on before sending; AddMessageCallback receives the holder, the text
                // field, the list and the count view.
                holder.progressBar.setVisibility(View.VISIBLE);
                // The comment text is sent as typed, and the user and video ids are sent as
                // strings.
                RetrofitClient.getClient().create(APIInterface.class)
                        .addMessage(App.stringFromJNIaddMessage(), "" + PrefManager.getInstance(activity).getUser().getId(),
                                "" + video.getVideoid(), holder.messageField.getText().toString())
                        .enqueue(new AddMessageCallback(VideoDetailFragment.this, holder, holder.messageField, video,
                                holder.commentList, holder.commentCountText));
            }
        });
    }

    @Override
    public void onViewRecycled(DetailViewHolder holder) {
        // Runs when a page's view is handed back for reuse; releasing here stops that page's
        // playback and frees its player.
        releasePlayer(holder);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Releases the holder's player and stops its seek bar loop. The released player stays in the
     * holder (a second release does nothing).
     */
    public void releasePlayer(DetailViewHolder holder) {
        // progressListener is set in the same step as player in onBindViewHolder, so it exists
        // whenever player does.
        if (holder.player != null) {
            holder.player.release();
            // Stops the seek bar updates so that nothing keeps reading a released player.
            holder.progressListener.stopProgress();
        }
    }

    /**
     * Shows the like view as liked or not.
     */
    public void updateVideoState(VideoItem video, DetailViewHolder holder) {
        // Shows ic_fav when the item's flag is 1, and the bordered icon for any other value.
        holder.likeButton.setImageResource(video.getIslikevideo() == 1 ? R.drawable.ic_fav : R.drawable.ic_fav_border);
    }

    /**
     * Loads the video's comments into list, with their total in countText.
     */
    public static void loadComments(VideoDetailFragment adapter, DetailViewHolder holder, VideoItem video,
                                    RecyclerView list, TextView countText) {
        // The progress bar is only turned on here; this method does not hide it.
        holder.progressBar.setVisibility(View.VISIBLE);
        // Only the video id is sent, so reading comments needs no signed-in user.
        RetrofitClient.getClient().create(APIInterface.class)
                .getMessage(App.stringFromJNIgetMessage(), "" + video.getVideoid())
                .enqueue(new CommentsCallback(adapter, holder, countText, list));
    }

    /**
     * Reports a "like", "share" or "download" of the video; ShareCountCallback updates the counts.
     */
    public static void sendVideoAction(VideoDetailFragment adapter, VideoItem video, DetailViewHolder holder,
                                       String type, String actiontype, int position) {
        // The progress bar is only turned on here. type names the action, and actiontype is passed
        // through unchanged.
        holder.progressBar.setVisibility(View.VISIBLE);
        RetrofitClient.getClient().create(APIInterface.class)
                .updateCount(App.stringFromJNIupdateCount(), "" + PrefManager.getInstance(adapter.activity).getUser().getId(),
                        "" + video.getVideoid(), type, actiontype)
                .enqueue(new ShareCountCallback(adapter, holder, type, video, position));
    }

    /**
     * Downloads the video at the given URL. Mode 1 keeps it in the cache and opens the share
     * chooser; any other mode keeps it in the download folder.
     */
    public class ShareVideoTask extends AsyncTask<String, Void, File> {

        /**
         * 1 downloads to the cache and shares the file; any other value keeps a download.
         */
        public final int mode;
        /**
         * Created in onPreExecute on the main thread and dismissed in onPostExecute, whether or
         * not the download worked.
         */
        public HandleProgressDialog dialog;

        public ShareVideoTask(int mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            dialog = new HandleProgressDialog(activity);
            dialog.show();
        }

        @Override
        protected File doInBackground(String... urls) {
            // Mode 1 writes into the app's cache folder; mode 0 writes into the folder from
            // AppUtils.getDownloadPath.
            String dir = mode == 1 ? activity.getCacheDir().getPath() : AppUtils.getDownloadPath(activity);
            // The file is named after the URL's last path segment, so a URL ending in /v/abc.mp4
            // saves as abc.mp4, and a second download with the same name overwrites it.
            File file = new File(dir, Uri.parse(urls[0]).getLastPathSegment());
            try {
                InputStream in = new URL(urls[0]).openStream();
                OutputStream out = new FileOutputStream(file);
                // Copies in 8 KB chunks until read reports the end of the stream with -1.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                out.close();
                in.close();
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            dialog.dismiss();
            // A kept download (any mode other than 1) only closes the dialog here.
            if (mode == 1 && file != null) {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("video/*")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                activity.startActivity(Intent.createChooser(intent, "Share video via:"));
            }
        }
    }

    public static class DetailViewHolder extends RecyclerView.ViewHolder {

        public TextureView videoView;
        /**
         * Null until this holder is bound to a playing item.
         */
        public SimpleExoPlayer player;
        /** Listens to player and refreshes seekBar while it plays. */
        public PlayerProgressListener progressListener;
        public View bufferingView;
        /**
         * Turned on by each network action on this page.
         */
        public ProgressBar progressBar;
        public SeekBar seekBar;
        public ImageView userImage;
        public TextView userName;
        /** The like view; LoginDialog replays a click on it after sign-in. */
        public ImageView likeButton;
        /** The share view; LoginDialog replays a click on it after sign-in. */
        public ImageView shareButton;
        public ImageView downloadButton;
        public ImageView commentButton;
        public TextView likeCountText;
        public TextView shareCountText;
        public TextView downloadCountText;
        public TextView messageCountText;
        /**
         * Contains the comment count, list, text field and send view, and is closed on each bind.
         */
        public View commentPanel;
        public TextView commentCountText;
        public RecyclerView commentList;
        public EditText messageField;
        public ImageView sendButton;

        public DetailViewHolder(View view) {
            super(view);
            this.videoView = view.findViewById(R.id.videoView);
            this.bufferingView = view.findViewById(R.id.pbBuffering);
            this.progressBar = view.findViewById(R.id.pbVideoPage);
            this.seekBar = view.findViewById(R.id.sbVideoProgress);
            // The seek bar only shows progress: touches on it are swallowed.
            this.seekBar.setOnTouchListener(ConsumeTouchListener.INSTANCE);
            this.userImage = view.findViewById(R.id.ivUserImage);
            this.userName = view.findViewById(R.id.tvVideoUserName);
            this.likeButton = view.findViewById(R.id.ivVideoLike);
            this.shareButton = view.findViewById(R.id.ivVideoShare);
            this.downloadButton = view.findViewById(R.id.ivVideoDownload);
            this.commentButton = view.findViewById(R.id.ivVideoComment);
            this.likeCountText = view.findViewById(R.id.tvVideoLikeCount);
            this.shareCountText = view.findViewById(R.id.tvVideoShareCount);
            this.downloadCountText = view.findViewById(R.id.tvVideoDownloadCount);
            this.messageCountText = view.findViewById(R.id.tvVideoMessageCount);
            this.commentPanel = view.findViewById(R.id.llComments);
            this.commentCountText = view.findViewById(R.id.tvTotalComments);
            this.commentList = view.findViewById(R.id.rvComments);
            this.messageField = view.findViewById(R.id.etComment);
            this.sendButton = view.findViewById(R.id.ivSendComment);
        }
    }
}
