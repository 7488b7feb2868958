/*
 * KTV song DAO contract: the base operations plus deleting a song given as a bean.
 */
package com.dalsaria.dbmusic.model.db;

import app.ktv.db.KtvSongDaoBase;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

public interface KtvSongDao extends KtvSongDaoBase {

    void deleteSong(KtvSongBean ktvSongBean);
}
