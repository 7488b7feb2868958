/*
 * Registers the app's page-state layouts with LoadSir in a single builder chain, drawing callbacks
 * from both the business.pagestate and common.helper.pagestate packages. commit makes the result
 * LoadSir's default configuration, so this must run before any page is registered through the
 * default LoadSir instance. Pages registered earlier would not see these callbacks. The registry
 * keeps no state of its own; all configuration lives in LoadSir after commit.
 */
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
    companion object {
        /**
         * 注册所有页面状态
         */
        fun registerPageStates() {
            // Every call builds fresh instances of all 30 layouts and passes each to addCallback, in
            // this order, before setDefaultCallback and commit. LayoutLoading appears twice: once as
            // an instance in the addCallback list and once as the class given to
            // setDefaultCallback. Keep both in step when renaming or removing it. A new layout goes
            // into the addCallback list, above setDefaultCallback, so setDefaultCallback and commit
            // stay last in the chain.
            com.kingja.loadsir.core.LoadSir.beginBuilder()
                    .addCallback(LayoutEmpty())
                    .addCallback(LayoutLoading())
                    .addCallback(LayoutLoadingAi())
                    .addCallback(LayoutError())
                    .addCallback(LayoutUsbEmpty())
                    .addCallback(LayoutNoSongListEmpty())
                    .addCallback(LayoutNoCollectSongListError())
                    .addCallback(LayoutNoSongError())
                    .addCallback(LayoutNetError())
                    .addCallback(LayoutLoginError())
                    .addCallback(LayoutPermissionError())
                    .addCallback(LayoutNoSongEmpty())
                    .addCallback(LayoutNoAlbumEmpty())
                    .addCallback(LayoutOrderEmpty())
                    .addCallback(LayoutNoRelate())
                    .addCallback(LayoutNoHistory())
                    .addCallback(LayoutNoAccHistory())
                    .addCallback(LayoutNoSearchData())
                    .addCallback(LayoutListenLoading())
                    .addCallback(LayoutNoSongEmptySelfBuild())
                    .addCallback(LayoutNoLoveData())
                    .addCallback(LayoutNoLoveMVData())
                    .addCallback(LayoutNoLoveSingerData())
                    .addCallback(LayoutNoLoveAccData())
                    .addCallback(LayoutNoLoveAlbumData())
                    .addCallback(LayoutActivationError())
                    .addCallback(LayoutNoOrderAccData())
                    .addCallback(LayoutKtvPlayerNoAccHistory())
                    .addCallback(LayoutMyLoveError())
                    .addCallback(LayoutAiDjNotLogin())
                    .setDefaultCallback(LayoutLoading::class.java)
                    .commit()
        }
    }
}
