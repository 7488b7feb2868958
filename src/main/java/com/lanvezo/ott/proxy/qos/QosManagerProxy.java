/*
 * Forwards QoS logs and the init and uninit commands to the content provider at
 * Define.PROVIDER_QOS through ContentResolver.call, and sends page path updates to the provider at
 * Define.PROVIDER_PAGE_PATH_STR. One shared instance is built when the class loads. Its
 * constructor reads the context from GlobalContext, so that context must exist before the class is
 * first used. Each command goes through call, which logs any provider exception and drops it.
 */
package com.lanvezo.ott.proxy.qos;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.lanvezo.ott.auth.global.GlobalContext;
import com.lanvezo.ott.defines.Define;
import com.lanvezo.ott.intf.IQosManagerProxy;
import app.rx.Logger;

import java.lang.ref.WeakReference;

public class QosManagerProxy implements IQosManagerProxy {

    public static final String METHOD_SEND = "send";
    public static final String METHOD_INIT = "init";
    public static final String METHOD_UNINIT = "uninit";

    public static final String TAG = "Qos:QosManagerProxy";

    public Context mContext;
    public Uri mQosProxyUri;
    public WeakReference<? extends BaseQosLog> mQosLogRef;

    public static QosManagerProxy getInstance() {
        return sInstance;
    }

    /**
     * Component Client Side
     */
    public QosManagerProxy() {
        mContext = GlobalContext.getInstance().getContext();
        mQosProxyUri = Uri.parse(Define.PROVIDER_QOS);
    }

    /**
     * A null resolver or URI is only logged here. The try block below then catches any exception
     * from the call, so a failed command leaves only a warning and the void callers never learn of
     * it.
     */
    private void call(String method, String arg, Bundle extras) {
        ContentResolver resolver = mContext.getContentResolver();
        if (resolver == null) {
            Logger.error(TAG, " call method, resolver is null");
        }

        if (mQosProxyUri == null) {
            Logger.error(TAG, "call method, mQosProxyUri is null");
        } else {
            Logger.debug(TAG, "mQosProxyUri: " + mQosProxyUri.toString());
        }

        try {
            resolver.call(mQosProxyUri, method, arg, extras);
        } catch (Exception e) {
            Logger.warn(TAG, " call method=" + method + ", arg=" + arg + " " + e.toString());
            e.printStackTrace();
        }
    }


    @Override
    public void send(BaseQosLog log) {
        Logger.debug(TAG, "send, qos log type: "+ log.getLogType());
        Bundle extra = new Bundle();
        // putSerializable puts the log object into the Bundle under the key "qos", and the
        // provider reads it from there.
        extra.putSerializable("qos", log);
        call(METHOD_SEND, null, extra);
    }

    @Override
    public void sendPageVisitedPathStr(String pageEnterTimeStr, String pagePathStr) {

        ContentValues values = new ContentValues();
        values.put("KEY_PAGE_CLASS_STR", pagePathStr);
        values.put("KEY_PAGE_ENTER_TIME_STR", pageEnterTimeStr);
        Uri uri = Uri.parse(Define.PROVIDER_PAGE_PATH_STR);
        ContentResolver resolver = mContext.getContentResolver();
        // This update is not wrapped in a try block, unlike call, so a provider exception reaches
        // the caller.
        resolver.update(uri, values, null, null);
    }

    @Override
    public BaseQosLog getQosLog() {
        // The reference is copied to a local so that the null check and get() act on the same
        // object. The result is null when no log is set or its referent has been collected.
        WeakReference<? extends BaseQosLog> ref = mQosLogRef;
        return ref == null ? null : ref.get();
    }

    @Override
    public void init() {
        call(METHOD_INIT, null, null);
    }

    @Override
    public void uninit() {
        call(METHOD_UNINIT, null, null);
    }

    /**
     * The instance is created during static initialization of the class, and getInstance only
     * returns it.
     */
    public static QosManagerProxy sInstance = new QosManagerProxy();
}
