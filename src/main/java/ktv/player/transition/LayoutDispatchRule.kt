/*
 * Contract for a layout rule: matches inspects the five player views to decide whether the rule
 * applies, and LayoutDispatcher calls apply only after it returns true.
 */
package ktv.player.transition

import android.view.View
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView

interface LayoutDispatchRule {
    fun matches(
        leftView: View,
        downView: View,
        bottomConsoleView: View,
        rightView: KtvPlayerRightView,
        centerView: KtvPlayerBusinessView
    ): Boolean

    fun apply(
        leftView: View,
        downView: View,
        bottomConsoleView: View,
        rightView: KtvPlayerRightView,
        centerView: KtvPlayerBusinessView
    )
}
