/*
 * A deprecated contract for a player side menu. The view either updates one menu item, replaces
 * the whole list or refreshes the song. The presenter handles menu and song selection, opening the
 * menu, the queued-song count and KTV playback, and gives its results back through callbacks
 * instead of return values.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.widget.menuview.MenuDataType;
import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewContract;
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

import callback2.BiConsumer;
import callback2.Consumer;

@Deprecated
public interface SidesLipMusicPlayContract {
    @Deprecated
    interface IView extends MenuPlayViewContract.IView {
        /**
         * Updates a single MenBarVm, unlike onRequestData, which replaces the full list.
         */
        void onRequestUpdateData(MenBarVm bean);

        void onRequestData(List<MenBarVm> bean);

        void onRequestRefreshSong();
    }

    @Deprecated
    interface Presenter extends MenuPlayViewContract.Presenter {
        /**
         * 选择菜单
         */
        void selectMenuType(@MenuDataType int MenuType, SongBean video);

        /**
         * @param bean
         */
        void onSongSelected(SongBean bean);

        /**
         * The result is delivered through call, which is declared non-null.
         */
        void openMenu(Context context, int state, @NonNull Consumer<Integer> call);


        /**
         * 获取排队歌曲数量
         */
        void requestCount(Consumer<Integer> call);

        /**
         * Same callback shape as SymeNoPresenter.playSymeNo, where the reported state
         * 2 plays the song and 1 adds it to the order list.
         */
        boolean playKtvSong(String videoId, @NonNull BiConsumer<KtvSongBean, Consumer<Integer>> requestCall);


    }
}
