/*
 * Stores latitude and longitude in the location table, identified by the id column, and reads rows
 * back through AdSettings.toLocation.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dao.AbstractDao;
import dao.ItemDao;

import location.LocationInfo;

import util.AdSettings;

/**
 * 保存经纬度 相关的数据库事务
 */
public class LocationDao extends AbstractDao<LocationInfo> implements ItemDao {


    @NonNull
    @Override
    public ContentValues toUpdateValues(LocationInfo t) {
        ContentValues values = new ContentValues();
        // Both coordinates are always written together; this method cannot update just one of
        // them.
        values.put("location_lat", t.getLat());
        values.put("location_lng", t.getLng());
        return values;
    }


    @Nullable
    @Override
    public ContentValues getKeyValues(LocationInfo t) {
        ContentValues values = new ContentValues();
        // Rows are identified by id. The insert and update values carry only the two coordinates,
        // so the id itself is never written from here.
        values.put("id", t.getId());
        return values;
    }


    @NonNull
    @Override
    public ContentValues toInsertValues(LocationInfo t) {
        ContentValues values = new ContentValues();
        values.put("location_lat", t.getLat());
        values.put("location_lng", t.getLng());

        return values;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "location";
    }

    @Override
    public LocationInfo fromCursor(Cursor cursor) {
        return AdSettings.toLocation(cursor);
    }

}
