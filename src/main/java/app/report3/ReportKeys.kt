/*
 * Collects snake_case key strings for report fields, mixed with numbered constants that hold short
 * values such as "1" or "6_2" instead of keys. A constant's role follows its name pattern: a plain
 * name such as ADV_ID is a key, while a suffixed one such as ADV_ID_3 is a value for that key.
 */
package app.report3

class ReportKeys {
    /**
     * Constants in the companion object compile to static fields of ReportKeys, so Java reads them
     * as ReportKeys.JUMP_TYPE and Kotlin needs no instance.
     */
    companion object {
        const val JUMP_TYPE = "jump_type"
        /**
         * PID_ID_3 holds "3", the same string as ACTIVE_TYPE_3, ADV_ID_3 and ENTER_FROM_3, so a
         * received value alone cannot show which group it belongs to.
         */
        const val PID_ID_3 = "3"
        const val CONTENT_TYPE = "content_type"
        const val ACTIVE_TYPE = "active_type"
        const val CONTENT_NAME = "content_name"
        /**
         * ACTIVE_TYPE_1 to ACTIVE_TYPE_4 are the values "1" to "4", paired by name with the
         * ACTIVE_TYPE key.
         */
        const val ACTIVE_TYPE_1 = "1"
        const val CONTENT_ID = "content_id"
        const val ACTIVE_TYPE_2 = "2"
        const val COLUMN_POSITION = "column_position"
        const val ACTIVE_TYPE_3 = "3"
        const val ROW_POSITION = "row_position"
        const val ACTIVE_TYPE_4 = "4"
        const val COLUMN_ID = "column_id"
        const val FOREGROUND_TIME = "foreground_time"
        const val ROW_ID = "row_id"
        const val LYRIC_SHOW_TYPE = "lyric_show_type"
        const val MODEL_POSITION = "model_position"
        const val LYRICS_SHOW_ID = "lyrics_show_id"
        const val MODEL_TYPE = "model_type"
        const val LYRICS_SHOW_NAME = "lyrics_show_name"
        const val MODEL_NAME = "model_name"
        const val LIVE_CLARITY_11 = "live_clarity_11"
        const val MODEL_ID = "model_id"
        const val LIVE_GUIDE_12 = "live_guide_12"
        const val TAB_POSITION = "tab_position"
        const val BUTTON_NAME = "button_name"
        const val TAB_NAME = "tab_name"
        const val ADV_POSITION = "adv_position"
        const val TAB_ID = "tab_id"
        const val ADV_CONTENT = "adv_content"
        const val DEVBOOT_ID = "devboot_id"
        const val CONSOLE = "console"
        const val INIT_ISPAUSE = "init_ispause"
        const val FROM_TYPE = "from_type"
        const val FROM_ID = "from_id"
        const val FROM_TYPE_NAME = "from_type_name"
        const val NAV_ID = "nav_id"
        const val NAV_NAME = "nav_name"
        const val NAV_POSITION = "nav_position"
        const val PAGE_TYPE = "page_type"
        const val PAGE_TYPE_NAME = "page_type_name"
        const val PAGE_ID = "page_id"
        const val PAGE_NAME = "page_name"
        const val ADD_LIST = "add_list"
        const val POP_TYPE = "pop_type"
        const val SET_TOP = "set_top"
        const val ADV_ID = "adv_id"
        const val RECEIVER = "receiver"
        /**
         * ADV_ID values run from "1" to "5" and then from "6_1" to "6_4", so the values under 6
         * carry an extra suffix.
         */
        const val ADV_ID_1 = "1"
        const val VIEW_SINGER = "view_singer"
        const val ADV_ID_2 = "2"
        const val VIEW_ALBUM = "view_album"
        const val ADV_ID_3 = "3"
        const val NEXT_SONG = "next_song"
        const val ADV_ID_4 = "4"
        const val SEARCH_KEYWORDS = "search_keywords"
        const val ADV_ID_5 = "5"
        const val BTN_NAME = "btn_name"
        const val ADV_ID_6_1 = "6_1"
        const val FUN_TYPE = "fun_type"
        const val ADV_ID_6_2 = "6_2"
        const val RECOMMEND_CONTENT_ID = "recommend_content_id"
        const val ADV_ID_6_3 = "6_3"
        const val RECOMMEND_CONTENT_NAME = "recommend_content_name"
        const val ADV_ID_6_4 = "6_4"
        const val CHOOSE_SONG_TYPE = "choose_song_type"
        const val HOT_QUERY_TYPE = "hot_query_type"
        const val VIDEO_NAME = "video_name"
        const val HOT_QUERY = "hot_query"
        const val VIDEO_ID = "video_id"
        const val SEARCH_RESULT_TAB = "search_result_tab"
        const val CHANGE_RES = "change_res"
        const val ENTER_FROM = "enter_from"
        const val PLAY_TYPE = "play_type"
        /**
         * ENTER_FROM_1 to ENTER_FROM_5 hold "1" to "5" for the ENTER_FROM key.
         */
        const val ENTER_FROM_1 = "1"
        const val MEMBER_TYPE = "member_type"
        const val ENTER_FROM_2 = "2"
        const val FROM_ID_NAME = "from_id_name"
        const val ENTER_FROM_3 = "3"
        const val FROM = "from"
        const val ENTER_FROM_4 = "4"
        const val CONTENT_POSITION = "content_position"
        const val ENTER_FROM_5 = "5"
        const val KEY_POSITION = "key_position"
        /**
         * KEY_POSITION has only the two values "1" and "2".
         */
        const val KEY_POSITION_1 = "1"
        const val KEY_WORDS = "key_words"
        const val KEY_POSITION_2 = "2"
        const val SEARCH_KEY = "search_key"
        const val SINGER_CONTENT_TAB = "singer_content_tab"
        const val PID_ID = "pid_id"
        /**
         * PID_ID_1 and PID_ID_2 complete the set with PID_ID_3 near the top, giving "1" to "3".
         */
        const val PID_ID_1 = "1"
        const val JUMP_TYPE_NAME = "jump_type_name"
        const val PID_ID_2 = "2"
    }
}
