/*
 * Declares Room access to the accsung table, where every ordered read sorts by sungTime. The list
 * and by-id reads return Maybe so callers can run them asynchronously. The latest/oldest lookups,
 * the count, the inserts, the deletes and the localPath update return plain values, so each call
 * blocks until it is done.
 */
package com.zaltatro.ultimatetv.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.AccSung;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface AccSungDao {
    /**
     * Sorts newest first, so count caps how many of the most recent rows come back; count 5
     * against 3 stored rows returns all 3.
     */
    @Query("SELECT * FROM accsung ORDER BY sungTime DESC LIMIT :count")
    Maybe<List<AccSung>> getRecentAccSungs(int count);

    @Query("SELECT * FROM accsung ORDER BY sungTime ASC")
    Maybe<List<AccSung>> getAllAccSungsAsc();

    @Query("SELECT * FROM accsung ORDER BY sungTime DESC")
    Maybe<List<AccSung>> getAllAccSungsDesc();

    @Query("SELECT * FROM accsung WHERE accId = :accId")
    Maybe<AccSung> getAccSungById(String accId);

    @Query("SELECT * FROM AccSung ORDER BY sungTime DESC LIMIT 1")
    AccSung getLatestAccSung();

    @Query("SELECT * FROM AccSung ORDER BY sungTime ASC LIMIT 1")
    AccSung getOldestAccSung();

    @Query("SELECT COUNT(accId) FROM accsung")
    int countAccSungs();

    /**
     * REPLACE means a row that clashes on a unique key is overwritten instead of raising an error,
     * so inserting an existing entry refreshes its stored fields.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAccSung(AccSung acc);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(AccSung... accs);

    @Delete
    void deleteAccSung(AccSung acc);

    @Query("DELETE FROM accsung WHERE accId = :accId")
    void deleteAccSungById(String accId);

    @Query("DELETE FROM accsung")
    void deleteAll();

    /**
     * Only localPath changes; the row's other columns keep their values, and an accId not in the
     * table updates nothing.
     */
    @Query("UPDATE accsung SET localPath=:localPath WHERE accId = :accId")
    void updateLocalPath(String accId, String localPath);
}
