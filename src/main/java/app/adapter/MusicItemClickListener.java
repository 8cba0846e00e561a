/*
 * Click handler for a ringtone group row that stores its position at bind time and passes it to
 * MusicActivity.openGroup. It casts the adapter's context, which must be a MusicActivity.
 */
package app.adapter;

import android.view.View;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.MusicActivity;

public class MusicItemClickListener implements View.OnClickListener {
    public final int position;
    public final MusicAdapter adapter;


    public MusicItemClickListener(MusicAdapter musicAdapter, int i) {
        this.adapter = musicAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        ((MusicActivity) this.adapter.context).openGroup(this.position);
    }
}
