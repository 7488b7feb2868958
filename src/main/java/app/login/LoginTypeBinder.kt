/*
 * Binds LoginTypeBean items to LoginTypeView rows in a list. onBindViewHolder copies each bean's
 * title, subtitle, icon and selection flag into the view. A click on the row looks up the bean at
 * the holder's current position and passes it to clickCall.
 */
package app.login

import app.adapter.BaseItemBinder
import callback2.Consumer
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.login.adapter.LoginTypeBean
import com.dalsaria.dbmusic.model.login.view.LoginTypeView
import util.collection.CollectionUtils

class LoginTypeBinder(private val clickCall: Consumer<LoginTypeBean>) :
    BaseItemBinder<LoginTypeBean>() {

    override fun initViewHolder(commonViewHolder: CommonViewHolder?) {
        // The position is read when the click happens, not when the listener is set, so a reused
        // holder reports its current item. If getOrDefault gives null or a non-LoginTypeBean, the
        // as? cast yields null and clickCall is not called.
        commonViewHolder?.itemView?.setOnClickListener { view ->
            if (view is LoginTypeView) {
                (CollectionUtils.getOrDefault(adapter.items, getPosition(commonViewHolder), null) as? LoginTypeBean)?.let { clickCall.call(it) }
            }
        }
    }

    override fun onBindViewHolder(commonViewHolder: CommonViewHolder, t: LoginTypeBean) {
        // This is an unchecked cast, so the row's root view must be a LoginTypeView or binding
        // throws ClassCastException.
        with(commonViewHolder.itemView as LoginTypeView) {
            setTitle(t.title)
            setTip(t.subtitle)
            setIcon(t.icon)
            setSelectFlag(t.isSelected)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_item_login_type
    }

}
