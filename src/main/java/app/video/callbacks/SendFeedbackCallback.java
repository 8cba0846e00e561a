package app.video.callbacks;

import android.widget.Toast;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.SendFeedbackActivity;

import app.model2.VideoDataResponse;
import j.d_2;
import j.f_2;
import j.g0;

/**
 * Handles the reply to sending feedback. The progress bar is hidden (8 is GONE) on every path.
 */
public class SendFeedbackCallback implements f_2<VideoDataResponse> {

    public final SendFeedbackActivity activity;

    @Override
    public void a(d_2<VideoDataResponse> call, g0<VideoDataResponse> response) {
        this.activity.progressBar.setVisibility(8);

        if (response.a()) {
            VideoDataResponse body = response.b;
            if (body != null && !body.getError()) {
                // On success the thread is reloaded and the input cleared. A reply where
                // response.a() is false shows nothing.
                this.activity.loadFeedback();
                this.activity.messageInput.setText("");
            } else {
                Toast.makeText(this.activity.getApplicationContext(), response.b.getMessage(), 0).show();
            }
        }
    }

    public SendFeedbackCallback(SendFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2<VideoDataResponse> call, Throwable t) {
        // On failure the call is cancelled and no message is shown.
        this.activity.progressBar.setVisibility(8);
        call.cancel();
    }
}
