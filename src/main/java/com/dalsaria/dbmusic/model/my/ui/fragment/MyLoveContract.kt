/*
 * Declares the liked-items screen contract: a page- and load-state view told when an uncollect
 * succeeds, and the callback that requests one.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer

class MyLoveContract {

    interface IView : PageStateViewer, LoadViewer {
        fun onRequestUnCollectSuccess(position: Int, resourceId: String)
    }

    interface UnCollectCallback {
        fun requestUnCollect(position: Int, resourceId: String)
    }
}
