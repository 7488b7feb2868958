package com.dalsaria.dbmusic.common.helper.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import callback2.VoidAction
import com.dalsaria.dbmusic.common.BaseDialog
import com.dalsaria.dbmusic.databinding.DialogQuickLoginDeleteBinding

/**
 * A confirmation dialog for deleting a quick-login entry. The binding is inflated in onCreate.
 * Cancel dismisses, and confirm marks confirmed, runs the callback and dismisses.
 */
class QuickLoginDeleteDialog(context: Context) : BaseDialog(context) {

    private var confirmCallback: VoidAction? = null
    private var confirmed: Boolean = false

    private lateinit var viewBinding: DialogQuickLoginDeleteBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DialogQuickLoginDeleteBinding.inflate(LayoutInflater.from(context))
        setContentView(viewBinding.root)
        initView()
        prepareContent()
    }

    fun prepareContent() {
    }

    private fun initView() {
        viewBinding.cancelButton.setOnClickListener { dismiss() }
        // The callback runs before dismiss, and a null callback only dismisses.
        viewBinding.confirmButton.setOnClickListener {
            confirmed = true
            confirmCallback?.call()
            dismiss()
        }
    }

    /**
     * Returns this for chaining; confirmCallback is read at click time, so it can be set before or
     * after show.
     */
    fun setOnConfirmListener(callback: VoidAction?): QuickLoginDeleteDialog {
        confirmCallback = callback
        return this
    }
}
