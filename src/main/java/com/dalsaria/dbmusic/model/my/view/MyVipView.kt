/*
 * Shows the VIP button of the My page; updateView picks its label from login and membership state,
 * and every click calls the DJ service's open regardless of that state.
 */
package com.dalsaria.dbmusic.model.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.core2.AppConfigManager
import app.core2.UserHelper
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.business.widget.MBSimpleButton
import com.dalsaria.dbmusic.databinding.ViewHomeMyVipBinding
import com.dalsaria.dbmusic.model.db.pojo.UserBean

class MyVipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DBConstraintLayout(context, attrs), View.OnFocusChangeListener,
    View.OnClickListener {

    private val mViewBinding: ViewHomeMyVipBinding

    val buyVipBt: MBSimpleButton
        get() = mViewBinding.myVipBuyBt

    init {
        inflate(getContext(), R.layout.view_home_my_vip, this)
        mViewBinding = ViewHomeMyVipBinding.bind(this)
        mViewBinding.myVipBuyBt.setOnFocusChangeListener(this)
        mViewBinding.myVipBuyBt.setOnClickListener(this)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The button's selected state follows its focus.
        mViewBinding.myVipBuyBt.setSelected(hasFocus)
    }

    override fun onClick(v: View?) {
        AppConfigManager.getInstance().getDjService().open(getContext())
    }

    fun updateView(userBean: UserBean) {
        // Checks run in order: a logged-out user gets the buy label first, then a VIP or an SVIP
        // user gets the renew label, and a logged-in non-member falls to buy; the VIP and SVIP
        // branches set the same text.
        if (!UserHelper.isUserLoggedIn(userBean)) {
            mViewBinding.myVipBuyBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.buy_vip))
        } else if (UserHelper.isVip(userBean)) {
            mViewBinding.myVipBuyBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.buy_vip_again_immediately))
        } else if (UserHelper.isSvipUser(userBean)) {
            mViewBinding.myVipBuyBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.buy_vip_again_immediately))
        } else {
            mViewBinding.myVipBuyBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.buy_vip))
        }
    }
}
