/*
 * Click handler for a StringAdapter row that keeps its position and passes it to
 * RinglistActivity.openRingtone, where the position itself serves as the ringtone index. It casts
 * the adapter's context, which must be a RinglistActivity.
 */
package app.adapter;

import android.view.View;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.RinglistActivity;

public class RinglistClickListener implements View.OnClickListener {
    public final int position;
    public final StringAdapter adapter;


    public RinglistClickListener(StringAdapter stringAdapter, int i) {
        this.adapter = stringAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        ((RinglistActivity) this.adapter.context).openRingtone(position);
    }
}
