/*
 * Robolectric tests that follow the music path from the dashboard. MainActivity's third row opens
 * MusicActivity, whose lists come from the ServerTest server, and a chosen item opens
 * PrayActivity. The tests check its download, play counting, repeat dialog, seeking, slides, sound
 * effects, flowers, leaving and offline dialog. Helpers build each step, advance the main looper
 * on its virtual clock and use await for work done on network threads. Before each test the
 * statics are reset and every media source is given a fixed length, which all the timings below
 * rely on.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.glide.slider.library.SliderLayout;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.*;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.util.DropAnimationView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import app.model.ApiResponse;
import app.network.RetrofitClient;
import app.ui.CircleAnimation;
import okhttp3.OkHttpClient;

/** Issue 4: the music row, MusicActivity, and PrayActivity's player and effects. Tracks last 125 s. */
@RunWith(RobolectricTestRunner.class)
public class MusicPrayerTest extends ServerTest {

    @Before
    public void resetStatics() {
        // Statics outlive a single test in the same JVM, so isStopped goes back to its initial
        // true and the slider period to 3000 ms.
        DropAnimationView.isStopped = true;
        PrayActivity.sliderDurationMs = 3000L;
        // Every data source reports a duration of 125000 ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    static void idle(long ms) {
        // Advances the main looper's virtual clock by ms and runs every task due within it;
        // idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View row(RecyclerView list, int i) {
        // Measuring and laying out at 1000 by 2000 binds the visible rows, so view holders exist
        // for the positions asked for.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static MusicActivity openMusic() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 2 is the music row. Robolectric records the started intent but does not launch it,
        // so the test builds MusicActivity from it.
        row(main.findViewById(R.id.recyclerview), 2).performClick();
        return Robolectric.buildActivity(MusicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Aarti, Shiv Aarti (id 2): the intent that opens PrayActivity. */
    static Intent prayIntent() throws InterruptedException {
        MusicActivity music = openMusic();
        RecyclerView list = music.findViewById(R.id.recyclerview);
        // The list arrives through a network callback, so await polls until the adapter is set.
        await(() -> list.getAdapter() != null);
        // The first click opens group 0's items; the second opens item 1 of that group.
        row(list, 0).performClick();
        row(list, 1).performClick();
        return shadowOf(music).getNextStartedActivity();
    }

    /** As on Android, onResume's start() on a player without data is an error, no crash. */
    static PrayActivity open(Intent intent) {
        var c = Robolectric.buildActivity(PrayActivity.class, intent).create();
        // The shadow is configured between create and start, so the setting is in place before
        // onResume.
        shadowOf(c.get().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        return c.start().postCreate(null).resume().visible().get();
    }

    /** Opens the player; waits until it plays and the first open's requests are done. */
    static PrayActivity play(Intent intent) throws InterruptedException {
        PrayActivity pray = open(intent);
        // This is the shared OkHttp client. Waiting for zero running calls means the download and
        // any other requests of this open have finished.
        var http = (OkHttpClient) RetrofitClient.getClient().callFactory();
        await(() -> http.dispatcher().runningCallsCount() == 0 && pray.mediaPlayer.isPlaying());
        // Runs the tasks the callbacks posted to the main looper.
        idle(0);
        assertTrue(pray.mediaPlayer.isPlaying());
        return pray;
    }

    static String text(PrayActivity pray, int id) {
        return ((TextView) pray.findViewById(id)).getText().toString();
    }

    /** Menu item's dialog: picks a spinner row, presses the button. */
    static Spinner choose(PrayActivity pray, int menuId, int position) {
        shadowOf(pray).clickMenuItem(menuId);
        // The latest dialog is the one the menu item just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner);
        spinner.setSelection(position);
        // Runs the posted selection event before the button is pressed.
        idle(0);
        dialog.findViewById(R.id.spinnerbtn).performClick();
        assertFalse(dialog.isShowing());
        return spinner;
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void musicRowListsTypesThenItemsAndOpensPrayer() throws Exception {
        MusicActivity music = openMusic();
        RecyclerView list = music.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter() != null);
        row(list, 0);
        assertEquals(Arrays.asList("Aarti", "Mantra", "Bhajan"), StartTest.texts(list));
        row(list, 1).performClick();
        row(list, 0);
        assertEquals(Arrays.asList("Om Namah Shivaya", "Mahamrityunjaya"), StartTest.texts(list));
        row(list, 1).performClick();
        Intent intent = shadowOf(music).getNextStartedActivity();
        assertEquals(PrayActivity.class.getName(), intent.getComponent().getClassName());
        ApiResponse.RingtoneItem item = intent.getParcelableExtra("ringvo");
        assertEquals("Mahamrityunjaya", item.getName());
        assertEquals(4, item.getId());
    }

    @Test
    public void musicListOfflineOrServerErrorShowsMessage() throws Exception {
        // The active network is kept so it can be restored for the server cases.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MusicActivity offline = openMusic();
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        // No adapter: onCreate returned before any request was made.
        assertNull(((RecyclerView) offline.findViewById(R.id.recyclerview)).getAdapter());
        shadowOf(connectivity()).setActiveNetworkInfo(online);

        // A server that answers 404, then no server at all.
        System.setProperty("server.url", "http://127.0.0.1:" + server.port() + "/missing/");
        // Pass 0 goes through onResponse's error branch. server.stop() at the end of that pass
        // makes pass 1 go through onFailure. Both must show the same message and hide the bar.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            MusicActivity music = openMusic();
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Could not load the music list.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, music.progressBar.getVisibility());
            server.stop();
        }
    }

    @Test
    public void prayerDownloadsOncePlaysCountsRepeatsAndSeeks() throws Exception {
        Intent intent = prayIntent();
        AtomicInteger downloads = new AtomicInteger();
        // The root handler is wrapped so every request ending in .wav is counted before the server
        // handles it as usual.
        server.http.removeContext("/");
        server.http.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith(".wav")) {
                downloads.incrementAndGet();
            }
            server.handle(ex);
        });
        PrayActivity pray = play(intent);
        var player = pray.mediaPlayer;
        // The download is saved under files/ringtones/, named by the item id, 2.
        File saved = new File(pray.getFilesDir(), "ringtones/2");
        assertArrayEquals(server.data.files.get("music/2.wav"), Files.readAllBytes(saved.toPath()));
        // The first open: one download, and "11 times" is 11 plays of 125 s.
        assertEquals(1, downloads.get());
        assertEquals(1, pray.playCount);
        // Ten more plays of 125 s, plus one second of margin: 1 + 10 = 11.
        idle(10 * 125000 + 1000);
        assertEquals(11, pray.playCount);
        assertNull(ShadowDialog.getLatestDialog());
        // One more track length ends the eleventh play, which opens the repeat dialog instead of
        // starting a twelfth play.
        idle(125000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Later plays use the saved file, so the download count stays at 1.
        assertEquals(1, downloads.get());
        ShadowDialog.getLatestDialog().findViewById(R.id.spinnerbtn).performClick();
        idle(0);
        assertEquals(DataSource.toDataSource(saved.getPath()), shadowOf(player).getDataSource());
        assertEquals("Shiv Aarti", text(pray, R.id.lbl_count));
        // 125 s is shown as 2:05.
        assertEquals("2:05", text(pray, R.id.tv_duration));

        pray.playButton.performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(pray.playButton.getDrawable()).getCreatedFromResId());
        pray.playButton.performClick();
        assertTrue(player.isPlaying());

        // A tap on the seek bar seeks to whole seconds; the ticks show the time passed.
        var bar = pray.seekBar;
        // The maximum is in whole seconds: 125000 ms / 1000 = 125.
        assertEquals(125, bar.getMax());
        // A down and an up at half the bar's width set the progress near the middle, so it is
        // checked loosely, between 30 and 95.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, 5, 0));
        }
        int sec = bar.getProgress();
        assertTrue(sec > 30 && sec < 95);
        idle(0);
        // The seek goes to progress × 1000 ms.
        assertEquals(sec * 1000, player.getCurrentPosition());
        idle(1000);
        int now = bar.getProgress();
        // One 1000 ms tick may or may not have moved the bar by a second, so both values are
        // accepted.
        assertTrue(now == sec || now == sec + 1);
        assertEquals(now / 60 + ":" + String.format("%02d", now % 60), text(pray, R.id.tv_pass));

        // Repeat dialog: 21 plays, then the dialog again.
        Spinner spinner = choose(pray, R.id.action_repeate, 1);
        assertEquals("108 times", spinner.getItemAtPosition(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Steps one second at a time, for at most 21 × 125 s, and stops as soon as the count
        // reaches 21.
        for (int s = 0; s < 21 * 125 && pray.playCount < 21; s++) {
            idle(1000);
        }
        assertEquals(21, pray.playCount);
        // No new dialog appears while the last play is still running.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // 126 s covers the rest of the last play, after which a new dialog is shown.
        idle(126000);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A later open, with the server gone, plays the saved file.
        server.stop();
        PrayActivity again = play(intent);
        assertEquals(DataSource.toDataSource(saved.getPath()), shadowOf(again.mediaPlayer).getDataSource());
    }

    @Test
    public void prayerEffects() throws Exception {
        PrayActivity pray = play(prayIntent());
        SliderLayout slider = pray.sliderLayout;
        var images = pray.ringtone.getImages();
        // Position 3 of the settings dialog replaces the 3000 ms slide period set in resetStatics;
        // the loop expects 10 s.
        choose(pray, R.id.action_settings, 3);
        // One slide every 10 s, in the item's order.
        for (int i = 0; i < 4; i++) {
            String shown = slider.sliders.get(slider.currentPosition).imageUrl;
            idle(9900);
            // At 9.9 s the slide has not changed; 100 ms later it shows the next image, wrapping
            // after the third.
            assertEquals(shown, slider.sliders.get(slider.currentPosition).imageUrl);
            idle(100);
            assertEquals(images.get((images.indexOf(shown) + 1) % 3), slider.sliders.get(slider.currentPosition).imageUrl);
        }

        for (int[] sound : new int[][] {{R.id.btn_bell, R.raw.bell}, {R.id.btn_conch, R.raw.conch}}) {
            pray.findViewById(sound[0]).performClick();
            // Each button loads its raw sound into effectPlayer and starts it.
            assertEquals(sound[1], shadowOf(pray.effectPlayer).getSourceResId());
            assertTrue(pray.effectPlayer.isPlaying());
        }

        DropAnimationView drops = pray.findViewById(R.id.drop_animation_view);
        pray.findViewById(R.id.btn_fall).performClick();
        // btn_fall toggles: the first tap starts the drop and the second stops it and clears the
        // flowers.
        assertFalse(drops.flowers.isEmpty());
        pray.findViewById(R.id.btn_fall).performClick();
        assertTrue(drops.flowers.isEmpty());

        View artin = pray.findViewById(R.id.artin);
        pray.findViewById(R.id.btn_artin).performClick();
        assertEquals(View.VISIBLE, artin.getVisibility());
        // btn_artin toggles as well: first visible with a CircleAnimation, then gone with the
        // animation cleared.
        assertTrue(artin.getAnimation() instanceof CircleAnimation);
        pray.findViewById(R.id.btn_artin).performClick();
        assertEquals(View.GONE, artin.getVisibility());
        assertNull(artin.getAnimation());
    }

    @Test
    public void prayerOfflineDialogLeavesAndBackOrUpStops() throws Exception {
        Intent intent = prayIntent();
        // The audio manager reports music as active for both leave checks.
        shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        // Pass 0 leaves with a Back key down and up, pass 1 with Up (android.R.id.home). Each must
        // finish the activity and leave its player STOPPED.
        for (int up = 0; up < 2; up++) {
            PrayActivity pray = play(intent);
            if (up == 1) {
                shadowOf(pray).clickMenuItem(android.R.id.home);
            } else {
                pray.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                pray.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            assertTrue(pray.isFinishing());
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(pray.mediaPlayer).getState());
        }

        // Offline, opening must show exactly one new dialog, and its positive button must finish
        // the activity.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        int shown = ShadowDialog.getShownDialogs().size();
        PrayActivity offline = open(intent);
        // Runs the posted work that shows the dialog.
        idle(0);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet connection, please check your mobile internet connection.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(offline.isFinishing());
    }
}
