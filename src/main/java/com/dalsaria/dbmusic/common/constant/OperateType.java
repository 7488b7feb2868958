/*
 * Source-retained annotation type that only holds string constants. Three are plain keys for
 * operate, router and voice-search values. The other three are broadcast action strings for the
 * voice-search error, no-data and background-play-not-enabled cases.
 */
package com.dalsaria.dbmusic.common.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OperateType {

    String KEY_OPERATE = "operate";
    //路由
    String KEY_ROUTER = "foreign_router";

    //语音播放
    String KEY_SEARCH_VOICE = "search_voice";

    //语音错误
    String KEY_BROADCAST_SEARCH_VOICE_ERROR = "com.dalsaria.dbmusic.action.search.voice.ERROR";
    //未找到语音数据
    String KEY_BROADCAST_SEARCH_VOICE_NO_DATA = "com.dalsaria.dbmusic.action.search.voice.NODATA";

    //未开启后台播放
    String KEY_BROADCAST_SEARCH_NO_PLAY_IN_THE_BACKGROUND = "com.dalsaria.dbmusic.action.search.voice.NO_BACKGROUND";




}
