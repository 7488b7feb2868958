/*
 * Shows a QR code as one item of the song request list and reloads it when it expires, when it
 * fails to load, or when a QR code event of type 3 arrives on the event bus. initViewHolder wires
 * key and focus handling once per holder. onBindViewHolder loads the code and installs the reload
 * callback. Attach and detach subscribe to the bus and unregister from it through the
 * busSubscriber field, which every holder of this binder shares.
 */
package app.ktv.adapter

import android.view.KeyEvent
import android.view.View
import app.adapter.BaseItemBinder
import app.rx.RxBus
import app.rx.SafeSubscriber
import app.rx.SubscriptionManager
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.model.bean.rxbus.KgQrCodeEvent
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView
import scheduler.Schedulers
import player.KtvPlayerItem

/**
 * @Description 点歌面板-点歌列表-二维码
 */
class KtvPlayerQrCodeDelegate : BaseItemBinder<KtvPlayerItem>() {
    //二维码模块
    private lateinit var qrCodeView: KtvWxaQRCodeView

    /**
     * Shared across all holders of this binder: the first attach creates it, and a detach
     * unregisters it and clears it, so the next attach creates a fresh one.
     */
    private var busSubscriber: SubscriptionManager<KgQrCodeEvent>? = null

    override fun initViewHolder(viewHolder: CommonViewHolder) {
        // The field keeps only the view of the most recently created holder; onBindViewHolder
        // looks the view up from its own holder instead.
        qrCodeView = viewHolder.getView(R.id.item_ktv_player_list_qrcode) as KtvWxaQRCodeView
        ViewHelper.setPadding(qrCodeView, ResourceUtils2.dimenToPx(20))

        val tvCodeTip = viewHolder.getView(R.id.item_ktv_player_list_code_tip) as MTypefaceTextView

        // 设置键盘响应按键
        viewHolder.itemView.setOnKeyListener(KeyHandler())

        // 设置焦点变化监听
        viewHolder.itemView.setOnFocusChangeListener { v, hasFocus ->
            // 应用焦点样式
            applyFocusStyle(viewHolder, tvCodeTip, v, hasFocus)
        }
    }

    override fun onBindViewHolder(vh: CommonViewHolder, item: KtvPlayerItem) {
        val qrCodeView = vh.getView(R.id.item_ktv_player_list_qrcode) as KtvWxaQRCodeView
        //加载二维码
        qrCodeView.reloadQRCode()
        // A new callback is set on every bind, so expiry and load errors reload the view of this
        // holder.
        qrCodeView.setCallback(QrCodeCallback(qrCodeView))
    }

    override fun onViewAttachedToWindow(vh: CommonViewHolder) {
        super.onViewAttachedToWindow(vh)
        val attachedQrCodeView = vh.getView(R.id.item_ktv_player_list_qrcode) as KtvWxaQRCodeView
        if (busSubscriber == null) {
            busSubscriber = RxBus.getDefault().subscriptionFor(
                KgQrCodeEvent::class.java
            )
        }
        // A subscriber is added on every attach; on the main thread, an event whose type is 3
        // reloads the QR code of the view that was just attached.
        busSubscriber?.observable?.observeOn(Schedulers.mainThread())
            ?.subscribe(object : SafeSubscriber<KgQrCodeEvent>() {
                override fun doOnNext(t: KgQrCodeEvent) {
                    if (t.type == 3) {
                        attachedQrCodeView.reloadQRCode()
                    }
                }
            })
    }

    override fun onViewDetachedFromWindow(vh: CommonViewHolder) {
        super.onViewDetachedFromWindow(vh)
        busSubscriber?.let {
            RxBus.getDefault().unregister(KgQrCodeEvent::class.java, it)
            busSubscriber = null
        }
    }

    class QrCodeCallback(private val qrCodeView: KtvWxaQRCodeView) :
        KtvWxaQRCodeView.Callback {
        override fun onQRCodeExpired() {
            //二维码过期刷新
            qrCodeView.reloadQRCode()
        }

        override fun loadError(code: Int, msg: String?) {
            // Any error code other than -20 triggers a reload; -20 leaves the view as it is.
            if (code != -20) {
                qrCodeView.reloadQRCode()
            }
        }

        override fun onQRCodeDisplay() {

        }

        override fun bindSuccess() {

        }

        override fun getIdentifyCodeEnd() {

        }
    }

    override fun getLayoutRes(): Int = R.layout.layout_ktv_player_list_qrcode

    /**
     * 进行焦点样式设置
     *
     */
    companion object {
        private fun applyFocusStyle(
            viewHolder: CommonViewHolder,
            tvCodeTip: MTypefaceTextView,
            v: View,
            hasFocus: Boolean
        ) {
            // Focused text takes the block color and unfocused text the primary color, after the
            // shared focus style is applied to the whole item.
            ViewFocusHelper.applyFocus(viewHolder.itemView, hasFocus)

            // 焦点状态下文字颜色变化
            if (hasFocus) {
                tvCodeTip.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block))
            } else {
                tvCodeTip.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary))
            }
        }
    }

    class KeyHandler : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only key-down events are considered; returning true for down and right consumes
            // them, so focus cannot move out of this item in those directions, while up, left and
            // other keys pass through.
            if (!KeyCodeUtils.isKeyDown(event)) {
                return false
            }
            if (KeyCodeUtils.isDownKey(keyCode) || KeyCodeUtils.isRightKey(keyCode)) {
                return true
            }
            return false
        }
    }
}
