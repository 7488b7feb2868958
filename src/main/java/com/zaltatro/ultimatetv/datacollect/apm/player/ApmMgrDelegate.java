package com.zaltatro.ultimatetv.datacollect.apm.player;

import com.zaltatro.ultimatetv.datacollect.apm.ApmEventReport;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * Plain stand-in for the player APM delegate: it takes the events pushed to it and only logs them
 * in debug builds.
 */
public class ApmMgrDelegate {

    private static final String TAG = "ApmMgrDelegate";

    private static final ApmMgrDelegate INSTANCE = new ApmMgrDelegate();

    public static ApmMgrDelegate getInstance() {
        return INSTANCE;
    }

    public void onPushApmStatic(ApmEventReport report) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPushApmStatic type: " + report.getTypeString());
        }
    }
}
