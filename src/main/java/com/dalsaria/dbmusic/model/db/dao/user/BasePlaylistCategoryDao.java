/*
 * Contract for storing playlist categories with no Room types in it: four filtered list reads, a
 * bulk insert, a full clear and a delete of given rows. DatabaseDaoProvider hands out
 * implementations of it.
 */
package com.dalsaria.dbmusic.model.db.dao.user;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.List;

public interface BasePlaylistCategoryDao {
    List<PlaylistCategoryBean> getAllCategories();

    List<PlaylistCategoryBean> getNonHiddenCategories();

    List<PlaylistCategoryBean> getSpecialCategories();

    List<PlaylistCategoryBean> getDefaultCategories();

    void insert(List<PlaylistCategoryBean> categories);

    void deleteAll();

    void delete(PlaylistCategoryBean... categories);
}
