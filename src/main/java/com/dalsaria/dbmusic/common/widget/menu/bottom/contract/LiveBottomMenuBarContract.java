/*
 * Holds the live bottom menu bar's action and view interfaces, which add nothing to the MV
 * contract they extend.
 */
package com.dalsaria.dbmusic.common.widget.menu.bottom.contract;

public class LiveBottomMenuBarContract {


    public interface LiveBottomMenuBarActions extends MvBottomMenuBarContract.MvBottomMenuBarActions {

    }


    public interface ILiveBottomMenuBarView extends MvBottomMenuBarContract.IMvBottomMenuBarView {


    }

}
