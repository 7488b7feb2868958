/*
 * Binds the category contract to the playlist_category table. Every read returns rows in ascending
 * sort order and filters by the is_default code, and every write goes straight to that table.
 */
package com.dalsaria.dbmusic.model.db.dao.user;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.List;

/**
 * 歌单分类持久化
 */
@Dao
public interface PlaylistCategoryDao extends BasePlaylistCategoryDao {

    @Override
    @Query("SELECT * FROM playlist_category ORDER BY sort ASC")
    List<PlaylistCategoryBean> getAllCategories();

    /**
     * For rows with is_default 0, 2 and 3, this returns the 0 and 3 rows. The 2 row comes back
     * only from getSpecialCategories, and the 3 row also from getDefaultCategories.
     */
    @Override
    @Query("SELECT * FROM playlist_category Where is_default!=2 ORDER BY sort ASC")
    List<PlaylistCategoryBean> getNonHiddenCategories();

    @Override
    @Query("SELECT * FROM playlist_category Where is_default==2 ORDER BY sort ASC")
    List<PlaylistCategoryBean> getSpecialCategories();

    @Override
    @Query("SELECT * FROM playlist_category Where is_default==3 ORDER BY sort ASC")
    List<PlaylistCategoryBean> getDefaultCategories();

    /**
     * category_id is the primary key, so a category whose id is already stored replaces that row
     * instead of failing.
     */
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<PlaylistCategoryBean> categories);

    @Override
    @Query("DELETE FROM playlist_category")
    void deleteAll();

    @Override
    @Delete
    void delete(PlaylistCategoryBean... categories);

}
