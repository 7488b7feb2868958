package com.dalsaria.dbmusic.model.db;

import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;

/**
 * Persistent playback settings; each setter stores one value read back by the matching getter.
 */
public interface UserSettingsStore {
    void init();

    void setPlayMode(int playMode);

    void setLoopCount(int loopCount);

    void setAutoPlay(boolean autoPlay);

    void setEqualizer(int equalizer);

    void setVolume(int volume);

    void setSpeed(int speed);

    int getPlayMode();


    boolean isAutoPlay();

    int getEqualizer();

    int getVolume();

    int getSpeed();

    UserAndSetMap getUserAndSetMap();
}
