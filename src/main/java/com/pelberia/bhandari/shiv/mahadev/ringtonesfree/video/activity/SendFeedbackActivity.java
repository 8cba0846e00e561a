/*
 * Loads the signed-in user's support messages into a list and sends new ones. items is shared with
 * FeedbackAdapter: loadFeedback replaces its contents in place and notifies the adapter, so the
 * list object must stay the same. userId is read once in onCreate and is sent with both the list
 * request and the add request.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.App;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.api.APIInterface;

import app.model2.ActivityResponse;
import app.network.RetrofitClient;
import app.player.FeedbackAdapter;
import app.util2.PrefManager;
import app.video.callbacks.SendFeedbackCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's support thread, and a field to add a message to it.
 */
public class SendFeedbackActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public EditText messageInput;
    /**
     * This instance is handed to the adapter; it is filled and cleared in place and never
     * reassigned.
     */
    public List<ActivityResponse.ActivityItem> items = new ArrayList<>();
    public FeedbackAdapter adapter;
    public String userId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_send_feedback);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.feedback_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getUser() must return a saved user here; its id is sent as text.
        userId = String.valueOf(PrefManager.getInstance(this).getUser().getId());
        progressBar = findViewById(R.id.progressBar);
        messageInput = findViewById(R.id.message_input);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedbackAdapter(this, items);
        recyclerView.setAdapter(adapter);
        // Empty text sends nothing; SendFeedbackCallback reloads the thread and clears the input.
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            // Because of trim, text made only of spaces counts as empty.
            String text = messageInput.getText().toString().trim();
            if (!text.isEmpty()) {
                // The bar shows while the add request runs. The message is sent with the sender
                // type "user".
                progressBar.setVisibility(View.VISIBLE);
                RetrofitClient.getClient().create(APIInterface.class)
                        .addSupportMessage(App.stringFromJNIaddSupportMessage(), userId, text, "user")
                        .enqueue(new SendFeedbackCallback(this));
            }
        });
        // The first load starts at once, so the thread is visible on opening.
        loadFeedback();
    }

    /**
     * Loads the support thread into the list and scrolls to its last message.
     */
    public void loadFeedback() {
        // The bar is shown on every load and hidden in both callbacks, whatever the result.
        progressBar.setVisibility(View.VISIBLE);
        RetrofitClient.getClient().create(APIInterface.class)
                .getSupportList(App.stringFromJNIgetSupportList(), userId)
                .enqueue(new Callback<ActivityResponse>() {
                    @Override
                    public void onResponse(Call<ActivityResponse> call, Response<ActivityResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        // On an error status or an empty answer, the old items stay on screen as
                        // they were.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            items.clear();
                            items.addAll(response.body().getData());
                            adapter.notifyDataSetChanged();
                            // size minus one is the last row, so the view ends at the bottom of
                            // the thread.
                            recyclerView.scrollToPosition(items.size() - 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivityResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        // Only a network failure shows this message; an error status shows
                        // nothing.
                        Toast.makeText(SendFeedbackActivity.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as Back.
        onBackPressed();
        return true;
    }
}
