/*
 * Defines the int codes that tag where MV or related media came from, checked by lint through
 * @IntDef with SOURCE retention.
 */
package com.dalsaria.dbmusic.base.play;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标志播放器数据来源
 */
@IntDef({
        MvDataSource.KEY_MV_GROUP, // mv 分组
        MvDataSource.KEY_MV_RELATED, // 音乐相关MV
        MvDataSource.KEY_IMAGE, // 音乐相关图片
        MvDataSource.KEY_MV_TME_LIVE_LIST,
        MvDataSource.KEY_MV_SINGLE, // 单个MV
        MvDataSource.KEY_MV_SEARCH, // mv search
        MvDataSource.KEY_MV_CATEGORY_PLAY_LIST, // mv 分类
        MvDataSource.KEY_MV_DB_LIST,
        MvDataSource.KEY_MY_LOVE, // 我喜欢
        MvDataSource.KEY_LIVE, // 直播
        MvDataSource.KEY_ERROR // 错误
})
@Retention(RetentionPolicy.SOURCE)
public @interface MvDataSource {
    // -1 marks an error rather than a source. The real sources use 70 and 77 to 85, and 70 is also
    // a MusicDataSource value, so MV codes and music codes must not be mixed.
    int KEY_ERROR = -1;

    int KEY_MV_GROUP = 70;
    int KEY_MV_RELATED = 83;
    int KEY_IMAGE = 85;
    int KEY_MV_SINGLE = 79;
    int KEY_MV_SEARCH = 78;
    int KEY_MV_CATEGORY_PLAY_LIST = 80;
    int KEY_MV_DB_LIST = 82;
    int KEY_MV_TME_LIVE_LIST = 81;
    int KEY_MY_LOVE = 77;
    int KEY_LIVE = 84;
}
