/*
 * Drives the home page list: it binds each home row item class to its own binder and tracks which
 * adapter position shows the song the player is on, so that row can be redrawn as play state
 * changes. setItems hands the list to loadPlayIds, which rebuilds playIdsByType from items
 * implementing IPlayingState, then resolves the player's current play id on the io scheduler and
 * notifies the matching row on the main scheduler. Play status events from RxBusHelper reach
 * onPlayStateChanged and refreshPlayList. playingPosition and playId are written on the io
 * scheduler and read on the main one.
 */
package com.dalsaria.dbmusic.common.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonHotSongRow_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonListenNowRow;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_2_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_2_360;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_314;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_3_374;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_4_230;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_6_160;
import com.dalsaria.dbmusic.model.http.entity.home.HomeCommonRecRow_6_360;
import com.dalsaria.dbmusic.model.http.entity.home.IPlayingState;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.utils.ActivityUtils;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import callback2.VoidAction;

import data.paging.DataSource2;

import app.home.binder.HomeListenNowAdapter;
import app.home.binder.HomeRec2x230Adapter;
import app.home.binder.HomeRec2x360Adapter;
import app.home.binder.HomeRec3x230Adapter;
import app.home.binder.HomeRec3x314Adapter;
import app.home.binder.HomeRec4x230Adapter;
import app.home.binder.HomeRec6x160Adapter;
import app.home.binder.HomeRec6x360TitleAdapter;
import app.home.binder.HomeLeaderBoardAdapter;
import app.home.binder.HomeRecTagTitle3x374Adapter;

import config.ConfigManager;

import app.core2.AppCore;

import player.PlayerManager;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import observer.Observer2;

public class HomeAdapterV3 extends StatisticsAdapter implements LifecycleObserver {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    // 正在播放的position
    public int playingPosition = -1;
    /**
     * Null when neither the constructor argument nor the top activity is a LifecycleOwner; then
     * bindLifecycle registers no play-status listener and SongDataFactorys is built with null.
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * Maps play-list type to (adapter position -> play id). loadPlayIds replaces the whole map
     * and fills it on the calling (main) thread, where it is also read and cleared.
     */
    public ArrayMap<Integer, ArrayMap<Integer, String>> playIdsByType = new ArrayMap<>();
    /**
     * Built lazily by refreshPlayList or findCurrentPlayPosition; release() releases it without
     * clearing this field.
     */
    public SongDataFactorys songDataFactory;
    /**
     * Play-list types whose items collectPlayId records; an IPlayingState item with any other
     * getPlayType() is ignored.
     */
    public static final Set<Integer> playListTypes = new ArraySet<>(6);

    static {
        playListTypes.add(13);
        playListTypes.add(3);
        playListTypes.add(4);
        playListTypes.add(5);
        playListTypes.add(11);
        playListTypes.add(2);
        playListTypes.add(60);
    }

    /**
     * A null owner falls back to the top activity when that is a LifecycleOwner; otherwise null is
     * bound and no play-status listener is registered.
     */
    public HomeAdapterV3(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity instanceof LifecycleOwner) {
                lifecycleOwner = (LifecycleOwner) activity;
            }
        }
        bindLifecycle(lifecycleOwner);
    }

    /**
     * Same top-activity fallback as the other constructor, for callers with no owner at hand.
     */
    public HomeAdapterV3() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof LifecycleOwner) {
            bindLifecycle((LifecycleOwner) activity);
        } else {
            bindLifecycle(null);
        }
    }

    /**
     * Called from both constructors and registers every row binder, so it must run before items
     * are bound. The play-status listener is skipped when the owner is null or ConfigManager
     * reports a low memory limit, so such adapters get no bus events from here.
     */
    public final void bindLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        if (this.lifecycleOwner != null) {
            if (!ConfigManager.getInstance().isLowMemoryLimit()) { // 监听播放状态与播放列表的变化
                RxBusHelper.registerPlayStatusChangedDefault(
                        this.lifecycleOwner,
                        (type, data) -> {
                            // Event type 1 carries a new play state, type 3 a change of play list;
                            // other types are ignored.
                            if (type == 1) {
                                dispatchPlayState(this, data.getState());
                            } else if (type == 3) {
                                dispatchPlayList(this, data.getPlayListType());
                            }
                        }
                );
            }
        }
        // Each row item class gets its own binder instance.
        register(HomeCommonListenNowRow.HomeCommonListenNowItem.class, new HomeListenNowAdapter());
        register(HomeCommonRecRow_2_360.HomeCommonRecItem_2_360.class, new HomeRec2x360Adapter());
        register(HomeCommonRecRow_4_230.HomeCommonRecItem_4_230.class, new HomeRec4x230Adapter());
        register(HomeCommonRecRow_3_230.HomeCommonRecItem_3_230.class, new HomeRec3x230Adapter());
        register(HomeCommonHotSongRow_230.HomeCommonHotSongItem_230.class, new HomeLeaderBoardAdapter());
        register(HomeCommonRecRow_6_160.HomeCommonRecItem_6_160.class, new HomeRec6x160Adapter());
        register(HomeCommonRecRow_6_360.HomeCommonRecItem_6_360.class, new HomeRec6x360TitleAdapter());
        register(HomeCommonRecRow_3_314.HomeCommonRecItem_3_314.class, new HomeRec3x314Adapter());
        register(HomeCommonRecRow_2_230.HomeCommonRecItem_2_230.class, new HomeRec2x230Adapter());
        register(HomeCommonRecRow_3_374.HomeCommonRecItem_3_374.class, new HomeRecTagTitle3x374Adapter());
    }

    /**
     * Static bridges used by the listener lambda; both only forward to the instance method.
     */
    public static void dispatchPlayState(HomeAdapterV3 this2, int state) {
        this2.onPlayStateChanged(state);
    }

    public static void dispatchPlayList(HomeAdapterV3 this2, int playListType) {
        this2.refreshPlayList(playListType);
    }

    /**
     * With the map cleared, refreshPlayList resets playingPosition and onPlayStateChanged ignores
     * non-stop states until loadPlayIds runs again.
     */
    public void release() {
        playIdsByType.clear();
        if (songDataFactory != null) {
            songDataFactory.release();
        }
    }

    /**
     * 刷新播放源(聚合播放正在播放的Position)
     */
    public final void refreshPlayList(int playListType) {
        // The lookup runs on the io scheduler and returns {old, new} positions; the main-thread
        // observer redraws both rows.
        Observable.just(playListType).observeOn(Schedulers.io()).map(integer -> {
            ArrayMap<Integer, String> playIds = playIdsByType.get(playListType);
            // No tracked items of this type: drop any highlight and return the old position so its
            // row is redrawn, e.g. playingPosition 4 gives {4, -1}; when it was already -1 the
            // result is {-1, -1} and nothing is notified.
            if (null == playIds) {
                int oPlayingPosition = playingPosition;
                if (oPlayingPosition != -1) {
                    playingPosition = -1;
                    return new Integer[]{oPlayingPosition, playingPosition};
                }
                return new Integer[]{oPlayingPosition, playingPosition};
            }
            if (null == songDataFactory) {
                songDataFactory = new SongDataFactorys(this.lifecycleOwner);
            }
            // The data source gets the player's current play-list data before id() is read, so
            // playId reflects what is playing now.
            DataSource2<SongBean> dataSource = songDataFactory.getSongData(playListType);
            dataSource.setCategory(AppCore.getInstance().getPlaybackController().getPlayListData());
            playId = dataSource.id();
            int newPlayingId = -1;
            Set<Map.Entry<Integer, String>> entries = playIds.entrySet();
            // When several positions hold the same play id, the last match in the map's iteration
            // order wins; no match leaves -1.
            for (Map.Entry<Integer, String> entry : entries) {
                if (TextUtils.equals(entry.getValue(), playId)) {
                    newPlayingId = entry.getKey();
                }
            }
            int oPlayingPosition = playingPosition;
            playingPosition = newPlayingId;
            return new Integer[]{oPlayingPosition, playingPosition};
        }).observeOn(Schedulers.main()).subscribe(new Observer2<Integer[]>() {
            @Override
            public void onSafeSubscribe(Disposable disposable) {

            }

            @Override
            public void onSafeNext(Integer[] positions) {
                if (positions[0] != -1) { // 之前正在播放项
                    notifyItemChanged(positions[0]);
                }
                // If old and new are the same position, the row is notified twice.
                if (positions[1] != -1) {
                    notifyItemChanged(positions[1]);
                }
            }
        });
    }

    /**
     * States 23 and 34 clear the highlight only when the player's play list is empty; with a
     * non-empty list the row keeps its mark. Other states are acted on only if the player's
     * current play-list type has tracked items.
     */
    public final void onPlayStateChanged(int state) {
        if (23 == state || 34 == state) {
            int playingPosition = getPosition();
            if (playingPosition != -1) {
                if (!PlayerManager.getInstance().getPlayList().isEmpty())
                    return;
                setPlayingPosition(-1);
                notifyItemChanged(playingPosition);
            }
            return;
        }
        int playListType = AppCore.getInstance().getPlaybackController().getPlayListType();
        if (!playIdsByType.containsKey(playListType)) {
            return;
        }
        // The playing row, if any, is redrawn so its binder can show the new state.
        if (state == 30) {
            if (playingPosition != -1) {
                notifyItemChanged(playingPosition);
            }
        } else {
            if (playingPosition != -1) {
                notifyItemChanged(playingPosition);
            }
        }
    }

    /**
     * Creates a fresh playIdsByType and collects ids on the calling thread, since no subscribeOn
     * is used, then finds the playing position on the io scheduler and notifies that row on the
     * main scheduler. An empty list, or one with no tracked items, is filtered out so no row is
     * notified, yet the stream still completes. Example: items [A, B] where B is an IPlayingState
     * of type 3 with id "x" give {3: {1: "x"}}; if the player is on type 3 with id "x", row 1 is
     * redrawn.
     */
    public void loadPlayIds(@NonNull List<?> dataList, @Nullable VoidAction callback) {
        playIdsByType = new ArrayMap<>();
        Observable.defer(() -> Observable.just(dataList))
                .filter(list -> list.size() != 0)
                .doOnNext(this::addPlayIds)
                .observeOn(Schedulers.io())
                .filter(list -> hasPlayIds())
                .map(this::findCurrentPlayPosition)
                .observeOn(Schedulers.main()).subscribe(new Observer2<Integer>() {
            @Override
            public void onSafeComplete() {
                if (callback != null) {
                    callback.call();
                }
            }

            @Override
            public void onSafeSubscribe(Disposable disposable) {
            }

            @Override
            public void onSafeNext(Integer i) {
                // Guards against -1, meaning nothing is playing, and against a position past the
                // current item count.
                if (i >= 0 && i < getItemCount())
                    notifyItemChanged(i);
            }
        });
    }

    /**
     * Every new list replaces the items and rebuilds the play-id map, with no completion callback.
     */
    @Override
    public void setItems(@NonNull List<?> list) {
        super.setItems(list);
        loadPlayIds(list, null);
    }

    @NonNull
    private Integer findCurrentPlayPosition(List list) throws Exception {
        if (null == songDataFactory) {
            songDataFactory = new SongDataFactorys(lifecycleOwner);
        }
        int playListType = AppCore.getInstance().getPlaybackController().getPlayListType();
        if (playListType == 0 || !playIdsByType.containsKey(playListType)) {
            return -1;
        }
        DataSource2<SongBean> dataSource = songDataFactory.getSongData(playListType);
        dataSource.setCategory(AppCore.getInstance().getPlaybackController().getPlayListData());
        playId = dataSource.id();
        ArrayMap<Integer, String> playIds = playIdsByType.get(playListType);
        playingPosition = -1;
        if (null != playIds) {
            Set<Map.Entry<Integer, String>> entries = playIds.entrySet();
            for (Map.Entry<Integer, String> entry : entries) {
                if (TextUtils.equals(entry.getValue(), playId)) {
                    playingPosition = entry.getKey();
                }
            }
        }
        return playingPosition;
    }

    public static ObservableSource toObservable(List list) throws Exception {
        return Observable.just(list);
    }

    public static boolean isListNotEmpty(List list) throws Exception {
        return list.size() != 0;
    }

    /**
     * Fills the map created at the start of loadPlayIds.
     */
    private void addPlayIds(List list) throws Exception {
        collectPlayIds(list, playIdsByType);
    }

    private boolean hasPlayIds() throws Exception {
        return !playIdsByType.isEmpty();
    }

    /**
     * Positions are indices into contentList; setItems passes the whole item list, so they line up
     * with adapter positions.
     */
    public final void collectPlayIds(List<?> contentList, ArrayMap<Integer, ArrayMap<Integer, String>> playIdsForType) {
        for (int position = 0; position < contentList.size(); position++) {
            collectPlayId(position, contentList.get(position), playIdsForType);
        }
    }

    /**
     * Gets or creates the inner map for the item's play type and records position to play id,
     * overwriting any earlier id at that position. E.g. position 2 with type 5 and id "k" adds {2:
     * "k"} under key 5.
     */
    public final void collectPlayId(
            int position,
            Object data,
            ArrayMap<Integer, ArrayMap<Integer, String>> playIdsForType
    ) {
        if (data instanceof IPlayingState) {
            IPlayingState playingState = (IPlayingState) data;
            int playListType = playingState.getPlayType();
            if (playListTypes.contains(playListType)) {
                ArrayMap<Integer, String> playIds = playIdsForType.get(playListType);
                if (null == playIds) {
                    playIds = new ArrayMap<>();
                }
                playIds.put(position, playingState.getPlayId());
                playIdsForType.put(playListType, playIds);
            }
        }
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    /**
     * Returns playingPosition, the tracked playing row, not the position of any particular item.
     */
    public int getPosition() {
        return playingPosition;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * 列
     */
    public int columnIndex;
    /**
     * 行
     */
    public int groupIndex;
    /**
     * 标记
     */
    public String groupTag;

    /**
     * Last play id resolved from the player's data source, written off the main thread by
     * refreshPlayList and findCurrentPlayPosition.
     */
    public String playId;
}
