/*
 * Declares the view and presenter contracts for a music top menu that adds a shuffle entry; the
 * presenter contract adds a factory for that entry.
 */
package com.dalsaria.dbmusic.common.widget.menu.top.contract;

import com.dalsaria.dbmusic.business.widget.menuview.vm.ContentVm;

public class SymeNoTopMenuBarViewContract {
    public interface ISymeNoTopMenuBarView extends MusicTopMenuBarViewContract.IMusicTopMenuBarView {
    }

    public interface SymeNoPresenterContract extends MusicTopMenuBarViewContract.IMusicTopMenuBarPresenter {

        ContentVm createShuffleContentVm();
    }
}
