/*
 * Shows the player's current queue as a panel that slides in from the right, lets the user play or
 * delete entries, and submits show, click and delete records for list items. onViewCreated creates
 * a PlayListPresenter, builds the views and adapter, attaches listeners, then starts loading. The
 * presenter answers through showSongs, showEmpty, removeItemAt and the PageCallback methods. A
 * CountDownLatch ties the end of the entry slide to the first scroll to the selected song. The
 * static lastOperateTime lets a voice playlist event make adapter selection changes move the list
 * focus, and scrolling near the end asks the presenter for the next page, which onDataResult
 * appends.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseDialogFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoHistory;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.common.widget.business.MSongShortStyleItemViewNew;
import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.adapter.PlaySongListAdapter;
import com.dalsaria.dbmusic.model.play.adapter.PlaylistSongAdapter;
import com.dalsaria.dbmusic.model.play.adapter.SongListAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.utils.ClickUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import callback2.Consumer;
import callback2.Supplier;
import util.collection.CollectionUtils;
import keyevent.EdgeKeyListener;
import observer.Observer2;
import data.paging.PageCallback;
import player.PlayerManager;
import app.report3.ContentInfo;
import app.report3.FromTypeNames;
import app.rx.RxBus;
import app.rx.SubscriptionManager;
import scheduler.Schedulers;
import com.kingja.loadsir.core.LoadService;
import io.reactivex.Observable;

/**
 * 当前播放列表弹窗
 */
public class PlayListDialogFragment extends BaseDialogFragment implements PlayListContract.IView, PageCallback<SongBean>, PlaySongListAdapter.OnSongMenuListener {


    /**
     * Created in onViewCreated; besides loading data, it also holds the disposable of the delayed
     * scroll in showSongs.
     */
    public PlayListContract.Presenter presenter;

    public DBConstraintLayout rootLayout;
    public TextView titleView;
    public DBInterceptKeyVerticalRecyclerView recyclerView;
    public SongListAdapter songListAdapter;
    public EndlessRecyclerViewScrollListener scrollListener;

    public FrameLayout contentLayout;
    public LoadService pageStateHelper;
    /**
     * Created with a count of one in loadData and released when the entry slide ends; showSongs
     * waits on it before moving the selection.
     */
    public CountDownLatch loadLatch;
    /**
     * Registered on RxBus in setListener and unregistered in onDestroy.
     */
    public SubscriptionManager<VoiceOperatePlayListEvent> voiceEventSubscription;

    public static PlayListDialogFragment newInstance() {
        return new PlayListDialogFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_play_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView must find contentLayout before LoadSir registers it. The adapter
        // made in initViewState must exist before setListener attaches listeners to it. Loading
        // starts last, once everything it calls back into is set up.
        presenter = new PlayListPresenter(this);
        initView(view);
        pageStateHelper = com.kingja.loadsir.core.LoadSir.getDefault().register(contentLayout);
        // Starts in the content state; showEmpty later switches to the no-history layout.
        pageStateHelper.showSuccess();
        initViewState();
        setListener();
        loadData();
    }

    public final void initView(View view) {
        rootLayout = view.findViewById(R.id.dialog_play_list_root);
        titleView = view.findViewById(R.id.dialog_play_list_title_tv);


        recyclerView = view.findViewById(R.id.dialog_play_list_rv);
        contentLayout = view.findViewById(R.id.dialog_play_list_fl);
        recyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(16));
        recyclerView.setTopSpace(10);
        recyclerView.setInterval(100);
        // Reaching the end of the list asks the presenter for the next page with this fragment as
        // callback; page and totalItemsCount are ignored, and new songs arrive in onDataResult.
        scrollListener = new EndlessRecyclerViewScrollListener(recyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                presenter.setListener(PlayListDialogFragment.this);
            }
        };
        // The count starts at zero and is rewritten whenever the list size changes.
        titleView.setText(String.format(ResourceUtils2.getStringSafe(R.string.current_playlist_format), 0));

    }

    public final void initViewState() {
        PlaylistSongAdapter playlistSongAdapter = new PlaylistSongAdapter() {
            @Override
            public void initViewHolder(CommonViewHolder commonViewHolder) {
                super.initViewHolder(commonViewHolder);
                MSongShortStyleItemViewNew songItemView = (MSongShortStyleItemViewNew) commonViewHolder.itemView;
            }

            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull SongBean songBean) {
                super.onBindViewHolder(commonViewHolder, songBean);
            }
        };

        playlistSongAdapter.withListener(this);
        // Source type and id are read once, defaulting to 0 and an empty string when the player
        // has no data source; the suppliers below keep returning these captured values even if the
        // source changes later.
        int type = 0;
        String id = "";
        if (PlayerManager.getInstance().getDataSource() != null) {
            type = PlayerManager.getInstance().getDataSource().type();
            id = PlayerManager.getInstance().getDataSource().id();
        }
        String finalId = id;
        int finalType = type;
        songListAdapter = new SongListAdapter(this, new Supplier<String>() {
            @Override
            public String call() {
                return finalId;
            }
        }, new Supplier<Integer>() {
            @Override
            public Integer call() {
                return finalType;
            }
        });
        // SongBean rows are bound by the playlist adapter, which reports its menu actions to this
        // fragment.
        songListAdapter.register(SongBean.class, playlistSongAdapter);
        recyclerView.setAdapter(songListAdapter);
        recyclerView.setBottomSpace(ResourceUtils2.dimenToPx(40));
    }

    public final void loadData() {
        // refresh delivers its result on the main thread after a 100 ms delay, so showSongs cannot
        // run before this method returns and the latch below exists.
        presenter.refresh();
        loadLatch = new CountDownLatch(1);
        // The panel starts shifted right by the converted 620 dimension and slides back to 0 over
        // 400 ms.
        rootLayout.setTranslationX(ResourceUtils2.dimenToPx(620));
        ViewCompat.animate(rootLayout)
                .translationX(0)
                .setDuration(400)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Only a completed slide releases the latch; after a cancelled one,
                        // showSongs waits out its 3-second timeout.
                        loadLatch.countDown();
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                }).start();
    }

    @Override
    public void showSongs(List<SongBean> songs) {
        // The adapter reports the position to select after loading; the wait runs on an io thread
        // so the main thread stays free for the animation.
        songListAdapter.loadSongs(songs, new Consumer<Integer>() {
            @Override
            public void call(Integer selectedPosition) {
                Observable.just(selectedPosition)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(new io.reactivex.functions.Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // 等待入场动画结束（最多 3 秒）后再定位
                                try {
                                    loadLatch.await(3, TimeUnit.SECONDS);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .observeOn(Schedulers.main())
                        .subscribe(new Observer2<Integer>() {
                            @Override
                            public void onNextCompat(Integer position) {
                                // -1 means no position was reported, so the first row is selected
                                // instead.
                                if (position == -1) {
                                    position = 0;
                                }
                                recyclerView.setSelectedPosition(position);
                                songListAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                                // Handing the disposable to the presenter lets it be disposed
                                // along with the presenter's other work.
                                presenter.add(d);
                            }
                        });

            }
        });

        titleView.setText(String.format(ResourceUtils2.getStringSafe(R.string.current_playlist_format), songs.size()));
        // Highlights the playing song among the rows just loaded.
        updateCurrentSong(PlayerManager.getInstance().getCurrentSong());
    }

    @Override
    public void showEmpty() {
        // Shows the no-history layout and then gives that layout the dark background color through
        // a Transport.
        pageStateHelper.showCallback(LayoutNoHistory.class);
        pageStateHelper.setCallBack(LayoutNoHistory.class, new com.kingja.loadsir.core.Transport() {
            @Override
            public void order(Context context, View view) {
                view.setBackgroundColor(ResourceUtils2.getColorSafe(R.color.color_333333_a100));
            }
        });
    }

    /**
     * Non-zero only from a voice playlist event until the next edge key or playNext; onSelect
     * moves focus only while it is non-zero. Being static, the value is shared by every instance
     * of this dialog.
     */
    public static long lastOperateTime = 0;

    public class VoiceOperatePlayListSubscriber extends SubscriptionManager<VoiceOperatePlayListEvent>.ManagedSubscriber<VoiceOperatePlayListEvent> {

        public VoiceOperatePlayListSubscriber(SubscriptionManager<VoiceOperatePlayListEvent> subscriptionManage) {
            subscriptionManage.super();
        }

        @Override
        public void doOnNext(VoiceOperatePlayListEvent voiceOperatePlayListEvent) {
            // Only zero versus non-zero is read in this class, not the timestamp itself.
            lastOperateTime = System.currentTimeMillis();
        }
    }


    /**
     * One-shot flag set by removeItemAt and onSongMenuDelete. The next onShow batch clears it and
     * is skipped, and onDataResult also clears it.
     */
    public boolean suppressShowRecord = false;

    public final void setListener() {
        voiceEventSubscription = RxBus.get().register(VoiceOperatePlayListEvent.class);
        voiceEventSubscription.observable().subscribe(new VoiceOperatePlayListSubscriber(Objects.requireNonNull(voiceEventSubscription)));
        recyclerView.addOnScrollListener(scrollListener);
        // Every edge key clears lastOperateTime, so later adapter selections no longer pull focus;
        // only Back is consumed.
        recyclerView.setOnEdgeKeyRecyclerViewListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByDown() {
                lastOperateTime = 0;
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                lastOperateTime = 0;
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                lastOperateTime = 0;
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                lastOperateTime = 0;
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                lastOperateTime = 0;
                // Back either closes or jumps. No playing row (-1), or a selection above row 6,
                // closes the panel. Otherwise, at or above the playing row it jumps to row 0;
                // below it, it scrolls smoothly back. E.g. selection 10 with playing row 4 scrolls
                // to 4; selection 8 with playing row 12 jumps to 0.
                int currentPosition = recyclerView.getSelectedPosition();
                int songPosition = songListAdapter.getPosition();

                if (songPosition == -1) {
                    exit();
                    return true;
                }

                if (currentPosition < 6) {
                    exit();
                    return true;
                }
                if (currentPosition <= songPosition) {
                    recyclerView.setSelectedPosition(0);
                } else {
                    recyclerView.setSelectedPositionSmooth(songPosition);
                }
                return true;
            }
        });
        songListAdapter.setOnItemShowListener(new RecyclerViewScrollListener.OnItemShowListener() {
            @Override
            public void onShow(List<Integer> items) {
                // Skips exactly one batch after a removal, then normal reporting resumes.
                if (suppressShowRecord) {
                    suppressShowRecord = false;
                    return;
                }
                // Only positions with an attached view holder and an item that is a ContentInfo
                // produce a record; the row is sent 1-based, so adapter position 4 is reported as
                // row 5.
                for (Integer integer : items) {
                    if (recyclerView.findViewHolderForAdapterPosition(integer) != null) {
                        Object data = CollectionUtils.getOrDefault(songListAdapter.getItems(), integer, null);
                        if (data instanceof ContentInfo) {
                            SongBean curSong = PlayerManager.getInstance().getCurrentSong();
                            MusicRecordWrapper
                                    .RecordBuilder()
                                    .setTopic("dbyy_music_play")
                                    .setFunction("choose_list")
                                    .setActionShow()
                                    .addVideoId(((ContentInfo) data).getContentId())
                                    .addVideoName(((ContentInfo) data).getContentName())
                                    .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                                    .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                                    .addContentId(curSong == null ? "" : curSong.getSongId())
                                    .addContentName(curSong == null ? "" : curSong.getSongName())
                                    .addRowPosition(String.valueOf(integer + 1))
                                    .submitLists();
                        }
                    }
                }
            }
        });

        songListAdapter.setSelectListener(new SongListAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Closes the guide on the row that had focus before this selection, if that row
                // differs from the list's selection.
                closeGuide(focusedPosition);
                // The list follows the adapter's selection only after a voice operation, and only
                // when it is not already on that row.
                if (lastOperateTime != 0 && recyclerView.getSelectedPosition() != position) {
                    recyclerView.setSelectedPosition(position);
                    ViewHelper.requestFocus(recyclerView);
                }
            }
        });
        recyclerView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Kept for closeGuide, which needs the row that last had focus.
                focusedPosition = position;
            }
        });

    }

    public final void onCurrentSongChanged(int playIndex) {
        // playIndex is not used; the highlight is recomputed from the player's current song.
        updateCurrentSong(PlayerManager.getInstance().getCurrentSong());
    }

    public final void onProgressChanged(long currentSize, long totalSize) {

    }

    public final void onRowFocused(int position) {

    }


    @Override
    public void removeItemAt(int position) {
        // Removing a row rebinds neighbours, so the show batch that follows is not reported.
        suppressShowRecord = true;
        songListAdapter.getItems().remove(position);
        songListAdapter.notifyItemRemoved(position);
        // Rebinds from the row before the removed one onward; removing position 5 rebinds from
        // position 4.
        songListAdapter.notifyItemRangeChanged(Math.max(0, position - 1), songListAdapter.getItemCount());
        // An empty queue sends play-list event 1 and switches to the empty state; otherwise the
        // playing highlight is refreshed.
        if (songListAdapter.getItemCount() == 0) {
            RxBusHelper.sendPlayList(1);
            showEmpty();
        } else {
            updateCurrentSong(PlayerManager.getInstance().getCurrentSong());
        }
        // Keeps focus in the list after the focused row disappears.
        ViewHelper.requestFocus(recyclerView);
        titleView.setText(String.format(ResourceUtils2.getStringSafe(R.string.current_playlist_format), songListAdapter.getItemCount()));
    }

    @Override
    public void onDataResult(List<SongBean> songs, int total) {
        suppressShowRecord = false;
        int start = songListAdapter.getItemCount();
        // First page: replace the items and, after the next layout pass, let the adapter check
        // which rows are visible.
        if (start == 0) {
            songListAdapter.setItems(songs);
            songListAdapter.notifyDataSetChanged();
            recyclerView.post(() -> layoutAdapter());
        } else {
            // Appending: with 20 rows, 10 new songs and 1 column, rows 20 to 29 are inserted and
            // row 19, the last row before them, is rebound.
            int columnCount = recyclerView.getNumColumns();
            List rawList = songListAdapter.getItems();
            rawList.addAll(songs);
            songListAdapter.setItems(rawList);
            songListAdapter.notifyItemRangeInserted(start, songListAdapter.getItemCount() - start);
            songListAdapter.notifyItemRangeChanged(Math.max(start - columnCount, 0), columnCount);
        }
        // The new rows may include the playing song, so the highlight is refreshed.
        updateCurrentSong(PlayerManager.getInstance().getCurrentSong());
        titleView.setText(String.format(ResourceUtils2.getStringSafe(R.string.current_playlist_format), songListAdapter.getItemCount()));
    }

    @Override
    public void onNotNextData() {

    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        super.showNow(manager, tag);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voiceEventSubscription != null) {
            RxBus.get().unregister(VoiceOperatePlayListEvent.class, voiceEventSubscription);
        }
    }

    @Override
    public boolean onShowSinger(int position, String title, SongBean song) {
        return false;
    }

    @Override
    public void onShowAbum(int position, SongBean song) {

    }

    @Override
    public void onShowGuideView(View songItemView) {
    }

    @Override
    public void onSongMenuCollect(int position, boolean isFavorite, SongBean song) {

    }

    @Override
    public void onSongMenuAdd(int position, SongBean song) {

    }

    @Override
    public boolean onSongMenuDelete(final int position, SongBean songCache) {
        suppressShowRecord = true;
        // insertSong removes the song from the player on a worker thread and then calls
        // removeItemAt(position) on the main thread.
        presenter.insertSong(position, songCache);
        SongBean curSong = PlayerManager.getInstance().getCurrentSong();
        if (songCache != null) {
            // The delete record is sent only when a song was passed, with a 1-based row position.
            MusicRecordWrapper
                    .RecordBuilder()
                    .setTopic("dbyy_music_play")
                    .setFunction("choose_list")
                    .setAction("delete")
                    .addVideoId(songCache.getContentId())
                    .addVideoName(songCache.getContentName())
                    .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                    .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                    .addContentId(curSong == null ? "" : curSong.getSongId())
                    .addContentName(curSong == null ? "" : curSong.getSongName())
                    .addRowPosition(String.valueOf(position + 1))
                    .submit();
        }
        // Returning true reports the delete menu action as handled.
        return true;
    }

    @Override
    public boolean onSongMenuNextPlay(int position, SongBean song) {
        // Plays the chosen row through playNext; false is returned to the menu.
        playNext(position);
        return false;
    }

    public final void playNext(int position) {
        // A click is a manual action, so voice-driven focus following stops.
        lastOperateTime = 0;
        // Repeated fast clicks are ignored before anything is played or recorded.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // An index outside the items gives the null default and nothing is played.
        SongBean targetSong = (SongBean) CollectionUtils.getOrDefault(songListAdapter.getItems(), position, null);
        if (targetSong == null) {
            return;
        }

        // updateSong plays the song unless it is already the current one.
        presenter.updateSong(position, targetSong);

        SongBean curSong = PlayerManager.getInstance().getCurrentSong();
        MusicRecordWrapper
                .RecordBuilder()
                .setTopic("dbyy_music_play")
                .setFunction("choose_list")
                .setActionClick()
                .addVideoId(targetSong.getContentId())
                .addVideoName(targetSong.getContentName())
                .addFromType(String.valueOf(PlayerManager.getInstance().getDataSource().type()))
                .addFromTypeName(FromTypeNames.getFromTypeName(PlayerManager.getInstance().getDataSource().type()))
                .addContentId(curSong == null ? "" : curSong.getSongId())
                .addContentName(curSong == null ? "" : curSong.getSongName())
                .addRowPosition(String.valueOf(position + 1))
                .submit();
    }


    /**
     * Updated on every child selection; read by closeGuide through onSelect.
     */
    public int focusedPosition;

    public final void updateCurrentSong(@Nullable SongBean currentSong) {
        // The adapter decides which row is highlighted for the given song, which may be null.
        songListAdapter.updateSelection(currentSong);
    }

    public final void closeGuide(int focusedPosition) {

        // Nothing to close when focus has not moved off the selected row.
        if (this.recyclerView.getSelectedPosition() == focusedPosition) {
            return;
        }
        try {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(focusedPosition);
            if (viewHolder != null) {
                View view = viewHolder.itemView;
                // Only song item views carry a guide; other row types are left alone.
                if (view instanceof MSongItemViews) {
                    ((MSongItemViews) view).closeGuide();
                }
            }
        } catch (Exception e) {
            // Lookup or closing failures are logged so selection handling continues.
            XLog.e(e);
        }
    }

    public final void exit() {

        // Without a layout there is nothing to animate, so the dialog is dismissed at once.
        if (rootLayout == null) {
            super.dismiss();
            return;
        }
        rootLayout.setTranslationX(ResourceUtils2.dimenToPx(0));
        ViewCompat.animate(rootLayout)
                .translationX(620)
                .setDuration(400)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // The dialog is dismissed only after the slide-out ends.
                        PlayListDialogFragment.super.dismiss();
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                    }

                }).start();
    }

    private void layoutAdapter() {
        // Runs through post after the first page is bound, so visibility is checked on laid-out
        // rows.
        songListAdapter.checkVisibleItems();
    }
}
