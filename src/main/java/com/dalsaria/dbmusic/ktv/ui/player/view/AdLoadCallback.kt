/*
 * Shows a market ad when an ad request succeeds. The first ad entry's pixel size and margins place
 * the ad layout, its image is loaded, the response title goes into the text view and the tips
 * animation starts. The plan id and name are then stored on the view and sent in an ad-show
 * record. If the list is empty the tips view is hidden, and a failed request leaves the view
 * unchanged.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse

import com.dalsaria.rxweaver.exception.RxCompatException

import util.collection.CollectionUtils

import app.image.ImageLoader

import observer.Observer2
class AdLoadCallback(
    private val view: KtvPlayerBusinessView
): Observer2<MarketAdHttpResponse>() {
    override fun onSuccess(t: MarketAdHttpResponse) {
        val data = t.data
        // Only the first list entry is displayed; other entries are never read.
        if (CollectionUtils.isEmpty(data.list)) view.hideMarketTipsView()
        else {
            val listBean = data.list[0]

            // Width, height and margins come from the ad in dimension units and pass through
            // dimenToPx, so the container and the image get the same pixel size.
            val imgW = ResourceUtils2.dimenToPx(listBean.width.toInt())
            val imgH = ResourceUtils2.dimenToPx(listBean.height.toInt())

            val layoutParams1 = FrameLayout.LayoutParams(imgW, imgH)
            layoutParams1.topMargin = ResourceUtils2.dimenToPx(listBean.position.marginTop.toInt())
            layoutParams1.leftMargin = ResourceUtils2.dimenToPx(listBean.position.marginLeft.toInt())
            layoutParams1.gravity = Gravity.LEFT
            // The container is placed by the ad's own top and left margins, with left gravity,
            // rather than by its layout file.
            view.mBinding.adLayout.layoutParams = layoutParams1

            val layoutParams = RelativeLayout.LayoutParams(imgW, imgH)
            view.mBinding.adImage.layoutParams = layoutParams

            ImageLoader.loadOrPlaceholderWithDefaults(view.mBinding.adImage, listBean.img)
            view.mBinding.adText.text = data.title

            view.showTipsAnim()

            // The plan id and name are kept on the view so the show record below, and other code
            // on the view, can read them; a null planId becomes the string "null".
            view.mMarketAdPlanId = t.data?.planId.toString()
            view.mMarketAdPlanName = t.data?.planName

            MusicRecordWrapper.createRecord()
                .setTopic("dbyy_adv")
                .setFunction("adv")
                .addPageName("dbyy_karaoke_play")
                .addAdvPosition("fly_adv")
                .addAdvContent(view.mMarketAdPlanName)
                .addAdvId(view.mMarketAdPlanId)
                .setActionShow()
                .submit()
        }
    }

    /**
     * A failed ad request does nothing, so any tips view already on screen stays as it is.
     */
    override fun onFailure(e: RxCompatException?) {}

}
