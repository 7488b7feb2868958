/*
 * Wraps the statistics Record in a chainable builder for analytics events. Each add method writes
 * one fixed report key through addParams and returns the same object. The overridden base setters
 * return MusicRecordWrapper instead of the base type, so a chain can mix add methods and setters
 * in any order. submit and submitLists go through a private closeOpen gate that blocks both while
 * it is true. A typical chain is createRecord(), then setActionClick(), then some add calls, then
 * submit().
 */
package com.dalsaria.dbmusic.model.datareport

import android.view.View
import com.dalsaria.statistics.Record
import java.util.HashMap
import kotlin.jvm.JvmStatic

class MusicRecordWrapper : Record() {
    /**
     * Starts false, so submissions reach Record until this is set to true; the gate applies to
     * single and list submits alike.
     */
    private var closeOpen: Boolean = false

    /**
     * While closeOpen is true the call returns without reaching Record, so the record's collected
     * params are neither sent nor passed on.
     */
    override fun submit() {
        if (!closeOpen) {
            super.submit()
        }
    }

    override fun submitLists() {
        if (!closeOpen) {
            super.submitLists()
        }
    }

    /**
     * Nullable arguments such as this one go to addParams unchanged; what a null value does is
     * decided by Record.
     */
    fun addAdvContent(advContent: String?): MusicRecordWrapper {
        addParams("adv_content", advContent)
        return this
    }

    fun addAdvId(advId: String?): MusicRecordWrapper {
        addParams("adv_id", advId)
        return this
    }

    fun addAdvPosition(advPosition: String?): MusicRecordWrapper {
        addParams("adv_position", advPosition)
        return this
    }

    /**
     * Non-null String parameters like this one stop Kotlin callers from passing null, unlike the
     * nullable variants.
     */
    fun addBtnName(type: String): MusicRecordWrapper {
        addParams("btn_name", type)
        return this
    }

    fun addButtonName(buttonName: String?): MusicRecordWrapper {
        addParams("button_name", buttonName)
        return this
    }

    fun addChangeRes(msg: String): MusicRecordWrapper {
        addParams("change_res", msg)
        return this
    }

    /**
     * Writes choose_song_type; the argument is passed through unchanged.
     */
    fun addChooseSongType(s: String): MusicRecordWrapper {
        addParams("choose_song_type", s)
        return this
    }

    fun addColumnId(contentType: String?): MusicRecordWrapper {
        addParams("column_id", contentType)
        return this
    }

    fun addColumnPosition(contentColumn: String?): MusicRecordWrapper {
        addParams("column_position", contentColumn)
        return this
    }

    fun addContentId(contentId: String?): MusicRecordWrapper {
        addParams("content_id", contentId)
        return this
    }

    fun addContentName(contentName: String?): MusicRecordWrapper {
        addParams("content_name", contentName)
        return this
    }

    /**
     * Writes content_position, which sits beside the column and row position keys for locating an
     * item on screen.
     */
    fun addContentPosition(position: String?): MusicRecordWrapper {
        addParams("content_position", position)
        return this
    }

    fun addContentType(contentType: String?): MusicRecordWrapper {
        addParams("content_type", contentType)
        return this
    }

    fun addEnterFrom(enterFrom: String?): MusicRecordWrapper {
        addParams("enter_from", enterFrom)
        return this
    }

    fun addForegroundTime(time: String): MusicRecordWrapper {
        addParams("foreground_time", time)
        return this
    }

    fun addFrom(from: String): MusicRecordWrapper {
        addParams("from", from)
        return this
    }

    fun addFromId(fromId: String?): MusicRecordWrapper {
        addParams("from_id", fromId)
        return this
    }

    fun addFromIdName(fromIdName: String?): MusicRecordWrapper {
        addParams("from_id_name", fromIdName)
        return this
    }

    fun addFromType(s: String?): MusicRecordWrapper {
        addParams("from_type", s)
        return this
    }

    fun addFromTypeName(s: String?): MusicRecordWrapper {
        addParams("from_type_name", s)
        return this
    }

    fun addFunType(type: String): MusicRecordWrapper {
        addParams("fun_type", type)
        return this
    }

    /**
     * The key written is init_ispause, not a name derived from the method.
     */
    fun addInitPauseParams(value: String): MusicRecordWrapper {
        addParams("init_ispause", value)
        return this
    }

    fun addJumpType(jumpType: String?): MusicRecordWrapper {
        addParams("jump_type", jumpType)
        return this
    }

    fun addJumpTypeName(jumpTypeName: String?): MusicRecordWrapper {
        addParams("jump_type_name", jumpTypeName)
        return this
    }

    fun addKeyPosition(keyPosition: String): MusicRecordWrapper {
        addParams("key_position", keyPosition)
        return this
    }

    fun addKeyWords(keyWords: String): MusicRecordWrapper {
        addParams("key_words", keyWords)
        return this
    }

    fun addMemberType(s: String): MusicRecordWrapper {
        addParams("member_type", s)
        return this
    }

    fun addModelId(modelId: String?): MusicRecordWrapper {
        addParams("model_id", modelId)
        return this
    }

    fun addModelName(modelName: String?): MusicRecordWrapper {
        addParams("model_name", modelName)
        return this
    }

    fun addModelPosition(modelPosition: String?): MusicRecordWrapper {
        addParams("model_position", modelPosition)
        return this
    }

    fun addModelType(type: String?): MusicRecordWrapper {
        addParams("model_type", type)
        return this
    }

    /**
     * Writes the constant 1 under play_type, while addMvPlayTYpe writes 2 under the same key, so a
     * chain that calls both sends both values for play_type.
     */
    fun addMusicPlayTYpe(): MusicRecordWrapper {
        addParams("play_type", "1")
        return this
    }

    fun addMvPlayTYpe(): MusicRecordWrapper {
        addParams("play_type", "2")
        return this
    }

    fun addNavId(value: String): MusicRecordWrapper {
        addParams("nav_id", value)
        return this
    }

    fun addNavName(value: String): MusicRecordWrapper {
        addParams("nav_name", value)
        return this
    }

    fun addNavPosition(value: String): MusicRecordWrapper {
        addParams("nav_position", value)
        return this
    }

    fun addPageId(s: String?): MusicRecordWrapper {
        addParams("page_id", s)
        return this
    }

    fun addPageName(s: String?): MusicRecordWrapper {
        addParams("page_name", s)
        return this
    }

    fun addPageType(s: String?): MusicRecordWrapper {
        addParams("page_type", s)
        return this
    }

    fun addPageTypeName(s: String?): MusicRecordWrapper {
        addParams("page_type_name", s)
        return this
    }

    fun addParamsDevbootId(value: String): MusicRecordWrapper {
        addParams("devboot_id", value)
        return this
    }

    /**
     * Writes the key pid_id as it stands.
     */
    fun addPitId(pid: String?): MusicRecordWrapper {
        addParams("pid_id", pid)
        return this
    }

    /**
     * Shares the key enter_from with addEnterFrom; calling both passes that key to addParams
     * twice.
     */
    fun addPlayEnterFrom(type: String): MusicRecordWrapper {
        addParams("enter_from", type)
        return this
    }

    /**
     * This and addPlayStyleListName write lyrics_show_id and lyrics_show_name, while
     * addPlayStyleType writes lyric_show_type.
     */
    fun addPlayStyleListId(type: String): MusicRecordWrapper {
        addParams("lyrics_show_id", type)
        return this
    }

    fun addPlayStyleListName(type: String): MusicRecordWrapper {
        addParams("lyrics_show_name", type)
        return this
    }

    fun addPlayStyleType(type: String): MusicRecordWrapper {
        addParams("lyric_show_type", type)
        return this
    }

    /**
     * The parameter name does not match the key; the value is stored under recommend_content_id.
     */
    fun addRecommendContentId(position: String?): MusicRecordWrapper {
        addParams("recommend_content_id", position)
        return this
    }

    fun addRecommendContentName(contentName: String?): MusicRecordWrapper {
        addParams("recommend_content_name", contentName)
        return this
    }

    /**
     * The value goes to row_id whatever the parameter is called.
     */
    fun addRowId(contentId: String?): MusicRecordWrapper {
        addParams("row_id", contentId)
        return this
    }

    fun addRowPosition(contentRow: String?): MusicRecordWrapper {
        addParams("row_position", contentRow)
        return this
    }

    fun addSearchHotQuery(type: String): MusicRecordWrapper {
        addParams("hot_query", type)
        return this
    }

    fun addSearchKey(searchKey: String): MusicRecordWrapper {
        addParams("search_key", searchKey)
        return this
    }

    fun addSearchKeywords(searchKey: String): MusicRecordWrapper {
        addParams("search_keywords", searchKey)
        return this
    }

    /**
     * Writes hot_query_type, the companion key to hot_query from addSearchHotQuery.
     */
    fun addSearchQueryTypeName(type: String): MusicRecordWrapper {
        addParams("hot_query_type", type)
        return this
    }

    fun addSearchResultTab(type: String): MusicRecordWrapper {
        addParams("search_result_tab", type)
        return this
    }

    fun addSingerContentTab(type: String): MusicRecordWrapper {
        addParams("singer_content_tab", type)
        return this
    }

    fun addTabId(tabId: String?): MusicRecordWrapper {
        addParams("tab_id", tabId)
        return this
    }

    fun addTabName(tabName: String?): MusicRecordWrapper {
        addParams("tab_name", tabName)
        return this
    }

    fun addTabPosition(s: String?): MusicRecordWrapper {
        addParams("tab_position", s)
        return this
    }

    fun addVideoId(s: String): MusicRecordWrapper {
        addParams("video_id", s)
        return this
    }

    fun addVideoName(s: String): MusicRecordWrapper {
        addParams("video_name", s)
        return this
    }

    /**
     * Every add method above goes through this override, so the base call always runs and the
     * result always comes back typed as MusicRecordWrapper.
     */
    override fun addParams(key: String, value: String?): MusicRecordWrapper {
        super.addParams(key, value)
        return this
    }

    /**
     * Narrowing the return type here is what lets the setActionX presets below and any caller keep
     * chaining add methods after setting the action.
     */
    override fun setAction(action: String): MusicRecordWrapper {
        super.setAction(action)
        return this
    }

    /**
     * Passes the map, or null, straight to Record; how it merges with params added one by one is
     * up to Record.
     */
    override fun setContentMap(map: HashMap<String, String>?): MusicRecordWrapper {
        super.setContentMap(map)
        return this
    }

    /**
     * Each setActionX preset calls the overridden setAction with one fixed name: click,
     * click_cancel, click_content, click_ok, click_out, select or show.
     */
    fun setActionClick(): MusicRecordWrapper {
        setAction("click")
        return this
    }

    fun setActionClickCancel(): MusicRecordWrapper {
        setAction("click_cancel")
        return this
    }

    fun setActionClickContent(): MusicRecordWrapper {
        setAction("click_content")
        return this
    }

    fun setActionClickOk(): MusicRecordWrapper {
        setAction("click_ok")
        return this
    }

    fun setActionClickOut(): MusicRecordWrapper {
        setAction("click_out")
        return this
    }

    fun setActionSelect(): MusicRecordWrapper {
        setAction("select")
        return this
    }

    fun setActionShow(): MusicRecordWrapper {
        setAction("show")
        return this
    }

    override fun setFunction(function: String?): MusicRecordWrapper {
        super.setFunction(function)
        return this
    }

    /**
     * Only forwards the view to Record and returns this; no params are read from it here.
     */
    override fun setTargetView(targetView: View?): MusicRecordWrapper {
        super.setTargetView(targetView)
        return this
    }

    override fun setTopic(topic: String?): MusicRecordWrapper {
        super.setTopic(topic)
        return this
    }

    companion object {
        /**
         * JvmStatic lets Java call MusicRecordWrapper.RecordBuilder() without going through
         * Companion; it simply delegates to createRecord.
         */
        @JvmStatic
        fun RecordBuilder(): MusicRecordWrapper {
            return createRecord()
        }

        @JvmStatic
        fun createRecord(): MusicRecordWrapper {
            return MusicRecordWrapper()
        }
    }
}
