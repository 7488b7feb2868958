package com.dalsaria.dbmusic.model.db.dao.migration.user;

/**
 * The columns of the user table that a migration may have to add, as the current table declares
 * them (UserDatabases_Impl, version 8).
 */
public final class UserColumns {

    public static final String TABLE = "user";

    public static final String[][] CURRENT = {
            {"name", "TEXT"},
            {"avatar", "TEXT"},
            {"openid", "TEXT"},
            {"token", "TEXT"},
            {"mobile", "TEXT"},
            {"isVip", "INTEGER NOT NULL DEFAULT 0"},
            {"expireTime", "TEXT"},
            {"expireTimeToken", "TEXT"},
            {"outUid", "TEXT"},
            {"kgLogin", "TEXT"},
            {"kgUid", "TEXT"},
            {"kgToken", "TEXT"},
            {"isKtvVip", "TEXT"},
            {"expireTimeKtv", "TEXT"},
            {"loginSource", "INTEGER NOT NULL DEFAULT 0"},
            {"vipInfo", "TEXT"},
    };

    private UserColumns() {
    }
}
