/*
 * Declares the Room queries over recentplayaudio rows: replace-on-conflict inserts and updates,
 * entity deletes, and lookups mostly scoped to one userId, newest lastPlayTime first. deleteStatus
 * and uploadStatus act as flags: some reads skip rows with deleteStatus 1, one lists those rows'
 * programIds, and one selects rows still at uploadStatus 0.
 */
package com.zaltatro.ultimatetv.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.RecentPlayAudio;

import java.util.List;

import io.reactivex.Maybe;

@Dao
public interface RecentPlayAudioDao {
  /**
   * Returns the row id of the inserted or replacing row.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  long insertAudio(RecentPlayAudio audio);

  /**
   * Returns one row id per element, in list order.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  List<Long> insert(List<RecentPlayAudio> audios);

  @Update(onConflict = OnConflictStrategy.REPLACE)
  void updateAudio(RecentPlayAudio audio);

  @Update(onConflict = OnConflictStrategy.REPLACE)
  void update(List<RecentPlayAudio> audios);

  @Delete
  void deleteAudio(RecentPlayAudio audio);

  @Delete
  void deleteAudios(List<RecentPlayAudio> audios);

  /**
   * Unlike getRecentAudios, this keeps rows whose deleteStatus is set. The Maybe emits the list at
   * most once.
   */
  @Query("SELECT * FROM recentplayaudio WHERE `userId` = :userId ORDER BY lastPlayTime DESC LIMIT :limit")
  Maybe<List<RecentPlayAudio>> observeRecentAudios(String userId, int limit);

  @Query("SELECT * FROM recentplayaudio WHERE `userId` = :userId AND deleteStatus = 0 ORDER BY lastPlayTime DESC LIMIT :limit")
  List<RecentPlayAudio> getRecentAudios(String userId, int limit);

  /**
   * Not limited to any user, so matching rows of all users come back.
   */
  @Query("SELECT * FROM recentplayaudio WHERE programId in (:audioIds) ORDER BY lastPlayTime DESC")
  List<RecentPlayAudio> getAudiosByProgramIds(List<String> audioIds);

  @Query("SELECT * FROM recentplayaudio WHERE songId in (:songIds) AND `userId` = :userId ORDER BY lastPlayTime DESC")
  List<RecentPlayAudio> getUserAudiosBySongIds(List<String> songIds, String userId);

  @Query("SELECT * FROM recentplayaudio WHERE userId = :userId AND programId in (:audioIds) ORDER BY lastPlayTime DESC")
  List<RecentPlayAudio> getUserAudiosByIds(String userId, List<String> audioIds);

  @Query("SELECT * FROM recentplayaudio WHERE programId in (:audioIds) AND `userId` = :userId ORDER BY lastPlayTime DESC")
  List<RecentPlayAudio> getAudiosByIdsForUser(List<String> audioIds, String userId);

  /**
   * Covers all users and returns only the programId column.
   */
  @Query("SELECT programId FROM recentplayaudio WHERE deleteStatus = 1")
  List<String> getDeletedProgramIds();

  @Query("DELETE FROM recentplayaudio")
  void deleteAll();

  @Query("DELETE FROM recentplayaudio WHERE programId in (:idList)")
  void deleteByProgramIds(List<String> idList);

  /**
   * Selects a user's rows with both flags at zero, meaning not uploaded and not deleted.
   */
  @Query("SELECT * FROM recentplayaudio WHERE `userId` = :userId AND uploadStatus = 0 AND deleteStatus = 0 ORDER BY lastPlayTime DESC")
  List<RecentPlayAudio> getUnuploadedAudios(String userId);

  /**
   * Selects rows strictly older than timestamp, oldest first, at most 100 per call.
   */
  @Query("SELECT * FROM recentplayaudio WHERE requestTimeStamp < :timestamp ORDER BY requestTimeStamp ASC LIMIT 100")
  List <RecentPlayAudio> getRecordsBeforeTimestamp(long timestamp);
}
