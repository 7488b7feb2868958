/*
 * Declares the home module's navigation to the main page or one of its tabs, plus methods that
 * return a BaseDialog for a membership prompt and take a Consumer<Boolean> for its outcome.
 */
package com.dalsaria.dbmusic.model.home;

import android.content.Context;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import callback2.Consumer;

import router.FocusHandler;

import app.report3.ContentInfo;

public interface MainInterface {

    void openMainPage(Context context);


    /**
     * Same target as openMainTab, but the FocusHandler is also passed to the launcher.
     */
    void openMainTabForResult(Context context, String tabId, FocusHandler handler);

    void openMainTab(Context context, String tabId);

    BaseDialog showViperAdDialog(Context context, Consumer<Boolean> resultConsumer);

    BaseDialog showAuditionDialog(Context context, SongBean songBean, Consumer<Boolean> resultConsumer);

    @Deprecated
    BaseDialog showQualityAdDialog(Context context, Consumer<Boolean> resultConsumer);

    BaseDialog showMvVipDialog(Context context, ContentInfo contentInfo, Consumer<Boolean> resultConsumer);
}
