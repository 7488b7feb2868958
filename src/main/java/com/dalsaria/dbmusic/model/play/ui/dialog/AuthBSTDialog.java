/*
 * Shows a message with an optional retry button and hands button clicks and back-key presses to
 * callbacks supplied by the caller. The button mode set at construction decides, in initView and
 * setListener, whether the button is visible and has a listener. A dismiss listener clears the
 * callbacks and context. After dismissal, clicks therefore do nothing and the back key falls
 * through to the default handling.
 */
package com.dalsaria.dbmusic.model.play.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogBstResultBinding;

import callback2.Supplier;
import callback2.VoidAction;

public class AuthBSTDialog extends BaseDialog {
    // 弹框按钮模式：无按钮
    public static final int BUTTON_NONE = 0;

    /**
     * Starts at construction time, so the debounce also drops clicks in the first 500 ms after the
     * dialog is created.
     */
    public long lastClickTime = System.currentTimeMillis();
    public DialogBstResultBinding binding;

    // 弹窗按钮现实模式
    public int buttonMode = BUTTON_NONE;
    public String message = "";
    public VoidAction clickCallback;
    public Supplier<Boolean> keyInterceptor;
    public Context dialogContext;

    /**
     * Factory for the full constructor. The one-argument constructor leaves the mode at
     * BUTTON_NONE, the message empty and the callbacks null.
     */
    public static AuthBSTDialog create(@NonNull Context context, int buttonMode, String message, VoidAction clickCallback, Supplier<Boolean> keyInterceptor) {
        return new AuthBSTDialog(context, buttonMode, message, clickCallback, keyInterceptor);
    }

    public AuthBSTDialog(@NonNull Context context) {
        super(context);
    }

    public AuthBSTDialog(@NonNull Context context, int buttonMode, String message, VoidAction clickCallback, Supplier<Boolean> keyInterceptor) {
        super(context);
        this.dialogContext = context;
        this.clickCallback = clickCallback;
        this.keyInterceptor = keyInterceptor;
        this.buttonMode = buttonMode;
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogBstResultBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        initView();
        setListener();
    }

    public final void setListener() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                clickCallback = null;
                keyInterceptor = null;
                dialogContext = null;
            }
        });

        // With BUTTON_NONE, the hidden button gets no listener.
        if (buttonMode != BUTTON_NONE) {
            binding.tvRetry.setOnClickListener(this::onButtonClick);
        }
    }

    public final void initView() {
        if (buttonMode == BUTTON_NONE) {
            binding.tvRetry.setVisibility(View.GONE);
        } else {
            binding.tvRetry.setVisibility(View.VISIBLE);
        }

        binding.tvReqTitle.setText(message);
    }


    private void onButtonClick(View v) {
        // Ignores a click less than 500 ms after the last accepted one. Example: a click accepted
        // at 1000 ms, a click at 1300 ms dropped (300 < 500, last time unchanged), and a click at
        // 1600 ms accepted (600 >= 500).
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (clickCallback != null) {
            clickCallback.call();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // For a back key with an interceptor set, the interceptor's result is returned and the
        // superclass handler is skipped. Other keys, or a missing interceptor, go to the
        // superclass.
        if (KeyCodeUtils.isBackKey(keyCode)) {
            if (keyInterceptor != null) {
                return keyInterceptor.call();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
