/*
 * Binds SceneSidebarData into a SidebarItemView, shows scene download progress and forwards clicks
 * as type or scene selections. If an item needs downloading, each bind registers a
 * SceneDownStateCallback with SceneDownloadManager under TAG. That callback passes every State for
 * the item's template to the view. Clicks are debounced, resolved by adapter position and sent to
 * onTypeSelected or onSceneSelected, then reported.
 */
package app.sidebar

import android.view.View
import com.zenderex.downloadx.State
import app.scene.download.SceneDownCallbackBean
import app.scene.download.SceneDownloadManager
import com.dalsaria.dblog.XLog
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean
import com.dalsaria.dbmusic.model.play.ui.play_style.SceneSidebarData
import com.dalsaria.dbmusic.model.play.ui.play_style.view.SidebarItemView
import com.dalsaria.utils.ClickUtils
import kotlinx.coroutines.CoroutineScope
import util.collection.CollectionUtils

open class SceneSidebarItemBinder(val lifecycleScope: CoroutineScope) :
    SidebarItemBinder<SceneSidebarData>() {
    companion object {
        const val TAG = "SceneSideItemViewBinder"
    }

    override fun getLayoutRes() = R.layout.layout_view_sidebar_item

    private var downStateCallback: ((data: SceneTemplateBean, state: State) -> Unit)? =
        null

    override fun onBindViewHolder(holder: CommonViewHolder, item: SceneSidebarData) {
        super.onBindViewHolder(holder, item)
        XLog.d("SceneSideItemViewBinder","onBindViewHolder item:${item.title}")
        val itemView = holder.itemView as SidebarItemView
        itemView.setData(item)
        // Cancels any download job still attached to a recycled view before it shows a new item.
        itemView.mDownJob?.cancel()
        if (item.isNeedDown) {
            itemView.setNeedDown()
            downStateCallback =
                SceneDownStateCallback(data = item, view = itemView).apply {
                    // Unlike the lyric binder, no view-to-callback map or active flag is kept
                    // here, so a callback matches only on the data it captured.
                    SceneDownloadManager.addCallback(SceneDownCallbackBean(TAG, this))
                }
        } else {
            itemView.setHideDown()
        }
        itemView.setIvSelectState(item.isSelect)
    }

    override fun initViewHolder(holder: CommonViewHolder) {
        holder.itemView.setOnClickListener {
            onItemClick(holder, it)
        }
    }

    private fun onItemClick(holder: CommonViewHolder, view: View?) {
        if (ClickUtils.isFastClick(800)) {
            return
        }
        val data = CollectionUtils.getOrDefault(adapter.items, getPosition(holder), null)
        // A missing or non-scene item at the clicked position ends the click.
        if (data !is SceneSidebarData) return
        val item = data
        if (item.isSelect) {
            ToastHelper.showToastSafely("当前正在使用中")
            return
        }
        // A detailId of "-2" marks a type entry. Such an entry is reported with listId "0", while
        // any other entry is treated as a scene and reported with its own id.
        val isDetailRoot = item.detailId == "-2"
        if (isDetailRoot) {
            onTypeSelected(item.type ?: "")
            reportSelect(
                type = item.type ?: "",
                listId = "0",
                name = item.title ?: ""
            )
        } else {//选择是scene
            onSceneSelected(
                item.type ?: "",
                item.id ?: ""
            )
            reportSelect(type = item.type ?: "", listId = item.id ?: "", name = item.title ?: "")
        }
    }

    private class SceneDownStateCallback(
        private val data: SceneSidebarData,
        private val view: SidebarItemView
    ) :
        Function2<SceneTemplateBean, State, Unit> {
        override fun invoke(p1: SceneTemplateBean, p2: State) {
            onDownStateChanged(p1, p2)
        }

        private fun onDownStateChanged(templateBean: SceneTemplateBean, downState: State) {
            // States arrive for every template, so only the one whose id equals this item's
            // detailId is shown.
            if (data.detailId == templateBean.id) run {
                view.setDownState(downState)
                // On State.Succeed the indicator is hidden and isNeedDown is cleared, so a later
                // bind calls setHideDown and registers no callback.
                if (downState is State.Succeed) {
                    view.setHideDown()
                    data.isNeedDown = false
                }
            }
        }
    }

    /**
     * Hook for a type entry; does nothing unless overridden.
     */
    open fun onTypeSelected(type: String) {

    }

    /**
     * Hook for a scene entry; does nothing unless overridden.
     */
    open fun onSceneSelected(type: String, id: String) {

    }
}
