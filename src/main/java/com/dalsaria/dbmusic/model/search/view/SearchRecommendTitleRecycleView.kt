/*
 * Shows a titled row of hot search keywords in a recycler view, and reports each click and each
 * show event on them. loadData creates a presenter for the current mType, and the presenter
 * answers through the ISearchRecommendHotView callbacks. onRequestResult fills the title, the
 * title image and the adapter. A network error or an empty result falls back to getBackupData,
 * which feeds the backup keywords into the same onRequestResult. setType must run before loadData,
 * because mType decides what is loaded, which backup list is used and which query type name the
 * click and show records carry. Edge key events at the list's borders go to the optional left,
 * right and up callbacks.
 */
package com.dalsaria.dbmusic.model.search.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.core2.AppCore
import callback2.BiConsumer
import util.collection.CollectionUtils
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout
import com.dalsaria.dbmusic.databinding.ViewSearchRecommendTitleRecyclerBinding
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.search.ui.fragment.SearchRecommendHotContract
import com.dalsaria.dbmusic.model.search.ui.fragment.SearchRecommendHotPresenter
import app.core.ThrowingRunnable
import image.loadOrPlaceholderWithDefaults
import keyevent.EdgeKeyListener
import search.SearchHotItem

@SuppressLint("ViewConstructor")
class SearchRecommendTitleRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DBRelativeLayout(context, attrs), SearchRecommendHotContract.ISearchRecommendHotView, LifecycleOwner {
    private lateinit var mViewBinding: ViewSearchRecommendTitleRecyclerBinding

    private var mPresent: SearchRecommendHotPresenter? = null

    /**
     * Receives the clicked item's position and the mType in force at click time.
     */
    var mOnItemClickListener: BiConsumer<Int, String>? = null

    /**
     * Holds the list last passed to onRequestResult; the backup path also stores its keywords
     * here.
     */
    var mData: List<String>? = null

    private var mOnKeyRightListener: ThrowingRunnable? = null
    private var mOnKeyLeftListener: ThrowingRunnable? = null
    private var mOnKeyUpListener: ThrowingRunnable? = null


    @JvmField
    internal var mType: String = "1"
    var mTitle = ""

    /**
     * The steps must run in this order: inflate attaches the layout to this view, bind needs those
     * inflated children, and the two later calls use the binding.
     */
    init {
        inflate(context, R.layout.view_search_recommend_title_recycler, this)
        mViewBinding = ViewSearchRecommendTitleRecyclerBinding.bind(this)
        initViewState()
        setListener()
    }

    private fun initViewState() {
        mViewBinding.recyclerView.run {
            setInterval(100)
            val multiTypeAdapter = StatisticsAdapter()
            // Every String item is drawn by SearchHotItem, whose callback gets the clicked
            // position.
            multiTypeAdapter.register(
                String::class.java,
                SearchHotItem { integer: Int? ->
                    mOnItemClickListener?.accept(
                        integer,
                        mType
                    )
                    // The query type name maps "2" to "3" and passes every other type through, so
                    // "1" stays "1". ShowReportListener uses the same mapping.
                    MusicRecordWrapper.createRecord()
                        .setTopic("dbyy_search")
                        .addSearchQueryTypeName(
                            when (mType) {
                                "2" -> {
                                    "3"
                                }
                                else -> {
                                    mType
                                }
                            }
                        )
                        .addSearchHotQuery(
                            CollectionUtils.getOrDefault(
                                multiTypeAdapter.getItems(),
                                integer!!,
                                ""
                            ).toString()
                        )
                        .setActionClick()
                        .setFunction("search_hot_query").submit()

                })
            // Show events on visible items are reported by ShowReportListener with the same type
            // mapping as the click record above.
            multiTypeAdapter.setOnShowListener(ShowReportListener(multiTypeAdapter, this@SearchRecommendTitleRecycleView))
            adapter = multiTypeAdapter
        }
    }

    /**
     * Each call replaces the presenter with a new one for the current mType.
     */
    fun loadData() {
        mPresent = SearchRecommendHotPresenter(this)
        mPresent?.loadHotSearch(mType)
    }

    /**
     * The view's context must resolve to a FragmentActivity. A null result fails on the !!, and
     * any other activity type fails the cast.
     */
    override fun getLifecycle(): Lifecycle {
        return (ViewHelper.getActivity(context) as FragmentActivity?)!!.lifecycle
    }

    override fun onRequestLoading() {
    }

    override fun onRequestFinish() {
    }

    override fun onRequestPageSuccess() {

    }

    override fun onRequestPageError(code: Int, msg: String?) {

    }

    override fun onRequestPageEmpty() {
    }

    /**
     * A network error shows the locally stored backup keywords instead of nothing.
     */
    override fun onRequestPageNetError() {
        getBackupData()
    }

    /**
     * An empty list goes to the backup path. That path only calls back here with a non-empty list,
     * so it cannot loop.
     */
    override fun onRequestResult(url: String, title: String, contentList: MutableList<String>) {
        if (CollectionUtils.isEmpty(contentList)) {
            getBackupData()
            return
        }
        mData = contentList
        mTitle = title
        this.setTitle(title)
        this.setTitleImage(url)
        // The adapter is replaced in full, and refreshShowReport lets the new items be reported as
        // shown again.
        mViewBinding.recyclerView.adapter?.let {
            (it as StatisticsAdapter).setItems(contentList)
            it.notifyDataSetChanged()
            it.refreshShowReport()
        }
    }

    /**
     * Takes at most 10 keywords from the backup bean for type "1" or "2". Any other type, an empty
     * backup list or a missing bean ends in onRequestPageEmpty, which does nothing here.
     */
    private fun getBackupData() {
        // A missing backup bean falls to the elvis branch. Both inner branches return Unit, so
        // onRequestPageEmpty runs only when the bean itself is null.
        AppCore.getInstance().getSettings().getBackupInfo()?.let { response ->
            val list = mutableListOf<String>()
            var icon = ""
            var title = ""
            if ("1" == mType) {
                response.hotData.songs.let {
                    icon = it.icon
                    title = it.title
                }
                // The size check comes after each add, so a list of 15 songs yields its first 10
                // keywords and a list of 4 yields all 4.
                for (content in response.hotData.songs.list) {
                    list.add(content.getKeyword());
                    if (list.size == 10) {
                        break;
                    }
                }
            } else if ("2" == mType) {
                response.hotData.accompany.let {
                    icon = it.icon
                    title = it.title
                    for (content in it.list) {
                        list.add(content.getKeyword());
                        if (list.size == 10) {
                            break;
                        }
                    }
                }
            }
            // The icon is passed where onRequestResult expects the title image url.
            if (list.isEmpty()) this.onRequestPageEmpty() else this.onRequestResult(icon, title, list)
        } ?: this.onRequestPageEmpty()
    }

    private fun setTitle(title: String) {
        mViewBinding.titleText.text = title
    }

    private fun setTitleImage(url: String) {
        loadOrPlaceholderWithDefaults(mViewBinding.viewSearchRecommendTitleIv, url)
    }

    private fun setListener() {
        // Returning true consumes the edge key event; returning false leaves it to normal
        // handling.
        mViewBinding.recyclerView.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {
            override fun onEdgeKeyEventByBack(): Boolean {
                return false
            }

            // The event is consumed only when a left callback is set; otherwise focus may leave
            // the list as usual.
            override fun onEdgeKeyEventByLeft(): Boolean {
                if (null != mOnKeyLeftListener) {
                    mOnKeyLeftListener?.call()
                    return true
                }
                return false
            }

            override fun onEdgeKeyEventByRight(): Boolean {
                if (null != mOnKeyRightListener) {
                    mOnKeyRightListener?.call()
                    return true
                }
                return false
            }

            // The up callback runs, but the event is not consumed, so normal focus movement still
            // happens.
            override fun onEdgeKeyEventByUp(): Boolean {
                mOnKeyUpListener?.call()
                return false
            }

            override fun onEdgeKeyEventByDown(): Boolean {
                return false
            }
        })
    }

    fun setOnKeyRightListener(callBack: ThrowingRunnable) {
        mOnKeyRightListener = callBack
    }

    fun setOnKeyLeftListener(callBack: ThrowingRunnable) {
        mOnKeyLeftListener = callBack

    }

    fun setOnKeyUpListener(callBack: ThrowingRunnable) {
        mOnKeyUpListener = callBack
    }

    /**
     * Call this before loadData: the type picks the hot search request, the backup list and the
     * reported type name.
     */
    fun setType(type: String) {
        mType = type
    }

}
