package com.dalsaria.dbmusic.model.search.ui.fragment

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer

/**
 * MVP contract of the MV search results.
 */
class SearchMvContract {
    /**
     * The MV results page: it shows the state of the search request.
     */
    interface IViewer : PageStateViewer
}
