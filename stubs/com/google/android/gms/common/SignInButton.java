// Stand-in for Google sign-in's SignInButton: a FrameLayout, usable in XML, showing "Sign in".
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SignInButton extends FrameLayout {
    public static final int SIZE_STANDARD = 0;

    public int size = SIZE_STANDARD;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText("Sign in");
        addView(text);
    }

    /**
     * Only stores size; the real button redraws itself at that size.
     */
    public void setSize(int size) {
        this.size = size;
    }
}
