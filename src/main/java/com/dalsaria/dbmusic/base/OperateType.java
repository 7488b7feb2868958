/*
 * Holds String constants of two kinds: four command keys (operate, foreign_router, search_voice,
 * background_operate) and four broadcast action names under com.dalsaria.dbmusic.action, one for
 * login and three for voice-search outcomes.
 */
package com.dalsaria.dbmusic.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation at compile time, while the String constants are
 * compile-time constants copied into each use.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OperateType {

    /**
     * 命令声明
     */
    String KEY_OPERATE = "operate";
    /**
     * 外部路由命令
     */
    String KEY_ROUTER = "foreign_router";
    /**
     * 语音搜索命令
     */
    String KEY_SEARCH_VOICE = "search_voice";
    /**
     * 后台操作命令
     */
    String KEY_BACKGROUND_OPERATE = "background_operate";


    //用户未登录广播
    String KEY_BROADCAST_NEED_LOGIN = "com.dalsaria.dbmusic.action.login";
    //搜索无后台播放广播
    String KEY_BROADCAST_SEARCH_NO_PLAY_IN_THE_BACKGROUND = "com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND";
    //搜索无数据广播
    String KEY_BROADCAST_SEARCH_VOICE_NO_DATA = "com.dalsaria.dbmusic.action.search.voice.NODATA";
    //搜索失败广播
    String KEY_BROADCAST_SEARCH_VOICE_ERROR = "com.dalsaria.dbmusic.action.search.voice.ERROR";


}
