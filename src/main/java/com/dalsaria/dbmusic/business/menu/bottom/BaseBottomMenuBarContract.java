/*
 * Groups the bottom menu bar's presenter actions with its view type, a marker interface that
 * extends Viewer.
 */
package com.dalsaria.dbmusic.business.menu.bottom;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

/**
 * @description 底部菜单栏契约类
 *
 */
public class BaseBottomMenuBarContract {
    /**
     * 底部菜单栏操作
     */
    public interface BottomMenuBarActions {

        void onBottomMenuShow();

        void onBottomMenuHide();

    }

    public interface IBaseBottomMenuBarView extends Viewer {

    }
}
