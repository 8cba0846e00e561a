// Stand-in for Google sign-in's GoogleSignInClient: a sign-in service, not rebuilt.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Context context;

    public GoogleSignInClient(Context context) {
        this.context = context;
    }

    /**
     * The activity it starts returns the account in its result's extras (see GoogleSignIn).
     */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
    }
}
