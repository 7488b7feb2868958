/*
 * Builds and sends analytics records for the search page. Each method creates a fresh
 * MusicRecordWrapper and sets the topic "dbyy_search", an action name from MusicActionNames, page
 * type "1", and a from-type code paired with its label from getFromTypeName. It then adds the
 * item's id, name and position. Click reports end with setActionClick and submit, while show and
 * select reports end with setActionShow or setActionSelect and then submitLists. Nothing is kept
 * between calls, so the methods can be called in any order.
 */
package app.report3

import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper

object SearchReporter {
    /**
     * Grid reports pass row and column through as decimal strings, unchanged. Whether they count
     * from zero or one is therefore up to the caller; only the list-position methods add one.
     */
    @JvmStatic
    fun reportSearchHotClick(data: ContentInfo, row: Int, column: Int) {
        val wrapper = MusicRecordWrapper.createRecord()
        wrapper.setTopic("dbyy_search")
            .setFunction(MusicActionNames.SEARCH_HOT)
            .addRowPosition(row.toString())
            .addColumnPosition(column.toString())
        // The code "1119" and the label from 1119.getFromTypeName() are written separately. Change
        // both together, or the record will carry a code with a mismatched label.
        wrapper.addContentId(data.contentId)
            .addContentName(data.contentName)
            .addFromType("1119")
            .addFromTypeName(1119.getFromTypeName())
        wrapper.addPageType("1")
        wrapper.setActionClick()
            .submit()
    }

    /**
     * Has the same fields as the click report; only the action and the submit call differ.
     */
    @JvmStatic
    fun reportSearchHotShow(data: ContentInfo, row: Int, column: Int) {
        val wrapper = MusicRecordWrapper.createRecord()
        wrapper.setTopic("dbyy_search")
            .setFunction(MusicActionNames.SEARCH_HOT)
            .addRowPosition(row.toString())
            .addColumnPosition(column.toString())
        wrapper.addContentId(data.contentId)
            .addContentName(data.contentName)
            .addFromType("1119")
            .addFromTypeName(1119.getFromTypeName())
        wrapper.addPageType("1")
        wrapper.setActionShow()
            .submitLists()
    }

    fun reportAddKtvList(
        searchKey: String,
        keyWords: String,
        data: ContentInfo,
        position: Int,
    ) {
        val wrapper = MusicRecordWrapper.createRecord()
        wrapper.addPageType("1")
        // These four list actions use from-type 63, while every other report here uses 1119. The
        // position is taken as zero-based and sent one-based, so position 0 is written as "1" and
        // position 4 as "5".
        wrapper.setTopic("dbyy_search")
            .setFunction(MusicActionNames.ADD_KTV_LIST)
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType("63")
            .addFromId("")
            .addFromTypeName(63.getFromTypeName())
            .addSearchResultTab("3")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
        wrapper.setActionClick()
            .submit()
    }

    fun reportCancelCollect(
        searchKey: String,
        keyWords: String,
        data: ContentInfo,
        position: Int,
    ) {
        val wrapper = MusicRecordWrapper.createRecord()
        wrapper.addPageType("1")
        wrapper.setTopic("dbyy_search")
            .setFunction(MusicActionNames.CANCEL_COLLECT)
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType("63")
            .addFromId("")
            .addFromTypeName(63.getFromTypeName())
            .addSearchResultTab("3")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
        wrapper.setActionClick()
            .submit()
    }

    fun reportCollect(
        searchKey: String,
        keyWords: String,
        data: ContentInfo,
        position: Int,
    ) {
        val wrapper = MusicRecordWrapper.createRecord()
        wrapper.addPageType("1")
        wrapper.setTopic("dbyy_search")
            .setFunction(MusicActionNames.COLLECT)
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType("63")
            .addFromId("")
            .addFromTypeName(63.getFromTypeName())
            .addSearchResultTab("3")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
        wrapper.setActionClick()
            .submit()
    }

    fun reportSetTop(
        searchKey: String,
        keyWords: String,
        data: ContentInfo,
        position: Int,
    ) {
        val wrapper = MusicRecordWrapper.createRecord()
        wrapper.addPageType("1")
        wrapper.setTopic("dbyy_search")
            .setFunction(MusicActionNames.SET_TOP)
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addFromType("63")
            .addFromId("")
            .addFromTypeName(63.getFromTypeName())
            .addSearchResultTab("3")
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
        wrapper.setActionClick()
            .submit()
    }

    /**
     * Records a tap on a result cell by row and column, with no search key or keywords.
     * reportSearchResultItemClick records the same action using a single list position instead.
     */
    @JvmStatic
    fun reportSearchResultClick(data: ContentInfo, row: Int, column: Int) {
        val wrapper = MusicRecordWrapper.createRecord()
        wrapper.setTopic("dbyy_search")
            .setFunction(MusicActionNames.SEARCH_RESULT)
            .addRowPosition(row.toString())
            .addColumnPosition(column.toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .addFromType("1119")
            .addFromTypeName(1119.getFromTypeName())
            .addPageType("1")
            .addSearchResultTab("3")
        wrapper.setActionClick()
            .submit()
    }

    /**
     * The only select report. It carries the search key and keywords along with the cell position,
     * and like the show reports it is sent with submitLists.
     */
    @JvmStatic
    fun reportSearchResultSelect(data: ContentInfo, row: Int, column: Int, searchKey: String, keyWords: String) {
        val wrapper = MusicRecordWrapper.createRecord()
        wrapper.setTopic("dbyy_search")
            .setFunction(MusicActionNames.SEARCH_RESULT)
            .addRowPosition(row.toString())
            .addColumnPosition(column.toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .addFromType("1119")
            .addFromTypeName(1119.getFromTypeName())
            .addSearchResultTab("3")
            .addPageType("1")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
        wrapper.setActionSelect()
            .submitLists()
    }

    @JvmStatic
    fun reportSearchResultShow(data: ContentInfo, row: Int, column: Int) {
        val wrapper = MusicRecordWrapper.createRecord()
        wrapper.setTopic("dbyy_search")
            .setFunction(MusicActionNames.SEARCH_RESULT)
            .addRowPosition(row.toString())
            .addColumnPosition(column.toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .addFromType("1119")
            .addFromTypeName(1119.getFromTypeName())
            .addSearchResultTab("3")
            .addPageType("1")
        wrapper.setActionShow()
            .submitLists()
    }

    /**
     * Differs from reportSearchResultShow only in also adding searchKey and keyWords.
     */
    @JvmStatic
    fun reportSearchResultShowKeys(
        data: ContentInfo,
        row: Int,
        column: Int,
        searchKey: String,
        keyWords: String,
    ) {
        val wrapper = MusicRecordWrapper.createRecord()
        wrapper.setTopic("dbyy_search")
            .setFunction(MusicActionNames.SEARCH_RESULT)
            .addRowPosition(row.toString())
            .addColumnPosition(column.toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .addFromType("1119")
            .addFromTypeName(1119.getFromTypeName())
            .addSearchResultTab("3")
            .addPageType("1")
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
        wrapper.setActionShow()
            .submitLists()
    }

    /**
     * Unlike the four list actions above, which use from-type 63, this report uses 1119. It still
     * converts the position from zero-based to one-based.
     */
    fun reportSearchResultItemClick(
        searchKey: String,
        keyWords: String,
        data: ContentInfo,
        position: Int,
    ) {
        // searchKey and keyWords are passed through exactly as given, with no trimming or empty
        // check here.
        val wrapper = MusicRecordWrapper.createRecord()
        wrapper.setTopic("dbyy_search")
            .setFunction(MusicActionNames.SEARCH_RESULT)
            .addSearchKey(searchKey)
            .addKeyWords(keyWords)
            .addContentPosition((position + 1).toString())
            .addContentId(data.contentId)
            .addContentName(data.contentName)
            .addFromType("1119")
            .addFromTypeName(1119.getFromTypeName())
            .addPageType("1")
            .addSearchResultTab("3")
        wrapper.setActionClick()
            .submit()
    }
}
