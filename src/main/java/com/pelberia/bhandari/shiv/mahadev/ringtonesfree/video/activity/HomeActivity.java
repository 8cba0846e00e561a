/*
 * Shows a full-screen vertical pager of videos, fed either by a list passed in the launching
 * intent or by pages fetched from the server and cached in preferences. On the fetched path,
 * loadVideos appends each batch to the shared videos list and stores it with the accumulated id
 * string. On the next launch, onCreate restores that cache and resumes after the last video
 * viewed. Page selection updates the playing flag, saves the current id and counts swipes so an
 * interstitial ad shows every tenth one. The profile button opens ProfileActivity or a Google
 * sign-in sheet, whose result comes back through onActivityResult to socialSignIn.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.App;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.api.APIInterface;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wang.avi.AVLoadingIndicatorView;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.AdCloseCallback;
import app.player.VideoDetailFragment;
import app.model2.UserProfile;
import app.model2.VideoItem;
import app.model2.ApiResponse;
import app.video.callbacks.LoginCallback;
import app.util2.AppUtils;
import app.util2.PrefManager;
import app.network.RetrofitClient;
import app.network.NetworkUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends AppCompatActivity {

    /**
     * Backing list handed to the adapter; it is mutated in place so the adapter sees changes,
     * except where onCreate replaces it and loadVideos must then build a new adapter.
     */
    public ArrayList<VideoItem> videos;
    public VideoDetailFragment adapter;
    public ViewPager2 viewPager;
    /**
     * Comma-separated ids of every batch fetched so far, each batch followed by a trailing comma,
     * sent back to the server so it can pick the next batch.
     */
    public String videoIds;
    public RelativeLayout toolbarLayout;
    public CircleImageView backButton, profileImage;
    public AVLoadingIndicatorView progressBar;
    /**
     * Index of the current page, set on each selection and reused by onResume to restart playback
     * there.
     */
    public int position;
    public boolean isBack;
    public TextView ads_text;
    /**
     * Set when a response carries no ids, after which loadVideos makes no request until a later
     * batch clears it.
     */
    public boolean reachedEnd;
    public boolean hasPassedList;
    /**
     * True while a request is in flight, so the many onPageScrolled calls on the last page start
     * only one fetch.
     */
    public boolean isLoading;
    /**
     * Counts page selections from 0 to 10 to pace the interstitial ad.
     */
    public int swipecount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_home);
        // Shares hand on file:// uris, as the profile and downloads screens do.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Request code 3 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                3);
        videos = new ArrayList<>();
        progressBar = findViewById(R.id.progressBar);
        viewPager = findViewById(R.id.container);
        toolbarLayout = findViewById(R.id.toolbarll);

        // A caller that passes its own list with the "Array" extra turns off server paging and
        // hides the toolbar; "pos" picks the starting page and "isback" is forwarded to the
        // adapter.
        if (getIntent().hasExtra("Array")) {
            hasPassedList = true;
        } else {
            hasPassedList = false;
        }
        if (getIntent().hasExtra("Array")) {
            videos = getIntent().getParcelableArrayListExtra("Array");
            isBack = getIntent().hasExtra("isback");
            position = getIntent().getIntExtra("pos", 0);
            toolbarLayout.setVisibility(View.GONE);
        }

        backButton = findViewById(R.id.ivback);
        profileImage = findViewById(R.id.ivProfile);
        ads_text = findViewById(R.id.tv_adstext);


        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoDetailFragment(HomeActivity.this, videos, isBack);
        viewPager.setAdapter(adapter);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fetches the next batch once the user scrolls on the last page, but only for
                // server-fed lists and only if no request is already running.
                if ((videos.size() - 1) == position && !hasPassedList)
                    if (!isLoading)
                        loadVideos("bottom");
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Clears every flag first so only the selected page is marked as playing.
                    for (VideoItem videoItem : videos) {
                        videoItem.setIsPlaying(false);
                    }
                    videos.get(position).setIsPlaying(true);
                    // Remembered id lets the next launch resume just after this video.
                    PrefManager.getInstance(HomeActivity.this).prefs.edit().putString("lastvidid", videos.get(position).getVideoid().toString()).apply();
                    // Posting defers the refresh until this callback returns rather than changing
                    // the adapter in the middle of the pager's own page change.
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            // notify the adapter that its data changed
                            adapter.notifyDataSetChanged();
                        }
                    });

                    HomeActivity.this.position = position;
                    swipecount++;
                    // Swipes 7, 8 and 9 show the countdown "Ads will be coming after 3, 2, 1
                    // swipe"; on swipe 10 the label is hidden, the interstitial is shown and the
                    // count goes back to 0.
                    if (swipecount > 6) {
                        ads_text.setVisibility(View.VISIBLE);
                        if (10 - swipecount == 0) {
                            ads_text.setVisibility(View.GONE);
                            NetworkUtils.showInterstitialAd(HomeActivity.this, new AdCloseCallback() {
                                @Override
                                public void onDismiss() {

                                }
                            });

                        }
                        ads_text.setText("Ads will be coming after " + (String.valueOf(10 - swipecount) + " swipe"));
                        if (swipecount >= 10) {
                            swipecount = 0;
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (!hasPassedList) {
            if (NetworkUtils.isConnected(HomeActivity.this)) {
                videoIds = "";
                PrefManager prefManager = PrefManager.getInstance(HomeActivity.this);
                ArrayList<VideoItem> videoItems = null;
                // The cache holds only the most recent batch written by loadVideos, stored as a
                // JSON array of VideoItem.
                if (prefManager.prefs.contains("vids")) {
                    VideoItem[] savedVideos = new Gson().fromJson(prefManager.prefs.getString("vids", null), VideoItem[].class);
                    videoItems = new ArrayList<>(Arrays.asList(savedVideos));
                }
                if (videoItems != null && videoItems.size() > 0) {
                    // Any quote characters are stripped from the saved id string before it is sent
                    // again.
                    videoIds = PrefManager.getInstance(HomeActivity.this).prefs.getString("vidids", "").replace("\"", "");
                    String lastVideoId = PrefManager.getInstance(HomeActivity.this).prefs.getString("lastvidid", "");
                    // Keeps only the videos after the last one viewed: with cache A, B, C, D and
                    // last id C the pager gets just D; if the last id is D or missing, newList is
                    // empty and the whole cache is shown.
                    if (!TextUtils.isEmpty(lastVideoId)) {
                        boolean found = false;
                        ArrayList<VideoItem> newList = new ArrayList<>();
                        for (VideoItem v : videoItems
                        ) {
                            if (v.getVideoid().toString().equals(lastVideoId)) {
                                found = true;
                            } else if (found) {
                                newList.add(v);
                            }
                        }
                        if (newList.size() > 0) {
                            videos.clear();
                            videos.addAll(newList);
                        } else {
                            videos.clear();
                            videos.addAll(videoItems);
                        }
                    } else {
                        videos.clear();
                        videos.addAll(videoItems);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // With no cache the list is replaced and filled from the server; because the
                    // adapter still holds the old list, loadVideos builds a new adapter when it
                    // finds this list empty.
                    videos = new ArrayList<>();
                    loadVideos("top");
                }

            } else {
                Toast.makeText(HomeActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Starts a passed-in list on the page given by "pos", 0 by default.
            viewPager.setCurrentItem(position);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to their profile; others get the sign-in sheet, with the
                // profile image remembered as the view to click again after login.
                if (PrefManager.getInstance(HomeActivity.this).isLoggedIn()) {
                    startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
                } else {
                    LoginDialog(profileImage);

                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public Uri profileImageUri;
    public String firstName;
    public View pendingClickView;

    /**
     * Builds a bottom sheet holding a Google sign-in button that asks for the email address; the
     * client is kept in signInClient so the click handler and later calls share it.
     */
    public void LoginDialog(View view) {
        loginDialog = new BottomSheetDialog(HomeActivity.this, R.style.BottomSheetDialog);
        loginDialog.setContentView(R.layout.activity_login);

        SignInButton gsignin = loginDialog.findViewById(R.id.gsignin);
        gsignin.setSize(SignInButton.SIZE_STANDARD);


        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsoBuilder.requestEmail();
        GoogleSignInOptions gso = gsoBuilder.build();
        // Build a GoogleSignInClient with the options specified by gso.
        signInClient = GoogleSignIn.getClient(HomeActivity.this, gso);

        gsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int requestCode = 621;
                // The client builds the sign-in intent; only its action depends on the sign-in
                // implementation available.
                Intent intent = signInClient.getSignInIntent();
                startActivityForResult(intent, requestCode);
                // Stored so onActivityResult can replay this click for request code 102.
                pendingClickView = view;
            }
        });

        loginDialog.show();
    }

    /**
     * completedTask.getResult throws ApiException when sign-in failed; only then is the status code
     * logged and socialSignIn skipped.
     */
    public final void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // The returned account is not used here; socialSignIn reads the signed-in account again
        // itself.
        try {
            completedTask.getResult(ApiException.class);
            socialSignIn();
            // Signed in successfully, show authenticated UI.

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("", "signInResult:failed code=" + e.getStatusCode());
        }
    }


    /**
     * Sheet and client built by LoginDialog; both are null until it has been called.
     */
    public BottomSheetDialog loginDialog;
    public GoogleSignInClient signInClient;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 102 the stored view is clicked again, then the toolbar image is refreshed from
        // the saved user.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (pendingClickView != null) {
                pendingClickView.performClick();
            }
            updateProfileImage();
        } else if (requestCode == 120 && resultCode == RESULT_OK) {

            if (data != null) {
                data.getSerializableExtra("images");

            }
        } else if (requestCode == 125 && resultCode == RESULT_OK) {
            // nothing to do for this result

        } else if (requestCode == 621) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            // A success status with an account becomes a completed task. Anything else becomes a
            // task built from the status, so handleSignInResult handles both.
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks every video as not playing and refreshes the adapter so its pages get the cleared
        // flags.
        if (videos != null && videos.size() > 0) {
            for (VideoItem videoItem : videos) {
                videoItem.setIsPlaying(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateProfileImage();
        if (videos != null && videos.size() > 0) {
            // The catch covers a stored position that is out of range for the current list.
            try {
                videos.get(position).setIsPlaying(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Does nothing when no Google account is signed in; otherwise sends the account's id, email
     * and names as form fields, with the mobile number, profile name and display id left empty.
     * The progress dialog and this activity are handed to LoginCallback with the request.
     */
    public final void socialSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(HomeActivity.this);
        if (account != null) {
            firstName = account.getGivenName();
            String lastName = account.getFamilyName();
            String token = account.getIdToken();
            String email = account.getEmail();
            String userId = account.getId();
            profileImageUri = account.getPhotoUrl();
            Map<String, String> fields = new HashMap<>();
            fields.put("username", userId);
            fields.put("type", "gmail");
            fields.put("email", email);
            fields.put("mobileno", "");
            fields.put("profilename", "");
            fields.put("displayuserid", "");
            fields.put("firstname", firstName);
            fields.put("lastname", lastName);
            fields.put("actappid", App.sliceValue);

            ProgressDialog pd = new ProgressDialog(HomeActivity.this);
            pd.setMessage("Signing...");
            pd.show();

            RetrofitClient
                    .getClient()
                    .create(APIInterface.class)
                    .signinsocialUser(App.stringFromJNIeobj12().trim(), fields)
                    .enqueue(new LoginCallback(HomeActivity.this, pd));
        }
    }

    /**
     * Asks the server for the batch in the given direction, "top" for the first load and "bottom"
     * for the next; progress shows until the call ends and isLoading stays true meanwhile.
     */
    public void loadVideos(String direction) {
        if (!reachedEnd) {
            progressBar.setVisibility(View.VISIBLE);
            UserProfile user = PrefManager.getInstance(HomeActivity.this).getUser();
            String ids = videoIds;
            // Drops the trailing comma left by the last append: "12,13," is sent as "12,13".
            if (!TextUtils.isEmpty(ids)) {
                String lastChar = videoIds.substring(videoIds.length() - 1);
                if (lastChar.equals(",")) {
                    ids = videoIds.substring(0, videoIds.length() - 1);
                }
            }
            isLoading = true;
            Call<ApiResponse> call = RetrofitClient
                    .getClient()
                    .create(APIInterface.class)
                    .getVideoList(App.stringFromJNIeobj18().trim(), "" + user.getId(), direction, ids, App.sliceValue);

            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    call.cancel();
                    isLoading = false;
                }

                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    if (response.isSuccessful()) {
                        if (response.body() != null && !response.body().getError()) {
                            // An empty id string means there is no more to fetch: the sent ids are
                            // cleared in memory and in preferences and reachedEnd is set.
                            if (TextUtils.isEmpty(response.body().getIds())) {
                                reachedEnd = true;
                                videoIds = "";
                                PrefManager.getInstance(HomeActivity.this).prefs.edit().putString("vidids", videoIds).apply();
                                loadVideos("bottom");
                            } else {
                                if (response.body().getData() != null && response.body().getData().size() > 0) {
                                    // Each non-empty batch overwrites the cache and appends its
                                    // ids plus a comma, so with "12," stored and ids "13" the
                                    // string becomes "12,13,".
                                    PrefManager.getInstance(HomeActivity.this).prefs.edit().putString("vids", new Gson().toJson(response.body().getData())).apply();
                                    videoIds += response.body().getIds() + ",";
                                    PrefManager.getInstance(HomeActivity.this).prefs.edit().putString("vidids", videoIds).apply();
                                    // A non-empty list is grown in place; an empty one may be a
                                    // newer list than the adapter holds, so a new adapter is built
                                    // over it.
                                    if (videos.size() > 0) {
                                        videos.addAll(response.body().getData());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        videos.addAll(response.body().getData());
                                        adapter = new VideoDetailFragment(HomeActivity.this, videos, isBack);
                                        viewPager.setAdapter(adapter);
                                    }
                                    reachedEnd = false;
                                }
                            }
                        } else if (response.body() != null) {
                            Toast.makeText(HomeActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 is the storage request sent from onCreate; a denied first permission is only
        // logged.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                int i = 0;
                while (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    i++;
                }
            } else {
                Log.e("value", "Permission Denied, You cannot st_save image.");
            }
        }
    }

    public void noOp() {
    }

    /**
     * A logged-in user with an empty profile name is signed out and the image is left as it is;
     * otherwise it loads the user's image, or the add icon when logged out. Both caches are
     * skipped so each call loads the image again.
     */
    public final void updateProfileImage() {
        RequestBuilder<Drawable> request;
        if (PrefManager.getInstance(HomeActivity.this).isLoggedIn()) {
            UserProfile user = PrefManager.getInstance(HomeActivity.this).getUser();

            if (user.getProfilename().isEmpty()) {
                AppUtils.signOut(this);
                return;
            }
            request = Glide.with(this).load(user.getImagepath());
        } else {
            request = Glide.with(this).load(R.drawable.addicon);
        }
        request
                .placeholder(R.drawable.addicon)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(profileImage);
    }
}
