/*
 * Declares the karaoke menu's view contract and a presenter contract that rebuilds the menu for a
 * karaoke song and builds the tune entry.
 */
package com.dalsaria.dbmusic.ktv.ui.player.menu.top;

import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewContract;
import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

public class KaraokeTopMenuBarViewContract {
    public interface IKaraokeTopMenuBarView extends BaseTopMenuBarViewContract.IBaseTopMenuBarView {
    }

    public interface KaraokePresenterContract extends BaseTopMenuBarViewContract.TopMenuBarActions {

        void updateKtvSong(KtvSongBean ktvSongBean);

        ContentVm createTuneContentVm();
    }
}
