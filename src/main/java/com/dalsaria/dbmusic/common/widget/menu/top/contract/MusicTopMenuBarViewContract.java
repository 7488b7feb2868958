/*
 * Declares the music top menu bar's view and presenter interfaces. Beyond the shared top bar
 * actions, the presenter handles karaoke requests and play style selection through caller-supplied
 * callbacks. It also builds the Viper, acoustics and lyrics show items.
 */
package com.dalsaria.dbmusic.common.widget.menu.top.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewContract;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import callback.BiCallback;
import callback2.Consumer;

public class MusicTopMenuBarViewContract {

    public interface IMusicTopMenuBarPresenter extends BaseTopMenuBarViewContract.TopMenuBarActions  {
        /**
         * The BiCallback receives the karaoke song and a consumer through which the caller reports
         * the chosen action code.
         */
        boolean requestKtvSong(String ktvSongId, @NonNull BiCallback<KtvSongBean, Consumer<Integer>> duplicate, Context context);

        void setPlayQuality(Context context, int quality, @NonNull Consumer<Integer> duplicate, @NonNull Consumer<Consumer<Boolean>> ensurerQuality);

        ContentVm createViper();

        ContentVm createAcoustics();

        ContentVm createLyricsShow();

    }

    public interface IMusicTopMenuBarView extends BaseTopMenuBarViewContract.IBaseTopMenuBarView {

    }
}
