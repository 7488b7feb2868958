/*
 * Hosts a KTV QR code tile on the home screen and keeps its code current. Construction inflates
 * the layout and sets the QR view to load when visible and to reload after expiry or after most
 * load errors. Attaching to a window rounds its corners and subscribes to KgQrCodeEvent on the
 * main thread. Detaching releases the QR view and drops that subscription, so attach and detach
 * must stay paired. Focus switches the tip text and selected state, a right key press is
 * swallowed, and qrScan is only stored for callers.
 */
package com.dalsaria.dbmusic.model.home.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts
import com.dalsaria.dbmusic.databinding.ViewHomeKtvCodeBinding
import com.dalsaria.dbmusic.model.bean.rxbus.KgQrCodeEvent
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView
import scheduler.Schedulers
import app.rx.RxBus
import app.rx.SafeSubscriber
import app.rx.SubscriptionManager
class HomeKtvCodeView : DBFrameLayouts {
    private var mBinding: ViewHomeKtvCodeBinding? = null

    private var TAG = "HomeKtvCodeView"

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Held only for callers through getQrScan and setQrScan; nothing in this view reads it.
     */
    private var qrScan: HomeBaseChildItem? = null

    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow; it is the handle passed
     * back to RxBus.unregister.
     */
    private var qrCodeEvents: SubscriptionManager<KgQrCodeEvent>? = null

    private fun init(context: Context) {
        mBinding = ViewHomeKtvCodeBinding.bind(inflate(context, R.layout.view_home_ktv_code, this))
        setListener()
    }

    private fun setListener() {
        val binding = mBinding
        if (binding != null) {
            XLog.d("db_kgCode", "HomeKtvCodeView")
            binding.qrCodeView.setLoadWhenVisible(true)
            // The first code is requested here, at construction, not at attach.
            binding.qrCodeView.reloadQRCode()
            binding.qrCodeView.setCallback(object : KtvWxaQRCodeView.Callback {
                override fun onQRCodeDisplay() {
                    XLog.d(TAG, " onQRCodeDisplay")
                }

                override fun getIdentifyCodeEnd() {
                }

                override fun onQRCodeExpired() {
                    XLog.d(TAG, " onQRCodeExpired")
                    // An expired code is replaced at once, so the tile keeps a usable code without
                    // any outside event.
                    binding.qrCodeView.reloadQRCode()
                }

                override fun bindSuccess() {
                    XLog.d(TAG, " bindSuccess")
                }

                override fun loadError(what: Int, msg: String?) {
                    XLog.d(TAG, "loadError, code:$what,msg:$msg")
                    // -20 is not retried
                    if (what != -20) {
                        binding.qrCodeView.reloadQRCode()
                    }
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // mBinding is set in every constructor, so the !! holds once the view exists.
        ViewHelper.setRoundCorner(mBinding!!.qrCodeView, ResourceUtils2.dimenToPx(20))
        // A KgQrCodeEvent of type 1 forces a fresh code. The bus holds this subscription only from
        // attach to detach, so it keeps no detached or discarded view.
        qrCodeEvents = RxBus.getInstance().register(KgQrCodeEvent::class.java)
        qrCodeEvents!!.observable.observeOn(Schedulers.mainThread())
                .subscribe(object : SafeSubscriber<KgQrCodeEvent>() {
                    override fun doOnNext(kgQrCodeEvent: KgQrCodeEvent) {
                        if (kgQrCodeEvent.type == 1) {
                            mBinding?.qrCodeView?.reloadQRCode()
                        }
                    }
                })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering with the same manager and then clearing the field means the next attach
        // registers a new subscription instead of reusing the dropped one.
        mBinding!!.qrCodeView.release()
        RxBus.getInstance().unregister(KgQrCodeEvent::class.java, qrCodeEvents)
        qrCodeEvents = null
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        val binding = mBinding
        binding?.let { it ->
            if (gainFocus) {
                it.tipTextView.text = ResourceUtils2.getStringSafe(R.string.home_ktv_code_qr_click)
            } else {
                it.tipTextView.text = ResourceUtils2.getStringSafe(R.string.home_ktv_code_qr)
            }
            it.bgView.isSelected = gainFocus
            it.tipTextView.isSelected = gainFocus
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming a right key press on key down keeps default handling from acting on it. Other
        // keys and key-up events go to the superclass.
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isRightKey(keyCode)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun getQrScan(): HomeBaseChildItem? {
        return qrScan
    }

    fun setQrScan(qrScan: HomeBaseChildItem?) {
        this.qrScan = qrScan
    }
}
