/*
 * Binds a dashboard menu grid in which each row shows a title from titles and the icon resource at
 * the same index in icons. The two lists are parallel: titles sets the row count, so icons needs
 * at least as many entries. Tapping a row sends its position to MainActivity.openSection through
 * MenuClickListener, so the context must be a MainActivity.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import app.util.StringUtils;

import androidx.core.graphics.drawable.DrawableCompat;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Drawable resource ids, read at the same index as titles.
     */
    public final ArrayList<Integer> icons;
    public final ArrayList<String> titles;
    public final Context context;

    public static class DashboardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;

        public DashboardViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_menu);
            this.iconView = view.findViewById(R.id.iv_menu);
        }
    }

    public DashboardAdapter(Context context, ArrayList<String> titles, ArrayList<Integer> icons) {
        this.titles = titles;
        this.icons = icons;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates DashboardViewHolder.
        DashboardViewHolder dashboardViewHolder = (DashboardViewHolder) holder;
        dashboardViewHolder.titleView.setText(this.titles.get(i));
        dashboardViewHolder.iconView.setImageResource(this.icons.get(i));

        // The fourth entry keeps its original icon colours.
        if (i == 3) {
            // Clearing the filter matters because holders are recycled, and a holder bound earlier
            // at another position still carries the white filter.
            dashboardViewHolder.iconView.setColorFilter(null);
        } else {
            // White is applied twice: once as a colour filter on the view and once as a tint on
            // the drawable that setImageResource just loaded.
            dashboardViewHolder.iconView.setColorFilter(this.context.getResources().getColor(R.color.white));
            DrawableCompat.setTint(
                    dashboardViewHolder.iconView.getDrawable(),
                    ContextCompat.getColor(this.context, R.color.white)
            );
        }
        // Each bind makes a new listener that captures this position and replaces the one a
        // recycled holder carried.
        dashboardViewHolder.itemView.setOnClickListener(new MenuClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DashboardViewHolder(
                StringUtils.inflate(viewGroup, R.layout.dashboard_item, viewGroup, false)
        );
    }
}
