/*
 * Maps Location models to the location table for BaseDaoImpl: insert and update both write only
 * the latitude and longitude columns, reads go through DbUtil.paseLocation, and rows are
 * identified by id.
 */
package com.dalsaria.euthenia.provider.dal.db.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.dal.db.dao.BaseDaoImpl;
import com.dalsaria.euthenia.provider.dal.db.dao.LocationDao;
import com.dalsaria.euthenia.provider.dal.db.model.Location;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;

/**
 * 位置数据接口
 */
public class LocationDaoImpl extends BaseDaoImpl<Location> implements LocationDao {

    @NonNull
    @Override
    public ContentValues insertContentValues(Location model) {
        // id is left out of the inserted columns, while pkContentValues uses it as the sole key.
        ContentValues contentValues = new ContentValues();
        contentValues.put("location_lat", model.getLat());
        contentValues.put("location_lng", model.getLng());
        return contentValues;
    }

    @Override
    public Location parseFromCursor(Cursor cursor) {
        return DbUtil.paseLocation(cursor);
    }

    @Nullable
    @Override
    public ContentValues pkContentValues(Location model) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", model.getId());
        return contentValues;
    }

    @NonNull
    @Override
    public ContentValues updateContentValues(Location model) {
        // Writes the same two columns as insert, so an update never changes the id key.
        ContentValues contentValues = new ContentValues();
        contentValues.put("location_lat", model.getLat());
        contentValues.put("location_lng", model.getLng());
        return contentValues;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "location";
    }
}
