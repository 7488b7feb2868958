/*
 * Shows a karaoke search panel of recommended singers and accompaniments inside a LoadSir load
 * layout that swaps between loading, error, empty and success views as the presenter reports state
 * codes. onCreateView registers that layout. onViewCreated then runs initView, which gets the
 * activity-scoped player view model, observes presenter data and state and fires the first
 * request, and after that runs setListener. Song actions read the current sing queue
 * asynchronously, then add or move the song, show a toast and post an ordered-list event, and each
 * also submits a usage record. Singer choices go to upListener, which the host supplies through
 * requestSaveControl.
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
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvPlaySearchRecommendBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.dalsaria.utils.AppContext
import com.zaltatro.ultimatetv.entity.Accompaniment
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import app.ktv.convert.toKugouAccompaniment
import io.reactivex.disposables.Disposable
import app.ktv2.KtvHelper
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import observer.Observer2
import ktv.player.SingerSongActionListener
import app.report3.FromTypeNames
import app.report3.JumpConfig3
import scheduler.Schedulers
import app.singer.SingerCallback
import app.singer.SingerListener
import com.dalsaria.dbmusic.model.search.ui.ktv.KtvSearchRecommendPresenter

/**
 * Acts as the LoadSir reload listener for the retry view and as a SingerCallback, through which
 * the host drives focus, key-down handling and listener handoff.
 */
class KtvSearchAccRecommendFragment : BaseFragment(), Callback.OnReloadListener, SingerCallback {

    /**
     * Set in onCreateView; every state method and downOperate read it, so none of them may run
     * before the view is created.
     */
    private lateinit var loadService: LoadService<*>
    private lateinit var mBinding: FragmentKtvPlaySearchRecommendBinding

    private val mViewModel by viewModels<KtvSearchRecommendPresenter>()
    /**
     * Stays null until requestSaveControl is called; every use goes through ?., so singer events
     * that arrive earlier are dropped.
     */
    var upListener: SingerListener? = null
    /**
     * Assigned only when an activity is present during initView; nothing in this class reads it
     * afterwards.
     */
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel

    companion object {
        fun newInstance() = KtvSearchAccRecommendFragment()
    }

    private fun initView() {
        // With no activity, the recommend view is not registered and the lateinit player view
        // model stays unset.
        activity?.let {
            ktvPlayerViewModel = ViewModelProviders.of(it).get(KtvPlayerViewModel::class.java)
            mBinding.recommendView.register(it)
        }

        mViewModel.observeData(this) {
            // Wraps each accompaniment in a fresh KtvSongBean. A null accompany list gives an
            // empty list and null singers become an empty list, so loadData always receives two
            // non-null lists.
            val accompanies = ArrayList<KtvSongBean>()
            it.accompany?.forEach {
                accompanies.add(
                    KtvSongBean().apply {
                        this.accompaniment = it
                    }
                )
            }
            mBinding.recommendView.loadData(it.singers ?: ArrayList(), accompanies)
        }

        // 1 loading, 2 error, 3 success, 4 empty, 5 network error
        mViewModel.observeLayoutState(this) {
            // Codes outside 1..5 are ignored; code 2 passes errorCode along, but
            // onRequestPageError does not use it and shows the same layout as code 5.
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

        // The first request is issued only after both observers are attached, so its results reach
        // them.
        mViewModel.requestSearchRecommend()
    }

    override fun downOperate(msg: String) {
        // With the content shown, focus moves into the list only when the adapter holds at least
        // one item. Otherwise the current callback's view is fetched again and its retry button is
        // clicked in code.
        if (loadService.currentCallback == SuccessCallback::class.java) {
            if ((mBinding.recommendView.mBinding.recommendList.adapter?.itemCount ?: 0) > 0) {
                mBinding.recommendView.requestCurrentFocus()
            }
        } else {
            loadService.setCallBack(loadService.currentCallback) { _, view ->
                ViewHelper.performClick(view.findViewById<View>(R.id.layout_error_retry_bt))
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding =
            FragmentKtvPlaySearchRecommendBinding.bind(
                inflater.inflate(
                    R.layout.fragment_ktv_play_search_recommend,
                    container,
                    false
                )
            )
        // The returned loadLayout wraps mBinding.root and is what the fragment returns, so the
        // state views replace the content in place.
        loadService = LoadSir.getDefault().register(mBinding.root, this)
        return loadService.loadLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        mBinding.recommendView.unregister()
    }

    /**
     * Shows loading right away, then the presenter's state updates move the layout on from there.
     */
    override fun onReload(v: View) {
        onRequestLoading()
        mViewModel.requestSearchRecommend()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
    }

    private fun setListener() {
        mBinding.recommendView.addOnKtvSearchRecommendListener(object :
            SingerSongActionListener {
            // The record takes oldPlayIndex + 1 as the row and newPlayIndex + 1 as the column, so
            // indexes 0 and 2 are logged as "1" and "3". The singer is then forwarded to the host.
            override fun onSingerChanged(oldPlayIndex: Int, newPlayIndex: Int, bean: SingerBean) {
                KtvHelper.getPlayingAccompaniment().let {
                    // The content id and name come from the playing accompaniment, or are empty
                    // strings when nothing plays. The from-type name is looked up from configType
                    // parsed with toInt, or is empty when configType is null.
                    MusicRecordWrapper.createRecord()
                        .setTopic("dbyy_karaoke_play")
                        .setFunction("choose_song_recommend")
                        .setActionClick()
                        .addContentId(it?.accId ?: "")
                        .addContentName(it?.songName ?: "")
                        .addRecommendContentName(bean.contentName)
                        .addRecommendContentId(bean.contentId)
                        .addChooseSongType("1")
                        .addFromType(JumpConfig3.configType ?: "")
                        .addFromTypeName(
                            JumpConfig3.configType?.let { type ->
                                FromTypeNames.getFromTypeName(type.toInt())
                            } ?: ""
                        )
                        .addRowPosition((oldPlayIndex + 1).toString())
                        .addColumnPosition((newPlayIndex + 1).toString())
                        .submit()
                }
                upListener?.bindSinger(bean)
            }

            override fun onSongInserted(position: Int, data: KtvSongBean) {
                // Compares the song's accId with each queued accompaniment. A match shows only the
                // duplicate toast. Otherwise it toasts, appends the converted accompaniment to the
                // queue and posts an add event for other screens.
                class AddToOrderSubscriber(private val song : KtvSongBean,val fragment : KtvSearchAccRecommendFragment?) : Observer2<List<Accompaniment>>(){
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: List<Accompaniment>) {
                        var isContains = false

                        for ( i in t){
                            if(song.accompaniment.accId == i.accId){
                                isContains = true
                                break
                            }
                        }
                        if(isContains){
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list_same))
                        }else{
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list))

                            // The fragment's context may be null by the time the queue arrives,
                            // for example if the fragment has been detached.
                            KtvHelper.addToSingQueue2(fragment?.context, song.accompaniment.toKugouAccompaniment())
                            KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.add(song))

                        }
                    }


                }


                // The queue is fetched asynchronously and delivered on Schedulers.observeThread.
                // The record below is submitted without waiting, so it is logged whatever the
                // subscriber later decides.
                KtvHelper.getAccToSingQueue2(AppContext.getApp())
                    .observeOn(Schedulers.observeThread())
                    .subscribe(AddToOrderSubscriber(data, this@KtvSearchAccRecommendFragment))

                KtvHelper.getPlayingAccompaniment().let {
                    MusicRecordWrapper.createRecord()
                        .setTopic("dbyy_karaoke_play")
                        .setFunction("choose_song_recommend")
                        .setActionClick()
                        .addContentId(it?.accId ?: "")
                        .addContentName(it?.songName ?: "")
                        .addRecommendContentName(data.contentName)
                        .addRecommendContentId(data.contentId)
                        .addChooseSongType("1")
                        .addFromType(JumpConfig3.configType ?: "")
                        .addFromTypeName(
                            JumpConfig3.configType?.let { type ->
                                FromTypeNames.getFromTypeName(type.toInt())
                            } ?: ""
                        )
                        .addRowPosition((position + 1).toString())
                        .addColumnPosition("1")
                        .submit()
                }
            }

            // Despite the name, this pins the song to the top of the sing queue and logs the
            // action as "set_top".
            override fun onSongDeleted(position: Int, data: KtvSongBean) {

                // If the song is queued, its index is moved to the top; for a queue [A, B, C] and
                // song C, intPos is 2 and topAccToSingAt gets 2. Otherwise the song is added and
                // pinned in one call. Each branch posts its own event type.
                class AddToTopSubscriber(private val song : KtvSongBean, private val fragment : KtvSearchAccRecommendFragment?) : Observer2<List<Accompaniment>>(){
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: List<Accompaniment>) {
                        var intPos = 0
                        var isContains = false

                        for ( i in t){
                            if(song.accompaniment.accId == i.accId){
                                // Takes the position of the matched entry in the queue, which the
                                // top call uses to pick which item to move.
                                intPos = t.indexOf(i)
                                isContains = true
                                break
                            }
                        }
                        if(isContains){
                            KtvHelper.topAccToSingAt(fragment?.view?.context, intPos)
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.order_list_top))
                            KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.top(song))
                        }else{
                            //加入置顶
                            KtvHelper.addAndTopToSing(fragment?.view?.context, song.accompaniment.toKugouAccompaniment())
                            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list_top))
                            KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.addAndTop(song))
                        }
                    }


                }


                KtvHelper.getAccToSingQueue2(AppContext.getApp())
                    .observeOn(Schedulers.observeThread())
                    .subscribe(AddToTopSubscriber(data, this@KtvSearchAccRecommendFragment))

                KtvHelper.getPlayingAccompaniment().let {
                    // Unlike the other two records, this one has no setActionClick and sets the
                    // action to "set_top" at the end.
                    MusicRecordWrapper.createRecord()
                        .setTopic("dbyy_karaoke_play")
                        .setFunction("choose_song_recommend")
                        .addContentId(it?.accId ?: "")
                        .addContentName(it?.songName ?: "")
                        .addRecommendContentName(data.contentName)
                        .addRecommendContentId(data.contentId)
                        .addChooseSongType("1")
                        .addFromType(JumpConfig3.configType ?: "")
                        .addFromTypeName(
                            JumpConfig3.configType?.let { type ->
                                FromTypeNames.getFromTypeName(type.toInt())
                            } ?: ""
                        )
                        .addRowPosition((position + 1).toString())
                        .addColumnPosition("1")

                        .setAction("set_top")
                        .submit()
                }


            }

            // Forwards the singer without submitting any record, unlike onSingerChanged.
            override fun onSingerSelected(position: Int, singer: SingerBean) {
                upListener?.bindSinger(singer)
            }

            override fun onListStart() {
            }

            // Reaching the end of the list resets the host control; reaching the start does
            // nothing.
            override fun onListEnd() {
                upListener?.reset()
            }
        })
    }

    /**
     * Each request-state method maps to one LoadSir callback; both the page error and the network
     * error show LayoutError.
     */
    override fun onRequestLoading() {
        loadService.showCallback(LayoutLoading::class.java)
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty::class.java)
    }

    override fun onRequestPageError(errorStatus: Int, message: String?) {
        loadService.showCallback(LayoutError::class.java)
    }

    override fun onRequestPageNetError() {
        loadService.showCallback(LayoutError::class.java)
    }

    override fun onRequestPageSuccess() {
        loadService.showSuccess()
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    /**
     * Moves focus unconditionally, unlike downOperate, which first checks the shown state and the
     * item count.
     */
    override fun requestFocus() {
        mBinding.recommendView.requestCurrentFocus()
    }

    /**
     * Stores the host's control so that singer events and the list-end reset can reach it.
     */
    override fun requestSaveControl(mKtvSearchViewControl: SingerListener) {
        upListener = mKtvSearchViewControl
    }
}
