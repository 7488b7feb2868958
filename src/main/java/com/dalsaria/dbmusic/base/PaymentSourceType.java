/*
 * Holds String constants that tag a page, popup or list as a payment source. Every PAGE_ value
 * except the banner one starts with page_. The VIP_ values mix page_ and mine_ ids, short words
 * such as acc, music, user_info and exit, and Chinese phrases. Case is kept, as in
 * page_MV_clarity_pop and page_change_tone_SQ, so a match must use the exact text.
 */
package com.dalsaria.dbmusic.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention leaves the annotation out of class files, and only the inlined String values
 * reach run time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PaymentSourceType {
    //推荐页的Banner
    String PAGE_REC_BANNER = "banner";
    //AI DJ
    String PAGE_AI_DJ = "page_ai_dj";
    // 直播清晰度切换（引导开通VIP）
    String PAGE_CHANGE_CLARITY_LIVE_GUIDE = "page_live_guide";
    // 直播 清晰度切换popup点开通
    String PAGE_LIVE_CLARITY_POP = "page_live_clarity_pop";
    // MV 清晰度切换popup点开通
    String PAGE_MV_CLARITY_POP = "page_MV_clarity_pop";
    // VIP临期付费引导
    String PAGE_VIP_ADVENT_PAY_GUIDE = "page_vip_advent_pay_guide";
    // MV播放器付费引导
    String PAGE_IXDETRO_PAY_GUIDE = "page_IxdeTro_pay_guide";
    // 歌词秀
    String PAGE_PLAY_STYLE = "page_lyric_show";
    // 切换清晰度
    String PAGE_CHANGE_CLARITY = "page_change_clarity";
    // 直播切换清晰度
    String PAGE_CHANGE_CLARITY_LIVE = "page_live_change_definition";
    // 切换音质（SQ）
    String PAGE_CHANGE_QUALITY_SQ = "page_change_tone_SQ";
    // 切换音质（PQ）
    String PAGE_CHANGE_QUALITY_PQ = "page_change_tone_PQ";
    // 切换音质（HQ）
    String PAGE_CHANGE_QUALITY_HQ = "page_change_tone_HQ";
    // 切换音效
    String PAGE_CHANGE_AUDIO = "page_change_audio";
    // 更改音质
    @Deprecated
    String PAGE_CHANGE_TONE = "page_change_tone";
    //KTV播放
    String VIP_KTV_PLAY = "acc";
    //KTV切换伴奏音质
    String VIP_KTV_ACC_QUALITY_CHANGE = "page_ktv_change_tone";
    //音乐播放试听弹窗
    String VIP_MUSIC_PLAY_AUDITION_POPUP = "music";
    //用户信息
    String VIP_USER_INFO = "user_info";
    //歌词秀选中弹窗
    String VIP_SCREENSAVER_POPUP = "歌词秀选中弹窗";
    //MV VIP的弹窗
    String VIP_MV_VIP_POPUP = "MV VIP的弹窗";
    //我的：全部音乐
    String VIP_MY_MUSIC_ALL = "mine_music_all";
    //我的：我的音乐
    String VIP_MY_MUSIC = "mine_music";
    //我的：我的合唱
    String VIP_MY_COMBINE = "mine_combine";
    //我的：我的KTV
    String VIP_MY_KTV = "mine_ktv";
    //我的：其它
    String VIP_MY_OTHER = "mine_other";
    //退出弹窗
    String VIP_VIP_POPUP = "exit";
    /**
     * Like the two popup constants above it, this value is a Chinese phrase and not a snake_case
     * id.
     */
    String VIP_INTERFACE_NEED = "接口提示需要VIP";

}
