// Stand-in for Google sign-in's GoogleSignIn: a sign-in service, not rebuilt. The sign-in
// activity's result carries the account in the EXTRA_* extras; this reads them back.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_GIVEN_NAME = "givenName";
    public static final String EXTRA_FAMILY_NAME = "familyName";
    public static final String EXTRA_ID_TOKEN = "idToken";
    public static final String EXTRA_PHOTO_URL = "photoUrl";
    public static final String[] KEYS = {EXTRA_EMAIL, EXTRA_ID, EXTRA_GIVEN_NAME, EXTRA_FAMILY_NAME, EXTRA_ID_TOKEN, EXTRA_PHOTO_URL};

    /**
     * The status code of a sign-in that returned no account.
     */
    public static final int SIGN_IN_CANCELLED = 12501;

    /**
     * The app's context, from the last getClient; the signed-in account is kept in its
     * SharedPreferences "gsignin".
     */
    public static Context context;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        context = activity.getApplicationContext();
        return new GoogleSignInClient(activity);
    }

    /**
     * A result with an account id is a successful task, and that account becomes the last signed
     * in; no result or no account fails with ApiException(SIGN_IN_CANCELLED).
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Task<GoogleSignInAccount> task = new Task<>();
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            task.exception = new ApiException(SIGN_IN_CANCELLED);
            return task;
        }
        Bundle values = new Bundle();
        SharedPreferences.Editor editor = context.getSharedPreferences("gsignin", 0).edit();
        for (String key : KEYS) {
            values.putString(key, data.getStringExtra(key));
            editor.putString(key, data.getStringExtra(key));
        }
        editor.apply();
        task.result = new GoogleSignInAccount(values);
        return task;
    }

    /**
     * Null when no one has signed in.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("gsignin", 0);
        if (prefs.getString(EXTRA_ID, null) == null) {
            return null;
        }
        Bundle values = new Bundle();
        for (String key : KEYS) {
            values.putString(key, prefs.getString(key, null));
        }
        return new GoogleSignInAccount(values);
    }
}
