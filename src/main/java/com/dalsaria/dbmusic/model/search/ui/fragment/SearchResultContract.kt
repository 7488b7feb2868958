package com.dalsaria.dbmusic.model.search.ui.fragment

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer

/**
 * 搜索结果页的MVP合约类
 *
 */
open class SearchResultContract {
    /**
     * type follows the collect calls: 0 after an un-collect and 1 after a collect.
     */
    interface ISearchResultView : PageStateViewer {
        /**
         * 更新收藏状态
         *
         * @param id 收藏对象的 ID
         * @param type 收藏类型：0：取消收藏；1：收藏
         */
        fun updateCollectState(id: String, type: Int)
    }


    interface SearchResultListener {
    }
}
