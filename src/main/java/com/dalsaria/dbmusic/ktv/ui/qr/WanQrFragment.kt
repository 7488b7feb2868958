/*
 * Displays a QR code through KtvWxaQRCodeView inside a LoadSir load layout, and starts a looping
 * scanner-line animation once the code is on screen. onViewCreated calls loadData, which only
 * wires the view's callback. Errors other than code -20 and expiries both ask the view to reload.
 * onQRCodeDisplay switches the page to success before starting the animation. onReload sets the
 * loading state and wires the callback again. onDestroyView stops the animation and releases the
 * QR view.
 */
package com.dalsaria.dbmusic.ktv.ui.qr

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentQrBinding
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

class WanQrFragment : BaseLifeCycleFragment(), Callback.OnReloadListener {

    companion object {
        fun newInstance(): WanQrFragment {
            return WanQrFragment()
        }
    }

    lateinit var mBinding: FragmentQrBinding
    /**
     * Wraps the binding's root. It is returned from onCreateView and from loadService, so the base
     * class switches loading, error and success states on it.
     */
    lateinit var mLoadService: LoadService<*>
    /**
     * Guards startQrAnim, because onQRCodeDisplay can fire again after every reload and would
     * otherwise start another animation.
     */
    private var isAnimStarted = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentQrBinding.bind(
            inflater.inflate(
                R.layout.fragment_qr,
                container,
                false
            )
        )
        mLoadService = LoadSir.getDefault().register(mBinding.root, this)
        // LoadSir places the registered root inside its load layout, so the load layout, not the
        // binding root, becomes the fragment's view.
        return mLoadService.getLoadLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The translate animation repeats endlessly, so it is cleared here before the views are
        // dropped.
        mBinding.qrScannerView.clearAnimation()
        mBinding.qrCodeView.release()
    }

    override fun onReload(v: View?) {
        // 重新加载数据
        onRequestLoading()
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    override fun loadService(): LoadService<*> {
        return mLoadService
    }

    private fun startQrAnim() {
        if (isAnimStarted)
            return
        isAnimStarted = true
        ViewHelper.show(mBinding.qrScannerView)
        // Moves the scanner line only vertically, from its own top down by dimenToPx(450) pixels.
        // For example, if that gives 900 px, the 5000 ms linear sweep covers 180 px per second,
        // then RESTART jumps back to the top.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            ResourceUtils2.dimenToPx(450).toFloat()
        )
        animation.apply {
            duration = 5000
            repeatMode = Animation.RESTART
            repeatCount = Int.MAX_VALUE
            interpolator = LinearInterpolator()
        }
        mBinding.qrScannerView.startAnimation(animation)
    }

    @SuppressLint("CheckResult")
    fun loadData() {
        XLog.i("WanQRActivity loadData ===")
        mBinding.qrCodeView.setLoadWhenVisible(true)
        mBinding.qrCodeView.setCallback(object : KtvWxaQRCodeView.Callback {
            override fun loadError(errCode: Int, errMsg: String?) {
                XLog.d(
                    "WanQrFragment", "loadError, code:$errCode,msg:$errMsg"
                )
                // Any error except code -20 triggers an immediate reload. With -20 the view is
                // left as it is, and nothing here shows the error layout.
                if (errCode != -20) {
                    mBinding.qrCodeView.reloadQRCode()
                }
            }

            override fun getIdentifyCodeEnd() {

            }

            override fun onQRCodeDisplay() {
                XLog.d(
                    "WanQrFragment", " onQRCodeDisplay"
                )
                // Moves the load layout from loading to success before the scanner animation
                // starts.
                onRequestPageSuccess()
                startQrAnim()
            }

            override fun onQRCodeExpired() {
                XLog.d(
                    "WanQrFragment", " onQRCodeExpired"
                )
                // An expired code is replaced by asking the view for a fresh one. The animation
                // keeps running, because isAnimStarted is already true.
                mBinding.qrCodeView.reloadQRCode()
            }

            override fun bindSuccess() {
                XLog.d(
                    "WanQrFragment", " bindSuccess"
                )
            }
        })
    }

    override fun onRequestPageError(errorCode: Int, errorMsg: String?) {
        super.onRequestPageError(errorCode, errorMsg)
        // After the base error handling, registers a transport on LayoutError that gives its item
        // view a translucent background when that layout is shown.
        loadService?.setCallBack(LayoutError::class.java) { context, view ->
            view.findViewById<View>(R.id.item)!!
                .setBackgroundColor(ResourceUtils2.getColorSafe(R.color.color_151820_a80))
        }
    }

}
