/*
 * Shows the accompaniments of one singer in a paged recycler view and lets the user queue each
 * song or move it to the top of the sing queue. The list comes from a DataSource2 of type 101
 * whose category is the singer's id, and pages come back through the PageCallback methods. Page 1
 * replaces the adapter items, and later pages are appended. LoadSir wraps the root view so the
 * base fragment can switch between loading, content, empty and error states. The order of calls
 * matters: onCreateView binds the layout and registers LoadSir, then onViewCreated builds the
 * list, creates the data source and loads from the "data" argument.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProviders
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.common.dataprovide.KtvSongDataFactorys
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvSearchResultSingerBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.player.adapter.AccompanyListAdapter
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.dalsaria.utils.AppContext
import com.zaltatro.ultimatetv.entity.Accompaniment
import com.kingja.loadsir.callback.Callback
import app.ktv.adapter.KtvSearchResultAdapter
import app.ktv.convert.toKugouAccompaniment
import app.ktv2.KtvHelper
import app.report3.FromTypeNames
import data.paging.DataSource2
import data.paging.PageCallback
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import keyevent.EdgeKeyListener
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import util.collection.CollectionUtils
import observer.Observer2
class KtvSearchResultSingerFragment : BaseLifeCycleFragment(), Callback.OnReloadListener, PageCallback<KtvSongBean> {

    /**
     * Set in onCreateView; every later method reads it, so any call before the view is created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentKtvSearchResultSingerBinding
    /**
     * Obtained from the hosting activity's ViewModelProviders in initView, so it is scoped to the
     * activity rather than this fragment; it stays uninitialized if activity is null at that
     * point.
     */
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel
    /**
     * Scoped to this fragment; its layout-state codes are mapped to page states in setListener.
     */
    val mKtvRecommendSingerPresenter: KtvRecommendSingerPresenter by viewModels()
    /**
     * The LoadSir wrapper around the binding root; onCreateView returns its loadLayout, and
     * loadService() exposes it.
     */
    lateinit var loadService2: LoadService<*>
    /**
     * Stays null until onViewCreated, so the click, scroll and reload paths use safe calls and do
     * nothing if they run earlier.
     */
    var dataSource: DataSource2<KtvSongBean>? = null

    /**
     * Builds the list: spacing, an adapter with the queue and top actions, exposure reporting,
     * endless paging and left-edge key handling.
     */
    private fun initView() {
        mBinding.singerRecyclerView.apply {
            this.setTopSpace(ResourceUtils2.dimenToPx(20))
            this.setVerticalSpacing(ResourceUtils2.dimenToPx(16))

            val adapter = AccompanyListAdapter(mBinding.singerRecyclerView).apply {
                // Both item callbacks below also submit a click record: the row is position + 1,
                // the column is fixed at "1", and the from-type comes from dataSource, which gives
                // "null" as text when dataSource is null.
                this.register(
                    KtvSongBean::class.java,
                    KtvSearchResultAdapter(
                        onItemOnClickCallBack = {position, item->
                            KtvHelper.getAccToSingQueue2(AppContext.getContext())
                                .observeOn(Schedulers.io())
                                .subscribe(object : Observer2<List<Accompaniment>>(){
                                    // The disposable is not kept, so this subscription is never
                                    // cancelled by the fragment.
                                    override fun onSubscribe(disposable: Disposable) {

                                    }

                                    // Because of observeOn(Schedulers.io()) this runs on an io
                                    // thread, which is why the toasts use showToastOnMainThread; a
                                    // duplicate is detected by accId alone.
                                    override fun onNext(t: List<Accompaniment>) {
                                        var contains = false
                                        t.forEach {
                                            if(item.accompaniment.accId == it.accId){
                                                contains = true
                                                // return@forEach only leaves the lambda for this
                                                // element, so iteration goes on through the rest of
                                                // the queue, but contains stays true once it is set.
                                                return@forEach
                                            }
                                        }
                                        if(contains){
                                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list_same))
                                        }else{
                                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list))
                                            // Only a song whose accId is not already queued is
                                            // added, and an add event is posted for other
                                            // listeners.
                                            KtvHelper.addToSingQueue2(
                                                mBinding.singerRecyclerView.context,
                                                item.accompaniment.toKugouAccompaniment()
                                            )
                                            KtvRxBusHelper.postKtvOrderedListEvent(
                                                KtvOrderedListEvent.add(item)
                                            )
                                        }
                                    }
                                })
                            MusicRecordWrapper
                                .createRecord()
                                .setTopic("dbyy_karaoke_play")
                                .setFunction("choose_song_singer")
                                .setActionClick()
                                .addContentId(item.contentId)
                                .addContentName(item.contentName)
                                .addChooseSongType("1")
                                .addFromType(dataSource?.type().toString())
                                .addFromTypeName(dataSource?.getDefaultName() ?: "")
                                .addRowPosition((position+1).toString())
                                .addColumnPosition("1")
                                .submit()

                        },
                        onTopClickCallBack = { position, item->
                            KtvHelper.getAccToSingQueue2(AppContext.getContext())
                                .observeOn(Schedulers.io())
                                .subscribe(object : Observer2<List<Accompaniment>>(){
                                    override fun onSubscribe(d: Disposable) {

                                    }

                                    // For the top action, a queued song is moved up by its index,
                                    // and a song that is not queued is added and topped in one
                                    // call.
                                    override fun onNext(t: List<Accompaniment>) {
                                        var contains = false
                                        var index = 0
                                        for (accompaniment in t) {
                                            if(item.accompaniment.accId == accompaniment.accId){
                                                contains = true
                                                // For example, with the queue [A, B, C] and an item
                                                // matching C, index becomes 2, and topAccToSingAt
                                                // receives 2.
                                                index = t.indexOf(accompaniment)
                                                break
                                            }
                                        }
                                        if(contains){
                                            // view?.context is null if the fragment's view has
                                            // been destroyed by the time the io callback runs.
                                            KtvHelper.topAccToSingAt(view?.context, index)
                                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.order_list_top))
                                            KtvRxBusHelper.postKtvOrderedListEvent(
                                                KtvOrderedListEvent.top(item)
                                            )
                                        }else{
                                            KtvHelper.addAndTopToSing(
                                                view?.context,
                                                item.accompaniment.toKugouAccompaniment()
                                            )
                                            ToastHelper.showToastOnMainThread(
                                                ResourceUtils2.getStringSafe(
                                                    R.string.add_to_order_list_top
                                                )
                                            )
                                            KtvRxBusHelper.postKtvOrderedListEvent(
                                                KtvOrderedListEvent.addAndTop(item)
                                            )
                                        }
                                    }
                                })

                            MusicRecordWrapper.createRecord()
                                .setTopic("dbyy_karaoke_play")
                                .setFunction("choose_song_singer")
                                .addContentId(item.contentId)
                                .addContentName(item.contentName)
                                .addChooseSongType("1")
                                .addFromType(dataSource?.type().toString())
                                .addFromTypeName(dataSource?.getDefaultName() ?: "")
                                .addRowPosition((position+1).toString())
                                .addColumnPosition("1")
                                .setAction("set_top")
                                .submit()
                        }
                    )
                )
                // Reports an exposure for each visible adapter position that has a bound view
                // holder; the content id and name come from the currently playing accompaniment,
                // and the shown song is sent as the recommended content.
                this.setOnShowListener(object : RecyclerViewScrollListener.OnShowListener {
                    override fun onShow(data: MutableList<Int>) {
                        for (i in data) {
                            if (null != mBinding.singerRecyclerView.findViewHolderForAdapterPosition(i)) {
                                // getOrDefault returns null for a position outside the items, and
                                // the type check below then skips it.
                                val item = CollectionUtils.getOrDefault(this@apply.getItems(), i, null)
                                if (item is KtvSongBean) {
                                    val accompaniment = KtvHelper.getPlayingAccompaniment()
                                    MusicRecordWrapper.createRecord()
                                        .setTopic("dbyy_karaoke_play")
                                        .setFunction("choose_song_singer")
                                        .setActionShow()
                                        .addContentId(accompaniment?.accId ?: "")
                                        .addContentName(accompaniment?.songName ?: "")
                                        .addRecommendContentName(item.contentName)
                                        .addRecommendContentId(item.contentId)
                                        .addChooseSongType("1")
                                        .addFromType("101")
                                        .addFromTypeName(FromTypeNames.getFromTypeName(101))
                                        .addRowPosition((i + 1).toString())
                                        .addColumnPosition("1")
                                        .submitLists()
                                }
                            }
                        }
                    }

                })
            }
            this.adapter = adapter
            // Asks the data source for the next page when scrolling nears the end; page and
            // totalItemsCount are ignored, and the results arrive in onDataResult with page > 1.
            this.addOnScrollListener(object : EndlessRecyclerViewScrollListener(this) {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    dataSource?.loadMore(this@KtvSearchResultSingerFragment)
                }
            })
            this.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {
                // Gives false only when the focused view inside the selected item is the
                // side-content view; if there is no holder at selectedPosition, the chain yields
                // null and the result is true.
                override fun onEdgeKeyEventByLeft(): Boolean {
                    // Let the key through unless the side content of the selected item holds the focus
                    return null == (mBinding.singerRecyclerView.findViewHolderForAdapterPosition(
                        mBinding.singerRecyclerView.selectedPosition
                    )?.itemView?.findFocus()?.takeIf {
                        it.id == R.id.fl_view_item_search_result_side_content
                    })
                }
            })
        }
        // The view model and the adapter subscription are set up only when the fragment is
        // attached to an activity.
        activity?.let {activity->
            ktvPlayerViewModel = activity.run {
                ViewModelProviders.of(this).get(KtvPlayerViewModel::class.java)
            }
            (mBinding.singerRecyclerView.adapter as? AccompanyListAdapter)?.run {
                subscribeOrderedEvents(activity)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, because LoadSir re-parents the root into
        // its own wrapper.
        mBinding = FragmentKtvSearchResultSingerBinding.bind(inflater.inflate(R.layout.fragment_ktv_search_result_singer, container, false))
        loadService2 = LoadSir.getDefault().register(mBinding.root, this)
        // The LoadSir layout is returned instead of the binding root, so the state views can
        // replace the content.
        return loadService2.loadLayout
    }

    /**
     * A page of 1 or less replaces the list, and a higher page appends to it; for example, page 1
     * with 20 songs shows 20, and page 2 with 20 more shows 40.
     */
    override fun onDataResult(songBeans: MutableList<KtvSongBean>, page: Int) {
        // Results that arrive before initView has set the adapter are dropped.
        if (mBinding.singerRecyclerView.adapter == null) return
        if (page <= 1) {
            if (songBeans.isNotEmpty()) {
                (mBinding.singerRecyclerView.adapter as? AccompanyListAdapter)?.run {
                    // The callback is registered before setItems and refreshes the whole list,
                    // then requests a layout.
                    setCallback({
                        mBinding.singerRecyclerView.adapter?.notifyDataSetChanged()
                        mBinding.singerRecyclerView.requestLayout()
                    })
                    setItems(songBeans)
                }
                onRequestPageSuccess()
                // Posted so that onDataLoaded runs after the pending layout pass for the new
                // items.
                mBinding.singerRecyclerView.post {
                    (mBinding.singerRecyclerView.adapter as AccompanyListAdapter).onDataLoaded()
                }
            } else {
                // An empty first page shows the empty state; an empty later page is ignored here.
                onRequestPageEmpty()
            }
        } else if (songBeans.isNotEmpty()) {
            // getItems must return an ArrayList here, or the cast throws; the new songs are added
            // to that same list in place, which is then passed back to setItems.
            val data =
                (mBinding.singerRecyclerView.adapter as AccompanyListAdapter).getItems() as ArrayList<KtvSongBean>
            data.addAll(songBeans)
            (mBinding.singerRecyclerView.adapter as? AccompanyListAdapter)?.run {
                setCallback({
                    mBinding.singerRecyclerView.adapter?.notifyDataSetChanged()
                })
                setItems(data)
            }
            onRequestPageSuccess()
        }
    }

    /**
     * Called when there are no further pages; the empty state appears only if the list holds
     * nothing at all.
     */
    override fun onNotNextData() {
        if (mBinding.singerRecyclerView.adapter?.itemCount == 0) {
            onRequestPageEmpty()
        }
    }

    /**
     * Retry from a LoadSir state view: shows loading and reruns load with the category already set
     * on the data source.
     */
    override fun onReload(v: View?) {
        onRequestLoading()
        dataSource?.load(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
        // Created after initView, which works because the listeners read dataSource only when they
        // fire.
        dataSource = KtvSongDataFactorys().getDataSource(101)

        // Without a "data" argument, nothing is loaded; requestSingerInfo can still start a load
        // later.
        arguments?.getSerializable("data") ?: return
        // A serializable value that is not a SingerBean becomes null, and no load starts.
        val item = arguments?.getSerializable("data") as? SingerBean
        item?.let {
            dataSource?.setCategory(it.singer_id)
            dataSource?.load(this)
            mBinding.singerTitle.setText(item.singer_name)
        }
    }


    companion object {
        /**
         * Stores the singer under "data", which onViewCreated reads to start the first load.
         */
        fun newInstance(singer: SingerBean): KtvSearchResultSingerFragment {
            val fragment = KtvSearchResultSingerFragment()
            val args = Bundle()
            args.putSerializable("data", singer)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Switches an existing fragment to another singer; it needs the view created, since mBinding
     * is lateinit and dataSource is null before onViewCreated.
     */
    fun requestSingerInfo(singer: SingerBean) {
        onRequestLoading()
        dataSource?.setCategory(singer.singer_id)
        dataSource?.load(this)
        mBinding.singerTitle.setText(singer.singer_name)
    }

    private fun setListener() {

        // Map the presenter's layout state to the page state
        mKtvRecommendSingerPresenter.observeLayoutState(this) {
            // Codes 1 to 5 map to loading, error (with its errorCode), success, empty and network
            // error; any other code leaves the page state unchanged.
            when (it.code) {
                1 -> {
                    onRequestLoading()
                }
                2 -> {
                    onRequestPageError(it.errorCode, null)
                }
                3 -> {
                    onRequestPageSuccess()
                }
                4 -> {
                    onRequestPageEmpty()
                }
                5 -> {
                    onRequestPageNetError()
                }
            }
        }
    }

    /**
     * Gives the base fragment the LoadSir wrapper registered in onCreateView.
     */
    override fun loadService(): LoadService<*> {
        return loadService2
    }

    /**
     * A paging failure status is passed on as the page error code, with no extra data.
     */
    override fun onError(status: Int) {
        onRequestPageError(status, null)
    }
}
