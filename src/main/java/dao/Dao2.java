/*
 * Declares a generic persistence contract for entity type T. Key-based methods find, update,
 * delete, save and insertMissing entities by their key columns, while the others take raw table
 * names, clauses, ContentValues or SQL. Every method is declared to throw Throwable, so callers
 * must handle any failure.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import task.DbTask;
import task.TransactionRunnable;

public interface Dao2<T> {

    /**
     * Returns an open cursor that the caller must close.
     */
    Cursor rawQuery2(String sql, String[] selectionArgs) throws Throwable;

    int updateByKey(T entity) throws Throwable;

    void execute(String executeSql, Object[] bindArgs) throws Throwable;

    int deleteWhere(@Nullable String deleteWhereClause, @Nullable String[] deleteWhereArgs) throws Throwable;

    void insert(T entity) throws Throwable;

    <R> R runInTransaction(@NonNull DbTask<R> dbTask) throws Throwable;

    /**
     * Takes a TransactionRunnable that produces no result.
     */
    void executeInTransaction(@NonNull TransactionRunnable transactionRunnable) throws Throwable;

    long insertRow(String table, @Nullable ContentValues values) throws Throwable;

    int deleteAll(List<T> entities) throws Throwable;

    Cursor queryCursor(String tableName, @Nullable String[] columns, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String orderBy) throws Throwable;

    int deleteByKey(T entity) throws Throwable;

    void insertMissingArray(T[] entities) throws Throwable;

    /**
     * In AbstractDao, this updates the row with the same key, or inserts the entity when no such
     * row exists.
     */
    void save(T entity) throws Throwable;

    @Nullable
    T findByKey(T entity) throws Throwable;

    /**
     * In AbstractDao, stored keys are updated and the remaining entities are inserted together.
     */
    void insertMissing(List<T> entities) throws Throwable;

    int updateWhere(String table, @Nullable ContentValues values, @Nullable String whereClause, @Nullable String[] whereArgs) throws Throwable;

    void insertAllArray(T[] entities) throws Throwable;

    int delete2(final String table, @Nullable final String whereClause, @Nullable final String[] whereArgs) throws Throwable;

    int update3(@Nullable final ContentValues values, @Nullable final String whereClause, @Nullable final String[] whereArgs) throws Throwable;

    void insertAll(final List<T> values) throws Throwable;

    int bulkInsert(final String table, @NonNull final ContentValues[] contentValues) throws Throwable;

    List<T> query2(@Nullable String[] columns, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String orderBy) throws Throwable;

    T queryFirst(@Nullable String[] columns, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String orderBy) throws Throwable;
}
