/*
 * Drives the profile screens against the local HTTP server that ServerTest starts, with the demo
 * user saved into PrefManager before each test. Most tests build an activity and call await so
 * server replies reach the main looper. They follow each started intent with next, which rebuilds
 * the started screen from that same intent. hold parks replies under a path on a latch, so a test
 * can act before an answer arrives, for example by closing the screen or checking a loading
 * dialog. The other helpers lay out RecyclerView rows in a fixed 1080 square, read TextView texts,
 * sample the top-left pixel of a picture and tap dialog buttons.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.EditProfileActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.HomeActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.MyVideoActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.ProfileActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.SendFeedbackActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model2.UserProfile;
import app.player.PostVideoAdapter;
import app.profile.ProfileFragment;
import app.util2.AppUtils;
import app.util2.PrefManager;
import server.ServerData;

/** The profile of the server's demo user (id 1, likes videos 2 and 3, a support thread). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {
    /** The server's first video thumbnail. */
    static final int ORANGE = Color.rgb(255, 200, 0);
    @Before
    public void signInDemo() {
        // Runs after ServerTest's startServer, because JUnit runs superclass @Before methods
        // first. The user therefore lands in the fresh PrefManager instance made for this test's
        // application.
        signIn(1);
    }

    static void signIn(int id) {
        // Gson's fromJson parses leniently, so the unquoted keys and single-quoted value are
        // accepted. signIn(99) saves a user whose id the server does not know.
        PrefManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(new Gson().fromJson(
                "{id:" + id + ",profilename:Demo,imagepath:'',islogin:true}", UserProfile.class));
    }

    /** Builds the activity the last one started. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the oldest unread start, so repeated calls check the
        // starts in order; it gives null when none is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early when a different screen was started than the one expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Passing the started intent itself lets the new screen read the extras its caller put in.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static View row(RecyclerView list, int pos) {
        // An exact 1080 by 1080 measure and layout makes the RecyclerView bind holders; without it
        // findViewHolderForAdapterPosition finds nothing and itemView throws.
        int size = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1080, 1080);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The top-left pixel the picture shows (1 while it shows no bitmap). */
    static int corner(ImageView picture) {
        // 1 differs from both ORANGE and Color.TRANSPARENT (0), so an await on either keeps
        // waiting while no bitmap is shown.
        return picture.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) : 1;
    }

    /** Taps a button of the dialog shown last. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Click handlers may post work, so the main looper is drained before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ProfileActivity once the likes tab has its answer. */
    static ProfileActivity profile() throws InterruptedException {
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The toast case covers a failed or unknown-user reply, which leaves the post count empty
        // and would otherwise time out the wait.
        await(() -> !text(a.getWindow().getDecorView(), R.id.tvPostCount).isEmpty()
                || ShadowToast.shownToastCount() > 0);
        return a;
    }

    /** Holds the server's replies under path until the latch is released (5 s at most). */
    CountDownLatch hold(String path) {
        CountDownLatch latch = new CountDownLatch(1);
        // The handler runs on the HTTP server's thread, so blocking it delays only this path's
        // reply and leaves the main looper free for the test.
        server.http.createContext(path, ex -> {
            try {
                // The result of await is ignored: after 5 seconds without countDown the reply
                // still goes out, so a latch that is never released cannot hang the server thread.
                latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still answers, so the client never waits on an
                // unanswered exchange.
                Thread.currentThread().interrupt();
            }
            // Hands the exchange to the server's normal handling, so the held reply is the same
            // one an unheld request would get.
            server.handle(ex);
        });
        return latch;
    }

    static int side(View row) {
        LinearLayout layout = row.findViewById(R.id.ll_feedback);
        // Masking keeps only the horizontal bits, so vertical gravity flags on the row do not
        // disturb the compare with LEFT or RIGHT.
        return layout.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    @Test
    public void likesTabShowsHeaderAndGridAndOpensTheFeedAtTheTappedVideo() throws Exception {
        // Gives user 1 the first video's thumbnail as picture, whose top-left pixel is ORANGE, so
        // the header image can be checked by colour.
        server.data.user("1").imagepath = server.data.videos.get(0).imagethumbpath;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ivProfile).performClick();
        ProfileActivity activity = next(home, ProfileActivity.class);
        View v = activity.getWindow().getDecorView();
        // Likes arrive from the server asynchronously; the empty post count means no reply yet.
        await(() -> !text(v, R.id.tvPostCount).isEmpty());
        assertEquals("2 Likes", text(v, R.id.tvPostCount));
        assertEquals("@Demo", text(v, R.id.tvUserName));
        // The id is shown with a "user" prefix, so id 1 reads "user1".
        assertEquals("user1", text(v, R.id.tvUserId));
        // The header picture is fetched separately from the likes, so it gets its own wait.
        await(() -> corner(v.findViewById(R.id.ivProfileImage)) == ORANGE);
        RecyclerView grid = v.findViewById(R.id.recycler_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Only row 0 fits this check; the like count comes from the server's data for the first
        // liked video.
        assertEquals("1", text(row(grid, 0), R.id.tvLikeCount));

        // Tapping the second cell must open the feed with the same two videos, starting at index
        // 1.
        row(grid, 1).performClick();
        HomeActivity feed = next(activity, HomeActivity.class);
        ViewPager2 pager = feed.findViewById(R.id.container);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        // Video id 3 at index 1 shows the feed keeps the grid's order (liked videos 2 then 3).
        assertEquals(Integer.valueOf(3), feed.videos.get(1).getVideoid());

        // A holder that showed an unliked video shows the full heart for a liked one.
        PostVideoAdapter adapter = (PostVideoAdapter) grid.getAdapter();
        // The first bind then shows an unliked state, so the second bind on the same holder must
        // replace the heart rather than keep it.
        adapter.videos.get(0).setIslikevideo(0);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        ImageView heart = holder.itemView.findViewById(R.id.ivlike);
        assertEquals(R.drawable.ic_fav, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void likesTabWithoutLikesShowsTheEmptyTextAndAnUnknownUserOnlyAToast() throws Exception {
        // With no likes on the server the reply still succeeds, just with zero videos.
        server.data.likes.clear();
        View v = profile().getWindow().getDecorView();
        assertEquals("0 Likes", text(v, R.id.tvPostCount));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_nofavourite).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.recycler_view).getVisibility());

        // Id 99 is unknown to the server, so its likes request fails and only a toast is shown.
        signIn(99);
        ProfileActivity unknown = profile();
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        // The count stays empty because nothing was written after the failed reply.
        assertEquals("", text(unknown.getWindow().getDecorView(), R.id.tvPostCount));
    }

    @Test
    public void likesReplyAfterTheProfileClosedChangesNothing() throws Exception {
        // Held before the screen is built, so the likes reply can only arrive after the destroy
        // below.
        CountDownLatch reply = hold("/likedvideos");
        ActivityController<ProfileActivity> closed = Robolectric.buildActivity(ProfileActivity.class).setup();
        // Kept to inspect its views after the activity is gone.
        ProfileFragment fragment = (ProfileFragment) closed.get().getSupportFragmentManager().findFragmentById(R.id.frame_container);
        closed.pause().stop().destroy();
        // Releases the held reply only now that the screen is destroyed.
        reply.countDown();
        // The hidden progress bar shows the late reply was handled; the empty count shows it
        // changed nothing else.
        await(() -> fragment.progressBar.getVisibility() == View.GONE);
        assertEquals("", fragment.postCountText.getText().toString());
    }

    @Test
    public void downloadsTabListsSharesAndDeletesDownloadedFiles() throws Exception {
        ProfileActivity profile = profile();
        // The downloads entry starts MyVideoActivity; its intent is reused to build three
        // instances below.
        profile.findViewById(R.id.tvdownload).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // A download path that is no readable folder shows the blank grid too.
        File folder = new File(AppUtils.getDownloadPath(profile));
        // delete succeeds only on an existing empty folder, so this also checks the folder exists
        // and is empty. The plain file then takes its place.
        assertTrue(folder.delete() && folder.createNewFile());
        MyVideoActivity unreadable = Robolectric.buildActivity(MyVideoActivity.class, intent).setup().get();
        // With a file where the folder should be, no adapter is set at all.
        assertNull(((RecyclerView) unreadable.findViewById(R.id.recycleview)).getAdapter());
        assertTrue(folder.delete());
        // Now nothing exists at the path; this case is also left without an adapter.
        MyVideoActivity empty = Robolectric.buildActivity(MyVideoActivity.class, intent).setup().get();
        assertNull(((RecyclerView) empty.findViewById(R.id.recycleview)).getAdapter());

        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            // Files.write needs the parent folder, so by this point it exists again.
            Files.write(new File(AppUtils.getDownloadPath(empty), name).toPath(), ServerData.mp4());
        }
        MyVideoActivity videos = Robolectric.buildActivity(MyVideoActivity.class, intent).setup().get();
        RecyclerView grid = videos.findViewById(R.id.recycleview);
        // Two columns here, against three in the likes grid.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());

        View item = row(grid, 0);
        // Taken from the activity, not assumed to be "a.mp4", because the file order is decided
        // there.
        File first = videos.files[0];
        item.findViewById(R.id.video_thumb).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // The player intent carries a file uri of the row's own file.
        assertEquals(Uri.fromFile(first), play.getData());
        item.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(videos).getNextStartedActivity().getAction());

        // The same item view is used for both dialogs; cancelling must leave the file in place.
        item.findViewById(R.id.delete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        item.findViewById(R.id.delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        // After a confirmed delete the adapter drops the row as well as the file.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void editProfileAsksOnBackAndSendsNameAndPickedPicture() throws Exception {
        ProfileActivity profile = profile();
        // Edit profile is a menu item of the profile screen.
        shadowOf(profile).clickMenuItem(R.id.action_editprofile);
        EditProfileActivity edit = next(profile, EditProfileActivity.class);
        EditText name = edit.findViewById(R.id.name);
        // The edit screen opens prefilled with the saved name.
        assertEquals("Demo", name.getText().toString());
        name.setText("");
        edit.findViewById(R.id.submit).performClick();
        // An empty name is refused with a toast and nothing is sent.
        assertEquals("Please enter profile name", ShadowToast.getTextOfLatestToast());
        edit.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Back with unsaved edits asks first; the negative button keeps the screen open.
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.img).performClick();
        // The picture button starts a picker for a result; its intent is needed to deliver the
        // answer.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        File picked = new File(edit.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), ServerData.png(java.awt.Color.RED));
        // A red PNG from the cache folder is returned as the picked picture.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked picture is read asynchronously into imageBytes, so submit must wait for it.
        await(() -> edit.imageBytes != null);

        name.setText("Shiva");
        // Submit sends name and picture to the server and finishes only after its reply, hence the
        // await.
        edit.findViewById(R.id.submit).performClick();
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        UserProfile saved = PrefManager.getInstance(edit).getUser();
        assertEquals("Shiva", saved.getProfilename());
        // The saved profile keeps the signed-in flag alongside the new name.
        assertTrue(saved.getIslogin());
        // A new profile screen reads the new name from the saved user.
        assertEquals("@Shiva", text(profile().getWindow().getDecorView(), R.id.tvUserName));
        // The server keeps the picture and serves it.
        assertEquals(200, ((HttpURLConnection) new URL(saved.getImagepath()).openConnection()).getResponseCode());
    }

    @Test
    public void editProfileFetchesTheGivenPictureWhileTheScreenIsUp() throws Exception {
        // Holds picture downloads so the loading state can be seen before the bytes arrive.
        CountDownLatch reply = hold("/files/");
        // The profileURL extra names the picture to fetch, here the ORANGE thumbnail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class)
                .putExtra("profileURL", server.data.videos.get(0).imagethumbpath);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        assertNull(edit.imageBytes);
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is up while the download is held.
        assertTrue(loading.isShowing());
        reply.countDown();
        // Once released, the bytes arrive and the dialog is dismissed.
        await(() -> edit.imageBytes != null && !loading.isShowing());
        // Decoding the fetched bytes and reading pixel (0, 0) confirms they are the thumbnail's.
        assertEquals(ORANGE, BitmapFactory.decodeByteArray(edit.imageBytes, 0, edit.imageBytes.length).getPixel(0, 0));
    }

    @Test
    public void feedbackListsTheThreadAndSendsAMessage() throws Exception {
        ProfileActivity profile = profile();
        shadowOf(profile).clickMenuItem(R.id.action_send_feedback);
        SendFeedbackActivity feedback = next(profile, SendFeedbackActivity.class);
        RecyclerView list = feedback.findViewById(R.id.recyclerview);
        // The thread's rows load from the server; three rows means the reply was bound.
        await(() -> list.getAdapter().getItemCount() == 3);
        View user = row(list, 1), team = row(list, 2);
        assertEquals("Demo", text(user, R.id.username));
        // The user's own messages sit on the left and the team's on the right.
        assertEquals(Gravity.LEFT, side(user));
        assertEquals("Support Team", text(team, R.id.username));
        assertEquals("Thank you, more are coming soon", text(team, R.id.msg));
        assertEquals(Gravity.RIGHT, side(team));

        feedback.messageInput.setText("Please add Rudrashtakam");
        feedback.findViewById(R.id.btn_send).performClick();
        // A sent message is appended as a fourth row, and the input is cleared only on that
        // success.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Please add Rudrashtakam", text(row(list, 3), R.id.msg));
        assertEquals("", feedback.messageInput.getText().toString());

        // A successful reply with no body only hides the progress bar.
        server.http.createContext("/addsupportmessage", ex -> {
            // Status 204 with length -1 tells the HTTP server to send no body.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        feedback.messageInput.setText("Om");
        feedback.findViewById(R.id.btn_send).performClick();
        await(() -> feedback.progressBar.getVisibility() == View.GONE);
        // With no body the message is neither added nor cleared from the input.
        assertEquals("Om", feedback.messageInput.getText().toString());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void signOutClearsTheUserAndTheFeedShowsTheSignedOutPicture() throws Exception {
        UserProfile user = PrefManager.getInstance(RuntimeEnvironment.getApplication()).getUser();
        // The stored user gets a picture URL with an ORANGE corner, so the feed icon can be
        // checked by colour.
        user.setImagepath(server.data.videos.get(0).imagethumbpath);
        // The change must be saved back for the feed screen to read it.
        PrefManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        ActivityController<HomeActivity> feed = Robolectric.buildActivity(HomeActivity.class).setup();
        ImageView picture = feed.get().findViewById(R.id.ivProfile);
        await(() -> corner(picture) == ORANGE);
        picture.performClick();
        ProfileActivity activity = next(feed.get(), ProfileActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_signoutmenu);
        // Sign out finishes the profile screen at once and leaves the user signed out.
        assertTrue(activity.isFinishing());
        assertFalse(PrefManager.getInstance(activity).isLoggedIn());

        // Pausing and resuming makes the feed run its resume path, where the signed-out state is
        // picked up.
        feed.pause().resume();
        // The add icon: round, on a clear ground.
        await(() -> corner(picture) == Color.TRANSPARENT);
        picture.performClick();
        // While signed out, tapping the picture opens a dialog holding the gsignin view instead of
        // the profile.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.gsignin));
    }
}
