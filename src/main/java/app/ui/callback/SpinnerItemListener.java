/*
 * Records the spinner selection as PrayActivity's interval index. When the selection is cleared,
 * onNothingSelected does nothing, so the last recorded index stays in place and is what the
 * confirm button later uses.
 */
package app.ui.callback;

import android.view.View;
import android.widget.AdapterView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.PrayActivity;

public class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final PrayActivity activity;

    public SpinnerItemListener(PrayActivity prayActivity) {
        this.activity = prayActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Only records the choice; DurationClickListener reads intervalIndex when its button is
        // clicked.
        this.activity.intervalIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
