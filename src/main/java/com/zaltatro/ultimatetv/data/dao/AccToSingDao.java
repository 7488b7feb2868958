/*
 * Declares Room access to the acctosing table, whose rows are ordered by orderTime. Most reads
 * join accompanimentinfo on accId, so an acctosing row whose accId has no accompanimentinfo row is
 * left out of their results. getAnyAccToSing, getLatestAccToSing, getOldestAccToSing,
 * countAccToSings and countAccToSingByAccId read acctosing alone and can still see such rows.
 * Several rows may share one accId, as the per-accId count and the oldest-first delete show, and
 * single rows are removed by their id.
 */
package com.zaltatro.ultimatetv.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.AccToSing;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface AccToSingDao {
    @Query("SELECT * FROM acctosing LIMIT 1") // 无排序
    AccToSing getAnyAccToSing();

    /**
     * Sorts oldest first, so count takes the earliest-ordered joined rows; a count larger than the
     * number of joined rows returns them all.
     */
    @Query("SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId ORDER BY orderTime ASC LIMIT :count")
    List<AccToSing> getOldestAccToSings(int count);

    @Query("SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId ORDER BY orderTime ASC")
    Maybe<List<AccToSing>> observeAccToSingsAsc();

    @Query("SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId ORDER BY orderTime ASC")
    List<AccToSing> getAllAccToSingsAsc();

    @Query("SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId ORDER BY orderTime DESC LIMIT :count")
    List<AccToSing> getRecentAccToSings(int count);

    @Query("SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId ORDER BY orderTime DESC")
    Maybe<List<AccToSing>> observeAccToSingsDesc();

    @Query("SELECT * FROM acctosing ORDER BY orderTime DESC LIMIT 1")
    AccToSing getLatestAccToSing();

    @Query("SELECT * FROM acctosing ORDER BY orderTime ASC LIMIT 1")
    AccToSing getOldestAccToSing();

    @Query("SELECT COUNT(id) FROM acctosing")
    int countAccToSings();

    /**
     * Returns the SQLite row id of the stored row; under REPLACE, a clash on a unique key deletes
     * the old row and inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertAccToSing(AccToSing acc);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(AccToSing... accs);

    /**
     * Returns how many rows were removed, 0 when nothing matched.
     */
    @Delete
    int deleteAccToSing(AccToSing acc);

    @Query("DELETE FROM acctosing WHERE id = :id")
    int deleteAccToSingById(int id);

    @Query("DELETE FROM acctosing")
    void deleteAll();

    @Query("SELECT COUNT(id) FROM acctosing WHERE accId = :accId")
    int countAccToSingByAccId(String accId);

    /**
     * When several rows share the accId, no ORDER BY fixes which one is returned;
     * getOldestAccToSingByAccId gives a defined pick.
     */
    @Query("SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId AND acctosing.accId = :accId")
    AccToSing getAccToSingByAccId(String accId);

    @Query("SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId AND acctosing.accId = :accId")
    Maybe<AccToSing> observeAccToSing(String accId);

    @Query("SELECT acctosing.* FROM accompanimentinfo, acctosing WHERE accompanimentinfo.accId = acctosing.accId AND acctosing.accId = :accId ORDER BY orderTime ASC LIMIT 1")
    AccToSing getOldestAccToSingByAccId(String accId);

    @Query("DELETE FROM acctosing WHERE accId = :accId")
    int deleteAccToSingByAccId(String accId);

    /**
     * The subquery selects the id of the earliest-ordered row for accId, so at most one row goes
     * and the result is 0 or 1; rows ordered at 10, 20 and 30 lose only the one at 10. It does not
     * join accompanimentinfo.
     */
    @Query("DELETE FROM acctosing WHERE id = (SELECT id FROM acctosing WHERE accId = :accId ORDER BY orderTime ASC LIMIT 1)")
    int deleteOldestAccToSingByAccId(String accId);
}
