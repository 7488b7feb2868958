/*
 * Callbacks from the ordered-song popup: an action was chosen for a song, or the popup was shown
 * or dismissed around its target view.
 */
package ktv.guide

import android.view.View
import com.dalsaria.dbmusic.base.ktv.KtvGuideOperate
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

interface OrderedItemListener {
    /**
     * 选择菜单item
     */
    fun onItemClick(@KtvGuideOperate operation: String, song: KtvSongBean)

    /**
     * 气泡显示
     */
    fun onGuideShown(view: View)

    /**
     * 气泡消失
     */
    fun onDismiss(view: View)
}
