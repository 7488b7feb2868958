/*
 * A logout confirmation dialog. onCreate inflates the binding, wires the buttons and loads an
 * optional image from app settings. Cancel only dismisses; confirm sets confirmed, runs the
 * callback given to setOnConfirmListener and then dismisses.
 */
package com.dalsaria.dbmusic.common.helper.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import app.core2.AppCore
import app.image.ImageLoader
import callback2.VoidAction
import com.dalsaria.dbmusic.common.BaseDialog
import com.dalsaria.dbmusic.databinding.DialogLoginOutBinding

class LoginOutDialog(context: Context) : BaseDialog(context) {

    private var confirmCallback: VoidAction? = null
    private var confirmed: Boolean = false

    private lateinit var viewBinding: DialogLoginOutBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogLoginOutBinding.inflate(LayoutInflater.from(context))
        setContentView(viewBinding.root)
        initView()
        loadLogoutImage()
    }

    private fun initView() {
        viewBinding.cancelButton.setOnClickListener { dismiss() }
        // The callback runs before dismiss; a null callback just closes the dialog.
        viewBinding.confirmButton.setOnClickListener {
            confirmed = true
            confirmCallback?.call()
            dismiss()
        }
    }

    /**
     * Uses viewBinding, so it must not run before onCreate. An empty or null URL leaves the
     * layout's own image in place.
     */
    fun loadLogoutImage() {
        val logoOutImg = AppCore.getInstance().settings.settingInfo.logoutImg
        if (!TextUtils.isEmpty(logoOutImg)) {
            ImageLoader.loadOrPlaceholder(viewBinding.dialogLoginOutIv, logoOutImg, false)
        }
    }

    /**
     * Returns this so the call can chain onto construction; the callback is read at click time, so
     * setting it after show still works.
     */
    fun setOnConfirmListener(callback: VoidAction?): LoginOutDialog {
        confirmCallback = callback
        return this
    }
}
