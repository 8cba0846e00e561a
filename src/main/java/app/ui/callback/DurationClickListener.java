/*
 * Confirms the chosen slide interval in a dialog. It reads the option at PrayActivity's
 * intervalIndex, stores it in the static sliderDurationMs, rebuilds the slider and closes the
 * dialog.
 */
package app.ui.callback;

import android.app.Dialog;
import android.view.View;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.PrayActivity;

public class DurationClickListener implements View.OnClickListener {
    public final PrayActivity activity;
    public final Dialog dialog;

    public DurationClickListener(PrayActivity prayActivity, Dialog dialog) {
        this.activity = prayActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Options are whole seconds as text, so "5" becomes 5000 ms; non-numeric text throws
        // NumberFormatException.
        PrayActivity.sliderDurationMs = Long.parseLong(this.activity.intervalOptions[this.activity.intervalIndex]) * 1000L;
        this.activity.setupSlider();
        this.dialog.dismiss();
    }
}
