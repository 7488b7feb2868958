/*
 * Keeps a song grid's "clicked" labels in step with the ordered-song queue. setItems loads the
 * queue's accIds, flags each KtvSongBean whose accId is queued, and records every item's index
 * under its accId in accIdPositions. It then hands the list to the base adapter and runs a
 * one-shot callback. Afterwards, markPointed and unmarkPointed use those indexes to flip one
 * song's label with a partial change payload. Once subscribeOrderedEvents is called, ordered-list
 * events from RxBus choose between marking, unmarking and a full reload. Stored indexes match the
 * list only as it was at the last completed setItems.
 */
package com.dalsaria.dbmusic.ktv.ui.player.adapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import androidx.leanback.widget.BaseGridView;
import com.zaltatro.ultimatetv.entity.Accompaniment;

import callback2.VoidAction;
import util.collection.CollectionUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.ktv2.KtvHelper;
import app.rx.RxBus;
import app.rx.SubscriptionManager;
import scheduler.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class AccompanyListAdapter extends StatisticsAdapter {

    /**
     * Sent as the notifyItemChanged payload when a label is cleared, so the item binder can update
     * just the label instead of rebinding the whole item; ADD_POINTED_TAG does the same when a
     * label is set.
     */
    public static final String NO_POINTED_TAG = "KEY_NO_POINTED_TAG";
    public static final String ADD_POINTED_TAG = "KEY_ADD_POINTED_TAG";
    /**
     * Runs once after the next setItems load finishes, on success or on error, and is then set to
     * null; a later setCallback before that point replaces it.
     */
    public VoidAction pendingCallback;
    /**
     * 自己管理acc唯一id(accId)与唱词列表的item position的映射
     */
    public LinkedHashMap<String, List<Integer>> accIdPositions = new LinkedHashMap<>();
    /**
     * Weak so the adapter does not keep the grid alive; once it has been collected, setItems
     * returns without applying the list and the selection-reading code skips the grid.
     */
    public WeakReference<BaseGridView> gridViewRef;
    /**
     * Set by subscribeOrderedEvents and handed back to RxBus by unsubscribeEvents.
     */
    public SubscriptionManager<KtvOrderedListEvent> eventSubscription;
    /**
     * Handle of the load started by the latest setItems call.
     */
    private Disposable itemsDisposable;


    public AccompanyListAdapter(BaseGridView gridView) {
        gridViewRef = new WeakReference<>(gridView);
    }

    /**
     * Applies the list asynchronously: the base adapter only receives items when doOnNext runs, so
     * getItems may still return the previous list right after this call returns. The queue source
     * is subscribed on Schedulers.io(), while map and doOnNext come after
     * observeOn(Schedulers.mainThread()) and so build the id set and replace the items on that
     * scheduler.
     */
    @Override
    public void setItems(@NonNull List<?> items) {
        BaseGridView gridView = gridViewRef.get();
        if (gridView == null) {
            return;
        }
        KtvHelper.getAccToSingQueue2(gridView.getContext())
                .observeOn(Schedulers.mainThread())
                .map(new Function<List<Accompaniment>, Set<String>>() {
                    @Override
                    public Set<String> apply(List<Accompaniment> accompaniments) throws Exception {
                        // Collapses the queue to its accIds; a song queued twice gives one entry,
                        // since only membership is tested below.
                        Set<String> accIds = new HashSet<>();
                        for (Accompaniment acc : accompaniments) {
                            accIds.add(acc.getAccId());
                        }
                        return accIds;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        // A newer call cancels the pending one, so an older list cannot land last.
                        if (itemsDisposable != null) {
                            itemsDisposable.dispose();
                        }
                        itemsDisposable = d;
                    }
                })
                .doOnNext(new Consumer<Set<String>>() {
                    @Override
                    public void accept(Set<String> accIds) throws Exception {
                        //将拿到的已点歌曲唯一Id列表与当前列表对比，将已点的标记
                        accIdPositions.clear();
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            Object item = items.get(i);
                            if (item instanceof KtvSongBean) {
                                KtvSongBean ktvSongBean = (KtvSongBean) item;
                                // Items without an accompaniment are still indexed, under a null
                                // key, which LinkedHashMap allows; markPointed and unmarkPointed
                                // return before that key could be looked up.
                                String accId = ktvSongBean.getAccompaniment() != null ? ktvSongBean.getAccompaniment().accId : null;
                                List<Integer> positions = accIdPositions.get(accId);
                                // The first index for an accId starts a new list and later
                                // duplicates append to it, so a song shown several times keeps all
                                // its indexes.
                                if (positions == null) {
                                    positions = new ArrayList<>();
                                }
                                positions.add(i);
                                accIdPositions.put(accId, positions);
                                if (ktvSongBean.getAccompaniment() != null) {
                                    boolean contains = accIds.contains(ktvSongBean.getAccompaniment().getAccId());
                                    if (contains) {
                                        XLog.i("contains:" + contains + "-->acc:" + ktvSongBean.getAccompaniment().toString());
                                    }

                                    ktvSongBean.setClickedLabel(contains);
                                } else {
                                    // Without an accompaniment there is no accId to match against
                                    // the queue, so the label is cleared.
                                    ktvSongBean.setClickedLabel(false);
                                }

                            }
                        }
                        //更新原始列表
                        AccompanyListAdapter.super.setItems(items);
                    }
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new Consumer<Set<String>>() {
                    @Override
                    public void accept(Set<String> accompaniments) throws Exception {
                        // Runs only after the relabelled list has reached the base adapter, so the
                        // callback sees the new items; clearing it keeps it one-shot.
                        if (pendingCallback != null) {
                            pendingCallback.call();
                            pendingCallback = null;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XLog.i("load ordered queue failed:" + throwable);
                        // On a failed queue load the list is still shown, but beans keep their
                        // existing labels, and the emptied map turns markPointed and unmarkPointed
                        // into no-ops until a later load succeeds.
                        accIdPositions.clear();
                        AccompanyListAdapter.super.setItems(items);
                        if (pendingCallback != null) {
                            pendingCallback.call();
                            pendingCallback = null;
                        }
                    }
                });
    }

    /**
     * 标记点歌
     */
    public final void markPointed(KtvSongBean ktvSongBean) {
        // Sets the label at every index recorded for this song's accId and sends ADD_POINTED_TAG
        // for each, so all copies of one song in the list change together. It returns early when
        // the song has no accompaniment or its accId was absent from the list at the last load.
        if (ktvSongBean.getAccompaniment() == null) return;

        List<Integer> positions = accIdPositions.get(ktvSongBean.getAccompaniment().accId);
        if (positions == null) return;
        int size = positions.size();
        if (size == 0) return;
        List<?> items = getItems();
        int selectedPosition = -1;
        if (gridViewRef != null && gridViewRef.get() != null) {
            selectedPosition = gridViewRef.get().getSelectedPosition();
        }
        for (int i = 0; i < size; i++) {
            int position = positions.get(i);
            // Each stored index is read through getOrDefault with a null default, and only entries
            // that are KtvSongBean are relabelled and notified.
            Object item = CollectionUtils.getOrDefault(items, position, null);
            if (item instanceof KtvSongBean) {
                ((KtvSongBean) item).setClickedLabel(true);
                notifyItemChanged(position, ADD_POINTED_TAG);
            }
        }
    }

    /**
     * 取消标记
     */
    public final void unmarkPointed(KtvSongBean ktvSongBean) {
        // Mirror of markPointed: clears the label at every index recorded for the accId and
        // notifies each with NO_POINTED_TAG.
        if (ktvSongBean.getAccompaniment() == null) return;
        String accId = ktvSongBean.getAccompaniment().accId;
        List<Integer> positions = accIdPositions.get(accId);
        if (positions == null) return;
        int size = positions.size();
        if (size == 0) return;
        List<?> items = getItems();
        for (int i = 0; i < size; i++) {
            int position = positions.get(i);
            Object item = CollectionUtils.getOrDefault(items, position, null);
            if (item instanceof KtvSongBean) {
                ((KtvSongBean) item).setClickedLabel(false);
                notifyItemChanged(position, NO_POINTED_TAG);
            }
        }
    }

    /**
     * 刷新列表，保持选中位置
     */
    public final void refreshKeepingSelection() {
        // Reruns setItems on the current list so every label is recomputed against the queue, then
        // puts back the grid's selected index read beforehand; -1 means no grid was available, so
        // nothing is restored.
        int selectedPosition = -1;
        if (gridViewRef != null && gridViewRef.get() != null) {
            selectedPosition = gridViewRef.get().getSelectedPosition();
        }
        // setItems only starts the load; the relabelled list reaches the base adapter later, when
        // doOnNext runs.
        setItems(getItems());
        notifyDataSetChanged();

        if (selectedPosition != -1)
            gridViewRef.get().setSelectedPosition(selectedPosition);
    }

    /**
     * Overwrites any callback still waiting; it fires when the next load completes, so it must be
     * set before that point.
     */
    public void setCallback(VoidAction callback) {
        this.pendingCallback = callback;
    }

    /**
     * Passes owner and a handler to KtvRxBusHelper and maps event types to actions: 1 unmarks the
     * event's song, 3 and 5 mark it, 2 and 6 recompute all labels while keeping the selection, and
     * 4 or any other type does nothing.
     */
    public void subscribeOrderedEvents(LifecycleOwner owner) {
        eventSubscription = KtvRxBusHelper.subscribeKtvOrderedListEventToOwner(owner, new callback2.Consumer<KtvOrderedListEvent>() {
            @Override
            public void call(KtvOrderedListEvent ktvOrderedListEvent) {
                if (ktvOrderedListEvent.getType() == 1) {

                    unmarkPointed(ktvOrderedListEvent.getKtvSongBean());

                } else if (ktvOrderedListEvent.getType() == 2) {
                    refreshKeepingSelection();

                } else if (ktvOrderedListEvent.getType() == 3) {

                    markPointed(ktvOrderedListEvent.getKtvSongBean());

                } else if (ktvOrderedListEvent.getType() == 4) {
                } else if (ktvOrderedListEvent.getType() == 5) {

                    markPointed(ktvOrderedListEvent.getKtvSongBean());

                } else if (ktvOrderedListEvent.getType() == 6) {

                    refreshKeepingSelection();

                }
            }
        });
    }

    /**
     * Unregisters the stored subscription from RxBus and does nothing if subscribeOrderedEvents
     * was never called; the field keeps its value afterwards.
     */
    public void unsubscribeEvents() {
        if (eventSubscription != null) {
            RxBus.getInstance().unregister(KtvOrderedListEvent.class, eventSubscription);
        }
    }

    public void onSongSelected(KtvSongBean ktvSongBean) {

    }

}
