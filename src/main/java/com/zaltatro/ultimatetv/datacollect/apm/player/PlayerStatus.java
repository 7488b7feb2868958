/*
 * A plain holder for a player's enabled and ready flags, source url and duration. It has no checks
 * or derived values.
 */
package com.zaltatro.ultimatetv.datacollect.apm.player;

public class PlayerStatus {
    private boolean enabled;
    private long duration;
    private boolean ready;
    private String url;


    /**
     * The arguments come in the order enabled, ready, url, duration, which differs from the order
     * in which the fields are declared.
     */
    public PlayerStatus(boolean enabled, boolean ready, String url, long duration) {
        this.enabled = enabled;
        this.ready = ready;
        this.url = url;
        this.duration = duration;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReady() {
        return ready;
    }


}
