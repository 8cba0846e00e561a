/*
 * Click handler for a ringtone row that starts PrayActivity with the tapped RingtoneItem as an
 * extra.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.PrayActivity;

public class MusicToPrayClickListener implements View.OnClickListener {
    public final int position;
    public final ListItemAdapter adapter;


    public MusicToPrayClickListener(ListItemAdapter listItemAdapter, int i) {
        this.adapter = listItemAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, PrayActivity.class);
        // The item travels under the key "ringvo" and is looked up at click time, so if the list
        // changed after binding, the item now at that position is sent.
        intent.putExtra("ringvo", this.adapter.items.get(this.position));
        this.adapter.context.startActivity(intent);
    }
}
