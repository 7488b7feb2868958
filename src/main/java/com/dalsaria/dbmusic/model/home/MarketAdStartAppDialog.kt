/*
 * Start-app variant of the market ad dialog: setPopTypeValue stores the type given at
 * construction, which then picks the layout and whether the subtitle is set, while the presenter's
 * start-app ad request feeds bindData. Title and subtitle text are fixed to "page_start_pop" and
 * "pop_up". Clicks on tagged views either close the dialog with the dismiss callback or launch the
 * configured jump, start a countdown and report the click, and dismiss cancels the timer job.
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

class MarketAdStartAppDialog(
    context: Context,
    xFunc0: VoidAction?,
    dialogType: String
) : MarketAdDialog(context, xFunc0), MarketAdContract.IView {

    companion object Factory {
        @JvmStatic
        fun create(context: Context, dismissCallback: VoidAction?, dialogType: String): MarketAdStartAppDialog {
            return MarketAdStartAppDialog(context, dismissCallback, dialogType)
        }
    }

    init {
        // Runs at construction, so popTypeValue is set before getLayoutId and bindData read it.
        setPopTypeValue(dialogType)
    }

    /**
     * 请求数据失败
     */
    override fun onRequestError() {
        // Unlike the "back" link, a failed request only dismisses and does not call
        // onDismissCallback.
        dismiss()
    }

    override fun getSubtitleText(): String {
        return "pop_up"
    }

    override fun getTitleText(): String {
        return "page_start_pop"
    }

    /**
     * 初始化View
     */
    override fun initView() {
        super.initView()
        initPayViews()
    }

    override fun getLayoutId(): Int {
        return when {
            "vip_expire_tip_pop" == popTypeValue || "ktv_expire_tip_pop" == popTypeValue ->  R.layout.dialog_market_ad_expire
            "music_promo_pop" == popTypeValue || "ktv_promo_pop" == popTypeValue -> R.layout.dialog_market_ad_buy
            else -> R.layout.dialog_market_ad
        }
    }

    override fun loadData() {
        // With a null presenter no request starts and the dialog shows no ad data.
        presenter?.requestStartAppAd({
            /* 数据成功处理 */
            bindData(it)
        }) {
            /* 错误处理 */
            onRequestError()
        }
    }

    override fun bindData(data: MarketAdHttpResponse.DataBean) {
        super.bindData(data)
        if ("vip_expire_tip_pop" == popTypeValue || "ktv_expire_tip_pop" == popTypeValue) {
            // The expire and buy layouts must contain dialog_market_subtitle, as the lookup result
            // is used without a null check.
            findViewById<TextView>(R.id.dialog_market_subtitle).text = data.subTitle
        }else if ("music_promo_pop" == popTypeValue || "ktv_promo_pop" == popTypeValue) {
            findViewById<TextView>(R.id.dialog_market_subtitle).text = data.subTitle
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
                           // Marks VIP purchase jumps as coming from the start page; other links
                           // launch unchanged.
                           jumpCfg.addParameter("from", "page_start_pop")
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same page name as the title text and the "from" parameter on VIP jumps.
        updateAdapterState("page_start_pop")
    }


    override fun dismiss() {
        super.dismiss()
        _timerJob?.cancel()
    }

}
