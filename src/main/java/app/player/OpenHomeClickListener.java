/*
 * Opens HomeActivity when a video thumbnail is tapped. It passes the adapter's whole video list as
 * "Array", the tapped index as "pos" and the adapter's isBack flag as "isback". The list and flag
 * are read from the adapter at click time, not when the listener was created.
 */
package app.player;

import android.content.Intent;
import android.view.View;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.HomeActivity;

public class OpenHomeClickListener implements View.OnClickListener {

    public final PostVideoAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        this.adapter.context.startActivity(
                new Intent(this.adapter.context, HomeActivity.class)
                        .putParcelableArrayListExtra(
                                "Array",
                                this.adapter.videos)
                        .putExtra("pos",
                                this.position)
                        .putExtra("isback",
                                this.adapter.isBack));
    }

    public OpenHomeClickListener(PostVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
