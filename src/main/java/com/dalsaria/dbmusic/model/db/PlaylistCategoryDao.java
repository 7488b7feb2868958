/*
 * Contract for stored playlist categories: batch insert, update and delete, default, non-hidden,
 * special and full queries, clearing all rows, and replacing every row from a JSON string.
 */
package com.dalsaria.dbmusic.model.db;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.List;

public interface PlaylistCategoryDao {

    void insert(List<PlaylistCategoryBean> playlistCategoryBeans);

    void update(List<PlaylistCategoryBean> playlistCategoryBeans);

    void delete(List<PlaylistCategoryBean> playlistCategoryBeans);

    List<PlaylistCategoryBean> getDefaultCategories();

    List<PlaylistCategoryBean> getNonHiddenCategories();

    List<PlaylistCategoryBean> getAllCategories();

    void deleteAll();

    List<PlaylistCategoryBean> getSpecialCategories();

    void replaceFromJson(String res);
}
