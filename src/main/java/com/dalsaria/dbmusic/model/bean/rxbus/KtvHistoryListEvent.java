/*
 * Describes a change to a KTV song list as an int type plus an optional KtvSongBean. Static
 * factories pair each type code with the right constructor. The codes are REMOVE 1, ALL 2, ADD 3,
 * TOP 4 and ADD_AND_TOP 5, the same values KtvOrderedListEvent uses.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.io.Serializable;

/**
 * @desc 已唱列表改变
 */

public class KtvHistoryListEvent implements Serializable {
    public static final int KEY_KTV_ADD = 3;
    public static final int KEY_KTV_ADD_AND_TOP = 5;
    public static final int KEY_KTV_ALL = 2;
    public static final int KEY_KTV_REMOVE = 1;
    public static final int KEY_KTV_TOP = 4;

    /**
     * Form used for whole-list changes: ktvSongBean stays null, so receivers of KEY_KTV_ALL must
     * not read it.
     */
    public KtvHistoryListEvent(int type) {
        this.type = type;
    }

    public KtvHistoryListEvent(int type, KtvSongBean ktvSongBean) {
        this.type = type;
        this.ktvSongBean = ktvSongBean;
    }

    /**
     * For example, add(song) gives type 3 with that song, while addAndTop(song) gives type 5, a
     * code of its own rather than an ADD followed by a TOP.
     */
    public static KtvHistoryListEvent add(KtvSongBean songBean) {
        return new KtvHistoryListEvent(KEY_KTV_ADD, songBean);
    }

    public static KtvHistoryListEvent addAndTop(KtvSongBean songBean) {
        return new KtvHistoryListEvent(KEY_KTV_ADD_AND_TOP, songBean);
    }

    public static KtvHistoryListEvent allChange() {
        return new KtvHistoryListEvent(KEY_KTV_ALL);
    }

    public static KtvHistoryListEvent remove(KtvSongBean songBean) {
        return new KtvHistoryListEvent(KEY_KTV_REMOVE, songBean);
    }

    public static KtvHistoryListEvent top(KtvSongBean songBean) {
        return new KtvHistoryListEvent(KEY_KTV_TOP, songBean);
    }

    /**
     * ktvSongBean songBean
     */
    public KtvSongBean ktvSongBean;
    public int type;

    public KtvSongBean getKtvSongBean() {
        return ktvSongBean;
    }

    public int getType() {
        return type;
    }

    public void setKtvSongBean(KtvSongBean ktvSongBean) {
        this.ktvSongBean = ktvSongBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints type as its raw number, e.g. type=4 for a top event; the song is printed through its
     * own toString, or as null.
     */
    @Override
    public String toString() {
        return "KtvHistoryListEvent{" +
                "type=" + type +
                ", ktvSongBean=" + ktvSongBean +
                '}';
    }
}
