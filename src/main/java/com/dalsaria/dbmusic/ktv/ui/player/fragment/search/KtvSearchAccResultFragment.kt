/*
 * Shows accompaniment search results for the karaoke player: it reads the keyword from a presenter
 * scoped to the activity, runs the search through a presenter scoped to this fragment, and loads
 * the returned singers and songs into searchResultView. onCreateView must run first to build the
 * binding and the LoadSir wrapper, then onViewCreated runs initView before setListener, because
 * setListener reads both presenters. Clicks on a singer, an add or a top action in the result view
 * become sing-queue changes, an ordered-list RxBus event and a MusicRecordWrapper report. The
 * keyword is released from the shared presenter when the fragment is destroyed.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import app.ktv.convert.toKugouAccompaniment
import app.ktv2.KtvHelper
import app.report3.FromTypeNames
import app.report3.JumpConfig3
import app.report3.SessionState
import app.singer.SingerCallback
import app.singer.SingerListener
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvPlaySearchResultBinding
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
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import ktv.player.SingerSongListener
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import observer.Observer2

/**
 * 歌曲搜索结果页
 *
 */
class KtvSearchAccResultFragment: BaseLifeCycleFragment(), SingerCallback, Callback.OnReloadListener {

    /**
     * Built in onCreateView around mBinding.root, with this fragment as its reload listener;
     * reading it earlier throws because it is lateinit.
     */
    private lateinit var loadService2: LoadService<*>
    private lateinit var mBinding: FragmentKtvPlaySearchResultBinding
    /**
     * Shared with anything else that asks the same activity for this presenter; stays null if
     * initView runs without an attached activity.
     */
    private var mKeywordViewModel: KtvSearchKeywordPresenter? = null
    /**
     * Scoped to this fragment, so it lives only as long as this fragment does and is not shared
     * with sibling fragments.
     */
    private lateinit var mViewModel: KtvSearchResultPresenter
    /**
     * Latest keyword delivered by the keyword observer; onReload repeats the search with it.
     */
    var searchStr: String? = null
    /**
     * Set through requestSaveControl; receives bindSinger and reset calls from the result view
     * callbacks.
     */
    var listener: SingerListener? = null
    /**
     * Taken from the activity scope in initView and left unassigned when no activity is attached.
     */
    lateinit var ktvPlayerViewModel: KtvPlayerViewModel

    companion object {
        /**
         * Takes no arguments; the search keyword arrives through the shared keyword presenter
         * instead.
         */
        fun createFragment(): KtvSearchAccResultFragment {
            return KtvSearchAccResultFragment()
        }
    }

    /**
     * Hands focus to whichever item the result view treats as current.
     */
    override fun requestFocus() {
        this.mBinding.searchResultView.requestCurrentFocus()
    }

    override fun loadService(): LoadService<*> {
        return loadService2
    }

    /**
     * Stores the controller that later receives singer selections and the singer-list-end reset.
     */
    override fun requestSaveControl(mKtvSearchViewControl: SingerListener) {
        this.listener = mKtvSearchViewControl
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    /**
     * 初始化数据
     */
    private fun initView() {
        // Both presenters here come from the activity, so they are the same instances other
        // fragments of that activity see.
        activity?.run {
            mKeywordViewModel = ViewModelProviders.of(this)
                .get(
                    KtvSearchKeywordPresenter::class.java
                )

            val controlViewModel = ViewModelProviders.of(this).get(KtvPlayerViewModel::class.java)
            ktvPlayerViewModel = controlViewModel

        }
        // The results presenter is looked up with the fragment as owner, unlike the two above.
        mViewModel = ViewModelProviders.of(this)
            .get(KtvSearchResultPresenter::class.java).apply {
                register(this)
            }

    }

    /**
     * Acts only when msg equals the current keyword, with a null keyword compared as an empty
     * string; for example keyword "abc" with msg "ab" returns at once.
     */
    override fun downOperate(msg: String) {


        if (!TextUtils.equals(msg, mKeywordViewModel?.keyword?.value ?: "")) {
            return
        }
        // With results showing, focus moves into the list, but an empty song list leaves focus
        // where it is.
        if (loadService?.currentCallback == SuccessCallback::class.java) {
            if (mViewModel.songs.value?.isEmpty() == true) {
                return
            }

            mBinding.searchResultView.requestCurrentFocus()
        } else {
            // On any other page state, the current callback's layout is reached and a click is
            // performed on its retry button.
            loadService?.setCallBack(loadService?.currentCallback) { _, v ->

                ViewHelper.performClick(v.findViewById<View>(R.id.layout_error_retry_bt))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding =
            FragmentKtvPlaySearchResultBinding.bind(inflater.inflate(R.layout.fragment_ktv_play_search_result, container, false))
        // The loading layout is the default, so the page stays in loading state until something
        // shows another callback or the success state.
        loadService2 = LoadSir.beginBuilder()
            .addCallback(LayoutEmpty())
            .addCallback(LayoutLoading())
            .addCallback(LayoutLoading())
            .setDefaultCallback(LayoutLoading::class.java)
            .build()
            .register(mBinding.root, this)
        // The LoadSir wrapper becomes the fragment's view, so it is returned instead of
        // mBinding.root.
        return loadService2.loadLayout

    }

    /**
     * 销毁数据
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clears the keyword in the activity-scoped presenter, which outlives this fragment.
        mKeywordViewModel?.releaseKeyword()
    }

    /**
     * Retry path from LoadSir: a missing or empty keyword just clears the result view, while any
     * other keyword shows loading and searches again.
     */
    override fun onReload(v: View?) {
        //重试
        if (searchStr.isNullOrEmpty()) {
            mBinding.searchResultView.empty()
        } else {
            onRequestLoading()
            mViewModel.searchAccompaniments(searchStr ?: "")
        }
    }

    /**
     * Tells the user there is no data and swaps the page to the empty layout.
     */
    override fun onRequestPageEmpty() {
        ToastHelper.showToastOnMainThread("暂无数据")
        loadService?.showCallback(LayoutEmpty::class.java)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setListener, which reads mViewModel and mKeywordViewModel.
        initView()
        setListener()
    }

    /**
     * 设置监听
     */
    private fun setListener() {

        activity?.run {
            // The keyword is observed on the fragment's view lifecycle and kept in searchStr so that a
            // retry can repeat the same search.
            mKeywordViewModel?.observeKeyword(this@KtvSearchAccResultFragment.viewLifecycleOwner) { keyword ->
                this@KtvSearchAccResultFragment.searchStr = keyword
                // A null or empty keyword clears the results without sending a request.
                if (keyword.isNullOrEmpty()) {
                    mBinding.searchResultView.empty()
                } else {
                    onRequestLoading()
                    mViewModel.searchAccompaniments(keyword)
                }
            }
        }
        // Every result callback except onSingerListEnd submits a choose_song_result report; the
        // currently playing accompaniment goes in as the content and the clicked item as the
        // recommended content.
        mBinding.searchResultView.addOnKtvSearchResultListener(object : SingerSongListener {
            override fun onSingerUpdate(itemPosition: Int, columnPosition: Int, it: SingerBean) {
                // Empty id and name are reported when nothing is playing.
                val accompaniment = KtvHelper.getPlayingAccompaniment()

                val baseEntry = MusicRecordWrapper.createRecord()
                    .setTopic("dbyy_karaoke_play")
                    .setFunction("choose_song_result")
                    .setActionClick()
                    .addContentId(accompaniment?.getAccId() ?: "")
                    .addContentName(accompaniment?.getSongName() ?: "")
                    .addRecommendContentName(it.contentName)
                    .addRecommendContentId(it.contentId)
                    .addSearchKeywords(SessionState.sessionValue)
                    .addChooseSongType("1")
                // Row and column are sent 1-based, so itemPosition 0 and columnPosition 2 are
                // reported as "1" and "3"; configType is parsed with toInt to look up its display
                // name, and a null configType gives an empty string.
                baseEntry.addFromType(JumpConfig3.configType ?: "")
                    .addFromTypeName(JumpConfig3.configType?.let { type -> FromTypeNames.getFromTypeName(type.toInt()) } ?: "")
                    .addRowPosition(itemPosition.plus(1).toString())
                    .addColumnPosition(columnPosition.plus(1).toString()).submit()

                // Hands the clicked singer on to the saved controller, if one is set.
                listener?.bindSinger(it)
            }

            override fun onSongAdded(itemPosition: Int, it: KtvSongBean) {
                // The queue is read asynchronously, and the add decision runs in onNext on the
                // main thread; the report below is submitted without waiting for it.
                KtvHelper.getAccToSingQueue2(AppContext.getContext())
                    .observeOn(Schedulers.mainThread())
                    .subscribe(object : Observer2<List<Accompaniment>>(){
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(data: List<Accompaniment>) {
                            // Duplicates are detected only by accId, so the same song under
                            // another accId would count as new.
                            val isExist = data.any { queued ->
                                it.accompaniment.accId.equals(queued.accId)
                            }
                            if (isExist) {
                                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list_same))
                            } else {
                                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list))
                                // Only a song not already in the queue is added and announced on
                                // the bus; a queued one only gets the "same" toast.
                                KtvHelper.addToSingQueue2(this@KtvSearchAccResultFragment.context, it.accompaniment.toKugouAccompaniment())
                                KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.add(it))
                            }
                        }

                    })

                val accompaniment = KtvHelper.getPlayingAccompaniment()

                val baseEntry = MusicRecordWrapper.createRecord()
                    .setTopic("dbyy_karaoke_play")
                    .setFunction("choose_song_result")
                    .setActionClick()
                    .addContentId(accompaniment?.getAccId() ?: "")
                    .addContentName(accompaniment?.getSongName() ?: "")
                    .addRecommendContentName(it.contentName)
                    .addRecommendContentId(it.contentId)
                    .addSearchKeywords(SessionState.sessionValue)
                    .addChooseSongType("1")
                baseEntry.addFromType(JumpConfig3.configType ?: "")
                    .addFromTypeName(JumpConfig3.configType?.let { type -> FromTypeNames.getFromTypeName(type.toInt()) } ?: "")
                    .addRowPosition(itemPosition.plus(1).toString())
                    .addColumnPosition("1").submit()
            }

            /**
             * 响应搜索结果中歌曲的置顶
             */
            override fun onSongRemoved(itemPosition: Int, it: KtvSongBean) {
                // Same asynchronous queue read as for adding; the top logic runs on the main
                // thread when the queue arrives.
                KtvHelper.getAccToSingQueue2(AppContext.getContext())
                    .observeOn(Schedulers.mainThread())
                    .subscribe(object : Observer2<List<Accompaniment>>(){
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(data: List<Accompaniment>) {
                            val matched = data.firstOrNull { queued ->
                                it.accompaniment.accId.equals(queued.accId)
                            }

                            if (matched != null) {
                                // An already queued song is moved to the top by its index in the
                                // queue; view may be null by then, which passes a null context.
                                KtvHelper.topAccToSingAt(view?.context, data.indexOf(matched))
                                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.order_list_top))
                                KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.top(it))
                            } else {
                                // A song not yet queued is added and put at the top in one call,
                                // with its own toast and bus event.
                                KtvHelper.addAndTopToSing(view?.context, it.accompaniment.toKugouAccompaniment())
                                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.add_to_order_list_top))
                                KtvRxBusHelper.postKtvOrderedListEvent(KtvOrderedListEvent.addAndTop(it))
                            }
                        }

                    })

                val accompaniment = KtvHelper.getPlayingAccompaniment()

                // This report has no setActionClick; it is marked set_top through setAction
                // instead.
                val baseEntry = MusicRecordWrapper.createRecord()
                    .setTopic("dbyy_karaoke_play")
                    .setFunction("choose_song_result")
                    .addSearchKeywords(SessionState.sessionValue)
                    .addChooseSongType("1")
                    .addContentId(accompaniment?.getAccId() ?: "")
                    .addContentName(accompaniment?.getSongName() ?: "")
                    .addRecommendContentName(it.contentName)
                    .addRecommendContentId(it.contentId)
                baseEntry.addFromType(JumpConfig3.configType ?: "")
                    .addFromTypeName(JumpConfig3.configType?.let { type -> FromTypeNames.getFromTypeName(type.toInt()) } ?: "")
                    .addRowPosition(itemPosition.plus(1).toString())
                    .addColumnPosition("1")
                    .setAction("set_top")
                    .submit()
            }

            override fun onSingerListEnd() {
                // Lets the controller reset itself when the result view reports the end of the
                // singer list.
                listener?.reset()
            }

        })

        //搜索歌曲接口返回的数据
        mViewModel.observeSongs(this) { datas ->
            mBinding.searchResultView.loadData(mViewModel.singers.value ?: ArrayList(), datas)
        }

        //这里加载的是从传过来的searchStr
        mKeywordViewModel?.keyword?.value?.run {
            // Runs a search right away when the keyword already holds a value at this point.
            mViewModel.searchAccompaniments(this)
        }
        // Needs an attached activity; a null activity makes this cast throw.
        mBinding.searchResultView.register(activity as FragmentActivity)
    }

}
