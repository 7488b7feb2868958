/*
 * Turns the play-style entities fetched from the network into the second-level lists of a
 * three-entry sidebar (play, lyric, scene) and publishes the chosen entry and its list through a
 * StateFlow. onSidebarItemSelected picks a builder by item type, then marks as selected the entry
 * that matches the id stored in the app settings, but only when the stored side mode matches that
 * type. The lyric and scene builders put a local "智能匹配" entry first and work out whether each
 * template still needs downloading. The lyric builder also rewrites the ElsaRex template cache
 * with every network template it built.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.ui.base.vm.MviBaseViewModel
import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean
import com.dalsaria.dbmusic.model.play.ui.play_style.SidebarItem.LyricSidebarItem
import com.dalsaria.dbmusic.model.play.ui.play_style.SidebarItem.PlaySidebarItem
import com.dalsaria.dbmusic.model.play.ui.play_style.SidebarItem.SceneSidebarItem
import com.dalsaria.elsarex.ElsaRexManager
import com.dalsaria.elsarex.business.ElsaRexTemplateNet
import com.dalsaria.elsarex.business.bean.LyricTemplatesResponse
import com.dalsaria.elsarex.business.bean.TemplateBean
import com.dalsaria.elsarex.business.bean.TemplateList
import app.core2.AppCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.scene.AtmosphereSceneManager

/**
 *
 * `SidebarModel` 是播放样式选择侧边栏的业务逻辑处理类。
 * 负责根据网络返回的参数列表,转换成可在侧边栏显示的UI数据
 *
 */
class SidebarModel(application: Application) : MviBaseViewModel(application) {

    /**
     * Starts with a null item, so observers see no selected sidebar entry until the first
     * onSidebarItemSelected call publishes one.
     */
    private val mutableState = MutableStateFlow(SidebarUiState(null))

    /**
     * 网络加载成功后生成的选择列表
     */
    val state = mutableState.asStateFlow()

    /**
     * 返回一级目录列表
     */
    fun getSidebarItems(): List<SidebarItem> = listOf(PlaySidebarItem(), LyricSidebarItem(), SceneSidebarItem())

    /**
     * 处理一级侧边栏项被选中的逻辑，根据选中的侧边栏项（播放、歌词、场景）
     * 构建相应的侧边栏数据列表，用于后续展示二级目录
     *
     * @param item 用户当前点击的侧边栏项（如 PlaySidebarItem、LyricSidebarItem 等）
     * @param netList 网络请求返回的播放样式数据列表，用于构建各类侧边栏的内容
     */
    fun onSidebarItemSelected(item: SidebarItem?, netList: List<PlayStyleEntity>) {
        // A null selection is ignored: no idle or loading state is shown and the state is left
        // unchanged.
        if (item == null) return
        // The side mode is read once, before the coroutine starts, so every branch compares
        // against the mode from the time of the call.
        val settings = AppCore.getInstance().settings
        val settingsPlayStyle = settings.getSideModeType()

        // Runs in viewModelScope, so an unfinished build is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            when (item) {
                is PlaySidebarItem -> {
                    withContext(Dispatchers.Main) {
                        showIdle()
                    }
                    val list = buildPlaySidebarList(netList)
                    // Play entries match the stored player id against detailId, while lyric and
                    // scene entries match their own id.
                    val id = AppCore.getInstance().settings.getPlayerId()
                    // 仅当当前播放样式属于该类型时才标记选中项
                    if (settingsPlayStyle == 3) {
                        for (bean in list) {
                            bean.isSelect = bean.detailId == id
                        }
                    }
                    // Unlike the lyric and scene branches, this one publishes its list even when
                    // it is empty.
                    withContext(Dispatchers.Main) {
                        showLoading()
                        mutableState.value = SidebarUiState(item, list)
                    }
                }

                is LyricSidebarItem -> {
                    withContext(Dispatchers.Main) {
                        showIdle()
                    }
                    val list = buildLyricSidebarList(netList)
                    val id = AppCore.getInstance().settings.getElsaRexId()
                    // Only side mode 1 marks a lyric entry. For example, a stored ElsaRex id of
                    // "-1" marks the intelligent entry built below.
                    if (settingsPlayStyle == 1) {
                        for (bean in list) {
                            bean.isSelect = bean.id.toString() == id
                        }
                    }
                    withContext(Dispatchers.Main) {
                        if (list.isEmpty()) {
                            showEmpty()
                        } else {
                            showLoading()
                            mutableState.value = SidebarUiState(item, list)
                        }
                    }
                }

                is SceneSidebarItem -> {
                    withContext(Dispatchers.Main) {
                        showIdle()
                    }
                    val list = buildSceneSidebarList(netList)
                    val id = AppCore.getInstance().settings.getSelectedSceneId()
                    // Only side mode 2 marks a scene entry. A stored scene id of "-2" selects the
                    // intelligent scene entry.
                    if (settingsPlayStyle == 2) {
                        for (bean in list) {
                            bean.isSelect = bean.id.toString() == id
                        }
                    }
                    withContext(Dispatchers.Main) {
                        if (list.isEmpty()) {
                            showEmpty()
                        } else {
                            showLoading()
                            mutableState.value = SidebarUiState(item, list)
                        }
                    }
                }

                else -> {
                    showContent()
                }
            }
        }
    }

    /**
     * 构建歌词样式侧边栏项
     */
    private fun buildLyricSidebarList(netList: List<PlayStyleEntity>): MutableList<LyricSidebarData> {
        // The intelligent entry always comes first and is never downloaded. Its id "-1" differs
        // from the scene one ("-2"), so each stored setting can match only its own list.
        val intelligentItem = LyricSidebarData().also { elsaRexItem ->
            elsaRexItem.id = "-1"
            elsaRexItem.detailId = "-1"
            elsaRexItem.type = "1"
            elsaRexItem.title = "智能匹配"
            elsaRexItem.isVip = "1"
            elsaRexItem.isNeedDown = false
            elsaRexItem.coverResId = R.drawable.bg_play_style_item_intelligent
        }
        // Collects the TemplateBean of every network entry so that the cache can be replaced in
        // one call after the loop.
        val netCacheTemplateBeanList = arrayListOf<TemplateBean>()

        // The safe cast leaves elsaRexTemplateNet null for any other template type, which turns
        // off the cache lookup, the resource check and the cache update.
        val elsaRexTemplate = ElsaRexManager.getElsaRexTemplate()
        val elsaRexTemplateNet: ElsaRexTemplateNet? =
            elsaRexTemplate as? ElsaRexTemplateNet

        val elsaRexList = arrayListOf<LyricSidebarData>().also {
            it += intelligentItem
            netList.forEach { entity ->
                LyricSidebarData().apply {
                    copyPlayStyleFields(entity)
                    // Wraps the entity's md5, cover, id and try flag in a TemplateBean; isTry
                    // becomes true only for the exact string "1".
                    lyricTemplateBean = TemplateBean(
                        "",
                        entity.detailMd5,
                        -1,
                        null,
                        entity.coverImgH,
                        null,
                        entity.id,
                        false,
                        entity.isTry == "1"
                    ).also {
                        it.id = entity.detailId
                        it.name = entity.title
                        // The cached bean is looked up by detailId before updateCacheElsaRex
                        // replaces the cache below.
                        it.mCacheTemplateBean =
                            elsaRexTemplateNet?.getCacheTemplateBean(entity.detailId)
                        netCacheTemplateBeanList += it
                    }
                    // Without a ElsaRexTemplateNet, no download is ever requested.
                    isNeedDown = elsaRexTemplateNet?.checkResources(entity.detailId) ?: false
                    XLog.d(TAG, "elsaRexList item:$this")

                    // Here `it` is the outer list from `also` again, because the TemplateBean's
                    // `it` went out of scope, so the entry is appended after the intelligent one.
                    it += this
                }
            }
        }
        // Runs after the loop so the cache is updated once with every net template; the
        // intelligent item is not part of it. Nothing is cached when the template is not a
        // ElsaRexTemplateNet.
        elsaRexTemplateNet?.updateCacheElsaRex(LyricTemplatesResponse(0, "").also {
            // The response wraps only the network beans, in netList order.
            it.data = TemplateList(netCacheTemplateBeanList)
        })
        return elsaRexList
    }

    /**
     * 构建播放样式侧边栏项,
     */
    private fun buildPlaySidebarList(netList: List<PlayStyleEntity>): MutableList<PlaySidebarData> =
        netList.map {
            // Play entries get no intelligent entry and no download flag; each one is a field copy
            // of its entity.
            PlaySidebarData().apply {
                copyPlayStyleFields(it)
            }
        }.toMutableList()

    /**
     * 构建场景样式侧边栏项，
     */
    private fun buildSceneSidebarList(netList: List<PlayStyleEntity>): MutableList<SceneSidebarData> {
        // Mirrors the lyric intelligent entry, with type "2" and id "-2" so it cannot clash with a
        // lyric id.
        val intelligentItem = SceneSidebarData().also { scene ->
            scene.id = "-2"
            scene.detailId = "-2"
            scene.type = "2"
            scene.title = "智能匹配"
            scene.isVip = "1"
            scene.isNeedDown = false
            scene.coverResId = R.drawable.bg_play_style_item_intelligent
        }

        // The list@ label lets the inner apply, whose receiver is the new SceneSidebarData, append
        // to the outer list through this@list.
        val sceneList = arrayListOf<SceneSidebarData>().apply list@{
            this += intelligentItem
            netList.forEach {
                SceneSidebarData().apply {
                    copyPlayStyleFields(it)
                    // The download decision uses both detailId and detailMd5, so a new md5 for a
                    // known detailId can also call for a download.
                    isNeedDown =
                        AtmosphereSceneManager.shouldDownload(it.detailId, it.detailMd5)
                    // The scene bean is built from the entity's fields; isTry is true only for
                    // "1", as in the lyric builder.
                    sceneTemplateBean = SceneTemplateBean(
                        it.detailId,
                        it.title,
                        "",
                        it.detailMd5,
                        "",
                        it.coverImgH,
                        it.id,
                        false,
                        it.isTry == "1"
                    )
                    this@list += this
                }
            }
        }

        return sceneList
    }

    /**
     * 播放样式相关侧边栏的通用属性映射
     */
    private fun <T : Any?> T.copyPlayStyleFields(o: PlayStyleEntity): T {
        // Fields are copied only when the receiver is a PlayStyleEntity. Any other receiver, or
        // null, is returned unchanged, which keeps the call chainable inside apply.
        if (this is PlayStyleEntity) {
            this.id = o.id
            detailId = o.detailId
            detailMd5 = o.detailMd5
            type = o.type
            title = o.title
            coverImgH = o.coverImgH
            coverImgHFoc = o.coverImgHFoc
            isTry = o.isTry
            isVip = o.isVip
            isDefault = o.isDefault
            bpmType = o.bpmType
            genre = o.genre
        }
        return this
    }

    companion object {
        /**
         * Used as the XLog tag for the lyric-list entries.
         */
        const val TAG = "SidebarModel"
    }
}
