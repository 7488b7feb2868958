// Stand-in for the music SDK's licence authorisation service (LicenseAuthManager), which asks the
// vendor's licence server whether this device may play a song. That service is not part of this
// project, so this stand-in never authorises: auth always answers "not authorised", and the song
// player then reports its licence error instead of playing. preAuth (a warm-up before auth) does
// nothing.
package com.zaltatro.ultimatetv.framework.manager;

public class LicenseAuthManager {

    private static final LicenseAuthManager INSTANCE = new LicenseAuthManager();

    public static LicenseAuthManager getInstance() {
        return INSTANCE;
    }

    public void preAuth(String type, String id) {
    }

    public void auth(String type, String id, LicenseAuthCallback callback) {
        if (callback != null) {
            callback.onResult(false, "no licence service");
        }
    }

    public interface LicenseAuthCallback {
        void onResult(boolean authSuccess, String msg);
    }
}
