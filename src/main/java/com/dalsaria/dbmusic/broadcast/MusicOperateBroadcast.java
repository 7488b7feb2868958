/*
 * Receives broadcasts that carry a music operation as a data URI and passes it to a chain of three
 * operate handlers. The constructor links them through setNextOperate in the order MvPlayOperate2,
 * MvPlayOperate, MusicSongPlayOperate, once for each receiver instance. onReceive accepts two
 * action strings, drops intents whose action is empty or whose URI is missing, and logs the reason
 * each time.
 */
package com.dalsaria.dbmusic.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.foreign.MusicSongPlayOperate;

import app.operate.MvPlayOperate;
import app.operate.MvPlayOperate2;
import app.operate.AbsOperate;

/**
 *
 * 音乐操作协议 广播
 *
 */
public class MusicOperateBroadcast extends BroadcastReceiver {

    /**
     * Second accepted action string, treated exactly like ACTION_OPERATE in onReceive.
     */
    public static final String  ACTION_OPERATE_ALT = "com.dalsaria.dbmuisc.play.operate";

    public static final String ACTION_OPERATE = "com.dalsaria.dbmusic.play.operate";

    /**
     * Head of the chain; onReceive dispatches only to this field, so the links set in the
     * constructor apply only while it stays in place.
     */
    public  AbsOperate  operate = new MvPlayOperate2();

    public MusicOperateBroadcast(){
        AbsOperate mvPlayOperate  = new MvPlayOperate();
        operate.setNextOperate(mvPlayOperate);
        AbsOperate musicSongPlayOperate = new MusicSongPlayOperate();
        mvPlayOperate.setNextOperate(musicSongPlayOperate);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        XLog.e("AbsOperate: MusicOperateBroadcast onReceive");

        String action = intent.getAction();
        if(TextUtils.isEmpty(action)){
            XLog.e("AbsOperate: MusicOperateBroadcast return action empty");
            return;
        }
        // Both action strings lead to the same dispatch; any other action is logged and ignored.
        if(TextUtils.equals(action, ACTION_OPERATE_ALT)||TextUtils.equals(action,ACTION_OPERATE)){
            Uri   uri   = intent.getData();
            if(uri==null){
                XLog.e("AbsOperate: MusicOperateBroadcast return uri empty");
                return;
            }
            operate.dispatch(context, uri,null);
        }else {
            XLog.e("AbsOperate: MusicOperateBroadcast return action not equal");
            XLog.e("AbsOperate: input action:"+action);
        }
    }
}
