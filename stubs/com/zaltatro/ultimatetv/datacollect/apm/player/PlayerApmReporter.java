// Stand-in for the music SDK's player performance monitoring (player APM error reporter), an outside analytics service
// that is not part of this project. It keeps only the members the song player calls and records
// and uploads nothing.
package com.zaltatro.ultimatetv.datacollect.apm.player;

public class PlayerApmReporter {

    private static final PlayerApmReporter INSTANCE = new PlayerApmReporter();

    public static PlayerApmReporter getInstance() {
        return INSTANCE;
    }

    public void report(int code, int errorType, int errorCode) {
    }
}
