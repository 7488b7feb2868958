/*
 * Shows the ordered-song list with a QR code area below it, and routes D-pad focus between the two
 * and the shared KtvPlayerViewModel. onCreateView inflates mBinding, which every later callback
 * reads. onViewCreated then registers with RxBus for KgQrCodeEvent and sets up the QR view, and
 * onActivityCreated runs initView to add key, focus and LiveData handlers. onResume and onPause
 * switch the list's isFragmentVisible flag, and each resume reloads the list. onDestroy drops the
 * bus registration.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment

import callback2.VoidAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvAccOrderedBinding
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KgQrCodeEvent
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView
import app.rx.RxBus
import app.rx.SafeSubscriber
import app.rx.SubscriptionManager
import scheduler.Schedulers

/**
 * KTV 伴唱已点歌曲
 */
class KtvRightAccOrderedFragment :BaseFragment(){

    /**
     * Set to true at the end of onResume, after the list reload, and back to false in onPause.
     */
    private var resumed = false
    /**
     * Assigned in onCreateView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentKtvAccOrderedBinding

    /**
     * Scoped to the activity, so rightFocusEvent and the song-list observers are shared with the
     * other right-panel fragments.
     */
    private val viewModel: KtvPlayerViewModel by activityViewModels()

    /**
     * Nullable so that onDestroy can unregister it once and clear it. onViewCreated registers only
     * while it is null, so a recreated view keeps the same registration.
     */
    private var qrCodeSubscriber:SubscriptionManager<KgQrCodeEvent>? = null


    /**
     * initView runs here, after onViewCreated, so mBinding and viewLifecycleOwner already exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentKtvAccOrderedBinding.inflate(inflater,container,false)
        return mBinding.root
    }

    /**
     * Unregisters in onDestroy rather than onDestroyView, because the registration outlives view
     * recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        qrCodeSubscriber?.let {
            RxBus.getInstance().unregister(KgQrCodeEvent::class.java, it)
            qrCodeSubscriber = null
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // The list is told it is hidden before the fragment leaves the foreground.
        mBinding.orderedList.isFragmentVisible = false
    }

    override fun onResume() {
        super.onResume()
        mBinding.orderedList.isFragmentVisible = true
        // Reloads the list on every resume, so changes made while paused show up.
        mBinding.orderedList.loadData()
        resumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (qrCodeSubscriber == null) {
            qrCodeSubscriber = RxBus.getInstance().register(KgQrCodeEvent::class.java)
        }

        //收到类型为 3 的二维码事件时刷新二维码
        qrCodeSubscriber?.let {
            it.getObservable()?.observeOn(Schedulers.main())?.subscribe(object :
                SafeSubscriber<KgQrCodeEvent>() {
                override fun doOnNext(onNext: KgQrCodeEvent) {
                    // Only type 3 events reload the QR code; all other types are ignored.
                    if (onNext.type == 3) {
                        mBinding.qrCodeView?.reloadQRCode()
                    }
                }
            })
        }

        //二维码配置
        mBinding.qrCodeView.run {
            ViewHelper.setRoundCorner(this, ResourceUtils2.scaleSize(20))
            setCallback(OrderedQrCodeCallback(this))
        }
    }


    /**
     * Reloads the QR code when it expires and after any load error except -20. For example,
     * errorCode -1 reloads, while -20 leaves the view as it is. The other callbacks do nothing.
     */
    private class OrderedQrCodeCallback constructor(private val view:KtvWxaQRCodeView):KtvWxaQRCodeView.Callback{
        override fun onQRCodeExpired() {
            view.reloadQRCode()
        }

        override fun loadError(errorCode: Int, message: String?) {
            if(errorCode!=-20){
                view.reloadQRCode()
            }
        }

        override fun bindSuccess() {
        }

        override fun getIdentifyCodeEnd() {
        }

        override fun onQRCodeDisplay() {
        }

    }


    /**
     * 初始化已点列表与二维码区域的焦点、按键处理
     * */
    private fun initView() {
        mBinding.orderedList.run {
            // Binds the list to the host activity before its down-key callback is set.
            register(requireActivity())
            mDownEventCallback = object : VoidAction {
                override fun call() {
                    // When the list reports a down move past its items, focus moves to the QR code
                    // area below.
                    this@KtvRightAccOrderedFragment.mBinding.qrCodeLayout.requestFocus()
                }
            }
        }

        mBinding.qrCodeLayout.run {
            setOnFocusChangeListener { v, hasFocus -> onFocusChangedStyle(v, hasFocus) }
            // Acts only on key-down; key-up returns false. Left posts an isBottomFocus event to
            // the shared view model. Right and down are consumed with no action, so focus stays
            // put. Up returns focus to the list. Any other key falls through to default handling.
            setOnKeyListener { v, keyCode, event ->
                if (KeyCodeUtils.isKeyDown(event)) {
                    when {
                        KeyCodeUtils.isLeftKey(keyCode) -> {
                            viewModel
                                .rightFocusEvent.postValue(KtvRightFocusEvent().apply { isBottomFocus = true })
                            true
                        }
                        KeyCodeUtils.isRightKey(keyCode) ||
                                KeyCodeUtils.isDownKey(keyCode) -> {
                            true
                        }
                        KeyCodeUtils.isUpKey(keyCode) -> {
                            mBinding.orderedList.requestFocus()
                            true
                        }
                        else -> {
                            false
                        }
                    }
                } else false
            }
        }

        /**处理焦点变更事件*/
        viewModel
            .rightFocusEvent.observe(viewLifecycleOwner) {
                // pos 0 with isChildFocus is aimed at this fragment. With isParentFocus set, a
                // selection at index 0 or below posts KtvRightFocusEvent(true) back; otherwise the
                // list only scrolls to the top. Without it, the list scrolls to the top and
                // focuses its current item. Every other event resets the list.
                if (it.pos == 0 && it.isChildFocus) {
                    if (it.isParentFocus) {
                        if (mBinding.orderedList.currentSelectPosition() <= 0) {
                            viewModel
                                .rightFocusEvent.postValue(KtvRightFocusEvent(true))
                        } else {
                            mBinding.orderedList.scrollTop()
                        }
                    } else {
                        mBinding.orderedList.run {
                            scrollTop()
                            requestCurrentFocus()
                        }
                    }
                } else mBinding.orderedList.reset()
            }

        // The song-list and player-state observers are added only while the fragment is attached
        // to an activity.
        activity?.let { activity ->
            viewModel.observeSongList(requireActivity()){
                // The QR code area is shown only while the list has at most two songs (0, 1 or
                // 2, nulls not counted). Three or more hides it.
                if(it.filterNotNull().size<=2){
                    ViewHelper.showView(mBinding.qrCodeLayout)
                }else{
                    ViewHelper.hideView(mBinding.qrCodeLayout)
                }
            }

            viewModel.observePlayerState(activity){ `do` ->
                if(`do` == "START"){
                    // A player-state value equal to "START" reloads the list; other values are
                    // ignored.
                    mBinding.orderedList.loadData()
                }
            }
        }
    }

    private fun onFocusChangedStyle(v: View?, hasFocus: Boolean) {
        // The focus style always goes on qrCodeLayout, whatever view v is; the tip color switches
        // with focus.
        ViewFocusHelper.setFocusStyle(mBinding.qrCodeLayout, hasFocus)
        if (hasFocus) {
            mBinding.qrCodeTip.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block))
        } else {
            mBinding.qrCodeTip.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary))
        }
    }
}
