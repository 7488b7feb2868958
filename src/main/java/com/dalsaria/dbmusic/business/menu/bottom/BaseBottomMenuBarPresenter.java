/*
 * A generic presenter bound to a bottom menu bar view. It implements both menu actions with empty
 * bodies that subclasses can override.
 */
package com.dalsaria.dbmusic.business.menu.bottom;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;

/**
 * @description 底部菜单栏Presenter
 */
public class BaseBottomMenuBarPresenter<T extends BaseBottomMenuBarContract.IBaseBottomMenuBarView>
        extends BasePresenter<T> implements BaseBottomMenuBarContract.BottomMenuBarActions {
    public BaseBottomMenuBarPresenter(T baseView) {
        super(baseView);
    }

    /**
     * Empty, so calling it has no effect unless a subclass overrides it.
     */
    @Override
    public void onBottomMenuShow() {

    }

    @Override
    public void onBottomMenuHide() {

    }
}
