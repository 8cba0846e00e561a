/*
 * Plays one downloaded ringtone as a prayer session. The item comes from the intent, and
 * loadAndPlay either downloads its audio or finds it cached under the app directory; startPlayback
 * then prepares the shared MediaPlayer and fills the image slider. Each completion counts toward
 * the chosen repeat total and replays through loadAndPlay until that total is reached, after which
 * the repeat dialog offers a new round. A handler loop started by startProgressUpdates moves the
 * seek bar and time labels once a second, and the lifecycle methods pause, resume, stop or release
 * the player and remove that loop.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.api.APIInterface;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.util.DropAnimationView;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.DefaultSliderView;

import androidx.appcompat.app.AppCompatActivity;

import app.network.NetworkUtils;
import app.model.ApiResponse.RingtoneItem;
import app.network.RetrofitClient;
import app.ui.CircleAnimation;
import app.ui.HomeDialogListener;
import app.util2.PrefManager;
import app.ui.callback.DownloadCallback;
import app.ui.callback.DurationClickListener;
import app.ui.callback.SpinnerItemListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PrayActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Passed to the slider as its duration in setupSlider. It is static, so every instance shares
     * it.
     */
    public static long sliderDurationMs = 3000L;
    /**
     * Target play counts indexed by repeatIndex, in the same order as repeatLabels, so label 2
     * ("51 times") means 51 plays.
     */
    public Integer[] repeatCounts = {11, 21, 51, 108};
    /**
     * These entries fill the settings spinner, and intervalIndex picks its starting entry, so
     * intervalIndex must stay below this length.
     */
    public String[] intervalOptions = {"1", "2", "5", "10"};
    public String[] repeatLabels = {"11 times", "21 times", "51 times", "108 times"};
    public int intervalIndex;
    /**
     * Index into repeatCounts and repeatLabels, set from the repeat dialog's spinner. It starts at
     * 0, so a session defaults to 11 plays.
     */
    public int repeatIndex;
    /**
     * Counts plays in the current round, including the one running now. That is why it starts at 1
     * and is reset to 1 when a new round begins.
     */
    public int playCount = 1;
    /**
     * The single main player, reused for every play through reset in startPlayback and released in
     * onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public ImageView playButton;
    public AudioManager audioManager;
    public Context context;
    public ProgressBar progressBar;
    public TextView countLabel;
    public SliderLayout sliderLayout;
    public TextView durationLabel, passedLabel;
    public RingtoneItem ringtone;
    /**
     * Cached audio for the current ringtone, named by its id under the app directory. It stays
     * null until loadAndPlay finds that directory.
     */
    public File audioFile = null;
    public AppCompatSeekBar seekBar;
    public Runnable progressRunnable;
    public Handler handler;
    /**
     * Holds only the most recent bell or conch player, which is the one onDestroy releases.
     */
    public MediaPlayer effectPlayer;
    /**
     * Set when the prepared callback starts playback; onResume restarts the player only once this
     * is true.
     */
    public boolean isLoaded;
    /** Cleared by DownloadCallback when a download ends. */
    public boolean paused;

    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pray);
        try {
            context = this;
            // Installs a VM policy built with no checks enabled, replacing any policy set earlier.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(getString(R.string.app_name));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            playButton = findViewById(R.id.btn_play);
            progressBar = findViewById(R.id.progressbar);
            durationLabel = findViewById(R.id.tv_duration);
            passedLabel = findViewById(R.id.tv_pass);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            countLabel = findViewById(R.id.lbl_count);
            seekBar = findViewById(R.id.seekbar);
            sliderLayout = findViewById(R.id.slider);
            final ImageView artinButton =  findViewById(R.id.btn_artin);
            final ImageView artin = findViewById(R.id.artin);
            mediaPlayer = new MediaPlayer();
            handler = new Handler();
            // The activity itself receives buffering and completion events, which drive the seek
            // bar's secondary progress and the repeat count.
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            playButton.setOnClickListener(this);
            seekBar.setOnSeekBarChangeListener(this);
            // The artin image starts hidden; each tap on its button toggles between hidden and a
            // visible, endlessly repeating CircleAnimation.
            artin.setVisibility(View.GONE);
            artinButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Animation animation =new CircleAnimation(artin,300);
                    if (artin.isShown()) {
                        artin.clearAnimation();
                        artin.setVisibility(View.GONE);
                    }
                    else {
                        artin.setVisibility(View.VISIBLE);
                        animation.setDuration(5000);
                        // An infinite repeat count keeps the animation running until the next tap
                        // clears it.
                        animation.setRepeatCount(Animation.INFINITE);
                        artin.startAnimation(animation);

                    }
                }
            });
            findViewById(R.id.btn_fall).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DropAnimationView dropAnimationView = findViewById(R.id.drop_animation_view);
                    // The static isStopped flag decides the toggle. When it is set, the six
                    // drawables are set and dropping starts; otherwise the running drop is
                    // stopped.
                    if (DropAnimationView.isStopped) {
                        dropAnimationView.setDrawables(R.drawable.firstf, R.drawable.secondf, R.drawable.thirdf, R.drawable.fourf, R.drawable.fivef, R.drawable.sixf);
                        dropAnimationView.startDrop();
                        return;
                    }
                    dropAnimationView.stopDrop();
                }
            });
            final ImageView bellButton = findViewById(R.id.btn_bell);
            final ImageView conchButton = findViewById(R.id.btn_conch);
            bellButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // A new player is created on each tap, so quick taps overlap instead of
                    // restarting one sound.
                    effectPlayer = MediaPlayer.create(context, R.raw.bell);
                    // Each tap's player is released when its sound ends.
                    effectPlayer.setOnCompletionListener(MediaPlayer::release);
                    effectPlayer.start();
                    effectPlayer.setLooping(false);
                }
            });
            conchButton.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                    effectPlayer = MediaPlayer.create(context, R.raw.conch);
                    // Each tap's player is released when its sound ends.
                    effectPlayer.setOnCompletionListener(MediaPlayer::release);
                    effectPlayer.start();
                    effectPlayer.setLooping(false);
                    }
            });
            // API 21 and later describe the stream with AudioAttributes, while earlier versions
            // only accept a stream type; both mark it as music media.
            if (Build.VERSION.SDK_INT >= 21) {
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }


            // The item to play arrives as a parcelable extra under "ringvo". If it is absent,
            // loadAndPlay plays nothing while online.
            ringtone = getIntent().getParcelableExtra("ringvo");
            progressBar.setVisibility(View.VISIBLE);
            loadAndPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onBackPressed() {
        super.onBackPressed();
        // The player is stopped only when it is playing and some music is active. The one-second
        // progress loop is removed so it stops posting after the screen closes.
        if (this.audioManager.isMusicActive()) {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.progressRunnable);
        }
    }

    public void onBufferingUpdate(MediaPlayer player, int percent) {
        // percent is the buffered share of the stream and is shown as the seek bar's secondary
        // progress.
        this.seekBar.setSecondaryProgress(percent);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_play) {
            try {
                if (this.mediaPlayer != null) {
                    // Toggles playback. The icon shows the action the next tap will take: play
                    // while paused, pause while playing.
                    if (this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.pause();
                        this.playButton.setImageResource(R.drawable.ic_play);
                        return;
                    }
                    this.mediaPlayer.start();
                    this.playButton.setImageResource(R.drawable.ic_pause);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void onCompletion(MediaPlayer player) {
        // With repeatIndex 0 the target is 11. Completions 1 through 10 raise playCount to 11 and
        // replay; the 11th completion finds 11 not below 11 and opens the repeat dialog.
        if (this.playCount < this.repeatCounts[this.repeatIndex]) {
            this.playCount++;
            // Replaying goes through loadAndPlay, so the cached file is checked again and
            // downloaded only if it is missing.
            loadAndPlay();
            return;
        }
        showRepeatDialog();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.optionsmenu, menu);
        return true;
    }

    public void onDestroy() {
        super.onDestroy();
        // Releases the main player and the latest effect player, then removes the progress loop so
        // it stops reading the released player.
        this.mediaPlayer.release();
        if (this.effectPlayer != null) {
            this.effectPlayer.release();
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this.progressRunnable);
        }
    }

    public void onPause() {
        super.onPause();
        try {
            // Pausing here also resets the icon to play, keeping it in step with the player for
            // onResume to restart.
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.playButton.setImageResource(R.drawable.ic_play);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Both menu items open dialogs, and the call falls through to super either way.
        if (itemId == R.id.action_repeate) {
            showRepeatDialog();
        } else if (itemId == R.id.action_settings) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.switchimagedialog);
            dialog.findViewById(R.id.spinnerbtn).setOnClickListener(new DurationClickListener(this, dialog));
            Spinner spinner = dialog.findViewById(R.id.spinner);
            // The settings dialog lists intervalOptions, starting at intervalIndex. Its button and
            // spinner choice are handled by DurationClickListener and SpinnerItemListener, both
            // given this activity.
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.intervalOptions);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(arrayAdapter);
            spinner.setSelection(this.intervalIndex);
            spinner.setOnItemSelectedListener(new SpinnerItemListener(this));
            dialog.show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The seek bar counts whole seconds, so progress 42 seeks to 42000 ms. Only user drags (fromUser
     * true) seek, so the runnable's own setProgress calls do not move playback.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.mediaPlayer != null && fromUser) {
            this.mediaPlayer.seekTo(progress * 1000);
        }
    }

    /**
     * Restarts playback whenever a loaded player is not playing, including after onPause
     * paused it.
     */
    public void onResume() {
        super.onResume();
        if (this.mediaPlayer != null && this.isLoaded && !this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();
            this.playButton.setImageResource(R.drawable.ic_pause);
        }
    }

    public void onStop() {
        // Stops the slider's automatic cycling while the screen is not visible.
        this.sliderLayout.stopAutoCycle();
        super.onStop();
    }


    /**
     * Builds minutes:seconds with the seconds padded to two digits. For 125000 ms, seconds is 125,
     * minutes is 2 and the remainder is 5, giving "2:05". Minutes are neither padded nor wrapped
     * into hours, so 3725000 ms gives "62:05".
     */
    public final String formatTime(long millis) {
        long seconds = millis / 1000L;
        long minutes = seconds / 60;
        String secondsText = Long.toString(seconds % 60);
        // seconds % 60 is 0 to 59, so the text has one or two digits, and only one-digit values
        // get a leading zero.
        if (secondsText.length() >= 2) {
            secondsText = secondsText.substring(0, 2);
        } else {
            secondsText = "0" + secondsText;
        }
        return minutes + ":" + secondsText;
    }

    /**
     * Lets the user pick a repeat total and start a new round. A spinner choice takes effect as
     * soon as it is selected, even if the dialog is closed without pressing the button.
     */
    public final void showRepeatDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.spinerdialog);
        dialog.findViewById(R.id.spinnerbtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The counter is reset to 1 before replaying, so the new total is counted from the
                // start.
                PrayActivity.this.playCount = 1;
                PrayActivity.this.loadAndPlay();
                dialog.dismiss();
            }
        });
        Spinner spinner = dialog.findViewById(R.id.spinner);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.repeatLabels);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setSelection(this.repeatIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                PrayActivity.this.repeatIndex = position;
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        dialog.show();
    }

    public void updateTimeLabels() {
        try {
            // Both values are in milliseconds and go through formatTime. If reading the player
            // fails, the error is logged and the labels keep their old text.
            int duration = this.mediaPlayer.getDuration();
            int passed = this.mediaPlayer.getCurrentPosition();
            this.passedLabel.setText(formatTime(passed));
            this.durationLabel.setText(formatTime(duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startProgressUpdates() {
        try {
            // The seek bar's range is whole seconds, so a 125000 ms track gives a max of 125, and
            // each tick sets progress to the position divided by 1000.
            this.seekBar.setMax(this.mediaPlayer.getDuration() / 1000);
            this.progressRunnable = new Runnable() {
                public void run() {
                    try {
                        if (PrayActivity.this.mediaPlayer != null) {
                            PrayActivity.this.seekBar.setProgress(PrayActivity.this.mediaPlayer.getCurrentPosition() / 1000);
                            PrayActivity.this.updateTimeLabels();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After each tick, even one whose read failed, the runnable reposts whatever
                    // progressRunnable holds. The loop therefore runs until removeCallbacks is
                    // called with that field.
                    PrayActivity.this.handler.postDelayed(PrayActivity.this.progressRunnable, 1000);
                }
            };
            this.handler.postDelayed(this.progressRunnable, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the response body into file in 4096-byte chunks. It returns true once the whole
     * stream is written and flushed, and false after logging an error and deleting the file.
     */
    public final boolean saveResponseToFile(ResponseBody body, File file) {
        byte[] buffer = new byte[4096];
        try (InputStream input = body.byteStream(); FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            while (true) {
                int read = input.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    input.close();
                    fileOutputStream.close();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partial file is not kept, so the next open downloads it again.
            file.delete();
            return false;
        }
    }

    public void loadAndPlay() {
        try {
            // Offline, nothing is played; instead a non-cancelable dialog appears whose Ok button
            // is handled by HomeDialogListener.
            if (NetworkUtils.isConnected(this)) {
                if (this.ringtone != null) {
                    this.audioFile = null;
                    String appDirectory = PrefManager.getAppDirectory(this);
                    // audioFile stays null when listFiles returns null, which happens when the app
                    // directory does not exist or is not a directory. That case is treated like a
                    // missing file and leads to a download.
                    if (new File(appDirectory).listFiles() != null) {
                        this.audioFile = new File(appDirectory + File.separator + this.ringtone.getId());
                    }
                    // A cached file named by the ringtone id is played directly. Otherwise the
                    // progress bar is shown and the download is handed to DownloadCallback.
                    if (this.audioFile == null || !this.audioFile.exists()) {
                        try {
                            this.progressBar.setVisibility(View.VISIBLE);
                            RetrofitClient.getClient().create(APIInterface.class).filedownload(ringtone.getRingurl()).enqueue(new DownloadCallback(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startPlayback();
                    }
                }
            } else {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                    builder.setMessage("No internet connection, please check your mobile internet connection.");
                    builder.setCancelable(false);
                    HomeDialogListener homeDialogListener = new HomeDialogListener(this);
                    builder.setPositiveButton("Ok", homeDialogListener);
                    builder.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startPlayback() {
        // The progress bar stays visible until the prepared callback hides it.
        this.progressBar.setVisibility(View.VISIBLE);
        try {
            setupSlider();
            this.playButton.setImageResource(R.drawable.ic_pause);
            this.countLabel.setText("" + this.ringtone.getName());
            this.seekBar.setProgress(0);
            // Resetting first lets the same player take a new data source, so it can serve every
            // repeat.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(this.audioFile.getPath());
            this.mediaPlayer.prepare();
            // The prepared listener is what sets isLoaded, starts playback, starts the progress
            // loop and hides the progress bar.
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    PrayActivity.this.isLoaded = true;
                    mediaPlayer.start();
                    PrayActivity.this.startProgressUpdates();
                    PrayActivity.this.updateTimeLabels();
                    PrayActivity.this.progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupSlider() {
        // The slides of an earlier call are removed, so each image shows once.
        this.sliderLayout.removeAllSliders();
        // One slide is added per image URL of the ringtone, in list order; an empty list leaves
        // the slider without slides.
        int size = this.ringtone.getImages().size();

        for (int i = 0; i < size; i++) {
            BaseSliderView defaultSliderView = new DefaultSliderView(this);
            String imageUrl = ringtone.getImages().get(i);
            // A slider view takes a single image source only once
            if (defaultSliderView.imageFile != null || defaultSliderView.imageRes != 0 || defaultSliderView.imageUri != null) {
                throw new IllegalStateException("Call multi image function,you only have permission to call it once");
            }
            defaultSliderView.imageUrl = imageUrl;
            // Images are center-cropped and cached on disk as decoded resources, with the same
            // drawable shown while loading and on error.
            defaultSliderView.requestOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.mahadevsplace)
                    .error(R.drawable.mahadevsplace);
            defaultSliderView.progressBarVisible = true;
            this.sliderLayout.addSlider(defaultSliderView);
        }
        this.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        this.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        this.sliderLayout.setCustomAnimation(new DescriptionAnimation());
        this.sliderLayout.setDuration(sliderDurationMs);
        // Touching the slider does not stop its automatic cycling.
        this.sliderLayout.stopCyclingWhenTouch(false);
    }

}
