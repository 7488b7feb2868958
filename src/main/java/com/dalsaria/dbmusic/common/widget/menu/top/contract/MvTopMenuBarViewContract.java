package com.dalsaria.dbmusic.common.widget.menu.top.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewContract;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import mv.MvSongBean;

import callback.KtvSongCallback;
import callback.ValueCallback;

public class MvTopMenuBarViewContract {

    public interface IMvTopMenuBarView extends BaseTopMenuBarViewContract.IBaseTopMenuBarView {
    }

    public interface IMvTopMenuBarPresenter extends BaseTopMenuBarViewContract.TopMenuBarActions {
        /**
         * False means the lookup was not started. The callback picks the action code for the found
         * song.
         */
        boolean requestKtvSong(String ktvSongId, @NonNull KtvSongCallback<KtvSongBean, ValueCallback<Integer>> duplicate, Context context);

        void setMvSong(MvSongBean mvSong);
    }
}
