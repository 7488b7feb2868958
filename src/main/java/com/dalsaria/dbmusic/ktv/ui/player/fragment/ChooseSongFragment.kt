/*
 * Shows the KTV player's choose-song panel, a QR code card and a search button, and routes its
 * clicks, keys and focus changes through the activity-scoped KtvPlayerViewModel. The view model's
 * rightFocusEvent, for position 0, either pulls focus onto the QR card or posts a fresh event to
 * pass focus to the parent. The QR code reloads on bus events of type 3, when it expires, and on
 * load errors other than -20. The bus registration lives as long as the fragment, not each view,
 * and is subscribed to once per instance.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentChooseSongBinding
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KgQrCodeEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent

import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView

import scheduler.Schedulers

import app.rx.RxBus
import app.rx.RxConsumer
class ChooseSongFragment :
    BaseFragment(),
    View.OnFocusChangeListener,
    View.OnClickListener ,
    View.OnKeyListener{

    private lateinit var binding : FragmentChooseSongBinding
    private val viewModel by activityViewModels<KtvPlayerViewModel>()
    /**
     * Made when the fragment is constructed and released only in onDestroy, so one registration
     * serves every view this fragment creates.
     */
    private val qrCodeEvents = RxBus.getDefault().register(
        KgQrCodeEvent::class.java
    )
    /**
     * Stops a second subscriber being added when initView runs again for a recreated view; the
     * existing subscriber reads the current binding each time.
     */
    private var qrCodeSubscribed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  {
        binding = FragmentChooseSongBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView(){
        binding.qrCodeLayout.onFocusChangeListener = this
        binding.searchButton.setOnClickListener(this)
        // The QR card's click goes to onSearchViewClick through a function reference, and only the
        // search button uses onClick.
        binding.qrCodeLayout.setOnClickListener(::onSearchViewClick)
        binding.qrCodeLayout.setOnKeyListener(this)
        binding.searchButton.setOnKeyListener(this)

        viewModel.rightFocusEvent.observe(viewLifecycleOwner){ onRightFocusEvent(it) }

        // 酷狗扫码
        ViewHelper.setRoundCorner(
            binding.qrCodeView,
            ResourceUtils2.dimenToPx(20)
        )
        XLog.d("db_kgCode","ChooseSongFragment")
        binding.qrCodeView.setLoadWhenCall(true)
        binding.qrCodeView.setCallback(QrCodeCallback(binding))
        // 观察二维码业务信息刷新二维码
        if (!qrCodeSubscribed) {
            qrCodeSubscribed = true
            qrCodeEvents
                .toObservable()
                .observeOn(Schedulers.main())
                .subscribe(object : RxConsumer<KgQrCodeEvent>() {
                    override fun onEvent(t: KgQrCodeEvent) {
                        // The subscriber outlives the view, so events that arrive while no view
                        // exists are dropped instead of touching a stale binding.
                        if (view == null) return
                        when  (t.type){
                            // Only type 3 reloads the code; all other types are ignored.
                            3 -> {
                                binding.qrCodeView.reloadQRCode()
                            }
                        }
                    }
                })
        }

    }

    private fun onSearchViewClick(v: View){
        RxBusHelper.sendKtvQrCode()
    }

    /**
     * Handles only events for position 0 with child focus. If parent focus is set, a new
     * KtvRightFocusEvent(true) is posted; otherwise focus moves to the QR card.
     */
    private fun onRightFocusEvent(event: KtvRightFocusEvent) {
        if (event.getPos() == 0 && event.isChildFocus) {
            if (event.isParentFocus) {
                viewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))
            } else {
                binding.qrCodeLayout.requestFocus()
            }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onClick(v: View?) {
        viewModel.messageEvent.postValue("search")
    }

    /**
     * Acts only on key-down. On the QR card, Up posts KtvRightFocusEvent(true) and Left is
     * swallowed; on the search button, Left and Down are swallowed. Returning false for anything
     * else lets normal focus search run.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyCodeUtils.isKeyDown(event)){
            if (v === binding.qrCodeLayout) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    viewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))
                    return true
                }else if (KeyCodeUtils.isKeyDown(event)) {
                    // 扫码界面左侧拦截
                    if (KeyCodeUtils.isLeftKey(keyCode)) {
                        return true
                    }
                }
            } else if (v === binding.searchButton) {
                if (KeyCodeUtils.isKeyDown(event) && (KeyCodeUtils.isLeftKey(keyCode) || KeyCodeUtils.isDownKey(keyCode))) {
                    // 扫码搜索界面左侧拦截
                    return true
                }
            }
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the QR card has this listener, so it scales the card and swaps the title text and
     * colour between the focused and unfocused states.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        ViewFocusHelper.scaleOnFocus(binding.qrCodeLayout,hasFocus)
        if (hasFocus) {
            binding.qrCodeTitle.text = "扫码点歌「OK键」放大"
            binding.qrCodeTitle.setTextColor(resources.getColor(R.color.color_text_block))
        } else {
            binding.qrCodeTitle.text = "扫码点歌"
            binding.qrCodeTitle.setTextColor(resources.getColor(R.color.color_text_primary))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(
            KgQrCodeEvent::class.java,qrCodeEvents)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * A nested, non-inner class, so it keeps no reference to the fragment, only to the binding it
     * was given.
     */
    class QrCodeCallback(private val binding: FragmentChooseSongBinding): KtvWxaQRCodeView.Callback{
        /**
         * Error code -20 leaves the code as it is; any other code triggers a reload.
         */
        override fun loadError(code: Int, errMsg: String?) {
            // 其他错误刷新图片
            if (code != -20){
                binding. qrCodeView. reloadQRCode()
            }
        }

        override fun onQRCodeExpired() {
            // 二维码过期刷新
            binding. qrCodeView. reloadQRCode()
        }

        override fun bindSuccess() {
        }

        override fun onQRCodeDisplay() {
        }

        override fun getIdentifyCodeEnd() {
        }
    }

}
