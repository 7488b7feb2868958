/*
 * Binds LyricSidebarData into a SidebarItemView, shows its download indicator and forwards clicks
 * as selections. When an item still needs downloading, each bind creates a LyricDownStateCallback
 * and registers it with ElsaRexDownManager under TAG. The callback updates the view as states
 * arrive. A weak view-to-callback map lets a later bind switch off the callback left on a recycled
 * view. Clicks resolve the item from the adapter by position and call onTypeSelected or
 * onDetailSelected, which subclasses override, then reportSelect.
 */
package app.sidebar

import android.view.View
import app.elsarex.download.ElsaRexDownCallbackBean
import app.elsarex.download.ElsaRexDownManager
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.play.ui.play_style.LyricSidebarData
import com.dalsaria.dbmusic.model.play.ui.play_style.view.SidebarItemView
import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.business.download.DownState
import com.dalsaria.utils.ClickUtils
import kotlinx.coroutines.CoroutineScope
import util.collection.CollectionUtils
import java.util.WeakHashMap

open class LyricSidebarItemBinder(val lifecycleScope: CoroutineScope) :
    SidebarItemBinder<LyricSidebarData>() {
    companion object {
        const val TAG = "ElsaRexSideItemViewBinder"
    }

    override fun getLayoutRes() = R.layout.layout_view_sidebar_item

    /**
     * Holds the callback created by the most recent bind of any row; each bind that needs a
     * download overwrites it.
     */
    private var downStateCallback: ((data: TemplateBean, state: DownState) -> Unit)? = null

    /**
     * Maps each view to the only callback still allowed to update it; weak keys let a discarded
     * view and its entry be collected.
     */
    private val viewCallbacks = WeakHashMap<SidebarItemView, LyricDownStateCallback>()

    override fun onBindViewHolder(holder: CommonViewHolder, item: LyricSidebarData) {
        super.onBindViewHolder(holder, item)
        val itemView = holder.itemView as SidebarItemView
        itemView.setData(item)
        // A recycled view may still carry the previous item's download job, so that job is
        // cancelled before the view shows the new item.
        itemView.mDownJob?.cancel()
        // No callback is removed from the manager here; clearing active is what stops the previous
        // item's callback from writing into this view once it shows a different item.
        viewCallbacks.remove(itemView)?.active = false
        if (item.isNeedDown) {
            itemView.setNeedDown()
            downStateCallback =
                LyricDownStateCallback(data = item, view = itemView).apply {
                    viewCallbacks[itemView] = this
                    ElsaRexDownManager.addCallback(ElsaRexDownCallbackBean(TAG, this))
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
        // Ignores the click when ClickUtils reports a fast click with an 800 threshold, so
        // repeated taps do not trigger repeated selections.
        if (ClickUtils.isFastClick(800)) {
            return
        }
        val itemView = holder.itemView as SidebarItemView
        // The listener is attached once in initViewHolder, so the item is looked up by the
        // holder's current position rather than captured; a position outside the list yields null
        // and the click is dropped.
        val data = CollectionUtils.getOrDefault(adapter.items, getPosition(holder), null)
        if (data !is LyricSidebarData) return
        val item = data
        if (item.isSelect) {
            ToastHelper.showToastSafely("当前正在使用中")
            return
        }
        // A detailId of "-1" marks a type entry, which is reported with listId "0". Any other
        // value selects a specific detail, and null fields are passed on as empty strings.
        if (item.detailId == "-1") {
            onTypeSelected(item.type ?: "")
            reportSelect(type = item.type ?: "", listId = "0", name = item.title ?: "")
        } else {
            onDetailSelected(item.type ?: "", item.id ?: "", item.detailId ?: "")
            reportSelect(type = item.type ?: "", listId = item.id ?: "", name = item.title ?: "")
        }
    }


    /**
     * Implements Function2 so it can be registered wherever a (TemplateBean, DownState) lambda is
     * expected.
     */
    private class LyricDownStateCallback(
        private val data: LyricSidebarData,
        private val view: SidebarItemView
    ) : Function2<TemplateBean, DownState, Unit> {
        /**
         * Set to false by the next bind of the same view, after which every state update is
         * ignored.
         */
        var active = true

        override fun invoke(template: TemplateBean, downState: DownState) {
            onDownStateChanged(template, downState)
        }

        private fun onDownStateChanged(templateBean: TemplateBean, downState: DownState) {
            // States arrive for every template, so only the one whose id matches this item's
            // detailId updates the view, and only while the view is still bound to this item.
            if (active && templateBean.id == data.detailId) run {
                // Only Finish clears isNeedDown, so a later bind of this item calls setHideDown
                // and registers no callback. The else branch also shows a finished view but leaves
                // isNeedDown true, so a rebind shows the download indicator again.
                when (downState) {
                    is DownState.None -> {
                        view.setDownState(downState.state)
                    }
                    is DownState.Dec -> {
                        view.setDownDes()
                    }
                    is DownState.Finish -> {
                        view.setDownFinish()
                        data.isNeedDown = false
                    }
                    else -> {
                        view.mDownJob = null
                        view.setDownFinish()
                    }
                }
            }
        }
    }

    /**
     * Hook for a type entry; it does nothing unless a subclass overrides it.
     */
    open fun onTypeSelected(type: String) {

    }

    /**
     * Hook for a detail entry; it does nothing unless a subclass overrides it.
     */
    open fun onDetailSelected(type: String, id: String, detailId: String) {

    }
}
