package com.zaltatro.ultimatetv;

import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The performance level of this device as stored in the preferences (-1 while unknown); it is
 * reported with each request's device info. It also keeps the song descriptions stored during this
 * run, for starting a song from its stored description.
 */
public class DeviceLevelHelper {

    public static int getLevel() {
        return AppPreferences.getInstance().getDeviceLevel();
    }

    private static final DeviceLevelHelper INSTANCE = new DeviceLevelHelper();

    /** Song descriptions stored during this run, by song id. */
    private final Map<String, SongDescInfo> songDescs = new ConcurrentHashMap<>();

    public static DeviceLevelHelper getInstance() {
        return INSTANCE;
    }

    public void cacheSongDesc(SongDescInfo songDescInfo) {
        if (songDescInfo != null && songDescInfo.songId != null) {
            songDescs.put(songDescInfo.songId, songDescInfo);
        }
    }

    /**
     * A song can start from its stored description, without asking for its url again, when that
     * description is kept: from this run or in the database.
     */
    public boolean isLooseSong(String songId) {
        if (songId == null) {
            return false;
        }
        return songDescs.containsKey(songId) || AccAppDatabase.getInstance().getSongDescDao().getById(songId) != null;
    }

    /** The song info of a stored description, as its song url gives it. */
    public SongInfo toSongInfo(SongDescInfo songDescInfo) {
        return songDescInfo.toSongUrl().toSongInfo();
    }
}
