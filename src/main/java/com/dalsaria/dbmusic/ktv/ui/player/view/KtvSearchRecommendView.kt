/*
 * Shows a focusable recommendation list that puts one row of singers above the recommended songs,
 * and reports each visible row for tracking. initView builds the binding, registers a row adapter
 * for each item type and wires edge keys, and it passes selections and edge events to the one
 * SingerSongActionListener. loadData fills the adapter, and requestCurrentFocus, setVisibility and
 * loseFocus work on the list's selectedPosition. register and unregister attach and detach the
 * adapter's ordered-event subscription, so they should be called as a pair.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvSearchRecommendBinding
import com.dalsaria.dbmusic.ktv.ui.player.adapter.AccompanyListAdapter
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import app.ktv2.KtvHelper
import keyevent.DefaultEdgeKeyListener
import io.reactivex.disposables.Disposable
import app.ktv.adapter.KtvSearchResultAdapter
import app.ktv.adapter.SingerSearchResultAdapter
import app.report3.FromTypeNames
import app.report3.JumpConfig3
import ktv.player.SingerSongActionListener
import ktv.player.SearchRecommendSingerData
import observer.Observer2
import util.collection.CollectionUtils

/**
 * 推荐页面view
 */
class KtvSearchRecommendView : FrameLayout {

    lateinit var mBinding: LayoutKtvSearchRecommendBinding

    private var mCurrentPosition = 0

    /**
     * Each constructor calls initView, so mBinding is assigned before any public method can run.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        // The layout is inflated with this view as its root and attached to it, so the binding
        // works on the inflated content.
        mBinding = LayoutKtvSearchRecommendBinding.bind(inflate(context, R.layout.layout_ktv_search_recommend, this))

        val vRecommendList = mBinding.recommendList
        vRecommendList.setTopSpace(ResourceUtils2.dimenToPx(40))
        vRecommendList.setBottomSpace(ResourceUtils2.dimenToPx(40))
        vRecommendList.setVerticalSpacing(ResourceUtils2.dimenToPx(16))

        // The adapter picks a row adapter by item class: SearchRecommendSingerData items show as a
        // singer row and KtvSongBean items as song rows.
        val accompanyListAdapter =
            AccompanyListAdapter(mBinding.recommendList).apply {
                // A singer click goes to the listener with its position and bean, and is dropped
                // while no listener is set.
                register(SearchRecommendSingerData::class.java, SingerSearchResultAdapter { position, bean ->
                    mOnSearchRecommendOperateListener?.onSingerSelected(position, bean)
                })

                register(
                    KtvSongBean::class.java, KtvSearchResultAdapter(
                        { position, item ->
                            mOnSearchRecommendOperateListener?.onSongInserted(position, item)
                        },
                        { position, item ->
                            mOnSearchRecommendOperateListener?.onSongDeleted(position, item)
                        },
                    )
                )
                setScrollListener(object : RecyclerViewScrollListener.OnShowListener {
                    // For each shown adapter position, a show record is sent only when a view
                    // holder exists and the item lookup does not fall out of range.
                    override fun onShow(data: MutableList<Int>) {
                        //数据埋点
                        val accompaniment = KtvHelper.getPlayingAccompaniment()
                        data.forEach { positionTemp ->
                            if (mBinding.recommendList.findViewHolderForAdapterPosition(positionTemp) != null) {
                                val item = CollectionUtils.getOrDefault(
                                    items,
                                    positionTemp,
                                    null,
                                ) ?: return@forEach
                                if (item is SearchRecommendSingerData) {
                                    // A singer row sends one record per singer, with the column as
                                    // its 1-based index. For example, three singers at position 0
                                    // give row 1 with columns 1, 2 and 3.
                                    item.getSingers().forEachIndexed { index, bean ->
                                        MusicRecordWrapper.createRecord()
                                            .setTopic("dbyy_karaoke_play")
                                            .setFunction("choose_song_recommend")
                                            .setActionShow()
                                            .addContentId(accompaniment?.accId ?: "")//点播歌曲ID
                                            .addContentName(accompaniment?.songName ?: "")//点播的歌曲名称
                                            .addRecommendContentName(bean.contentName)
                                            .addRecommendContentId(bean.contentId)
                                            .addChooseSongType("1")
                                            .addFromType(JumpConfig3.configType ?: "")
                                            .addFromTypeName(JumpConfig3.configType
                                                ?.let { FromTypeNames.getFromTypeName(it.toInt()) } ?: "")
                                            .addRowPosition((positionTemp + 1).toString())
                                            .addColumnPosition((index + 1).toString())
                                            .submitLists()
                                    }
                                } else if (item is KtvSongBean) {
                                    // A song row sends a single record, with a 1-based row
                                    // position and a fixed column of 1.
                                    MusicRecordWrapper.createRecord()
                                        .setTopic("dbyy_karaoke_play")
                                        .setFunction("choose_song_recommend")
                                        .setActionShow()
                                        .addContentId(accompaniment?.accId ?: "")//点播歌曲ID
                                        .addContentName(accompaniment?.songName ?: "")//点播的歌曲名称
                                        .addRecommendContentName(item.contentName)
                                        .addRecommendContentId(item.contentId)
                                        .addChooseSongType("1")
                                        .addFromType(JumpConfig3.configType ?: "")
                                        .addFromTypeName(JumpConfig3.configType
                                            ?.let { FromTypeNames.getFromTypeName(it.toInt()) } ?: "")
                                        .addRowPosition((positionTemp + 1).toString())
                                        .addColumnPosition("1")
                                        .submitLists()
                                }

                            }
                        }
                    }
                })
            }

        mBinding.recommendList.adapter = accompanyListAdapter

        vRecommendList.setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
            override fun onEdgeKeyEventByUp(): Boolean {
                // The up edge goes to the listener's onListEnd, and returning true reports the key
                // as handled.
                mOnSearchRecommendOperateListener?.onListEnd()
                return true
            }

            override fun onEdgeKeyEventByBack(): Boolean {
                // Back is taken over only when the selection is past 6. At 7, for example, the
                // item loses its focus look, the selection resets to 0 and the list scrolls to the
                // top. Otherwise false leaves Back unhandled.
                if (mBinding.recommendList.selectedPosition > 6) {
                    loseFocus(mBinding.recommendList.selectedPosition)
                    mBinding.recommendList.selectedPosition = 0
                    mBinding.recommendList.scrollToPosition(0)
                    return true
                }
                return false
            }

            override fun onEdgeKeyEventByDown(): Boolean {
                // The down edge goes to the listener's onListStart and is reported as handled.
                mOnSearchRecommendOperateListener?.onListStart()
                return true
            }

            override fun onEdgeKeyEventByLeft(): Boolean {
                // Left is never handled here.
                return false
            }

        })
    }

    /**
     * Clears the focus look only when the view holder at that position is bound and its item view
     * is a KtvSearchResultAccItemView; otherwise nothing happens.
     */
    private fun loseFocus(selectedPosition: Int) {
        mBinding.recommendList.findViewHolderForAdapterPosition(selectedPosition)?.apply {
            itemView.apply {
                if (this is KtvSearchResultAccItemView) {
                    noFocus()
                }
            }
        }

    }

    /**
     * Combines both inputs into one list: a single SearchRecommendSingerData that wraps all
     * singers, followed by the songs. For example, 3 singers and 5 songs give 6 items, with the
     * singer row at index 0 and the songs at 1 to 5. With no scheduler set, the chain runs
     * synchronously on the calling thread.
     */
    fun loadData(singerData: List<SingerBean>, accompanyData: List<KtvSongBean>) {

        Observable.zip(
            Observable.just(singerData).map { SearchRecommendSingerData(it) }.toList().toObservable(),
            Observable.just(accompanyData)
        ) { t1, t2 ->
            val list = ArrayList<Any>()
            // t1 holds exactly one wrapper, because toList collects the single mapped value from
            // just.
            list.addAll(t1)
            list.addAll(t2)
            list
        }.subscribe(object : Observer2<List<Any>>() {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: List<Any>) {
                // The type check guards the cast below, so the new data is ignored if the list has
                // another adapter.
                if (mBinding.recommendList.adapter is AccompanyListAdapter) {
                    (mBinding.recommendList.adapter as AccompanyListAdapter?)?.apply {
                        // The adapter is given a callback that refreshes the whole list with
                        // notifyDataSetChanged.
                        setCallback {
                            mBinding.recommendList.adapter?.notifyDataSetChanged()
                        }
                        setData(t)
                        // onDataLoaded is posted, so it runs on a later main-thread pass after
                        // setData has returned.
                        mBinding.recommendList.post {
                            (mBinding.recommendList.adapter as AccompanyListAdapter).onDataLoaded()
                        }
                    }
                }
            }
        })
    }

    /**
     * The safe cast makes this do nothing when the adapter is not an AccompanyListAdapter.
     */
    public fun register(fragmentActivity: FragmentActivity) {
        (mBinding.recommendList.adapter as? AccompanyListAdapter?)?.subscribeOrderedEvents(fragmentActivity)
    }

    /**
     * Focus goes to a single child only for the singer row: if the selected holder's item view
     * carries an Int tag, the child at that index gets focus. Every other case focuses the list
     * itself.
     */
    fun requestCurrentFocus() {
        if (mBinding.recommendList.adapter != null) {
            val accompanyListAdapter = mBinding.recommendList.adapter as AccompanyListAdapter
            val currentAdapterPosition = mBinding.recommendList.selectedPosition
            val item = CollectionUtils.getOrDefault(
                accompanyListAdapter.items,
                currentAdapterPosition,
                null,
            )
            if (item is SearchRecommendSingerData) {
                val viewHolder = mBinding.recommendList.findViewHolderForAdapterPosition(currentAdapterPosition)
                if (viewHolder != null) {
                    val tag = viewHolder.itemView.tag

                    if (tag is Int) {
                        val index = tag.toInt()
                        // The item view is cast to ViewGroup, so the singer row's root view must
                        // be a container whose children line up with the tag indices.
                        val view = (viewHolder.itemView as ViewGroup).getChildAt(index)
                        ViewHelper.requestFocus(view)
                        return;
                    }

                }

            }
        }
        ViewHelper.requestFocus(mBinding.recommendList)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Hiding the view with INVISIBLE or GONE resets the selection, so the list starts at the
        // first item the next time it is shown.
        if (visibility != View.VISIBLE) {
            mBinding.recommendList.selectedPosition = 0
        }
    }

    /**
     * Undoes register; as there, it does nothing for any other adapter type.
     */
    public fun unregister() {
        (mBinding.recommendList.adapter as? AccompanyListAdapter?)?.unsubscribeEvents()
    }

    /**
     * Holds only one listener, so each call to the add method replaces the previous one. Until one
     * is set, every callback that goes through it is skipped.
     */
    private var mOnSearchRecommendOperateListener: SingerSongActionListener? = null
    fun addOnKtvSearchRecommendListener(mOnKtvSearchResultListener: SingerSongActionListener) {
        this.mOnSearchRecommendOperateListener = mOnKtvSearchResultListener
    }


}
