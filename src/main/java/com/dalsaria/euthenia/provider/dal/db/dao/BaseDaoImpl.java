/*
 * Implements the generic DAO for one table on top of the shared SQLite database. Subclasses supply
 * the table name, cursor parsing and the ContentValues for primary key, insert and update, and
 * this class turns them into SQLiteDatabase calls. Model-level operations build a where clause
 * from the primary-key values, then go through the raw write methods. Each write checks whether
 * the current thread already holds the database connection: if so it writes directly, otherwise it
 * opens its own transaction, and in both cases it synchronizes on the instance lock. Single
 * inserts and updates are retried on failure through DbLockedHandler.
 */
package com.dalsaria.euthenia.provider.dal.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.euthenia.provider.dal.db.connection.DbConnection;
import com.dalsaria.euthenia.provider.dal.db.connection.DbLockedHandler;
import com.dalsaria.euthenia.provider.dal.db.helper.DbSelection;
import com.dalsaria.euthenia.provider.dal.db.util.DbUtil;
import ad.util.CollectionUtils;
import com.dalsaria.euthenia.util.log.ELog;
import com.dalsaria.euthenia.util.usage.Func0E;
import com.dalsaria.euthenia.util.usage.Func0RE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description: 数据库单表操作基类
 */

public abstract class BaseDaoImpl<T> implements BaseDao<T> {

    public static final String TAG = "BaseDaoImpl";

    /**
     * The table that every model-level method of this class reads and writes; it must not be null.
     */
    @NonNull
    public abstract String getTableName();

    /**
     * Called with the cursor already positioned on a row. It must read that row without moving the
     * cursor, because query advances the cursor itself.
     */
    public abstract T parseFromCursor(Cursor cursor);

    /**
     * Columns and values that identify a row. Null or empty means the model has no usable key:
     * key-based query, update and delete then do nothing, and insertOrUpdate falls through to a
     * plain insert.
     */
    @Nullable
    public abstract ContentValues pkContentValues(T model);

    /**
     * Values for a new row, passed to insertOrThrow.
     */
    @NonNull
    public abstract ContentValues insertContentValues(T model);

    /**
     * Values written in update and insertOrUpdate when a row with the model's key already exists.
     */
    @NonNull
    public abstract ContentValues updateContentValues(T model);

    /**
     * Builds an and-joined equality clause with one placeholder per key column, plus the key
     * values as strings in the same order. For a key of id=5 and type=2 the result is " id = ?
     * and type = ? " with args ["5","2"], the column order following the ContentValues key set.
     * Returns null when the model or key is missing or any key value is null.
     */
    @Nullable
    private DbSelection generatePkSelection(T model) {
        if (model == null) {
            return null;
        }

        ContentValues pk = pkContentValues(model);
        if (pk == null || pk.size() <= 0) {
            return null;
        }
        StringBuilder selection = new StringBuilder();
        String[] values = new String[pk.size()];
        int idx = 0;
        boolean isFirst = true;
        for (String name : pk.keySet()) {
            if (isFirst) {
                selection.append(' ').append(name).append(" = ? ");
                isFirst = false;
            } else {
                selection.append(" and ").append(name).append(" = ? ");
            }
            values[idx] = pk.getAsString(name);
            if (values[idx] == null) {
                return null;
            }
            idx++;
        }
        return new DbSelection(selection.toString(), values);
    }

    /**
     * Upsert helper. It updates the row that matches the model's key and returns null; it returns
     * the model unchanged when the model has no usable key or no row matches, so that the caller
     * inserts it. A null model returns null and is neither updated nor inserted.
     */
    @Nullable
    private T updateOrReturn(T model) throws Throwable {
        if (model == null) {
            return null;
        }
        DbSelection pk = generatePkSelection(model);
        if (pk == null) {
            return model;
        }
        String selection = pk.getSelection();
        String[] selectionArgs = pk.getSelectionArgs();
        List<T> query = query(null, selection, selectionArgs, null);
        if (query == null || query.isEmpty()) {
            return model;
        } else {
            rawUpdate(getTableName(), updateContentValues(model), selection, selectionArgs);
            return null;
        }
    }

    /**
     * Fetched from the singleton on every call; the singleton opens the database on first use.
     */
    private SQLiteDatabase getDatabase() {
        return DbConnection.getInstance().getDb();
    }

    /**
     * Returns the first row that matches the model's key, or null when no key can be built or
     * nothing matches. All columns are read because columns is passed as null.
     */
    @Nullable
    @Override
    public T query(T model) throws Throwable {
        if (model == null) {
            return null;
        }
        DbSelection pk = generatePkSelection(model);
        if (pk == null) {
            return null;
        }
        String selection = pk.getSelection();
        String[] selectionArgs = pk.getSelectionArgs();
        List<T> query = query(null, selection, selectionArgs, null);
        return query != null && !query.isEmpty() ? query.get(0) : null;
    }

    /**
     * Reads every matching row into a list and then takes the first one, so no row limit is
     * applied. Pass orderBy to choose which row comes first.
     */
    @Override
    public T queryFirst(@Nullable String[] columns,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String orderBy) throws Throwable {
        List<T> query = query(columns, selection, selectionArgs, orderBy);
        return query != null && !query.isEmpty() ? query.get(0) : null;
    }

    @Override
    public List<T> query(@Nullable String[] columns,
                         @Nullable String selection,
                         @Nullable String[] selectionArgs,
                         @Nullable String orderBy) throws Throwable {
        // Never null: when nothing matches, or no cursor comes back, the result is an empty list.
        List<T> result = new ArrayList<>();
        Cursor cursor = rawQueryInternal(getTableName(), columns, selection, selectionArgs, orderBy);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add(parseFromCursor(cursor));
                }
            } catch (Throwable e) {
                DbUtil.closeCursor(cursor);
                throw e;
            }
        }
        DbUtil.closeCursor(cursor);
        return result;
    }

    @Override
    public void insert(T model) throws Throwable {
        if (model == null) {
            return;
        }
        final ContentValues values = insertContentValues(model);
        if (getDatabase().isDbLockedByCurrentThread()) {
            //当前线程已锁库,不使用事务执行(select除外) 考虑多线程操作
            synchronized (lock) {
                // Every write through this instance takes the same lock, so threads using this DAO
                // never run their database writes at the same moment.
                rawInsertInternal(getTableName(), values);
            }
        } else {
            // The insert gets its own transaction here, so a failed insert rolls back instead of
            // leaving a partial write.
            executeInTx(new Func0E() {
                @Override
                public void call() throws Throwable {
                    synchronized (lock) {
                        rawInsertInternal(getTableName(), values);
                    }
                }
            });
        }
    }

    @Override
    public void insert(T[] models) throws Throwable {
        if (CollectionUtils.isArrayEmpty(models)) {
            return;
        }
        // Delegates to the list form, so all rows are inserted in one transaction.
        insert(Arrays.asList(models));
    }

    @Override
    public void insert(List<T> models) throws Throwable {
        if (models == null) {
            return;
        }
        int length = models.size();
        if (length <= 0) {
            return;
        }
        // All ContentValues are built before any write, so a failure in insertContentValues leaves
        // the table untouched.
        ContentValues[] contentValueses = new ContentValues[length];
        for (int i = 0; i < length; i++) {
            contentValueses[i] = insertContentValues(models.get(i));
        }
        // Writes all rows in one transaction; if any row fails, endTransaction rolls back the rows
        // already written.
        rawInsert(getTableName(), contentValueses);
    }

    /**
     * Returns 0 without writing when the model is null or has no usable key; otherwise returns the
     * number of rows changed.
     */
    @Override
    public int update(T model) throws Throwable {
        if (model == null) {
            return 0;
        }
        final ContentValues values = updateContentValues(model);
        DbSelection pk = generatePkSelection(model);
        if (pk == null) {
            return 0;
        }
        final String where = pk.getSelection();
        final String[] whereArgs = pk.getSelectionArgs();
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return rawUpdateInternal(getTableName(), values, where, whereArgs);
            }
        } else {
            // executeInTx returns the boxed count from the callable, and it is unboxed only after
            // the transaction has ended.
            return executeInTx(new Func0RE<Integer>() {
                @Override
                public Integer call() throws Throwable {
                    synchronized (lock) {
                        return rawUpdateInternal(getTableName(), values, where, whereArgs);
                    }
                }
            }).intValue();
        }
    }

    /**
     * Uses the same locking choice as the model form. A null selection updates every row of the
     * table, as SQLiteDatabase.update does.
     */
    @Override
    public int update(@Nullable final ContentValues values,
                      @Nullable final String selection,
                      @Nullable final String[] selectionArgs) throws Throwable {
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return rawUpdateInternal(getTableName(), values, selection, selectionArgs);
            }
        } else {
            return executeInTx(new Func0RE<Integer>() {
                @Override
                public Integer call() throws Throwable {
                    synchronized (lock) {
                        return rawUpdateInternal(getTableName(), values, selection, selectionArgs);
                    }
                }
            }).intValue();
        }
    }

    /**
     * Runs the update through a fresh DbLockedHandler, so a failing update is retried up to three
     * more times before the exception escapes.
     */
    private int rawUpdateInternal(String tableName,
                                  @Nullable ContentValues values,
                                  @Nullable String selection,
                                  @Nullable String[] selectionArgs) throws Throwable {
        ELog.i(TAG, "[rawUpdateInternal]tableName: " + tableName + ", values: " + values
                + ", selection: " + selection + ", selectionArgs: " + Arrays.toString(selectionArgs));

        // The anonymous callable can only capture final variables, hence these copies.
        final String finalTableName = tableName;
        final ContentValues finalValues = values;
        final String finalSelection = selection;
        final String[] finalSelectionArgs = selectionArgs;
        final int count = new DbLockedHandler<Integer>(new Func0RE<Integer>() {
            @Override
            public Integer call() throws Throwable {
                return getDatabase().update(finalTableName, finalValues, finalSelection, finalSelectionArgs);
            }
        }).execute();
        return count;
    }

    @Override
    public void insertOrUpdate(T model) throws Throwable {
        if (model == null) {
            return;
        }
        // A non-null result means no row was updated, so the model is inserted as a new row.
        T notUpdated = updateOrReturn(model);
        if (notUpdated != null) {
            insert(notUpdated);
        }
    }

    @Override
    public void insertOrUpdate(T[] models) throws Throwable {
        if (CollectionUtils.isArrayEmpty(models)) {
            return;
        }
        insertOrUpdate(Arrays.asList(models));
    }

    /**
     * Existing rows are updated one at a time as they are reached, each in its own transaction
     * unless the caller already holds one. The rest are collected and inserted together in one
     * transaction at the end. Example: for models A, B and C where only B exists, B gets one
     * update and A and C are inserted in one bulk insert.
     */
    @Override
    public void insertOrUpdate(List<T> models) throws Throwable {
        if (CollectionUtils.isCollectionEmpty(models)) {
            return;
        }
        // Created only when some model needs inserting, so nothing is allocated when every row
        // already exists.
        List<T> toBeInsertModels = null;
        for (T model : models) {
            T notUpdated = updateOrReturn(model);
            if (notUpdated != null) {
                if (toBeInsertModels == null) {
                    toBeInsertModels = new ArrayList<>();
                }
                toBeInsertModels.add(model);
            }
        }
        if (toBeInsertModels != null && !toBeInsertModels.isEmpty()) {
            insert(toBeInsertModels);
        }
    }

    /**
     * Returns 0 without touching the table when the model or its key is missing.
     */
    @Override
    public int delete(T model) throws Throwable {
        int count = 0;
        DbSelection pk = generatePkSelection(model);
        if (pk != null) {
            String selection = pk.getSelection();
            String[] selectionArgs = pk.getSelectionArgs();
            count = delete(selection, selectionArgs);
        }
        return count;
    }

    /**
     * All deletes share one transaction. Inside it, each delete(model) finds the connection
     * already held by this thread and deletes directly, and any failure rolls back every earlier
     * delete. The result is the sum of rows removed.
     */
    @Override
    public int delete(List<T> models) throws Throwable {
        final List<T> finalModels = models;
        int deleted = executeInTx(new Func0RE<Integer>() {
            @Override
            public Integer call() throws Throwable {
                int count = 0;
                for (T model : finalModels) {
                    count += delete(model);
                }
                return count;
            }
        }).intValue();
        return deleted;
    }

    /**
     * A null selection deletes every row of the table, as SQLiteDatabase.delete does; returns the
     * number of rows removed.
     */
    @Override
    public int delete(@Nullable final String selection,
                      @Nullable final String[] selectionArgs) throws Throwable {
        final int deleted;
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                deleted = rawDeleteInternal(getTableName(), selection, selectionArgs);
            }
        } else {
            deleted = executeInTx(new Func0RE<Integer>() {
                @Override
                public Integer call() throws Throwable {
                    synchronized (lock) {
                        return rawDeleteInternal(getTableName(), selection, selectionArgs);
                    }
                }
            }).intValue();
        }
        return deleted;
    }

    /**
     * Works on any table name, not only getTableName. The caller must close the returned cursor.
     */
    @Override
    public Cursor rawQuery(String tableName,
                           @Nullable String[] columns,
                           @Nullable String selection,
                           @Nullable String[] selectionArgs,
                           @Nullable String orderBy) throws Throwable {

        return rawQueryInternal(tableName, columns, selection, selectionArgs, orderBy);
    }

    /**
     * Runs the SQL exactly as given, binding the arguments to its placeholders; the cursor is the
     * caller's to close.
     */
    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) throws Throwable {
        return rawQueryInternal(sql, selectionArgs);
    }

    /**
     * Returns the new row id from insertOrThrow. The starting -1 is never returned, because a
     * failed insert throws instead.
     */
    @Override
    public long rawInsert(final String tableName,
                          @Nullable final ContentValues values) throws Throwable {
        long inserted = -1;
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                inserted = rawInsertInternal(tableName, values);
            }
        } else {
            inserted = executeInTx(new Func0RE<Long>() {
                @Override
                public Long call() throws Throwable {
                    synchronized (lock) {
                        return rawInsertInternal(tableName, values);
                    }
                }
            }).longValue();
        }
        return inserted;
    }

    /**
     * Inserts every value inside one transaction; each inner rawInsert sees the held connection
     * and skips opening its own. Once all succeed it returns values.length, the number of rows
     * given. An empty array returns 0 after an empty transaction.
     */
    @Override
    public int rawInsert(final String tableName,
                         @NonNull final ContentValues[] values) throws Throwable {
        final int inserted = executeInTx(new Func0RE<Integer>() {
            @Override
            public Integer call() throws Throwable {
                for (ContentValues value : values) {
                    ELog.i(TAG, "[rawInsert bulk]tableName: " + tableName + ", contentValues: " + value);
                    rawInsert(tableName, value);
                }
                return values.length;
            }
        }).intValue();
        return inserted;
    }

    /**
     * Runs any statement with bind arguments, using the same held-connection check and lock as the
     * other writes; nothing is returned.
     */
    @Override
    public void rawExecSQL(final String sql, final Object[] bindArgs) throws Throwable {
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                rawExecSQLInternal(sql, bindArgs);
            }
        } else {
            executeInTx(new Func0E() {
                @Override
                public void call() throws Throwable {
                    synchronized (lock) {
                        rawExecSQLInternal(sql, bindArgs);
                    }
                }
            });
        }
    }

    /**
     * Behaves like delete(selection, args) but works on any table name.
     */
    @Override
    public int rawDelete(final String tableName,
                         @Nullable final String whereClause,
                         @Nullable final String[] whereArgs) throws Throwable {
        final int deleted;
        if (getDatabase().isDbLockedByCurrentThread()) {
            synchronized (lock) {
                deleted = rawDeleteInternal(tableName, whereClause, whereArgs);
            }
        } else {
            deleted = executeInTx(new Func0RE<Integer>() {
                @Override
                public Integer call() throws Throwable {
                    synchronized (lock) {
                        return rawDeleteInternal(tableName, whereClause, whereArgs);
                    }
                }
            }).intValue();
        }
        return deleted;
    }

    /**
     * Not wrapped in DbLockedHandler, so unlike inserts and updates a failing delete is not
     * retried.
     */
    private int rawDeleteInternal(String tableName,
                                  @Nullable String whereClause,
                                  @Nullable String[] whereArgs)
            throws Throwable {
        ELog.i(TAG, "[rawDeleteInternal]tableName: " + tableName +
                ", where: " + whereClause + ", selectionArgs: " + Arrays.toString(whereArgs));
        return getDatabase().delete(tableName, whereClause, whereArgs);
    }

    /**
     * Not retried either; execSQL throws on a failed statement.
     */
    private void rawExecSQLInternal(String sql, Object[] bindArgs) throws Throwable {
        ELog.i(TAG, "[rawExecSQLInternal]sql: " + sql + ", bindArgs: " + Arrays.toString(bindArgs));
        getDatabase().execSQL(sql, bindArgs);
    }

    /**
     * insertOrThrow throws on failure instead of returning -1. That lets DbLockedHandler see the
     * failure and retry the insert up to three more times.
     */
    private long rawInsertInternal(final String tableName,
                                   @Nullable final ContentValues values) throws Throwable {
        ELog.i(TAG, "[rawInsertInternal]tableName: " + tableName + ", values: " + values);

        long inserted = new DbLockedHandler<Long>(new Func0RE<Long>() {
            @Override
            public Long call() throws Throwable {
                return getDatabase().insertOrThrow(tableName, null, values);
            }
        }).execute().longValue();
        return inserted;
    }

    /**
     * Group-by and having are passed as null, so this method only does filtered, ordered reads.
     */
    private Cursor rawQueryInternal(String tableName,
                                    @Nullable String[] columns,
                                    @Nullable String selection,
                                    @Nullable String[] selectionArgs,
                                    @Nullable String orderBy) throws Throwable {
        ELog.i(TAG, "[rawQueryInternal]tableName: " + tableName + ", columns: " + Arrays.toString(columns) +
                ", selection: " + selection + ", selectionArgs: " + Arrays.toString(selectionArgs) +
                ", sortOrder: " + orderBy);
        return getDatabase().query(tableName, columns, selection, selectionArgs, null, null, orderBy);
    }

    private Cursor rawQueryInternal(String sql,
                                    String[] selectionArgs) throws Throwable {
        ELog.i(TAG, "[rawQueryInternal]sql: " + sql + ", selectionArgs: " + Arrays.toString(selectionArgs));
        return getDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * The lock is the DAO instance itself. Each write holds it around the database call, so writes
     * through different DAO instances use different locks.
     */
    public final Object lock = this;

    /**
     * The transaction is marked successful only if func returns normally. endTransaction in
     * finally then commits, or rolls back if func threw, and the exception propagates. When called
     * inside another transaction on the same thread, Android nests it, and a failed inner
     * transaction makes the outer one roll back too.
     */
    @Override
    public void executeInTx(@NonNull Func0E func) throws Throwable {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            func.call();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns func's result after the commit. If func throws, nothing is returned and the
     * transaction is rolled back.
     */
    @Override
    public <R> R executeInTx(@NonNull Func0RE<R> func) throws Throwable {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        R result = null;
        try {
            result = func.call();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

}
