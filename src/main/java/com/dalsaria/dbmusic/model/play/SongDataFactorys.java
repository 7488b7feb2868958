/*
 * Registry mapping integer data-type codes to held song data sources, so a player can ask for the
 * DataSource2 of a given type. The constructor registers every supported type. getSongData returns
 * the source for a code, and release closes the sources whose holders report them as created. When
 * a LifecycleOwner is passed, release runs automatically on its ON_DESTROY; otherwise the caller
 * must call release itself. isSameSong compares two sources by type and id.
 */
package com.dalsaria.dbmusic.model.play;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.playlist.AlbumPlaylistProvider;
import app.playlist.AlbumSongSource;
import app.playlist.CopyrightPlaylistProvider;
import app.playlist.CurrentSongSource;
import app.playlist.CustomPlaylistSource;
import app.playlist.DailyRecommendSource;
import app.playlist.FavoritePlaylistSource;
import app.playlist.FavoriteSongPlaylist;
import app.playlist.NewSongPlaylist;
import app.playlist.PlayHistoryPlaylist;
import app.playlist.PlaylistDetailProvider;
import app.playlist.RadioPlaylist;
import app.playlist.RandomPlaylistProvider;
import app.playlist.RankPlaylistProvider;
import app.playlist.RecommendPlaylistProvider;
import app.playlist.SearchSongSource;
import app.playlist.SingleSongSource;
import app.playlist.SongGroupProvider;
import app.playlist.UserPlaylistProvider;
import app.playlist.VoiceSearchSource;

import java.util.HashMap;

import data.paging.DataSource2;

import lazy.SourceHolder;

import local.LocalSongSource;

public class SongDataFactorys {
    /**
     * Each key is a type code registered once in the constructor, and each value is a SourceHolder
     * wrapping a constructor reference for its source.
     */
    public final HashMap<Integer, SourceHolder<DataSource2<SongBean>>> loaders = new HashMap<>();

    public SongDataFactorys() {
        this(null);
    }

    public SongDataFactorys(LifecycleOwner lifecycleOwner) {
        // 按数据类型注册对应的数据源
        loaders.put(1, new SourceHolder<>(DailyRecommendSource::new));
        loaders.put(2, new SourceHolder<>(RankPlaylistProvider::new));
        loaders.put(3, new SourceHolder<>(PlaylistDetailProvider::new));
        loaders.put(5, new SourceHolder<>(AlbumSongSource::new));
        loaders.put(56, new SourceHolder<>(CustomPlaylistSource::new));

        loaders.put(57, new SourceHolder<>(FavoritePlaylistSource::new));
        loaders.put(58, new SourceHolder<>(FavoriteSongPlaylist::new));
        loaders.put(59, new SourceHolder<>(PlayHistoryPlaylist::new));
        loaders.put(60, new SourceHolder<>(AlbumPlaylistProvider::new));

        loaders.put(11, new SourceHolder<>(RadioPlaylist::new));


        loaders.put(63, new SourceHolder<>(SearchSongSource::new));
        loaders.put(13, new SourceHolder<>(CopyrightPlaylistProvider::new));

        loaders.put(0, new SourceHolder<>(CurrentSongSource::new));
        loaders.put(4, new SourceHolder<>(SingleSongSource::new));
        loaders.put(65, new SourceHolder<>(UserPlaylistProvider::new));
        loaders.put(64, new SourceHolder<>(VoiceSearchSource::new));
        loaders.put(66, new SourceHolder<>(RandomPlaylistProvider::new));
        loaders.put(67, new SourceHolder<>(SongGroupProvider::new));
        loaders.put(68, new SourceHolder<>(RecommendPlaylistProvider::new));
        loaders.put(69, new SourceHolder<>(NewSongPlaylist::new));
        loaders.put(70, new SourceHolder<>(LocalSongSource::new));
        // The observer removes itself before releasing, so it acts at most once and the owner's
        // lifecycle stops referencing this factory.
        if (lifecycleOwner != null) {
            LifecycleObserver lifecycleObserver = new LifecycleObserver() {
                @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    lifecycleOwner.getLifecycle().removeObserver(this);
                    release();
                }
            };
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    public void release() {
        for (SourceHolder<DataSource2<SongBean>> sourceHolder : loaders.values()) {
            // Null values and holders whose isCreated() is false are skipped; the source of every
            // other holder is closed.
            if (sourceHolder == null || !sourceHolder.isCreated()) {
                continue;
            }
            DataSource2<SongBean> songBeanDataSource2 = sourceHolder.get();
            songBeanDataSource2.close();
        }
    }

    /**
     * Two sources count as the same only when both are non-null, their type() values match and
     * their id() strings are equal. TextUtils.equals treats two null ids as equal.
     */
    public static boolean isSameSong(DataSource2<SongBean> songBeanDataSource2, DataSource2<SongBean> oh) {
        if (songBeanDataSource2 == null) {
            return false;
        }
        if (oh == null) {
            return false;
        }
        if (songBeanDataSource2.type() != oh.type()) {
            return false;
        }
        return TextUtils.equals(songBeanDataSource2.id(), oh.id());
    }

    @NonNull
    public DataSource2<SongBean> getSongData(int type) {
        if (loaders.containsKey(type)) {
            return loaders.get(type).get();
        }
        throw new IllegalArgumentException("不支持该类型的数据");
    }

}
