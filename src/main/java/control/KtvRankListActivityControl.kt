package control

/**
 * The KTV rank list screen as its list pages see it: whether a page may take the focus now.
 */
interface KtvRankListActivityControl {
    fun whetherTheListPageCanGetFocus(): Boolean
}
