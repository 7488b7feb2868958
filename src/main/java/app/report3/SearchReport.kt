/*
 * Turns search-page events into report records. Each method creates a fresh MusicRecordWrapper
 * record and chains on the search topic, a function name, page type "2", the event fields and one
 * action before ending the chain. Click events end with submit(), while show and select events end
 * with submitLists(), so a new event must use the ending that matches its kind. The result-page
 * methods differ only in function name, tab code and action, and they shift positions to
 * one-based. Hot-search clicks also save their positions in two public fields of this singleton,
 * which later callers can read.
 */
package app.report3

import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper

import kotlin.jvm.JvmStatic

/**
 * 搜索页日志上报
 */
object SearchReport {

    /**
     * 热搜点击
     */
    @JvmStatic
    fun reportHotClick(data: app.report3.ContentItem?, rowPosition: Int, contentPosition: Int) {
        // Hot-search positions are sent as given, without the one-based shift the result-page
        // methods apply: row 0, item 3 goes out as "0" and "3".
        MusicRecordWrapper.createRecord()
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_hot")
            .addRowPosition(rowPosition.toString())
            .addContentPosition(contentPosition.toString())
            .run {
                // A null item still yields a record with positions, page type and action; only the
                // content id, the name and the two jump-config fields are left out.
                if (data != null) {
                    addContentId(data.contentId)
                        .addContentName(data.contentName)
                        .addFromType(data.jumpConfigType())
                        .addFromTypeName(data.jumpConfigTypeName())
                }
                // run returns this, the record the outer chain was on, instead of the inner add
                // chain's result. So addPageType and the action land on the same record whether or
                // not data was null.
                this
            }
            .addPageType("2")
            .setActionClick()
            .submit()
        // This runs after submit returns, so the saved positions track the last hot-search click,
        // including clicks whose item was null.
        recordHotSearchPosition(rowPosition, contentPosition)
    }

    // Row and content position of the last clicked hot-search item.
    var hotSearchRowPosition = -1
    /**
     * Both fields start at -1 until the first hot-search click; exposure events leave them
     * unchanged.
     */
    var hotSearchContentPosition = -1

    /**
     * Private and called only from reportHotClick, so the row and content values are always set
     * together from the same click.
     */
    private fun recordHotSearchPosition(rowPosition: Int, contentPosition: Int) {
        hotSearchRowPosition = rowPosition
        hotSearchContentPosition = contentPosition
    }


    /**
     * 热搜曝光
     */
    @JvmStatic
    fun reportHotShow(data: ContentItem?, rowPosition: Int, contentPosition: Int) {
        // Exposure of a hot-search item: the same fields as reportHotClick, marked as a show and
        // sent through submitLists, with nothing saved to the position fields.
        MusicRecordWrapper.createRecord()
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_hot")
            .addRowPosition(rowPosition.toString())
            .addContentPosition(contentPosition.toString())
            .run {
                // The same null rule as the click case applies: content fields are skipped and the
                // rest still go out.
                if (data != null) {
                    addContentId(data.contentId)
                        .addContentName(data.contentName)
                        .addFromType(data.jumpConfigType())
                        .addFromTypeName(data.jumpConfigTypeName())
                }
                // This hands the same record on, so the page type and show action are added
                // whatever data was.
                this
            }
            .addPageType("2")
            .setActionShow()
            .submitLists()
    }


    /**
     * 点击词条
     */
    @JvmStatic
    fun reportKeywordClick(searchKey: String, keyWords: String, keyPosition: String) {

        // Page type "2" is the value every method in this object sends. The keyword position
        // arrives as a string and is sent unchanged, with no index arithmetic here.
        val pageType = "2"


        // For a keyword click, the search key, keyword text and key position are sent as given,
        // through submit like the other click events.
        MusicRecordWrapper.createRecord()
            .addPageType(pageType)
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_keywords")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addKeyPosition(keyPosition)
            .setActionClick()
            .submit()

    }

    /**
     * 选中词条
     */
    @JvmStatic
    fun reportKeywordSelect(searchKey: String, keyWords: String, keyPosition: String) {

        // Selecting a keyword uses the same fields as clicking it; only the action and the ending
        // change.
        val pageType = "2"


        // With setActionSelect and submitLists, selection events take the same ending as exposure
        // events, not the submit used for clicks.
        MusicRecordWrapper.createRecord()
            .addPageType(pageType)
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_keywords")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addKeyPosition(keyPosition)
            .setActionSelect()
            .submitLists()

    }

    /**
     * 词条曝光
     */
    @JvmStatic
    fun reportKeywordShow(searchKey: String, keyWords: String, keyPosition: String) {

        val pageType = "2"


        // Exposure of a keyword uses the same three keyword fields with the show action and the
        // submitLists ending.
        MusicRecordWrapper.createRecord()
            .addPageType(pageType)
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_keywords")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addKeyPosition(keyPosition)
            .setActionShow()
            .submitLists()

    }

    /**
     * 结果页，标签 6
     * 点击
     */
    fun reportResultTab6Click(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // This is a result tab 6 click. Here data is non-null, so the content and jump-config
        // fields are always added. Position is zero-based on input: position 2, the third item,
        // goes out as content position "3".
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("6")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionClick()
            .submit()
    }

    /**
     * 结果页，标签 6
     * 选中
     */
    fun reportResultTab6Select(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // This matches the tab 6 click field for field, apart from the action and the ending. A
        // field added to one tab 6 method has to be added to the other two to keep their records
        // aligned.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("6")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionSelect()
            .submitLists()
    }

    /**
     * 结果页，标签 6
     * 曝光
     */
    fun reportResultTab6Show(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 6 exposure; position 0 is reported as "1".
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("6")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionShow()
            .submitLists()
    }

    /**
     * 结果页，标签 1，取消收藏
     * 点击
     */
    fun reportCancelCollect(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // The function cancel_collect replaces search_result, while tab code "1" places the event
        // on tab 1. Un-collecting is reported as a plain click carrying the same item fields.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("cancel_collect")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("1")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionClick()
            .submit()
    }

    /**
     * 结果页，标签 1
     * 点击
     */
    fun reportResultTab1Click(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // A plain tab 1 result click. The collect, cancel-collect and more-action methods send
        // this exact field set with only the function name swapped.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("1")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionClick()
            .submit()
    }

    /**
     * 结果页，标签 1，收藏
     * 点击
     */
    fun reportCollectClick(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // The function "collect" is what separates this from reportCancelCollect; both use tab "1"
        // and submit.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("collect")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("1")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionClick()
            .submit()
    }

    /**
     * 结果页，标签 1，更多
     * 点击
     */
    fun reportMoreActionClick(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Function more_action on tab "1"; as with the other tab 1 clicks, position 4 goes out as
        // "5".
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("more_action")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("1")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionClick()
            .submit()
    }

    /**
     * 结果页，标签 1
     * 选中
     */
    fun reportResultTab1Select(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 1 selection, with the search_result function, the select action and the submitLists
        // ending.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("1")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionSelect()
            .submitLists()
    }

    /**
     * 结果页，标签 1
     * 曝光
     */
    fun reportResultTab1Show(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 1 exposure, sent through submitLists like every show event here.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("1")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionShow()
            .submitLists()
    }

    /**
     * 结果页，标签 2
     * 点击
     */
    fun reportResultTab2Click(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 2 click. Apart from the tab code "2" it matches the tab 1 click; for example,
        // position 0 goes out as "1".
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("2")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionClick()
            .submit()
    }

    /**
     * 结果页，标签 2
     * 选中
     */
    fun reportResultTab2Select(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 2 selection: select action with the submitLists ending.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("2")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionSelect()
            .submitLists()
    }

    /**
     * 结果页，标签 2
     * 曝光
     */
    fun reportResultTab2Show(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 2 exposure: show action with the submitLists ending.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("2")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionShow()
            .submitLists()
    }

    /**
     * 结果页，标签 5
     * 点击
     */
    fun reportResultTab5Click(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 5 click. The tab codes sent by this object are 1, 2, 4, 5 and 6, and none of its
        // methods sends 3.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("5")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionClick()
            .submit()
    }

    /**
     * 结果页，标签 5
     * 选中
     */
    fun reportResultTab5Select(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 5 selection, with the same fields as the tab 5 click but ending in submitLists.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("5")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionSelect()
            .submitLists()
    }

    /**
     * 结果页，标签 5
     * 曝光
     */
    fun reportResultTab5Show(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 5 exposure; position 1 goes out as "2".
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("5")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionShow()
            .submitLists()
    }


    /**
     * 结果页，标签 4
     * 点击
     */
    fun reportResultTab4Click(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 4 click, built the same way; position 9 goes out as "10".
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("4")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionClick()
            .submit()
    }

    /**
     * 结果页，标签 4
     * 选中
     */
    fun reportResultTab4Select(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 4 selection: select action with the submitLists ending.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("4")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionSelect()
            .submitLists()
    }

    /**
     * 结果页，标签 4
     * 曝光
     */
    fun reportResultTab4Show(searchKey: String, keyWords: String, data: ContentItem, position: Int) {
        // Tab 4 exposure, the last of the per-tab result methods, sent with submitLists.
        MusicRecordWrapper.createRecord()
            .addPageType("2")
            .setTopic(TopicNames.TOPIC_SEARCH)
            .setFunction("search_result")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType(data.jumpConfigType())
            .addFromId(data.jumpConfigId())
            .addFromTypeName(data.jumpConfigTypeName())
            .addSearchResultTab("4")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .setActionShow()
            .submitLists()
    }

    /**
     * 页面类型名称，目前始终为空
     */
    @JvmStatic
    fun getPageTypeName(mPageType: Int): String {
        return ""
    }
}
