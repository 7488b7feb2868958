/*
 * Binds menu operations to icon-and-title items whose look follows focus. A focused item shows its
 * focusIcon, a selected title with the focus typeface, and a 1.1x scale. Unfocused items revert to
 * icon and 1.0. Bind sets the icon and title from the view's current focus, so recycled views
 * match. The focus listener changes the look and then passes the new focus state to callBack when
 * one is set.
 */
package app.ktv.adapter

import android.view.View
import app.adapter.BaseItemBinder
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayMenuOperateBean
import util.collection.CollectionUtils

open class KtvPlayMenuAdapter : BaseItemBinder<KtvPlayMenuOperateBean>() {

     var callBack: Consumer<Boolean?>? = null
    override fun initViewHolder(holder: CommonViewHolder) {
        holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
            onFocusChanged(holder, view, hasFocus)
        }
    }

    private fun onFocusChanged(holder: CommonViewHolder, view:View, hasFocus:Boolean) {
        val position = getPosition(holder)
        // The bean is looked up by the holder's position at the moment of the focus change,
        // because the listener is set in initViewHolder and not per bind. With a null default, a
        // missing bean fails the is-check and the icon stays as it was.
        val bean = CollectionUtils.getOrDefault(getAdapter().getItems(), position, null)
        if (bean is KtvPlayMenuOperateBean) {
            holder.setImageDrawable(R.id.iv_item_ktv_player_menu_operate, ResourceUtils2.getDrawableSafe(if (hasFocus) bean.focusIcon else bean.icon))
        }
        val tvTitle = holder.getView<View>(R.id.tv_item_ktv_player_menu_operate_title) as MTypefaceTextView
        tvTitle.setSelected(hasFocus)
        tvTitle.setTypefaceByFocus(hasFocus)
        // Animates the whole item view over 300 ms. Losing focus scales it back to 1.0, so no item
        // stays enlarged.
        view.animate().setDuration(300).scaleX(if (hasFocus) 1.1f else 1.0f).scaleY(if (hasFocus) 1.1f else 1.0f).start()
        if (callBack != null)
            callBack?.call(hasFocus)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_ktv_player_menu_operate
    }

    public override fun onBindViewHolder(holder: CommonViewHolder, item: KtvPlayMenuOperateBean) {
        super.onBindViewHolder(holder, item)
        val hasFocus = holder.itemView.hasFocus()
        val tvTitle = holder.getView<View>(R.id.tv_item_ktv_player_menu_operate_title) as MTypefaceTextView
        tvTitle.setSelected(hasFocus)
        tvTitle.setText(item.msg)
        tvTitle.setTypefaceByFocus(hasFocus)
        holder.setImageDrawable(R.id.iv_item_ktv_player_menu_operate, ResourceUtils2.getDrawableSafe(if (hasFocus) item.focusIcon else item.icon))
    }
}
