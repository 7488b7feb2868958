/*
 * Declares String constants that label kinds of items, most of them as Chinese display text. Code
 * uses them as plain values such as ItemState.BANNER, and because they are compile-time constants
 * their values are copied into each class that reads them.
 */
package com.dalsaria.dbmusic.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped at compile time, so it cannot be read through
 * reflection at run time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ItemState {

    String RECTANGLE = "方图推荐位";
    String SMALL_RECTANGLE = "小的方图推荐位";
    String FOUR_RECTANGLE = "四分图";
    String CIRCLE = "圆形推荐位";
    String SINGLE = "单曲";
    String PREFECTURE = "专区";
    String MV_RECOMMEND = "Mv推荐";
    String MV_CLASSIFICATION = "MV分类";
    String MV_MYLOVE = "我的MV收藏";
    String BANNER = "banner";
    String SINGER_MYLOVE = "我的歌手收藏";
    String LEADERBOARDTWO = "排行榜2分图";
    String LEADERBOARDFIVE = "排行榜5分图";
    String SQUAREFIVE = "歌单广场5分图";
    String TRANSCEIVERFIVE = "电台5分图";
    String NEW_SONG_DEBUT = "新歌首发";
    /**
     * Holds the same "banner" text as BANNER, so an equals comparison against either constant
     * matches both.
     */
    String VIP_BANNER = "banner";

    String ONE = "一分图";
    String TWO = "二分图";
    String THREE = "三分图";
    String SINGNER = "歌手5分图";
    String SAMLL_PREFECTURE = "小型专区";
    String MUSIC_LIB_SUB_SINGLE = "乐库下的歌手";
    //乐库子栏目首页入口
    String MUSIC_LIB_SUB_ENTRY = "乐库子入口";
    //歌手下的专辑
    String ALBUM_TO_SINGLE = "歌手下的专辑";


}
