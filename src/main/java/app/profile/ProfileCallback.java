package app.profile;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import app.model2.UserVideoList;
import app.player.PostVideoAdapter;
import e.d.a.b;
import e.d.a.j_2;
import e.d.a.o.n.k;

import j.d_2;
import j.f_2;
import j.g0;

/**
 * Handles the reply to the like-tab request. Every outcome first hides the progress bar.
 */
public class ProfileCallback implements f_2<UserVideoList> {
    public final ProfileFragment profileFragment;

    public ProfileCallback(ProfileFragment fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void a(d_2<UserVideoList> call, Throwable t) {
        this.profileFragment.progressBar.setVisibility(View.GONE);
        // On failure the call is cancelled and no message is shown.
        call.cancel();
    }

    @Override
    public void a(d_2<UserVideoList> call, g0<UserVideoList> response) {
        this.profileFragment.progressBar.setVisibility(View.GONE);
        // When response.a() is false, only the progress bar changes.
        if (response.a()) {
            // A body flagged as an error shows its message as a toast and leaves the header and
            // list unchanged.
            if (response.b.getError()) {
                Toast.makeText(this.profileFragment.h(), response.b.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            this.profileFragment.postCountText.setText( "" + response.b.getPostcount() + " Likes");
            this.profileFragment.userNameText.setText("@" + response.b.getUsername());
            this.profileFragment.userIdText.setText("" + response.b.getDisplayuserid());
            ((j_2) ((j_2) b.a(this.profileFragment.h()).a(response.b.getUserimagepath()).a(k.b)).a(new e.d.a.s.f_2().b(R.drawable.addprofile)).a(true)).a(this.profileFragment.profileImage);
            this.profileFragment.videos = response.b.getData();
            // A null or empty list hides the grid and shows the empty text. The header has already
            // been filled above.
            if (this.profileFragment.videos == null || this.profileFragment.videos.size() <= 0) {
                this.profileFragment.videoList.setVisibility(View.GONE);
                this.profileFragment.noFavouriteText.setVisibility(View.VISIBLE);
                return;
            }
            // The adapter is rebuilt on every reply and receives the tab selected when the reply
            // arrives, not when the request was sent.
            this.profileFragment.adapter = new PostVideoAdapter(this.profileFragment.videos, this.profileFragment, false,this.profileFragment.selectedTab);
            this.profileFragment.videoList.setLayoutManager(new GridLayoutManager(this.profileFragment.h(), 3));
            this.profileFragment.videoList.setAdapter(this.profileFragment.adapter);
            this.profileFragment.videoList.setVisibility(View.VISIBLE);
            this.profileFragment.noFavouriteText.setVisibility(View.GONE);
        }
    }
}
