/*
 * When AppCore's shared music-operate object reports that this activity class, given the inherited
 * mShowMainByRouter flag, should return to main, a back press starts the main screen and finishes
 * this activity in the callback. Otherwise the default back handling runs.
 */
package com.dalsaria.dbmusic.business.ui.base;

import com.dalsaria.dbmusic.business.ui.BaseActivity;

import callback2.VoidAction;

import app.core2.AppCore;

public class BusinessBaseActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        if (AppCore.getInstance().getCacheManager().getMusicOperate().isBackMain(getClass(), mShowMainByRouter)) {
            AppCore.getInstance().getCacheManager().getMusicOperate().startMain(new VoidAction() {
                @Override
                public void call() {
                    BusinessBaseActivity.this.finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }


}
