package com.dalsaria.dbviewpump;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Wraps an activity's base context so that layout inflation goes through the view pump. No
 * inflation interceptor is registered in the app, so views are inflated as the base context would.
 */
public class ViewPumpContextWrapper extends ContextWrapper {

    private ViewPumpContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new ViewPumpContextWrapper(base);
    }
}
