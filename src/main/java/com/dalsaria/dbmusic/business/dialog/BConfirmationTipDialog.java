/*
 * Shows a title with one button and reports, on close, whether the button was pressed. onCreate
 * inflates the layout, and initView fills in the title, the button text and the title alignment.
 * The dialog itself handles the button's clicks. Pressing the button sets confirmed and dismisses,
 * so dismiss calls onConfirm, while any other way of closing calls onCancel.
 */
package com.dalsaria.dbmusic.business.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

/**
 * 用户需要开通会员
 */
public class BConfirmationTipDialog extends BaseDialog implements View.OnClickListener {
    public TextView titleView;
    public MBSimpleButton confirmButton;

    public String title;
    public String buttonText;

    public boolean confirmed = false;

    public TipCallback listener;

    public boolean centered;

    public BConfirmationTipDialog(@NonNull Context context, String title, String buttonText) {
        super(context);
        this.title = title;
        this.buttonText = buttonText;
    }

    public BConfirmationTipDialog(@NonNull Context context, String title, String buttonText, boolean centered) {
        super(context);
        this.title = title;
        this.buttonText = buttonText;
        this.centered = centered;
    }

    /**
     * Leaves title and buttonText null and centered false, so the layout texts are kept and the
     * title is left-aligned.
     */
    public BConfirmationTipDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(TipCallback listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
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
        titleView = findViewById(R.id.dialog_user_need_vip_title);
        confirmButton = findViewById(R.id.dialog_user_need_vip_button);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            confirmButton.setTextMsg(buttonText);
        }

        // Both branches set gravity explicitly, so the layout's own gravity setting for the title
        // never applies.
        if (centered) {
            titleView.setGravity(Gravity.CENTER);
        } else {
            titleView.setGravity(Gravity.LEFT);
        }
    }


    @Override
    public void onClick(View v) {
        // Set before dismiss so that dismiss picks onConfirm instead of onCancel.
        confirmed = true;
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_need_vip);

        initView();

        // The dialog is its own click listener, and this is the only view it is attached to, so
        // onClick above serves just this button.
        confirmButton.setOnClickListener(this);
    }

    public interface TipCallback {
        void onConfirm();

        void onCancel();
    }
}
