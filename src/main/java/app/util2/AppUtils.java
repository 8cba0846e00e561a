/*
 * Holds small helpers shared by screens: where downloaded videos are kept, signing out by dropping
 * the saved user from PrefManager's preferences, and a short toast showing a failed call's
 * message.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class AppUtils {

    /**
     * The folder downloaded videos are kept in, created if missing.
     */
    public static String getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Forgets the saved user.
     */
    public static void signOut(Context context) {
        // With the "user" key removed, PrefManager.getUser returns an empty profile, so isLoggedIn
        // becomes false.
        PrefManager.getInstance(context).prefs.edit().remove("user").apply();
    }

    public static void showError(Activity activity, Throwable t) {
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
