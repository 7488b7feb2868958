package com.zaltatro.ultimatetv.data.entity;

import java.io.Serializable;

/**
 * The lyric of an accompaniment cached by accId (table LyricInfo); krcId names the KRC lyric it
 * came from (AccAppDatabase.MIGRATION_13_14).
 */
public class LyricInfo implements Serializable {

    public String accId;

    public String krcId;
}
