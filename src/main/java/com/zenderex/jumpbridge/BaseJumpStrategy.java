package com.zenderex.jumpbridge;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

/**
 * How one channel does login and payment. The todo* methods turn the app's default configs into
 * the channel's own config types.
 */
public abstract class BaseJumpStrategy<P extends PayDefaultConfig, L extends LoginDefaultConfig, I extends InitDefaultConfig> {

    public abstract void init(Application application, I config) throws PackageManager.NameNotFoundException;

    /**
     * Called when an app page starts again.
     */
    public void resume(Application application, I config) {
    }

    public abstract void login(Activity activity, L loginConfig);

    /**
     * Pays directly inside the app.
     */
    public abstract void pay(Activity activity, P payConfig);

    /**
     * Pays by jumping to the channel's own pay page.
     */
    public abstract void payRouter(Activity activity, P payConfig);

    /**
     * Releases what init registered.
     */
    public void onViewerDestroy() {
    }

    public abstract I todoI(InitDefaultConfig initDefaultConfig);

    public abstract P todoP(PayDefaultConfig payDefaultConfig);

    public abstract L todoL(LoginDefaultConfig loginDefaultConfig);
}
