/*
 * Shows a dialog that teaches how to pair a microphone with the TV. Its title, subtitle and
 * picture switch between a USB variant and a Bluetooth variant when either tab is focused or
 * clicked. onCreate inflates the binding first, then sets the feedback button's visibility and
 * wires the listeners, so every other method relies on mBinding already being set.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.OnFocusChangeListener
import app.core2.AppCore
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.common.BaseDialog
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.DialogKtvConnectionTutorialBinding

/**
 * K歌 连接对话框
 */
class KtvConnectionTutorialDialog(context: Context) :
    BaseDialog(context) {
    companion object Factory {
        fun create(context: Context): KtvConnectionTutorialDialog {
            return KtvConnectionTutorialDialog(context)
        }
    }

    /**
     * Assigned in onCreate; using it from setListener, updateTutorial or updateFeedbackVisibility
     * before the dialog is created throws an uninitialized-property error.
     */
    lateinit var mBinding: DialogKtvConnectionTutorialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogKtvConnectionTutorialBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        updateFeedbackVisibility()
        setListener()
    }

    fun setListener() {
        mBinding.button1.setOnClickListener {
            // Opens the feedback dialog with the clicked view's context, then closes this dialog.
            AppCore.getInstance().cacheManager.musicOperate
                .showFeedbookDialog(it!!.context)
            dismiss()
        }
        mBinding.button2.setOnClickListener { dismiss() }
        mBinding.uText.setOnClickListener { updateTutorial(true) }
        mBinding.bluetoothText.setOnClickListener { updateTutorial(false) }
        // Runs on focus gain and on focus loss alike, so moving the remote onto a tab previews it
        // without a click; only the typeface depends on hasFocus.
        mBinding.uText.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            updateTutorial(
                true
            )
            mBinding.uText.setTypefaceByFocus(hasFocus)
        }
        mBinding.bluetoothText.onFocusChangeListener =
            OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                updateTutorial(
                    false
                )
                mBinding.bluetoothText.setTypefaceByFocus( hasFocus)
            }
    }

    /**
     * true picks the USB texts and img_mic_guide_1, false the Bluetooth texts and img_mic_guide_2;
     * the picture is set as the view's background.
     */
    fun updateTutorial(isUsb: Boolean) {
        mBinding.titleText.setText(if (isUsb) "把USB麦克风与智能电视或智能盒子进行匹配" else "把蓝牙麦克风与智能电视或智能盒子进行匹配")
        mBinding.subtitleText.setText(if (isUsb) "* 智能盒子需同时外接音箱" else "* 蓝牙连接时K歌存在延时")
        mBinding.tutorialImage.setBackground(
            ResourceUtils2.getDrawableSafe(
                if (isUsb) R.drawable.img_mic_guide_1 else R.drawable.img_mic_guide_2
            )
        )
    }

    fun updateFeedbackVisibility() {
        val bean = AppCore.getInstance().settings.settingInfo
        // Hidden when the settings object is null or its question URL is empty.
        ViewHelper.setVisible(mBinding.button1, bean != null && !TextUtils.isEmpty(bean.getQuestionUrl()))
    }
}
