/*
 * Shows karaoke search results in a vertical recycler list: one recommended-singer row at adapter
 * position 0, then one row per song. initView registers a row adapter for each item type and
 * forwards their clicks to the SingerSongListener. It also logs a show record for each visible
 * row, handles edge and back keys, and moves item focus as the selection changes. loadData and
 * empty replace the list contents; register connects the adapter to an activity. Callbacks are
 * dropped until addOnKtvSearchResultListener is called, because every call to the listener goes
 * through a null-safe call.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import callback2.VoidAction
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import app.ktv.adapter.KtvSearchResultAdapter
import app.ktv.adapter.SingerSearchResultAdapter
import app.ktv2.KtvHelper
import app.report3.FromTypeNames
import app.report3.JumpConfig3
import app.report3.SessionState
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvSearchResultBinding
import com.dalsaria.dbmusic.ktv.ui.player.adapter.AccompanyListAdapter
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.zaltatro.ultimatetv.entity.Accompaniment
import io.reactivex.disposables.Disposable
import keyevent.DefaultEdgeKeyListener
import ktv.player.SearchRecommendSingerData
import ktv.player.SingerSongListener
import util.collection.CollectionUtils
import observer.Observer2

class KtvSearchResultView : FrameLayout {
    private var mOnKtvSearchResultListener: SingerSongListener? = null
    private lateinit var mBinding: LayoutKtvSearchResultBinding
    /**
     * Adapter position of the last selected row. The selection listener reads it to clear focus
     * from the row being left, then overwrites it.
     */
    private var mCurrentPosition = 0


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        mBinding = LayoutKtvSearchResultBinding.bind(
            inflate(context, R.layout.layout_ktv_search_result, this)
        )
        mBinding.recyclerView.setTopSpace(ResourceUtils2.dimenToPx(40))
        mBinding.recyclerView.setBottomSpace(ResourceUtils2.dimenToPx(40))
        mBinding.recyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(16))
        val adapter = AccompanyListAdapter(mBinding.recyclerView)
        // Singer row clicks are passed on with a fixed second argument of 1. Song rows report adds
        // and removes separately, each with the row's position.
        adapter.register(SearchRecommendSingerData::class.java, SingerSearchResultAdapter { position, bean -> mOnKtvSearchResultListener?.onSingerUpdate(position, 1, bean) })
        adapter.register(KtvSongBean::class.java, KtvSearchResultAdapter(
            { position: Int, item: KtvSongBean -> mOnKtvSearchResultListener?.onSongAdded(position, item) },
            { position: Int, item: KtvSongBean -> mOnKtvSearchResultListener?.onSongRemoved(position, item) }
        ))
        // onShow gets the positions reported as shown. The playing accompaniment is read once per
        // callback, so every record from one callback carries the same content id and name. Both
        // are blank strings when nothing is playing.
        adapter.setScrollListener(object : RecyclerViewScrollListener.OnShowListener {
            override fun onShow(data: List<Int>) {
                val song: Accompaniment? = KtvHelper.getPlayingAccompaniment()
                data.forEach {
                    // Positions without an attached view holder are skipped, so only rows actually
                    // on screen are logged.
                    if (mBinding.recyclerView.findViewHolderForAdapterPosition(it) != null) {
                        val objectData: Any? = CollectionUtils.getOrDefault(adapter.items, it, null)
                        objectData?.let { item ->
                            if (objectData is SearchRecommendSingerData) {
                                // Logs one record per singer. The row is the 1-based list position
                                // and the column is the singer's 1-based index. For example, the
                                // singer row at position 0 with three singers gives row "1" with
                                // columns "1", "2" and "3". From type and its name are blank when
                                // configType is null.
                                objectData.getSingers().forEachIndexed { index, singerBean ->
                                    MusicRecordWrapper.createRecord()
                                        .setTopic("dbyy_karaoke_play")
                                        .setFunction("choose_song_result")
                                        .setActionShow()
                                        .addContentId(song?.accId ?: "")
                                        .addContentName(song?.songName ?: "")
                                        .addRecommendContentName(singerBean.contentName)
                                        .addRecommendContentId(singerBean.contentId)
                                        .addChooseSongType("1")
                                        .addSearchKeywords(SessionState.sessionValue)
                                        .addFromType(JumpConfig3.configType ?: "")
                                        .addFromTypeName(
                                            JumpConfig3.configType?.let { type ->
                                                FromTypeNames.getFromTypeName(type.toInt())
                                            } ?: ""
                                        )
                                        .addRowPosition(
                                            (it + 1).toString()
                                        )
                                        .addColumnPosition((index + 1).toString())
                                        .submitLists()
                                }
                            } else if (objectData is KtvSongBean) {
                                // A song row has a single column, so the column is always "1". The
                                // row is this item's 1-based position.
                                MusicRecordWrapper.createRecord()
                                    .setTopic("dbyy_karaoke_play")
                                    .setFunction("choose_song_result")
                                    .addSearchKeywords(SessionState.sessionValue)
                                    .setActionShow()
                                    .addContentId(song?.accId ?: "")
                                    .addContentName(song?.songName ?: "")
                                    .addRecommendContentName(objectData.contentName)
                                    .addRecommendContentId(objectData.contentId)
                                    .addChooseSongType("1")
                                    .addFromType(JumpConfig3.configType ?: "")
                                    .addFromTypeName(
                                        JumpConfig3.configType?.let { type ->
                                            FromTypeNames.getFromTypeName(type.toInt())
                                        } ?: ""
                                    )
                                    .addRowPosition(
                                        (it + 1).toString()
                                    )
                                    .addColumnPosition("1")
                                    .submitLists()
                            }
                        }
                    }
                }
            }
        })

        mBinding.recyclerView.setAdapter(adapter)
        mBinding
            .recyclerView
            .setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
                // Returning false leaves the left edge key unconsumed.
                override fun onEdgeKeyEventByLeft(): Boolean {
                    return false
                }

                // Clears focus from the selected row, tells the listener the list was left upward,
                // and consumes the key.
                override fun onEdgeKeyEventByUp(): Boolean {
                    this@KtvSearchResultView.loseFocus()
                    mOnKtvSearchResultListener?.onSingerListEnd()
                    return true
                }

                // Back works in two steps. From a selection past position 6, it only jumps to the
                // top. For example, back at position 10 selects 0, and a second back leaves the
                // list. At positions 0 to 6, one back leaves at once.
                override fun onEdgeKeyEventByBack(): Boolean {
                    if (mBinding.recyclerView.selectedPosition > 6) {
                        mBinding.recyclerView.selectedPosition = 0
                        mBinding.recyclerView.scrollToPosition(0)
                        return true
                    }
                    this@KtvSearchResultView.loseFocus()
                    mOnKtvSearchResultListener?.onSingerListEnd()
                    return true
                }
            })
        mBinding
            .recyclerView
            .addOnChildViewHolderSelectedListener(
                object : OnChildViewHolderSelectedListener() {
                    // Clears the focus state of the row being left before mCurrentPosition is
                    // updated. Moving from 0 to 1, from the singer row to the first song, also
                    // requests focus on row 1's item view explicitly.
                    override fun onChildViewHolderSelected(
                        parent: RecyclerView?,
                        view: RecyclerView.ViewHolder?,
                        position: Int,
                        subPosition: Int
                    ) {
                        super.onChildViewHolderSelected(parent, view, position, subPosition)
                        if (position != mCurrentPosition) {
                            loseFocus(mCurrentPosition)
                        }
                        if (position == 1 && mCurrentPosition == 0) {
                            requestCurrentFocus(1)
                        }
                        mCurrentPosition = position
                    }
                }
            )

        setListener()
    }

    /**
     * Has no body, so the call at the end of initView has no effect.
     */
    private fun setListener() {}

    /**
     * Has an effect only when the adapter is an AccompanyListAdapter, which initView always
     * installs.
     */
    fun register(fragmentActivity: FragmentActivity) {
        val adapter: RecyclerView.Adapter<*>? = mBinding.recyclerView.adapter
        if (adapter is AccompanyListAdapter) {
            adapter.subscribeOrderedEvents(fragmentActivity)
        }
    }

    /**
     * Selects and scrolls to the top, then focuses the top item only if its view holder is already
     * attached and its view is a KtvPlayerSearchResultItemView. Just after new data is set, that
     * holder may not exist yet, and then nothing is focused.
     */
    fun requestCurrentFocus() {
        mBinding.recyclerView.selectedPosition = 0
        mBinding.recyclerView.scrollToPosition(0)
        val view: RecyclerView.ViewHolder? =
            mBinding.recyclerView.findViewHolderForAdapterPosition(0)
        if (view != null) {
            val holderView: View = view.itemView
            if (holderView is KtvPlayerSearchResultItemView) {
                holderView.requestCurrentFocus()
            }
        }
    }

    /**
     * Focuses only rows whose view is a KtvSearchResultAccItemView; other rows and off-screen
     * positions are ignored.
     */
    fun requestCurrentFocus(position: Int) {
        val view: RecyclerView.ViewHolder? =
            mBinding.recyclerView.findViewHolderForAdapterPosition(position)
        if (view != null) {
            val holderView: View = view.itemView
            if (holderView is KtvSearchResultAccItemView) {
                holderView.requestCurrentFocus()
            }
        }
    }

    /**
     * Clears the focus state of the row at the recycler view's current selection.
     */
    fun loseFocus() {
        loseFocus(mBinding.recyclerView.selectedPosition)
    }

    /**
     * Does nothing when the position has no attached holder or its view is not a
     * KtvSearchResultAccItemView.
     */
    private fun loseFocus(position: Int) {
        val view: RecyclerView.ViewHolder? =
            mBinding.recyclerView.findViewHolderForAdapterPosition(position)
        if (view != null) {
            val holderView: View = view.itemView
            if (holderView is KtvSearchResultAccItemView) {
                holderView.noFocus()
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun addOnKtvSearchResultListener(mOnKtvSearchResultListener: SingerSongListener) {
        this.mOnKtvSearchResultListener = mOnKtvSearchResultListener
    }

    /**
     * Observable.just emits the singer list as a single item, so map builds exactly one
     * SearchRecommendSingerData, even from an empty list. The song list is then appended after it.
     * For example, 3 singers and 5 songs give 6 items: the singer group at position 0 and songs at
     * positions 1 to 5. Both sources emit at once, so onNext runs on the calling thread.
     */
    fun loadData(singerData: List<SingerBean>, data: List<KtvSongBean>) {
        Observable.zip(
            Observable.just(singerData).map {
                SearchRecommendSingerData(
                    it
                )
            }.toList().toObservable(),
            Observable.just(data)
        ) { t1: List<Any>, t2: List<KtvSongBean> ->
            val dataList = ArrayList<Any>()
            dataList.addAll(t1)
            dataList.addAll(t2)
            dataList
        }
            .subscribe(object : Observer2<List<Any>>() {
                // The disposable is not kept, so the subscription cannot be cancelled from here.
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(list: List<Any>) {
                    val adapter: RecyclerView.Adapter<*>? = mBinding.recyclerView.adapter
                    if (adapter is AccompanyListAdapter) {
                        // The callback is set before setItems so that it is in place when the
                        // items change, and it refreshes the whole list with notifyDataSetChanged.
                        adapter.setCallback(VoidAction {
                            mBinding.recyclerView.adapter?.notifyDataSetChanged()
                        })
                        adapter.setItems(list)
                    }
                    // Posted so onDataLoaded runs after the recycler view has processed the new
                    // items.
                    mBinding.recyclerView.post {
                        (mBinding.recyclerView.adapter as AccompanyListAdapter).onDataLoaded()
                    }
                }

            })
    }

    /**
     * Clears the list through the same callback path as loadData, but does not post onDataLoaded.
     */
    fun empty() {
        val adapter: RecyclerView.Adapter<*>? = mBinding.recyclerView.adapter
        if (adapter is AccompanyListAdapter) {
            adapter.setCallback(VoidAction { mBinding.recyclerView.adapter?.notifyDataSetChanged() })
            adapter.setItems(
                listOf<Any>()
            )
        }
    }
}
