/*
 * Finishes a profile edit once the server replies, and dismisses the progress dialog on both the
 * response and failure paths. A successful reply with no error flag copies the returned profile
 * name into the stored user, saves it, and closes the activity with RESULT_OK. An error reply
 * shows the server's message, and a reply where isSuccessful() is false shows a fixed "Server not
 * respond" toast. Each handler catches and prints every exception, so none leaves the callback.
 */
package app.video.callbacks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.EditProfileActivity;

import app.model2.UserProfile;
import app.model2.UserProfileResponse;
import app.util2.AppUtils;
import app.util2.PrefManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileUpdateCallback implements Callback<UserProfileResponse> {

    public final ProgressDialog progressDialog;
    public final EditProfileActivity activity;

    @Override
    public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
        try {
            this.progressDialog.dismiss();
            if (response.isSuccessful()) {
                if (!response.body().getError()) {
                    UserProfile user = PrefManager.getInstance(this.activity).getUser();
                    user.setProfilename(response.body().getUser().getProfilename());
                    // An empty image path leaves the stored path unchanged: a reply carrying ""
                    // keeps the earlier image.
                    if (!response.body().getUser().getImagepath().equals("")) {
                        user.setImagepath(response.body().getUser().getImagepath());
                    }
                    PrefManager.getInstance(this.activity.getApplicationContext()).saveUser(user);
                    // RESULT_OK tells the caller that the stored profile changed.
                    this.activity.setResult(Activity.RESULT_OK);
                    this.activity.finish();
                    return;
                }
                Toast.makeText(this.activity.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.activity.getApplicationContext(), "Server not respond", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProfileUpdateCallback(EditProfileActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call<UserProfileResponse> call, Throwable t) {
        try {
            this.progressDialog.dismiss();
            AppUtils.showError(this.activity, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
