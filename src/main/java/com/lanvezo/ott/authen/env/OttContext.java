/*
 * Keeps one shared OttContext that holds the Android Context, and serves device identity values
 * from SysConfig and lifecycle actions to the rest of the program. getInstance creates the object
 * on first use and calls init with GlobalContext.context. init stores the context and sets up
 * ConfigUpdater, SysPropertiesProxy, QosProxy and DataCache once, guarded by mInited. The path,
 * version and service or broadcast methods all use the stored mCT, so they depend on init having
 * set it. The identity getters (MAC, SN, model, profiles, IDs) each pass straight through to
 * SysConfig.
 */
package com.lanvezo.ott.authen.env;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanvezo.ott.auth.global.GlobalContext;
import com.lanvezo.ott.authen.cache.DataCache;
import com.lanvezo.ott.config.DefaultConfig;
import com.lanvezo.ott.config.SysConfig;
import com.lanvezo.ott.manager.authen.ConfigUpdater;
import com.lanvezo.ott.proxy.config.SysPropertiesProxy;
import com.lanvezo.ott.proxy.qos.QosProxy;
import com.lanvezo.ott.service.AuthenDaemonService;
import com.lanvezo.ott.service.AutoLoginService;
import com.lanvezo.ott.utils.HashUtil;
import app.rx.Logger;
import com.lanvezo.ott.utils.OemUtils;
import com.lanvezo.ott.utils.uiutils;

public class OttContext {

    public final static String TAG = "OttContext";

    /**
     * Load-type codes; getDataCacheLoadType here only ever returns NONE or LOCAL, never REQ.
     */
    public static final int DATA_CACHE_LOAD_TYPE_NONE = 0;
    public static final int DATA_CACHE_LOAD_TYPE_LOCAL = 1;
    public static final int DATA_CACHE_LOAD_TYPE_REQ = 2;

    public Context mCT = null;
    /**
     * Turns true only after the three proxy initializations in init succeed, and from then on
     * makes init a no-op.
     */
    public boolean mInited = false;

    public static OttContext mInstance = null;

    /**
     * Synchronized on the class, so only one instance is created; it is assigned to mInstance
     * before init runs, while init separately synchronizes on the instance.
     */
    public static synchronized OttContext getInstance() {
        if(mInstance==null) {
            mInstance = new OttContext();
            mInstance.init(GlobalContext.context);
        }
        return mInstance;
    }

    public String getLocalFilePath() {
        // Returns the app's private files directory path, or an empty string rather than null when
        // no context is set or the lookup throws.
        String ret = "";

        try {
            if(mCT!=null) {
                ret = mCT.getFilesDir().getPath();
            }

        }catch(Throwable e) {
            e.printStackTrace();
        }

        return ret;
    }

    public String getMacByEncry() {
        String mac = null;
        try {
            mac = getMac();
            if (null != mac) {
                // Strips the separators before Base64 encoding, e.g. "AA:BB:CC:DD:EE:FF" becomes
                // "AABBCCDDEEFF".
                mac = mac.replaceAll(":", "");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return HashUtil.getBase64(mac);
    }

    public String getPackageVerName() {
        String ret = null;

        try {
            PackageManager pm = mCT.getPackageManager();
            PackageInfo info = pm.getPackageInfo(mCT.getPackageName(), 0);
            return info.versionName;

        } catch(Throwable e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws, including when mCT is null, so callers get null in
        // that case.
        return ret;
    }

    public synchronized void init(Context context) {
        try {
            if (!mInited) {

                Logger.debug(TAG, "enter init");

                setContext(context);

                ConfigUpdater.getInstance().init(context);

                SysPropertiesProxy.getInstance().init(context);

                QosProxy.getInstance().init(context);

                // Set after the three initializations but before DataCache: if one of the three
                // throws, the flag stays false and a later init call repeats the whole sequence,
                // but a failure in DataCache.getInstance is not retried.
                mInited = true;

                DataCache.getInstance();

                Logger.debug(TAG, "leave init");
            }

        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    public void ottLogined() {
        Logger.debug(TAG, "start daemon service");

        Intent intent = new Intent();
        // No exception handling here, unlike ottStarted, so a failure to start the daemon service
        // propagates and the logined broadcast is not sent.
        intent.setClass(OttContext.getInstance().getContext(), AuthenDaemonService.class);
        uiutils.startInternalService(mCT, intent);

        Logger.debug(TAG, "send logined broadcast.");
        Intent intent1 = new Intent("bestv.ott.action.logined");
        uiutils.sendInternalBroadcast(mCT, intent1);
    }

    public void ottStarted() {

        Logger.debug(TAG, "ottStarted.");

        // Each of the three steps has its own try block, so one that fails does not stop the ones
        // after it.
        try {
            Logger.debug(TAG, "send ottStarted broadcast.");
            Intent intent2 = new Intent("bestv.ott.action.OTT_STARTED");
            uiutils.sendInternalBroadcast(mCT, intent2);
        } catch (Throwable th) {
            th.printStackTrace();
        }

        try {
            Logger.debug(TAG, "start upgrade service");
            Intent intent2 = new Intent("bestv.ott.action.upgradeservice");
            // Uses an implicit action intent with Context.startService directly instead of going
            // through uiutils like the other starts.
            OttContext.getInstance().getContext().startService(intent2);
        } catch (Throwable e) {
            Logger.debug(TAG, "fail to start upgrade service, because of " + e.toString());
        }

        try {
            Logger.debug(TAG, "start inside upgrade service");
            Intent intent2 = new Intent("bestv.ott.action.inside.upgrade.service.upgrade");
            uiutils.startInternalService(OttContext.getInstance().getContext(),intent2);
        } catch (Throwable e) {
            Logger.debug(TAG, "fail to start inside-upgrade service, because of " + e.toString());
        }
    }

    public void startAutoLoginService() {

        Logger.debug(TAG, "start auto login service");

        Intent intent = new Intent();
        intent.setClass(OttContext.getInstance().getContext(), AutoLoginService.class);
        uiutils.startInternalService(mCT,intent);
    }

    public String getBPlaneIPAddress() {
        return SysConfig.getInstance().getBIPAddress();
    }

    public Context getContext() {
        return mCT;
    }

    public int getDataCacheLoadType() {
        if (OemUtils.isJsydCP()) {
            return DATA_CACHE_LOAD_TYPE_NONE;
        } else {
            return DATA_CACHE_LOAD_TYPE_LOCAL;
        }
    }

    public String getMac() {
        return SysConfig.getInstance().getMac();
    }

    public String getOSProfile() {
        return SysConfig.getInstance().getOSProfile();
    }

    public String getProductModel() {
        return SysConfig.getInstance().getProductModel();
    }

    public String getSN() {
        return SysConfig.getInstance().getSN();
    }

    public String getStbID() {
        return SysConfig.getInstance().getStbID();
    }

    public String getTVID() {
        return SysConfig.getInstance().getTVID();
    }

    public String getTVProfile() {
        return SysConfig.getInstance().getTVProfile();
    }

    public boolean isAutoAuthenFlag() {
        boolean ret = false;

        // Example: a flag of 0x13 gives 0x13 & 0x10 = 0x10, so true; 0x0F gives 0, so false. The
        // mask is positive, so the sign of the flag cannot affect the > 0 test.
        long customer = DefaultConfig.getInstance().getTargetOEMFlag();

        // auto-authentication bit of the OEM flag
        if ((customer & 0x10L) > 0) {
            ret = true;
        }

        return ret;
    }

    public boolean isHome() {
        return false;
    }

    public boolean isInited() {
        return mInited;
    }

    public void setContext(Context context) {
        mCT = context;
    }
}
