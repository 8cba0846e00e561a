/*
 * Walks the audio part of the app with no server. MainActivity's dashboard opens RinglistActivity,
 * whose rows open RingActivity, and each screen is built from the intent the previous one started.
 * Before each test ShadowMediaPlayer gives every source a 3000 ms length, so the seek bar runs
 * from 0 to 3 seconds and playback moves as the main looper's clock is advanced. The list helpers
 * lay the RecyclerView out 10000 px tall so every row, ad rows included, has a bound holder, and
 * read rows through ServerTest.texts. The actions test captures content resolver inserts and the
 * bytes written to the first inserted uri.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.MainActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.RingActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.RinglistActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.ui.Constants;

/**
 * Ringtones and mantras, from MainActivity's dashboard rows through RinglistActivity to
 * RingActivity's player and its actions.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtonesTest {

    @Before
    public void mediaInfo() {
        // Applies to every data source: 3000 is the duration in ms and 0 the preparation delay, so
        // prepare completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static void idle() {
        // Runs only the tasks already due; the clock does not move, so timed updates need idleFor
        // instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out tall enough for every row. */
    static RecyclerView list(AppCompatActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        // A 10000 px height is far more than the rows need, so every row gets a child view, and
        // the row helpers can read all children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        // Layout after measure is what binds the holders and places the children.
        rv.layout(0, 0, 1080, 10000);
        return rv;
    }

    /** The texts of the list's rows, ad rows included. */
    static List<String> rows(AppCompatActivity activity) {
        RecyclerView rv = list(activity);
        List<String> out = new ArrayList<>();
        // Child order follows layout order, so texts come top to bottom; ad rows add only the
        // texts they show.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.addAll(ServerTest.texts(rv.getChildAt(i)));
        }
        return out;
    }

    /** Clicks row pos of the activity's list and builds the screen it starts. */
    static <T extends AppCompatActivity> ActivityController<T> open(AppCompatActivity from, int pos, Class<T> cls) {
        // Throws if no holder exists at pos, so pos must count ad rows too.
        list(from).findViewHolderForAdapterPosition(pos).itemView.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // visible() attaches the window, so views get real sizes; the seek bar drag below needs
        // its width.
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup().visible();
        // Drains work the new screen posted while starting, before the caller asserts.
        idle();
        return controller;
    }

    /** Dashboard row 0 (ringtones) or 1 (mantras). */
    static RinglistActivity openList(int row) {
        // The dashboard's own rows go through the same list helper, so row 0 and row 1 are adapter
        // positions.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        return open(main, row, RinglistActivity.class).get();
    }

    static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void ringtoneRowListsTheRingtones() {
        RinglistActivity ringlist = openList(0);
        // fromClass records which entry opened the list.
        assertEquals("ringlist", ringlist.fromClass);
        assertEquals("Shiv Mahadev Ringtones", title(ringlist));
        // The rows equal the titles exactly, so the ad rows contribute no visible text.
        assertEquals(Arrays.asList(Constants.ringtoneTitles), rows(ringlist));
        // The interstitial reported it had no ad and closed: nothing else was started.
        assertNull(shadowOf(ringlist).getNextStartedActivity());
    }

    @Test
    public void mantraRowListsTheMantras() {
        RinglistActivity mantras = openList(1);
        assertEquals("Mantra", title(mantras));
        assertEquals(Arrays.asList(Constants.mantraList), rows(mantras));
    }

    @Test
    public void rowPlaysItsSoundWithSeekBarAndLabelsUntilClosed() {
        // Ad rows sit at 0 and 5, so list position 7 is the sixth ringtone.
        ActivityController<RingActivity> controller = open(openList(0), 7, RingActivity.class);
        RingActivity ring = controller.get();
        assertEquals(Constants.ringtoneTitles[5], ((TextView) ring.findViewById(R.id.tv_title)).getText().toString());
        // Position 7 minus the two ad rows is index 5, so the raw resource must be ring5.
        assertEquals(R.raw.ring5, shadowOf(ring.mediaPlayer).getSourceResId());
        assertTrue(ring.mediaPlayer.isPlaying());
        // The bar's max is the 3000 ms length in seconds.
        assertEquals(3, ring.seekBar.getMax());
        // Labels read m:ss, passed time first and length second.
        assertEquals("0:00 0:03", label(ring));

        // One second of clock lets the updater move the bar to 1 and the passed label to 0:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, ring.seekBar.getProgress());
        assertEquals("0:01 0:03", label(ring));

        View play = ring.findViewById(R.id.btn_play);
        // The play button toggles: the first tap pauses, the second resumes.
        play.performClick();
        assertFalse(ring.mediaPlayer.isPlaying());
        play.performClick();
        assertTrue(ring.mediaPlayer.isPlaying());

        // A drag to the bar's middle seeks to second 2 (of 0..3).
        SeekBar bar = ring.seekBar;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getWidth() / 2, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2, 1, 0));
        idle();
        assertEquals(2, bar.getProgress());
        // Progress 2 seeks to 2 × 1000 = 2000 ms.
        assertEquals(2000, ring.mediaPlayer.getCurrentPosition());
        // Dragging does not stop playback.
        assertTrue(ring.mediaPlayer.isPlaying());

        // Kept to check the player's state after the activity is destroyed.
        ShadowMediaPlayer player = shadowOf(ring.mediaPlayer);
        ring.onBackPressed();
        // Back stops playback before the screen closes.
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        controller.pause().stop().destroy();
        // Destroying the screen releases the player, the END state.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        // No progress update stays queued after destroy.
        assertFalse(ring.handler.hasCallbacks(ring.progressRunnable));
    }

    static String label(RingActivity ring) {
        // Joined with a space, so the labels read as "0:01 0:03".
        return ring.passedLabel.getText() + " " + ring.durationLabel.getText();
    }

    @Test
    public void mantraRowPlaysTheMantraAndTheBarOnlySeeksOnDrags() {
        RingActivity ring = open(openList(1), 2, RingActivity.class).get();
        // Here the title is in the action bar rather than tv_title.
        assertEquals(Constants.mantraList[2], title(ring));
        // Position 2 of the mantra list plays mantra2.
        assertEquals(R.raw.mantra2, shadowOf(ring.mediaPlayer).getSourceResId());
        // Lets playback reach 2000 ms, so the position read next is not 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // A setProgress not from the user (as the updater's) does not seek back.
        int at = ring.mediaPlayer.getCurrentPosition();
        ring.seekBar.setProgress(0);
        assertEquals(at, ring.mediaPlayer.getCurrentPosition());
        // At the end the button offers play again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(ring.mediaPlayer.isPlaying());
        // On completion the button's drawable is set back to ic_play.
        assertEquals(R.drawable.ic_play, shadowOf(((ImageView) ring.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void actionsSaveTheSoundAndSetItAsRingtoneAlarmOrNotificationTone() throws Exception {
        // Position 1 is the first ringtone after the ad row at 0, so the sound is ring0 and its
        // title is ringtoneTitles[0].
        RingActivity ring = open(openList(0), 1, RingActivity.class).get();
        // The player screen's own list holds the three set-as actions.
        assertEquals(Arrays.asList("Set as Ringtone", "Set as Alarm Tone", "Set as Notification Tone"), rows(ring));
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        String[] kinds = {"is_ringtone", "is_alarm", "is_notification"};
        String[] folders = {"Ringtones", "Alarms", "Notifications"};
        String[] toasts = {"Ringtone set successfully", "Alarm tone set successfully", "Notification tone set successfully"};
        ShadowContentResolver resolver = shadowOf(ring.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Only the first inserted uri is registered, so written collects the bytes of the first
        // save.
        resolver.registerOutputStream(Uri.parse("content://media/external/audio/media/1"), written);
        for (int i = 0; i < 3; i++) {
            list(ring).findViewHolderForAdapterPosition(i).itemView.performClick();
            // Right after the tap nothing is set yet; the save runs as posted work and lands once
            // the looper idles.
            assertNull(RingtoneManager.getActualDefaultRingtoneUri(ring, types[i]));
            idle();
            // Each action adds one insert, so the i-th tap's values are insert i.
            ContentValues saved = resolver.getInsertStatements().get(i).getContentValues();
            assertEquals(true, saved.getAsBoolean(kinds[i]));
            assertEquals(folders[i], saved.getAsString("relative_path"));
            assertEquals(Constants.ringtoneTitles[0], saved.getAsString("title"));
            // Inserted uris are numbered 1, 2, 3 in tap order, and each becomes the default for
            // its type.
            assertEquals(Uri.parse("content://media/external/audio/media/" + (i + 1)), RingtoneManager.getActualDefaultRingtoneUri(ring, types[i]));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        InputStream raw = ring.getResources().openRawResource(R.raw.ring0);
        // The first save wrote exactly the raw ring0 bytes.
        assertArrayEquals(raw.readAllBytes(), written.toByteArray());
    }

    @Test
    public void withoutWriteSettingsTheGrantScreenOpensAndNothingIsSet() {
        RingActivity ring = open(openList(0), 1, RingActivity.class).get();
        shadowOf(ring.getSystemService(AppOpsManager.class)).setMode(23, android.os.Process.myUid(), ring.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The first action is tapped with the permission state just set above.
        list(ring).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent grant = shadowOf(ring).getNextStartedActivity();
        // Instead of saving, the tap opens the write settings screen for this package.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + ring.getPackageName(), grant.getDataString());
        // No default tone is set and no toast is shown, so the save did not run.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(ring, RingtoneManager.TYPE_RINGTONE));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
