/*
 * Binds sound quality options. Each bind fills the quality view from the item and stores the
 * item's type on the view as dbQuality. When the device is offline, a click only shows a toast. On
 * the selected option, a click plays a scale effect. On any other option, it passes the view's
 * dbQuality to clickCall.
 */
package app.musicset

import app.adapter.BaseItemBinder
import app.flow.ViewAnimator
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.model.home.dialog.data.QualityRightDataItem
import com.dalsaria.dbmusic.model.play.ui.music_set.view.MusicSetQualityItemView
import com.dalsaria.utils.NetworkUtils2

/**
 * Receives the quality value of an unselected option that was clicked. It is a mutable public
 * field, so it can be replaced after construction.
 */
internal class QualityItemBinder(@JvmField var clickCall: Consumer<Int>) :
    BaseItemBinder<QualityRightDataItem>() {

    override fun getLayoutRes() = R.layout.layout_item_music_set_quality

    override fun initViewHolder(holder: CommonViewHolder?) {

    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: QualityRightDataItem) {
        (holder.itemView as MusicSetQualityItemView).run {
            // This is stored on the view because the click handler reads the quality back from the
            // view, not from the item.
            dbQuality = item.type
            renderTitle(item.title)
            renderDesc(item.desc)
            renderTag(item.tag)
            setSelectFlag(item.isSelected)
        }

        // The listener is set in onBindViewHolder, so it captures this item and is replaced on every
        // rebind.
        holder.itemView?.setOnClickListener {
            if (!NetworkUtils2.isConnected(it.context)) {
                ToastHelper.showToastOnMainThread("切换失败，请检查网络")
                return@setOnClickListener
            }

            if (it is MusicSetQualityItemView) {
                // Re-clicking the current quality calls scaleHover with false and then with true
                // 100 ms later, and it never reaches clickCall.
                if (item.isSelected) {
                    ViewAnimator.scaleHover(it, false)
                    it.postDelayed({
                        ViewAnimator.scaleHover(it, true)
                    }, 100)
                } else {
                    clickCall.call(it.dbQuality)
                }
            }
        }
    }
}
