/*
 * Shows the dashboard as a two-column grid of titled icons and turns a row index into the screen
 * it opens. onCreate builds the rows and hands this activity to DashboardAdapter. openSection
 * starts RinglistActivity, MusicActivity or HomeActivity by index.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity.HomeActivity;

import app.adapter.DashboardAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The dashboard: ringtones, mantras, music and videos, in that order (DashboardAdapter keeps the
 * fourth row's icon colours).
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        // Titles come from the string array and icons are listed in the same order, so title i and
        // icon i make row i, the same index openSection receives.
        ArrayList<String> titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.dashboard_titles)));
        ArrayList<Integer> icons = new ArrayList<>(Arrays.asList(R.drawable.ic_dash_ringtones, R.drawable.ic_dash_mantras, R.drawable.ic_dash_music, R.drawable.ic_dash_videos));
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Two columns, so the four rows fill a 2 by 2 grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new DashboardAdapter(this, titles, icons));
    }

    /**
     * Opens the section of dashboard row i: 0 the ringtone list, 1 the mantra list, 2 the music
     * list, 3 the videos.
     */
    public void openSection(int i) {
        Intent intent;
        // Rows 0 and 1 share RinglistActivity; in the started intent, only the "fromclass" extra,
        // "ringlist" or "mantra", tells the two apart.
        if (i == 0 || i == 1) {
            intent = new Intent(this, RinglistActivity.class);
            intent.putExtra("fromclass", i == 0 ? "ringlist" : "mantra");
        } else if (i == 2) {
            intent = new Intent(this, MusicActivity.class);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
    }
}
