/*
 * Shows the video banner items of the activity's VideoSelectorViewModel in a vertical list and
 * hands remote-control navigation at the list's borders to callbacks from the caller. The
 * constructor inflates and binds the layout, and data and key handling start only once init
 * receives a lifecycle owner and an activity can be found. From then on, source-list updates
 * replace the adapter's items, and current-banner and playing-state updates rebind every row. Left
 * presses, down on the last row and up on the first row go to the callbacks, and right presses are
 * swallowed with a shake of the focused row.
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
import com.dalsaria.dbmusic.databinding.ViewVideoSubSwitcherBinding
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner
import com.dalsaria.dbmusic.model.live.controler.VideoSelectorViewModel
import video.switcher.VideoSwitcherBinder

class VideoSwitcher @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleInt: Int? = 0
) : DBRelativeLayout(context, attributeSet, defStyleInt
    ?: 0) {

    private var sourceVm: VideoSelectorViewModel? = null
    /**
     * Only stored here; the observers below use the init parameter directly.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    private var mViewBinding: ViewVideoSubSwitcherBinding
    private var mAdapter: MultiTypeAdapter? = null

    init {
        inflate(context, R.layout.view_video_sub_switcher, this)
        mViewBinding = ViewVideoSubSwitcherBinding.bind(this)
    }

    fun init(
        lifecycleOwner: LifecycleOwner?,
        onLeft2: (() -> Boolean)? = null,
        onDown2: (() -> Boolean)? = null,
        onUp2: (() -> Boolean)? = null
    ) {
        this.lifecycleOwner = lifecycleOwner
        // If no activity is found, the view model stays null, the whole setup below is skipped and
        // the list stays empty.
        val activity = findFragmentActivity()
        if (activity != null) {
            // Fetched from the activity's ViewModel store, so this view shares selection state
            // with anything else in that activity that requests the same class.
            sourceVm =
                ViewModelProviders.of(activity).get(VideoSelectorViewModel::class.java)
        }
        if (lifecycleOwner != null && sourceVm != null) {
            val adapter = MultiTypeAdapter()
            adapter.register(
                VideoBanner.VideoItemBanner::class.java,
                VideoSwitcherBinder()
            )
            sourceVm?.observeSourceList(lifecycleOwner) {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
            }
            // The emitted banner is ignored, and the full refresh rebinds each row against the
            // view model's new state.
            sourceVm?.observeCurrentBanner(lifecycleOwner) {
                adapter.notifyDataSetChanged()
            }
            sourceVm?.observePlayingState(lifecycleOwner) {
                adapter.notifyDataSetChanged()

            }
            mAdapter = adapter

            mViewBinding.recyclerView.apply {
                setVerticalSpacing(ResourceUtils2.dimenToPx(22))
                setAdapter(mAdapter)
                // Zero durations make inserts, changes, moves and removals apply immediately with
                // no animation.
                itemAnimator?.apply {
                    addDuration = 0
                    changeDuration = 0
                    moveDuration = 0
                    removeDuration = 0
                }
                setOnKeyInterceptListener {
                    if (KeyCodeUtils.isKeyDown(it)) {
                        when {
                            KeyCodeUtils.isLeftKey(it.keyCode) -> {
                                return@setOnKeyInterceptListener onLeft2?.invoke() ?: false
                            }
                            KeyCodeUtils.isDownKey(it.keyCode) -> {
                                // Down hands off only on the last row: with 3 items,
                                // selectedPosition 2 calls onDown2, and otherwise the key passes
                                // on unconsumed.
                                if (this.adapter!!.itemCount - 1 == selectedPosition) {
                                    return@setOnKeyInterceptListener onDown2?.invoke() ?: false
                                }
                            }
                            KeyCodeUtils.isUpKey(it.keyCode) -> {
                                // Up hands off only at position 0, and a missing callback yields
                                // false.
                                if (selectedPosition == 0) {
                                    return@setOnKeyInterceptListener onUp2?.invoke() ?: false
                                }
                            }
                            // Right never leaves the list: the focused row shakes, if there is
                            // one, and the key is reported as consumed.
                            KeyCodeUtils.isRightKey(it.keyCode) -> {
                                focusedChild?.let { it1 ->
                                    ViewAnimator.startHorizontalShake(it1)
                                }
                                return@setOnKeyInterceptListener true
                            }
                        }
                    }
                    // Key-up events and keys not matched above are left unconsumed.
                    false
                }
            }
        }
    }
}
