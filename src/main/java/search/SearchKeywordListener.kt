package search

/**
 * Receives keyword choices and deletions from the search views.
 */
interface SearchKeywordListener {

    /**
     * Called when a keyword is chosen.
     */
    fun onKeywordSelected(keyword: String, changeSearchBox: Boolean)

    /**
     * @param keyword 被删除的关键词
     */
    fun onKeywordDeleted(keyword: String)
}
