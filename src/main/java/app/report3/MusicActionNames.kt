/*
 * Collects the action names that analytics reports put in their function field, as compile-time
 * string constants. SearchReporter reads SEARCH_HOT, SEARCH_RESULT, ADD_KTV_LIST, COLLECT,
 * CANCEL_COLLECT and SET_TOP from it. Each value is its constant's name in lower case, and no two
 * constants share a value.
 */
package app.report3

/**
 * The class itself holds no state. Every name lives in the companion, so there is no need to
 * create an instance.
 */
class MusicActionNames {
    /**
     * Because the fields are const inside a companion object, Kotlin inlines each value at its use
     * sites, and Java sees them as static final fields read as MusicActionNames.SEARCH_HOT.
     * Changing a value therefore means recompiling every caller, not just this file.
     */
    companion object {
        /**
         * Used for both the click report and the show report of the hot-search list.
         * SEARCH_HOT_QUERY is a different string and cannot stand in for it.
         */
        const val SEARCH_HOT: String = "search_hot"
        /**
         * Sent when a search result is added to the ktv list, together with from-type 63.
         */
        const val ADD_KTV_LIST: String = "add_ktv_list"
        const val SEARCH_KEYWORDS: String = "search_keywords"
        const val HOME_PLAY_ACTIVE: String = "home_play_active"
        /**
         * Shared by all five search-result reports in SearchReporter. They differ in their action
         * and fields, not in this name.
         */
        const val SEARCH_RESULT: String = "search_result"
        const val NAV_TAB: String = "nav_tab"
        const val ENTER_PAY: String = "enter_pay"
        const val EDIT_MY_PLAYLIST: String = "edit_my_playlist"
        const val SEC_NAV: String = "sec_nav"
        const val ALL_CATEGORY: String = "all_category"
        const val PLAY_ALL: String = "play_all"
        const val CASHIER_CONTENT: String = "cashier_content"
        /**
         * COLLECT and CANCEL_COLLECT are reported as opposite actions, with the same search fields
         * for each.
         */
        const val COLLECT: String = "collect"
        const val FUNCTION_BUTTON: String = "function_button"
        const val CANCEL_COLLECT: String = "cancel_collect"
        const val ADV: String = "adv"
        const val DELETE_ALL_HISTORY: String = "delete_all_history"
        const val LYRICS_TRANSLATION: String = "lyrics_translation"
        const val CLICKED: String = "clicked"
        const val LYRICS_SIZE: String = "lyrics_size"
        const val PLAY_OPTIONS: String = "play_options"
        const val SYSTEM_KEYBOARD: String = "system_keyboard"
        const val PLAY_SETTING: String = "play_setting"
        const val ENTER_CONTROL_CONSOLE: String = "enter_control_console"
        const val CHANGE_LIST: String = "change_list"
        const val RELATED_SONGS: String = "related_songs"
        const val SING: String = "sing"
        const val ENTER_SECOND_DETAIL: String = "enter_second_detail"
        const val VIPER_SOUND: String = "viper_sound"
        const val RECOMMENDATION_PLAY_BTN: String = "recommendation_play_btn"
        const val MUSIC_QUALITY_BUTTON: String = "music_quality_button"
        const val VIEW_ALL: String = "view_all"
        const val VIPER_QUALITY: String = "viper_quality"
        const val SONG_LIST: String = "song_list"
        const val WATCH: String = "watch"
        const val ACCOUNT_MANAGEMENT: String = "account_management"
        /**
         * FAVORITE and UNFAVORITE, RECEIVE and UNRECEIVE, LYRICS_ON and LYRICS_OFF, and RATING_ON
         * and RATING_OFF are paired names. Each side is its own string, so the receiver can tell
         * the two apart.
         */
        const val FAVORITE: String = "favorite"
        const val MESSAGE: String = "message"
        const val UNFAVORITE: String = "unfavorite"
        const val PLAY_ABOVE_CONSOLE_TAB: String = "play_above_console_tab"
        const val LAST: String = "last"
        const val AI_DJ: String = "ai_dj"
        const val PLAY: String = "play"
        const val PAUSE: String = "pause"
        /**
         * NEXT and NEXT_SONG hold different strings, so choosing one over the other changes what
         * is recorded.
         */
        const val NEXT: String = "next"
        const val SWITCH_PLAYBACK_MODE: String = "switch_playback_mode"
        const val CHANGE_DEFINITION: String = "change_definition"
        const val ADD_TO_SONGLIST: String = "add_to_songlist"
        const val SING_NOW: String = "sing_now"
        const val LYRIC_SHOW: String = "lyric_show"
        const val SEARCH_BTN: String = "search_btn"
        const val LYRIC_SHOW_BUTTON: String = "lyric_show_button"
        const val STYLE: String = "style"
        const val LYRIC_SHOW_SELECT: String = "lyric_show_select"
        const val DEV_INFO: String = "dev_info"
        const val UPLOAD_PHOTO: String = "upload_photo"
        const val LYRIC_COLOUR: String = "lyric_colour"
        const val RELATED_VIDEOS: String = "related_videos"
        const val PURCHASE: String = "purchase"
        const val CHOOSE_LIST: String = "choose_list"
        const val TUTORIALS: String = "tutorials"
        const val CHOOSE_SONG_RECOMMEND: String = "choose_song_recommend"
        const val VOLUME: String = "volume"
        const val CHOOSE_SONG_RESULT: String = "choose_song_result"
        const val LYRICS_OFF: String = "lyrics_off"
        const val CHOOSE_SONG_SINGER: String = "choose_song_singer"
        const val LYRICS_ON: String = "lyrics_on"
        const val SCAN_CODE: String = "scan_code"
        const val REPLAY: String = "replay"
        const val POP_UP: String = "pop_up"
        const val ACCOMPANIMENT: String = "accompaniment"
        const val ADD_LIST: String = "add_list"
        const val INTELLIGENT: String = "intelligent"
        /**
         * Reported from the search result list with the same fields as COLLECT.
         */
        const val SET_TOP: String = "set_top"
        const val ORIGINAL: String = "original"
        const val RECEIVE: String = "receive"
        const val RATING_ON: String = "rating_on"
        const val UNRECEIVE: String = "unreceive"
        const val RATING_OFF: String = "rating_off"
        const val VIEW_SINGER: String = "view_singer"
        const val PLAY_FEEDBACK: String = "play_feedback"
        const val VIEW_ALBUM: String = "view_album"
        const val LISTEN: String = "listen"
        const val NEXT_SONG: String = "next_song"
        const val SCAN_CHOOSE_SONG: String = "scan_choose_song"
        const val MORE: String = "more"
        const val CHOOSE_SONG: String = "choose_song"
        const val SEND_MEMBER: String = "send_member"
        const val INIT: String = "init"
        const val ENTER_DETAIL: String = "enter_detail"
        const val HAVE_CHOOSE: String = "have_choose"
        const val FOREGROUND_MUSIC_PLAY: String = "foreground_music_play"
        const val NAV_CONTENT: String = "nav_content"
        const val CHANGE_RANKING: String = "change_ranking"
        const val CONTENT_LIST: String = "content_list"
        const val SEARCH_HOT_QUERY: String = "search_hot_query"
        const val LIST_NAV: String = "list_nav"
        const val MORE_ACTION: String = "more_action"
    }
}
