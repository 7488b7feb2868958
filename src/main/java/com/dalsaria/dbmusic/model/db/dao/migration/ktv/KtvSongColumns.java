package com.dalsaria.dbmusic.model.db.dao.migration.ktv;

/**
 * The columns of ktv_song_bean that a migration may have to add, as the current table declares
 * them (KtvDaobase_Impl); mvId is added separately by the steps to version 4.
 */
public final class KtvSongColumns {

    public static final String TABLE = "ktv_song_bean";

    public static final String[][] BEFORE_MV_ID = {
            {"topTime", "INTEGER NOT NULL DEFAULT 0"},
            {"insertionTime", "INTEGER NOT NULL DEFAULT 0"},
            {"clickedLabel", "INTEGER NOT NULL DEFAULT 0"},
            {"sourceApi", "TEXT"},
            {"sourceId", "TEXT"},
            {"accId", "TEXT"},
            {"songName", "TEXT"},
            {"singerId", "TEXT"},
            {"singerName", "TEXT"},
            {"albumImg", "TEXT"},
            {"duration", "INTEGER"},
            {"bitRate", "INTEGER"},
            {"hasOrigin", "INTEGER"},
            {"hasPitch", "INTEGER"},
            {"isHQ", "INTEGER"},
            {"hasMv", "INTEGER"},
            {"weight", "INTEGER"},
            {"freeToken", "TEXT"},
            {"songHot", "INTEGER"},
            {"formSource", "TEXT"},
            {"fromSourceId", "TEXT"},
            {"playableCode", "INTEGER"},
            {"albumImgLarge", "TEXT"},
            {"song_id", "TEXT"},
            {"isCollect", "INTEGER"},
    };

    private KtvSongColumns() {
    }
}
