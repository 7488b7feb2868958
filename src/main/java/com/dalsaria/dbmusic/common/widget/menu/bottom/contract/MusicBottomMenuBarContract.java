package com.dalsaria.dbmusic.common.widget.menu.bottom.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.menu.bottom.BaseBottomMenuBarContract;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import callback2.BiConsumer;
import callback2.Consumer;

/**
 * Pairs the actions the music bar presenter handles with the updates its view receives.
 */
public interface MusicBottomMenuBarContract {

    interface MusicBottomMenuBarActions extends BaseBottomMenuBarContract.BottomMenuBarActions {

        void onPlayReset();

        void onPlayEnd();

        void onProgressChanged(PlayStatusChangedEvent playStatusChangedEvent);

        void onPlayListChange(int size);

        void onPlayStatusChanged(PlayStatusChangedEvent playStatusChangedEvent);

        void fastForward(Context context, long currentPosition);

        void previous();

        void rewind(Context context, long currentPosition);

        /**
         * seekTo is an absolute position in milliseconds, passed to the player unchanged.
         */
        void seekTo(Context context, long seekTo);

        /**
         * Looks up the KTV version of the current song and hands it to ktvAction,
         * which reports back 2 to play it or 1 to add it to the order list.
         *
         * @return false when offline or when no song is playing
         */
        boolean playKtv2(String ktvUrl, @NonNull BiConsumer<KtvSongBean, Consumer<Integer>> ktvAction, Context context);

        /**
         * Moves to the next play mode when cycleMode is true, otherwise only refreshes the shown mode.
         */
        void switchPlayMode(boolean cycleMode);

        void uncollectSong(Context context);

        void collectSong(Context context);
    }


    interface IMusicBottomMenuBarView extends BaseBottomMenuBarContract.IBaseBottomMenuBarView {

        /**
         * The presenter passes 1 after a successful collect and 2 after a successful uncollect.
         */
        void updateMusicCollectStatus(int collectStatus);

        void updateProgress(PlayStatusChangedEvent progressChangedEvent);

        void updateCurrentSong(PlayStatusChangedEvent playStatusChangedEvent);

        /**
         * The value is a play mode, one of the entries cycled through by nextPlayMode.
         */
        void updatePlayMode(int playStatus);

    }
}
