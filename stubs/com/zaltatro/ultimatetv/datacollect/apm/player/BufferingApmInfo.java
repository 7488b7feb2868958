// Stand-in for the music SDK's player performance monitoring (a buffering event of the player APM), an outside analytics service
// that is not part of this project. It keeps only the members the song player calls and records
// and uploads nothing.
package com.zaltatro.ultimatetv.datacollect.apm.player;

public class BufferingApmInfo {

    private final String playSource;
    private final boolean buffering;
    private final String message;
    private final long startTime;
    private String code;

    public BufferingApmInfo(String playSource, boolean buffering, String message, long startTime) {
        this.playSource = playSource;
        this.buffering = buffering;
        this.message = message;
        this.startTime = startTime;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
