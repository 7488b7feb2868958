package com.zaltatro.common.eq.multitrack;

import com.zaltatro.ultimatetv.framework.manager.NewSongPlayerManager;

/**
 * Ties the multitrack sound to the song player: init binds the player and loads the saved track
 * settings.
 */
public class MultiTrackManager {
    private static final MultiTrackManager INSTANCE = new MultiTrackManager();

    private NewSongPlayerManager player;

    private MultiTrackManager() {
    }

    public static MultiTrackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(NewSongPlayerManager player) {
        this.player = player;
        MultiTrackDataSource.getInstance().init();
    }

    public synchronized NewSongPlayerManager getPlayer() {
        return player;
    }
}
