package com.zaltatro.common.player.manager;

/**
 * Where a media item's playback was started from, as a source code.
 */
public final class Initiator {
    private final int source;

    private Initiator(int source) {
        this.source = source;
    }

    public static Initiator create(int source) {
        return new Initiator(source);
    }

    public int getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "Initiator{source=" + source + '}';
    }
}
