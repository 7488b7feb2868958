/*
 * Shows a message with confirm and cancel buttons and reports the user's choice when the dialog
 * closes. onCreate inflates the layout, then initView finds the views and applies custom button
 * texts, then bindListeners sets the message and click handlers. A confirm click sets confirmed,
 * runs confirmAction and dismisses. dismiss then calls the listener's onConfirm or onCancel
 * according to that flag.
 */
package com.dalsaria.dbmusic.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

import callback2.VoidAction;

/**
 * 通用双向确认框
 */
public class BConfirmationBoxDialog extends BaseDialog {
    public TextView messageView;

    public MBSimpleButton confirmButton;
    public MBSimpleButton cancelButton;

    public View background;

    public String message;
    // NOTE: title could be null
    public String title;
    public String confirmText;

    public String cancelText;

    /**
     * Read in dismiss to choose between onConfirm and onCancel; only the confirm button sets it.
     */
    public boolean confirmed = false;

    public VoidAction confirmAction;

    /**
     * 请使用 {@link #setConfirmAction(VoidAction) confirmAction} 和
     *       {@link com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog.ConfirmationCallback listener}
     *       来使用该弹窗
     *
     * 先执行 {@link #confirmAction confirmAction},再执行{@link #listener listener}
     *
     * 即使用户按下返回键，也会调用 {@link #listener listener}
     */
    public ConfirmationCallback listener;

    public BConfirmationBoxDialog(@NonNull Context context, String title, String message) {
        // Passing empty texts makes initView keep the button labels from the layout.
        this(context, title, message, "", "");
    }

    public BConfirmationBoxDialog(@NonNull Context context, String title, String message, String confirmText, String cancelText) {
        super(context);
        this.message = message;
        this.title = title;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }


    public BConfirmationBoxDialog setConfirmAction(VoidAction confirmAction) {
        this.confirmAction = confirmAction;
        return this;
    }

    public BConfirmationBoxDialog setListener(ConfirmationCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void dismiss() {
        // The listener runs only after super.dismiss has closed the dialog.
        super.dismiss();
        if (listener != null) {
            if (confirmed) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        }
    }

    public final void initView() {
        background = findViewById(R.id.dialog_confirmation_box_bg);
        messageView = findViewById(R.id.dialog_confirmation_box_msg);
        confirmButton = findViewById(R.id.dialog_confirmation_box_confirm);
        cancelButton = findViewById(R.id.dialog_confirmation_box_cancel);
        // Null or empty text, as from the three-argument constructor, leaves the layout's default
        // label.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setTextMsg(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setTextMsg(cancelText);
        }
    }

    /**
     * Must run after initView, which assigns the views used here; onCreate keeps that order.
     */
    public final void bindListeners() {
        messageView.setText(message);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before dismiss so that dismiss reports onConfirm. This is also
                // why confirmAction runs before the listener.
                confirmed = true;
                if (confirmAction != null) {
                    confirmAction.call();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, because the findViewById calls there search
        // this layout.
        setContentView(R.layout.dialog_confirmation_box);

        initView();

        bindListeners();
    }


    public interface ConfirmationCallback {
        void onConfirm();

        void onCancel();
    }
}
