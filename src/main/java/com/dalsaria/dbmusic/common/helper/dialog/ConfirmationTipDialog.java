/*
 * Thin subclass of BConfirmationTipDialog that adds no behaviour of its own. Each constructor
 * passes its arguments unchanged to the matching parent constructor, so the message, button title
 * and auto-dismiss handling all live in the parent.
 */
package com.dalsaria.dbmusic.common.helper.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;

/**
 * @Description 确认提示弹窗
 */
public class ConfirmationTipDialog extends BConfirmationTipDialog {

    public ConfirmationTipDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmationTipDialog(@NonNull Context context, String msg, String buttonTitle) {
        super(context, msg, buttonTitle);
    }

    public ConfirmationTipDialog(@NonNull Context context, String msg, String buttonTitle, boolean autoDismiss) {
        super(context, msg, buttonTitle, autoDismiss);
    }

}
