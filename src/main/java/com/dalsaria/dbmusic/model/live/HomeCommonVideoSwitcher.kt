/*
 * Wires a vertical list of video banner items to the activity-scoped VideoSelectorViewModel and
 * routes remote-control keys at the list's edges to caller callbacks. Construction only inflates
 * and binds the layout, and nothing is shown until init is called with a lifecycle owner. init
 * looks up the view model through the host activity, then observes the source list, the current
 * banner and the playing state, and each of these refreshes the whole adapter. Key-down presses
 * that leave the list to the left, below the last row or above the first row go to the supplied
 * callbacks, while right presses are absorbed with a shake.
 */
package com.dalsaria.dbmusic.model.live

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import app.error.findFragmentActivity
import app.flow.ViewAnimator
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout
import com.dalsaria.dbmusic.databinding.ViewVideoSubSwitcherHomeCommonBinding
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner
import com.dalsaria.dbmusic.model.live.controler.VideoSelectorViewModel
import video.switcher.HomeVideoSwitcherBinder

class HomeCommonVideoSwitcher @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleInt: Int? = 0
) : DBRelativeLayout(context, attributeSet, defStyleInt
    ?: 0) {

    /**
     * Stays null when no activity is found, which leaves the list empty and without key handling.
     */
    private var sourceVm: VideoSelectorViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null

    private var mViewBinding: ViewVideoSubSwitcherHomeCommonBinding
    private var mAdapter: MultiTypeAdapter? = null

    init {
        inflate(context, R.layout.view_video_sub_switcher_home_common, this)
        // The binding is taken from this view after inflation, so it is ready before init runs.
        mViewBinding = ViewVideoSubSwitcherHomeCommonBinding.bind(this)
    }

    fun init(
        lifecycleOwner: LifecycleOwner?,
        onLeft2: (() -> Boolean)? = null,
        onDown2: (() -> Boolean)? = null,
        onUp2: (() -> Boolean)? = null
    ) {
        this.lifecycleOwner = lifecycleOwner
        val activity = findFragmentActivity()
        if (activity != null) {
            // Scoped to the activity, so every caller that asks from the same activity shares one
            // instance and its state.
            sourceVm =
                ViewModelProviders.of(activity).get(VideoSelectorViewModel::class.java)
        }
        if (lifecycleOwner != null && sourceVm != null) {
            val adapter = MultiTypeAdapter()
            adapter.register(
                VideoBanner.VideoItemBanner::class.java,
                HomeVideoSwitcherBinder()
            )
            // A new list replaces all items, while the current-banner and playing-state observers
            // below ignore the emitted value and only force a rebind of every row.
            sourceVm?.observeSourceList(lifecycleOwner) {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
            }
            sourceVm?.observeCurrentBanner(lifecycleOwner) {
                adapter.notifyDataSetChanged()
            }

            sourceVm?.observePlayingState(lifecycleOwner) {
                adapter.notifyDataSetChanged()
            }
            mAdapter = adapter
            mViewBinding.recyclerView.apply {
                setVerticalSpacing(ResourceUtils2.dimenToPx(28))
                setAdapter(mAdapter)
                // With all four durations at zero, row inserts, changes, moves and removals apply
                // with no animated transition.
                itemAnimator?.apply {
                    //修改动画时长
                    addDuration = 0
                    changeDuration = 0
                    moveDuration = 0
                    removeDuration = 0
                }
                setOnKeyInterceptListener {
                    // Only key-down events are examined, and key-up or unmatched keys return false
                    // so the list handles them itself.
                    if (KeyCodeUtils.isKeyDown(it)) {
                        when {
                            KeyCodeUtils.isLeftKey(it.keyCode) -> {
                                // Left is always delegated, and with no callback it returns false
                                // and the key stays unhandled.
                                return@setOnKeyInterceptListener onLeft2?.invoke() ?: false
                            }
                            KeyCodeUtils.isDownKey(it.keyCode) -> {
                                // Down leaves the list only from the last row: with 5 items,
                                // position 4 calls onDown2 and earlier positions fall through to
                                // false.
                                if (this.adapter!!.itemCount - 1 == selectedPosition) {
                                    return@setOnKeyInterceptListener onDown2?.invoke() ?: false
                                }
                            }
                            KeyCodeUtils.isUpKey(it.keyCode) -> {
                                if (selectedPosition == 0) {
                                    return@setOnKeyInterceptListener onUp2?.invoke() ?: false
                                }
                            }
                            KeyCodeUtils.isRightKey(it.keyCode) -> {
                                focusedChild?.let { it1 ->
                                    ViewAnimator.startHorizontalShake(it1)
                                }
                                // Right is always consumed, so focus never moves right out of the
                                // list, and the shake gives feedback instead.
                                return@setOnKeyInterceptListener true
                            }
                        }
                    }
                    false
                }
            }
        }
    }
}
