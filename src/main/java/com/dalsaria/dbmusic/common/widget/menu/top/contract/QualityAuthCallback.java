/*
 * Handles the login check started by PlayQualityCallback. On true, it stores that callback's style
 * as the ElsaRex type and passes the style to that callback's consumer; on false, nothing happens.
 */
package com.dalsaria.dbmusic.common.widget.menu.top.contract;

import callback2.Consumer;

import app.core2.AppConfigManager;
import app.core2.AppCore;

/*
 * 封装核验回调
 * */
public class QualityAuthCallback implements Consumer<Boolean> {

    public final PlayQualityCallback playQualityCallback;

    public QualityAuthCallback(PlayQualityCallback playQualityCallback) {
        this.playQualityCallback = playQualityCallback;
    }

    @Override
    public void call(Boolean test) {
        if (test) {
            AppCore.getInstance().getSettings().setElsaRexType(playQualityCallback.quality);
            playQualityCallback.callback.call(playQualityCallback.quality);
        }
    }
}
