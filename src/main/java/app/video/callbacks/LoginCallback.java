/*
 * Completes a login request started from HomeActivity, and dismisses the progress dialog first. A
 * successful reply with no error flag and a user marks that user as logged in, saves them through
 * PrefManager and closes the login dialog. If a click was waiting on login, a user with an empty
 * profile name goes to EditProfileActivity with request code 102, carrying the profile image URI
 * and first name when they are set. Otherwise the waiting view's click is replayed and the profile
 * image refreshed. An error reply or a missing user shows the server's message, and a network
 * failure shows the exception's message.
 */
package app.video.callbacks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.EditProfileActivity;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.HomeActivity;

import app.model2.UserProfile;
import app.model2.UserProfileResponse;
import app.util2.PrefManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<UserProfileResponse> {

    public final ProgressDialog progressDialog;
    public final HomeActivity homeActivity;

    @Override
    public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
        this.progressDialog.dismiss();
        if (response.isSuccessful()) {
            if (!response.body().getError()) {
                UserProfile user = response.body().getUser();
                if (user != null) {
                    user.setIslogin(true);
                    PrefManager.getInstance(homeActivity.getApplicationContext()).saveUser(user);
                    homeActivity.loginDialog.dismiss();
                    if (homeActivity.pendingClickView != null) {
                        // A profile name of "" sends the user to profile editing, and on that path
                        // the waiting click is not replayed.
                        if (user.getProfilename().isEmpty()) {
                            Intent intent = new Intent(homeActivity, EditProfileActivity.class);
                            intent.putExtra("isfromloginclick", true);
                            if (homeActivity.profileImageUri != null) {
                                intent.putExtra("profileURL", homeActivity.profileImageUri.toString());
                            }
                            if (homeActivity.firstName != null) {
                                intent.putExtra("personName", homeActivity.firstName);
                            }
                            homeActivity.startActivityForResult(intent, 102);
                            return;
                        }
                        // performClick runs the waiting view's click listener again, so the action
                        // that needed login continues without a second tap.
                        homeActivity.pendingClickView.performClick();
                        homeActivity.updateProfileImage();
                        return;
                    }
                    return;
                }
            }
            Toast.makeText(homeActivity.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // Any reply where response.isSuccessful() is false is shown as a credentials failure.
        Toast.makeText(homeActivity.getApplicationContext(), "Invalid email or password", Toast.LENGTH_LONG).show();
    }

    public LoginCallback(HomeActivity homeActivity, ProgressDialog progressDialog) {
        this.homeActivity = homeActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<UserProfileResponse> call, Throwable t) {
        this.progressDialog.dismiss();
        Toast.makeText(this.homeActivity.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
    }
}
