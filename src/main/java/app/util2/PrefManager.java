package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;

import app.model2.UserProfile;

/**
 * The app's saved settings and signed-in user, one instance over the application context.
 */
public class PrefManager {
    public static PrefManager instance;
    public SharedPreferences prefs;

    public PrefManager(Context context) {
        this.prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return getUser().getIslogin();
    }

    /**
     * The saved user, kept as Gson JSON under "user"; an empty UserProfile when nobody signed in.
     */
    public UserProfile getUser() {
        String json = prefs.getString("user", null);
        return json == null ? new UserProfile() : new Gson().fromJson(json, UserProfile.class);
    }

    public void saveUser(UserProfile user) {
        prefs.edit().putString("user", new Gson().toJson(user)).apply();
    }

    /**
     * The folder downloaded sounds are kept in, created if missing.
     */
    public static String getAppDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "ringtones");
        dir.mkdirs();
        return dir.getPath();
    }
}
