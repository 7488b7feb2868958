/*
 * Binds each GiftBean to a gift row. On bind, the name and image are filled in. A click hands the
 * bound gift to the callback. Focus changes restyle the row and show the send view only while the
 * row is focused. The focus listener is attached in initViewHolder, but the click listener is
 * replaced on every bind, so a reused holder reports the item it currently shows.
 */
package app.ktv.adapter

import android.view.View
import app.adapter.BaseItemBinder
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbfresco.view.DBFrescoView
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.http.entity.set.GiftBean
import image.loadOrPlaceholder

open class GiftAdapter(callBack: Consumer<GiftBean>) : BaseItemBinder<GiftBean>() {

    /**
     * This is public and mutable, so the receiver can be swapped after construction. onItemClick
     * reads it at click time.
     */
    var callBack: Consumer<GiftBean> = callBack
    private fun onItemClick(gift: GiftBean, v: View?) {
        this.callBack.call(gift)
    }

    private fun onFocusChanged(holder: CommonViewHolder, view: View, hasFocus: Boolean) {
        ViewFocusHelper.updateFocus(holder.itemView, hasFocus)
        // GONE rather than INVISIBLE, so unfocused rows reserve no space for the send view.
        holder.getView<View>(R.id.gift_send).setVisibility(if (hasFocus) View.VISIBLE else View.GONE)
    }

    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        commonViewHolder.itemView.setOnFocusChangeListener { view, hasFocus -> this.onFocusChanged(commonViewHolder, view, hasFocus) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_item_gift
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: GiftBean) {
        holder.itemView.setOnClickListener { v -> onItemClick(item, v) }
        holder.setText(R.id.gift_name, item.getName())
        // With a null or empty image, a pending load is cancelled and the image view is cleared.
        if (item.getImg() != null && item.getImg().length > 0) {
            loadOrPlaceholder(holder.getView<DBFrescoView>(R.id.gift_img), item.getImg())
        } else {
            val giftImg = holder.getView<DBFrescoView>(R.id.gift_img)
            com.bumptech.glide.Glide.with(giftImg).clear(giftImg)
            giftImg.setImageDrawable(null)
        }
    }
}
