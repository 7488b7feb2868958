/*
 * Declares the view and presenter interfaces for the live top menu bar; the presenter adds a
 * menu-loading call to the shared top bar actions.
 */
package com.dalsaria.dbmusic.common.widget.menu.top.contract;

import com.dalsaria.dbmusic.business.menu.top.BaseTopMenuBarViewContract;

public class LiveTopMenuBarViewContract {

    public interface ILiveTopMenuBarView extends BaseTopMenuBarViewContract.IBaseTopMenuBarView {
    }

    public interface ILiveTopMenuBarPresenter extends BaseTopMenuBarViewContract.TopMenuBarActions {
        void loadMenuItems();
    }
}
