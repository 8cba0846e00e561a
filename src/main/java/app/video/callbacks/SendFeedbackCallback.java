package app.video.callbacks;

import android.view.View;
import android.widget.Toast;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.SendFeedbackActivity;

import app.model2.VideoDataResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to sending feedback. The progress bar is hidden on every path.
 */
public class SendFeedbackCallback implements Callback<VideoDataResponse> {

    public final SendFeedbackActivity activity;

    @Override
    public void onResponse(Call<VideoDataResponse> call, Response<VideoDataResponse> response) {
        this.activity.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            VideoDataResponse body = response.body();
            if (body != null && !body.getError()) {
                // On success the thread is reloaded and the input cleared. A reply where
                // response.isSuccessful() is false shows nothing.
                this.activity.loadFeedback();
                this.activity.messageInput.setText("");
            } else if (body != null) {
                // An empty body has no message to show.
                Toast.makeText(this.activity.getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public SendFeedbackCallback(SendFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<VideoDataResponse> call, Throwable t) {
        // On failure the call is cancelled and no message is shown.
        this.activity.progressBar.setVisibility(View.GONE);
        call.cancel();
    }
}
