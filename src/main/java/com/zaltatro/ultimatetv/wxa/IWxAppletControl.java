package com.zaltatro.ultimatetv.wxa;

import com.zaltatro.ultimatetv.entity.Accompaniment;

/**
 * What the WeChat mini-program asks this device to do, as dispatched by WxAppletManager.
 */
public interface IWxAppletControl {

    void onConnectFailed(int errCode, String reason);

    void onConnectSucess();

    void onAddToSingAcc(Accompaniment accompaniment);

    void onAddToSingAccAndSetTop();

    void onChangeEffect();

    void onClearSungAccList();

    void onClearToSingAccList();

    void onDeleteToSingAcc(int index);

    void onDownMicVolume();

    void onDownVolume();

    void onPlayNextToSingAcc();

    void onPlayOrPause();

    void onResetPlay();

    void onSwitchAccState();

    void onTopToSingAcc(int index);

    void onUpMicVolume();

    void onUpVolume();
}
