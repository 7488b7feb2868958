/*
 * Declares the single-table DAO contract used by the ad storage tables. It covers model-based and
 * selection-based query, insert, update, upsert and delete, lower-level operations that take a
 * table name or raw SQL and return cursors or counts, and transaction wrappers. Every method
 * declares Throwable, so callers must handle any failure from the database layer.
 */
package com.dalsaria.euthenia.provider.dal.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.util.usage.Func0E;
import com.dalsaria.euthenia.util.usage.Func0RE;

import java.util.List;

/**
 * description: 数据库操作基础接口
 */

public interface BaseDao<T> {

    /**
     * In BaseDaoImpl the row is looked up by the model's primary-key values. Null is returned when
     * the model, its key or any key value is null, or when no row matches.
     */
    @Nullable
    T query(T model) throws Throwable;

    T queryFirst(@Nullable String[] columns,
                 @Nullable String selection,
                 @Nullable String[] selectionArgs,
                 @Nullable String orderBy) throws Throwable;

    List<T> query(@Nullable String[] columns,
                  @Nullable String selection,
                  @Nullable String[] selectionArgs,
                  @Nullable String orderBy) throws Throwable;

    void insert(T model) throws Throwable;

    void insert(T[] models) throws Throwable;

    void insert(List<T> models) throws Throwable;

    int update(T model) throws Throwable;

    int update(@Nullable ContentValues values,
               @Nullable String whereClause,
               @Nullable String[] whereArgs) throws Throwable;

    void insertOrUpdate(T model) throws Throwable;

    void insertOrUpdate(T[] models) throws Throwable;

    void insertOrUpdate(List<T> models) throws Throwable;

    int delete(T model) throws Throwable;

    int delete(List<T> models) throws Throwable;

    int delete(@Nullable String whereClause,
               @Nullable String[] whereArgs) throws Throwable;

    /**
     * Returns an open cursor; the caller owns it and must close it.
     */
    Cursor rawQuery(String tableName,
                    @Nullable String[] columns,
                    @Nullable String selection,
                    @Nullable String[] selectionArgs,
                    @Nullable String orderBy) throws Throwable;

    Cursor rawQuery(String sql, String[] selectionArgs) throws Throwable;

    int rawUpdate(String tableName,
                  @Nullable ContentValues values,
                  @Nullable String whereClause,
                  @Nullable String[] whereArgs
    ) throws Throwable;

    long rawInsert(String tableName, @Nullable ContentValues values) throws Throwable;


    /**
     * The array form writes all rows in one transaction. In BaseDaoImpl it returns the number of
     * rows given, not their row ids.
     */
    int rawInsert(String tableName, @NonNull ContentValues[] values) throws Throwable;

    /**
     * 在事务中执行 func 并返回其结果，执行完成后自动结束事务。
     *
     * @param func 执行函数
     */
    <R> R executeInTx(@NonNull Func0RE<R> func) throws Throwable;

    /**
     * Works like the generic form but for a callable with no result. A throw rolls the transaction
     * back and propagates to the caller.
     */
    void executeInTx(@NonNull Func0E func) throws Throwable;

    void rawExecSQL(String sql, Object[] bindArgs) throws Throwable;

    int rawDelete(String tableName, @Nullable String whereClause, @Nullable String[] whereArgs) throws Throwable;
}
