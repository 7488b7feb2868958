/*
 * Keeps a song list fragment's rows in step with collect events from a subscription manager. Each
 * row whose song id matches the event's song gets its collect flag rewritten and is redrawn. When
 * the fragment's music source has type 58, that row is also removed from the adapter. The info
 * view, page state, selection and focus are then refreshed to suit the shorter list. The observer
 * reads and writes the fragment's adapter, view models and recycler view directly.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

import com.dalsaria.dbmusic.model.db.PlayListManagerImpl;
import player.PlayerManager;
import util.collection.CollectionUtils;
import app.rx.SubscriptionManager;

public class CollectSongObserver extends SubscriptionManager<CollectSongEvent>.EventReceiver<CollectSongEvent> {
    public final SongListFragment fragment;

    public CollectSongObserver(SongListFragment fragment, SubscriptionManager subscription) {
        // The receiver is an inner class of SubscriptionManager, so it must be created with a
        // qualified super call on the given manager instance.
        subscription.super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(CollectSongEvent collectSongEvent) {
        // A null event or an adapter that does not exist yet makes the handler do nothing.
        if (null != collectSongEvent && (fragment.multiTypeAdapter != null)) {
            List songBeans = fragment.multiTypeAdapter.getItems();
            if (CollectionUtils.isEmpty(songBeans)) {
                return;
            }
            for (int i = 0; i < songBeans.size(); i++) {
                SongBean songBean = (SongBean) songBeans.get(i);

                if (TextUtils.equals(songBean.getSongId(), collectSongEvent.getSongBean().getSongId())) {

                    // A value of 1 marks the song as collected, which matches the check the row
                    // menu uses; a value of 2 is written for an uncollected song.
                    if (collectSongEvent.isCollect()) {
                        songBean.setIsCollect(1);
                    } else {
                        songBean.setIsCollect(2);
                    }
                    fragment.multiTypeAdapter.notifyItemChanged(i);
                    if (fragment.mPlayViewModel.getMusicSource().type() == 58) {
                        fragment.multiTypeAdapter.getItems().remove(i);
                        fragment.multiTypeAdapter.notifyItemRemoved(i);
                        // Once the last row is gone, the info view is cleared and re-enabled, and
                        // the page state is switched.
                        if (fragment.multiTypeAdapter.getItemCount() == 0) {
                            fragment.myLoveInfoVm.setEnabled(true);
                            fragment.myLoveInfoVm.setInfo("", "", "");
                            fragment.mPlayViewModel.setPageState(4);
                        } else {
                            // When the first row was removed, the cover in the info view is taken
                            // from the song that now heads the list.
                            if (i == 0) {
                                String coverUrl = PlayListManagerImpl.getCoverImage((SongBean) fragment.multiTypeAdapter.getItems().get(0));
                                fragment.myLoveInfoVm.setInfo(coverUrl, "", "");
                            }
                            // Redraws from one row above the removed index to the end; for
                            // example, removing index 3 from 11 rows leaves 10, which gives start
                            // 2 and count 8, covering rows 2 through 9.
                            fragment.multiTypeAdapter.notifyItemRangeChanged(Math.max(i - 1, 0), fragment.multiTypeAdapter.getItemCount() - Math.max(i - 1, 0));
                            fragment.multiTypeAdapter.updateSelection(PlayerManager.getInstance().getCurrentSong());
                            ViewHelper.requestFocusDeep(fragment.recyclerView);
                        }
                    }
                }
            }
        }
    }
}
