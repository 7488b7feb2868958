/*
 * Base activity that adds two app-wide behaviours to BaseActivity. A pressed menu key opens the
 * current-play song screen. Back either starts the main screen and then finishes, or falls back to
 * normal back handling.
 */
package com.dalsaria.dbmusic.ktv.ui;

import android.view.KeyEvent;

import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.ui.BaseActivity;

import callback2.VoidAction;

import app.core2.AppCore;

public class BusinessBaseActivity extends BaseActivity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are checked, so the matching key-up still goes through normal
        // dispatch.
        if (KeyCodeUtils.isKeyDown(event)) {
            //全局菜单键
            if (KeyCodeUtils.isMenuKey(event.getKeyCode())) {
                AppCore.getInstance().getCacheManager().getMusicOperate()
                        .gotoCurrentPlaySong(BusinessBaseActivity.this, "4");
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (AppCore.getInstance().getCacheManager().getMusicOperate().isBackMain(this.getClass(), mShowMainByRouter)) {
            AppCore.getInstance().getCacheManager().getMusicOperate().startMain(new VoidAction() {
                @Override
                public void call() {
                    // finish() runs only when startMain invokes this callback, not directly from
                    // onBackPressed.
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
