/*
 * Lists ringtone groups, one row per map entry, each titled by the type of the group's first
 * RingtoneItem. A tap passes the row position to MusicActivity.openGroup through
 * MusicItemClickListener, so the context must be a MusicActivity. ListItemAdapter also reuses
 * MusicViewHolder.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import app.model.ApiResponse;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

public class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Keyed by row position: each key from 0 to size−1 must map to a non-empty ArrayList of
     * RingtoneItem, since binding uses the position as the key and reads element 0. A missing key
     * yields null, and an empty list throws IndexOutOfBoundsException.
     */
    public Map<Integer, Object> items;


    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public MusicViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.title);
        }
    }

    public MusicAdapter(Map<Integer, Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
        // Each group is titled by the type of its first ringtone.
        musicViewHolder.titleView.setText(((ApiResponse.RingtoneItem) ((ArrayList) this.items.get(i)).get(0)).getType());
        musicViewHolder.itemView.setOnClickListener(new MusicItemClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MusicViewHolder(StringUtils.inflate(viewGroup, R.layout.list_item, viewGroup, false));
    }
}
