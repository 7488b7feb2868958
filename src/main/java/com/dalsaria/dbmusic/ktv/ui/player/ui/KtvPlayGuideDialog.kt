/*
 * Shows a guide overlay with a blurred mask and a countdown text that closes by itself after the
 * count or on any key press. show() starts a one-second timer and keeps its disposable, so
 * dismiss() stops the timer however the dialog is closed.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.common.BaseDialog
import com.dalsaria.dbmusic.ktv.databinding.DialogKtvPlayGuideBinding
import com.dalsaria.dbmusic.ktv.helper.loadBlurToMaskView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import scheduler.Schedulers
import java.util.concurrent.TimeUnit

class KtvPlayGuideDialog(
    context: Context
) : BaseDialog(context) {
    var disposable: Disposable? = null
    lateinit var mBinding: DialogKtvPlayGuideBinding
    /**
     * Passed to loadBlurToMaskView when shown; null is treated as an empty string.
     */
    var text: String? = null
    override fun dismiss() {
        super.dismiss()
        if (disposable != null && !disposable!!.isDisposed()) {
            disposable!!.dispose()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogKtvPlayGuideBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
    }

    fun initView() {
        // Returns true for every key so none reach default handling; only key-down events dismiss.
        mBinding.textView.setOnKeyListener { v, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event)) {
                dismiss()
            }
            true
        }
        mBinding.textView.setMedium()
    }

    @SuppressLint("SetTextI18n")
    override fun show() {
        super.show()
        loadBlurToMaskView(text ?: "", mBinding.backgroundMask)
        ViewHelper.requestFocus(mBinding.textView)
        // Ticks at 0 to 5 seconds (take(6)) and renders 5 - t, so the label counts 5, 4, 3, 2, 1,
        // 0; completion after the last tick, or any error, dismisses the dialog.
        disposable = Observable.interval(
            0,
            1,
            TimeUnit.SECONDS
        ).take(6)
            .subscribeOn(Schedulers.background())
            .observeOn(Schedulers.main())
            .subscribe({ t: Long ->
                mBinding.textView.setText(
                    "点按任意键跳过引导（" + (5 - t) + "s）"
                )
            }, { onError: Throwable? -> dismiss() },
                Action { dismiss() }
            )
    }

}
