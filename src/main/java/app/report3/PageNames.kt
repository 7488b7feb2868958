/*
 * Defines the page-name strings that PayReporter sends as the from value of pay reports; most are
 * passed through unchanged when they arrive as the entry point, and the rest come from
 * PayReporter's own mapping or from the mine reports.
 */
package app.report3

const val PAGE_OWN_INFO_MUSIC = "page_own_info_music"
const val PAGE_OWN_INFO_KTV = "page_own_info_ktv"
const val PAGE_SONG_LIST = "page_song_list"
const val PAGE_REC_HOME = "page_rec_home"
const val PAGE_START_POP = "page_start_pop" // 开启提示弹窗
const val PAGE_END_POP = "page_end_pop" // 退出提示弹窗
const val PAGE_LOGIN_POP = "page_login_pop" // 登录提示弹窗

const val DETAIL_LIVE = "detail_live"
const val PAGE_CHANGE_TONE_SQ = "page_change_tone_SQ"
const val PAGE_CHANGE_TONE_HQ = "page_change_tone_HQ"
const val PAGE_CHANGE_TONE_PQ = "page_change_tone_PQ"
const val PAGE_CHANGE_AUDIO = "page_change_audio"
const val PAGE_CHANGE_CLARITY = "page_change_clarity"
/**
 * Fallback page name for any entry point that PayReporter does not recognise.
 */
const val PAGE_OTHER = "page_other"
const val PAGE_DIALOG_VIP = "page_dialog_vip"
const val PAGE_USER = "page_user" // 个人信息页

const val PAGE_LYRIC_SHOW = "page_lyric_show"  // 歌词播放页
const val BANNER = "banner"

const val PAGE_KTV_FREE = "page_ktv_free"

const val PAGE_SONG_LIST_BANNER = "page_song_list_banner"
const val PAGE_KTV_LIST_BANNER = "page_ktv_list_banner"
const val PAGE_SINGER_LIST_BANNER = "page_singer_list_banner"


const val PAGE_LIVE_CLARITY_POP = "page_live_clarity_pop" // 直播画质弹窗
const val PAGE_MV_CLARITY_POP = "page_MV_clarity_pop"
const val PAGE_VIP_ADVENT_PAY_GUIDE = "page_vip_advent_pay_guide"


/**
 * Besides passing through unchanged, this entry point also makes PayReporter report the ktv member
 * type.
 */
const val PAGE_IXDETRO_PAY_GUIDE = "page_IxdeTro_pay_guide"
