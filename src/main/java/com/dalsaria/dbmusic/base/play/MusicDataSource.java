/*
 * Defines the int codes that tag which list or screen supplied songs to the player, so lint can
 * check play requests against this set. With SOURCE retention, the annotation is dropped at
 * compile time. Only the int constants remain at run time, so code compares raw ints.
 */
package com.dalsaria.dbmusic.base.play;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标志播放器数据来源
 */
@IntDef({
        MusicDataSource.KEY_TYPE_DEFAULT, // 默认
        MusicDataSource.KEY_TYPE_RECOMMENDED_DAILY, // 每日推荐
        MusicDataSource.KEY_TYPE_LEADER_BOARD, // 排行榜
        MusicDataSource.KEY_TYPE_SONG_LIST, // 歌单
        MusicDataSource.KEY_TYPE_SINGLE_SONG, // 单曲
        MusicDataSource.KEY_TYPE_ALBUM, // 专辑
        MusicDataSource.KEY_TYPE_COLLECTION_SONG_LIST, // 收藏的歌单
        MusicDataSource.KEY_TYPE_SELF_BUILT_SONG_LIST, // 创建的歌单
        MusicDataSource.KEY_TYPE_MY_LOVE, // 我喜欢
        MusicDataSource.KEY_TYPE_MY_HISTORY, // 播放历史
        MusicDataSource.KEY_TYPE_SINGER, // 歌手
        MusicDataSource.KEY_TYPE_TRANSCEIVER, // 收发器
        MusicDataSource.KEY_TYPE_KUGOU_SONG_LIST, // 酷狗网络歌单搜索到的
        MusicDataSource.KEY_TYPE_KUGOU_SELF_SONG_LIST, // 酷狗网络歌单列表搜索到的
        MusicDataSource.KEY_TYPE_LISTEN_TO, // 听听
        MusicDataSource.KEY_GUESS_YOU_LIKE, // 猜你喜欢
        MusicDataSource.KEY_TYPE_FM, // 电台
        MusicDataSource.KEY_TYPE_SEARCH_VOICE, // 语音搜索
        MusicDataSource.KEY_TYPE_SEARCH, // 搜索
        MusicDataSource.KEY_MUSIC_GROUP, // 音乐分组
        MusicDataSource.KEY_NEW_SONG_RELEASE_LIST, // 新歌首发
        MusicDataSource.KEY_TYPE_MY_BUY_SONG, // 购买歌曲
        MusicDataSource.KEY_TYPE_SEARCH_SINGER, // 搜索-歌手
        MusicDataSource.KEY_TYPE_SEARCH_PLAY_LIST, // 搜索-歌单
        MusicDataSource.KEY_TYPE_SEARCH_ALBUM, // 搜索-专辑
        MusicDataSource.KEY_TYPE_MY_LOVE_PLAY_LIST, // 我的喜欢-歌单
        MusicDataSource.KEY_TYPE_MY_LOVE_ALBUM, // 我的喜欢 - 专辑
})
@Retention(RetentionPolicy.SOURCE)
public @interface MusicDataSource {
    // The default code is 0, so an int field left at Java's default value reads as this source.
    int KEY_TYPE_DEFAULT = 0;
    int KEY_TYPE_RECOMMENDED_DAILY = 1;
    int KEY_TYPE_LEADER_BOARD = 2;
    int KEY_TYPE_SONG_LIST = 3;
    int KEY_TYPE_SINGLE_SONG = 4;
    int KEY_TYPE_ALBUM = 5;
    // The values are neither contiguous nor in declaration order: they jump to the 50s and 60s,
    // and 57 is declared before 56. Code must therefore match codes one by one, not by range.
    int KEY_TYPE_COLLECTION_SONG_LIST = 57;
    int KEY_TYPE_SELF_BUILT_SONG_LIST = 56;
    int KEY_TYPE_MY_LOVE = 58;
    int KEY_TYPE_MY_HISTORY = 59;
    int KEY_TYPE_SINGER = 60;
    int KEY_TYPE_TRANSCEIVER = 11;
    int KEY_TYPE_KUGOU_SONG_LIST = 13;
    int KEY_TYPE_KUGOU_SELF_SONG_LIST = 65;
    int KEY_TYPE_LISTEN_TO = 66;
    int KEY_GUESS_YOU_LIKE = 68;
    int KEY_TYPE_FM = 62;
    int KEY_TYPE_SEARCH_VOICE = 64;
    int KEY_TYPE_SEARCH = 63;
    int KEY_MUSIC_GROUP = 67;
    int KEY_NEW_SONG_RELEASE_LIST = 69;
    int KEY_TYPE_MY_BUY_SONG = 70;
    int KEY_TYPE_SEARCH_SINGER = 71;
    // The last four codes restart at 101 to 104, the same numbers KtvDataSource uses for other
    // meanings. An int is therefore only meaningful once it is known which of the two annotations
    // it belongs to.
    int KEY_TYPE_SEARCH_PLAY_LIST = 101;
    int KEY_TYPE_SEARCH_ALBUM = 102;
    int KEY_TYPE_MY_LOVE_PLAY_LIST = 103;
    int KEY_TYPE_MY_LOVE_ALBUM = 104;
}
