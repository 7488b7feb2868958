/*
 * Wraps a BasePlaylistCategoryDao. update and replaceFromJson replace the whole table by clearing
 * it and inserting the new list, while the queries pass straight through.
 */
package com.dalsaria.dbmusic.model.db;

import app.prefs.GsonProvider;

import com.dalsaria.dbmusic.model.db.dao.user.BasePlaylistCategoryDao;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PlaylistCategoryDaoImpl implements PlaylistCategoryDao {

    public BasePlaylistCategoryDao categoryDao;

    public PlaylistCategoryDaoImpl(BasePlaylistCategoryDao baseDao) {
        this.categoryDao = baseDao;
    }

    @Override
    public void replaceFromJson(String res) {
        // The TypeToken keeps the generic list type, which a plain class literal would lose to
        // erasure, so Gson builds PlaylistCategoryBean elements.
        Type type = new TypeToken<List<PlaylistCategoryBean>>() {
        }.getType();
        List<PlaylistCategoryBean> newList = GsonProvider.getGson().fromJson(res, type);
        // Gson returns null for empty input or a JSON null. Throwing here, like Gson's own errors
        // on malformed text, happens before deleteAll, so a bad payload leaves the stored
        // categories untouched.
        if (newList == null) {
            throw new JsonParseException("No category list in JSON");
        }
        deleteAll();
        insert(newList);
    }

    @Override
    public void insert(List<PlaylistCategoryBean> playlistCategoryBeans) {
        categoryDao.insert(playlistCategoryBeans);
    }

    @Override
    public void update(List<PlaylistCategoryBean> playlistCategoryBeans) {
        // Replaces the whole table instead of updating matching rows, so any category absent from
        // the argument is removed.
        deleteAll();
        insert(playlistCategoryBeans);
    }

    @Override
    public void delete(List<PlaylistCategoryBean> playlistCategoryBeans) {
        // The base DAO takes an array, so the list is copied into one of matching size.
        categoryDao.delete(playlistCategoryBeans.toArray(new PlaylistCategoryBean[playlistCategoryBeans.size()]));
    }

    @Override
    public List<PlaylistCategoryBean> getDefaultCategories() {
        return categoryDao.getDefaultCategories();
    }

    @Override
    public List<PlaylistCategoryBean> getNonHiddenCategories() {
        return categoryDao.getNonHiddenCategories();
    }

    @Override
    public List<PlaylistCategoryBean> getAllCategories() {
        return categoryDao.getAllCategories();
    }

    @Override
    public void deleteAll() {
        categoryDao.deleteAll();
    }

    @Override
    public List<PlaylistCategoryBean> getSpecialCategories() {
        return categoryDao.getSpecialCategories();
    }
}
