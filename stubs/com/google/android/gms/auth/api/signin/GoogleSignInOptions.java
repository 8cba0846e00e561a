// Stand-in for Google sign-in's GoogleSignInOptions: a sign-in service, not rebuilt.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public boolean requestEmail;

    public static class Builder {
        public GoogleSignInOptions options = new GoogleSignInOptions();

        public Builder(GoogleSignInOptions base) {
            // Copies only requestEmail; Play services copies every setting of base.
            options.requestEmail = base.requestEmail;
        }

        public Builder requestEmail() {
            options.requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return options;
        }
    }
}
