/*
 * Binds lyric-display style items into MusicSetPlayStyleItemView rows and follows template
 * downloads for items that need one. Clicks are debounced and ignored for the item already in use.
 * Other clicks are routed to onStyleTypeSelected or onStyleSelected, which are empty here so
 * subclasses can override them, and each is recorded as an analytics event.
 */
package app.musicset

import android.view.View
import app.adapter.BaseItemBinder
import app.elsarex.download.ElsaRexDownCallbackBean
import app.elsarex.download.ElsaRexDownManager
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicSetPlayStyleItemView
import com.dalsaria.dbmusic.model.play.ui.play_style.LyricSidebarData
import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.business.download.DownState
import com.dalsaria.utils.ClickUtils
import util.collection.CollectionUtils

open class LyricSidebarBinder : BaseItemBinder<LyricSidebarData>() {
    override fun onBindViewHolder(holder: CommonViewHolder, item: LyricSidebarData) {
        val myItemView = holder.itemView as MusicSetPlayStyleItemView
        myItemView.setData(item)
        myItemView.setIvSelectState(item.isSelect)
        // The recycler reuses the view, so any job left from an earlier item is cancelled before
        // this item is bound.
        myItemView.mDownJob?.cancel()
        if (item.isNeedDown) {
            myItemView.setNeedDown()
            // A new listener is made on every such bind, and only the latest one is kept in the
            // field. Each is registered with ElsaRexDownManager under the same TAG.
            downStateListener = DownStateListener(item, myItemView)
            ElsaRexDownManager.addCallback(
                    ElsaRexDownCallbackBean(
                            TAG,
                            downStateListener!!
                    )
            )
        } else {
            myItemView.setHideDown()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_item_music_set_play_style
    }

    override fun initViewHolder(holder: CommonViewHolder?) {
        holder!!.itemView.setOnClickListener {
            handleItemClick(holder, it)
        }
    }

    private var downStateListener: ((TemplateBean, DownState) -> Unit)? =
            null

    private class DownStateListener(val item: LyricSidebarData, private val myItemView: MusicSetPlayStyleItemView) :
            (TemplateBean, DownState) -> Unit {

        override fun invoke(t: TemplateBean, downState: DownState) {
            updateDownState(t, downState)
        }

        private fun updateDownState(templateBean: TemplateBean, downState: DownState) {
            // Events for other templates are ignored; only the template whose id equals this
            // item's detailId changes the view.
            if (templateBean.id == item.detailId) {
                when (downState) {
                    is DownState.None -> {
                        myItemView.setDownState(downState.state)
                    }
                    is DownState.Dec -> {
                        myItemView.setDownDes()
                    }
                    is DownState.Finish -> {
                        myItemView.setDownFinish()
                        // Clearing the flag makes later binds of this item hide the download state
                        // instead of registering a listener again.
                        item.isNeedDown = false
                    }
                    else -> {
                        // Any other state clears the view's job and shows it as finished but
                        // leaves isNeedDown set, so a later bind still registers a listener.
                        myItemView.mDownJob = null
                        myItemView.setDownFinish()
                    }
                }
            }
        }
    }

    private fun handleItemClick(holder: CommonViewHolder, view: View) {
        // Clicks that ClickUtils counts as fast for the 800 window are dropped before any item
        // lookup.
        if (ClickUtils.isFastClick(800)) {
            return
        }
        val item = CollectionUtils.getOrDefault(adapter.items, getPosition(holder), null) as? LyricSidebarData ?: return
        if (item.isSelect) {
            ToastHelper.showToastSafely("当前正在使用中")
            return
        }

        // A detailId of "-1" marks a whole style type: only the type is passed on, and the record
        // uses "0" as its list id. Otherwise the type, id and detailId go to onStyleSelected, and
        // the item id is reported.
        if (item.detailId == "-1") {
            onStyleTypeSelected(item.type ?: "")
            reportStyleSelect(item.type ?: "", "0", item.title ?: "")
        } else {
            onStyleSelected(item.type ?: "", item.id ?: "", item.detailId ?: "")
            reportStyleSelect(item.type ?: "", item.id ?: "", item.title ?: "")
        }
    }

    /**
     * 直接选择了风格
     * */
    protected open fun onStyleSelected(type: String, id: String, detailId: String) {
    }

    /**
     * 点击了风格的专辑入口
     * */
    protected open fun onPlayerListSelected(type: String, playerListId: String) {
    }


    /**
     * 选择了一个风格列表
     * */
    protected open fun onStyleTypeSelected(type: String) {
    }

    fun reportStyleSelect(type: String, listId: String, name: String) {
        MusicRecordWrapper.createRecord()
                .setTopic("dbyy_music_play")
                .setFunction("lyric_show_select")
                .setActionClick()
                .addPlayStyleType(type)
                .addPlayStyleListId(listId)
                .addPlayStyleListName(name)
                .submit()
    }

    companion object {
        private const val TAG = "MusicSetPlayStyleElsaRexItemViewBinder"


    }
}
