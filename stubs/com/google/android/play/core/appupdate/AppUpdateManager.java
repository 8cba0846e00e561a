// Stand-in for Play Core's AppUpdateManager: an app-store service, not rebuilt; it answers, on the
// main looper, that no update is available.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return completeLater(new AppUpdateInfo());
    }

    /**
     * There is never an update to install, so no flow starts.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }

    public Task<Void> completeUpdate() {
        return completeLater(null);
    }

    /**
     * A task that completes with result on the main looper.
     */
    public static <T> Task<T> completeLater(final T result) {
        final Task<T> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                task.setResult(result);
            }
        });
        return task;
    }
}
