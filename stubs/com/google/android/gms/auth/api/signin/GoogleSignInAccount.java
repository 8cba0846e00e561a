// Stand-in for Google sign-in's GoogleSignInAccount: the account a sign-in returned.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

/**
 * Reads its values under the GoogleSignIn.EXTRA_* keys.
 */
public class GoogleSignInAccount {
    public Bundle values;

    /**
     * Built here from a Bundle of extras, unlike Google sign-in, whose GoogleSignInAccount has no
     * public constructor.
     */
    public GoogleSignInAccount(Bundle values) {
        this.values = values;
    }

    public String getEmail() {
        return values.getString(GoogleSignIn.EXTRA_EMAIL);
    }

    public String getId() {
        return values.getString(GoogleSignIn.EXTRA_ID);
    }

    public String getGivenName() {
        return values.getString(GoogleSignIn.EXTRA_GIVEN_NAME);
    }

    public String getFamilyName() {
        return values.getString(GoogleSignIn.EXTRA_FAMILY_NAME);
    }

    public String getIdToken() {
        return values.getString(GoogleSignIn.EXTRA_ID_TOKEN);
    }

    public Uri getPhotoUrl() {
        String url = values.getString(GoogleSignIn.EXTRA_PHOTO_URL);
        return url == null ? null : Uri.parse(url);
    }
}
