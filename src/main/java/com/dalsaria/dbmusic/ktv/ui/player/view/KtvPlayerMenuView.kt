/*
 * Implements the karaoke player's menu panel as a LinearLayout with three title rows (console,
 * song and mike), and listens to all three of them. The constructors inflate the layout and wire
 * the rows. register must then be called with the host activity: it gets the shared view models,
 * fills the rows from the activity's data and keeps the console row's play and song entries in
 * step with player state. Clicks are routed by bean type to score toggling, next accompaniment,
 * play/pause, navigation or reset, and reported through ktvPlayerViewStateListener. The up and
 * down callbacks move focus between rows, and unregister removes the data observer.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvPlayerMenuBinding
import com.dalsaria.dbmusic.ktv.helper.KtvNavigation
import com.dalsaria.dbmusic.ktv.ui.player.vm.DataBean
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayActivityViewModel
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuBean
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuOperateBean
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.utils.ClickUtils
import app.core2.AppCore
import app.ktv2.KtvHelper
import ktv.player.KtvPlayerMenuListener
import ktv.player.ScoreStateCallback
import util.collection.CollectionSearch

@Deprecated("v1.4.0 废弃掉了")
class KtvPlayerMenuView : LinearLayout, KtvPlayerMenuListener {
    /**
     * Row currently showing focus; hasFocus calls loseFocus on it before switching to a new row.
     */
    var mTempView: KtvPlayerMenuTitleItemView? = null
    lateinit var mBinding: LayoutKtvPlayerMenuBinding
    /**
     * Set only in register; a click or requestLoad before register throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ktvPlayActivityViewModel: KtvPlayActivityViewModel
    private lateinit var ktvPlayerViewModel: KtvPlayerViewModel
    /**
     * Kept so unregister removes the same observer instance that register added.
     */
    var mObserver: Observer<DataBean>? = null
    /**
     * Receives hide, pause, show, resume, reset and score events; every call is null-safe, so
     * events are dropped while it is unset.
     */
    var ktvPlayerViewStateListener: ScoreStateCallback? = null

    /**
     * Every constructor ends in initView, so the binding and row listeners exist whichever
     * inflation path is used.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Dispatches on bean.type; types without a branch here (2, 5 and any other value) do nothing.
     */
    private fun handlerItemOnClick(
        view: RecyclerView,
        adapter: MultiTypeAdapter,
        bean: KtvPlayMenuOperateBean,
        position: Int
    ) {
        when (bean.type) {
            1 -> {
                // The safe calls make a null song and a song with null accompaniment both show the
                // toast.
                if (ktvPlayActivityViewModel.currentSong?.accompaniment == null) {
                    ToastHelper.showToastOnMainThread("当前没有歌曲数据")
                } else {

                    // When hasPitch is 0 the menu is hidden and the score setting is left as it
                    // was.
                    if (
                        ktvPlayActivityViewModel.currentSong?.accompaniment?.hasPitch == 0
                    ) {
                        ktvPlayerViewStateListener?.onHide()
                        return
                    }

                    // While isLocked the click only hides the menu. Otherwise scoreEnabled is
                    // flipped first, so scoreMenuItem, read afterwards, reflects the new value.
                    if (ktvPlayActivityViewModel.isLocked) {
                        ktvPlayerViewStateListener?.onHide()
                    } else {
                        ktvPlayActivityViewModel.scoreEnabled =
                            ktvPlayActivityViewModel.scoreEnabled.not()
                        AppCore.getInstance().settings
                            .setScoreState(ktvPlayActivityViewModel.scoreEnabled)
                        // The element is replaced in place in the adapter's own list, so
                        // notifyItemChanged on that one position is enough to redraw it.
                        val data = adapter.items as ArrayList<KtvPlayMenuOperateBean>
                        data[position] = ktvPlayActivityViewModel.scoreMenuItem
                        ktvPlayerViewStateListener?.operateScoreState(
                            ktvPlayActivityViewModel.scoreEnabled
                        )
                        adapter.notifyItemChanged(position)
                        ktvPlayerViewStateListener?.onPause()
                    }
                }
            }
            4 -> {
                // A true first argument in the callback shows the no-next-song toast; false pauses
                // through the listener.
                ktvPlayerViewModel.fetchAccompaniment { e, _ ->
                    if (e) {
                        ToastHelper.showToastOnMainThread(
                            ResourceUtils2.getStringSafe(R.string.ktv_no_next_song)
                        )
                    } else {
                        ktvPlayerViewStateListener?.onPause()
                    }
                }
            }
            3 -> {
                hanldePlayState(adapter, position)
            }
            6 -> {
                ktvPlayerViewStateListener?.onShow()
                KtvNavigation.sendNavEvent(KtvNavigation.getListType())
            }
            7 -> {
                ktvPlayerViewStateListener?.onResume()
                KtvNavigation.sendNavEvent(KtvNavigation.getAddType())
            }
            8 -> {
                // Presses that isFastClick flags are ignored, so a rapid double press does not
                // reset twice.
                if (!ClickUtils.isFastClick()) {
                    ktvPlayerViewStateListener?.onReset()
                }
            }

        }
    }

    /**
     * The playing state is read before toggling. For example, while playing, playback is paused
     * and the item is rebuilt with getPlayMenuItem(false), so the icon matches the new state.
     */
    private fun hanldePlayState(adapter: MultiTypeAdapter, position: Int) {
        val isPlaying = KtvHelper.isPlaying4()
        if (isPlaying) {
            KtvHelper.pausePlayback()
        } else {
            KtvHelper.resumePlayback()
        }
        val data = adapter.items as ArrayList<KtvPlayMenuOperateBean>
        data[position] =
            ktvPlayActivityViewModel.getPlayMenuItem(isPlaying.not())
        adapter.notifyItemChanged(position)
    }

    private fun initView(context: Context) {
        // inflate with this as root attaches the layout to this view, and bind wraps the result.
        mBinding = LayoutKtvPlayerMenuBinding.bind(
            inflate(
                context,
                R.layout.layout_ktv_player_menu,
                this
            )
        )
        // All three rows report clicks, focus and up/down moves to this view.
        mBinding.consoleItem.onClickListeners = this
        mBinding.songItem.onClickListeners = this
        mBinding.mikeItem.onClickListeners = this
    }

    /**
     * Each row takes the first bean whose type is 1, 2 or 3; later duplicates are ignored, and a
     * missing type leaves that row's old content in place.
     */
    private fun loadData(list: List<KtvPlayMenuBean>) {
        val consoleItem =
            CollectionSearch.findFirst(1, list) { expect: Int?, item: KtvPlayMenuBean -> (expect == item.type) }
        if (consoleItem != null) {
            mBinding.consoleItem.loadData(consoleItem)
        }
        val songItem =
            CollectionSearch.findFirst(2, list) { expect: Int?, item: KtvPlayMenuBean -> (expect == item.type) }
        if (songItem != null) {
            mBinding.songItem.loadData(songItem)
        }
        val mikeItem =
            CollectionSearch.findFirst(3, list) { expect: Int?, item: KtvPlayMenuBean -> (expect == item.type) }
        if (mikeItem != null) {
            mBinding.mikeItem.loadData(mikeItem)
        }
    }

    /**
     * Moves focus console to song to mike. An empty target row is skipped but the key is still
     * consumed; the mike row returns false so the key passes on.
     */
    override fun down(view: KtvPlayerMenuTitleItemView): Boolean {
        if (mBinding.consoleItem == view) {
            if (!mBinding.songItem.isEmpty()) {
                mBinding.songItem.requestFocus()
            }
            return true
        } else if (mBinding.songItem == view) {
            if (!mBinding.mikeItem.isEmpty()) {
                mBinding.mikeItem.requestFocus()
            }
            return true
        }
        return false
    }

    /**
     * A repeat report from the same row returns early, so loseFocus and getFocus are not rerun.
     */
    override fun hasFocus(view: KtvPlayerMenuTitleItemView) {
        if (mTempView == view) {
            return
        }
        mTempView?.loseFocus()
        mTempView = view
        view.getFocus()
    }

    /**
     * Must run after construction and before clicks. ViewModelProviders.of(activity) gives
     * activity-scoped instances shared with other users of the same activity.
     */
    fun register(activity: FragmentActivity) {
        ktvPlayActivityViewModel =
            ViewModelProviders.of(activity).get(KtvPlayActivityViewModel::class.java)
        ktvPlayerViewModel =
            ViewModelProviders.of(activity).get(KtvPlayerViewModel::class.java)
        // Only the exact state "START" counts as playing; any other string rebuilds the type 3
        // entry as paused. Nothing happens if the adapter is not a MultiTypeAdapter or no such
        // entry exists.
        ktvPlayerViewModel.observePlayerState(activity, Observer { state: String ->
            val isPlay = TextUtils
                .equals(
                    state,
                    "START"
                )
            (mBinding.consoleItem.mBinding.rvItemKtvPlayerMenuContent.adapter as? MultiTypeAdapter)?.let { consoleItemAdapter ->
                CollectionSearch.findFirstWithIndex(
                    3,
                    consoleItemAdapter.items
                ) { expect, target ->
                    (target is KtvPlayMenuOperateBean && expect == target.type)
                }?.let { pair ->
                    val arrayList =
                        consoleItemAdapter.items as ArrayList<KtvPlayMenuOperateBean>
                    arrayList[pair.key] =
                        ktvPlayActivityViewModel.getPlayMenuItem(isPlay)
                    consoleItemAdapter.notifyItemChanged(pair.key)
                }
            }
        })
        // The song value itself is unused; the type 2 entry is replaced with songMenuItem, and any
        // exception during the update is swallowed.
        ktvPlayerViewModel.observeCurrentSong(
            activity,
            Observer { ks: KtvSongBean? ->
                try {
                    (mBinding.consoleItem.mBinding.rvItemKtvPlayerMenuContent.adapter as? MultiTypeAdapter)?.let { consoleItemAdapter ->
                        CollectionSearch.findFirstWithIndex(
                            2,
                            consoleItemAdapter.items
                        ) { expect, target ->
                            (target is KtvPlayMenuOperateBean && target.type == expect)
                        }?.let { pair ->
                            val arrayList =
                                consoleItemAdapter.items as ArrayList<KtvPlayMenuOperateBean>
                            arrayList[pair.key] =
                                ktvPlayActivityViewModel.songMenuItem
                            consoleItemAdapter.notifyItemChanged(pair.key)
                        }
                    }
                } catch (ignored: Exception) {
                }
            })
        mObserver = object : Observer<DataBean> {
            override fun onChanged(dataBean: DataBean) {
                loadData(dataBean.rows)
            }
        }
        // The observer is tied to the activity's lifecycle; unregister can remove it earlier.
        ktvPlayActivityViewModel.addDataObserver(activity, mObserver!!)
    }

    /**
     * Always returns true, even when hidden; only a visible panel sends focus to the console row.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        if (visibility == View.VISIBLE) {
            ViewHelper.requestFocus(mBinding.consoleItem)
        }
        return true
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Showing the panel moves focus straight to the console row.
        if (visibility == View.VISIBLE) {
            mBinding.consoleItem.requestFocus()
        }
    }

    fun unregister() {
        mObserver?.let { ktvPlayActivityViewModel.removeDataObserver(it) }
    }

    /**
     * Mirror of down: mike to song to console, with the console row returning false.
     */
    override fun up(view: KtvPlayerMenuTitleItemView): Boolean {
        if (mBinding.mikeItem == view) {
            if (!mBinding.songItem.isEmpty()) {
                mBinding.songItem.requestFocus()
            }
            return true
        } else if (mBinding.songItem == view) {
            if (!mBinding.consoleItem.isEmpty()) {
                mBinding.consoleItem.requestFocus()
            }
            return true
        }
        return false
    }

    override fun onItemClick(
        view: RecyclerView,
        adapter: MultiTypeAdapter,
        bean: KtvPlayMenuOperateBean,
        position: Int
    ) {
        // Single entry point for item clicks from all three rows.
        handlerItemOnClick(view, adapter, bean, position)
    }

    fun requestFistFocus() {
        // Uses the row's own getFocus rather than Android focus handling.
        mBinding.consoleItem.getFocus()
    }

    fun requestLoad() {
        // Does nothing when there is no current song.
        ktvPlayActivityViewModel.currentSong?.let { ktvPlayActivityViewModel.loadSong(it) }
    }

    fun requestPlayButton() {
        mBinding.consoleItem.apply {
            // post queues the focus request on the view's message queue, so it runs after the
            // current call returns rather than immediately.
            post { requestCustomizeFocus() }
        }
    }
}
