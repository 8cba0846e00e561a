/*
 * Shows a fixed array of strings, one row each in the list_item layout. A tap passes the row
 * position to RinglistActivity.openRingtone through RinglistClickListener, so the context must be
 * a RinglistActivity. The array length sets the row count, and entries are read at bind time.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import app.util.StringUtils;

public class StringAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final String[] items;

    public static class StringViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public StringViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.title);
        }
    }

    public StringAdapter(String[] items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates StringViewHolder.
        StringViewHolder stringViewHolder = (StringViewHolder) holder;
        stringViewHolder.titleView.setText(this.items[i]);
        // Each bind makes a new listener that replaces the recycled holder's old one and captures
        // this position.
        stringViewHolder.itemView.setOnClickListener(new RinglistClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StringViewHolder(StringUtils.inflate(viewGroup, R.layout.list_item, viewGroup, false));
    }
}
