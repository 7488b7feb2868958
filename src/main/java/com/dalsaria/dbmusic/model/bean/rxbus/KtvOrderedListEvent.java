/*
 * Same shape as KtvHistoryListEvent, for the ordered list: an int type with an optional song,
 * built through factories that fix the code. The *NotFocus factories delegate to add, top and
 * remove, so no field of the event tells them apart from those.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.io.Serializable;

/**
 * @desc 已点列表改变
 */
public class KtvOrderedListEvent implements Serializable {
    /**
     * Codes are REMOVE 1, ALL 2, ADD 3, TOP 4 and ADD_AND_TOP 5, matching the history event's
     * values.
     */
    public static final int KEY_KTV_ADD = 3;
    public static final int KEY_KTV_ADD_AND_TOP = 5;
    public static final int KEY_KTV_ALL = 2;
    public static final int KEY_KTV_REMOVE = 1;
    public static final int KEY_KTV_TOP = 4;

    /**
     * Among the factories only allChange uses this form, and it leaves ktvSongBean null.
     */
    public KtvOrderedListEvent(int type) {
        this.type = type;
    }

    public KtvOrderedListEvent(int type, KtvSongBean ktvSongBean) {
        this.type = type;
        this.ktvSongBean = ktvSongBean;
    }

    public static KtvOrderedListEvent add(KtvSongBean songBean) {
        return new KtvOrderedListEvent(KEY_KTV_ADD, songBean);
    }

    /**
     * addAndTop(song) yields type 5, one event rather than an ADD followed by a TOP.
     */
    public static KtvOrderedListEvent addAndTop(KtvSongBean songBean) {
        return new KtvOrderedListEvent(KEY_KTV_ADD_AND_TOP, songBean);
    }

    public static KtvOrderedListEvent allChange() {
        return new KtvOrderedListEvent(KEY_KTV_ALL);
    }

    public static KtvOrderedListEvent remove(KtvSongBean songBean) {
        return new KtvOrderedListEvent(KEY_KTV_REMOVE, songBean);
    }

    public static KtvOrderedListEvent top(KtvSongBean songBean) {
        return new KtvOrderedListEvent(KEY_KTV_TOP, songBean);
    }

    /**
     * The *NotFocus events carry the same codes as add, top and remove: KtvSongListManager sends
     * them for changes that must not take the focus, and the receivers only refresh the list.
     */
    public static KtvOrderedListEvent addNotFocus(KtvSongBean songBean) {
        return add(songBean);
    }

    /**
     * Returns a new event of type 4 with the bean, the same as top.
     */
    public static KtvOrderedListEvent topNotFocus(KtvSongBean songBean) {
        return top(songBean);
    }

    /**
     * Returns a new event of type 1 with the bean, the same as remove.
     */
    public static KtvOrderedListEvent removeNotFocus(KtvSongBean songBean) {
        return remove(songBean);
    }

    /**
     * ktvSongBean  歌曲
     */
    public KtvSongBean ktvSongBean;
    /**
     * type  操作类型
     */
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

    @Override
    public String toString() {
        return "KtvOrderedListEvent{" +
                "type=" + type +
                ", ktvSongBean=" + ktvSongBean +
                '}';
    }
}
