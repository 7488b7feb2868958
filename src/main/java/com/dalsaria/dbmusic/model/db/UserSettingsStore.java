package com.dalsaria.dbmusic.model.db;

import com.dalsaria.dbmusic.model.db.pojo.UserAndSetMap;

/**
 * Per-user playback settings kept in the user database: play mode, background play, bit rate and
 * screensaver type and start time.
 */
public interface UserSettingsStore {
    void init();

    void setPlayMode(int playMode);

    void setBackgroundPlay(int flag);

    void setBackgroundPlayFlag(boolean flag);

    void setScreensaverStartTime(int isScreensaverStartTime);

    void setScreensaverType(int type);

    void setBitRate(int bitRate);

    int getPlayMode();


    boolean isBackgroundPlay();

    int getScreensaverType2();

    int getScreensaverStartTime2();

    int getBitRate2();

    int getDownloadState();

    UserAndSetMap getCurrentSet();

    int getPlayListType();

    int getPlayListId();

    /**
     * No play list in the sources carries a public flag, so every list counts as private.
     */
    default boolean isPublic() {
        return false;
    }
}
