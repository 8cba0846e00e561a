/*
 * Lets the user set a profile name and picture and send them to the server. onCreate fills the
 * form from the stored profile, and the "personName" and "profileURL" extras override it; a
 * profile URL is downloaded in the background. The picture to upload is held in imageBytes, which
 * is shared state: the download or a gallery pick (editImgProfile, then onActivityResult) fills
 * it. submit then chooses the multipart overload with or without an image part depending on
 * whether imageBytes is null. Leaving by back press needs confirmation, and when opened from login
 * it also signs the user out.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.video.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity.App;
import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.api.APIInterface;
import app.network.RetrofitClient;
import app.video.callbacks.ProfileUpdateCallback;
import app.model2.UserProfile;
import app.model2.UserProfileResponse;
import app.util2.AppUtils;
import app.util2.PrefManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class EditProfileActivity extends AppCompatActivity {
    public EditText nameInput;
    public CircleImageView profileImage;
    /**
     * PNG-encoded picture to upload; stays null until a download or a gallery pick succeeds, and a
     * later success overwrites an earlier one.
     */
    public byte[] imageBytes;
    public String profileUrl;
    /**
     * Comes from the "isfromloginclick" extra, false when absent. When true, leaving without
     * submitting signs the user out.
     */
    public boolean fromLoginClick;
    public String personName;
    public Uri imageUri;

    /**
     * Back is always intercepted. "Ok" leaves the screen and "Cancel" only closes the dialog, so
     * the activity never finishes through super.onBackPressed.
     */
    @Override
    public void onBackPressed() {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setMessage("You have not submitted the profile name. Are you sure you want to exit the screen?");
            // The dialog can only be closed with its buttons, not by tapping outside it or
            // pressing back.
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Opened from login, exiting without a name undoes the sign-in and reports
                    // RESULT_CANCELED to the starting activity.
                    if (fromLoginClick) {
                        AppUtils.signOut(EditProfileActivity.this);
                        setResult(RESULT_CANCELED);
                    }
                    finish();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        profileImage = findViewById(R.id.img);
        nameInput = findViewById(R.id.name);

        fromLoginClick = getIntent().getBooleanExtra("isfromloginclick", false);
        // All thread checks are off; the profile picture below is fetched in the background.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        UserProfile userProfile = PrefManager.getInstance(EditProfileActivity.this).getUser();

        // Both Glide caches are skipped, so the stored image path is fetched again each time even
        // when it has not changed.
        Glide.with(this).load(userProfile.getImagepath()).placeholder(R.drawable.addprofile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(profileImage);
        nameInput.setText(userProfile.getProfilename());

        // The extras win over the stored profile. A "personName" replaces the stored name in the
        // field.
        profileUrl = getIntent().getStringExtra("profileURL");
        personName = getIntent().getStringExtra("personName");
        if (personName != null) {
            nameInput.setText(personName);
        }
        // If the download fails, imageBytes stays null, so submit sends no image part and the
        // picture on the server is kept.
        if (profileUrl != null && !TextUtils.isEmpty(profileUrl)) {
            // The picture is downloaded and compressed off the main thread, and the dialog is shown
            // until then.
            new AsyncTask<Void, Void, Bitmap>() {
                ProgressDialog progressDialog;

                @Override
                protected Bitmap doInBackground(Void... params) {
                    // Any IOException is swallowed and bmp stays null. decodeStream also returns
                    // null for data it cannot decode, and either way no bytes are stored.
                    Bitmap bmp = null;
                    try {
                        URL url = new URL(profileUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        try {
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            bmp = BitmapFactory.decodeStream(input);
                            input.close();
                        } finally {
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                    }

                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (bmp != null) {
                        // PNG is lossless, so the quality value has no effect on the bytes.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        imageBytes = out.toByteArray();
                    }
                    return bmp;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = new ProgressDialog(EditProfileActivity.this);
                    progressDialog.setMessage("Loading...");
                    // Not cancelable, so submit cannot be tapped before imageBytes is set.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }

                @Override
                protected void onPostExecute(Bitmap bmp) {
                    super.onPostExecute(bmp);
                    progressDialog.dismiss();
                    Glide.with(EditProfileActivity.this).load(bmp).into(profileImage);
                }
            }.execute();
        }
    }

    /**
     * Refuses an empty name with a toast. Otherwise it builds the text parts, picks the overload
     * by imageBytes and sends the request asynchronously.
     */
    public void submit(View view) {
        // A name made only of spaces is refused like an empty one.
        if (nameInput.getText().toString().trim().length() > 0) {
            UserProfile userProfile = PrefManager.getInstance(getApplicationContext()).getUser();
            // The untrimmed text is sent, so leading and trailing spaces reach the server.
            String strname = nameInput.getText().toString();

            // Turns the stored id into text whatever its type; for example an id of 42 becomes
            // "42".
            String struserId = new StringBuilder().append(userProfile.getId()).toString();
            RequestBody name = null;
            RequestBody uid = null;
            try {
                // This dialog can be cancelled and is handed to ProfileUpdateCallback along with
                // the activity.
                final ProgressDialog dialog = new ProgressDialog(EditProfileActivity.this);
                dialog.setMessage("Loading...");
                dialog.show();
                // The text parts get the multipart/form-data media type and travel as plain string
                // values.
                uid = RequestBody.create(MediaType.parse("multipart/form-data"), struserId);
                name = RequestBody.create(MediaType.parse("multipart/form-data"), strname);

                Call<UserProfileResponse> resp;


                if (imageBytes == null) {
                    APIInterface apiInterface = RetrofitClient.getClient().create(APIInterface.class);
                    resp = apiInterface.updateProfile(App.stringFromJNIeobj15().trim(), name, uid);

                } else {
                    // The bytes go out as form field "image" with file name "1.jpg" and type
                    // image/jpeg, whichever way they were produced.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), imageBytes);
                    MultipartBody.Part partBody = MultipartBody.Part.createFormData("image", "1.jpg", requestBody);
                    APIInterface apiInterface = RetrofitClient.getClient().create(APIInterface.class);
                    resp = apiInterface.updateProfile(App.stringFromJNIeobj15().trim(), partBody, name, uid);
                }
                // The request runs off the main thread, and its outcome is handled only by
                // ProfileUpdateCallback.
                resp.enqueue(new ProfileUpdateCallback(EditProfileActivity.this, dialog));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, "Please enter profile name", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // 236 is the request code used by editImgProfile. A cancelled pick or any other code
        // leaves imageBytes and the preview unchanged.
        if (requestCode == 236 && resultCode == RESULT_OK) {
            try {
                imageUri = imageReturnedIntent.getData();
                // The preview is shown at once from the URI, while the upload bytes are encoded in
                // the background.
                Glide.with(this).load(imageUri).apply(new RequestOptions().placeholder(R.drawable.addprofile)).into(profileImage);
                new AsyncTask<Void, Void, Void>() {
                    ProgressDialog progressDialog;

                    @Override
                    protected Void doInBackground(Void... params) {
                        if (imageUri != null) {
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // PNG ignores the quality setting, so 50 gives the same lossless
                                // output as 100.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
                                imageBytes = stream.toByteArray();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        progressDialog = new ProgressDialog(EditProfileActivity.this);
                        progressDialog.setMessage("Loading...");
                        // Not cancelable, so submit cannot be tapped before imageBytes is set.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }

                    @Override
                    protected void onPostExecute(Void s) {
                        super.onPostExecute(s);
                        progressDialog.dismiss();
                    }
                }.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setAction replaces ACTION_PICK, so the intent sent is ACTION_GET_CONTENT for any image type,
     * and its result comes back to onActivityResult with code 236.
     */
    public void editImgProfile(View view) {
        Intent gallIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        gallIntent.setType("image/*");
        gallIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(gallIntent, 236);
    }
}
