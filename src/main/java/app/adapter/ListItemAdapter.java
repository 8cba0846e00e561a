/*
 * Lists ringtone items by name, reusing MusicAdapter's MusicViewHolder and the list_item layout. A
 * tap opens PrayActivity for the tapped item through MusicToPrayClickListener, which reads items
 * and context from this adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import app.model.ApiResponse;

import app.util.StringUtils;

import java.util.ArrayList;

public class ListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<ApiResponse.RingtoneItem> items;

    public ListItemAdapter(ArrayList<ApiResponse.RingtoneItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates MusicViewHolder.
        MusicAdapter.MusicViewHolder musicViewHolder = (MusicAdapter.MusicViewHolder) holder;
        musicViewHolder.titleView.setText(this.items.get(i).getName());
        musicViewHolder.itemView.setOnClickListener(new MusicToPrayClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MusicAdapter.MusicViewHolder(StringUtils.inflate(viewGroup, R.layout.list_item, viewGroup, false));
    }
}
