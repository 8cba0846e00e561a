package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import d.b.k.n;

import app.ui.callback.SplashErrorListener;
import e.f.a.a.i1.e_2;
import e.f.a.d.a.a.c_2;
import e.f.a.d.a.a.l;
import e.f.a.d.a.a.p;
import e.f.a.d.a.a.s;
import e.f.a.d.a.h.d_2;
import e.f.a.d.a.h.o;

/**
 * Checks for an app update before opening MainActivity, which happens after a 2500 ms delay.
 */
public class SplashActivity extends n {
    /**
     * Identifies the update flow's result in onActivityResult.
     */
    public int requestCode = 12;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        try {
            final e.f.a.d.a.a.e_2 create = (e.f.a.d.a.a.e_2) e_2.b(this);
            o updateInfoTask = create.a();
            updateInfoTask.a((e.f.a.d.a.h.b<e.f.a.d.a.a.a>) aVar -> {
                // When the check matches, the update flow starts and MainActivity is not opened
                // from here. In every other case the app goes straight on to MainActivity.
                if (((s) aVar).c == 2 && aVar.a(c_2.a(1)) != null) {
                    try {
                        create.a(aVar, 1, SplashActivity.this, SplashActivity.this.requestCode);
                    } catch (IntentSender.SendIntentException e2) {
                        e2.printStackTrace();
                    }
                } else {
                    SplashActivity.this.goToMain();
                }
            });
            // Failures of the update query go to SplashErrorListener.
            updateInfoTask.a(d_2.a, new SplashErrorListener(this));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Runs the check again every time the activity comes back. When d is 11, it completes the
     * pending update and moves on. When c is 3, it restarts the update flow.
     */
    public void onResume() {
        super.onResume();
        try {
            final e.f.a.d.a.a.e_2 create = (e.f.a.d.a.a.e_2) e_2.a(this).f.a();
            create.a().a((e.f.a.d.a.h.b<e.f.a.d.a.a.a>) aVar -> {
                if (((s) aVar).d == 11) {
                    // Complete an update that has already been downloaded
                    p updateService = create.a;
                    String packageName = create.b.getPackageName();
                    if (updateService.a == null) {
                        p.a();
                    } else {
                        p.e_4.a(4, "completeUpdate(%s)", new Object[]{packageName});
                        e.f.a.d.a.h.k completionSource = new e.f.a.d.a.h.k<>();
                        updateService.a.a(new l(updateService, completionSource, completionSource, packageName));
                    }
                    SplashActivity.this.goToMain();
                } else if (((s) aVar).c == 3) {
                    try {
                        create.a(aVar, 1, SplashActivity.this, SplashActivity.this.requestCode);
                    } catch (IntentSender.SendIntentException e2) {
                        e2.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Each call schedules its own launch after 2500 ms. finish() removes the splash so Back does
     * not return to it.
     */
    public final void goToMain() {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    SplashActivity.this.finish();
                }
            }, 2500);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void openMainScreen(SplashActivity splashActivity) {
        splashActivity.goToMain();
    }

    /**
     * Only results with requestCode are handled. -1 continues to MainActivity and 0 closes the
     * splash. Any other code leaves the splash on screen.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        try {
            if (i != this.requestCode) {
                return;
            }
            if (i2 == -1) {
                goToMain();
            } else if (i2 == 0) {
                finish();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
