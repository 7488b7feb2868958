/*
 * Base class for SQLite DAOs that share one database, where each subclass supplies a table name
 * and the mapping between an entity and ContentValues. An entity's identity comes from
 * getKeyValues, which buildWhereClause turns into an AND-joined equality clause with string args.
 * Key-based find, update and delete, and the upsert paths save and insertMissing, all go through
 * that clause. Each write first checks whether the calling thread already holds the database lock;
 * if it does, the write runs directly, and if not, it opens its own transaction. Every write body
 * synchronizes on lock, so writes through one DAO object run one at a time.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.store.TrackingInfo;
import ad.util.CollectionUtils;
import db.DatabaseHolder;
import db.TransactionExecutor;
import settings.AdSettings;
import task.DbTask;
import task.TransactionRunnable;

public abstract class AbstractDao<T> implements Dao2<T> {

    public static final String TABLE_TYPE = "interface";

    /**
     * The monitor is the DAO object itself, so outside code that synchronizes on this instance
     * contends with these writes.
     */
    public final Object lock = this;

    /**
     * The open cursor is returned as is, and the caller must close it.
     */
    @Override
    public Cursor rawQuery2(final String sql, final String[] selectionArgs) throws Throwable {
        return executeRawQuery(sql, selectionArgs);
    }

    /**
     * Targets this DAO's table. A null whereClause deletes every row, per SQLiteDatabase.delete,
     * and the return is the number of rows removed.
     */
    @Override
    public int deleteWhere(@Nullable final String whereClause, @Nullable final String[] whereArgs) throws Throwable {
        SQLiteDatabase database = getDatabase();
        // If this thread already holds the connection, for example inside runInTransaction, the
        // delete joins that work directly instead of opening another transaction.
        if (database.isDbLockedByCurrentThread()) {
            synchronized (lock) {
                return deleteRows(getTableName(), whereClause, whereArgs);
            }
        } else {
            // Otherwise the delete gets its own transaction, which commits only if deleteRows
            // returns without throwing.
            return this.runInTransaction(() -> {
                synchronized (lock) {
                    return deleteRows(getTableName(), whereClause, whereArgs);
                }
            });
        }
    }

    @Override
    public void insert(T entity) throws Throwable {
        if (entity == null) {
            return;
        }
        // Values are built before any transaction starts, so a failure in toInsertValues writes
        // nothing.
        ContentValues contentValues = toInsertValues(entity);
        SQLiteDatabase sqLiteDatabase = getDatabase();
        if (sqLiteDatabase.isDbLockedByCurrentThread()) {
            // 事务中
            synchronized (lock) {
                // insertOrThrow raises on a constraint violation, such as a duplicate unique key,
                // instead of silently skipping the row.
                insertRowOrThrow(getTableName(), contentValues);
            }
        } else {
            this.executeInTransaction(() -> {
                synchronized (lock) {
                    insertRowOrThrow(getTableName(), contentValues);
                }
            });
        }
    }

    @Override
    public int updateByKey(T entity) throws Throwable {
        if (entity == null) {
            return 0;
        }
        ContentValues contentValues = toUpdateValues(entity);
        // A null result, from missing or null key values, skips the update and the method returns
        // 0.
        TrackingInfo info = buildWhereClause(entity);
        if (info != null) {
            SQLiteDatabase sqLiteDatabase = getDatabase();
            if (sqLiteDatabase.isDbLockedByCurrentThread()) {
                // 事务中
                synchronized (lock) {
                    // Only rows whose key columns equal the entity's key values are changed, and
                    // the return is the affected row count.
                    return updateRows(getTableName(), contentValues, info.getEventName(), info.getTrackUrls());
                }
            } else {
                return this.runInTransaction(() -> {
                    synchronized (lock) {
                        return updateRows(getTableName(), contentValues, info.getEventName(), info.getTrackUrls());
                    }
                });
            }
        }
        return 0;
    }

    /**
     * Runs arbitrary SQL with bind args, using the same split between joining the current
     * transaction and starting a new one; no result is returned.
     */
    @Override
    public void execute(final String sql, final Object[] args) throws Throwable {
        SQLiteDatabase database = getDatabase();
        if (database.isDbLockedByCurrentThread()) {
            synchronized (lock) {
                this.execSql(sql, args);
            }
        } else {
            this.executeInTransaction(() -> {
                synchronized (lock) {
                    execSql(sql, args);
                }
            });
        }
    }

    /**
     * 在当前线程的事务中执行当前任务
     */
    @Override
    public <R> R runInTransaction(@NonNull DbTask<R> dbTask) throws Throwable {
        SQLiteDatabase sqLiteDatabase = getDatabase();
        sqLiteDatabase.beginTransaction();
        // If dbTask throws, setTransactionSuccessful is skipped and endTransaction rolls back.
        // When nested in an outer transaction on this thread, that marks the whole outer
        // transaction for rollback too.
        try {
            R r = dbTask.call();
            sqLiteDatabase.setTransactionSuccessful();
            return r;
        } finally {
            sqLiteDatabase.endTransaction();
        }
    }

    /**
     * 在当前线程开启事务，并执行runnable.run();
     */
    @Override
    public void executeInTransaction(@NonNull TransactionRunnable transactionRunnable) throws Throwable {
        // Follows the same commit and rollback rules as runInTransaction, for work with no result.
        final SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            transactionRunnable.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Accepts any table by name, not only this DAO's, and returns the new row id.
     */
    @Override
    public long insertRow(final String table, @Nullable final ContentValues values) throws Throwable {

        SQLiteDatabase sqLiteDatabase = getDatabase();
        if (sqLiteDatabase.isDbLockedByCurrentThread()) {
            // 事务中
            synchronized (lock) {
                // 在当前线程的事务中执行
                return insertRowOrThrow(table, values);
            }
        } else {
            // 不在事务中
            return this.runInTransaction(() -> {
                synchronized (lock) {
                    return insertRowOrThrow(table, values);
                }
            });
        }
    }

    @Override
    public int deleteAll(final List<T> entities) throws Throwable {
        // All deletions share one transaction, so an exception from any entity rolls back the
        // earlier ones. The nested deleteWhere calls see the lock already held and run directly.
        // Entities without a usable key add 0, and a null list throws when iterated.
        return this.runInTransaction(() -> {
            int deletedCount = 0;
            for (final T entity : entities) {
                deletedCount += deleteByKey(entity);
            }
            return deletedCount;
        });
    }

    /**
     * Queries any table and returns an open cursor that the caller must close.
     */
    @Override
    public Cursor queryCursor(final String tableName, @Nullable final String[] columns, @Nullable final String selection, @Nullable final String[] selectionArgs, @Nullable final String orderBy) throws Throwable {
        return queryCursorInternal(tableName, columns, selection, selectionArgs, orderBy);
    }

    @Override
    public int deleteByKey(T entity) throws Throwable {
        // A null entity, or one without complete key values, produces no clause and deletes
        // nothing.
        TrackingInfo trackingInfo = this.buildWhereClause(entity);
        if (trackingInfo != null) {
            return deleteWhere(trackingInfo.getEventName(), trackingInfo.getTrackUrls());
        }
        return 0;
    }

    @Override
    public void insertMissingArray(final T[] entities) throws Throwable {
        // A null or empty array does nothing; otherwise the array is wrapped as a fixed-size list
        // view.
        if (CollectionUtils.isArrayEmpty(entities)) {
            return;
        }
        insertMissing(Arrays.asList(entities));
    }

    @Override
    public void save(final T entity) throws Throwable {
        if (entity == null) {
            return;
        }
        // This is an upsert. When a key match exists, deleteIfPresent updates that row and returns
        // null; otherwise it returns the entity, which is then inserted. An entity without usable
        // keys is therefore always inserted.
        final T existEntity = deleteIfPresent(entity);
        if (existEntity != null) {
            this.insert(existEntity);
        }
    }

    @Override
    @Nullable
    public T findByKey(T entity) throws Throwable {
        if (entity == null) {
            return null;
        }
        final TrackingInfo trackingInfo = this.buildWhereClause(entity);
        if (trackingInfo == null) {
            return null;
        }
        // Every row matching the key is mapped, and the first in query order is returned, or null
        // when none match.
        List<T> entityList = query2(null, trackingInfo.getEventName(), trackingInfo.getTrackUrls(), null);
        return entityList == null || entityList.isEmpty() ? null : entityList.get(0);
    }

    @Override
    public void insertMissing(final List<T> entities) throws Throwable {
        if (CollectionUtils.isCollectionEmpty(entities)) {
            return;
        }
        List<T> entityList = null;
        for (final T entity : entities) {
            // Entities whose key already exists are updated here one at a time, and the rest are
            // collected. Example: for [a, b, c] where only b is stored, b is updated and a and c
            // go to one insertAll call.
            final T existEntity = deleteIfPresent(entity);
            if (existEntity != null) {
                // The list is created only when needed, so if every entity already exists, nothing
                // is allocated or inserted.
                if (entityList == null) {
                    entityList = new ArrayList<T>();
                }
                entityList.add(existEntity);
            }
        }
        if (entityList != null && !entityList.isEmpty()) {
            insertAll(entityList);
        }
    }

    /**
     * Updates any named table, using the same locking and transaction split as the other writes.
     */
    @Override
    public int updateWhere(final String table, @Nullable final ContentValues values, @Nullable final String whereClause, @Nullable final String[] whereArgs) throws Throwable {
        SQLiteDatabase sqLiteDatabase = getDatabase();
        if (sqLiteDatabase.isDbLockedByCurrentThread()) {
            // 事务中
            synchronized (lock) {
                return updateRows(table, values, whereClause, whereArgs);
            }
        } else {
            return this.runInTransaction(() -> {
                synchronized (lock) {
                    return updateRows(table, values, whereClause, whereArgs);
                }
            });
        }
    }

    @Override
    public void insertAllArray(final T[] entities) throws Throwable {
        // There is no existence check here, so an entity whose key is already stored reaches
        // insertOrThrow.
        if (CollectionUtils.isArrayEmpty(entities)) {
            return;
        }
        insertAll(Arrays.asList(entities));
    }

    /**
     * Every entity-based operation targets this table.
     */
    @NonNull
    public abstract String getTableName();

    @NonNull
    public abstract ContentValues toInsertValues(T entity);

    /**
     * These columns are written whenever an existing row is updated by key, as in updateByKey,
     * save and insertMissing.
     */
    @NonNull
    public abstract ContentValues toUpdateValues(T entity);

    /**
     * query2 calls this once per row, with the cursor positioned on that row.
     */
    public abstract T fromCursor(Cursor cursor);

    /**
     * Returning null or empty makes every key-based method treat the entity as having no key.
     */
    @Nullable
    public abstract ContentValues getKeyValues(T entity);

    /**
     * Updates the stored row matching the entity's key values, if any.
     *
     * @return null if a matching row was updated, otherwise the entity itself
     */
    @Nullable
    public final T deleteIfPresent(final T entity) throws Throwable {
        if (entity == null) {
            return null;
        }
        final TrackingInfo trackingInfo = this.buildWhereClause(entity);
        if (trackingInfo == null) {
            return entity;
        }
        // The existence query and the update use the same clause and args, so both match exactly
        // the same rows.
        final String whereClause = trackingInfo.getEventName();
        final String[] whereArgs = trackingInfo.getTrackUrls();
        final List<T> entityList = query2(null, whereClause, whereArgs, null);
        if (entityList == null || entityList.isEmpty()) {
            return entity;
        } else {
            // Every matching row receives the entity's update values. The null return tells save
            // and insertMissing not to insert.
            updateWhere(getTableName(), toUpdateValues(entity), whereClause, whereArgs);
            return null;
        }
    }

    @Nullable
    public final TrackingInfo buildWhereClause(T entity) {
        if (entity == null) {
            return null;
        }
        final ContentValues keyValues = getKeyValues(entity);
        if (keyValues == null || keyValues.size() <= 0) {
            return null;
        }
        // Example: key values {id=5, type=a}, in keySet order, give the clause " id = ?  and type
        // = ? " with args ["5", "a"]. The args array follows the placeholder order.
        final StringBuilder where = new StringBuilder();
        boolean first = true;
        final String[] whereArgs = new String[keyValues.size()];
        int index = 0;
        for (String key : keyValues.keySet()) {
            if (first) {
                first = false;
                where.append(' ').append(key).append(" = ? ");
            } else {
                where.append(" and ").append(key).append(" = ? ");
            }
            whereArgs[index] = keyValues.getAsString(key);
            // A null key value abandons the whole clause, because "= ?" bound to NULL never
            // matches in SQL; callers then skip the operation.
            if (whereArgs[index] == null) {
                return null;
            }
            index++;
        }
        // Callers read the clause back through getEventName and the args through getTrackUrls.
        return new TrackingInfo(where.toString(), whereArgs);
    }

    public final Cursor executeRawQuery(final String sql, final String[] selectionArgs) throws Throwable {
        final SQLiteDatabase sqLiteDatabase = getDatabase();
        return sqLiteDatabase.rawQuery(sql, selectionArgs);
    }

    public final void execSql(final String sql, final Object[] bindArgs) throws Throwable {
        final SQLiteDatabase sqLiteDatabase = getDatabase();
        sqLiteDatabase.execSQL(sql, bindArgs);
    }

    /**
     * The database is fetched from the DatabaseHolder singleton on every call rather than kept in
     * a field.
     */
    public final SQLiteDatabase getDatabase() {
        return DatabaseHolder.getInstance().getDatabase();
    }

    /**
     * This method takes no lock and opens no transaction; the public delete methods provide both.
     */
    public final int deleteRows(String table, @Nullable String whereClause, @Nullable String[] whereArgs) throws Throwable {
        final SQLiteDatabase sqLiteDatabase = getDatabase();
        final int deleteCount = sqLiteDatabase.delete(table, whereClause, whereArgs);
        return deleteCount;
    }

    public final int updateRows(final String table, @Nullable final ContentValues values, @Nullable final String whereClause, @Nullable final String[] whereArgs) throws Throwable {

        // The update runs as a DbTask through TransactionExecutor, and the affected row count is
        // returned.
        return new TransactionExecutor<>(new DbTask<Integer>() {
            @Override
            public Integer call() throws Throwable {
                SQLiteDatabase sqLiteDatabase = getDatabase();
                return sqLiteDatabase.update(table, values, whereClause, whereArgs);
            }
        }).execute();
    }

    public final long insertRowOrThrow(final String table, @Nullable final ContentValues values) throws Throwable {
        // Unlike insert, insertOrThrow raises on failure instead of returning -1, so a bad row
        // propagates and rolls back any enclosing transaction.
        return new TransactionExecutor<>(new DbTask<Long>() {
            @Override
            public Long call() throws Throwable {
                final SQLiteDatabase sqLiteDatabase = getDatabase();
                long rowId = sqLiteDatabase.insertOrThrow(table, null, values);
                return rowId;
            }
        }).execute();
    }

    public final Cursor queryCursorInternal(final String tableName, @Nullable final String[] columns, @Nullable final String selection, @Nullable final String[] selectionArgs, @Nullable final String orderBy) throws Throwable {
        final SQLiteDatabase sqLiteDatabase = getDatabase();
        // GROUP BY and HAVING are always null, and the cursor is returned open.
        return sqLiteDatabase.query(tableName, columns, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    public List<T> query2(@Nullable String[] columns, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String orderBy) throws Throwable {
        List<T> entityList = new ArrayList<>();
        Cursor cursor = queryCursorInternal(getTableName(), columns, selection, selectionArgs, orderBy);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    final T entity = fromCursor(cursor);
                    entityList.add(entity);
                }
            } catch (Throwable e) {
                AdSettings.closeQuietly(cursor);
                throw e;
            }
        }
        AdSettings.closeQuietly(cursor);

        return entityList;

    }

    @Override
    public int bulkInsert(final String table, @NonNull final ContentValues[] valuesArray) throws Throwable {
        // All rows go into one transaction, and each insertRow sees the lock held and inserts
        // directly, so one failing row rolls back the whole batch. The returned length is not a
        // count of inserted rows.
        this.runInTransaction(() -> {
            for (ContentValues contentValues : valuesArray) {
                insertRow(table, contentValues);
            }
            return valuesArray.length;
        });
        return valuesArray.length;
    }

    @Override
    public void insertAll(final List<T> values) throws Throwable {
        if (values == null) {
            return;
        }
        int length = values.size();
        if (length <= 0) {
            return;
        }
        // Every entity is converted before any insert, so a conversion error leaves the table
        // untouched.
        final ContentValues[] contentValues = new ContentValues[length];
        for (int i = 0; i < length; i++) {
            ContentValues contentValue = toInsertValues(values.get(i));
            contentValues[i] = contentValue;
        }
        this.bulkInsert(getTableName(), contentValues);
    }

    @Override
    public T queryFirst(@Nullable String[] columns, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String orderBy) throws Throwable {
        // All matching rows are mapped and only the first is kept. It follows orderBy, or the
        // database's own order when orderBy is null.
        final List<T> valuesList = query2(columns, selection, selectionArgs, orderBy);
        final T firstValues = (valuesList == null || valuesList.isEmpty()) ? null : valuesList.get(0);
        return firstValues;
    }

    /**
     * Works like updateWhere, but always on this DAO's table.
     */
    @Override
    public int update3(@Nullable final ContentValues values, @Nullable final String whereClause, @Nullable final String[] whereArgs) throws Throwable {
        SQLiteDatabase sqLiteDatabase = getDatabase();
        if (sqLiteDatabase.isDbLockedByCurrentThread()) {
            // 事务中
            synchronized (lock) {
                return updateRows(getTableName(), values, whereClause, whereArgs);
            }
        } else {
            return this.runInTransaction(() -> {
                synchronized (lock) {
                    return updateRows(getTableName(), values, whereClause, whereArgs);
                }
            });
        }
    }

    /**
     * Works like deleteWhere, but on any named table; a null clause deletes every row.
     */
    @Override
    public int delete2(final String table, @Nullable final String whereClause, @Nullable final String[] whereArgs) throws Throwable {
        SQLiteDatabase sqLiteDatabase = getDatabase();
        if (sqLiteDatabase.isDbLockedByCurrentThread()) {
            // 在当前线程的事务中执行
            synchronized (lock) {
                return deleteRows(table, whereClause, whereArgs);
            }
        } else {
            // 不在事务中
            return runInTransaction(() -> {
                synchronized (lock) {
                    return deleteRows(table, whereClause, whereArgs);
                }
            });
        }
    }
}
