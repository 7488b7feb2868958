/*
 * Stores and reads songs, playlists and play-history records in a Room database through one object
 * that implements MusicDao. The constructor builds one reusable statement adapter per write
 * pattern against the shared __db. Every public method first asserts it is not inside a suspending
 * transaction, then runs its work inside a transaction that commits only if
 * setTransactionSuccessful is reached. The two playlist reads work in two passes. First they
 * collect each playlist id into a LongSparseArray of empty song lists, then fetchSongsForPlaylists
 * fills those lists from the song table, and finally the rewound cursor is turned into
 * PlayListAndSongMap objects that hold those same lists.
 */
package app.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalsaria.dbmusic.model.db.pojo.HistoryRecordBean;
import com.dalsaria.dbmusic.model.db.pojo.PlayListAndSongMap;
import com.dalsaria.dbmusic.model.db.pojo.PlayListBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unchecked and deprecation warnings are suppressed for the whole class. Every adapter field is
 * created once in the constructor and reused by each later call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicDaoImpl implements MusicDao {
  // Every adapter, shared statement and query in this class runs against this database, and each
  // public method opens and ends its transaction here.
  public final RoomDatabase __db;

  // Writes one song row per bean with INSERT OR REPLACE, so a row that clashes with an existing
  // one on a unique constraint replaces it instead of failing.
  public final EntityInsertionAdapter<SongBean> __insertionAdapterOfSongBean;

  // Writes playlist rows with INSERT OR REPLACE, binding the bean's own id rather than leaving it
  // to the database.
  public final EntityInsertionAdapter<PlayListBean> __insertionAdapterOfPlayListBean;

  // Writes history rows with INSERT OR REPLACE; insertRecord uses it to get the new row id back.
  public final EntityInsertionAdapter<HistoryRecordBean> __insertionAdapterOfHistoryRecordBean;

  // Deletes song rows by matching song_id only; no other field of the bean affects which rows go.
  public final EntityDeletionOrUpdateAdapter<SongBean> __deletionAdapterOfSongBean;

  // Rewrites every song column of the row whose song_id equals the bean's song id, using UPDATE OR
  // REPLACE so a constraint clash removes the clashing row.
  public final EntityDeletionOrUpdateAdapter<SongBean> __updateAdapterOfSongBean;

  // Rewrites all four playlist columns of the row whose id equals the bean's id.
  public final EntityDeletionOrUpdateAdapter<PlayListBean> __updateAdapterOfPlayListBean;

  // Holds the statement that empties history_record; clearAll acquires it and releases it on every
  // call.
  public final SharedSQLiteStatement __preparedStmtOfClearHistory;

  // Each adapter receives __db so its SQL is prepared against the same database that the
  // transactions in this class are opened on.
  public MusicDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSongBean = new EntityInsertionAdapter<SongBean>(__db) {
      @Override
      public String createQuery() {
        // The 29 columns listed here must stay in the same order as the indexes 1 to 29 in bind
        // below. Adding or moving a column means changing both, or values land in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `song` (`img`,`album_id`,`album_img`,`album_img_medium`,`album_img_mini`,`album_img_small`,`album_name`,`album_img_large`,`album_sizable_img`,`singer_id`,`singer_img`,`singer_name`,`song_id`,`song_name`,`playableCode`,`tryPlayable`,`duration`,`play_list_id`,`orderIndex`,`source_id`,`source_api`,`is_vip_song`,`mv_id`,`from_next`,`pageFrom`,`fromId`,`fromTitle`,`fromType`,`listType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongBean value) {
        if (value.getImg() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImg());
        }
        if (value.getAlbum_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlbum_id());
        }
        if (value.getAlbum_img() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlbum_img());
        }
        if (value.getAlbum_img_medium() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlbum_img_medium());
        }
        if (value.getAlbum_img_mini() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlbum_img_mini());
        }
        if (value.getAlbum_img_small() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlbum_img_small());
        }
        if (value.getAlbum_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlbum_name());
        }
        if (value.getAlbum_img_large() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAlbum_img_large());
        }
        if (value.getAlbum_sizable_img() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAlbum_sizable_img());
        }
        if (value.getSingerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSingerId());
        }
        if (value.getSingerImg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSingerImg());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSingerName());
        }
        if (value.getSongId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSongName());
        }
        // Placeholders 15 to 19 come from numeric getters bound with bindLong with no null branch,
        // so these columns always receive a number.
        stmt.bindLong(15, value.getPlayableCode());
        stmt.bindLong(16, value.getTryPlayable());
        stmt.bindLong(17, value.getDuration());
        stmt.bindLong(18, value.getPlayListId());
        stmt.bindLong(19, value.getOrderIndex());
        if (value.getSourceId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSourceId());
        }
        if (value.getSourceApi() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSourceApi());
        }
        // is_vip_song at placeholder 22 is the only numeric value after the block of 15 to 19, so
        // it also has no null branch.
        stmt.bindLong(22, value.getIsVipSong());
        if (value.getMvId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMvId());
        }
        if (value.getFromNext() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFromNext());
        }
        if (value.getPageFrom() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPageFrom());
        }
        if (value.getFromId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFromId());
        }
        if (value.getFromTitle() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFromTitle());
        }
        if (value.getFromType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFromType());
        }
        // Placeholder 29 is the last one; the count here must equal the number of question marks
        // in createQuery.
        if (value.getListType() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getListType());
        }
      }
    };
    this.__insertionAdapterOfPlayListBean = new EntityInsertionAdapter<PlayListBean>(__db) {
      @Override
      public String createQuery() {
        // The four placeholders map in order to id, song_id, play_list_type and play_list_data.
        return "INSERT OR REPLACE INTO `playlist` (`id`,`song_id`,`play_list_type`,`play_list_data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListBean value) {
        // The id is always bound from getId, so the stored id is exactly the bean's value and is
        // never left for the database to assign.
        stmt.bindLong(1, value.getId());
        if (value.getSongId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongId());
        }
        stmt.bindLong(3, value.getPlayListType());
        if (value.getPlayListData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlayListData());
        }
      }
    };
    this.__insertionAdapterOfHistoryRecordBean = new EntityInsertionAdapter<HistoryRecordBean>(__db) {
      @Override
      public String createQuery() {
        // The eleven columns here match placeholders 1 to 11 in bind below in this order.
        return "INSERT OR REPLACE INTO `history_record` (`song_id`,`songName`,`singerId`,`singerName`,`playingTime`,`duration`,`source_api`,`source_id`,`lvt`,`playType`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryRecordBean value) {
        // Most fields are nullable strings; only duration and lvt are bound as numbers.
        if (value.getSongId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongName());
        }
        if (value.getSingerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSingerId());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSingerName());
        }
        if (value.getPlayingTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlayingTime());
        }
        // duration is bound as a double at placeholder 6; getAll later reads it back with
        // getFloat.
        stmt.bindDouble(6, value.getDuration());
        if (value.getSource_api() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSource_api());
        }
        if (value.getSource_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSource_id());
        }
        // lvt at placeholder 9 is bound with bindLong, with no null branch.
        stmt.bindLong(9, value.getLvt());
        if (value.getPlayType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlayType());
        }
        if (value.getTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTime());
        }
      }
    };
    this.__deletionAdapterOfSongBean = new EntityDeletionOrUpdateAdapter<SongBean>(__db) {
      @Override
      public String createQuery() {
        // A bean with a null song id binds NULL here, and since song_id = NULL is never true in
        // SQL, such a bean deletes nothing.
        return "DELETE FROM `song` WHERE `song_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongBean value) {
        if (value.getSongId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSongId());
        }
      }
    };
    this.__updateAdapterOfSongBean = new EntityDeletionOrUpdateAdapter<SongBean>(__db) {
      @Override
      public String createQuery() {
        // There are 30 placeholders: 29 for SET in the same order as the insert, plus one for the
        // WHERE key. song_id appears both in SET at 13 and in WHERE at 30.
        return "UPDATE OR REPLACE `song` SET `img` = ?,`album_id` = ?,`album_img` = ?,`album_img_medium` = ?,`album_img_mini` = ?,`album_img_small` = ?,`album_name` = ?,`album_img_large` = ?,`album_sizable_img` = ?,`singer_id` = ?,`singer_img` = ?,`singer_name` = ?,`song_id` = ?,`song_name` = ?,`playableCode` = ?,`tryPlayable` = ?,`duration` = ?,`play_list_id` = ?,`orderIndex` = ?,`source_id` = ?,`source_api` = ?,`is_vip_song` = ?,`mv_id` = ?,`from_next` = ?,`pageFrom` = ?,`fromId` = ?,`fromTitle` = ?,`fromType` = ?,`listType` = ? WHERE `song_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongBean value) {
        if (value.getImg() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImg());
        }
        if (value.getAlbum_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlbum_id());
        }
        if (value.getAlbum_img() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlbum_img());
        }
        if (value.getAlbum_img_medium() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlbum_img_medium());
        }
        if (value.getAlbum_img_mini() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlbum_img_mini());
        }
        if (value.getAlbum_img_small() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAlbum_img_small());
        }
        if (value.getAlbum_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlbum_name());
        }
        if (value.getAlbum_img_large() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAlbum_img_large());
        }
        if (value.getAlbum_sizable_img() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAlbum_sizable_img());
        }
        if (value.getSingerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSingerId());
        }
        if (value.getSingerImg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSingerImg());
        }
        if (value.getSingerName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSingerName());
        }
        if (value.getSongId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSongName());
        }
        stmt.bindLong(15, value.getPlayableCode());
        stmt.bindLong(16, value.getTryPlayable());
        stmt.bindLong(17, value.getDuration());
        stmt.bindLong(18, value.getPlayListId());
        stmt.bindLong(19, value.getOrderIndex());
        if (value.getSourceId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSourceId());
        }
        if (value.getSourceApi() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSourceApi());
        }
        stmt.bindLong(22, value.getIsVipSong());
        if (value.getMvId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMvId());
        }
        if (value.getFromNext() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFromNext());
        }
        if (value.getPageFrom() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getPageFrom());
        }
        if (value.getFromId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFromId());
        }
        if (value.getFromTitle() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFromTitle());
        }
        if (value.getFromType() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFromType());
        }
        if (value.getListType() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getListType());
        }
        // The WHERE key reuses getSongId, the same value written to song_id at 13. So the update
        // finds the row by the bean's song id and leaves that id unchanged.
        if (value.getSongId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSongId());
        }
      }
    };
    this.__updateAdapterOfPlayListBean = new EntityDeletionOrUpdateAdapter<PlayListBean>(__db) {
      @Override
      public String createQuery() {
        // Five placeholders: four SET values and the WHERE id, which is bound from the same getId
        // as the first.
        return "UPDATE OR REPLACE `playlist` SET `id` = ?,`song_id` = ?,`play_list_type` = ?,`play_list_data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayListBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getSongId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSongId());
        }
        stmt.bindLong(3, value.getPlayListType());
        if (value.getPlayListData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlayListData());
        }
        // Binding getId at both 1 and 5 means the update can never move a playlist to a different
        // id.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfClearHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no placeholders, so callers acquire and execute it with nothing to
        // bind.
        final String _query = "DELETE FROM history_record";
        return _query;
      }
    };
  }

  @Override
  public void insertSong(final SongBean songBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSongBean.insert(songBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSongs(final List<SongBean> songBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSongBean.insert(songBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertPlaylist(final PlayListBean playListBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPlayListBean.insertAndReturnId(playListBeans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertRecord(final HistoryRecordBean historyRecordBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfHistoryRecordBean.insertAndReturnId(historyRecordBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSongs(final List<SongBean> songBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSongBean.handleMultiple(songBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSong(final SongBean songBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSongBean.handle(songBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSongs(final List<SongBean> songBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSongBean.handleMultiple(songBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePlaylist(final PlayListBean playListBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPlayListBean.handle(playListBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PlayListAndSongMap getPlaylistWithSongs(final String playlistId) {
    final String _sql = "SELECT * FROM playlist WHERE id= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches no row, so the method then returns null.
    if (playlistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cursor is opened inside the transaction started above and is closed in the inner
      // finally before that transaction ends.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
        final int _cursorIndexOfPlayListType = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_type");
        final int _cursorIndexOfPlayListData = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_data");
        // Maps each playlist id read from the cursor to the list that will collect that playlist's
        // songs.
        final LongSparseArray<ArrayList<SongBean>> _collectionSongBean = new LongSparseArray<ArrayList<SongBean>>();
        while (_cursor.moveToNext()) {
          // Rows with a NULL id get no entry, so they get no songs attached later.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            // A repeated id reuses the list already stored, so each id is looked up once in the
            // song table.
            ArrayList<SongBean> _tmpSongBeanCollection = _collectionSongBean.get(_tmpKey);
            if (_tmpSongBeanCollection == null) {
              _tmpSongBeanCollection = new ArrayList<SongBean>();
              _collectionSongBean.put(_tmpKey, _tmpSongBeanCollection);
            }
          }
        }
        // Moves the cursor back to before the first row, because the loop above left it after the
        // last one; moveToFirst below then starts from the top.
        _cursor.moveToPosition(-1);
        // Must run before the result is built, because the lists placed into the result are the
        // same objects this call fills.
        fetchSongsForPlaylists(_collectionSongBean);
        final PlayListAndSongMap _result;
        // Only the first row is used. An empty cursor leaves _result null.
        if(_cursor.moveToFirst()) {
          final PlayListBean _tmpPlayListBean;
          // The playlist bean is null only when all four columns are NULL; if any column has a
          // value, a bean is built from the row.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSongId) && _cursor.isNull(_cursorIndexOfPlayListType) && _cursor.isNull(_cursorIndexOfPlayListData))) {
            _tmpPlayListBean = new PlayListBean();
            _tmpPlayListBean.setId(_cursor.getLong(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfSongId)) {
              _tmpPlayListBean.setSongId(null);
            } else {
              _tmpPlayListBean.setSongId(_cursor.getString(_cursorIndexOfSongId));
            }
            _tmpPlayListBean.setPlayListType(_cursor.getInt(_cursorIndexOfPlayListType));
            if (_cursor.isNull(_cursorIndexOfPlayListData)) {
              _tmpPlayListBean.setPlayListData(null);
            } else {
              _tmpPlayListBean.setPlayListData(_cursor.getString(_cursorIndexOfPlayListData));
            }
          }  else  {
            _tmpPlayListBean = null;
          }
          // Looks up the filled song list by the row's id. A NULL id, or an id with no entry,
          // falls back to a new empty list, so the songs set on the result are never null.
          ArrayList<SongBean> _tmpSongBeanCollection_1 = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpSongBeanCollection_1 = _collectionSongBean.get(_tmpKey_1);
          }
          if (_tmpSongBeanCollection_1 == null) {
            _tmpSongBeanCollection_1 = new ArrayList<SongBean>();
          }
          _result = new PlayListAndSongMap();
          _result.setPlayListBean(_tmpPlayListBean);
          _result.setSongBean(_tmpSongBeanCollection_1);
        } else {
          _result = null;
        }
        // Commits the read-only transaction only after the result is fully built; an exception
        // earlier ends it without success.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query is released even when mapping throws, and both
        // happen before endTransaction in the outer finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlayListAndSongMap> getAllPlaylists() {
    final String _sql = "SELECT * FROM playlist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs with no placeholders, so the statement was acquired with zero arguments.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
        final int _cursorIndexOfPlayListType = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_type");
        final int _cursorIndexOfPlayListData = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_data");
        final LongSparseArray<ArrayList<SongBean>> _collectionSongBean = new LongSparseArray<ArrayList<SongBean>>();
        // Rows with the same id share one list, so the song table is queried once per distinct id.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<SongBean> _tmpSongBeanCollection = _collectionSongBean.get(_tmpKey);
            if (_tmpSongBeanCollection == null) {
              _tmpSongBeanCollection = new ArrayList<SongBean>();
              _collectionSongBean.put(_tmpKey, _tmpSongBeanCollection);
            }
          }
        }
        // Rewinds to before the first row so the building loop below sees every row again.
        _cursor.moveToPosition(-1);
        fetchSongsForPlaylists(_collectionSongBean);
        // Uses the row count as the starting capacity; the list ends with exactly one item per
        // row, including rows whose id is NULL.
        final List<PlayListAndSongMap> _result = new ArrayList<PlayListAndSongMap>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PlayListAndSongMap _item;
          final PlayListBean _tmpPlayListBean;
          // As in getPlaylistWithSongs, the bean is null only when all four columns are NULL.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfSongId) && _cursor.isNull(_cursorIndexOfPlayListType) && _cursor.isNull(_cursorIndexOfPlayListData))) {
            _tmpPlayListBean = new PlayListBean();
            _tmpPlayListBean.setId(_cursor.getLong(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfSongId)) {
              _tmpPlayListBean.setSongId(null);
            } else {
              _tmpPlayListBean.setSongId(_cursor.getString(_cursorIndexOfSongId));
            }
            _tmpPlayListBean.setPlayListType(_cursor.getInt(_cursorIndexOfPlayListType));
            if (_cursor.isNull(_cursorIndexOfPlayListData)) {
              _tmpPlayListBean.setPlayListData(null);
            } else {
              _tmpPlayListBean.setPlayListData(_cursor.getString(_cursorIndexOfPlayListData));
            }
          }  else  {
            _tmpPlayListBean = null;
          }
          // Two rows with the same id get the very same list instance. Changing one item's songs
          // therefore changes the other's.
          ArrayList<SongBean> _tmpM2mSongBeanCollection = null;
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            _tmpM2mSongBeanCollection = _collectionSongBean.get(_tmpKey_1);
          }
            // Falls back to an empty list so no item carries a null songs list.
            if (_tmpM2mSongBeanCollection == null) {
              _tmpM2mSongBeanCollection = new ArrayList<SongBean>();
            }
          _item = new PlayListAndSongMap();
          _item.setPlayListBean(_tmpPlayListBean);
          _item.setSongBean(_tmpM2mSongBeanCollection);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HistoryRecordBean> getAll() {
    final String _sql = "SELECT * FROM history_record";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike the playlist reads, this query passes false as the third argument and needs no
      // second pass.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
        final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
        final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
        final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
        final int _cursorIndexOfPlayingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playingTime");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfSourceApi = CursorUtil.getColumnIndexOrThrow(_cursor, "source_api");
        final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
        final int _cursorIndexOfLvt = CursorUtil.getColumnIndexOrThrow(_cursor, "lvt");
        final int _cursorIndexOfPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "playType");
        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
        // Sized from the row count; an empty table yields an empty list, not null.
        final List<HistoryRecordBean> _result = new ArrayList<HistoryRecordBean>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final HistoryRecordBean _item;
          _item = new HistoryRecordBean();
          final String _tmpSongId;
          // Each nullable text column is checked with isNull before getString, so NULL comes back
          // as a Java null.
          if (_cursor.isNull(_cursorIndexOfSongId)) {
            _tmpSongId = null;
          } else {
            _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
          }
          _item.setSongId(_tmpSongId);
          final String _tmpSongName;
          if (_cursor.isNull(_cursorIndexOfSongName)) {
            _tmpSongName = null;
          } else {
            _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
          }
          _item.setSongName(_tmpSongName);
          final String _tmpSingerId;
          if (_cursor.isNull(_cursorIndexOfSingerId)) {
            _tmpSingerId = null;
          } else {
            _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
          }
          _item.setSingerId(_tmpSingerId);
          final String _tmpSingerName;
          if (_cursor.isNull(_cursorIndexOfSingerName)) {
            _tmpSingerName = null;
          } else {
            _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
          }
          _item.setSingerName(_tmpSingerName);
          final String _tmpPlayingTime;
          if (_cursor.isNull(_cursorIndexOfPlayingTime)) {
            _tmpPlayingTime = null;
          } else {
            _tmpPlayingTime = _cursor.getString(_cursorIndexOfPlayingTime);
          }
          _item.setPlayingTime(_tmpPlayingTime);
          final float _tmpDuration;
          // duration and lvt are read with getFloat and getLong without an isNull check, matching
          // their numeric binds on insert.
          _tmpDuration = _cursor.getFloat(_cursorIndexOfDuration);
          _item.setDuration(_tmpDuration);
          final String _tmpSource_api;
          if (_cursor.isNull(_cursorIndexOfSourceApi)) {
            _tmpSource_api = null;
          } else {
            _tmpSource_api = _cursor.getString(_cursorIndexOfSourceApi);
          }
          _item.setSource_api(_tmpSource_api);
          final String _tmpSource_id;
          if (_cursor.isNull(_cursorIndexOfSourceId)) {
            _tmpSource_id = null;
          } else {
            _tmpSource_id = _cursor.getString(_cursorIndexOfSourceId);
          }
          _item.setSource_id(_tmpSource_id);
          final long _tmpLvt;
          _tmpLvt = _cursor.getLong(_cursorIndexOfLvt);
          _item.setLvt(_tmpLvt);
          final String _tmpPlayType;
          if (_cursor.isNull(_cursorIndexOfPlayType)) {
            _tmpPlayType = null;
          } else {
            _tmpPlayType = _cursor.getString(_cursorIndexOfPlayType);
          }
          _item.setPlayType(_tmpPlayType);
          final String _tmpTime;
          if (_cursor.isNull(_cursorIndexOfTime)) {
            _tmpTime = null;
          } else {
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
          }
          _item.setTime(_tmpTime);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and handed back in finally
    // after the transaction ends, so it is released even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearHistory.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearHistory.release(_stmt);
    }
  }

  // Fills each list in _map with the songs whose play_list_id equals that list's key. Results go
  // into the caller's lists themselves, not copies, so the callers' PlayListAndSongMap objects see
  // the songs. It is called with the cursor of the calling read still open, inside that read's
  // transaction.
  public final void fetchSongsForPlaylists(
      final LongSparseArray<ArrayList<SongBean>> _map) {
    // An empty map returns at once, so the query is never built with an empty IN () list.
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Split into batches so each query stays within SQLite's bind parameter limit.
      LongSparseArray<ArrayList<SongBean>> _tmpInnerMap = new LongSparseArray<ArrayList<SongBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      // Batching example: if RoomDatabase.MAX_BIND_PARAMETER_CNT is 999 and the map has 2500 keys,
      // the loop sends batches of 999, 999 and then 502 keys. Each recursive call gets a map no
      // larger than the limit, so it takes the direct query path below.
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // Copies the key and its existing list into the batch, so songs added during the batch
        // land in the caller's list.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a batch is full it is queried, and a fresh map is started. The finished batch is
        // not reused after its recursive call.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchSongsForPlaylists(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SongBean>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Queries the last, partly filled batch; when the size is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty batch is sent.
      if (_tmpIndex > 0) {
        fetchSongsForPlaylists(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `img`,`album_id`,`album_img`,`album_img_medium`,`album_img_mini`,`album_img_small`,`album_name`,`album_img_large`,`album_sizable_img`,`singer_id`,`singer_img`,`singer_name`,`song_id`,`song_name`,`playableCode`,`tryPlayable`,`duration`,`play_list_id`,`orderIndex`,`source_id`,`source_api`,`is_vip_song`,`mv_id`,`from_next`,`pageFrom`,`fromId`,`fromTitle`,`fromType`,`listType` FROM `song` WHERE `play_list_id` IN (");
    final int _inputSize = _map.size();
    // Appends one comma-separated question mark per key, giving n placeholders inside the IN
    // clause.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is the key count alone, because the IN list is the query's only
    // placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's index order, from position 1 upward, one per placeholder.
    for (int _i = 0; _i < _map.size(); _i++) {
      long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the cursor has no play_list_id column, the method returns with every list still empty;
      // the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "play_list_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
      final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img");
      final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_medium");
      final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_mini");
      final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_small");
      final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
      final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "album_img_large");
      final int _cursorIndexOfAlbumSizableImg = CursorUtil.getColumnIndexOrThrow(_cursor, "album_sizable_img");
      final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singer_id");
      final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singer_img");
      final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singer_name");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "song_id");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "song_name");
      final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
      final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPlayListId = CursorUtil.getColumnIndexOrThrow(_cursor, "play_list_id");
      final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
      final int _cursorIndexOfSourceApi = CursorUtil.getColumnIndexOrThrow(_cursor, "source_api");
      final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip_song");
      final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mv_id");
      final int _cursorIndexOfFromNext = CursorUtil.getColumnIndexOrThrow(_cursor, "from_next");
      final int _cursorIndexOfPageFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "pageFrom");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromId");
      final int _cursorIndexOfFromTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fromTitle");
      final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "fromType");
      final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "listType");
      // There is no ORDER BY, so songs are added to each list in whatever order SQLite returns the
      // rows; orderIndex is only copied onto each bean, not used for sorting.
      while (_cursor.moveToNext()) {
        // Rows with a NULL play_list_id, or a key not found in _map, are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<SongBean> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final SongBean _item_1;
            _item_1 = new SongBean();
            final String _tmpImg;
            if (_cursor.isNull(_cursorIndexOfImg)) {
              _tmpImg = null;
            } else {
              _tmpImg = _cursor.getString(_cursorIndexOfImg);
            }
            _item_1.setImg(_tmpImg);
            final String _tmpAlbum_id;
            if (_cursor.isNull(_cursorIndexOfAlbumId)) {
              _tmpAlbum_id = null;
            } else {
              _tmpAlbum_id = _cursor.getString(_cursorIndexOfAlbumId);
            }
            _item_1.setAlbum_id(_tmpAlbum_id);
            final String _tmpAlbum_img;
            if (_cursor.isNull(_cursorIndexOfAlbumImg)) {
              _tmpAlbum_img = null;
            } else {
              _tmpAlbum_img = _cursor.getString(_cursorIndexOfAlbumImg);
            }
            _item_1.setAlbum_img(_tmpAlbum_img);
            final String _tmpAlbum_img_medium;
            if (_cursor.isNull(_cursorIndexOfAlbumImgMedium)) {
              _tmpAlbum_img_medium = null;
            } else {
              _tmpAlbum_img_medium = _cursor.getString(_cursorIndexOfAlbumImgMedium);
            }
            _item_1.setAlbum_img_medium(_tmpAlbum_img_medium);
            final String _tmpAlbum_img_mini;
            if (_cursor.isNull(_cursorIndexOfAlbumImgMini)) {
              _tmpAlbum_img_mini = null;
            } else {
              _tmpAlbum_img_mini = _cursor.getString(_cursorIndexOfAlbumImgMini);
            }
            _item_1.setAlbum_img_mini(_tmpAlbum_img_mini);
            final String _tmpAlbum_img_small;
            if (_cursor.isNull(_cursorIndexOfAlbumImgSmall)) {
              _tmpAlbum_img_small = null;
            } else {
              _tmpAlbum_img_small = _cursor.getString(_cursorIndexOfAlbumImgSmall);
            }
            _item_1.setAlbum_img_small(_tmpAlbum_img_small);
            final String _tmpAlbum_name;
            if (_cursor.isNull(_cursorIndexOfAlbumName)) {
              _tmpAlbum_name = null;
            } else {
              _tmpAlbum_name = _cursor.getString(_cursorIndexOfAlbumName);
            }
            _item_1.setAlbum_name(_tmpAlbum_name);
            final String _tmpAlbum_img_large;
            if (_cursor.isNull(_cursorIndexOfAlbumImgLarge)) {
              _tmpAlbum_img_large = null;
            } else {
              _tmpAlbum_img_large = _cursor.getString(_cursorIndexOfAlbumImgLarge);
            }
            _item_1.setAlbum_img_large(_tmpAlbum_img_large);
            final String _tmpAlbum_sizable_img;
            if (_cursor.isNull(_cursorIndexOfAlbumSizableImg)) {
              _tmpAlbum_sizable_img = null;
            } else {
              _tmpAlbum_sizable_img = _cursor.getString(_cursorIndexOfAlbumSizableImg);
            }
            _item_1.setAlbum_sizable_img(_tmpAlbum_sizable_img);
            final String _tmpSingerId;
            if (_cursor.isNull(_cursorIndexOfSingerId)) {
              _tmpSingerId = null;
            } else {
              _tmpSingerId = _cursor.getString(_cursorIndexOfSingerId);
            }
            _item_1.setSingerId(_tmpSingerId);
            final String _tmpSingerImg;
            if (_cursor.isNull(_cursorIndexOfSingerImg)) {
              _tmpSingerImg = null;
            } else {
              _tmpSingerImg = _cursor.getString(_cursorIndexOfSingerImg);
            }
            _item_1.setSingerImg(_tmpSingerImg);
            final String _tmpSingerName;
            if (_cursor.isNull(_cursorIndexOfSingerName)) {
              _tmpSingerName = null;
            } else {
              _tmpSingerName = _cursor.getString(_cursorIndexOfSingerName);
            }
            _item_1.setSingerName(_tmpSingerName);
            final String _tmpSongId;
            if (_cursor.isNull(_cursorIndexOfSongId)) {
              _tmpSongId = null;
            } else {
              _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
            }
            _item_1.setSongId(_tmpSongId);
            final String _tmpSongName;
            if (_cursor.isNull(_cursorIndexOfSongName)) {
              _tmpSongName = null;
            } else {
              _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
            }
            _item_1.setSongName(_tmpSongName);
            final int _tmpPlayableCode;
            // The numeric columns playableCode, tryPlayable, duration, play_list_id and orderIndex
            // are read without an isNull check.
            _tmpPlayableCode = _cursor.getInt(_cursorIndexOfPlayableCode);
            _item_1.setPlayableCode(_tmpPlayableCode);
            final int _tmpTryPlayable;
            _tmpTryPlayable = _cursor.getInt(_cursorIndexOfTryPlayable);
            _item_1.setTryPlayable(_tmpTryPlayable);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item_1.setDuration(_tmpDuration);
            final long _tmpPlayListId;
            _tmpPlayListId = _cursor.getLong(_cursorIndexOfPlayListId);
            _item_1.setPlayListId(_tmpPlayListId);
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            _item_1.setOrderIndex(_tmpOrderIndex);
            final String _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
            }
            _item_1.setSourceId(_tmpSourceId);
            final String _tmpSourceApi;
            if (_cursor.isNull(_cursorIndexOfSourceApi)) {
              _tmpSourceApi = null;
            } else {
              _tmpSourceApi = _cursor.getString(_cursorIndexOfSourceApi);
            }
            _item_1.setSourceApi(_tmpSourceApi);
            final int _tmpIsVipSong;
            _tmpIsVipSong = _cursor.getInt(_cursorIndexOfIsVipSong);
            _item_1.setIsVipSong(_tmpIsVipSong);
            final String _tmpMvId;
            if (_cursor.isNull(_cursorIndexOfMvId)) {
              _tmpMvId = null;
            } else {
              _tmpMvId = _cursor.getString(_cursorIndexOfMvId);
            }
            _item_1.setMvId(_tmpMvId);
            final String _tmpFromNext;
            if (_cursor.isNull(_cursorIndexOfFromNext)) {
              _tmpFromNext = null;
            } else {
              _tmpFromNext = _cursor.getString(_cursorIndexOfFromNext);
            }
            _item_1.setFromNext(_tmpFromNext);
            final String _tmpPageFrom;
            if (_cursor.isNull(_cursorIndexOfPageFrom)) {
              _tmpPageFrom = null;
            } else {
              _tmpPageFrom = _cursor.getString(_cursorIndexOfPageFrom);
            }
            _item_1.setPageFrom(_tmpPageFrom);
            final String _tmpFromId;
            if (_cursor.isNull(_cursorIndexOfFromId)) {
              _tmpFromId = null;
            } else {
              _tmpFromId = _cursor.getString(_cursorIndexOfFromId);
            }
            _item_1.setFromId(_tmpFromId);
            final String _tmpFromTitle;
            if (_cursor.isNull(_cursorIndexOfFromTitle)) {
              _tmpFromTitle = null;
            } else {
              _tmpFromTitle = _cursor.getString(_cursorIndexOfFromTitle);
            }
            _item_1.setFromTitle(_tmpFromTitle);
            final String _tmpFromType;
            if (_cursor.isNull(_cursorIndexOfFromType)) {
              _tmpFromType = null;
            } else {
              _tmpFromType = _cursor.getString(_cursorIndexOfFromType);
            }
            _item_1.setFromType(_tmpFromType);
            final String _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getString(_cursorIndexOfListType);
            }
            _item_1.setListType(_tmpListType);
            // Adds the bean to the caller's list. Several rows with the same play_list_id append
            // to the same list one after another.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Reports that this class needs no type converters; the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
