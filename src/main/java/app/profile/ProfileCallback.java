/*
 * Handles the reply to the liked-videos request that ProfileFragment's like tab sends, writing the
 * profile header and the video grid straight into the fragment's public fields. Both paths hide
 * the fragment's progress bar first. A failure clears tabSelected[0] so the tab can retry. A
 * successful reply fills the name, id, post count and image, then shows either the grid or the
 * empty-list text.
 */
package app.profile;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import app.model2.UserVideoList;
import app.player.PostVideoAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileCallback implements Callback<UserVideoList> {
    public final ProfileFragment profileFragment;

    public ProfileCallback(ProfileFragment fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onFailure(Call<UserVideoList> call, Throwable t) {
        this.profileFragment.progressBar.setVisibility(View.GONE);
        // The like tab loads again on its next tap.
        this.profileFragment.tabSelected[0] = false;
        call.cancel();
    }

    @Override
    public void onResponse(Call<UserVideoList> call, Response<UserVideoList> response) {
        this.profileFragment.progressBar.setVisibility(View.GONE);
        // A reply that arrives after the fragment left its activity has nothing to show in.
        if (!this.profileFragment.isAdded()) {
            return;
        }
        // When response.isSuccessful() is false, only the progress bar changes.
        if (response.isSuccessful()) {
            // A body whose error flag is set shows the server's message and leaves the header, the
            // list and tabSelected[0] as they were.
            if (response.body().getError()) {
                Toast.makeText(this.profileFragment.getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            this.profileFragment.postCountText.setText( "" + response.body().getPostcount() + " Likes");
            this.profileFragment.userNameText.setText("@" + response.body().getUsername());
            // The empty-string prefix turns the value into text, so a numeric id is shown as text
            // rather than passed to the setText overload that takes a resource id.
            this.profileFragment.userIdText.setText("" + response.body().getDisplayuserid());
            // Caching is off on both disk and memory, so each reply loads the image afresh; the
            // addprofile drawable shows until it arrives.
            Glide.with(this.profileFragment.getActivity()).load(response.body().getUserimagepath()).diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().placeholder(R.drawable.addprofile)).skipMemoryCache(true).into(this.profileFragment.profileImage);
            this.profileFragment.videos = response.body().getData();
            // A null or empty list hides the grid and shows the empty text, leaving any adapter
            // from an earlier reply attached but hidden.
            if (this.profileFragment.videos == null || this.profileFragment.videos.size() <= 0) {
                this.profileFragment.videoList.setVisibility(View.GONE);
                this.profileFragment.noFavouriteText.setVisibility(View.VISIBLE);
                return;
            }
            // A new adapter is built on every reply and laid out three videos per row.
            this.profileFragment.adapter = new PostVideoAdapter(this.profileFragment.videos, this.profileFragment, false,this.profileFragment.selectedTab);
            this.profileFragment.videoList.setLayoutManager(new GridLayoutManager(this.profileFragment.getActivity(), 3));
            this.profileFragment.videoList.setAdapter(this.profileFragment.adapter);
            this.profileFragment.videoList.setVisibility(View.VISIBLE);
            this.profileFragment.noFavouriteText.setVisibility(View.GONE);
        }
    }
}
