package com.zaltatro.ultimatetv.framework.manager.entity;

import com.zaltatro.ultimatetv.entity.SongInfo;
import java.io.Serializable;

/**
 * The "magic sound" version chosen for a queued song: its effect quality info and the address to
 * play it from.
 */
public class MagicSoundInfoWrapper implements Serializable {

    public final SongInfo.MagicSoundInfo soundInfo;

    public final String url;

    public MagicSoundInfoWrapper(SongInfo.MagicSoundInfo soundInfo, String url) {
        this.soundInfo = soundInfo;
        this.url = url;
    }

    @Override
    public String toString() {
        return "MagicSoundInfoWrapper{soundQuality=" + (soundInfo != null ? soundInfo.soundQuality : -1) + ", url='" + url + "'}";
    }
}
