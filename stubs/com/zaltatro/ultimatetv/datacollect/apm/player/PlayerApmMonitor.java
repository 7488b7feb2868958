// Stand-in for the music SDK's player performance monitoring (player APM counter monitor), an outside analytics service
// that is not part of this project. It keeps only the members the song player calls and records
// and uploads nothing.
package com.zaltatro.ultimatetv.datacollect.apm.player;

public class PlayerApmMonitor {

    private static final PlayerApmMonitor INSTANCE = new PlayerApmMonitor();

    public static PlayerApmMonitor getInstance() {
        return INSTANCE;
    }

    public void record(long value) {
    }
}
