/*
 * Holds a page's mutable @PageState code plus an error code that defaults to 0.
 */
package app.pagestate

import com.dalsaria.dbmusic.base.PageState

/**
 * 页面状态信息
 * 用于管理页面的加载状态
 */
data class PageStateInfo(
    @PageState
    var code: Int,

    var errorCode: Int = 0
) {
    /**
     * Replaces the data-class form with State(code=…, errorCode=…).
     */
    override fun toString(): String = "State(code=$code, errorCode=$errorCode)"
}
