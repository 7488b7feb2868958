/*
 * Shows song search results for the keyword in the activity-scoped SearchResultVm, hosting a
 * SearchSongListFragment child that shows the songs this fragment puts into PlayViewModelVm. When
 * hintText changes, searchKeyword clears the shared song list, marks the page as loading and asks
 * the DataSource2 to load that keyword. Songs from onDataResult are kept only when the keyword
 * echoed by onObjectResult matches the current one. The child list reports select, exposure,
 * collect and click events back here, and they go on to SearchReport with the current keyword and
 * hint text, while back, focus and hidden-state events are passed down to the child or up to the
 * parent.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.databinding.FragmentSearchMusicBinding
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse
import com.dalsaria.dbmusic.model.play.SongDataFactorys
import com.dalsaria.dbmusic.model.play.ui.fragment.SearchSongListFragment
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListContract
import com.dalsaria.dbmusic.model.play.ui.fragment.SongListFragment
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm
import com.dalsaria.dbmusic.model.search.ui.fragment.vm.SearchSongBeanVm
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import app.search2.SearchHistoryUtils
import app.report3.FromTypeNames
import app.report3.JumpConfig2
import app.report3.SearchReport
import data.paging.DataSource2
import data.paging.ObjectResultListener
import data.paging.PageCallback
import ktv.fragment.callback.FragmentBackHandler
import ktv.fragment.callback.KeyLeftFocusable

class SearchMusicFragment : BaseFragment(), SearchMvContract.IViewer, SearchMusicContract.IView, FragmentBackHandler,
    ObjectResultListener, PageCallback<SongBean>, SongListContract.OnSelectItemListener, FragmentNavigator.FragmentProvider, SongListFragment.StatisticsListener {

    /**
     * Bound in onCreateView; hideContentViews and onObjectResult read it, so they must not run
     * before then.
     */
    lateinit var mViewBinding: FragmentSearchMusicBinding

    /**
     * Keyword of the latest non-empty search, set only by searchKeyword and compared against
     * responseKeyword to drop results that belong to another search.
     */
    lateinit var mKeyWord: String
    /**
     * Created in onViewCreated and also assigned to mPlayViewModel.musicSource, so onItemRemoved
     * reloads through this same instance.
     */
    lateinit var dataProvide: DataSource2<SongBean>

    /**
     * Starts empty and mKeyWord is never empty, so onDataResult drops songs until an object result
     * for the current keyword has arrived.
     */
    private var responseKeyword = ""

    /**
     * Activity-scoped, so the keyword and hint text are shared with other fragments of the same
     * activity.
     */
    val mSearchResultVm by lazy {
        ViewModelProviders.of(requireActivity()).get(SearchResultVm::class.java)
    }
    /**
     * Also activity-scoped; holds the song list, page state and data source that this fragment
     * fills.
     */
    val mPlayViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PlayViewModelVm::class.java)
    }
    val fragmentTag = "FRAGMENT_TAG_SEARCH_RESULT_SONG_LIST"
    /**
     * Set only in createFragment and null until then, so every delegation below uses ?. and falls
     * back to false or does nothing.
     */
    var searchSongListFragment: SearchSongListFragment? = null

    /**
     * Called through FragmentNavigator for the tag shown in onViewCreated; keeps the new child and
     * registers this fragment as its select and statistics listener.
     */
    override fun createFragment(tag: String?): BaseFragment {
        return SearchSongListFragment.newInstance().also {
            searchSongListFragment = it
            it.setOnSelectItemListener(this)
            it.setOnStatisticsListener(this)
        }
    }

    /**
     * 埋点：搜索结果列表点击
     */
    override fun onItemSelected(data: SongBean, position: Int) {
        SearchReport.reportResultTab1Select(mSearchResultVm.keyword.value ?: "",
            mSearchResultVm.hintText.value ?: "", SearchSongBeanVm(data), position)
    }

    /**
     * Same arguments as the select report; null LiveData values become empty strings.
     */
    override fun onItemExposed(data: SongBean, position: Int) {
        SearchReport.reportResultTab1Show(mSearchResultVm.keyword.value ?: "",
            mSearchResultVm.hintText.value ?: "", SearchSongBeanVm(data), position)
    }

    override fun onSongCollectChanged(position: Int, songBean: SongBean) {
        val isCollect = songBean.isCollect
        // An isCollect of 1 sends the cancel report; any other value sends the collect report.
        if (isCollect == 1) {
            //取消收藏
            SearchReport
                .reportCancelCollect(mSearchResultVm.keyword.value ?: "",
                    mSearchResultVm.hintText.value ?: "",
                    SearchSongBeanVm(songBean),
                    position)
        } else {
            //加入收藏
            SearchReport
                .reportCollectClick(mSearchResultVm.keyword.value ?: "",
                    mSearchResultVm.hintText.value ?: "",
                    SearchSongBeanVm(songBean), position)
        }
    }

    /**
     * Removing the first item clears the list and reloads from the first page, showing loading;
     * any other position only loads the next page.
     */
    override fun onItemRemoved(position: Int) {
        when {
            position == 0 -> {
                // Clearing first and setting page state 1 before loadData makes the reloaded first
                // page land in an empty list.
                mPlayViewModel.setSongs(ArrayList())
                mPlayViewModel.pageStateLiveData.value = 1
                mPlayViewModel.musicSource.loadData(this, this)
            }
            else -> {
                mPlayViewModel.musicSource.loadMore(this)
            }
        }
    }

    /**
     * Returns false without reporting for a null song. Otherwise the tap goes to the presenter,
     * the click is reported, the current keyword is saved to search history and loading is turned
     * on in SearchResultVm before returning true.
     */
    override fun confirmDelete(position: Int, songBean: SongBean?): Boolean {
        if (songBean == null) return false

        presenter.onSongItemClick(position, songBean)

        //埋点
        SearchReport.reportResultTab1Click(mSearchResultVm.keyword.value ?: "",
            mSearchResultVm.hintText.value ?: "", SearchSongBeanVm(songBean), position)

        SearchHistoryUtils.saveSearchHistory(mKeyWord)

        mSearchResultVm.setLoading(true)
        return true
    }

    override fun onSongSelected(position: Int, songBean: SongBean) {
        SearchReport.reportMoreActionClick(mSearchResultVm.keyword.value ?: "",
            mSearchResultVm.hintText.value ?: "", SearchSongBeanVm(songBean), position)
    }

    override fun onSongSelected2(position: Int, bean: SongBean?) {
    }

    override fun onSongLongClick(position: Int, bean: SongBean?) {
    }

    override fun onRequestDeleteAllSuccess() {

    }

    /**
     * Hiding scrolls the child via scrollToPosition and showing refreshes its data; either way the
     * child is then told its new visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        XLog.i("search_music:$hidden")
        if (hidden) {
            searchSongListFragment?.scrollToPosition()
        } else {
            searchSongListFragment?.refreshData()
        }
        searchSongListFragment?.onStateChange(!hidden)
    }

    /**
     * The child decides back handling; with no child yet, false is returned.
     */
    override fun requestBackEvent(): Boolean {
        return searchSongListFragment?.requestBackEvent() ?: false
    }

    /**
     * The left key is handed to the parent only when it implements KeyLeftFocusable; otherwise
     * false.
     */
    override fun onKeyLeft(): Boolean {
        return when (parentFragment) {
            is KeyLeftFocusable -> (parentFragment as KeyLeftFocusable).requestKeyLeft()
            else -> false
        }
    }

    /**
     * The up key asks that same parent for tab focus.
     */
    override fun onKeyUp(): Boolean {
        return when (parentFragment) {
            is KeyLeftFocusable -> (parentFragment as KeyLeftFocusable).requestTabFocus()
            else -> false
        }
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun requestFocus(tag: String): Boolean {
        return searchSongListFragment?.requestFocus() ?: false
    }

    override fun addStatisticalExposure() {
        searchSongListFragment?.addStatisticalExposure()
    }

    /**
     * Created on first use in confirmDelete, with this fragment as its view.
     */
    private val presenter: SearchMusicContract.SongListener by lazy { SearchMusicPresenter(this) }

    /**
     * Any load error sets page state 2, whatever the request code.
     */
    override fun onError(requestCode: Int) {
        mPlayViewModel.setPageState(2)
    }

    /**
     * Page state 4 is set only when no songs were appended, so a later empty page keeps a filled
     * list as it is.
     */
    override fun onNotNextData() {
        XLog.i("搜索内容数据：为空：" + mPlayViewModel.isSongsEmpty())
        if (mPlayViewModel.isSongsEmpty()) {
            mPlayViewModel.setPageState(4)
        }
    }

    /**
     * Other object types are ignored. The total goes straight into totalSongsView, and the keyword
     * becomes responseKeyword for the check in onDataResult.
     */
    override fun onObjectResult(requestCode: Int, `object`: Any?) {
        if (`object` is PlayListHttpResponse.DataBean) {
            val item = `object` as PlayListHttpResponse.DataBean?
            val total = item!!.total
            val keyword = item.keyword
            responseKeyword = keyword
            XLog.d("music responseKeyword:$responseKeyword")
            mViewBinding.totalSongsView.text = total.toString()
        }
    }

    override fun onDataResult(list: List<SongBean>?, requestCode: Int) {
        // For example, with mKeyWord "ab" and responseKeyword still "a", the page is not appended.
        if (mKeyWord != responseKeyword) {
            return
        }
        // Tags every song with the search origin, the keyword as fromId and getFragmentFun as
        // listType before appending.
        for (i in list!!.indices) {
            val song = list[i]
            song.pageFrom = "search"
            song.fromType = "search"
            song.fromId = mKeyWord
            song.listType = getFragmentFun()
        }
        mPlayViewModel.appendSongs(list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built before the hintText observer is registered, because searchKeyword calls into
        // dataProvide.
        dataProvide = SongDataFactorys(
            viewLifecycleOwner).getSongData(63)

        mSearchResultVm.hintText.observe(viewLifecycleOwner, Observer {
            onKeywordChanged(it)
        })

        hideContentViews()
        // Resets hasMore and points musicSource at the new source before any search runs.
        mPlayViewModel.hasMore = false

        mPlayViewModel.musicSource = dataProvide

        setListener()

        // Shows the child list under fragmentTag with this fragment as provider, which is how
        // createFragment gets called.
        FragmentNavigator.showFragment(childFragmentManager, fragmentTag, this)
    }

    /**
     * Null hint values stop here; empty ones stop in searchKeyword.
     */
    private fun onKeywordChanged(it: String?) {
        it?.also {
            searchKeyword(it)
        }
    }

    /**
     * Clears the shared song list without starting a load.
     */
    override fun reset() {
        mPlayViewModel.setSongs(ArrayList())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        mViewBinding = FragmentSearchMusicBinding.bind(inflater.inflate(R.layout.fragment_search_music, container, false))
        return mViewBinding.root
    }

    private fun setListener() {


    }

    /**
     * Empty keywords return early and keep the previous results. mKeyWord is set before loading so
     * the check in onDataResult compares against the new search, and the list is cleared and page
     * state set to 1 first so new songs are not appended to old ones.
     */
    fun searchKeyword(keyword: String) {
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        hideContentViews()
        mKeyWord = keyword
        mPlayViewModel.setSongs(ArrayList())
        mPlayViewModel.pageStateLiveData.value = 1
        dataProvide.setCategory(mKeyWord)

        dataProvide.loadData(this, this)
    }

    /**
     * Hides the six header views; runs on view creation and at the start of each search.
     */
    fun hideContentViews() {
        ViewHelper.hide(mViewBinding.menuView)
        ViewHelper.hide(mViewBinding.totalView)
        ViewHelper.hide(mViewBinding.totalSongsView)
        ViewHelper.hide(mViewBinding.editView)
        ViewHelper.hide(mViewBinding.totalNumView)
        ViewHelper.hide(mViewBinding.pressView)
    }

    fun showContentViews() {
        ViewHelper.show(mViewBinding.menuView)
        ViewHelper.show(mViewBinding.totalView)
        ViewHelper.show(mViewBinding.totalSongsView)
        ViewHelper.show(mViewBinding.editView)
        ViewHelper.show(mViewBinding.totalNumView)
        ViewHelper.show(mViewBinding.pressView)
    }

    override fun getNavStatisticsType(): JumpConfig2 {
        return NavStatisticsType()
    }

    override fun selectFragment(fragment: Fragment?) {
    }

    override fun context(): Int {
        return R.id.fragment_search_music_content_fl
    }

    /**
     * Fixed navigation statistics: type "63", the same number passed to getSongData, with an empty
     * id and id name.
     */
    internal class NavStatisticsType : JumpConfig2 {
        override fun jumpConfigType(): String {
            return "63"
        }

        override fun jumpConfigId(): String {
            return ""
        }

        override fun jumConfigIdName(): String {
            return ""
        }

        override fun jumpConfigTypeName(): String {
            // The type name is looked up from that same number.
            return FromTypeNames.getFromTypeName(63)
        }
    }

    override fun doTitleAnimation(isFocus: Boolean, delayMillis: Long) {
    }

    companion object {
        @JvmStatic
        fun newInstance(): SearchMusicFragment {
            return SearchMusicFragment()
        }
    }

    /**
     * Stamped onto each loaded song as listType in onDataResult.
     */
    override fun getFragmentFun(): String {
        return "search_music_list"
    }
}
