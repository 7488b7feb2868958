/*
 * Declares the MV top menu bar's view and presenter interfaces. The presenter takes the same
 * karaoke request signature as the music presenter and receives the current MV song through
 * setMvSong.
 */
package com.dalsaria.dbmusic.common.widget.menu.top.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewContract;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import mv.MvSongBean;

import callback.BiCallback;
import callback2.Consumer;

public class MvTopMenuBarViewContract {

    public interface IMvTopMenuBarView extends BaseTopMenuBarViewContract.IBaseTopMenuBarView {
    }

    public interface IMvTopMenuBarPresenter extends BaseTopMenuBarViewContract.TopMenuBarActions {
        boolean requestKtvSong(String ktvSongId, @NonNull BiCallback<KtvSongBean, Consumer<Integer>> duplicate, Context context);

        void setMvSong(MvSongBean mvSong);
    }
}
