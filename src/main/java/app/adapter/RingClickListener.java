/*
 * Click handler for a MenuAdapter row that stores its position at bind time and forwards it to
 * RingActivity.openMenuItem. It casts the adapter's context, which must be a RingActivity.
 */
package app.adapter;

import android.view.View;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.RingActivity;

public class RingClickListener implements View.OnClickListener {
    public final int position;
    public final MenuAdapter host;


    public RingClickListener(MenuAdapter menuAdapter, int i) {
        this.host = menuAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        ((RingActivity) this.host.context).openMenuItem(this.position);
    }
}
