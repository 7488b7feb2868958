/*
 * Chooses and runs one layout rule for the current visibility state of the five player views it
 * holds.
 */
package ktv.player.transition

import android.view.View
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerBusinessView
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvPlayerRightView

/**
 * 布局适配分发者
 */
class LayoutDispatcher(
    var rules: List<LayoutDispatchRule>,
    val leftView: View,//左边视图 歌词
    val downView: View,//底部控制条
    val bottomConsoleView: View,//底部控制按钮
    val rightView: KtvPlayerRightView, //点歌台
    val centerView: KtvPlayerBusinessView
) {
    /**
     * Rules are tried in list order and only the first match is applied, so the order of the list
     * decides ties. If no rule matches, nothing changes.
     */
    fun dispatch() {
        for (rule in rules) {
            if (rule.matches(
                    leftView, downView, bottomConsoleView, rightView, centerView
                )
            ) {
                rule.apply(
                    leftView, downView, bottomConsoleView, rightView, centerView
                )
                break
            }
        }
    }
}
