/*
 * Binds quick-login account entries to QuickLoginItemView rows. onBindViewHolder fills in
 * nickname, avatar, phone and type, and it toggles a tip, a delete mark and an add-account mark.
 * The click and long-click listeners pass only the holder's adapter position to their callbacks,
 * so the caller must look up the entry itself. Positions are read when the event fires, so
 * recycled holders report their current row.
 */
package app.login

import android.view.View
import app.adapter.BaseItemBinder
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginHttpResponse
import com.dalsaria.dbmusic.model.login.view.QuickLoginItemView

class QuickLoginBinder(
    private val clickCall: Consumer<Int>,
    private val longClickCall: Consumer<Int>
) : BaseItemBinder<QuickLoginHttpResponse.QuickLoginInfoBean>() {

    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        commonViewHolder.itemView.setOnClickListener { view ->
            if (view is QuickLoginItemView) clickCall.call(getPosition(commonViewHolder))
        }

        // Returning true only for a QuickLoginItemView marks the long click as consumed, so
        // Android does not also deliver it as an ordinary click.
        commonViewHolder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                return if (view is QuickLoginItemView) {
                    longClickCall.call(getPosition(commonViewHolder))
                    true
                } else {
                    false
                }
            }
        })
    }

    override fun onBindViewHolder(commonViewHolder: CommonViewHolder, t: QuickLoginHttpResponse.QuickLoginInfoBean) {
        // Runs BaseItemBinder's own binding before this view is filled in.
        super.onBindViewHolder(commonViewHolder, t)
        with(commonViewHolder.itemView as QuickLoginItemView) {
            setNickName(t.nickname)
            setUserIcon(t.avatar)
            setPhone(t.mobile)
            setType(t.type)
            // Only position 0 gets the tip. For example, rows at positions 0, 1 and 2 show it,
            // hide it and hide it. Because the flag is set on every bind, a recycled holder moved
            // away from position 0 loses the tip.
            setShowLastTips(getPosition(commonViewHolder) == 0)
            setShowDelete(t.isDelete)
            setShowAddAccount(t.isAdd)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_item_quick_login
    }
}
