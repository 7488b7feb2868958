/*
 * A TV-remote dialog with two volume bars, one for accompaniment and one for voice, each driven
 * through its own focusable label. onCreate inflates the binding and then wires label focus and
 * key handlers and bar update listeners. onAttachedToWindow focuses the acc label and loads the
 * saved volumes into both bars. Up/down on the focused label changes its bar and left/right moves
 * focus between the labels. Each bar change is applied through KtvHelper, saved to settings and
 * passed to the matching callback.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.core2.AppCore
import app.ktv2.KtvHelper
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.common.BaseDialog
import com.dalsaria.dbmusic.business.widget.VolumeView
import com.dalsaria.dbmusic.ktv.databinding.DialogKtvVolumeBarBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper

class KtvVolumeBarDialog(
    context: Context,
    val accVolumeCallBack: (Int) -> Unit,
    val personVolumeCallBack: (Int) -> Unit
) : BaseDialog(context) {

    /**
     * Assigned in onCreate; every handler and onAttachedToWindow reads it, so touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DialogKtvVolumeBarBinding

    /**
     * Consumes only key-down events for right, up or down by returning true; key-up events and all
     * other keys return false and fall through to default handling.
     */
    private fun handleAccVolumeKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        when {
            KeyCodeUtils.isKeyDown(keyEvent) -> {
                when {
                    KeyCodeUtils.isRightKey(keyCode) -> {
                        // Right hands focus to the voice label, whose own key listener then takes
                        // over up/down.
                        ViewHelper.requestFocus(mBinding.personLabel)
                    }
                    KeyCodeUtils.isUpKey(keyCode) -> {
                        mBinding.accVolume.increase()
                    }
                    KeyCodeUtils.isDownKey(keyCode) -> {
                        mBinding.accVolume.decrease()
                    }
                    else -> return false
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Same as handleAccVolumeKey, except left moves focus back to the acc label.
     */
    private fun handlePersonVolumeKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        when {
            KeyCodeUtils.isKeyDown(keyEvent) -> {
                when {
                    KeyCodeUtils.isLeftKey(keyCode) -> {
                        ViewHelper.requestFocus(mBinding.accLabel)
                    }
                    KeyCodeUtils.isUpKey(keyCode) -> {
                        mBinding.personVolume.increase()
                    }
                    KeyCodeUtils.isDownKey(keyCode) -> {
                        mBinding.personVolume.decrease()
                    }
                    else -> return false
                }
                return true
            }
            else -> return false
        }
    }

    fun initView() {
        // The labels take focus and key events; the bars only mirror that focus through their
        // isFocused flag.
        mBinding.accLabel.apply {
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                onAccFocusChanged(view, hasFocus)
            }
            setOnKeyListener { view, keyCode, keyEvent ->
                handleAccVolumeKey(
                    view,
                    keyCode,
                    keyEvent
                )
            }
        }
        mBinding.personLabel.run {
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                onPersonFocusChanged(view, hasFocus)
            }
            setOnKeyListener { view, keyCode, keyEvent ->
                handlePersonVolumeKey(
                    view,
                    keyCode,
                    keyEvent
                )
            }
        }
    }

    /**
     * Runs after onCreate, so mBinding and the listeners already exist; each attach resyncs both
     * bars from the stored settings.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewHelper.requestFocus(mBinding.accLabel)

        // Settings store raw volumes, which toVolumeLevel maps to the bar's level scale;
        // toProgress in initListener converts bar levels back.
        val accLevel = VolumeView.toVolumeLevel(AppCore.getInstance().settings.accVolume)
        val voiceLevel = VolumeView.toVolumeLevel(AppCore.getInstance().settings.voiceVolume)
        XLog.e("ktvlog 当前acc volume $accLevel voice volume $voiceLevel")
        mBinding.accVolume.setCurrentProgress(accLevel)
        mBinding.personVolume.setCurrentProgress(voiceLevel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogKtvVolumeBarBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initView()
        initListener()
    }

    /**
     * Every bar change is converted, applied, persisted and reported in that order; only the acc
     * change is also posted as an "acc_sound" event.
     */
    fun initListener() {
        mBinding.accVolume.updateListener = {
            val accVolume = VolumeView.toProgress(it)
            XLog.e("ktvlog 设置acc volume $accVolume---$it")
            KtvHelper.setAccVolume2(accVolume)
            AppCore.getInstance().settings.setAccVolume(accVolume)
            KtvRxBusHelper.postKtvWebSocketServiceEvent("acc_sound", accVolume.toString())
            accVolumeCallBack.invoke(accVolume)
        }
        mBinding.personVolume.updateListener = {
            val voiceVolume = VolumeView.toProgress(it)
            XLog.e("ktvlog 设置voice volume $voiceVolume")
            KtvHelper.setVoiceVolume2(voiceVolume)
            AppCore.getInstance().settings.setVoiceVolume(voiceVolume)
            personVolumeCallBack.invoke(voiceVolume)
        }
    }

    /**
     * Keeps the bar's highlight in step with whether its label holds focus.
     */
    private fun onPersonFocusChanged(view: View, hasFocus: Boolean) {
        mBinding.personVolume.isFocused = hasFocus
    }

    private fun onAccFocusChanged(view: View?, hasFocus: Boolean) {
        mBinding.accVolume.isFocused = hasFocus
    }

    companion object {

        /**
         * Factory that just forwards its arguments to the constructor.
         */
        fun create(
            context: Context,
            accVolumeCallBack: (Int) -> Unit,
            personVolumeCallBack: (Int) -> Unit
        ) = KtvVolumeBarDialog(context, accVolumeCallBack, personVolumeCallBack)
    }
}
