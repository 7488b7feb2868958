/*
 * Binds scene style entries that may need a download before use. Each bind shows the entry. If it
 * still needs downloading, the bind marks the view and registers a listener with
 * SceneDownloadManager, which updates that view as the download state of its template changes. A
 * click listener set once per holder finds the current item. Unless that item is already selected,
 * the listener calls onTypeSelected or onIdSelected and submits a click record. These hooks do
 * nothing here and are open for subclasses.
 */
package app.musicset

import app.adapter.BaseItemBinder
import com.zenderex.downloadx.State
import app.scene.download.SceneDownCallbackBean
import app.scene.download.SceneDownloadManager
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicSetPlayStyleItemView
import com.dalsaria.dbmusic.model.play.ui.play_style.SceneSidebarData
import com.dalsaria.utils.ClickUtils
import util.collection.CollectionUtils

internal open class SceneStyleItemBinder : BaseItemBinder<SceneSidebarData>() {

    companion object {
        const val TAG = "MusicSetPlayStyleSceneItemViewBinder"
    }

    override fun getLayoutRes() = R.layout.layout_item_music_set_play_style

    @JvmField
    var downStateListener: Function2<SceneTemplateBean, State, Unit>? = null

    override fun onBindViewHolder(holder: CommonViewHolder, item: SceneSidebarData) {
        (holder.itemView as MusicSetPlayStyleItemView).run {

            setData(item)
            setIvSelectState(item.isSelect)

            // Cancels any job still attached to this recycled view before it shows a new item.
            mDownJob?.cancel()
            if (item.isNeedDown) {
                setNeedDown()
                // The listener captures this item and view, and it is registered under the fixed
                // name SceneSideItemViewBinder.
                downStateListener = SceneDownStateListener(item, this)
                SceneDownloadManager
                    .addCallback(SceneDownCallbackBean("SceneSideItemViewBinder", downStateListener!!))
            } else {
                setHideDown()
            }
            setIvSelectState(item.isSelect)
        }
    }

    override fun initViewHolder(holder: CommonViewHolder?) {
        holder!!.itemView.setOnClickListener {

            if (!ClickUtils.isFastClick(800)) {
                // A missing item, or one of another type, ends the click with no effect.
                val item = CollectionUtils.getOrDefault(adapter.items, getPosition(holder), null)
                    as? SceneSidebarData ?: return@setOnClickListener

                if (item.isSelect) {
                    ToastHelper.showToastSafely("当前正在使用中")
                    return@setOnClickListener
                }

                // detailId "-2" is reported with list id "0"
                val isSleepMode = item.detailId == "-2"

                // In this case only the type is dispatched. Other scenes go through onIdSelected
                // with both type and id.
                if (isSleepMode) {
                    onTypeSelected(item.type ?: "")
                    reportSceneClick(item.type ?: "", "0", item.title ?: "")
                } else {
                    // 普通场景：传实际id
                    onIdSelected(item.type ?: "", item.id ?: "")
                    reportSceneClick(item.type ?: "", item.id ?: "", item.title ?: "")
                }
            }
        }
    }

    open fun onPlayerListSelected(type: String, playerListId: String) {}

    open fun onIdSelected(type: String, id: String) {}

    open fun onTypeSelected(type: String) {}

    open fun reportSceneClick(type: String, listId: String, name: String) {
        MusicRecordWrapper.createRecord()
            .setTopic("dbyy_music_play")
            .setFunction("lyric_show_select")
            .setActionClick()
            .addPlayStyleType(type)
            .addPlayStyleListId(listId)
            .addPlayStyleListName(name)
            .submit()
    }

    /**
     * Forwards download state changes to one bound view, filtered by the item it was created for.
     */
    class SceneDownStateListener(
        @JvmField val item: SceneSidebarData,
        @JvmField val view: MusicSetPlayStyleItemView
    ) : Function2<SceneTemplateBean, State, Unit> {
        override fun invoke(p1: SceneTemplateBean, p2: State) {
            onDownStateChanged(p1, p2)
        }

        fun onDownStateChanged(sceneTemplate: SceneTemplateBean, downState: State) {
            // Events for other templates are ignored, because the item's detailId must equal the
            // template id. Every matching state is shown on the view.
            if (item.detailId == sceneTemplate.id) {
                view.setDownState(downState)
                // On success, the download mark is hidden and isNeedDown is cleared. A later bind
                // of this item then takes the setHideDown path and registers no new listener.
                if (downState is State.Succeed) {
                    view.setHideDown()
                    item.isNeedDown = false
                }
            }
        }
    }
}
