/*
 * Handles the dialog click by finishing the PrayActivity it was built with. onClick ignores both
 * dialog and which, so any button that fires it closes the screen.
 */
package app.ui;

import android.content.DialogInterface;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.PrayActivity;

/**
 * The Ok of PrayActivity's no-internet dialog: leaves the screen.
 */
public class HomeDialogListener implements DialogInterface.OnClickListener {
    public final PrayActivity activity;

    public HomeDialogListener(PrayActivity prayActivity) {
        this.activity = prayActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
