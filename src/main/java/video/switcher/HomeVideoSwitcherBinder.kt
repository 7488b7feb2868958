/*
 * Binds video banner items into HomeCommonVideoSwitcherItemView rows and keeps each row's
 * selected, focused and animated look in step with a VideoSelectorViewModel scoped to the hosting
 * activity. initViewHolder attaches click, focus and attach listeners once per holder, while
 * onBindViewHolder reloads data and visual state on every bind; both decide selection through
 * isSelected.
 */
package video.switcher

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.adapter.BaseItemBinder
import app.error.findFragmentActivity
import app.report3.HomeRecordReporter
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner
import com.dalsaria.dbmusic.model.live.HomeCommonVideoSwitcherItemView
import com.dalsaria.dbmusic.model.live.controler.VideoSelectorViewModel

class HomeVideoSwitcherBinder : BaseItemBinder<VideoBanner.VideoItemBanner>() {
    /**
     * Reassigned from the hosting activity on each initViewHolder; while it is null no row counts
     * as selected.
     */
    var selectorViewModel: VideoSelectorViewModel? = null

    private fun onItemClick(holder: CommonViewHolder, target: HomeCommonVideoSwitcherItemView, view: View) {
        // The holder's position is read when the click happens, so a reused holder reports the row
        // it currently shows.
        selectorViewModel?.setPosition(holder.adapterPosition)
        HomeRecordReporter.reportContentClick(target.item, selectorViewModel, 0, holder.adapterPosition + 2)
    }

    override fun initViewHolder(holder: CommonViewHolder?) {
        // Holders whose view is not this item view get no listeners.
        val target: HomeCommonVideoSwitcherItemView = holder?.itemView as? HomeCommonVideoSwitcherItemView ?: return
        holder.let { holder ->
            target.findFragmentActivity()?.let {
                selectorViewModel = ViewModelProviders.of(it).get(VideoSelectorViewModel::class.java)
            }
            target.setOnClickListener {
                onItemClick(holder, target, it)
            }
            target.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                onFocusChanged(target, holder, v, hasFocus)
            }
            target.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // A selected row that re-enters the window restarts its animation only while
                    // the view model reports playback.
                    if (isSelected(holder) && selectorViewModel?.isPlaying() == true) {
                        target.playAnimation()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: VideoBanner.VideoItemBanner) {
        super.onBindViewHolder(holder, item)

        (holder.itemView as? HomeCommonVideoSwitcherItemView)?.let {
            it.loadData(item)
            val isSelected = isSelected(holder)
            // The selected look is shown only while the row lacks focus; focus changes go through
            // updateFocusState instead.
            it.updateViewSelectState(!it.isFocused && isSelected)
            it.updateAnimState(isSelected)
        }
    }


    private fun onFocusChanged(target: HomeCommonVideoSwitcherItemView, holder: CommonViewHolder, v: View?, hasFocus: Boolean) {
        target.updateFocusState(hasFocus, isSelected(holder))
    }

    override fun getLayoutRes() = R.layout.item_video_switcher_new

    fun isSelected(holder: CommonViewHolder) =
        selectorViewModel?.getPositionOrNegative() == holder.adapterPosition
}
