/*
 * Shows the user's profile by placing a new ProfileFragment in the frame container under a toolbar
 * titled "My Profile". The toolbar's up arrow works like the back button.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.profile.ProfileFragment;

public class ProfileActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("My Profile");

        ProfileFragment fragment = new ProfileFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replacing, not adding, keeps a single fragment in the container.
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
