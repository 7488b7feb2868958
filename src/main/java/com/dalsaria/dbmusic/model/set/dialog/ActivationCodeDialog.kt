/*
 * A dialog that turns an activation link plus this device's id into a QR image and animates a scan
 * line over it. LoadSir swaps between loading, success and error layouts. The link comes from the
 * constructor, or else from the settings' activationCode, and settings are fetched first when that
 * code is empty. When WanConnectionManager reports an activation, the dialog refreshes user info
 * if the user is logged in and then dismisses itself. Detaching from the window removes the
 * listener, cancels the pending QR work and stops the animation.
 */
package com.dalsaria.dbmusic.model.set.dialog

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.common.BaseDialog
import com.dalsaria.dbmusic.business.utils.QrCodeUtils
import com.dalsaria.dbmusic.common.wan.WanConnectionManager
import com.dalsaria.dbmusic.databinding.DialogActivationCodeBinding
import com.dalsaria.dbmusic.model.db.pojo.UserBean
import com.dalsaria.rxweaver.exception.RxCompatException
import com.kingja.loadsir.callback.Callback
import app.core2.AppConfigManager
import app.core2.AppCore
import app.core2.DeviceInfo2
import app.core2.UserHelper
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmStatic
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import io.reactivex.Observable
import observer.Observer2
import scheduler.Schedulers

class ActivationCodeDialog : BaseDialog, Callback.OnReloadListener {
    private var mDisposable: Disposable? = null
    private var mTitle: String = ""
    private var mQrcodeUrl: String = ""
    /**
     * These lateinit fields are assigned in onCreate, so any method that reads them before
     * onCreate throws.
     */
    private lateinit var mLoadService: LoadService<*>
    private lateinit var inflate: DialogActivationCodeBinding
    /**
     * This guard makes the scanner animation start only once, even when a retry produces a new QR
     * image.
     */
    private var isAnimStarted: Boolean = false

    private val mWanConnectionManager: WanConnectionManager by lazy {
        WanConnectionManager.newActivationManager(this)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, title: String, url: String) : super(context) {
        mTitle = title
        mQrcodeUrl = url
    }

    private fun initView() {
        if (!TextUtils.isEmpty(mTitle)) {
            inflate.qrDialogTitle.text = mTitle
        }
    }

    /**
     * An explicit URL from the constructor wins; otherwise the stored activationCode is used, and
     * if that is empty or the settings are null, settings are fetched before deciding.
     */
    private fun loadData() {
        if (!TextUtils.isEmpty(mQrcodeUrl)) {
            requestQr(mQrcodeUrl)
        } else {
            val bean = AppCore.getInstance().settings.settingInfo
            if (TextUtils.isEmpty(bean?.activationCode ?: "")) {
                AppConfigManager.getInstance().fetchSettings({
                    // A fetch that returns data with a non-empty code builds the QR image; any
                    // other result, and a failed fetch, shows the error layout.
                    if (it.data != null && !TextUtils.isEmpty(bean?.activationCode)) {
                        requestQr(bean!!.activationCode)
                    } else {
                        onResquestError()
                    }
                }, {
                    onResquestError()
                })
            } else {
                requestQr(bean!!.activationCode)
            }
        }
    }

    private fun requestQr(codeStr: String) {
        // The device id is added as a query parameter, for example "code" becomes
        // "code?deviceeid=ID" and "code?a=1" becomes "code?a=1&deviceeid=ID".
        Observable.just(codeStr)
            .map {
                val buffer = StringBuffer()
                buffer.append(it)
                if (it.contains("?")) {
                    buffer.append("&deviceeid=")
                    buffer.append(DeviceInfo2.getInstance().deviceId)
                } else {
                    buffer.append("?deviceeid=")
                    buffer.append(DeviceInfo2.getInstance().deviceId)
                }
                buffer.toString()
            }
            .map {
                // The bitmap is square, with both sides set to ResourceUtils2.dimenToPx(300).
                QrCodeUtils.createQrBitmap(it, ResourceUtils2.dimenToPx(300), ResourceUtils2.dimenToPx(300))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.main())
            .subscribe(object : Observer2<Bitmap>() {
                override fun onSubscribe(d: Disposable) {
                    // The Disposable is kept so onDetachedFromWindow can cancel a request that is
                    // still running.
                    mDisposable = d
                }

                override fun onSuccess(data: Bitmap) {
                    mLoadService.showSuccess()
                    inflate.loginQrIv.setImageBitmap(data)
                    startQrAnim()
                }

                override fun onError(e: RxCompatException?) {
                    super.onError(e)
                    onResquestError()
                }
            })
    }

    private fun setListener() {
        mWanConnectionManager.setActivationListener { _: UserBean? ->
            if (UserHelper.isUserLoggedIn()) {
                AppCore.getInstance().cacheManager.musicOperate.requestUserInfo(null, null) { }
            }
            dismiss()
        }
    }

    /**
     * The scan line moves from y 0 down to dimenToPx(450) over 5 seconds and restarts from the top
     * up to Int.MAX_VALUE times.
     */
    private fun startQrAnim() {
        if (isAnimStarted) return
        isAnimStarted = true
        ViewHelper.show(inflate.qrScanner)
        var rateAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, ResourceUtils2.dimenToPx(450).toFloat()
        )
        rateAnim.duration = 5000
        rateAnim.repeatMode = Animation.RESTART
        rateAnim.repeatCount = Int.MAX_VALUE
        rateAnim.interpolator = LinearInterpolator()
        inflate.qrScanner.startAnimation(rateAnim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflate = DialogActivationCodeBinding.inflate(layoutInflater)
        // Registering the root with LoadSir wraps it, so the content view has to be loadLayout for
        // state switching to work, and this dialog receives reload events.
        mLoadService = LoadSir.getDefault().register(inflate.root, this)
        setContentView(mLoadService.loadLayout)
        // The listener is set before loadData, so an activation that arrives while the image is
        // still being built still dismisses the dialog.
        initView()
        setListener()
        loadData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mWanConnectionManager.setActivationListener(null)
        mDisposable?.dispose()
        inflate.qrScanner.clearAnimation()
    }

    /**
     * A reload shows the loading layout, then runs the full lookup again from the constructor URL
     * or the settings.
     */
    override fun onReload(v: View) {
        mLoadService.showCallback(LayoutLoading::class.java)
        loadData()
    }

    fun onResquestError() {
        mLoadService.showCallback(LayoutError::class.java)
        // This customises the error layout by hiding its retry button and setting the item's
        // background colour.
        mLoadService.setCallBack(LayoutError::class.java) { _, view ->
            ViewHelper.hide(view.findViewById(R.id.layout_error_retry_bt))
            view.findViewById<View>(R.id.item)?.setBackgroundColor(ResourceUtils2.getColorSafe(R.color.color_background))
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context): ActivationCodeDialog = ActivationCodeDialog(context)

        @JvmStatic
        fun start(context: Context, title: String, url: String): ActivationCodeDialog =
            ActivationCodeDialog(context, title, url)
    }
}
