/*
 * Declares the view and presenter pair for the MV player controller; both extend the menu play
 * contract. The view shows KTV songs and menu bars, and asks for a data update for a single bar.
 * The presenter resolves a play URL asynchronously as a Single, starts MV playback, collects
 * disposables, and takes the menu data and the menu's selection state.
 */
package com.dalsaria.dbmusic.model.play.cover;

import android.content.Context;

import app.player.cover.PlayInfo;

import io.reactivex.Single;

import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewContract;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public interface MvControllerContract {

    interface IView extends MenuPlayViewContract.IView {
        void showKtvSong(KtvSongBean songBean, Context context);

        void showMenuBars(ArrayList<MenBarVm> menBarVmArrayList);

        void onRequestUpdateData(MenBarVm barVm);
    }

    interface Presenter extends MenuPlayViewContract.Presenter {
        Single<String> getPlayUrl(String pId);
        boolean startMvPlay(String from, String event, String id, Context context);

        boolean add(Disposable disposable);

        void setMenuData(@MenuDataType int menuDataType, PlayInfo pPlayInfo);

        /**
         * currentIndexList lists the positions the refresh applies to, out of totalCount items.
         */
        void refreshMenuState(boolean remove, int totalCount, List<Integer> currentIndexList);
        void setMediaSource(PlayInfo mediaSource);

    }
}
