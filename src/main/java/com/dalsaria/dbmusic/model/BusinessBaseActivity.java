/*
 * Base activity that adds two behaviours to BaseActivity: a menu-key press opens the currently
 * playing song, and Back either returns to the main screen or falls back to the normal handling.
 */
package com.dalsaria.dbmusic.model;

import android.view.KeyEvent;

import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.utils.ActivityCheckUtils;
import com.dalsaria.utils.AppContext;

import route.RouterResult;

import router.FocusHandler;

import app.core2.AppConfigManager;
import app.core2.AppCore;

public class BusinessBaseActivity extends BaseActivity {


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a key-down of a menu key in an activity not listed by ActivityCheckUtils.isIgnored
        // is consumed; every other event, including the matching key-up, goes to the superclass.
        if (!ActivityCheckUtils.isIgnored(this.getClass().getName())
                && KeyCodeUtils.isKeyDown(event)
                && KeyCodeUtils.isMenuKey(event.getKeyCode())) {
            AppCore.getInstance().getCacheManager().getMusicOperate().gotoCurrentPlaySong(this, "4");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // isBackMain decides from this class and mShowMainByRouter whether to reopen the main
        // screen; if so, the main tab is opened with "2" and this activity finishes only when the
        // router calls onRouterGoAfter.
        if (AppCore.getInstance().getCacheManager().getMusicOperate().isBackMain(getClass(), mShowMainByRouter)) {
            AppConfigManager.getInstance().getMainInterface().openMainTabForResult(AppContext.getApp(), String.valueOf(2), new FocusHandler() {
                @Override
                public boolean onRouterGoAfter(RouterResult data) {
                    BusinessBaseActivity.this.finish();
                    return false;
                }
            });
        } else {
            // A NullPointerException from the default back handling is caught and printed, so that
            // exception does not propagate.
            try {
                super.onBackPressed();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


}
