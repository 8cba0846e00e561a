/*
 * Shows one of two lists, chosen by the "fromclass" extra. For "ringlist" it builds ringtone rows
 * from Constants.ringtoneTitles once the native ads manager reports either loaded ads or an error.
 * For any other value it shows Constants.mantraList at once. The ads manager is handed to
 * RinglistAdapter, and openRingtone opens RingActivity at the chosen position.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.RinglistAdapter;
import app.adapter.StringAdapter;
import app.network.NetworkUtils;
import app.ui.AdCloseCallback;
import app.ui.Constants;

import java.util.ArrayList;
import java.util.List;

public class RinglistActivity extends AppCompatActivity implements NativeAdsManager.Listener {
	public Context context;
	public LinearLayoutManager layoutManager;
	public List<RingItem> items = new ArrayList();
	public RinglistAdapter adapter;
	public ProgressBar progressBar;
	public String fromClass;
	public RecyclerView recyclerView;
	public NativeAdsManager adsManager;

	/**
	 * Appends one RingItem per title to the items field, using the title's array index as its
	 * position, and returns that same list.
	 */
	public final List<RingItem> loadRingItems() {
		for (int i = 0; i < Constants.ringtoneTitles.length; i++) {
			this.items.add(new RingItem(i, Constants.ringtoneTitles[i]));
		}
		
		return items;
	}
	public class RingItem {
		public final int index;
		public final String label;

		public RingItem(int index, String label) {
			this.index = index;
			this.label = label;
		}
	}
	/**
	 * An ad error builds the same list as a successful load, so the rows still appear without ads.
	 */
	public void onAdError(AdError adError) {
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		this.items = loadRingItems();
		this.adapter = new RinglistAdapter(this.items, this.context, this.adsManager);
		this.recyclerView.setAdapter(this.adapter);
		this.progressBar.setVisibility(View.GONE);
	}

	public void onAdsLoaded() {
		this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		this.items = loadRingItems();
		this.adapter = new RinglistAdapter(this.items, this.context, this.adsManager);
		this.recyclerView.setAdapter(this.adapter);
		this.progressBar.setVisibility(View.GONE);
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_ringlist);
		this.context = this;
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		this.progressBar = findViewById(R.id.progressBar);
		this.recyclerView = findViewById(R.id.recyclerview);
		this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		this.recyclerView.setLayoutManager(this.layoutManager);
		this.fromClass = getIntent().getStringExtra("fromclass");
		
		// The extra must be present, since equals is called on it.
		if (this.fromClass.equals("ringlist")) {
			toolbar.setTitle(getString(R.string.app_name));
			// Requests five native ads with the trimmed placement id from App. setListener then
			// routes the result to onAdsLoaded or onAdError, and both of them hide the progress
			// bar.
			this.adsManager = new NativeAdsManager(this, App.stringFromJNIFBN().trim(), 5);
			this.adsManager.loadAds();
			this.adsManager.setListener(this);

			// Offline, the progress bar is hidden at once.
			if (!NetworkUtils.isConnected(this)) {
				this.progressBar.setVisibility(View.GONE);
			}

			NetworkUtils.showInterstitialAd(this, new AdCloseCallback() {
				public void onDismiss() {
				}
			});

		} else {
			StringAdapter stringAdapter = new StringAdapter(Constants.mantraList, this.context);
			getSupportActionBar().setTitle(getString(R.string.mantra));
			this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			this.recyclerView.setAdapter(stringAdapter);
		}
	}

	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * Passes the row position and the same "fromclass" value on to RingActivity.
	 */
	public void openRingtone(int i) {
		Intent intent = new Intent(this.context, RingActivity.class);
		intent.putExtra("pos", i);
		intent.putExtra("fromclass", this.fromClass);
		startActivity(intent);
	}

}
