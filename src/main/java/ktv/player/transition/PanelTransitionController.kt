/*
 * Maps left and right open and close requests to four LayoutDispatcher instances. Each instance is
 * built with its own list of LayoutDispatchRule objects and the same five views. The map is built
 * lazily on the first call and then kept, so every rule instance, and any animator it stores, is
 * reused across calls.
 */
package ktv.player.transition

import android.view.View
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView

class PanelTransitionController(
    private val left: View,
    private val down: View,
    private val bottomConsole: View,
    private val right: KtvPlayerRightView,
    private val center: KtvPlayerBusinessView,
) {

    /**
     * In the rightClose list the two rules' matches are complementary: RightCloseCenterStrategy
     * needs the left view hidden, and RightCloseFullStrategy needs it visible.
     */
    private val transitions: LinkedHashMap<String, LayoutDispatcher> by lazy {
        linkedMapOf(
            "leftOpen" to LayoutDispatcher(
                listOf(LeftOpenStrategy(), KtvPlayerShrinkAnim()),
                left,
                down,
                bottomConsole,
                right,
                center,
            ),
            "leftClose" to LayoutDispatcher(
                listOf(HideLeftAndNoRightRule(), ShowRightRule()),
                left,
                down,
                bottomConsole,
                right,
                center,
            ),
            "rightOpen" to LayoutDispatcher(
                listOf(KtvPlayerExpandAnim(), KtvPlayerSlideOutAnim()),
                left,
                down,
                bottomConsole,
                right,
                center,
            ),
            "rightClose" to LayoutDispatcher(
                listOf(
                    RightCloseCenterStrategy(),
                    RightCloseFullStrategy(),
                ),
                left,
                down,
                bottomConsole,
                right,
                center,
            ),
        )
    }

    /**
     * isOpn picks the open or close entry. The keys are literals, so if a map key is renamed the
     * ?. call silently does nothing.
     */
    fun executeLeft(isOpn: Boolean) {
        XLog.i("executeLeft:isOpn=$isOpn")
        if (isOpn) {
            transitions["leftOpen"]?.dispatch()
        } else {
            transitions["leftClose"]?.dispatch()
        }
    }

    fun executeRight(isOpn: Boolean) {
        XLog.i("executeRight:isOpn=$isOpn")
        if (isOpn) {
            transitions["rightOpen"]?.dispatch()
        } else {
            transitions["rightClose"]?.dispatch()
        }
    }
}
