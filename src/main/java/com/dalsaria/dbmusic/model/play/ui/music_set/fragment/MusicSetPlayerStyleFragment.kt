package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.databinding.FragmentMusicSetPlayerStyleBinding
import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity
import com.dalsaria.dbmusic.model.http.response.play_style.ElsaRexDetailResponse
import com.dalsaria.dbmusic.model.http.response.play_style.IntelligentMatchResponse
import com.dalsaria.dbmusic.model.http.response.play_style.PlayerDetailResponse
import com.dalsaria.dbmusic.model.http.response.play_style.SceneDetailResponse
import com.dalsaria.dbmusic.model.play.ui.play_style.LyricSidebarData
import com.dalsaria.dbmusic.model.play.ui.play_style.PlaySidebarData
import com.dalsaria.dbmusic.model.play.ui.play_style.PlayStyleSideBarContract
import com.dalsaria.dbmusic.model.play.ui.play_style.PlayStyleSideBarPresenter
import com.dalsaria.dbmusic.model.play.ui.play_style.SceneSidebarData
import com.dalsaria.dbmusic.model.play.ui.play_style.SidebarItem
import com.dalsaria.dbmusic.model.play.ui.play_style.SidebarModel
import com.dalsaria.dbmusic.model.play.ui.play_style.adapter.PlayStyleContentAdapter
import com.dalsaria.dbmusic.model.play.ui.play_style.adapter.PlayStyleTabAdapter
import com.dalsaria.rxweaver.exception.RxCompatException
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.Transport
import com.zaltatro.ultimatetv.api.UltimateSongApi
import app.core2.AppCore
import app.elsarex.download.ElsaRexDownManager
import app.scene.AtmosphereSceneManager
import app.scene.download.SceneDownloadManager
import com.dalsaria.dbmusic.model.http.response.scene.SceneTemplateBean
import com.dalsaria.elsarex.ElsaRexManager
import com.dalsaria.elsarex.business.ElsaRexTemplateNet
import com.dalsaria.elsarex.business.bean.CacheTemplateBean
import com.dalsaria.elsarex.business.bean.TemplateBean
import app.musicset.LyricSidebarBinder
import app.musicset.PlayStyleItemBinder
import app.musicset.SceneStyleItemBinder
import app.sidebar.SidebarHeaderBinder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import keyevent.DefaultEdgeKeyListener
import kotlinx.coroutines.launch
import ktv.fragment.callback.FocusableFragment
import player.PlayerManager

/**
 * Play-style tab of the music-set dialog: the kinds of play style (player, lyric show, scene) as
 * tabs and the styles of the chosen kind below them. A chosen player style is switched to once its
 * detail arrives (a trial style through the record service first); a lyric-show or scene style
 * once its detail arrives, or, when its files are not on this device, once the player page hears
 * they were downloaded; the intelligent entry asks which style matches the current song.
 */
class MusicSetPlayerStyleFragment : BaseMusicSetFragment(), FocusableFragment,
    PlayStyleSideBarContract.IView, Callback.OnReloadListener {

    private lateinit var mViewBinding: FragmentMusicSetPlayerStyleBinding
    lateinit var loadService: LoadService<*>
    lateinit var mPlayStyleTabAdapter: PlayStyleTabAdapter
    lateinit var mPlayStyleContentAdapter: PlayStyleContentAdapter
    lateinit var mPlayStyleSideBarPresenter: PlayStyleSideBarPresenter
    private lateinit var mViewModel: SidebarModel

    /** The tab whose styles are asked for or shown. */
    private var mSelectedItem: SidebarItem? = null

    /** The list id of the player style whose detail was asked for. */
    private var mPendingPlayerListId = ""

    /** The lyric-show or scene style whose detail was asked for, and whether it is the intelligent one. */
    private var mPendingEntity: PlayStyleEntity? = null
    private var mPendingIntelligent = false

    /** The error, empty and network-error pages load the chosen tab again from their button. */
    val mErrorTransport = Transport { _, view ->
        view.findViewById<View>(R.id.layout_error_retry_bt)?.setOnClickListener { onReload(it) }
    }

    companion object {
        fun newInstance(): MusicSetPlayerStyleFragment = MusicSetPlayerStyleFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentMusicSetPlayerStyleBinding.inflate(inflater, container, false)
        loadService = LoadSir.getDefault().register(mViewBinding.root, this)
        return loadService.loadLayout
    }

    override fun initView(view: View) {
        mPlayStyleSideBarPresenter = PlayStyleSideBarPresenter(this)
        mViewModel = ViewModelProviders.of(this).get(SidebarModel::class.java)
    }

    override fun initViewState() {
        mPlayStyleTabAdapter = PlayStyleTabAdapter(mViewModel).apply {
            register(SidebarItem::class.java, object : SidebarHeaderBinder() {
                override fun initViewHolder(holder: CommonViewHolder) {
                    super.initViewHolder(holder)
                    holder.itemView.setOnClickListener { selectTab(getPosition(holder)) }
                }
            })
            setItems(mViewModel.getSidebarItems())
        }
        mViewBinding.titleRecyclerView.adapter = mPlayStyleTabAdapter

        mPlayStyleContentAdapter = PlayStyleContentAdapter(viewLifecycleOwner.lifecycleScope).apply {
            register(PlaySidebarData::class.java, object : PlayStyleItemBinder() {
                override fun onPlayStyleSelected(type: String, playerListId: String) {
                    mPendingPlayerListId = playerListId
                    mPlayStyleSideBarPresenter.loadPlayerDetail(playerListId)
                }
            })
            register(LyricSidebarData::class.java, object : LyricSidebarBinder() {
                override fun onStyleSelected(type: String, id: String, detailId: String) {
                    mPendingEntity = findEntityById(id)
                    mPendingIntelligent = false
                    mPlayStyleSideBarPresenter.loadElsaRexDetail(id, "2", true)
                }

                override fun onStyleTypeSelected(type: String) {
                    requestIntelligentMatch(1)
                }
            })
            register(SceneSidebarData::class.java, object : SceneStyleItemBinder() {
                override fun onIdSelected(type: String, id: String) {
                    val entity = findEntityById(id)
                    mPendingEntity = entity
                    mPendingIntelligent = false
                    mPlayStyleSideBarPresenter.loadSceneDetail(id, "2", true)
                }

                override fun onTypeSelected(type: String) {
                    requestIntelligentMatch(2)
                }
            })
        }
        mViewBinding.contentRecyclerView.adapter = mPlayStyleContentAdapter
        // UP from the first row goes to the kinds' tabs above the list.
        mViewBinding.contentRecyclerView.setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
            override fun onEdgeKeyEventByUp() = mViewBinding.titleRecyclerView.requestFocus()
        })
    }

    override fun setListener() {
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.getLayoutState().collect(LoadStateCollector(this@MusicSetPlayerStyleFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mViewModel.state.collect(ContentStateCollector(this@MusicSetPlayerStyleFragment))
        }
    }

    override fun loadData() {
        selectTab(mPlayStyleTabAdapter.tabPosition)
        recordTab("播放样式")
    }

    /**
     * Marks the tab at position as chosen and asks for the first page of its styles.
     */
    private fun selectTab(position: Int) {
        val tabs = mPlayStyleTabAdapter.items
        val item = tabs.getOrNull(position) as? SidebarItem ?: return
        tabs.forEach { (it as? SidebarItem)?.isSelect = it === item }
        mPlayStyleTabAdapter.tabPosition = position
        mSelectedItem = item
        viewLifecycleOwner.lifecycleScope.launch { notifyTabChanged(this@MusicSetPlayerStyleFragment) }
        // Through the view model, as the list's answer is: shown straight on the page, the loading layout stayed
        // up when the model's state came back to the same success it had before (its state flow drops equal values).
        mViewModel.showIdle()
        mPlayStyleSideBarPresenter.loadPlayStyleListByType(item.type, 1)
    }

    /**
     * 1 lyric show, 2 scene: asks which style of that kind matches the current song.
     */
    private fun requestIntelligentMatch(type: Int) {
        val song = PlayerManager.getInstance().currentSong ?: return
        mPendingIntelligent = true
        UltimateSongApi.getSongExtraInfo(song.songId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SongInfoCallback(type, this))
    }

    /**
     * Stores the chosen style (1 lyric show, 2 scene, 3 player) and tells the player page to
     * switch to it. isDefault stands for the intelligent entry of the kind.
     */
    fun sendSwitchPlayStyleEvent(type: Int, playerId: String?, modelId: String?, title: String?, isDefault: Boolean, isCheckPlayStyle: Boolean) {
        val settings = AppCore.getInstance().settings
        settings.setSideModeType(type)
        when (type) {
            1 -> {
                settings.setElsaRexTemplateId(modelId)
                settings.setSelectedElsaRexName(title)
                settings.setSelectedElsaRexListId(if (isDefault) "-1" else playerId)
                settings.setCheckPlayStyle(!isDefault && isCheckPlayStyle)
                RxBusHelper.sendSwitchPlayStyle(if (isDefault) "-1" else modelId)
            }
            2 -> {
                settings.setPlayStyleSceneDetailId(modelId)
                settings.setSelectedSceneName(title)
                settings.setSelectedSceneListId(if (isDefault) "-2" else playerId)
                settings.setCheckPlayStyle(!isDefault && isCheckPlayStyle)
                RxBusHelper.sendSwitchPlayStyle(if (isDefault) "-2" else modelId)
            }
            3 -> {
                settings.setStylePlayerId(modelId)
                settings.setSelectedPlayerName(title)
                settings.setSelectedPlayerListId(playerId)
                settings.setCheckPlayStyle(isCheckPlayStyle)
                RxBusHelper.sendSwitchPlayStyle(modelId)
            }
        }
    }

    override fun onRequestPlayStyleListByType(type: Int, playStyleEntities: List<PlayStyleEntity>) {
        val item = mSelectedItem
        if (item != null && item.type == type) {
            mViewModel.onSidebarItemSelected(item, playStyleEntities)
        }
    }

    override fun onRequestPlayStyleListByTypeError(e: RxCompatException?) {
        mViewModel.postError(e?.code ?: 0)
    }

    override fun onRequestPlayerDetail(data: PlayerDetailResponse) {
        if (data.data.isTry == "1") {
            OpenPlayStyleTask(this, data, mPendingPlayerListId).call()
        } else {
            SendSwitchEventTask(this, data, mPendingPlayerListId).call()
        }
    }

    override fun onRequestPlayerDetailError(playerId: String?, e: RxCompatException?) {
        ToastHelper.showToastSafely(e?.message)
    }

    override fun onRequestIntelligentMatchData(type: Int, data: IntelligentMatchResponse) {
        val entity = data.data ?: return
        mPendingEntity = entity
        if (type == 1) {
            mPlayStyleSideBarPresenter.loadElsaRexDetail(entity.id, "2", true)
        } else {
            mPlayStyleSideBarPresenter.loadSceneDetail(entity.id, "2", true)
        }
    }

    override fun onRequestIntelligentMatchDataError(e: RxCompatException?) {
        ToastHelper.showToastSafely(e?.message)
    }

    override fun onRequestSceneDetail(data: SceneDetailResponse, needSwitch: Boolean) {
        val item = mPendingEntity ?: return
        val detail = data.data
        // A scene whose video is not on this device is downloaded first; the player page switches to it once the
        // download of this list id succeeds.
        if (needSwitch && !mPendingIntelligent && detail != null && !detail.videos.isNullOrEmpty()
            && AtmosphereSceneManager.shouldDownload(detail.detailId, detail.detailMd5)) {
            AppCore.getInstance().settings.setLastDownloadPlayStyleListId(item.id)
            detail.videos.filter { it.type == "1" }.forEach {
                SceneDownloadManager.downloadScene(SceneTemplateBean(detail.detailId, detail.title, it.url, detail.detailMd5,
                    "", detail.coverImgH, item.id, false, detail.isTry == "1"), true)
            }
            return
        }
        if (needSwitch) {
            sendSwitchPlayStyleEvent(2, item.id, item.detailId, item.title, mPendingIntelligent, item.isTry == "1")
        }
    }

    override fun onRequestSceneDetailError(playerId: String?, needSwitch: Boolean, e: RxCompatException?) {
        ToastHelper.showToastSafely(e?.message)
    }

    override fun onRequestElsaRexDetail(data: ElsaRexDetailResponse, needSwitch: Boolean) {
        val item = mPendingEntity ?: return
        val detail = data.data
        val template = ElsaRexManager.getElsaRexTemplate() as? ElsaRexTemplateNet
        // A lyric show whose template is not on this device is downloaded first; the player page switches to it once
        // the download of this list id finishes.
        if (needSwitch && !mPendingIntelligent && detail != null && !detail.url.isNullOrEmpty() && template != null
            && template.checkResources(detail.detailId)) {
            val bean = TemplateBean(detail.url, detail.detailMd5, detail.groupType,
                CacheTemplateBean(detail.detailId, detail.url, detail.detailMd5), detail.coverImgH, "", item.id, false, detail.isTry == "1")
            bean.id = detail.detailId
            bean.name = detail.title
            AppCore.getInstance().settings.setLastDownloadPlayStyleListId(item.id)
            ElsaRexDownManager.downElsaRex(bean, true)
            return
        }
        if (needSwitch) {
            sendSwitchPlayStyleEvent(1, item.id, item.detailId, item.title, mPendingIntelligent, item.isTry == "1")
        }
    }

    override fun onRequestElsaRexDetailError(sceneId: String?, needSwitch: Boolean, e: RxCompatException?) {
        ToastHelper.showToastSafely(e?.message)
    }

    /** The shown entry with the given list id. */
    private fun findEntityById(id: String): PlayStyleEntity? =
        mPlayStyleContentAdapter.items.firstOrNull { (it as? PlayStyleEntity)?.id == id } as? PlayStyleEntity

    override fun onReload(v: View?) {
        selectTab(mPlayStyleTabAdapter.tabPosition)
    }

    override fun requestFocus(from: String?): Boolean {
        if (mPlayStyleContentAdapter.itemCount == 0) {
            return mViewBinding.titleRecyclerView.requestFocus()
        }
        return mViewBinding.contentRecyclerView.requestFocus()
    }

    override fun requestBaseFragment(): BaseFragment = this
}
