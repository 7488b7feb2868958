package com.zenderex.jumpbridge.init;

import com.zenderex.jumpbridge.interfaces.IInitCallBack;

/**
 * Settings for initialising a jump strategy.
 */
public abstract class InitConfig {
    protected String key;
    protected String arg1;
    protected String arg2;
    protected boolean isDebug;
    protected IInitCallBack iInitCallBack;

    public String getKey() {
        return key;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public IInitCallBack getInitCallBack() {
        return iInitCallBack;
    }
}
