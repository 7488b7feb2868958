package app.flow

import com.dalsaria.dbmusic.business.pagestate.LayoutAiDjNotLogin
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutKtvPlayerNoAccHistory
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutLoadingAi
import com.dalsaria.dbmusic.business.pagestate.LayoutLoginError
import com.dalsaria.dbmusic.business.pagestate.LayoutMyLoveError
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.pagestate.LayoutNoAccHistory
import com.dalsaria.dbmusic.business.pagestate.LayoutNoOrderAccData
import com.dalsaria.dbmusic.business.pagestate.LayoutPermissionError
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutListenLoading
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoAlbumEmpty
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoCollectSongListError
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoHistory
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveAccData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveAlbumData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveMVData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveSingerData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoRelate
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmpty
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmptySelfBuild
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongError
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongListEmpty
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutOrderEmpty
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutUsbEmpty

/**
 * 页面状态管理
 * 注册各种页面加载状态布局
 */
class PageStateRegistry {
    /**
     * Kept in a companion object, so registerPageStates is called on the class and needs no
     * PageStateRegistry instance.
     */
    companion object {
        /**
         * 注册所有页面状态
         */
        fun registerPageStates() {
            // Every call builds fresh instances of all 30 layouts and passes each to .a, in this
            // order, before .f and .c. LayoutLoading appears twice: once as an instance in the .a
            // list and once as the class given to .f. Keep both in step when renaming or removing
            // it. A new layout goes into the .a list, above .f, so .f and .c stay last in the
            // chain.
            sg.b.b()
                    .a(LayoutEmpty())
                    .a(LayoutLoading())
                    .a(LayoutLoadingAi())
                    .a(LayoutError())
                    .a(LayoutUsbEmpty())
                    .a(LayoutNoSongListEmpty())
                    .a(LayoutNoCollectSongListError())
                    .a(LayoutNoSongError())
                    .a(LayoutNetError())
                    .a(LayoutLoginError())
                    .a(LayoutPermissionError())
                    .a(LayoutNoSongEmpty())
                    .a(LayoutNoAlbumEmpty())
                    .a(LayoutOrderEmpty())
                    .a(LayoutNoRelate())
                    .a(LayoutNoHistory())
                    .a(LayoutNoAccHistory())
                    .a(LayoutNoSearchData())
                    .a(LayoutListenLoading())
                    .a(LayoutNoSongEmptySelfBuild())
                    .a(LayoutNoLoveData())
                    .a(LayoutNoLoveMVData())
                    .a(LayoutNoLoveSingerData())
                    .a(LayoutNoLoveAccData())
                    .a(LayoutNoLoveAlbumData())
                    .a(LayoutActivationError())
                    .a(LayoutNoOrderAccData())
                    .a(LayoutKtvPlayerNoAccHistory())
                    .a(LayoutMyLoveError())
                    .a(LayoutAiDjNotLogin())
                    .f(LayoutLoading::class.java)
                    .c()
        }
    }
}
