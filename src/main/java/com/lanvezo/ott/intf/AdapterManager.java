/*
 * Holds the process-wide adapters for authentication, QoS, resources and the QoS manager, taking
 * each from its proxy singleton on the first init and initialising it with the context. On later
 * calls, slots already filled are left as they are, though a set config adapter is initialised
 * again each time. A null context does nothing, and the getters return null until init has run. A
 * slot assigned before init is neither replaced nor initialised.
 */
package com.lanvezo.ott.intf;

import android.content.Context;

import com.lanvezo.ott.proxy.authen.AuthenProxy;
import com.lanvezo.ott.proxy.qos.IQos;
import com.lanvezo.ott.proxy.qos.QosManagerProxy;
import com.lanvezo.ott.proxy.qos.QosProxy;
import com.lanvezo.ott.proxy.res.ResProxy;

public class AdapterManager {
    public static AdapterManager mInstance;

    public static AdapterManager getInstance() {
        if (mInstance == null) {
            mInstance = new  AdapterManager();
        }
        return mInstance;
    }

    public IAuth mAuth = null;
    public IConfig mConfig = null;
    public IQos mQos = null;
    public IRes mRes = null;
    public IQosManagerProxy mIQosManagerProxy = null;

    public void init(Context ct) {
        if (ct == null) {
            return;
        }

        // the config adapter is never created here, so only an existing one is initialised
        if (mConfig != null) {
            mConfig.init(ct);
        }

        if (mAuth == null) {
            mAuth = AuthenProxy.getInstance();
            mAuth.init(ct);
        }

        if (mQos == null) {
            mQos = QosProxy.getInstance();
            mQos.init(ct);
        }

        if (mRes == null) {
            mRes = ResProxy.getInstance();
            mRes.init(ct);
        }

        // Unlike the others, this adapter's init takes no context.
        if (mIQosManagerProxy == null) {
            mIQosManagerProxy = QosManagerProxy.getInstance();
            mIQosManagerProxy.init();
        }
    }

    public IAuth getAuth() {
        return  mAuth;
    }

    public IQos getQos() {
        return  mQos;
    }

    public IQosManagerProxy getQosManagerProxy() {
        return  mIQosManagerProxy;
    }

    public IRes getRes() {
        return  mRes;
    }
}
