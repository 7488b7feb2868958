/*
 * Contract for the single current play list: its songs in play order, a current song id and a
 * separate current song, and a type and data string that describe the list. It also has calls that
 * cache songs in memory, persist them, and replace, add, update or remove them.
 */
package com.dalsaria.dbmusic.model.db;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

public interface PlayListManager {
    void init();

    String getCurrentSongId();

    List<SongBean> getSongs();

    void putSong(SongBean songBean);

    void saveSong(SongBean songBean);


    void removeSong(SongBean songBean);

    void setCurrentSongId(String currentPlayMediaId);

    SongBean getSongById(String songId);

    void replaceSongs(List<SongBean> songBeanList);

    SongBean getCurrentSong();

    void clearCurrentSong();

    void setPlayListData(int type, String data);

    int getPlayListType();

    String getPlayListData();

    void cacheSongs(List<SongBean> songBeans);

    void setSongsByIds(List<String> songBeans, String currentPlayId);

    void updateSong(SongBean songBean);

    /**
     * Appends songs after the last one in the list; songs already in it keep their place.
     */
    void addSongs(List<SongBean> songBeans);
}
