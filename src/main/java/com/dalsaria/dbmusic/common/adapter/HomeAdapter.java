/*
 * Multi-type list adapter for home-style pages that maps item classes to binders and tracks which
 * row shows the content now playing. Setting items records, for each play-list type in PLAY_TYPES,
 * the positions and play ids of IPlayingState items; an io-thread step then resolves the current
 * source's id, and the matching row is refreshed on the main thread. Play-status events,
 * registered against a lifecycle owner, refresh the marked row or recompute it when the play-list
 * type changes. diffItems offers an asynchronous diff path, and the group, column and page fields
 * are plain values read back by binders.
 */
package com.dalsaria.dbmusic.common.adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRound;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFourRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvSingleV2;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderBoardBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSingle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeSmallPrefecture;
import com.dalsaria.dbmusic.model.http.entity.home.HomeThreeRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTwoRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.IPlayingState;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.play.SongDataFactorys;
import com.dalsaria.dbmusic.model.transceiver.adapter.TransceiverItemAdapter;
import com.dalsaria.utils.ActivityUtils;

import app.home.adapter.PrefectureAdapter;
import app.home.adapter.SmallPrefectureAdapter;

import androidx.recyclerview.widget.DiffUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Map;
import java.util.Set;

import callback2.BiConsumer;
import callback2.VoidAction;

import data.paging.DataSource2;

import app.home.binder.LeaderBoardBinder;
import app.home.binder.FiveRectangleRecommendBinder;
import app.home.binder.HomeFiveRoundItem;
import app.home.binder.HomeFourRectangleItem;
import binder.HomeKtvSingleItem;
import binder.HomeKtvSingleV2Item;
import app.home.binder.HomeLeaderRectangleItem;
import app.home.binder.HomeOneRectangleItem;
import app.home.binder.HomeSingleItem;
import app.home.binder.HomeSmallFiveRectangleItem;
import app.home.binder.HomeThreeRectangleItem;
import app.home.binder.HomeTwoRectangleItem;

import app.core2.AppCore;

import scheduler.Schedulers;

import observer.Observer2;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import app.playlist2.PlaylistItemAdapter;

import player.PlayerManager;

import config.ConfigManager;

/**
 * adapter注册播放状态回调，在适配器加载完数据后找到正在播放的item并刷新，如果播放类型切换则刷新上一次和当前的item
 */
public class HomeAdapter extends StatisticsAdapter implements LifecycleObserver {
    // 需要标记正在播放item的播放列表类型
    public static final Set<Integer> PLAY_TYPES = new ArraySet<>(6);

    static {
        // Items whose getPlayType is outside this set are never recorded in songIdMap, so they can
        // never receive a playing mark.
        PLAY_TYPES.add(13);
        PLAY_TYPES.add(3);
        PLAY_TYPES.add(4);
        PLAY_TYPES.add(5);
        PLAY_TYPES.add(11);
        PLAY_TYPES.add(2);
        PLAY_TYPES.add(60);
    }

    public static final int TYPE_NONE = 0;
    public static final int TYPE_PLAYING = 1;
    /**
     * Play-list type, then adapter position, then play id; for example, an item at position 2 with
     * type 3 and id "a" gives {3: {2: "a"}}. loadData replaces the whole map, and releaseData
     * clears it.
     */
    public ArrayMap<Integer, ArrayMap<Integer, String>> songIdMap = new ArrayMap<>();
    public SongDataFactorys songDataFactorys;
    public String tag, currentSongId;
    public LifecycleOwner lifecycleOwner;
    /**
     * -1 means no row is marked. It is written inside the io-thread map steps and read on the main
     * thread.
     */
    public int playingPosition = -1;
    public int viewType;
    public int pageIndex;
    public int statisticsType;

    /**
     * Binds to the top activity when it is a LifecycleOwner; otherwise the owner is null, which
     * skips the play-status subscription but still registers every binder.
     */
    public HomeAdapter() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof LifecycleOwner) {
            bindLifecycle(((LifecycleOwner) activity));
        } else {
            bindLifecycle(null);
        }
    }

    public HomeAdapter(LifecycleOwner lifecycleOwner) {
        // An explicit owner takes precedence; only a null owner falls back to the top activity,
        // and that can still leave it null.
        if (lifecycleOwner == null) {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity instanceof LifecycleOwner) {
                lifecycleOwner = (LifecycleOwner) activity;
            }
        }
        bindLifecycle(lifecycleOwner);
    }

    private void bindLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;

        // There is no subscription without an owner or when the low-memory limit is on; loadData
        // still computes the first mark, but later play events never move it.
        if (this.lifecycleOwner != null && !ConfigManager.getInstance().isLowMemoryLimit()) {
            RxBusHelper.registerPlayStatusChangedDefault(this.lifecycleOwner, new BiConsumer<Integer, PlayStatusChangedEvent>() {
                @Override
                public void accept(Integer integer, PlayStatusChangedEvent playStatusChangedEvent) {
                    // Event code 1 carries a new play state and code 3 a new play-list type; any
                    // other code is ignored.
                    if (integer == 1) {
                        onPlayStateChanged(playStatusChangedEvent.getState());
                    } else if (integer == 3) {
                        onPlayListTypeChanged(playStatusChangedEvent.getPlayListType());
                    }
                }
            });
        }
        // Each instance registers the same sixteen item-class binders whether or not it subscribed
        // above; the prefecture binder receives the same possibly null owner.
        register(HomeOneRectangleBean.HomeItemOneRectangle.class, new HomeOneRectangleItem());
        register(HomeTwoRectangle.HomeItemTwoRectangle.class, new HomeTwoRectangleItem());
        register(HomeThreeRectangle.HomeItemThreeRectangle.class, new HomeThreeRectangleItem());
        register(HomeFiveRound.HomeItemFiveRound.class, new HomeFiveRoundItem());
        register(HomeFiveRectangle.HomeItemFiveRectangle.class, new PrefectureAdapter(this.lifecycleOwner));
        register(HomeSmallPrefecture.HomeItemFiveRectangle.class, new SmallPrefectureAdapter());
        register(ChoiceFiveRectangleRecommend.ChoiceItemFiveRectangleRecommend.class, new FiveRectangleRecommendBinder());
        register(HomeLeaderBoardBean.HomeItemLeaderBoard.class, new LeaderBoardBinder());
        register(HomeLeaderRectangle.HomeItemLeaderRectangle.class, new HomeLeaderRectangleItem());
        register(TransceiverBean.class, new TransceiverItemAdapter());
        register(PlaylistBean.class, new PlaylistItemAdapter());
        register(HomeSingle.HomeItemSingle.class, new HomeSingleItem());
        register(HomeKtvSingle.HomeItemSingle.class, new HomeKtvSingleItem());
        register(HomeSmallFiveRectangle.HomeItemSmallFiveRectangle.class, new HomeSmallFiveRectangleItem());
        register(HomeFourRectangle.HomeItemFourRectangle.class, new HomeFourRectangleItem());
        register(HomeKtvSingleV2.HomeItemSingle.class, new HomeKtvSingleV2Item());
    }


    private void onPlayListTypeChanged(int playListType) {
        // The value is emitted on the calling thread, the lookup runs on io, and an {old, new}
        // position pair returns to the main thread so both rows can be redrawn.
        Observable.just(playListType)
                .observeOn(Schedulers.io())
                .map(integer -> {
                    ArrayMap<Integer, String> integerStringArrayMap = songIdMap.get(playListType);
                    // The new type has no items on this page, so the mark is cleared; for example,
                    // a playingPosition of 4 yields {4, -1}, and only row 4 is refreshed.
                    if (integerStringArrayMap == null) {
                        int oldPosition = playingPosition;
                        if (playingPosition != -1) {
                            playingPosition = -1;
                        }
                        return new Integer[]{oldPosition, playingPosition};
                    }
                    // Created lazily and shared with loadData; releaseData releases it.
                    if (songDataFactorys == null) {
                        songDataFactorys = new SongDataFactorys(lifecycleOwner);
                    }
                    DataSource2<SongBean> songData = songDataFactorys.getSongData(playListType);
                    // The category must be set from the controller's current play-list data before
                    // id() is read, so the id reflects the source now playing.
                    songData.setCategory(AppCore.getInstance().getPlaybackController().getPlayListData());
                    currentSongId = songData.id();
                    int index = -1;
                    // If several positions hold the same id, the last match in iteration order
                    // wins; if none matches, the result is -1.
                    for (Map.Entry<Integer, String> entry : integerStringArrayMap.entrySet()) {
                        if (TextUtils.equals(entry.getValue(), currentSongId)) {
                            index = entry.getKey();
                        }
                    }
                    // Example: old mark 2 and a match at position 5 give {2, 5}, so the main
                    // thread refreshes rows 2 and 5.
                    int oldPosition = playingPosition;
                    playingPosition = index;
                    return new Integer[]{oldPosition, playingPosition};
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Integer[]>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(Integer[] positions) {
                        int oldPosition = positions[0];
                        int newPosition = positions[1];
                        // -1 entries are skipped; when old and new are equal, the same row is
                        // simply notified twice.
                        if (oldPosition != -1) {
                            notifyItemChanged(oldPosition);
                        }
                        if (newPosition != -1) {
                            notifyItemChanged(newPosition);
                        }
                    }
                });
    }


    private void onPlayStateChanged(int state) {
        // States 23 and 34 go to the clearing branch below; every other state only redraws the
        // marked row, and only when the current play-list type has items on this page.
        if (23 != state && 34 != state) {
            int playType = AppCore.getInstance().getPlaybackController().getPlayListType();
            if (songIdMap.containsKey(playType)) {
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
        } else {
            // The mark is cleared and its row redrawn only when a row is marked and the player
            // reports no content.
            int currentPosition = getPosition();
            if (currentPosition != -1 && PlayerManager.getInstance().isEmpty()) {
                setPlayingPosition(-1);
                notifyItemChanged(currentPosition);
            }
        }
    }

    /**
     * Positions are list indexes, so data must be the full item list for them to match adapter
     * positions. The map is filled in place, and an empty list leaves it unchanged.
     */
    public final void buildSongIdMap(List<?> data, ArrayMap<Integer, ArrayMap<Integer, String>> songArrayMap) {
        for (int i = 0; i < data.size(); i++) {
            Object datum = data.get(i);
            collectPlayId(i, datum, songArrayMap);
        }
    }

    /**
     * Only the map and the song factories are released; playingPosition and currentSongId keep
     * their last values.
     */
    public void releaseData() {
        songIdMap.clear();
        if (songDataFactorys != null) {
            songDataFactorys.release();
        }
    }

    @Override
    public void setItems(@NonNull List<?> items) {
        // Installs the items first, then starts mark computation without a finish callback.
        super.setItems(items);
        loadData(items, null);
    }

    /**
     * Compares the current items with newItems on an io thread (items match when equal), then on
     * the main thread runs applyItems, which is expected to install newItems, and dispatches the
     * row changes to this adapter.
     */
    public void diffItems(@NonNull List<?> newItems, VoidAction applyItems) {
        // Both lists are copied so that later changes to the adapter's items or to newItems cannot
        // alter the diff running on io. Both callbacks compare with equals, so an item whose value
        // changed counts as a removal plus an insertion.
        final List<?> oldItems = new ArrayList<>(getItems());
        final List<?> targetItems = new ArrayList<>(newItems);
        Observable.fromCallable(() -> DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override
                    public int getOldListSize() {
                        return oldItems.size();
                    }

                    @Override
                    public int getNewListSize() {
                        return targetItems.size();
                    }

                    @Override
                    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        return Objects.equals(oldItems.get(oldItemPosition), targetItems.get(newItemPosition));
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        return Objects.equals(oldItems.get(oldItemPosition), targetItems.get(newItemPosition));
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<DiffUtil.DiffResult>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(DiffUtil.DiffResult result) {
                        if (applyItems != null) {
                            // Runs before dispatchUpdatesTo so the item count already matches the
                            // notifications being sent.
                            applyItems.call();
                        }
                        result.dispatchUpdatesTo(HomeAdapter.this);
                    }
                });
    }

    /**
     * @param items          数据源
     * @param loadFinishCall 数据加载完成回调
     */
    public void loadData(@NonNull List<?> items, VoidAction loadFinishCall) {
        // A fresh map is assigned before the async chain and filled on the calling (main) thread,
        // where it is also read and cleared, so readers never see the old page's entries. For an
        // empty list, or one with no tracked items, onNext is skipped but onComplete still runs
        // the callback.
        final ArrayMap<Integer, ArrayMap<Integer, String>> pageMap = new ArrayMap<>();
        songIdMap = pageMap;
        // The steps before observeOn run synchronously inside subscribe, so pageMap is filled
        // before loadData returns. The second filter ends the run when a newer loadData has
        // already replaced songIdMap or when no tracked item was found.
        Observable.defer(() -> Observable.just(items))
                .filter(list -> list.size() != 0)
                .doOnNext(list -> buildSongIdMap(list, pageMap))
                .observeOn(Schedulers.io())
                .filter(list -> pageMap == songIdMap && !pageMap.isEmpty())
                .map(dataSource -> {
                    // The same lazily created factory that onPlayListTypeChanged uses.
                    if (songDataFactorys == null) {
                        songDataFactorys = new SongDataFactorys(lifecycleOwner);
                    }
                    // The play-list type is read once and used throughout. The run yields -1,
                    // which onNext ignores, when the page went stale during factory creation, when
                    // the type is 0, or when this page has no items of that type.
                    int snapshotPlayType = AppCore.getInstance().getPlaybackController().getPlayListType();
                    if (pageMap != songIdMap || 0 == snapshotPlayType || !pageMap.containsKey(snapshotPlayType)) {
                        return -1;
                    }
                    DataSource2<SongBean> songBean = songDataFactorys.getSongData(snapshotPlayType);
                    songBean.setCategory(AppCore.getInstance().getPlaybackController().getPlayListData());
                    currentSongId = songBean.id();
                    // Reset before the search so a mark from an earlier page is never kept.
                    // Example: type 3 mapped {1: "x", 4: "y"} with current id "y" gives 4, while
                    // id "z" gives -1.
                    playingPosition = -1;
                    ArrayMap<Integer, String> integerStringArrayMap = pageMap.get(snapshotPlayType);
                    if (integerStringArrayMap != null) {
                        for (Map.Entry<Integer, String> entry : integerStringArrayMap.entrySet()) {
                            if (TextUtils.equals(entry.getValue(), currentSongId)) {
                                playingPosition = entry.getKey();
                            }
                        }
                    }
                    return playingPosition;
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                    }

                    @Override
                    public void onNextCompat(Integer posotion) {
                        // Bounds are checked against the current count, because a position
                        // computed on io can exceed a list that has shrunk since.
                        if (posotion >= 0 && posotion < getItemCount()) {
                            notifyItemChanged(posotion);
                        }

                    }

                    @Override
                    public void onCompleteCompat() {
                        // Also reached when a filter dropped the run as stale, so the callback
                        // signals that processing ended, not that a row was marked.
                        if (loadFinishCall != null) {
                            loadFinishCall.call();
                        }
                    }
                });
    }

    /**
     * Only IPlayingState items whose type is in PLAY_TYPES are recorded. Items of one type share
     * an inner map, and a repeated index overwrites its id. Example: index 2, type 3, id "a" adds
     * 2 → "a" under key 3.
     */
    public final void collectPlayId(int index, Object datum, ArrayMap<Integer, ArrayMap<Integer, String>> map) {
        if (datum instanceof IPlayingState) {
            IPlayingState playingState = (IPlayingState) datum;
            int playListType = playingState.getPlayType();
            if (PLAY_TYPES.contains(playListType)) {
                ArrayMap<Integer, String> arrayMap = map.get(playListType);
                if (arrayMap == null) {
                    arrayMap = new ArrayMap<>();
                }
                arrayMap.put(index, playingState.getPlayId());
                // The put is needed for a newly created inner map; for an existing one it stores
                // the same object again.
                map.put(playListType, arrayMap);
            }
        }
    }

    public int getViewType() {
        // A plain value for binders; the adapter's own logic never reads it.
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Which page the list is reported for (for example the square page's home or music-library
     * type); item binders read it back through getStatisticsType.
     */
    public void setStatisticsType(int statisticsType) {
        this.statisticsType = statisticsType;
    }

    public int getStatisticsType() {
        // 0 until setStatisticsType is called.
        return statisticsType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCurrentSongId() {
        // Returns the same field as getSourceId; it is set only when a mark is computed, and both
        // the type-change and load paths assign it.
        return currentSongId;
    }

    public void setPlayingPosition(int playingPosition) {
        // Does not notify; callers redraw the affected rows themselves, as the clearing branch in
        // onPlayStateChanged does.
        this.playingPosition = playingPosition;
    }

    public int getPosition() {
        // The marked row, or -1 when there is none.
        return playingPosition;
    }

    /**
     * Id of the play source the marked position belongs to (the current source's id when the mark
     * was last computed); null before any play-status event.
     */
    public String getSourceId() {
        return currentSongId;
    }

    public int getPageIndex() {
        // A plain value for binders and statistics; the adapter does not use it in its own logic.
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getGroupIndex() {
        // Also returned by getFromType; set by the row holder through setGroupIndex.
        return groupIndex;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupIndex(int groupIndex) {
        // None of these setters notify; the stored values only take effect when binders read them
        // during later binds.
        this.groupIndex = groupIndex;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public int getColumnIndex() {
        // Also returned by getNavType.
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * From type of the jumps started from this list: the group (page or tab id) the row holder
     * set.
     */
    public int getFromType() {
        return groupIndex;
    }

    /**
     * 0 for rows of the home navigation; otherwise the secondary-navigation show mode, which the
     * row holder sets as the column index.
     */
    public int getNavType() {
        return columnIndex;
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
     * A free-form tag read through getGroupTag; none of the adapter's own logic reads it.
     */
    public String groupTag;
}
