/*
 * Click handler for a dashboard row that fixes the row position at bind time and passes it to
 * MainActivity.openSection. It casts the owning adapter's context, which must therefore be a
 * MainActivity.
 */
package app.adapter;

import android.view.View;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.MainActivity;

public class MenuClickListener implements View.OnClickListener {
    public final int position;
    public final DashboardAdapter owner;

    public MenuClickListener(DashboardAdapter dashboardAdapter, int i) {
        this.owner = dashboardAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) this.owner.context).openSection(this.position);
    }
}
