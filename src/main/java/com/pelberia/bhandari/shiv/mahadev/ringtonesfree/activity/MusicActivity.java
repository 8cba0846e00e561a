/*
 * Fetches the music list from the server once, groups its items by type, and shows either the
 * groups or one group's items in the same RecyclerView. groups is filled in the response callback
 * and read again by openGroup and onBackPressed, so both depend on that load having finished.
 * inGroup records which of the two adapters is on screen. With no connection the request is never
 * made and the list stays without an adapter.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.api.APIInterface;

import app.adapter.ListItemAdapter;
import app.adapter.MusicAdapter;
import app.model.ApiResponse;
import app.network.NetworkUtils;
import app.network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the server's music by type; a type opens the list of its items, and an item opens
 * PrayActivity.
 */
public class MusicActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Key i (0 to n-1, in the order the types first appear) holds the ArrayList of RingtoneItem
     * of one type, as MusicAdapter needs.
     */
    public Map<Integer, Object> groups = new HashMap<>();
    /**
     * True while one group's items are listed, so Back returns to the groups.
     */
    public boolean inGroup;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_music);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Offline, the progress bar is hidden and onCreate returns before any request, leaving the
        // list with no adapter.
        if (!NetworkUtils.isConnected(this)) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request sends the app name, "music" and "all" to the music-image-list URL. Retrofit
        // runs enqueue callbacks on the Android main thread, so they can touch the views directly.
        RetrofitClient.getClient().create(APIInterface.class)
                .getmusicimagelist(App.stringFromJNIgetmusicimagelist(), getString(R.string.app_name), "music", "all")
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        // An error status, a missing body or a body without data all end the same
                        // way: the message is shown and no adapter is set.
                        if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                            Toast.makeText(MusicActivity.this, "Could not load the music list.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // keys gives each new type the next free index. For types arriving as
                        // Aarti, Mantra, Aarti, Bhajan, Aarti gets 0, Mantra 1 and Bhajan 2, and
                        // the second Aarti item joins list 0.
                        Map<String, Integer> keys = new HashMap<>();
                        for (ApiResponse.RingtoneItem item : response.body().getData()) {
                            if (!keys.containsKey(item.getType())) {
                                keys.put(item.getType(), keys.size());
                                groups.put(keys.get(item.getType()), new ArrayList<ApiResponse.RingtoneItem>());
                            }
                            ((ArrayList<ApiResponse.RingtoneItem>) groups.get(keys.get(item.getType()))).add(item);
                        }
                        recyclerView.setAdapter(new MusicAdapter(groups, MusicActivity.this));
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(MusicActivity.this, "Could not load the music list.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Lists the items of group i (MusicAdapter's row i).
     */
    public void openGroup(int i) {
        // The flag is set before the adapter is swapped, so the next Back rebuilds the group list
        // instead of closing the screen.
        inGroup = true;
        // i must be an existing key, 0 to groups.size() - 1, which holds only after the list has
        // loaded.
        recyclerView.setAdapter(new ListItemAdapter((ArrayList<ApiResponse.RingtoneItem>) groups.get(i), this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back, so it too leaves an open group before it leaves the screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (inGroup) {
            inGroup = false;
            // A new MusicAdapter over the same groups map redraws the types without another
            // request.
            recyclerView.setAdapter(new MusicAdapter(groups, this));
        } else {
            super.onBackPressed();
        }
    }
}
