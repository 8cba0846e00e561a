package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import d.b.k.n;
import d.j.d.z;

import app.profile.ProfileFragment;

public class ProfileActivity extends n {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        n().c(true);
        n().d(true);
        n().a("My Profile");

        // The fragment goes into R.id.frame_container, which activity_profile must provide.
        ProfileFragment fragment = new ProfileFragment();
        z fragmentManager = h().a();
        fragmentManager.a(R.id.frame_container, fragment, null, 2);
        fragmentManager.a();
    }

    @Override
    public boolean r() {
        onBackPressed();
        return true;
    }
}
