/*
 * Shows a vertical list of video items taken from a VideoSelectorViewModel that is shared at the
 * activity level, and passes key presses at the list's edges to the host. The constructor only
 * inflates and binds the layout. init must be called afterwards to wire anything up. It looks up
 * the view model, builds an adapter, redraws every row whenever the display list, the current item
 * or the singing state changes, and installs a key interceptor. If there is no lifecycle owner or
 * no FragmentActivity can be found, nothing is wired and the list has no adapter.
 */
package com.dalsaria.dbmusic.common.widget.video_selector

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout
import com.dalsaria.dbmusic.common.widget.video_selector.controler.VideoSelectorViewModel
import com.dalsaria.dbmusic.databinding.ViewVideoSubSwitcherBinding
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner
import androidx.leanback.widget.BaseGridView
import shared.base.ui.core.util.DimenUtil
import shared.base.ui.core.util.KeyEventUtil
import video.switcher.VideoSwitcherBinder
import app.error.findFragmentActivity
import shared.base.ui.widget.focus.FocusUtil

class VideoSwitcher : DBRelativeLayout {

    /**
     * Stays null until init gets both a lifecycle owner and a view model.
     */
    private var mAdapter: MultiTypeAdapter? = null
    private lateinit var mViewBinding: ViewVideoSubSwitcherBinding
    private var sourceVm: VideoSelectorViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleInt: Int? = 0) : super(context, attributeSet, defStyleInt ?: 0) {
        inflate(context, R.layout.view_video_sub_switcher, this)
        mViewBinding = ViewVideoSubSwitcherBinding.bind(this)
    }

    /**
     *  false: 未消费事件       true: 已消费事件
     */
    fun init(
            lifecycleOwner: LifecycleOwner?,
            onLeftPressed: (() -> Boolean?)? = null,
            onDownAtBottom: (() -> Boolean?)? = null,
            onUpAtTop: (() -> Boolean?)? = null
    ) {
        this.lifecycleOwner = lifecycleOwner

        // If no FragmentActivity is found, sourceVm stays null and the wiring below is skipped.
        findFragmentActivity()
                ?.let { activity: FragmentActivity ->
                    this.sourceVm = ViewModelProviders.of(activity).get(VideoSelectorViewModel::class.java)
                }

        if (lifecycleOwner != null && this.sourceVm != null) {
            val adapter = MultiTypeAdapter().apply {
                register(VideoBanner.VideoItemBanner::class.java, VideoSwitcherBinder())
            }

            // Replaces all items and redraws every row, because no finer change notification is
            // sent.
            sourceVm?.observeDisplayList(lifecycleOwner) {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
            }

            // A change of the current item or of the singing state changes no list data, so a full
            // refresh lets every row rebind and recompute its highlight and indicator.
            sourceVm?.observeCurrentItem(lifecycleOwner) {
                adapter.notifyDataSetChanged()
            }

            sourceVm?.observeSinging(lifecycleOwner) {
                adapter.notifyDataSetChanged()
            }

            mAdapter = adapter

            mViewBinding.recyclerView.apply {
                verticalSpacing = DimenUtil.scaleSize(22)
                setAdapter(mAdapter)
                // Zero durations mean changes from the refreshes above show up at once, with no
                // add, change, move or remove animation.
                itemAnimator?.apply {
                    addDuration = 0
                    changeDuration = 0
                    moveDuration = 0
                    removeDuration = 0
                }

                // Up/down only leave the list at its first/last item; right stays inside the list
                setOnKeyInterceptListener(object : BaseGridView.d {
                    // Returning true consumes the key before the grid's own navigation runs.
                    // Returning false lets the grid move focus as usual.
                    override fun onInterceptKeyEvent(event: KeyEvent): Boolean {
                        if (KeyEventUtil.isActionDown(event)) {
                            if (KeyEventUtil.isLeft(event.keyCode)) {
                                // Left goes to the callback at any position. A missing callback or
                                // a null result counts as not consumed.
                                return onLeftPressed?.invoke() ?: false
                            }

                            if (KeyEventUtil.isDown(event.keyCode)) {
                                // The adapter was set above, so it is non-null here. For example,
                                // with 5 items only selectedPosition 4 reaches the callback, and
                                // positions 0 to 3 let the grid move down.
                                if (this@apply.adapter!!.itemCount - 1 == selectedPosition) {
                                    return onDownAtBottom?.invoke() ?: false
                                }
                            }

                            if (KeyEventUtil.isUp(event.keyCode)) {
                                if (selectedPosition == 0) {
                                    return onUpAtTop?.invoke() ?: false
                                }
                            }

                            if (KeyEventUtil.isRight(event.keyCode)) {
                                focusedChild?.apply {
                                    FocusUtil.shake(this)
                                }
                                // Right is always consumed, and the focused row shakes as
                                // feedback.
                                return true
                            }
                        }

                        // Key-up events, and any key not handled above, fall through to the grid.
                        return false
                    }
                })
            }

        }
    }


}
