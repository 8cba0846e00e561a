/*
 * Shows each string of items as one tappable row, building rows with StringAdapter's view holder
 * from the list_item layout. Binding sets the row's title and attaches a RingClickListener
 * carrying this adapter and the row's position, so a click is resolved by index back into items.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import app.util.StringUtils;

/**
 * RingActivity's actions, reusing StringAdapter's holder and list_item layout; the row position
 * is the action RingActivity.openMenuItem takes.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final String[] items;

    public MenuAdapter(String[] items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty array gives an empty list.
        return this.items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((StringAdapter.StringViewHolder) holder).titleView.setText(this.items[i]);
        holder.itemView.setOnClickListener(new RingClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StringAdapter.StringViewHolder(StringUtils.inflate(viewGroup, R.layout.list_item, viewGroup, false));
    }
}
