/*
 * Shows one singer's karaoke songs in a paged list where each row can be ordered into the play
 * queue or moved to the top of it. The singer comes from the "data" argument or from
 * requestSingerInfo; a data source of type 101 gets the singer id, loads pages and answers through
 * the SongDataCallback methods. Page 1 replaces the adapter's items and later pages append to
 * them, while the presenter's load state and those callbacks switch the LoadService pages.
 * onCreateView must run first to set mBinding and loadService2; onViewCreated then builds the list
 * before creating the data source and starting the first load.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProviders
import app.report3.FromTypeNames
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import lib.base.music.common.helper.source.CurrentPlayInfo
import lib.base.music.common.helper.source.SongDataCallback
import app.ktv.convert.DownloadManagerHolder
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.common.dataprovide.KtvSongDataFactorys
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvRecommendSingerBinding
import com.dalsaria.dbmusic.ktv.ui.player.adapter.AccompanyListAdapter
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.zaltatro.ultimatetv.UltimateKtvPlayer
import com.kingja.loadsir.callback.Callback
import ktv.player.ui.SearchResultAdapter
import com.dalsaria.utils.ToastUtils
import keyevent.EdgeKeyListener
import callback2.VoidAction
import util.collection.CollectionUtils
import com.kingja.loadsir.core.LoadService
import lib.view.state.core.Gamma

class KtvRecommendSingerFragment : BaseLifeCycleFragment(), Callback.OnReloadListener, SongDataCallback {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentKtvRecommendSingerBinding
    lateinit var loadService2: LoadService<*>

    /**
     * Stays null until onViewCreated, so every use goes through a safe call and does nothing
     * before then.
     */
    var dataSource: CurrentPlayInfo<KtvSongBean>? = null
    val mKtvRecommendSingerPresenter: KtvRecommendSingerPresenter by viewModels()

    /**
     * Assigned only in initView when an activity is attached; both row click handlers read it.
     */
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel

    companion object {
        /**
         * The singer is stored under "data", the key onViewCreated reads back, so SingerBean must
         * be Serializable.
         */
        fun newInstance(singer: SingerBean): KtvRecommendSingerFragment {
            val fragment = KtvRecommendSingerFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", singer)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initView() {
        mBinding.recyclerview.apply {
            setTopSpace(ResourceUtils2.scaleSize(20))
            setVerticalSpacing(ResourceUtils2.scaleSize(16))
            // Rows of type KtvSongBean are drawn by SearchResultAdapter; the first lambda orders a
            // song and the second moves it to the top of the queue.
            AccompanyListAdapter(this).apply {
                registerItemType(
                    KtvSongBean::class.java, SearchResultAdapter(
                        { position, bean ->
                            // 点歌
                            if (ktvPlayerViewModel.addToQueue(bean) == -1L) {
                                ToastUtils.showShort(ResourceUtils2.getString(R.string.add_to_order_list_all))
                            } else {
                                ToastUtils.showShort(ResourceUtils2.getString(R.string.add_to_order_list))
                            }
                            // Row position is reported 1-based (adapter position 0 is sent as "1")
                            // and the column is always 1; with a null dataSource the from type is
                            // the string "null".
                            MusicRecordWrapper.create()
                                .setTopic("dbyy_karaoke_play")
                                .setFunction("choose_song_singer")
                                .setActionClick()
                                .addContentId(bean.contentId)
                                .addContentName(bean.contentName)
                                .addChooseSongType("1")
                                .addFromType(dataSource?.type().toString())
                                .addFromTypeName(dataSource?.fromTypeName() ?: "")
                                .addRowPosition((position + 1).toString())
                                .addColumnPosition(1.toString())
                                .submit()

                        }, { position, bean ->
                            // 插入
                            if (DownloadManagerHolder.instance.ktvPlayModel.topSong(bean)) {
                                ToastUtils.showShort(ResourceUtils2.getString(R.string.add_to_order_list_top))
                            }

                            MusicRecordWrapper.create()
                                .setTopic("dbyy_karaoke_play")
                                .setFunction("choose_song_singer")
                                .addContentId(bean.contentId)
                                .addContentName(bean.contentName)
                                .addChooseSongType("1")
                                .addFromType(dataSource?.type().toString())
                                .addFromTypeName(dataSource?.fromTypeName() ?: "")
                                .addRowPosition((position + 1).toString())
                                .addColumnPosition(1.toString())
                                .setAction("set_top")
                                .submit()
                        },
                    )
                )
                // Receives adapter positions and reports only those with a bound view holder whose
                // item is a KtvSongBean; out-of-range positions fall back to null and are skipped.
                setScrollStateListener(object : RecyclerViewScrollListener.ScrollStateListener {
                    override fun onShow(data: MutableList<Int>) {
                        data.forEach {
                            if (mBinding.recyclerview.findViewHolderForAdapterPosition(it) != null) {
                                val listData = CollectionUtils.getOrDefault(getItems(), it, null)
                                if (listData is KtvSongBean) {
                                    // The content id and name describe the accompaniment now
                                    // playing, while the row's song goes into the recommend
                                    // fields; a null result sends empty strings.
                                    val songId = UltimateKtvPlayer.getInstance().playingAcc

                                    MusicRecordWrapper.create()
                                        .setTopic("dbyy_karaoke_play")
                                        .setFunction("choose_song_singer")
                                        .setActionShow()
                                        .addContentId(songId?.accId ?: "")
                                        .addContentName(songId?.songName ?: "")
                                        .addRecommendContentName(listData.contentName)
                                        .addRecommendContentId(listData.contentId)
                                        .addChooseSongType("1")
                                        .addFromType(101.toString())
                                        .addFromTypeName(
                                            FromTypeNames.getFromTypeName(
                                                101
                                            )
                                        )
                                        .addRowPosition((it + 1).toString())
                                        .addColumnPosition(1.toString())
                                        .submitLists()
                                }
                            }
                        }
                    }
                })
            }.apply {
                // The adapter is attached only after its item type and scroll listener are
                // registered.
                adapter = this
            }

            // Each load-more asks the data source for its next page, which comes back through
            // onDataResult with a page above 1.
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(this) {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    dataSource?.loadNext(this@KtvRecommendSingerFragment)
                }
            })

            setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {
                // Returns false only when focus sits in the selected row's side content view; when
                // no holder is bound, or focus is elsewhere, it returns true.
                override fun onEdgeKeyEventByLeft(): Boolean {
                    val position = mBinding.recyclerview.selectedPosition
                    val holder =
                        mBinding.recyclerview.findViewHolderForAdapterPosition(position)
                    if (holder != null) {
                        if (holder.itemView.findFocus()?.id == R.id.fl_view_item_search_result_side_content) {
                            return false
                        }
                    }
                    return true
                }
            })
        }.also {
            // The view model is scoped to the activity, so the queue state is shared with it, and
            // the ordered list is observed for the activity's lifecycle.
            activity?.let {
                ktvPlayerViewModel = ViewModelProviders.of(it)[KtvPlayerViewModel::class.java]
                if (mBinding.recyclerview.adapter is AccompanyListAdapter) {
                    (mBinding.recyclerview.adapter as AccompanyListAdapter).observeOrderedList(
                        it
                    )
                }
            }
        }

    }

    /**
     * Load-state codes 1 to 5 map to loading, error, success, empty and network-error pages; any
     * other code is ignored.
     */
    private fun setListener() {
        mKtvRecommendSingerPresenter.observeState(
            this
        ) {
            when (it.loadState()) {
                1 -> onRequestLoading()
                2 -> onRequestPageError(it.errorCode(), null)
                3 -> onRequestPageSuccess()
                4 -> onRequestPageEmpty()
                5 -> onRequestPageNetError()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching; the LoadService wraps its root and its
        // loadLayout becomes the fragment view, so state pages can replace the content.
        mBinding = FragmentKtvRecommendSingerBinding.bind(
            inflater
                .inflate(R.layout.fragment_ktv_recommend_singer, container, false)
        )
        loadService2 =
            Gamma.getDefault().register(
                mBinding.root,
                this
            )
        return loadService2.loadLayout
    }

    /**
     * Hands the base class the same service created in onCreateView.
     */
    override fun loadService(): LoadService<*> {
        return loadService2
    }

    override fun onDataResult(songBeans: MutableList<KtvSongBean>, page: Int) {
        // Results that arrive before an adapter is attached are dropped.
        mBinding.recyclerview.adapter ?: return
        // Page 1 or lower replaces the list: an empty result shows the empty page, otherwise the
        // items are set and the list is refreshed on the next frame.
        if (page <= 1) {
            if (songBeans.isEmpty()) {
                // 无数据，展示空页面
                onRequestPageEmpty()
            } else {
                (mBinding.recyclerview.adapter as? AccompanyListAdapter)?.apply {
                    // The pending callback notifies the whole list and puts focus on the recycler
                    // view.
                    setPendingCallback(object : VoidAction {
                        override fun call() {
                            mBinding.recyclerview.adapter?.notifyDataSetChanged()
                            ViewHelper.requestFocus(mBinding.recyclerview)
                        }
                    })
                }?.apply {
                    setItems(songBeans)
                }
                onRequestPageSuccess()

                mBinding.recyclerview.post {
                    // 刷新列表
                    (mBinding.recyclerview.adapter as AccompanyListAdapter).refresh()
                }
            }
        } else if (songBeans.isNotEmpty()) {
            ((mBinding.recyclerview.adapter as AccompanyListAdapter).getItems() as ArrayList<KtvSongBean>).apply {
                addAll(songBeans)
            }.apply {
                if (mBinding.recyclerview.adapter is AccompanyListAdapter) {
                    (mBinding.recyclerview.adapter as? AccompanyListAdapter)?.apply {
                        setPendingCallback(object : VoidAction {
                            override fun call() {
                                mBinding.recyclerview.adapter?.notifyDataSetChanged()
                            }
                        })

                    }?.setItems(this)
                }
            }
            onRequestPageSuccess()
        }
    }

    /**
     * The callback's state is passed on as the error code.
     */
    override fun onError(state: Int) {
        onRequestPageError(state, null)
    }

    override fun onNotNextData() {
        // The empty page is shown only when nothing is loaded yet; if earlier pages are already
        // listed, they stay.
        if (mBinding.recyclerview.adapter?.itemCount == 0) {
            // 此页没有数据
            onRequestPageEmpty()
        }
    }

    /**
     * Reload shows the loading page and restarts from loadData with whatever singer id the data
     * source already holds.
     */
    override fun onReload(v: View?) {
        onRequestLoading()
        dataSource?.loadData(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()

        // Type 101 is the same from type that the row-show reports use.
        dataSource = KtvSongDataFactorys().getSongData(101)
        // If the argument is missing or not a SingerBean, nothing loads and the title keeps its
        // layout text.
        arguments?.getSerializable("data").also {
            if (it is SingerBean) {
                dataSource?.setSingerId(it.singer_id)
                dataSource?.loadData(this)
                mBinding.fragmentKtvRecommendSingerTitle.text = it.singer_name
            }
        }
    }

    /**
     * Switches this fragment to another singer without recreating it; it needs onViewCreated to
     * have run, because mBinding is lateinit and dataSource is null before then.
     */
    fun requestSingerInfo(singer: SingerBean) {
        onRequestLoading()
        dataSource?.setSingerId(singer.singer_id)
        dataSource?.loadData(this)
        mBinding.fragmentKtvRecommendSingerTitle.text = singer.singer_name
    }
}
