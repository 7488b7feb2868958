/*
 * Holds the string values for item layout types and restricts annotated String values to them
 * through StringDef. SOURCE retention means the check applies only at compile and lint time;
 * nothing is kept at runtime.
 */
package com.dalsaria.dbmusic.common.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({ItemState.BANNER, ItemState.MUSIC_LIB_SUB_ENTRY, ItemState.SINGNER, ItemState.LEADERBOARDFIVE,
        ItemState.TRANSCEIVERFIVE, ItemState.SQUAREFIVE, ItemState.ONE, ItemState.TWO, ItemState.THREE,
        ItemState.CIRCLE, ItemState.SINGLE,
        ItemState.LEADERBOARDTWO, ItemState.RECTANGLE, ItemState.SINGER_MYLOVE, ItemState.MV_MYLOVE,
        ItemState.PREFECTURE, ItemState.CIRCLE})
@Retention(RetentionPolicy.SOURCE)
public @interface ItemState {
    // banner
    String BANNER = "banner";
    // 音乐库子入口
    String MUSIC_LIB_SUB_ENTRY = "乐库子入口";
    // 歌手5分图
    String SINGNER = "歌手5分图";

    // 歌单广场5分图
    String SQUAREFIVE = "歌单广场5分图";


    // 排行榜5分图
    String LEADERBOARDFIVE = "排行榜5分图";
    // 电台5分图
    String TRANSCEIVERFIVE = "电台5分图";
    // 一分图
    String ONE = "一分图";
    // 二分图
    String TWO = "二分图";
    // 三分图
    String THREE = "三分图";

    // 圆形推荐位
    String CIRCLE = "圆形推荐位";
    // 排行榜2分图
    String LEADERBOARDTWO = "排行榜2分图";
    // 单曲
    String SINGLE = "单曲";
    // 方图推荐位
    String RECTANGLE = "方图推荐位";
    // 我的歌手收藏
    String SINGER_MYLOVE = "我的歌手收藏";
    // 我的MV收藏
    String MV_MYLOVE = "我的MV收藏";
    // 专区
    String PREFECTURE = "专区";
}
