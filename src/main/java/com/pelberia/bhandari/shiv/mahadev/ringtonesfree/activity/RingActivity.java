package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import app.adapter.MenuAdapter;
import app.network.NetworkUtils;
import app.ui.Constants;
import app.ui.callback.ProgressUpdater;
import app.ui.callback.SeekListener;
import app.ui.callback.SetAlarmCallback;
import app.ui.callback.SetNotificationCallback;
import app.ui.callback.SetRingtoneCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plays the ringtone ("fromclass" "ringlist") or mantra (any other "fromclass") at "pos" and lets
 * the user set it as ringtone, alarm tone or notification tone.
 */
public class RingActivity extends AppCompatActivity {
    /**
     * The sounds of Constants.ringtoneTitles and Constants.mantraList, by position.
     */
    public static int[] ringtoneSounds = {R.raw.ring0, R.raw.ring1, R.raw.ring2, R.raw.ring3, R.raw.ring4, R.raw.ring5};
    public static int[] mantraSounds = {R.raw.mantra0, R.raw.mantra1, R.raw.mantra2, R.raw.mantra3};
    public Context context;
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public Handler handler;
    public ProgressUpdater progressRunnable;
    public ImageView playButton;
    public TextView passedLabel, durationLabel;
    public String title;
    public int soundId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ring);
        context = this;
        int pos = getIntent().getIntExtra("pos", 0);
        boolean isRingtone = "ringlist".equals(getIntent().getStringExtra("fromclass"));
        title = isRingtone ? Constants.ringtoneTitles[pos] : Constants.mantraList[pos];
        soundId = isRingtone ? ringtoneSounds[pos] : mantraSounds[pos];
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        passedLabel = findViewById(R.id.tv_pass);
        durationLabel = findViewById(R.id.tv_duration);
        seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekListener(this));
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MenuAdapter(getResources().getStringArray(R.array.ring_actions), this));
        playButton = findViewById(R.id.btn_play);
        // The icon shows the action the next tap takes.
        playButton.setOnClickListener(v -> {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setImageResource(R.drawable.ic_play);
            } else {
                mediaPlayer.start();
                playButton.setImageResource(R.drawable.ic_pause);
            }
        });
        handler = new Handler();
        progressRunnable = new ProgressUpdater(this);
        mediaPlayer = MediaPlayer.create(this, soundId);
        mediaPlayer.setOnCompletionListener(mp -> playButton.setImageResource(R.drawable.ic_play));
        // The bar counts whole seconds, as SeekListener and ProgressUpdater do.
        seekBar.setMax(mediaPlayer.getDuration() / 1000);
        mediaPlayer.start();
        playButton.setImageResource(R.drawable.ic_pause);
        updateProgressLabels();
        handler.postDelayed(progressRunnable, 1000);
    }

    /**
     * Shows the passed and total time as m:ss.
     */
    public void updateProgressLabels() {
        passedLabel.setText(formatTime(mediaPlayer.getCurrentPosition() / 1000));
        durationLabel.setText(formatTime(mediaPlayer.getDuration() / 1000));
    }

    public String formatTime(int seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Row i of the actions: 0 sets the sound as ringtone, 1 as alarm tone, 2 as notification
     * tone, once the interstitial closes. Without the permission to write system settings it
     * opens the screen that grants it instead.
     */
    public void openMenuItem(int i) {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(context)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
            return;
        }
        try {
            if (i == 0) {
                NetworkUtils.showInterstitialAd(this, new SetRingtoneCallback(this, saveSound(Environment.DIRECTORY_RINGTONES, MediaStore.Audio.Media.IS_RINGTONE)));
            } else if (i == 1) {
                NetworkUtils.showInterstitialAd(this, new SetAlarmCallback(this, saveSound(Environment.DIRECTORY_ALARMS, MediaStore.Audio.Media.IS_ALARM)));
            } else {
                NetworkUtils.showInterstitialAd(this, new SetNotificationCallback(this, saveSound(Environment.DIRECTORY_NOTIFICATIONS, MediaStore.Audio.Media.IS_NOTIFICATION)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the sound to the media store as a sound of the column kind (e.g. is_ringtone) in the
     * shared folder of that kind (e.g. Ringtones) and writes it there. Returns its media store uri.
     */
    public Uri saveSound(String folder, String kind) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, title);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, title + ".wav");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
        values.put(kind, true);
        // From Android 10 on the media store keeps the file; before, it indexes the app's own copy.
        File file = new File(getExternalFilesDir(folder), title + ".wav");
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        } else {
            values.put(MediaStore.MediaColumns.DATA, file.getPath());
        }
        Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream out = Build.VERSION.SDK_INT >= 29 ? getContentResolver().openOutputStream(uri) : new FileOutputStream(file);
        InputStream in = getResources().openRawResource(soundId);
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
        return uri;
    }

    /**
     * Stops the sound and its progress ticks.
     */
    public void stopPlayback() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        stopPlayback();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        mediaPlayer.release();
        super.onDestroy();
    }
}
