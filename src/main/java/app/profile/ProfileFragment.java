/*
 * Shows the profile of the user stored in PrefManager, with two tabs: like, which loads the user's
 * liked videos through ProfileCallback, and download, which opens MyVideoActivity. The views and
 * the tabSelected flags are public fields that ProfileCallback reads and writes, so onCreateView
 * must have run before any reply arrives. The two flags stop repeat loads of each tab; switching
 * tabs clears the other tab's flag, and onResume clears the like flag and clicks the like tab, so
 * the list reloads each time the fragment resumes. An options menu offers edit profile, send
 * feedback and sign out.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.App;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.api.APIInterface;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.EditProfileActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.MyVideoActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.SendFeedbackActivity;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.model2.UserProfile;
import app.model2.VideoItem;
import app.network.NetworkUtils;
import app.network.RetrofitClient;
import app.player.PostVideoAdapter;
import app.util2.AppUtils;
import app.util2.PrefManager;

import java.util.List;

public class ProfileFragment extends Fragment {


    public PostVideoAdapter adapter;
    /**
     * Passed to each PostVideoAdapter; it is only ever set to "like" here.
     */
    public String selectedTab;
    public Context context;
    public TextView noFavouriteText,postCountText,userNameText,userIdText,likeButton,downloadButton;
    public List<VideoItem> videos;
    public CircleImageView profileImage;
    public AVLoadingIndicatorView progressBar;
    public RecyclerView videoList;
    /**
     * Index 0 is set while a like-tab load is pending or done, and index 1 once the download tab
     * has opened MyVideoActivity; both start false.
     */
    public boolean[] tabSelected = {false,false};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first call changes anything, because the menu flag stays set afterwards.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_profile, container, false);

        // A builder with no detections enabled replaces the process-wide VM policy, so no VM
        // checks are active from here on.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        progressBar = view.findViewById(R.id.progressBar);
        // context is only set here, so it is null until the first view is created.
        context = getActivity();
        noFavouriteText = view.findViewById(R.id.tv_nofavourite);
        postCountText = view.findViewById(R.id.tvPostCount);
        userNameText = view.findViewById(R.id.tvUserName);
        userIdText = view.findViewById(R.id.tvUserId);
        likeButton = view.findViewById(R.id.tvlike);
        downloadButton = view.findViewById(R.id.tvdownload);
        profileImage = view.findViewById(R.id.ivProfileImage);

        selectedTab = "like";

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the connectivity check; an offline tap or a failed request
                // clears it. Otherwise further taps skip loading until it is cleared by the download tab
                // or by onResume().
                if (!tabSelected[0]) {
                    tabSelected[0] = true;
                    selectedTab = "like";
                    if (NetworkUtils.isConnected(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        // With no logged-in user nothing is sent, so the progress bar stays shown
                        // and tabSelected[0] stays set until onResume or the download tab clears
                        // it.
                        if (PrefManager.getInstance(getActivity()).isLoggedIn()) {
                            UserProfile user = PrefManager.getInstance(getActivity()).getUser();
                            APIInterface apiInterface = RetrofitClient.getClient().create(APIInterface.class);
                            (apiInterface.getLikeVideoDetails(App.stringFromJNIeobj20().trim(), "" + user.getId())).enqueue(new ProfileCallback(ProfileFragment.this));
                        }
                    } else {
                        tabSelected[0] = false;
                        Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                    }
                }
                // The tab colours update on every tap, even when the load is skipped.
                ProfileFragment.this.likeButton.setBackgroundResource(R.color.colorPrimary);
                ProfileFragment.this.downloadButton.setBackgroundResource(R.color.white);
                ProfileFragment.this.downloadButton.setTextColor(getResources().getColor(R.color.txt_dark_gray));
                ProfileFragment.this.likeButton.setTextColor(getResources().getColor(R.color.white));
                // Clearing the download flag lets the next download tap open MyVideoActivity
                // again.
                tabSelected[1] = false;

            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Returning from MyVideoActivity resumes the fragment, whose onResume clicks the
                // like tab, so the highlight moves back to like and this flag is cleared.
                if (!tabSelected[1]) {
                    tabSelected[1] = true;

                    Intent intent = new Intent(getActivity(), MyVideoActivity.class);
                    // onActivityResult only acts on request code 144, so results for 105 and
                    // 121 have no effect there.
                    startActivityForResult(intent, 105);

                }
                ProfileFragment.this.downloadButton.setBackgroundResource(R.color.colorPrimary);
                ProfileFragment.this.likeButton.setBackgroundResource(R.color.white);
                ProfileFragment.this.downloadButton.setTextColor(getResources().getColor(R.color.white));
                ProfileFragment.this.likeButton.setTextColor(getResources().getColor(R.color.txt_dark_gray));
                // Clearing the like flag makes the next like tap reload the list.
                tabSelected[0] = false;

            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        videoList = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.videomenu, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK for request 144 signs the user out and closes the host
        // activity.
        if (requestCode == 144 && resultCode != Activity.RESULT_OK) {
            AppUtils.signOut(getActivity());
            getActivity().finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Without clearing the flag first, the click would skip loading when the like tab had
        // already loaded before.
        tabSelected[0] = false;
        // performClick runs the like listener at once, so the list reloads and the like tab is
        // highlighted on each resume.
        likeButton.performClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_editprofile) {
            Intent i = new Intent(getActivity(), EditProfileActivity.class);
            i.putExtra("FROM_ACTIVITY", "profile");
            startActivityForResult(i, 121);
            return true;
        } else if (id == R.id.action_send_feedback) {
            Intent i = new Intent(getActivity(), SendFeedbackActivity.class);
            // start the activity through the fragment's host
            // Fails with IllegalStateException when the fragment is not attached to an activity.
            startActivity(i);
            return true;
        } else if (id == R.id.action_signoutmenu) {
            // Signing out also finishes the host activity, as a failed 144 result does.
            AppUtils.signOut(getActivity());
            getActivity().finish();
            return true;
        }
        super.onOptionsItemSelected(item);
        return false;
    }
}
