// Stand-in for Play Core's AppUpdateInfo: an app-store service, not rebuilt; no update is available.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    public int updateAvailability() {
        return UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }

    /**
     * No update, so no type of update is allowed.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
