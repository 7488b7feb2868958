/*
 * Shows search results as rows of KtvSongPair, where each side of a pair is a song, and marks the
 * songs whose accompaniment is already in the sing queue. setItems reads the queue on an io thread
 * and reduces it to a set of accIds with collectAccIds. On the main thread it then rebuilds
 * accIdPositions, sets each song's clicked label and applies the list. Order events from
 * subscribeOrderEvents then use accIdPositions to relabel only the affected rows with payload
 * updates, or rerun setItems through refreshKeepingSelection. accIdPositions is only valid for the
 * list most recently applied by setItems.
 */
package com.dalsaria.dbmusic.ktv.ui.search.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import androidx.leanback.widget.BaseGridView;
import com.zaltatro.ultimatetv.entity.Accompaniment;

import app.ktv.KtvSongPair;
import app.ktv2.KtvHelper;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import callback2.Consumer;

import util.collection.CollectionUtils;

import observer.Observer2;

/**
 * Raw types are used because items arrive as List<?> and are checked with instanceof one by one.
 */
@SuppressWarnings("rawtypes")
public class SearchKtvAccompanyListAdapter extends StatisticsAdapter {

    /**
     * Payload passed to notifyItemChanged when the right-hand song of a row loses its label, so
     * the row can redraw only that side.
     */
    public static final String NO_POINTED_RIGHT_TAG = "KEY_NO_POINTED_RIGHT_TAG";
    /**
     * Held weakly so the adapter does not keep the grid alive; it supplies the Context for the
     * queue read and the selection kept by refreshKeepingSelection.
     */
    public WeakReference<BaseGridView> gridViewRef;

    /**
     * Subscription of the queue read still in flight, replaced on every setItems call.
     */
    private Disposable itemsDisposable;

    /**
     * The grid passed here should be the one this adapter is attached to, since its selection is
     * read and restored.
     */
    public SearchKtvAccompanyListAdapter(BaseGridView BaseGridView) {
        this.gridViewRef = new WeakReference<>(BaseGridView);
    }

    /**
     * KEY: accId, VALUE: Positions
     */
    public LinkedHashMap<String, List<Integer>> accIdPositions = new LinkedHashMap<>();

    /**
     * If called again before the earlier read finishes, the earlier subscription is disposed in
     * onSubscribe. Its older list therefore cannot be applied over the newer one.
     */
    @Override
    public void setItems(@NonNull List<?> items) {
        // The new list is applied only after the sing queue has been read, so getItems() returns
        // the previous list until onNext runs, on the main thread as the list view requires.
        BaseGridView gridView = gridViewRef.get();
        // Once the grid has been collected the call is dropped, so neither the list nor the labels
        // change.
        if (gridView == null) {
            return;
        }
        // subscribeOn(io) runs the queue read off the main thread, and the map also runs on io.
        // Only onNext is moved to the main thread.
        KtvHelper.getAccToSingQueue2(gridView.getContext())
                .observeOn(Schedulers.io()).map(SearchKtvAccompanyListAdapter::collectAccIds)
                .observeOn(Schedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer2<Set<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Disposing here cancels any read started by an earlier setItems that has not yet
                // delivered.
                if (itemsDisposable != null) {
                    itemsDisposable.dispose();
                }
                itemsDisposable = d;
            }

            @Override
            public void onNext(Set<String> accIdSet) {
                //清空 position记录
                accIdPositions.clear();
                //构建 position 记录  以 accID 为KEY ，Position 为Value
                int length = items.size();
                // An accId can collect several rows and a row can sit under two accIds. For
                // example, accId "a" on the left of row 0 and the right of row 3 gives "a" -> [0,
                // 3]. If both sides of row 2 share "a", 2 is added twice.
                for (int index = 0; index < length; index++) {
                    Object item = items.get(index);
                    if (item instanceof KtvSongPair) {
                        KtvSongPair pair = ((KtvSongPair) item);
                        if (pair.getFirst() != null && pair.getFirst().getAccompaniment() != null) {
                            String accId1 = pair.getFirst().getAccompaniment().accId;
                            List<Integer> positions = accIdPositions.get(accId1);
                            // The put below is needed because a new list is created here and is
                            // not yet in the map.
                            if (positions == null) {
                                positions = new ArrayList<>();
                            }
                            positions.add(index);
                            accIdPositions.put(accId1, positions);
                        }
                        if (pair.getSecond() != null && pair.getSecond().getAccompaniment() != null) {
                            String accId2 = pair.getSecond().getAccompaniment().accId;
                            List<Integer> positions = accIdPositions.get(accId2);
                            if (positions == null) {
                                positions = new ArrayList<>();
                            }
                            positions.add(index);
                            accIdPositions.put(accId2, positions);
                        }
                        // Every song in the new list is relabelled, so a label left over from an
                        // earlier queue state is cleared when its accId is no longer queued.
                        if (pair.getFirst() != null && pair.getFirst().getAccompaniment() != null) {
                            pair.getFirst().setClickedLabel(accIdSet.contains(pair.getFirst().getAccompaniment().getAccId()));
                        }
                        if (pair.getSecond() != null && pair.getSecond().getAccompaniment() != null) {
                            pair.getSecond().setClickedLabel(accIdSet.contains(pair.getSecond().getAccompaniment().getAccId()));
                        }
                    }
                }
                // The whole list is redrawn, because any label may have changed.
                SearchKtvAccompanyListAdapter.super.setItems(items);
                SearchKtvAccompanyListAdapter.this.notifyDataSetChanged();
            }

        });


    }

    /**
     * A set makes the contains checks in onNext cheap, and duplicate queue entries collapse into
     * one. A null list would throw here and reach the observer as an error instead of onNext.
     */
    public static Set<String> collectAccIds(List<Accompaniment> accompanimentList) throws Exception {
        Set<String> set = new HashSet<>();
        for (Accompaniment accompaniment : accompanimentList) {
            set.add(accompaniment.getAccId());
        }
        return set;
    }

    //region KeyChange(Item Add or Remove)

    public static final String ADD_POINTED_LEFT_TAG = "KEY_ADD_POINTED_LEFT_TAG";
    /**
     * The ADD tags mark a left or right song as queued, and NO_POINTED_LEFT_TAG clears the left
     * one. Each is a payload for notifyItemChanged.
     */
    public static final String ADD_POINTED_RIGHT_TAG = "KEY_ADD_POINTED_RIGHT_TAG";
    public static final String NO_POINTED_LEFT_TAG = "KEY_NO_POINTED_LEFT_TAG";

    /**
     * Only rows recorded under this accId are visited, so no full rebind happens. A song with no
     * accompaniment, or one that is not in the current list, changes nothing.
     */
    public final void markClickedLabels(KtvSongBean ktvSongBean) {
        if (ktvSongBean.getAccompaniment() == null) {
            return;
        }
        List<Integer> indexList = accIdPositions.get(ktvSongBean.getAccompaniment().accId);
        if (indexList == null) {
            return;
        }
        int length = indexList.size();
        if (length == 0) {
            return;
        }
        List<?> items = getItems();
        for (int i = 0; i < length; i++) {
            int position = indexList.get(i);
            // Positions come from the list applied by the last setItems. Anything that is not a
            // KtvSongPair at that position is skipped by the instanceof check.
            Object item = CollectionUtils.getOrDefault(items, position, null);
            if (item instanceof KtvSongPair) {
                KtvSongPair ktvSongPair = (KtvSongPair) item;
                // The accId is checked again on each side, because a row is listed under the
                // accIds of both its songs and only the matching side should change.
                if (ktvSongPair.getFirst() != null && ktvSongPair.getFirst().getAccompaniment() != null && TextUtils.equals(ktvSongPair.getFirst().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {
                    ktvSongPair.getFirst().setClickedLabel(true);
                    notifyItemChanged(position, ADD_POINTED_LEFT_TAG);
                }
                if (ktvSongPair.getSecond() != null && ktvSongPair.getSecond().getAccompaniment() != null && TextUtils.equals(ktvSongPair.getSecond().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {
                    ktvSongPair.getSecond().setClickedLabel(true);
                    notifyItemChanged(position, ADD_POINTED_RIGHT_TAG);
                }
            }
        }

    }

    /**
     * Mirrors markClickedLabels but clears the label, notifying with the NO payloads for the
     * affected side.
     */
    public final void clearClickedLabels(KtvSongBean ktvSongBean) {
        if (ktvSongBean.getAccompaniment() == null) {
            return;
        }
        List<Integer> indexList = accIdPositions.get(ktvSongBean.getAccompaniment().accId);
        if (indexList == null) {
            return;
        }
        int length = indexList.size();
        if (length == 0) {
            return;
        }
        List<?> items = getItems();
        for (int i = 0; i < length; i++) {
            int position = indexList.get(i);
            Object item = CollectionUtils.getOrDefault(items, position, null);
            if (item instanceof KtvSongPair) {
                KtvSongPair ktvSongPair = (KtvSongPair) item;
                if (ktvSongPair.getFirst() != null && ktvSongPair.getFirst().getAccompaniment() != null && TextUtils.equals(ktvSongPair.getFirst().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {
                    ktvSongPair.getFirst().setClickedLabel(false);
                    notifyItemChanged(position, NO_POINTED_LEFT_TAG);
                }
                if (ktvSongPair.getSecond() != null && ktvSongPair.getSecond().getAccompaniment() != null && TextUtils.equals(ktvSongPair.getSecond().getAccompaniment().accId, ktvSongBean.getAccompaniment().accId)) {
                    ktvSongPair.getSecond().setClickedLabel(false);
                    notifyItemChanged(position, NO_POINTED_RIGHT_TAG);
                }
            }
        }

    }

    /**
     * The selection is read before setItems because the grid may lose it when the data changes.
     * The -1 default stands for having no grid to read from.
     */
    public final void refreshKeepingSelection() {
        int selectedPosition = this.gridViewRef != null && this.gridViewRef.get() != null ? this.gridViewRef.get().getSelectedPosition() : -1;
        List<?> ktvSongPairs = getItems();
        setItems(ktvSongPairs);
        // This redraws the current rows at once, while the relabelled list from setItems arrives
        // later on the main thread.
        notifyItemRangeChanged(0, ktvSongPairs.size());
        if (selectedPosition != -1) {
            // The grid is read again here; if it was collected after the first check, this line
            // throws.
            this.gridViewRef.get().setSelectedPosition(selectedPosition);
            ViewHelper.requestFocus(this.gridViewRef.get());
        }
    }

    /**
     * Maps event types to updates: type 1 clears a label, types 3 and 5 set one, types 2 and 6
     * rebuild every row, and type 4 or any other value changes nothing. The subscription is bound
     * to the owner.
     */
    public void subscribeOrderEvents(LifecycleOwner owner) {
        KtvRxBusHelper.subscribeKtvOrderedListEventToOwner(owner, new Consumer<KtvOrderedListEvent>() {
            @Override
            public void call(KtvOrderedListEvent ktvOrderedListEvent) {
                if (ktvOrderedListEvent.getType() == 1) {
                    clearClickedLabels(ktvOrderedListEvent.getKtvSongBean());
                } else if (ktvOrderedListEvent.getType() == 2) {
                    refreshKeepingSelection();
                } else if (ktvOrderedListEvent.getType() == 3) {
                    markClickedLabels(ktvOrderedListEvent.getKtvSongBean());
                } else if (ktvOrderedListEvent.getType() == 4) {
                    // nothing to update for this type
                } else if (ktvOrderedListEvent.getType() == 5) {
                    markClickedLabels(ktvOrderedListEvent.getKtvSongBean());
                } else if (ktvOrderedListEvent.getType() == 6) {
                    refreshKeepingSelection();
                }
            }
        });
    }
//endregion
}
