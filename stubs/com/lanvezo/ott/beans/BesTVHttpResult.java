package com.lanvezo.ott.beans;

/**
 * Stand-in for the OTT SDK's raw HTTP result (see com.lanvezo.ott.auth.AuthSdk): the response
 * payload, as text or as a parsed object.
 */
public class BesTVHttpResult {
    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
