/*
 * Full-screen dialog that acts as its own LifecycleOwner, so lifecycle-aware observers can be tied
 * to it. It moves its LifecycleRegistry to CREATED in onCreate, STARTED in onStart and DESTROYED
 * in dismiss. Every key or touch event counts as user activity for ScreensaverHelper before it is
 * dispatched, and the dialog can show or cancel the shared loading dialog.
 */
package com.dalsaria.dbmusic.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.helper.ScreensaverHelper;
import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.zenderex.loading.dialog.LoadingDialog;

import app.dialog.LoadingDialogFactory;

public class BaseDialog extends Dialog implements LifecycleOwner, LoadViewer, DialogInterface.OnKeyListener {

    /**
     * Exposed through getLifecycle; it only advances as the overridden callbacks below run.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public BaseDialog(@NonNull Context context) {
        // Uses the base dialog theme when no theme is given.
        this(context, R.style.ViewerDialogBase);
        applyFullScreenFlag();
    }

    public BaseDialog(@NonNull Context context,
                      int themeResId) {
        super(context, themeResId);
        applyFullScreenFlag();
    }

    private void applyFullScreenFlag() {
        Window window = getWindow();
        if (window != null) {
            // The full-screen flag is set in the constructor, before the window is shown.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        if (window != null) {
            // Layout and gravity are set before super.onCreate, so the content fills the whole
            // window and stays centred.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        super.onCreate(savedInstanceState);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        if (window != null) {
            // The fade animation style is applied after the window is created.
            window.setWindowAnimations(R.style.AlphaAnimDialog);
        }
        // Registers this dialog as its own key listener; onKey returns false, so keys continue to
        // normal handling.
        this.setOnKeyListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Marked DESTROYED after super.dismiss, so observers are released once the window is gone.
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void cancelLoadingDialog() {
        LoadingDialog.cancel();
    }

    @Override
    public void showLoadingDialog() {
        // Unlike the activity version, this uses the dialog's own context and a
        // LoadingDialogFactory, and makes no destroyed check.
        LoadingDialog.showDialog(getContext(), new LoadingDialogFactory()).show();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Reports activity even when the event is later consumed by a view.
        ScreensaverHelper.onUserAction();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        ScreensaverHelper.onUserAction();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key to the dialog's default handling.
        return false;
    }
}
