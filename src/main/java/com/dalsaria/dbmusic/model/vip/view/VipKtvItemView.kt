/*
 * Shows one VIP goods item as a layout that grows and restyles itself when it gains focus or is
 * selected. Every constructor calls initView first, which creates mBinding, so every other method
 * can use it. loadData fills in the text, tag image, privilege image and discount fields, and
 * stores the item in bean. onFocusChanged and setSelect then read bean and route through
 * changeViewState and handleVipPrivilege to change sizes, visibility, backgrounds and images.
 */
package com.dalsaria.dbmusic.model.vip.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import app.image.Coordinates
import app.image.ImageLoader
import app.image2.ImageCallbacks
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import app.flow.ViewAnimator
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout
import com.dalsaria.dbmusic.databinding.ItemVip2Binding
import com.dalsaria.dbmusic.model.http.entity.vip.VipGoodBean

class VipKtvItemView : DBLinearLayout {
    private lateinit var mBinding: ItemVip2Binding
    /**
     * Holds the item last passed to loadData. Before that call it is null, so handleVipPrivilege
     * finds no URL and shows ViewHelper.ERROR_IMAGE.
     */
    var bean: VipGoodBean? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    fun initView() {
        // Inflates item_vip_2 into this layout and binds the result, then strikes through the
        // original price text.
        mBinding = ItemVip2Binding.bind(inflate(context, R.layout.item_vip_2, this))
        mBinding.tvItemVipOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Resizes the tag image view to the size the loaded image reports, using x as the width and y
     * as the height, each passed through ResourceUtils2.scaleSize. It writes into the LayoutParams
     * object captured before the load and assigns it back so the view lays out again.
     */
    private class ImageLoadListener(
        private val binding: ItemVip2Binding,
        private val params: ViewGroup.LayoutParams
    ) : ImageCallbacks.ResultHandler {
        override fun onResult(imageInfo: Coordinates): Boolean {
            val height: Int = imageInfo.y
            val width: Int = imageInfo.x
            params.width = ResourceUtils2.scaleSize(width)
            params.height = ResourceUtils2.scaleSize(height)
            binding.ivItemVipTag.layoutParams = params
            return false
        }

        /**
         * On an error the tag view keeps its existing size.
         */
        override fun onError(e: Throwable?): Boolean = false
    }

    //界面数据加载
    @SuppressLint("")
    fun loadData(vipGoodBean: VipGoodBean) {
        // The item is stored so that later focus changes can redraw the privilege image and
        // description from the same data.
        bean = vipGoodBean
        //显示价格
        mBinding.tvItemVipPrice.text = bean?.price
        // The price label is visible only when the price is non-empty.
        ViewHelper.setVisible(mBinding.tvItemVipPriceLabel, !TextUtils.isEmpty(bean?.price))
        //初次价格
        val price: String? = bean?.originalPrice
        // The text is set only for a non-empty original price. changeViewState shows this view
        // only when focused and only when its text is non-empty.
        if (price.orEmpty().isNotEmpty()) {
            mBinding.tvItemVipOriginPrice.text = "¥" + bean?.originalPrice
        }
        mBinding.tvItemVipName.text = bean?.name

        val length: Int = bean?.name?.length ?: 0
        // Names longer than 8 characters get the smaller size: a 9-character name gets
        // scaleSize(34), and an 8-character name gets scaleSize(40).
        if (length > 8) {
            mBinding.tvItemVipName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.scaleSize(34).toFloat())
        } else {
            mBinding.tvItemVipName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.scaleSize(40).toFloat())
        }
        mBinding.tvItemVipDepict.text = bean?.desc

        // A non-empty tag2 is requested at a scaled size of 112 by 86, after which
        // ImageLoadListener resizes the view to the image's own reported size. Otherwise the tag
        // view is hidden and set to the error image.
        if (vipGoodBean.tag2.orEmpty().isNotEmpty()) {
            val layoutParams: ViewGroup.LayoutParams = mBinding.ivItemVipTag.layoutParams
            ImageLoader.loadImage(
                mBinding.ivItemVipTag,
                vipGoodBean.tag2,
                ResourceUtils2.scaleSize(112),
                ResourceUtils2.scaleSize(86),
                ImageLoadListener(mBinding, layoutParams)
            )
            ViewHelper.show(mBinding.ivItemVipTag)
        } else {
            ViewHelper.hide(mBinding.ivItemVipTag)
            mBinding.ivItemVipTag.setActualImageResource(ViewHelper.ERROR_IMAGE)
        }

        // Chooses the privilege image from the current focus state.
        handleVipPrivilege(vipGoodBean)
        try {
            // Uses the first three parts of the split as title, price and unit. Fewer parts throw
            // an index error, which the catch logs before hiding the whole discount area, the same
            // as the empty case.
            if (vipGoodBean.vipDiscount.orEmpty().isNotEmpty()) {
                val discount: String = vipGoodBean.vipDiscount
                val split = discount.split(*arrayOf<String>())

                mBinding.tvDiscountTitle.text = split[0]
                mBinding.tvDiscountPrice.text = split[1]
                mBinding.tvDiscountUnit.text = split[2]
                ViewHelper.show(mBinding.tvDiscountTitle)
                ViewHelper.show(mBinding.tvDiscountPrice)
                ViewHelper.show(mBinding.tvDiscountUnit)
                ViewHelper.show(mBinding.discountLayout)
            } else {
                ViewHelper.hide(mBinding.tvDiscountTitle)
                ViewHelper.hide(mBinding.tvDiscountPrice)
                ViewHelper.hide(mBinding.tvDiscountUnit)
                ViewHelper.hide(mBinding.discountLayout)
            }
        } catch (e: Exception) {
            XLog.e(e)
            ViewHelper.hide(mBinding.tvDiscountTitle)
            ViewHelper.hide(mBinding.tvDiscountPrice)
            ViewHelper.hide(mBinding.tvDiscountUnit)
            ViewHelper.hide(mBinding.discountLayout)
        }
        // Every load resets the top-left background to the unfocused shape. The bottom-left
        // background is left as it was.
        mBinding.leftTopBg.background =
            ResourceUtils2.getDrawable(R.drawable.shape_vip_item_left_unfocus_radius_5)
    }

    //按焦点状态加载特权图片
    private fun handleVipPrivilege(vipGoodBean: VipGoodBean?) {
        //核心特权
        val params: ViewGroup.LayoutParams = mBinding.ivItemVipPrivilege.layoutParams
        // hasFocus() is true when this view or one of its descendants holds focus, so
        // setSelect(true) alone still loads the unfocused image.
        if (hasFocus()) {
            var url =
                if (TextUtils.isEmpty(vipGoodBean?.qrcode_desc)) vipGoodBean?.vip_desc_img_foc else vipGoodBean?.vip_desc_img_foc
            // A missing or empty URL shows the error image instead of loading.
            if (TextUtils.isEmpty(url.orEmpty())) {
                mBinding.ivItemVipPrivilege.setActualImageResource(ViewHelper.ERROR_IMAGE)
            } else {
                // Once the image loads, the view is sized to the image's reported x and y, scaled,
                // using the params captured at the start of this method.
                ImageLoader.loadImageWithCallback(mBinding.ivItemVipPrivilege, url.orEmpty(), object : ImageCallbacks.ResultHandler {
                    override fun onResult(imageInfo: Coordinates): Boolean {
                        val height: Int = imageInfo.y
                        val width: Int = imageInfo.x
                        params.width = ResourceUtils2.scaleSize(width)
                        params.height = ResourceUtils2.scaleSize(height)
                        mBinding.ivItemVipPrivilege.setLayoutParams(params)
                        return false
                    }


                    override fun onError(e: Throwable?): Boolean = false
                })
            }
        } else {
            // The unfocused state uses the vip_desc_img_nor URL.
            var url =
                if (TextUtils.isEmpty(vipGoodBean?.qrcode_desc)) vipGoodBean?.vip_desc_img_nor else vipGoodBean?.vip_desc_img_nor
            if (TextUtils.isEmpty(url.orEmpty())) {
                mBinding.ivItemVipPrivilege.setActualImageResource(ViewHelper.ERROR_IMAGE)
            } else {
                ImageLoader.loadImageWithCallback(mBinding.ivItemVipPrivilege, url.orEmpty(), object : ImageCallbacks.ResultHandler {
                    override fun onResult(imageInfo: Coordinates): Boolean {
                        val height: Int = imageInfo.y
                        val width: Int = imageInfo.x
                        params.width = ResourceUtils2.scaleSize(width)
                        params.height = ResourceUtils2.scaleSize(height)
                        mBinding.ivItemVipPrivilege.setLayoutParams(params)
                        return false
                    }


                    override fun onError(e: Throwable?): Boolean = false
                })
            }
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // Calls the superclass first, then applies the focused or unfocused layout, scales
        // itemVipContent by 1.03 based on the focus flag, and reloads the privilege image.
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        //改变界面状态
        changeViewState(focused)
        //焦点回调放动画
        ViewAnimator.scaleWithOvershoot(mBinding.itemVipContent, focused, 1.03f, null)
        //核心特权
        handleVipPrivilege(bean)
        //左侧背景
        if (focused) {
            // When focus is gained, both left backgrounds switch to the radius-20 focused shapes.
            mBinding.leftTopBg.background =
                ResourceUtils2.getDrawable(R.drawable.shape_vip_item_top_left_focus_radius_20)
            mBinding.leftBottomBg.background =
                ResourceUtils2.getDrawable(R.drawable.shape_vip_item_bottom_left_focus_radius_20)
        }
    }

    private fun changeViewState(focused: Boolean) {
        // The original price shows only when focused and when loadData has set non-empty text.
        if (focused && !TextUtils.isEmpty(mBinding.tvItemVipOriginPrice.text)) {
            ViewHelper.show(mBinding.tvItemVipOriginPrice)
        } else {
            ViewHelper.hide(mBinding.tvItemVipOriginPrice)
        }
        ViewHelper.setVisible(mBinding.itemVipFocusView, focused)
        //显示特权
        handleVipPrivilege(bean)
        //显示描述
        ViewHelper.setVisible(mBinding.tvItemVipDepict, focused)
        ViewHelper.setVisible(mBinding.itemVipFocusExtra, focused)
        // This overrides the visibility set just above: the description stays hidden when the item
        // has no desc, even when focused.
        if (focused && !TextUtils.isEmpty(bean?.desc ?: "")) {
            ViewHelper.show(mBinding.tvItemVipDepict)
        } else {
            ViewHelper.hide(mBinding.tvItemVipDepict)
        }
        ViewHelper.setVisible(mBinding.itemVipFocusInfo, focused)
        //改变大小
        layoutParams = layoutParams?.apply {
            height = ResourceUtils2.scaleSize(if (focused) 318 else 100)
        }
        // The top area is scaleSize(138) tall when focused and scaleSize(100) when not.
        mBinding.itemVipTop.apply {
            layoutParams = layoutParams.apply {
                height = ResourceUtils2.scaleSize(if (focused) 138 else 100)
            }
        }
        // The top-left background width is fixed at scaleSize(220) on every call, whatever the
        // focus state.
        mBinding.leftTopBg.layoutParams = mBinding.leftTopBg.layoutParams.apply {
            width = ResourceUtils2.scaleSize(220)
        }
        // There are three cases. Real focus gets the radius-20 shapes. Focused without real focus,
        // as from setSelect(true), gets the radius-5 focused shapes. Otherwise the top-left gets
        // the unfocused shape and the bottom-left background is cleared.
        if (hasFocus()) {
            mBinding.leftTopBg.background =
                ResourceUtils2.getDrawable(R.drawable.shape_vip_item_top_left_focus_radius_20)
            mBinding.leftBottomBg.background =
                ResourceUtils2.getDrawable(R.drawable.shape_vip_item_bottom_left_focus_radius_20)
        } else if (focused) {
            mBinding.leftTopBg.background =
                ResourceUtils2.getDrawable(R.drawable.shape_vip_item_top_left_focus_radius_5)
            mBinding.leftBottomBg.background =
                ResourceUtils2.getDrawable(R.drawable.shape_vip_item_bottom_left_focus_radius_5)
        } else {
            mBinding.leftTopBg.background =
                ResourceUtils2.getDrawable(R.drawable.shape_vip_item_left_unfocus_radius_5)
            mBinding.leftBottomBg.background = null
        }
    }

    fun setSelect(focus: Boolean) {
        // Lets a caller apply the focused or unfocused look without moving focus. The privilege
        // image then loads again from hasFocus(), not from this flag.
        changeViewState(focus)
        //核心特权
        handleVipPrivilege(bean)
    }
}
