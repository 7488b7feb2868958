/*
 * Keeps the fragment's song rows in step with collect and uncollect events from the bus. For each
 * row whose song id matches the event's song, it sets the row's collect flag and redraws the row.
 * When the fragment's music source has type 58, the matching row is also removed, and the header,
 * page state, selection and focus are brought back in line. It reads and changes the fragment's
 * adapter, view models and recycler view directly. This works because the fragment registers it in
 * setListener, and onViewCreated runs that only after initViewState has built those objects.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

import app.rx.SubscriptionManager;

import util.collection.CollectionUtils;

import player.PlayerManager;

/**
 * Extends an inner class of SubscriptionManager, so each instance belongs to exactly one manager
 * instance.
 */
public class CollectSongSubscriber extends SubscriptionManager<CollectSongEvent>.ManagedSubscriber<CollectSongEvent> {

    private final SongListFragment fragment;

    public CollectSongSubscriber(SongListFragment fragment, SubscriptionManager<CollectSongEvent> collectSongEventSubscriptionManager) {
        // Qualified superclass constructor call: the given manager becomes the enclosing instance
        // of this subscriber.
        collectSongEventSubscriptionManager.super();
        this.fragment = fragment;
    }

    @Override
    public void doOnNext(CollectSongEvent event) {
        // A null event, or a fragment whose adapter is not built yet, is ignored.
        if (event == null || fragment.multiTypeAdapter == null) {
            return;
        }
        List items = fragment.multiTypeAdapter.getItems();
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            SongBean temp = (SongBean) items.get(i);
            if (TextUtils.equals(temp.getSongId(), event.getSongBean().getSongId())) {
                // The flag is 1 for a collect event and 2 for an uncollect event.
                if (event.isCollect()) {
                    temp.setIsCollect(1);
                } else {
                    temp.setIsCollect(2);
                }
                fragment.multiTypeAdapter.notifyItemChanged(i);

                // For type 58, which setPageState maps to LayoutNoLoveData, the row is removed
                // whether the event collects or uncollects.
                if (fragment.mPlayViewModel.getMusicSource().type() == 58) {
                    fragment.multiTypeAdapter.getItems().remove(i);
                    fragment.multiTypeAdapter.notifyItemRemoved(i);
                    // The list is now empty: re-enable the header, clear its info and set page
                    // state 4, which shows the empty page for this source.
                    if (fragment.multiTypeAdapter.getItemCount() == 0) {
                        fragment.myLoveInfoVm.setEnabled(true);
                        fragment.myLoveInfoVm.setInfo("", "", "");
                        fragment.mPlayViewModel.setPageState(4);
                    } else {
                        // The header image changes only when the removed row was the first one; it
                        // is taken from the new first song.
                        if (i == 0) {
                            String songLargeImage = SongDisplayUtils.getSongLargeImage((SongBean) fragment.multiTypeAdapter.getItems().get(0));
                            fragment.myLoveInfoVm.setInfo(songLargeImage, "", "");
                        }
                        // Rebinding starts one row above the removed one, at max(i - 1, 0), so
                        // neighbouring rows refresh their position-based views. For example,
                        // removing row 3 rebinds from row 2.
                        fragment.multiTypeAdapter.notifyItemRangeChanged(Math.max(i - 1, 0), fragment.multiTypeAdapter.getItemCount());
                        fragment.multiTypeAdapter.updateSelection(PlayerManager.getInstance().getCurrentSong());
                        ViewHelper.requestFocus(fragment.recyclerView);
                    }
                }

            }
        }
    }
}
