/*
 * A focusable quick-login account tile that shows an avatar, nickname and phone, or, in add mode,
 * an add-account entry. Framework focus changes go through onFocusChange, which scales the tile
 * and swaps backgrounds, text colours and icons between focused and idle resources. The add-mode
 * flag only picks which focused avatar ring is used. The setters fill in content and toggle child
 * visibility without touching focus styling, so a changed add-mode flag shows in the ring only on
 * the next focus gain.
 */
package com.dalsaria.dbmusic.model.login.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.DrawableUtils
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.databinding.LayoutViewQuickLoginBinding

import app.flow.ViewAnimator
import app.image.ImageLoader

class QuickLoginItemView : DBConstraintLayout {

    private lateinit var mBinding: LayoutViewQuickLoginBinding

    /**
     * Set in onFocusChanged after the restyle, holding the latest gainFocus value.
     */
    private var mHasFocus: Boolean = false
    
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun onFocusChange(focus: Boolean) {
        focus.apply {
            //缩放
            ViewAnimator.scaleHover(this@QuickLoginItemView, this);
            //根据焦点切换状态
            if (focus) {
                mBinding.background.background = DrawableUtils.createRoundedRectDrawable(ResourceUtils2.getColorSafe(R.color.color_background_primaryvariant), ResourceUtils2.dimenToPx(30))
                // In add mode the focused avatar ring uses the add variant. The unfocused ring
                // below is the same in both modes.
                if (mIsAdd){
                    mBinding.headBackground.background = ResourceUtils2.getDrawableSafe(R.drawable.shape_image_select_circle_add)
                }else{
                    mBinding.headBackground.background = ResourceUtils2.getDrawableSafe(R.drawable.shape_image_select_circle)
                }
                val color = ResourceUtils2.getColorSafe(R.color.color_000000_a100)
                mBinding.nickName.setTextColor(color)
                mBinding.phone.setTextColor(color)
                mBinding.last.setBackgroundResource(R.drawable.icon_login_quick_tip_bg_foc)
                mBinding.addAccount.setImageResource(R.drawable.icon_quick_login_add_foc)
            } else {
                mBinding.background.background = DrawableUtils.createRoundedRectDrawable(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a5), ResourceUtils2.dimenToPx(30))
                mBinding.headBackground.background = ResourceUtils2.getDrawableSafe(R.drawable.shap_image_error_circle)
                mBinding.nickName.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF))
                mBinding.phone.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a80))
                mBinding.last.setBackgroundResource(R.drawable.icon_login_quick_tip_bg_nor)
                mBinding.addAccount.setImageResource(R.drawable.icon_quick_login_add_nor)
            }
        }
    }
    
    fun initView(){
        inflate(context, R.layout.layout_view_quick_login, this)
        mBinding = LayoutViewQuickLoginBinding .bind(this)
        // Paints the idle style immediately, so a new tile looks unfocused until it first gains
        // focus.
        onFocusChange(false)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect:  Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        onFocusChange(gainFocus)
        mHasFocus = gainFocus
    }

    /**
     * Hands the avatar view and url to ImageLoader.loadOrPlaceholder.
     */
    fun setUserIcon(url: String) {
        ImageLoader.loadOrPlaceholder(mBinding.vQuickLoginHeadIcon, url)
    }

    fun setNickName(nickName: String?){
        mBinding.nickName.text = nickName
    }
    fun setPhone(phone:String?){
        mBinding.phone.text = phone
    }
    fun setShowLastTips(isShow:Boolean){
        mBinding.last.visibility = if (isShow) View.VISIBLE else View.GONE
    }
    fun setShowDelete(isShow: Boolean){
        mBinding.headDelete.visibility=if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Read only when focus is gained, so changing it on an already focused tile leaves the ring
     * unchanged until the next focus gain.
     */
    private var mIsAdd: Boolean = false

    fun setShowAddAccount(isShow: Boolean) {
        mIsAdd = isShow
        if (isShow) {
            // Add mode hides the delete badge, phone, last-account tag and avatar, shows the add
            // icon, and puts the add label in the nickname field.
            mBinding.headDelete.visibility = View.GONE
            mBinding.phone.visibility = View.GONE
            mBinding.last.visibility = View.GONE
            mBinding.vQuickLoginHeadIcon.visibility = View.GONE
            mBinding.addAccount.visibility = View.VISIBLE
            mBinding.nickName.text = ResourceUtils2.getStringSafe(R.string.quick_login_dialog_add)
        }else{
            // Leaving add mode does not restore the delete badge, the last-account tag or the
            // nickname text. Call setShowDelete, setShowLastTips and setNickName afterwards to
            // bring them back.
            mBinding.addAccount.visibility = View.GONE
            mBinding.phone.visibility = View.VISIBLE
            mBinding.nickName.visibility = View.VISIBLE
            mBinding.vQuickLoginHeadIcon.visibility = View.VISIBLE
        }
    }
    
    fun setType(type:String){
        // Only the exact string dialog_select selects the last-account label. Any other value gets
        // the current-account label.
        if ("dialog_select".equals(type)){
            mBinding.last.text = ResourceUtils2.getStringSafe(R.string.quick_login_last_account)
        }else{
            mBinding.last.text = ResourceUtils2.getStringSafe(R.string.quick_login_current_account)
        }
    }



}
