/*
 * Consumer handed to the confirmation step of play style 4 in MusicTopMenuBarViewPresenter. A true
 * answer stores the style as the ElsaRex type and passes it to the stored callback. A false answer
 * falls back to a login check through the record service, whose answer is handled by a
 * QualityAuthCallback built from this object.
 */
package com.dalsaria.dbmusic.common.widget.menu.top.contract;

import android.content.Context;

import callback2.Consumer;

import app.core2.AppConfigManager;
import app.core2.AppCore;

/*
 * 封装核验回调
 * */
public class PlayQualityCallback implements Consumer<Boolean> {

    public final MusicTopMenuBarViewPresenter presenter;
    public final int quality;
    public final Consumer callback;
    public final Context context;

    public PlayQualityCallback(MusicTopMenuBarViewPresenter presenter, int quality, Consumer callback, Context context) {
        this.presenter = presenter;
        this.quality = quality;
        this.callback = callback;
        this.context = context;
    }


    @Override
    public void call(Boolean test) {
        if (test) {
            AppCore.getInstance().getSettings().setElsaRexType(quality);
            callback.call(quality);
        } else {
            AppConfigManager.getInstance().getRecordService().checkLogin(context, new QualityAuthCallback(this));
        }
    }
}
