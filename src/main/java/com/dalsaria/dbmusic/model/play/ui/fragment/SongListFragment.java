/*
 * Shows a playlist of songs in a vertical list driven by key focus, and swaps in loading, error
 * and empty pages through LoadSir. onViewCreated wires it in a fixed order: it finds the views,
 * builds the presenter, the activity-scoped view models and the SongListAdapter, then attaches bus
 * subscribers and LiveData observers. List content comes from PlayViewModelVm's state LiveData and
 * is applied by loadData as a full replace, an append, or a removal handed to the presenter. Page
 * state numbers from the same view model choose the overlay page. Row menu actions arrive through
 * the OnSongMenuListener methods and go to the presenter or app services, while intercepted keys
 * can pass focus to the host through onSelectItemListener.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.Observer;


import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.LiveEventObserver;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoHistory;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveData;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmpty;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmptySelfBuild;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongError;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayRecordEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.dialog.MusicItemSingerRightDialog;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.my.vm.MyLoveInfoVm;
import com.dalsaria.dbmusic.model.play.adapter.PlaySongListAdapter;
import com.dalsaria.dbmusic.model.play.adapter.SongListAdapter;
import com.dalsaria.dbmusic.model.play.view.SongListTitleView;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;
import com.dalsaria.dbmusic.model.search.ui.SearchActivity;
import com.dalsaria.floatwindow.FloatingView;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.utils.ActivityUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import audition.AuditionHelper;

import app.core2.AppConfigManager;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;

import app.report3.ListNavReports;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import ktv.fragment.callback.Refreshable;

import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import player.PlayerManager;

import util.collection.CollectionUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SongListFragment extends BaseFragment implements PlaySongListAdapter.OnSongMenuListener, SongListContract.IView, BaseGridView.OnKeyInterceptListener, Callback.OnReloadListener {

    /**
     * Host callback for leaving the list, loading more and delete-all; every use in this class
     * checks it for null first.
     */
    public SongListContract.OnSelectItemListener onSelectItemListener;
    public long mTempLastClickTime;
    DBInterceptKeyVerticalRecyclerView recyclerView;
    /**
     * Activity-scoped header view model, fetched in initViewState and cleared whenever the list
     * becomes empty.
     */
    MyLoveInfoVm myLoveInfoVm;
    /**
     * Replaced by a new instance each time a STATE_EMPTY list arrives, so each new list gets its
     * own end-of-list listener.
     */
    private EndlessRecyclerViewScrollListener listener;
    private StatisticsListener onStatisticsListener;
    /**
     * Holds the subscription of the login timer so onDestroy can dispose it.
     */
    private Disposable disposable;
    //底部弹框的对象
    private BaseDialog playListDialog;
    private View mMenuItemView;
    /**
     * 记录点击时间
     */
    public static long lastClickTime = 0L;
    /**
     * 上一次点击播放的位置
     */
    public int lastPlaySelectPosition = -2;
    /**
     * The first onResume only clears this; every later resume re-highlights the song the player
     * reports as current.
     */
    private boolean isNoFistResume = true;
    private long currentTime;
    /**
     * Set by onStateChange; while false, data updates and selection changes do not pull focus into
     * the list.
     */
    private boolean mShowState = true;
    /**
     * Last position sent to onItemSelected; it starts at -1 so position 0 is reported the first
     * time.
     */
    private int mLastPosition = -1;
    /**
     * Kept up to date by a selected-child listener and passed to closeGuide when the adapter's
     * selection changes.
     */
    private int lastSelectPosition;//上一次选择item pos
    private LoadService<Callback> loadService;
    private SubscriptionManager<PlayRecordEvent> playRecordEventRxBusSubscription;
    private SubscriptionManager<CollectSongEvent> collectSongEventRxBusSubscription;
    private SubscriptionManager<VoiceOperatePlayListEvent> voiceOperatePlayListEventRxBusSubscription;
    /**
     * Public so the subscribers and SongBeanAdapter in this package can read and change the rows.
     */
    public SongListAdapter multiTypeAdapter;
    public SongListContract.SongListPresenter2 mPresenter;
    private SongListTitleView mTitleView;
    public PlayViewModelVm mPlayViewModel;

    /**
     * For error and empty pages outside search: sets the content's top margin from the view
     * model's page size and its left margin from dimension 300, then runs requestLayoutFocus for
     * that page.
     */
    private Transport transport = new Transport() {
        @Override
        public void order(Context context, View view) {
            View layoutContent = view.findViewById(R.id.layout_content);
            if (layoutContent != null) {
                ((FrameLayout.LayoutParams) layoutContent.getLayoutParams()).topMargin = ResourceUtils2.dimenToPx(mPlayViewModel.getPageSize());
                ((FrameLayout.LayoutParams) layoutContent.getLayoutParams()).leftMargin = ResourceUtils2.dimenToPx(300);
            }
            requestLayoutFocus(view);
        }
    };
    /**
     * Used instead of transport while hosted in SearchActivity; it only sets margins and does not
     * move focus.
     */
    private Transport searchTransport = new Transport() {
        @Override
        public void order(Context context, View view) {
            View layoutContent = view.findViewById(R.id.layout_content);
            if (layoutContent != null) {
                ((FrameLayout.LayoutParams) layoutContent.getLayoutParams()).topMargin = ResourceUtils2.getDimensionPx(loadService.getLoadLayout().getContext(), 0);
                ((FrameLayout.LayoutParams) layoutContent.getLayoutParams()).leftMargin = ResourceUtils2.getDimensionPx(loadService.getLoadLayout().getContext(), 18);
            }
        }
    };

    /**
     * Closes the guide on the row at lastSelectPosition unless that row is still the selected one.
     * A row with no bound holder is skipped, and any exception from the lookup is logged rather
     * than thrown.
     */
    private void closeGuide(int lastSelectPosition) {
        if (recyclerView.getSelectedPosition() == lastSelectPosition) {
            return;
        }
        try {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(lastSelectPosition);
            if (viewHolder != null) {
                View itemView = viewHolder.itemView;
                if (itemView instanceof MSongItemViews) {
                    ((MSongItemViews) itemView).closeGuide();
                }
            }
        } catch (Exception e) {
            XLog.e(e);
        }
    }

    /**
     * Analytics callbacks: onItemSelected when the selected row changes, and onItemExposed for
     * each exposed row that has a holder.
     */
    public interface StatisticsListener {
        void onItemSelected(SongBean songBean, int position);

        void onItemExposed(SongBean songBean, int selectedPosition);
    }

    private void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        mTitleView = rootView.findViewById(R.id.fragment_song_list_title);
    }

    private void loadData() {

    }

    public static SongListFragment newInstance() {
        return new SongListFragment();
    }


    /**
     * Applies one list update from the view model. STATE_EMPTY replaces the whole list and
     * restores the highlight; STATE_APPEND sets the longer list; STATE_REMOVE is worked out by the
     * presenter against the rows shown now.
     */
    private void loadData(PlayViewModelVm.PlayListState playListState) {
        // Row count before the update; appends use it as the start of the inserted range.
        int previousSize = multiTypeAdapter.getItemCount();
        if (playListState.state == PlayViewModelVm.PlayListState.STATE_EMPTY) {
            // The highlight is cleared before the items are swapped and set again after
            // notifyDataSetChanged, from the song the player reports as current.
            multiTypeAdapter.updateSelection(null);
            multiTypeAdapter.setItems(playListState.songs);
            multiTypeAdapter.notifyDataSetChanged();
            SongBean currentSong = PlayerManager.getInstance().getCurrentSong();
            multiTypeAdapter.updateSelection(currentSong);

            // Focus moves into the list only when the list is non-empty, the fragment is visible,
            // the view model has more to load and the shown state is set.
            if (!playListState.songs.isEmpty() && !isHidden() && mPlayViewModel.isHasMore()) {
                if (mShowState) {
                    ViewHelper.requestFocus(recyclerView);
                }
            }

            // Posted so exposure is measured after the refreshed list has been laid out.
            recyclerView.post(this::addStatisticalExposure);
            // Auto-play is wanted when nothing is playing, or when the player's source type
            // differs from this list's. For example, a playing type 58 source with this list at
            // type 59 counts as different.
            boolean isSet = false;
            if (!PlayerManager.getInstance().isPlaying()) {
                isSet = true;
            } else if (PlayerManager.getInstance().getDataSource().type() != mPlayViewModel.getMusicSource().type()) {
                isSet = true;
            }
            // Plays the whole list after 500 ms, but only while the header view model reports it
            // is loading.
            if (myLoveInfoVm.isLoading() && isSet) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestPlayAllSong();
                    }
                }, 500);
            }
        } else if (playListState.state == PlayViewModelVm.PlayListState.STATE_APPEND) {
            multiTypeAdapter.setItems(playListState.songs);
            // With more than 20 songs, only the new tail is inserted, and rows from three before
            // the old end are rebound. For example, growing from 20 to 40 inserts 20 rows at 20
            // and rebinds from 17. With 20 or fewer, the whole list is refreshed.
            if (playListState.songs.size() > 20) {
                multiTypeAdapter.notifyItemRangeInserted(previousSize, multiTypeAdapter.getItemCount() - previousSize);
                multiTypeAdapter.notifyItemRangeChanged(Math.max(previousSize - 3, 0), multiTypeAdapter.getItemCount());
            } else {
                multiTypeAdapter.notifyDataSetChanged();
            }
        } else if (playListState.state == PlayViewModelVm.PlayListState.STATE_REMOVE) {
            mPresenter.onPlaylistUpdated(playListState, multiTypeAdapter.getItems());
        }
    }

    /**
     * 获取焦点
     */
    private void requestLayoutFocus(View rootView) {
        // Only the LayoutError, LayoutNoSongEmptySelfBuild, LayoutNoLoveData and LayoutNoHistory
        // pages take focus here. On them, left and up key-downs on the retry button go to the
        // host, and return false when no host listener is set.
        Class<? extends Callback> currentCallback = loadService.getCurrentCallback();
        if (currentCallback == LayoutError.class || currentCallback == LayoutNoSongEmptySelfBuild.class
                || currentCallback == LayoutNoLoveData.class || currentCallback == LayoutNoHistory.class) {
            View errorRetry = rootView.findViewById(R.id.layout_error_retry_bt);
            if (errorRetry != null) {
                errorRetry.setOnKeyListener((v, keyCode, event) -> {
                    if (KeyCodeUtils.isKeyDown(event)) {
                        if (KeyCodeUtils.isLeftKey(keyCode)) {
                            if (onSelectItemListener != null) {
                                return onSelectItemListener.onKeyLeft();
                            }
                        } else if (KeyCodeUtils.isUpKey(keyCode)) {
                            if (onSelectItemListener != null) {
                                return onSelectItemListener.onKeyUp();
                            }
                        }
                    }
                    return false;
                });
            }
            ViewHelper.requestFocus(errorRetry);
        }
    }

    /**
     * Sets the mask focus flag on the selected row, or on row 0 when the selection is below 0,
     * then refocuses the list. onSongMenuAdd sets it true while the add dialog is up and false
     * once the dialog closes or none is returned.
     */
    private void setItemEnable(boolean isEnable) {
        int position = Math.max(recyclerView.getSelectedPosition(), 0);
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position);
        if (vh != null) {
            View view = vh.itemView;
            if (view instanceof MSongItemViews) {
                ((MSongItemViews) view).setMaskIsFocus(isEnable);
            }
        }
        ViewHelper.requestFocus(recyclerView);
    }

    /**
     * Needs the adapter, view model and recycler view built by initViewState, so onViewCreated
     * calls it after that.
     */
    private void setListener() {
        // Each subscriber gets its own manager. Managers from an earlier view are unregistered
        // here; the current three are unregistered in onDestroy.
        if (playRecordEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(PlayRecordEvent.class, playRecordEventRxBusSubscription);
        }
        if (voiceOperatePlayListEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(VoiceOperatePlayListEvent.class, voiceOperatePlayListEventRxBusSubscription);
        }
        if (collectSongEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(CollectSongEvent.class, collectSongEventRxBusSubscription);
        }
        // Voice events only stamp lastClickTime, so the next change of adapter selection may
        // scroll to and focus that row.
        voiceOperatePlayListEventRxBusSubscription = RxBus.getInstance().register(VoiceOperatePlayListEvent.class);
        voiceOperatePlayListEventRxBusSubscription
                .getObservable()
                .subscribe(new VoiceOperateSubscriber(this, Objects.requireNonNull(voiceOperatePlayListEventRxBusSubscription)));

        // Play-record events are observed on the main thread; the other two subscriptions set no
        // observeOn here.
        playRecordEventRxBusSubscription = RxBusHelper.observePlayRecordEvent();
        playRecordEventRxBusSubscription
                .getObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new PlayRecordSubscriber(this, Objects.requireNonNull(playRecordEventRxBusSubscription)));

        // CollectSongSubscriber edits the adapter rows directly when collect events arrive.
        collectSongEventRxBusSubscription = RxBus.getInstance().register(CollectSongEvent.class);
        collectSongEventRxBusSubscription
                .getObservable()
                .subscribe(new CollectSongSubscriber(this, Objects.requireNonNull(collectSongEventRxBusSubscription)));

        recyclerView.setOnKeyInterceptListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Reaching the end of the list sends the page number from the scroll listener to the
        // host's onItemRemoved.
        listener = new EndlessRecyclerViewScrollListener(recyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (onSelectItemListener != null) {
                    onSelectItemListener.onItemRemoved(page);
                }
            }
        };
        recyclerView.addOnScrollListener(listener);

        // The list update is applied first; after a STATE_EMPTY list, the old end-of-list listener
        // is swapped for a new one.
        LiveEventObserver.observe(mPlayViewModel.getStateLiveData(), this, playList -> {
            loadData(playList);
            if (playList.state == PlayViewModelVm.PlayListState.STATE_EMPTY) {
                recyclerView.removeOnScrollListener(listener);
                listener = new EndlessRecyclerViewScrollListener(recyclerView) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        if (onSelectItemListener != null) {
                            onSelectItemListener.onItemRemoved(page);
                        }
                    }
                };
                recyclerView.addOnScrollListener(listener);
            }
        });
        LiveEventObserver.observe(mPlayViewModel.getPageStateLiveData(), this, pageState -> {
            setPageState(pageState);

        });

        // When the adapter selection moves, the guide on the previously selected row is closed
        // first. Then, only if a voice event set lastClickTime and the list is not already at that
        // row, a posted task selects it, scrolls to it and focuses the list if it is visible and
        // shown.
        multiTypeAdapter.setSelectListener((selectedPosition) -> {
            closeGuide(lastSelectPosition);
            if (lastClickTime != 0) {
                if (recyclerView.getSelectedPosition() != selectedPosition) {
                    recyclerView.post(() -> {
                        recyclerView.setSelectedPosition(selectedPosition);
                        recyclerView.scrollToPosition(selectedPosition);
                        if (!isHidden() && mShowState) {
                            ViewHelper.requestFocus(recyclerView);
                        }
                    });
                }
            }
        });
        recyclerView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // A second selected-child listener, separate from the statistics one in
                // initViewState; it only records the position for closeGuide.
                lastSelectPosition = position;
            }
        });
    }

    /**
     * Maps page state numbers to LoadSir pages: 3 success, 2 error, 1 loading, 5 network error, 6
     * no-song error and 4 empty; any other value changes nothing. Search hosts get searchTransport
     * for the page layout, and all other hosts get transport.
     */
    private void setPageState(Integer pageState) {
        Transport temp = this.transport;
        if (getActivity() instanceof SearchActivity) {
            temp = searchTransport;
        }
        if (pageState == 3) {
            loadService.showSuccess();
        } else if (pageState == 2) {
            loadService.showCallback(LayoutError.class);
            loadService.setCallBack(LayoutError.class, temp);
        } else if (pageState == 1) {
            loadService.showCallback(LayoutLoading.class);
            setLayoutLoadState();
        } else if (pageState == 5) {
            loadService.showCallback(LayoutNetError.class);
            loadService.setCallBack(LayoutNetError.class, temp);
        } else if (pageState == 6) {
            loadService.showCallback(LayoutNoSongError.class);
            loadService.setCallBack(LayoutNoSongError.class, temp);
        } else if (pageState == 4) {
            // Source types 58, 59, 63 and 56 each have their own empty page. Any other type, or no
            // source at all, falls through to the generic empty page, which also focuses the
            // floating view.
            if (mPlayViewModel.getMusicSource() != null) {
                //"我喜欢的"页面空数据页面
                if (mPlayViewModel.getMusicSource().type() == 58) {
                    loadService.showCallback(LayoutNoLoveData.class);
                    loadService.setCallBack(LayoutNoLoveData.class, temp);
                    return;
                }
                //播放记录页空数据页面
                if (mPlayViewModel.getMusicSource().type() == 59) {
                    loadService.showCallback(LayoutNoHistory.class);
                    loadService.setCallBack(LayoutNoHistory.class, temp);
                    return;
                }
                //搜索空数据页面
                if (mPlayViewModel.getMusicSource().type() == 63) {
                    loadService.showCallback(LayoutNoSearchData.class);
                    loadService.setCallBack(LayoutNoSearchData.class, temp);
                    return;
                }
                //自建单空数据页面
                if (mPlayViewModel.getMusicSource().type() == 56) {
                    loadService.showCallback(LayoutNoSongEmptySelfBuild.class);
                    loadService.setCallBack(LayoutNoSongEmptySelfBuild.class, temp);
                    return;
                }
            }
            loadService.showCallback(LayoutNoSongEmpty.class);
            loadService.setCallBack(LayoutNoSongEmpty.class, temp);
            FloatingView.get().requestFocus();
        }

    }

    public boolean requestEmpty() {
        return multiTypeAdapter.getItemCount() == 0;
    }

    /**
     * Removes the row from the adapter's own list and rebinds every row after it so their
     * positions refresh. For example, removing row 2 of 6 notifies a range starting at 2 with
     * count 3. parentPosition is only logged.
     */
    @Override
    public void onRequestRemoveSong(Integer position, int parentPosition) {
        List list = multiTypeAdapter.getItems();
        // The int cast calls remove(index) rather than remove(Object) on the Integer.
        list.remove((int) position);
        multiTypeAdapter.setItems(list);
        XLog.i("移除歌曲----》" + position + "--------->" + list.size() + "------>" + parentPosition);
        multiTypeAdapter.notifyItemRemoved(position);
        multiTypeAdapter.notifyItemRangeChanged(position, multiTypeAdapter.getItemCount() - position);
    }

    /**
     * When the success page shows with rows, focuses the list and returns true. Otherwise it
     * installs requestLayoutFocus as the current page's transport instead of focusing now, and
     * returns true only for the four pages whose retry button can take focus.
     */
    public boolean requestFocus() {
        if (loadService.getCurrentCallback() == SuccessCallback.class && multiTypeAdapter.getItemCount() > 0) {
            ViewHelper.requestFocus(recyclerView);
            return true;
        }
        loadService.setCallBack(loadService.getCurrentCallback(),
                (context, rootView) -> {
                    requestLayoutFocus(rootView);
                });
        Class<? extends Callback> currentCallback = loadService.getCurrentCallback();
        return currentCallback == LayoutError.class
                || currentCallback == LayoutNoSongEmptySelfBuild.class
                || currentCallback == LayoutNoLoveData.class
                || currentCallback == LayoutNoHistory.class;
    }


    /**
     * Hands the whole list and the current source to the presenter; does nothing when the list is
     * empty.
     */
    public void requestPlayAllSong() {
        if (multiTypeAdapter.getItemCount() == 0) {
            return;
        }
        List list = multiTypeAdapter.getItems();
        mPresenter.onSongsLoaded(mPlayViewModel.getMusicSource(), list);
    }

    /**
     * Registers SongBeanAdapter as the binder for SongBean rows, with this fragment as its menu
     * listener; initViewState calls it last, once the adapter exists.
     */
    public void initAdapter() {
        SongBeanAdapter mySongBeanAdapter = new SongBeanAdapter(this);
        mySongBeanAdapter.setListener(this);
        multiTypeAdapter.register(SongBean.class, mySongBeanAdapter);
    }

    /**
     * Builds the presenter, gets both activity-scoped view models, creates the adapter and wires
     * the exposure and selection statistics before deciding whether row operations are enabled.
     */
    public void initViewState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(controller);
        }
        recyclerView.setBottomSpace(ResourceUtils2.dimenToPx(60));
        recyclerView.setInterval(100);
        mPresenter = new SongListPresenter(this);
        myLoveInfoVm = ViewModelProviders.of(getActivity()).get(MyLoveInfoVm.class);

        mPlayViewModel = ViewModelProviders.of(getActivity()).get(PlayViewModelVm.class);
        // The suppliers read the source each time they are called, so the adapter sees whatever
        // source the view model holds at that moment.
        multiTypeAdapter = new SongListAdapter(this, () -> mPlayViewModel.getMusicSource().id(), () -> mPlayViewModel.getMusicSource().type());
        multiTypeAdapter.setOnShowListener(exposedList -> {
            for (Integer position : (List<Integer>) exposedList) {
                // 只统计当前已有 ViewHolder 的条目
                if (recyclerView.findViewHolderForAdapterPosition(position) != null) {
                    SongBean exposedItem = (SongBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
                    // 上报曝光事件
                    if (onStatisticsListener != null) {
                        onStatisticsListener.onItemExposed(exposedItem, position);
                    }
                }
            }
        });
        recyclerView.setAdapter(multiTypeAdapter);
        recyclerView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // 防止重复回调
                if (position == mLastPosition) return;
                // getOrNull returns null for a position outside the items, so the listener may
                // receive a null song.
                SongBean item = (SongBean) CollectionUtils.getOrNull(multiTypeAdapter.getItems(), position);

                // mLastPosition advances only while a listener is set, so a selection made before
                // setOnStatisticsListener is reported again later.
                if (onStatisticsListener != null) {
                    mLastPosition = position;
                    onStatisticsListener.onItemSelected(item, position);
                }
            }
        });

        // Everything below needs a host activity; without one, the adapter keeps its defaults and
        // no row binder is registered.
        if (getActivity() == null) {
            return;
        }

        // Row operations are off for source types 56, 65 and 59, and on otherwise, including when
        // no source is set. && binds tighter than ||, so the three != tests are combined first.
        if (mPlayViewModel.getMusicSource() == null || mPlayViewModel.getMusicSource().type() != 56 && mPlayViewModel.getMusicSource().type() != 65
                && mPlayViewModel.getMusicSource().type() != 59) {
            multiTypeAdapter.setOperateEnable(true);
        } else {
            multiTypeAdapter.setOperateEnable(false);
        }
        // The adapter is paused while no source is set.
        multiTypeAdapter.setPaused(mPlayViewModel.getMusicSource() == null);

        initAdapter();
    }

    public void setOnSelectItemListener(SongListContract.OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    /**
     * Slides the menu view stored by onShowGuideView up by dimension 60 over 500 ms, then
     * refocuses whatever inside it holds focus. It does nothing until a menu view has been stored.
     */
    public void moveMenuView() {
        if (mMenuItemView == null) return;
        mMenuItemView.animate()
                .translationY(ResourceUtils2.dimenToPx(-60))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewHelper.requestFocus(mMenuItemView.findFocus());
                    }
                })
                .setDuration(500)
                .start();
    }

    @Nullable
    @Override
    public View onCreateView(@io.reactivex.annotations.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // LoadSir wraps the inflated layout, with this fragment as the reload listener, and the
        // wrapper rather than the layout is returned as the fragment's view.
        View inflate = inflater.inflate(R.layout.fragment_song_list, container, false);
        loadService = LoadSir.getDefault().register(inflate, this);
        setLayoutLoadState();
        loadService.getLoadLayout().setClipChildren(false);
        return loadService.getLoadLayout();
    }

    /**
     * Registers a transport for the loading page that places the loading view at dimension 300
     * from the top, centred horizontally. It is set at creation and again each time page state 1
     * arrives.
     */
    private void setLayoutLoadState() {
        loadService.setCallBack(LayoutLoading.class, (context, rootView) -> {
            View layoutLoading = rootView.findViewById(R.id.layout_loading_view);
            ViewGroup.LayoutParams lp = layoutLoading.getLayoutParams();
            FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) lp;
            frameLayout.topMargin = ResourceUtils2.getDimensionPx(layoutLoading.getContext(), 300);
            frameLayout.gravity = Gravity.CENTER_HORIZONTAL;
            layoutLoading.setLayoutParams(lp);
        });
    }


    /**
     * Disposes the login timer and unregisters the three bus managers before the base class
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (playRecordEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(PlayRecordEvent.class, playRecordEventRxBusSubscription);
        }
        if (voiceOperatePlayListEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(VoiceOperatePlayListEvent.class, voiceOperatePlayListEventRxBusSubscription);
        }
        if (collectSongEventRxBusSubscription != null) {
            RxBus.getInstance().unregister(CollectSongEvent.class, collectSongEventRxBusSubscription);
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNoFistResume) {
            isNoFistResume = false;
        } else {
            multiTypeAdapter.updateSelection(PlayerManager.getInstance().getCurrentSong());
        }
    }

    @Override
    public void onViewCreated(@io.reactivex.annotations.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewState();
        // Order matters: setListener uses what initViewState builds, and initViewState needs the
        // views found by initView.
        setListener();
        loadData();
    }

    public void refreshData() {
        if (multiTypeAdapter != null) {
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * While the list has focus, returns true for rows 0 to 3 and false from row 4 on; without
     * focus it returns false. This matches onInterceptKeyEvent, which scrolls to the top on back
     * from row 4 on.
     */
    public boolean requestBackEvent() {
        if (recyclerView.hasFocus()) {
            if (recyclerView.getSelectedPosition() >= 4) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestCollectionSuccess(int position, SongBean songBean) {

    }

    @Override
    public void onRequestUnCollectionSuccess(int position, SongBean songBean) {

    }

    public void onStateChange(boolean isChange) {
        // isChange=true则是显示状态
        mShowState = isChange;
    }

    //region 歌单功能
    @Override
    public void onRequestCollectSongListSuccess(int position) {

    }

    //endregion

    //region 授权功能
    @Override
    public Single<Boolean> onRequestLogin() {
        // Turns the equalizer service's callback login into a Single that emits the value passed
        // to the callback.
        return Single.create(emitter -> AppConfigManager.getInstance().getEqualizerService().login(getContext(), emitter::onSuccess));
    }


    //endregion

    //region 使用全局对象
    @Override
    public void onRequestGoToPlayActivity(SongBean songBean) {
        AppConfigManager.getInstance().getPlayService().gotoSongEditor(recyclerView.getContext(), songBean);
    }

    @Override
    public void onRequestGoToPlayMvActivity(SongBean songBean) {
        AppConfigManager.getInstance().getPlayService().gotoSinger(recyclerView.getContext(), songBean.getSongId());
    }
    //endregion

    @Override
    public void onRequestShowAuditionDialog(SongBean songBean) {
        //显示试听弹窗
        if (UserHelper.isTryListenSong(songBean)) {
            // Only a try-listen song resets the audition state and is recorded as the last song
            // id.
            AuditionHelper.reset();
            DeviceInfo2.getInstance().setLastSongId(songBean.getSongId());
        }
    }

    @Override
    public void onRequestPlayAllSong(int position) {
        recyclerView.setSelectedPositionSmooth(position);
    }

    /**
     * Every intercepted key clears lastClickTime first, so selection changes after it do not
     * scroll through the select listener. Only key-downs are handled: back from row 4 on scrolls
     * to the top; down on the last row asks a Refreshable host to refresh; up at row 0 or below
     * passes to the host; left at a row's left edge asks the host. A true result consumes the key.
     */
    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        lastClickTime = 0L;
        if (!KeyCodeUtils.isKeyDown(event)) {
            return false;
        }
        if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
            if (recyclerView.getSelectedPosition() >= 4) {
                scrollToPosition();
                return true;
            }
        } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
            // The last row is at itemCount - 1; with 30 rows, down is taken over only at index 29
            // and only when the host is Refreshable.
            if (recyclerView.getSelectedPosition() == multiTypeAdapter.getItemCount() - 1) {
                FragmentActivity activity = getActivity();
                if (activity instanceof Refreshable) {
                    ((Refreshable) activity).refreshData();
                    return true;
                }
            }

        } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
            // The host gets the up key when the selection is at row 0 or below, and the event is
            // consumed whatever the host returns.
            if (onSelectItemListener != null && recyclerView.getSelectedPosition() <= 0) {
                onSelectItemListener.onKeyUp();
                return true;
            }
        } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
            View childAt = recyclerView.getFocusedChild();
            if (childAt instanceof MBSongItemViews) {
                // Left is taken over only when the focused row reports that it is at its left
                // edge; otherwise the key passes on.
                if (((MBSongItemViews) childAt).isLeftEdge() && onSelectItemListener != null) {
                    return onSelectItemListener.onKeyLeft();
                }
            }
        }
        return false;
    }

    /**
     * Retry handler: search hosts first hand focus up. On the LayoutNoSongEmptySelfBuild,
     * LayoutNoLoveData and LayoutNoHistory pages, it opens main tab 2, by bus event if
     * MainActivityV2 is in the stack or through the main interface otherwise, and after 500 ms
     * finishes activities back to MainActivityV2. On other pages it shows loading and, if the list
     * is empty, asks the host for page 0.
     */
    @Override
    @CallSuper
    public void onReload(View v) {
        if (getActivity() instanceof SearchActivity) {
            if (onSelectItemListener != null) {
                onSelectItemListener.onKeyUp();
            }
        }
        Class<? extends Callback> clazz = loadService.getCurrentCallback();
        if (clazz == LayoutNoSongEmptySelfBuild.class || clazz == LayoutNoLoveData.class || clazz == LayoutNoHistory.class) {
            if (ActivityUtils.isActivityExistsInStack(MainActivityV2.class)) {
                RxBusHelper.sendMainSelect(2);
            } else {
                //跳转首页
                AppConfigManager.getInstance().getMainInterface().openMainTab(getActivity(), String.valueOf(2));
            }
            v.postDelayed(() -> ActivityUtils.finishToActivity(MainActivityV2.class, false), 500);
        } else {
            //刷新错误页面
            loadService.showCallback(LayoutLoading.class);
            if (multiTypeAdapter.getItemCount() == 0) {
                if (onSelectItemListener != null) {
                    onSelectItemListener.onItemRemoved(0);
                }
            }
        }
    }

    public void addStatisticalExposure() {
        multiTypeAdapter.reportExposure();
    }

    //region event事件

    @Override
    public void onRequestDeleteAllSuccess() {
        // The header view model is cleared before the host is told.
        if (myLoveInfoVm != null) {
            myLoveInfoVm.setEnabled(true);
            myLoveInfoVm.setInfo("", "", "");
        }
        if (onSelectItemListener != null) {
            onSelectItemListener.onRequestDeleteAllSuccess();
        }
    }

    /**
     * Exceptions from removing the row are caught and ignored, and the checks below still run. An
     * emptied list switches to page state 4. Otherwise the guide is closed, the header image
     * follows a new first row, and after 100 ms the rows from the deleted position on are rebound
     * and the playing song is highlighted again.
     */
    @Override
    public void onRequestDeleteSuccess(int position) {
        try {
            multiTypeAdapter.getItems().remove(position);
            multiTypeAdapter.notifyItemRemoved(position);
        } catch (Exception e) {
        }
        if (multiTypeAdapter.getItemCount() == 0) {
            myLoveInfoVm.setEnabled(true);
            myLoveInfoVm.setInfo("", "", "");
            mPlayViewModel.setPageState(4);

        } else {
            closeGuide(position);
            if (position == 0) {
                String songLargeImage = SongDisplayUtils.getSongLargeImage((SongBean) multiTypeAdapter.getItems().get(0));
                myLoveInfoVm.setInfo(songLargeImage, "", "");
            }
            recyclerView.postDelayed(() -> {
                // For example, deleting row 1 leaves 7 rows and rebinds positions 1 to 6.
                multiTypeAdapter.notifyItemRangeChanged(position, multiTypeAdapter.getItemCount() - position);
                multiTypeAdapter.updateSelection(PlayerManager.getInstance().getCurrentSong());
            }, 100);
        }

    }

    @Override
    public void onShowGuideView(View menuItemView) {
        // Stored for moveMenuView.
        mMenuItemView = menuItemView;
    }

    /**
     * 显示歌手列表dialog
     */
    private void showSingerListDialog(String[] singerIds, String[] singerNames, SongBean songBean, int position) {
        // The dialog's filter sends the chosen singer id back into onShowSinger for the same row,
        // where a single id opens that singer directly.
        MusicItemSingerRightDialog
                .newInstance(getContext(), singerIds, singerNames)
                .setFilter(singerId -> onShowSinger(position, singerId, songBean))
                .show();
    }

    private void showLoginToast(long time) {
        if (UserHelper.isUserLoggedIn()) {
            return;
        }
        if (System.currentTimeMillis() - currentTime < 600) {
            return;
        }
        currentTime = System.currentTimeMillis();
        Observable
                .timer(time, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        XLog.e(throwable);
                    }

                    @Override
                    public void onComplete() {
                        if (PlayerManager.getInstance().isPlaying()) {
                            ActivityUtils.finishAll();
                            PlayerManager.getInstance().getCurrentSong();
                        }
                    }
                });
    }

    //endregion


    @Override
    public void onSongMenuAdd(int position, SongBean songBean) {
        // The selected row is masked before the check, so a second request while the dialog is
        // showing keeps the mask and returns. The callback stores the dialog and clears the mask
        // on dismiss, or clears it at once when no dialog comes back.
        setItemEnable(true);
        if (playListDialog != null && playListDialog.isShowing()) {
            return;
        }
        AppConfigManager
                .getInstance()
                .getSongService()
                .showAddSongListDialog(getContext(), mPlayViewModel.getMusicSource().id(), songBean, dialog -> {
                    if (dialog != null) {
                        playListDialog = dialog;
                        playListDialog.setOnDismissListener(dialog1 -> setItemEnable(false));
                    } else {
                        setItemEnable(false);
                    }
                });
        if (onSelectItemListener != null) {
            ListNavReports.reportListAction("add_list", onSelectItemListener.getNavStatisticsType(), songBean, 0, position);

        }
    }

    @Override
    public void onSongMenuCollect(int position, boolean isCollected, SongBean songBean) {
        // The presenter makes the collect change; the reported action is receive when collecting
        // and unreceive otherwise.
        mPresenter.onSongStateChanged(position, songBean, isCollected);
        if (onSelectItemListener != null) {
            ListNavReports.reportListAction(isCollected ? "receive" : "unreceive", onSelectItemListener.getNavStatisticsType(), songBean, 0, position);
        }
    }

    @Override
    public boolean onSongMenuDelete(int position, SongBean songBean) {
        // A missing song, a missing source or an empty song id gives a toast and false; otherwise
        // deletion goes to the presenter and true is returned.
        if (songBean == null || mPlayViewModel.getMusicSource() == null || TextUtils.isEmpty(songBean.getSongId())) {
            ToastHelper.showToastOnMainThread(getString(R.string.data_is_incorrect));
            return false;
        } else {
            mPresenter.onSongItemUpdated(mPlayViewModel.getMusicSource(), position, songBean);
            return true;
        }
    }

    @Override
    public boolean onSongMenuNextPlay(int position, SongBean songBean) {
        if (onSelectItemListener != null) {
            ListNavReports.reportListAction("next_song", onSelectItemListener.getNavStatisticsType(), songBean, 0, position);
        }
        // Marks the song as queued next before the presenter decides whether it can play, and
        // returns that decision.
        songBean.setFromNext("next");
        return mPresenter.isSongPlayable(songBean);
    }

    @Override
    public void onShowAbum(int position, SongBean songBean) {
        // A song without an album id shows a toast and opens nothing; otherwise the album page
        // opens with the source type as a string.
        if (TextUtils.isEmpty(songBean.getAlbum_id())) {
            ToastHelper.showToastOnMainThread("专辑信息为空");
            return;
        }
        if (onSelectItemListener != null) {
            ListNavReports.reportListAction("view_album", onSelectItemListener.getNavStatisticsType(), songBean, 0, position);
        }
        AppConfigManager.getInstance().getPlayService().gotoWebPage(getContext(), songBean.getAlbum_id(), String.valueOf(mPlayViewModel.getMusicSource().type()));
    }

    public void scrollToPosition() {
        recyclerView.scrollToPosition(0);
    }


    @Override
    public boolean onShowSinger(int position, String singerId, SongBean songBean) {
        XLog.d("jdoe", "onShowSinger position = " + position + " singerId = " + singerId + "  songBean = " + songBean.getSingerName());
        if (TextUtils.isEmpty(singerId)) {
            ToastHelper.showToastOnMainThread("歌手信息为空");
        } else {
            String[] singerIds = singerId.split(",");
            String[] singerNames = songBean.getSingerName().split(",");
            // String.split never returns null, so only the length tests decide which branch runs.
            if (singerIds != null && singerNames != null && singerIds.length > 1 && singerNames.length > 1) {
                showSingerListDialog(singerIds, singerNames, songBean, position);
                return false;
            } else {
                AppConfigManager.getInstance().getPlaylistService().openSinger(getContext(), singerId, String.valueOf(mPlayViewModel.getMusicSource().type()));
                if (onSelectItemListener != null) {
                    ListNavReports.reportListAction("view_singer", onSelectItemListener.getNavStatisticsType(), songBean, 0, position);
                }
            }
            return true;
        }
        return false;
    }

    public void requestDeleteSong() {
        mPresenter.deleteAllSongs();
    }

    public void setOnStatisticsListener(StatisticsListener onStatisticsListener) {
        this.onStatisticsListener = onStatisticsListener;
    }
}
