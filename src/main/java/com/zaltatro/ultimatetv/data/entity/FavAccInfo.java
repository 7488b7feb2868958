package com.zaltatro.ultimatetv.data.entity;

import java.io.Serializable;

/**
 * A user's favourite accompaniment (table FavAccInfo, one row per accId and userId; see
 * AccAppDatabase.MIGRATION_3_4).
 */
public class FavAccInfo implements Serializable {

    public String accId;

    public String userId;

    public String playlistId;

    public String songId;

    public String songExtraId;
}
