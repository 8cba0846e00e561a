/*
 * Tests the video feed activity end to end, using the server field for the data the app reads and
 * changes. openFeed reaches the feed the way a user does, and page and select move through the
 * pager and run the main looper so that its reactions finish before each assert. prefs and pref
 * read what the app stored, and livePlayers counts players that were not released. signInFrom and
 * account play through the login sheet and the sign-in result. Tests that need a known user call
 * signedInAsDemo before opening any screen, so the stored user is already there when the activity
 * reads it.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.MainActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.EditProfileActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.HomeActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.ProfileActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.HandleProgressDialog;
import app.model2.UserProfile;
import app.player.VideoDetailFragment;
import app.player.VideoDetailFragment.DetailViewHolder;
import app.util2.AppUtils;
import app.util2.PrefManager;
import server.ServerData;

/**
 * The video feed from MainActivity's video row, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest extends ServerTest {

    /**
     * setup() and visible() attach and lay out the pager, so that page() can find bound view
     * holders.
     */
    static HomeActivity open(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();
    }

    /** Taps MainActivity's video row and waits for the feed's first page. */
    static HomeActivity openFeed() throws Exception {
        // In this MainActivity, the row at adapter position 3 is the one whose click starts the
        // feed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((RecyclerView) main.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(3).itemView.performClick();
        // The click only records the start, so the recorded intent is replayed into a new
        // HomeActivity.
        HomeActivity home = open(shadowOf(main).getNextStartedActivity());
        // The first page brings 5 videos; the wait lasts until the server's answer has reached the
        // adapter.
        await(() -> home.viewPager.getAdapter().getItemCount() == 5);
        return home;
    }

    static DetailViewHolder page(HomeActivity home, int i) {
        // Child 0 of the pager is the RecyclerView that holds the pages. The holder is null for a
        // page that is not bound, so callers select the page first.
        return (DetailViewHolder) ((RecyclerView) home.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(i);
    }

    static void select(HomeActivity home, int i) {
        // With false the change is immediate rather than a smooth scroll. The idle then runs the
        // feed's reaction to the new page before the caller checks it.
        home.viewPager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PrefManager prefs() {
        return PrefManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static String pref(String key) {
        // Gives the raw stored string, or null when the key was never written.
        return prefs().prefs.getString(key, null);
    }

    /** The server's demo user (id 1, who likes videos 2 and 3), as signed in earlier. */
    static void signedInAsDemo() {
        // Gson's default lenient parsing accepts the unquoted names and single quotes. Saving this
        // user makes later screens see a logged-in user without going through sign-in.
        prefs().saveUser(new Gson().fromJson("{id:1,profilename:'Demo',islogin:true}", UserProfile.class));
    }

    /** Players not yet released: each listens for volume changes until released. */
    static long livePlayers() {
        // Only receivers with the volume-changed action are counted. A count of 1 after a page
        // change therefore means the old page's player was released.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("android.media.VOLUME_CHANGED_ACTION")).count();
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void feedPagesPlaysTheCurrentPageAndResumesAfterTheLastWatched() throws Exception {
        HomeActivity home = openFeed();
        // Right after opening, only the first page has a player.
        assertEquals(1L, livePlayers());
        assertTrue(page(home, 0).player.getPlayWhenReady());
        assertEquals(View.VISIBLE, page(home, 0).bufferingView.getVisibility());
        // Index 4 is the last of the first five pages; reaching it fetches the next page, which
        // brings the total to 10.
        select(home, 4);
        await(() -> home.videos.size() == 10);
        // The ids seen so far are stored with a comma after each one.
        assertEquals("1,2,3,4,5,6,7,8,9,10,", pref("vidids"));
        Object before = page(home, 4).player;
        select(home, 5);
        // Each page change builds a new player instead of reusing the previous page's player.
        assertNotSame(before, page(home, 5).player);
        assertEquals(1L, livePlayers());
        // Index 6 holds video 7, since ids 1 to 10 fill indexes 0 to 9. Video 7 becomes the last
        // one watched.
        select(home, 6);
        // Finishing here leaves the saved position for the next open to read.
        home.finish();
        // The next open shows what followed video 7 on the saved last page.
        HomeActivity again = open(new Intent(home, HomeActivity.class));
        // The 3 pages are videos 8, 9 and 10, the ones after video 7 among the ten saved.
        assertEquals(3, again.viewPager.getAdapter().getItemCount());
        assertEquals(8, (int) again.videos.get(0).getVideoid());
        // The restored ids are sent: the server has no more, which ends the feed.
        select(again, 2);
        await(() -> again.reachedEnd);
        // Once the end is reached, "vidids" is left empty rather than removed, and no page is
        // added.
        assertEquals("", pref("vidids"));
        assertEquals(3, again.viewPager.getAdapter().getItemCount());
    }

    @Test
    public void seekBarRefreshRunsOnceWhileReadyAndStopsWithThePlayer() throws Exception {
        HomeActivity home = openFeed();
        DetailViewHolder p = page(home, 0);
        // A one-element array lets the anonymous SeekBar below increment the count.
        int[] refreshes = {0};
        // The refresh writes to p.seekBar, so swapping in this subclass counts every progress
        // update.
        p.seekBar = new SeekBar(home) {
            @Override
            public synchronized void setProgress(int progress) {
                refreshes[0]++;
            }
        };
        // SeekBar's constructor itself calls setProgress, so the count is reset only after it.
        refreshes[0] = 0;
        // Ready twice, as after buffering: one refresh 10 ms later, then one every 100 ms.
        p.progressListener.onPlayerStateChanged(true, 3);
        // A second ready state must not start a second refresh loop.
        p.progressListener.onPlayerStateChanged(true, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Within 1000 ms the refreshes fall at 10, 110, 210 … 910 ms, which gives 10. A doubled
        // loop would give about 20.
        assertEquals(10, refreshes[0]);
        ((VideoDetailFragment) home.viewPager.getAdapter()).releasePlayer(p);
        // releasePlayer must also cancel the pending refresh, so another second adds no calls.
        refreshes[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, refreshes[0]);
    }

    @Test
    public void adLabelCountsDownBeforeEveryTenthSwipe() throws Exception {
        HomeActivity home = openFeed();
        // The first page shown is swipe 1.
        for (int swipe = 2; swipe <= 12; swipe++) {
            // (swipe + 1) % 2 alternates between indexes 1 and 0 (swipe 2 → 1, swipe 3 → 0), so
            // each step is a real page change.
            select(home, (swipe + 1) % 2);
            // The label shows only on swipes 7, 8 and 9; for example, swipe 7 reads "after 3
            // swipe". Swipes 10 to 12 check that it is hidden again.
            boolean shown = swipe >= 7 && swipe <= 9;
            assertEquals(shown ? View.VISIBLE : View.GONE, home.ads_text.getVisibility());
            if (shown) {
                assertEquals("Ads will be coming after " + (10 - swipe) + " swipe", text(home.ads_text));
            }
        }
    }

    @Test
    public void listFromTheProfileShowsOnlyItWithoutToolbar() throws Exception {
        // The user must be stored before ProfileActivity opens, so that it loads this user's liked
        // videos.
        signedInAsDemo();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        RecyclerView liked = profile.findViewById(R.id.recycler_view);
        // The adapter can be set only after the server answers; 2 is the two liked videos.
        await(() -> liked.getAdapter() != null && liked.getAdapter().getItemCount() == 2);
        // Laying out by hand binds the rows, because findViewHolderForAdapterPosition gives null
        // for rows that are not bound.
        liked.measure(0, 0);
        liked.layout(0, 0, 1000, 2000);
        liked.findViewHolderForAdapterPosition(1).itemView.performClick();
        HomeActivity home = open(shadowOf(profile).getNextStartedActivity());
        assertEquals(View.GONE, home.toolbarLayout.getVisibility());
        // The feed opens at the tapped row's position, index 1.
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(1L, livePlayers());
        // A real sleep gives background work time to post its results, and the idle then runs
        // them. A count still at 2 shows that this list is not extended from the server.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.viewPager.getAdapter().getItemCount());
        // Opening from the profile never writes "vids".
        assertNull(pref("vids"));
    }

    @Test
    public void likeShareAndDownloadUpdateTheirCounts() throws Exception {
        signedInAsDemo();
        // A device's default: a file:// uri leaving the app is fatal unless the app clears it.
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        HomeActivity home = openFeed();
        DetailViewHolder p = page(home, 0);
        p.likeButton.performClick();
        // The count changes at once, before the server records the like of video 1 by user 1.
        assertEquals("1", text(p.likeCountText));
        await(() -> server.data.likes.contains("1:1"));
        p.likeButton.performClick();
        assertEquals("0", text(p.likeCountText));
        await(() -> !server.data.likes.contains("1:1"));
        // Clearing the queue makes the share's chooser the next started activity.
        shadowOf(home).clearNextStartedActivities();
        p.shareButton.performClick();
        // The wait covers both the new share count and the chooser being started.
        await(() -> text(p.shareCountText).equals("1") && shadowOf(home).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is a local file with the video's bytes; it has the same 24-byte length
        // as the download checked below.
        assertEquals(24, new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length());
        p.downloadButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A progress dialog shows while the download runs and is dismissed when it ends.
        assertTrue(dialog instanceof HandleProgressDialog && dialog.isShowing());
        await(() -> text(p.downloadCountText).equals("1") && !dialog.isShowing());
        // The file is saved in the app's download folder under its video id, as 1.mp4.
        assertEquals(24, new File(AppUtils.getDownloadPath(home), "1.mp4").length());
        assertEquals(1, server.data.videos.get(0).sharecount);
        assertEquals(1, server.data.videos.get(0).downloadcount);
    }

    @Test
    public void refusedOrOfflineActionsChangeNothing() throws Exception {
        HomeActivity home = openFeed();
        DetailViewHolder p = page(home, 0);
        p.commentButton.performClick();
        // Opening the comments fetches them; video 1 starts with none.
        await(() -> text(p.commentCountText).equals("Total Comments : 0"));
        // Signed out, send opens the login sheet and posts nothing; after sign-in it posts.
        p.messageField.setText("Om");
        signInFrom(p.sendButton, home, account("demo", "Demo"));
        // The post happens only after sign-in, and the message count then reads 1.
        await(() -> text(p.messageCountText).equals("1"));
        // The server stores the comment under the given name that the sign-in result carried.
        assertEquals(Arrays.asList(ServerData.map("username", "Demo", "message", "Om")), server.data.comments(1));
        // Kept so the check below can show that the offline taps open no dialog, neither a sheet
        // nor a progress dialog.
        Dialog last = ShadowDialog.getLatestDialog();
        // With no active network the app sees itself offline.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (View v : new View[]{p.likeButton, p.shareButton, p.downloadButton}) {
            // The reset makes each assert see only this tap's toast.
            ShadowToast.reset();
            v.performClick();
            assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        }
        assertSame(last, ShadowDialog.getLatestDialog());
        // An offline open shows its own message and loads no pages.
        HomeActivity again = open(new Intent(home, HomeActivity.class));
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, again.viewPager.getAdapter().getItemCount());
    }

    @Test
    public void commentsShowNewestFirstAndPostingShowsTheNewTotal() throws Exception {
        signedInAsDemo();
        HomeActivity home = openFeed();
        // Index 1 is video 2, which already has one comment.
        select(home, 1);
        DetailViewHolder p = page(home, 1);
        p.commentButton.performClick();
        await(() -> text(p.commentCountText).equals("Total Comments : 1"));
        p.messageField.setText("Bol Bam");
        p.sendButton.performClick();
        await(() -> text(p.commentCountText).equals("Total Comments : 2"));
        // A successful post empties the input field.
        assertEquals("", text(p.messageField));
        assertEquals("2", text(p.messageCountText));
        // The list is laid out by hand so that its rows are bound and their texts can be read.
        p.commentList.measure(0, 0);
        p.commentList.layout(0, 0, 1000, 1000);
        // Each row gives its name and then its message. The new post comes before the older one.
        assertEquals(Arrays.asList("Demo", "Bol Bam", "Demo", "Har Har Mahadev"), StartTest.texts(p.commentList));
    }

    /** Taps the view, then the login sheet's Google button; the sign-in answers with result. */
    static void signInFrom(View tapped, HomeActivity home, Intent result) {
        tapped.performClick();
        // A signed-out tap opens the login sheet, which is the latest dialog.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.gsignin).performClick();
        // The Google button starts sign-in for a result. receiveResult hands the answer back to
        // the activity with that same intent.
        IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    static Intent account(String id, String name) {
        // These are the extras that GoogleSignIn reads back as the account; the email is built
        // from the id.
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_EMAIL, id + "@example.com")
                .putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, name).putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, "User");
    }

    @Test
    public void signInFromALikeReplaysTheLike() throws Exception {
        HomeActivity home = openFeed();
        DetailViewHolder p = page(home, 0);
        // Signing in as demo, the server's user 1, replays the like that the tap started.
        signInFrom(p.likeButton, home, account("demo", "Demo"));
        await(() -> server.data.likes.contains("1:1"));
        assertTrue(prefs().isLoggedIn());
        assertFalse(home.loginDialog.isShowing());
        assertEquals("1", text(p.likeCountText));
        // Once signed in, the profile image opens ProfileActivity instead of the sheet.
        home.profileImage.performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSignInChangesNothingAndANewUserEditsTheProfileFirst() throws Exception {
        HomeActivity home = openFeed();
        // An empty result has no id, so getSignedInAccountFromIntent fails with code 12501, and
        // the app logs that under the empty tag.
        signInFrom(home.profileImage, home, new Intent());
        assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(l -> l.msg.equals("signInResult:failed code=12501")));
        assertFalse(prefs().isLoggedIn());
        // A failed sign-in adds no user on the server.
        assertEquals(1, server.data.users.size());
        // g42 is unknown to the server, so a second user is created.
        signInFrom(home.profileImage, home, account("g42", "Asha"));
        await(() -> prefs().isLoggedIn());
        IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(EditProfileActivity.class.getName(), edit.intent.getComponent().getClassName());
        // A new user is sent to edit the profile first, with request code 102 and the given name
        // from the sign-in.
        assertEquals(102, edit.requestCode);
        assertEquals("Asha", edit.intent.getStringExtra("personName"));
        assertEquals("g42", server.data.users.get(1).username);
    }
}
