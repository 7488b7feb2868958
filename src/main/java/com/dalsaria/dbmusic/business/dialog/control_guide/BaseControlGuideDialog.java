/*
 * A guide dialog that shows one image chosen by its subclass and dismisses itself after three
 * seconds or at the first key press. Static fields shared by every guide dialog record whether one
 * is attached and when a key last closed one. The subclasses' static tip methods read these fields
 * to decide whether to show a toast.
 */
package com.dalsaria.dbmusic.business.dialog.control_guide;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.ui.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import scheduler.Schedulers;

public abstract class BaseControlGuideDialog extends BaseDialog {
    public static final String TAG = "ControlGuideDialog";

    /**
     * Wall-clock milliseconds of the last key press that closed a guide dialog. It is 0 until the
     * first such press.
     */
    public static long lastKeyTime = 0;

    /**
     * Subscription for the delayed dismiss. Detaching disposes it so the timer cannot fire after
     * the window is gone.
     */
    public Disposable dismissTimer;

    /**
     * Set on attach and cleared on detach. The tip methods check it so they skip their toast while
     * a guide is on screen.
     */
    public static boolean attached = false;

    public BaseControlGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_control_guide);
        ImageView imageView = findViewById(R.id.dialog_control_guide_iv);
        // getGuideImage must return a drawable resource id.
        imageView.setImageResource(getGuideImage());
        // Dismisses after 3 seconds on Schedulers.mainThread(). Errors are swallowed.
        dismissTimer = Observable.just("")
                .delay(3L, TimeUnit.SECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe((s) -> dismiss(), (e) -> {
                });
    }

    public abstract int getGuideImage();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Handles the case where the dialog leaves the window before the three seconds pass, for
        // example after a key press.
        if (dismissTimer != null && !dismissTimer.isDisposed()) {
            dismissTimer.dispose();
            dismissTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Any key closes the dialog and is consumed, because returning true keeps it from reaching
        // other handlers.
        dismiss();
        lastKeyTime = System.currentTimeMillis();
        return true;
    }
}
