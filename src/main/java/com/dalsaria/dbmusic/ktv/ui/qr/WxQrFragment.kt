/*
 * Shows a QR image taken from drawable resources inside a LoadSir load layout. It marks the page
 * successful at once and starts the same looping scanner-line animation as WanQrFragment.
 * onViewCreated calls loadData, which hands a fixed address to loadQr. onDestroyView disposes
 * disposable if it is non-null and clears the scanner animation.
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
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentWxQrBinding
import com.kingja.loadsir.callback.Callback
import io.reactivex.disposables.Disposable
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

class WxQrFragment : BaseLifeCycleFragment(), Callback.OnReloadListener {

    companion object {
        fun newInstance(): WxQrFragment {
            return WxQrFragment()
        }
    }

    lateinit var mBinding: FragmentWxQrBinding
    lateinit var mLoadService: LoadService<*>
    var disposable: Disposable? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentWxQrBinding.bind(
            inflater.inflate(
                R.layout.fragment_wx_qr,
                container,
                false
            )
        )
        mLoadService = LoadSir.getDefault().register(mBinding.root, this)
        // The load layout wrapping the binding root becomes the fragment's view, so loadService
        // can switch page states on it.
        return mLoadService.getLoadLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        mBinding.qrScanner.clearAnimation()
    }

    override fun onReload(v: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    override fun loadService(): LoadService<*> {
        return mLoadService
    }

    @SuppressLint("CheckResult")
    fun loadData() {
        loadQr("http://baidu.com")
    }

    // 地址参数未使用，直接显示本地二维码图片
    private fun loadQr(qrUrl: String) {
        mBinding.qrImage.setImageResource(R.drawable.icon_wx_qr_code)
        // No request is made, so the page goes straight to success before the animation starts.
        onRequestPageSuccess()
        startQrAnim()
    }

    /**
     * Prevents a second startQrAnim call from stacking another animation on qrScanner.
     */
    private var isAnimStarted = false
    private fun startQrAnim() {
        if (isAnimStarted)
            return
        isAnimStarted = true
        ViewHelper.show(mBinding.qrScanner)
        // Same sweep as WanQrFragment: from the scanner's own top down dimenToPx(450) pixels over
        // 5000 ms, linear, jumping back to the start on each repeat.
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
        mBinding.qrScanner.startAnimation(animation)
    }
}
