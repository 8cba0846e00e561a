/*
 * Shows the splash while asking the Play in-app update service whether an update is available. An
 * available update that allows the immediate type starts the update flow under updateRequestCode,
 * and onActivityResult decides from its result whether to continue or close. With no such update
 * the app moves on. Each move onward goes through goToMain, which opens MainActivity after 2500 ms
 * and finishes the splash.
 */
package com.pelberia.bhandari.shiv.mahadev.ringtonesfree.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;

import com.pelberia.bhandari.shiv.mahadev.ringtonesfree.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.callback.SplashErrorListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class SplashActivity extends AppCompatActivity {
    /**
     * Request code that ties onActivityResult back to the update flows started here.
     */
    public int updateRequestCode = 12;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        try {
            final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
            Task<AppUpdateInfo> updateInfoTask = appUpdateManager.getAppUpdateInfo();
            updateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                // Only an available update that allows the immediate type starts the flow; any
                // other state goes straight to goToMain.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SplashActivity.this, SplashActivity.this.updateRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        // An update flow that cannot start does not keep the app on the splash.
                        SplashActivity.this.goToMain();
                    }
                } else {
                    SplashActivity.this.goToMain();
                }
            });
            // A failed update query is handed to SplashErrorListener along with this activity.
            updateInfoTask.addOnFailureListener(new SplashErrorListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the check again every time the activity comes back. When installStatus() is 11
     * (DOWNLOADED), it completes the pending update and moves on. When updateAvailability() is 3
     * (DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS), it restarts the update flow.
     */
    public void onResume() {
        super.onResume();
        try {
            final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    // Complete an update that has already been downloaded
                    appUpdateManager.completeUpdate();
                    SplashActivity.this.goToMain();
                } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SplashActivity.this, SplashActivity.this.updateRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 2500 ms before opening MainActivity, then finishes so that back does not return to the
     * splash. Each call schedules its own transition.
     */
    public final void goToMain() {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    SplashActivity.this.finish();
                }
            }, 2500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry that lets code holding the activity trigger goToMain.
     */
    public static void openMainScreen(SplashActivity splashActivity) {
        splashActivity.goToMain();
    }

    /**
     * Only results with updateRequestCode are handled. RESULT_OK continues to MainActivity and
     * RESULT_CANCELED closes the splash. Any other code leaves the splash on screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode != this.updateRequestCode) {
                return;
            }
            if (resultCode == RESULT_OK) {
                goToMain();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
