package com.zaltatro.ultimatetv.data.entity;

import java.io.Serializable;

/**
 * The MV of an accompaniment cached by accId (table MvInfo); playableCode is the server's playable
 * state (AccAppDatabase.MIGRATION_12_13).
 */
public class MvInfo implements Serializable {

    public String accId;

    public int playableCode;
}
