/*
 * Samples the device's total received plus sent bytes on each updateSpeed call. It classifies the
 * link as slow or normal over a window of ticks and reports the outcome to one SpeedListener. The
 * counters live in fields, so one instance must be driven by a single caller in sequence.
 */
package com.dalsaria.dbmusic.business.helper;

import android.net.TrafficStats;

import com.dalsaria.dblog.XLog;

import java.text.DecimalFormat;

public class NetworkSpeedMonitor {

    public boolean first = true;
    public long lastTotalBytes = 0;
    public double lastSpeed = 1;
    public DecimalFormat speedFormat = new DecimalFormat("0.00");
    public SpeedListener listener;
    public int tickCount = 0;
    public int slowCount;


    public NetworkSpeedMonitor() {
    }

    public void resetCounters() {
        tickCount = 0;
        slowCount = 0;
    }

    public void updateSpeed() {
        long currentTotal = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        // The first sample only sets the baseline. Its delta is therefore 0, and it counts as a
        // slow tick.
        if (first) {
            lastTotalBytes = currentTotal;
            first = false;
        }
        long current = (currentTotal - lastTotalBytes) * 1000 / 1000;
        lastTotalBytes = currentTotal;

        double speed = current / 1024.0;
        double speedLast = lastSpeed / 1024.0;

        // A tick is slow only when this delta and the previous one are both under 20 KiB.
        // lastSpeed holds bytes, which is why it is divided by 1024 above.
        if (speed < 20 && speedLast < 20) {
            slowCount++;
        }
        tickCount++;
        lastSpeed = current;
        XLog.d("NetworkSpeedService--->" + speedFormat.format(speed) + "kb/s");
        // Ten slow ticks within a window fire onSlowSpeed. Otherwise the 21st tick fires
        // onNormalSpeed. Both outcomes reset the window.
        if (slowCount >= 10) {
            XLog.d("NetworkSpeedService-------->网速差 ");
            resetCounters();
            if (listener != null) {
                listener.onSlowSpeed();
            }
        } else if (tickCount > 20) {
            resetCounters();
            if (listener != null) {
                listener.onNormalSpeed();
            }
        }
    }

    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }


    public interface SpeedListener {

        void onSlowSpeed();

        void onNormalSpeed();

    }

}
