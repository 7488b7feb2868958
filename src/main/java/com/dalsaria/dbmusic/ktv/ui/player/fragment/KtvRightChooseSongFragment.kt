/*
 * Right-panel page for picking songs, with a search entry and a QR code area that share this
 * fragment as their focus and key listener. Clicking the search entry posts "search" to the view
 * model's messageEvent. Clicking the QR area sends a KTV QR code through RxBusHelper. A
 * "chooseFragment" message moves focus to the search entry. The KgQrCodeEvent registration is made
 * at construction, subscribed to once when the first view is created, and released in onDestroy.
 * The QR code reloads on each resume and from its callback.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvChooseSongBinding
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KgQrCodeEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView
import app.rx.RxBus
import app.rx.SafeSubscriber
import app.rx.SubscriptionManager
import scheduler.Schedulers

/**
 * 右侧点歌页面
 */
class KtvRightChooseSongFragment : BaseFragment(), View.OnFocusChangeListener, View.OnClickListener,
    View.OnKeyListener {

    /**
     * Activity-scoped, so messageEvent and rightFocusEvent are shared with sibling fragments.
     */
    private val viewModel: KtvPlayerViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; every handler reads it afterwards.
     */
    lateinit var mBinding: FragmentKtvChooseSongBinding

    /**
     * Registered once per fragment instance at construction and released only in onDestroy. The
     * subscription on it is made the first time the view is created.
     */
    private val qrCodeSubscriber:SubscriptionManager<KgQrCodeEvent> = RxBus.getInstance().
                                register(KgQrCodeEvent::class.java)
    /**
     * Keeps a recreated view from adding a second subscriber. The one subscriber reads mBinding
     * when an event arrives, so it reaches the current binding.
     */
    private var qrCodeSubscribed = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentKtvChooseSongBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        // Both views get this fragment as their focus and key listener; onFocusChange and onKey
        // tell them apart by identity. Clicks differ: searchCodeText goes to onClick, qrcodeLayout
        // goes to onSearchClick.
        mBinding.qrcodeLayout.setOnFocusChangeListener(this)

        mBinding.searchCodeText.onFocusChangeListener = this
        mBinding.searchCodeText.setOnClickListener(this)
        mBinding.qrcodeLayout.setOnClickListener { onSearchClick(it) }
        mBinding.qrcodeLayout.setOnKeyListener(this)
        mBinding.searchCodeText.setOnKeyListener(this)

        /**处理焦点变更事件*/
        viewModel
            .rightFocusEvent.observe(viewLifecycleOwner) {
                // pos 2 with isChildFocus is aimed at this fragment. With isParentFocus set, it
                // posts KtvRightFocusEvent(true) back; otherwise focus moves to the QR code area.
                // Other events are ignored here.
                if (it.pos == 2 && it.isChildFocus) {
                    if (it.isParentFocus) {
                        viewModel
                            .rightFocusEvent.postValue(KtvRightFocusEvent(true))
                    } else {
                        mBinding.qrcodeLayout.requestFocus()
                    }
                }
            }

        mBinding.qrcodeImage.run {
            ViewHelper.setRoundCorner(this, ResourceUtils2.scaleSize(20))
            XLog.d("db_kgCode", "ChooseSongFragment")
            // The callback holds the binding from this call and reloads qrcodeImage through it.
            setCallback(ChooseSongQrCodeCallback(mBinding))
        }

        //收到类型为 3 的二维码事件时刷新二维码
        if (!qrCodeSubscribed) {
        qrCodeSubscribed = true
        qrCodeSubscriber.getObservable().observeOn(Schedulers.main()).subscribe(object :SafeSubscriber<KgQrCodeEvent>(){
            override fun doOnNext(onNext: KgQrCodeEvent) {
                if (onNext.type == 3) {
                    mBinding.qrcodeImage.reloadQRCode()
                }
            }
        })
        }

        //处理外界传递过来的信号
        viewModel.messageEvent.observe(viewLifecycleOwner){
            // Observed with viewLifecycleOwner, so it stops when the view is destroyed.
            onChooseFragmentSignal(it)
        }
    }

    private fun onChooseFragmentSignal(typeName:String?){
        if(typeName == "chooseFragment"){
            mBinding.searchCodeText.requestFocus()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(KgQrCodeEvent::class.java, qrCodeSubscriber)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The style is applied to whichever view changed; the tip text and color change only for
        // qrcodeLayout.
        ViewFocusHelper.setFocusStyle(v, hasFocus)
        if (v == mBinding.qrcodeLayout) {
            if (hasFocus) {
                // The focused state adds the OK-key enlarge hint; losing focus restores the short
                // text.
                mBinding.codeTip.text = "扫码点歌「OK键」放大"
                mBinding.codeTip.setTextColor(resources.getColor(R.color.color_text_block))
            } else {
                mBinding.codeTip.text = "扫码点歌"
                mBinding.codeTip.setTextColor(resources.getColor(R.color.color_text_primary))
            }
        }
    }

    private fun onSearchClick(view: View) {
        RxBusHelper.sendKtvQrCode()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun onClick(v: View?) {
        // Registered only on searchCodeText, so every call asks the shared view model to open
        // search.
        viewModel.messageEvent.postValue("search")
    }

    /**
     * Only key-down is handled; everything else returns false. On qrcodeLayout, up posts
     * KtvRightFocusEvent(true), and left or right shakes the view; both are consumed. On
     * searchCodeText, down is consumed silently, left or right shakes, and up falls through to
     * default focus movement.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if(KeyCodeUtils.isKeyDown(event)){
            if(v == mBinding.qrcodeLayout){
                when{
                    keyCode == KeyEvent.KEYCODE_DPAD_UP->{
                        viewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))
                        return true
                    }

                    KeyCodeUtils.isLeftKey(keyCode) ||
                    KeyCodeUtils.isRightKey(keyCode)->{
                        ViewFocusHelper.shakeHorizontal(mBinding.qrcodeLayout)
                        return true
                    }
                }
            }else if(v == mBinding.searchCodeText){
                if(KeyCodeUtils.isDownKey(keyCode)){
                    return true
                }else if(KeyCodeUtils.isRightKey(keyCode) || KeyCodeUtils.isLeftKey(keyCode)){
                    ViewFocusHelper.shakeHorizontal(mBinding.searchCodeText)
                    return true
                }
            }
        }
        return false
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the QR code on every resume.
        mBinding.qrcodeImage.reloadQRCode()
    }

    //点歌二维码回调
    private class ChooseSongQrCodeCallback constructor(private val binding: FragmentKtvChooseSongBinding)
        :KtvWxaQRCodeView.Callback {
        override fun onQRCodeExpired() {
            binding.qrcodeImage.reloadQRCode()
        }

        override fun loadError(errorCode: Int, message: String?) {
            // Any error code except -20 reloads the QR code; -20 leaves it as it is.
            if(errorCode!=-20) binding.qrcodeImage.reloadQRCode()
        }

        override fun bindSuccess() {
        }

        override fun getIdentifyCodeEnd() {
        }

        override fun onQRCodeDisplay() {
        }


    }


}
