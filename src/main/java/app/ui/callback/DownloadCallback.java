/*
 * Handles the result of a Retrofit download for PrayActivity, and either outcome hides the
 * progress bar and clears paused. When a response has a body, the bytes are saved to a file named
 * by the ringtone id in the app directory. If saving reports success, that file becomes audioFile
 * and playback starts.
 */
package app.ui.callback;

import android.view.View;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.PrayActivity;

import app.util2.PrefManager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

public class DownloadCallback implements Callback<ResponseBody> {
    public final PrayActivity activity;

    public DownloadCallback(PrayActivity prayActivity) {
        this.activity = prayActivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        call.cancel();
        this.activity.paused = false;
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.paused = false;
        try {

            // An HTTP error response still arrives here, but its body is null, so nothing is saved
            // or played.
            File file = new File(PrefManager.getAppDirectory(activity) + File.separator + activity.ringtone.getId());
            if (response.body() != null &&
                    activity.saveResponseToFile(response.body(), file)) {
                activity.audioFile = file;

                activity.startPlayback();
            }
        } catch (Exception e) {
            // Any failure while building the path or saving is printed, and playback is not
            // started.
            e.printStackTrace();
        }
    }
}
