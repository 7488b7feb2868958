/*
 * Shows the login header of the My page: avatar, name, description and a button that either logs
 * in or opens account management. updateView switches between a logged-out layout, whose texts
 * depend on a bind-state query callback, and a logged-in layout with the user's name and avatar.
 * The avatar view's tag remembers the last avatar value so repeated updates skip reloading the
 * same image. A button click sets a log tag and either opens user info or finishes any open
 * LoginActivity before a silent login.
 */
package com.dalsaria.dbmusic.model.my.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import config.ConfigManager
import app.core2.AppConfigManager
import app.core2.UserHelper
import app.image.ImageLoader
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.common.helper.statistic.DataAnalyzeHelper
import com.dalsaria.dbmusic.business.widget.MBSimpleButton
import com.dalsaria.dbmusic.databinding.ViewHomeMyLoginBinding
import com.dalsaria.dbmusic.model.db.pojo.UserBean
import com.dalsaria.dbmusic.model.login.ui.LoginActivity
import com.dalsaria.utils.ActivityUtils

class MyLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DBConstraintLayout(context, attrs), View.OnFocusChangeListener, View.OnClickListener {

    private val mViewBinding: ViewHomeMyLoginBinding

    fun getLoginBt(): MBSimpleButton {
        return mViewBinding.myLoginUserLoginBt
    }

    init {
        inflate(getContext(), R.layout.view_home_my_login, this)
        mViewBinding = ViewHomeMyLoginBinding.bind(this)
        mViewBinding.myLoginUserLoginBt.onFocusChangeListener = this
        mViewBinding.myLoginUserLoginBt.setOnClickListener(this)
    }

    /**
     * Iterates over a copy so that removing entries from the list returned by ActivityUtils does
     * not disturb the loop; every LoginActivity instance found is finished and removed.
     */
    private fun fixNotGoLoginBug() {
        val activities = ActivityUtils.getActivityList()
        for (activity in activities.toList()) {
            if (activity.javaClass == LoginActivity::class.java) {
                activity.finish()
                activities.remove(activity)
            }
        }
    }

    fun initNoUserView() {
        // INVISIBLE hides the user group while keeping its layout space.
        mViewBinding.userGroup.visibility = View.INVISIBLE
        mViewBinding.userDesc.text = ResourceUtils2.getStringSafe(R.string.slogo)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The button's selected state mirrors its focus.
        mViewBinding.myLoginUserLoginBt.setSelected(hasFocus)
    }

    override fun onClick(v: View?) {
        if (UserHelper.isUserLoggedIn()) {
            DataAnalyzeHelper.setLogTag("manage")
            // Both branches require a non-null v because of the !! dereference.
            AppConfigManager.getInstance().getDataService().openUserInfo(v!!.getContext())
        } else {
            DataAnalyzeHelper.setLogTag("login")
            fixNotGoLoginBug()
            AppConfigManager.getInstance().getEqualizerService().loginSilently(v!!.getContext())
        }
    }

    fun updateView(userBean: UserBean) {
        if (!UserHelper.isUserLoggedIn(userBean)) {
            // 按绑定状态显示登录文案
            ConfigManager.queryBindState(getContext()) { isBind: Boolean ->
                if (isBind) {
                    mViewBinding.myLoginUserLoginBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.login_bind_immediately));
                    mViewBinding.userName.setText(ResourceUtils2.getStringSafe(R.string.login_no_bind));
                    mViewBinding.userDesc.setText(ResourceUtils2.getStringSafe(R.string.login_bind_desc));
                } else {
                    mViewBinding.myLoginUserLoginBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.log_in_immediately));
                    mViewBinding.userName.setText(ResourceUtils2.getStringSafe(R.string.not_logged_in));
                    mViewBinding.userDesc.setText(ResourceUtils2.getStringSafe(R.string.sign_in_to_enjoy_massive_music));
                }
            }

            // The same value is used for width and height, so the default cover is requested as a
            // square.
            val userIconWH = ResourceUtils2.dimenToPx(160)
            // An empty-string tag makes the next logged-in update load any non-empty avatar; an
            // empty avatar matches it and returns early, keeping the default cover already shown.
            mViewBinding.myLoginUserPic.tag = ""
            ImageLoader.loadResourceImageWithSize(mViewBinding.myLoginUserPic, R.drawable.icon_cover, userIconWH, userIconWH)
        } else {
            mViewBinding.myLoginUserLoginBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.account_management))
            // Falls back to the mobile number when the name is null or empty.
            mViewBinding.userName.text = if (userBean.name.isNullOrEmpty()) userBean.mobile else userBean.name

            ViewHelper.showView(mViewBinding.userDesc)
            mViewBinding.userDesc.setText(ResourceUtils2.getStringSafe(R.string.slogo))

            // 头像未变化时不重复加载
            if (mViewBinding.myLoginUserPic.tag is String) {
                val tagBase64 = mViewBinding.myLoginUserPic.tag as String
                if (TextUtils.equals(tagBase64, userBean.avatar)) {
                    return
                }
            }
            // The tag is stored before loading so the next call can compare against it; an empty
            // or null avatar sets the default cover instead of going through ImageLoader.
            mViewBinding.myLoginUserPic.tag = userBean.avatar

            if (!TextUtils.isEmpty(userBean.avatar)) {
                ImageLoader.loadOrPlaceholder(mViewBinding.myLoginUserPic, userBean.avatar)
            } else {
                mViewBinding.myLoginUserPic.setImageResource(R.drawable.icon_cover)
            }
        }
    }
}
