/*
 * Login-page variant of the market ad dialog: the promo type given at construction picks the
 * layout and whether the subtitle is filled, and the presenter's remote ad request feeds bindData.
 * Clicks on tagged views either close the dialog or launch the configured jump; a countdown starts
 * on show and after each jump, and dismiss cancels its timer job. Failed requests, back presses
 * and the "back" link all end by invoking onDismissCallback.
 */
package com.dalsaria.dbmusic.model.home

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.jump2.JumpLauncher
import callback2.VoidAction
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.model.bean.JumpConfig
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse

class MarketAdLoginDialog(
    context: Context,
    xFunc0: VoidAction?,
    dialogType: String
) : MarketAdDialog(context, xFunc0), MarketAdContract.IView {

    companion object Factory {
        @JvmStatic
        fun create(context: Context, xFunc0: VoidAction?, dialogType: String): MarketAdLoginDialog {
            return MarketAdLoginDialog(context, xFunc0, dialogType)
        }
    }

    /**
     * getLayoutId and bindData branch on promoType, so it is set at construction.
     */
    init {
        promoType = dialogType
    }

    override fun onShowTask() {
        // The countdown is handed to setShowTask before calling super, so it is in place when the
        // base show handling runs.
        setShowTask { startCountdown() }
        super.onShowTask()
    }

    /**
     * 请求数据失败
     */
    override fun onRequestError() {
        dismiss()
        onDismissCallback?.call()
    }

    /**
     * 初始化View
     */
    override fun initView() {
        super.initView()
        initPayViews()
    }


    override fun getLayoutId(): Int {
        // Example: "ktv_promo_pop" maps to dialog_market_ad_buy, "vip_expire_tip_pop" to
        // dialog_market_ad_expire, and any other value, including an unknown one, to
        // dialog_market_ad.
        return when {
            "vip_expire_tip_pop" == promoType || "ktv_expire_tip_pop" == promoType ->  R.layout.dialog_market_ad_expire
            "music_promo_pop" == promoType || "ktv_promo_pop" == promoType -> R.layout.dialog_market_ad_buy
            else -> R.layout.dialog_market_ad
        }
    }

    override fun loadData() {
        // When presenter is null no request is made, so neither bindData nor onRequestError runs
        // and the dialog stays unfilled.
        presenter?.loadRemoteMarketAd({
            /* 数据成功处理 */
            bindData(it)
        }) {
            /* 错误处理 */
            onRequestError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateAdapterState("page_login_pop")
    }

    override fun bindData(data: MarketAdHttpResponse.DataBean) {
        super.bindData(data)
        if ("vip_expire_tip_pop" == promoType  || "ktv_expire_tip_pop" == promoType) {
            // Only the expire and buy layouts get the subtitle; the safe call tolerates a layout
            // without that view.
            findViewById<TextView>(R.id.dialog_market_subtitle)?.text = data.subTitle
        }else if ("music_promo_pop" == promoType  || "ktv_promo_pop" == promoType) {
            findViewById<TextView>(R.id.dialog_market_subtitle)?.text = data.subTitle
        }
        showPromoData(data)
    }

    /**
     * A clickable view whose tag holds no JumpConfig does nothing.
     */
    override fun onClick(v: View) {
        (v.tag as? JumpConfig ?: return)
            .let { jumpCfg ->
                when (jumpCfg.link) {
                    "back" -> {
                        cancelDialog()
                        onDismissCallback?.call()
                    }
                    else -> {
                        /* vip购买 跳转追加参数 */
                        if (jumpCfg.link?.contains("music://vip") == true) {
                            // Tags VIP purchase jumps with the login page as origin; a null link
                            // skips this and goes straight to the launch.
                            jumpCfg.addParameter("from", "page_login_pop")
                        }
                        /* 跳转 */
                        JumpLauncher.startActivity(v.context, jumpCfg)
                        /* 添加跳转倒计时 */
                        startCountdown()
                        /* 数据上报 */
                        reportEvent("click_ok")
                    }
                }
            }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        onDismissCallback?.call()
    }

    override fun dismiss() {
        super.dismiss()
        // Stops the countdown started on show or after a jump, once the base dismissal has run.
        timerJob?.cancel()
    }

}
