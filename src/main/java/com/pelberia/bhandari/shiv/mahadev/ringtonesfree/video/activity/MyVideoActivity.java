package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import androidx.appcompat.app.AppCompatActivity;

import app.video.callbacks.DeleteVideoClickListener;
import app.video.callbacks.OpenVideoClickListener;
import app.video.callbacks.ShareVideoClickListener;
import app.util.StringUtils;
import app.util2.AppUtils;

import java.io.File;

public class MyVideoActivity extends AppCompatActivity {
    public File videoDir;
    public File[] files;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        RecyclerView recycler = findViewById(R.id.recycleview);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));

        String downloadsPath = AppUtils.getDownloadPath(MyVideoActivity.this);
        videoDir = new File(downloadsPath);

        // The adapter is set only when the folder has files, so getItemCount never reads a null
        // array; an empty or missing folder leaves the grid without an adapter.
        if (videoDir.exists() && videoDir.listFiles() != null && videoDir.listFiles().length > 0) {
            files = videoDir.listFiles();
            recycler.setAdapter(new VideoAdapter());
        }

        // A policy built with no options turns on no checks, which replaces any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    /**
     * Each row takes its file from files by position; a snapshot taken in onCreate, so files added
     * later appear only when the screen is opened again.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public MyVideoActivity activity = MyVideoActivity.this;

        // creates a view holder for one downloaded video
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StringUtils.inflate(parent, R.layout.downloaded_video_item, parent, false);
            return new VideoViewHolder(view);
        }

        // binds the video at the given position
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

            // The same file Uri feeds the thumbnail load, the open listener and the share
            // listener, while delete gets the row index.
            Uri videoUri = Uri.fromFile(files[position]);
            Glide.with(MyVideoActivity.this).load(videoUri).into(videoViewHolder.thumb);

            videoViewHolder.thumb.setOnClickListener(new OpenVideoClickListener(this, videoUri));

            videoViewHolder.deleteButton.setOnClickListener(new DeleteVideoClickListener(this, position));

            videoViewHolder.shareButton.setOnClickListener(new ShareVideoClickListener(this, videoUri));
        }

        // number of items
        @Override
        public int getItemCount() {
            return files.length;
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final ImageView deleteButton;
        public final ImageView shareButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.video_thumb);
            deleteButton = itemView.findViewById(R.id.delete);
            shareButton = itemView.findViewById(R.id.share);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
