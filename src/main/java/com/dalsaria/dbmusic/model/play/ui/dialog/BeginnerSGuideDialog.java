/*
 * Shows a beginner guide that counts down on screen and closes itself after five ticks or at any
 * key press. A static flag tracks whether a guide is attached to a window, so callers can run code
 * only when none is showing. Detaching stops the countdown and records in settings that the guide
 * was done, whichever way it closed.
 */
package com.dalsaria.dbmusic.model.play.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.BaseDialog;

import app.core2.AppCore;
import io.reactivex.Observable;
import callback2.VoidAction;
import scheduler.Schedulers;
import io.reactivex.disposables.Disposable;
import observer.Observer2;

import java.util.concurrent.TimeUnit;

public class BeginnerSGuideDialog extends BaseDialog {

    public final static String TAG = "BeginnerSGuideDialog";

    public Disposable timerDisposable;

    /**
     * Static, so it is shared by all instances. It is set on attach and cleared on detach.
     */
    public static boolean isShowing;

    /**
     * Runs the callback only when no guide is attached. A null callback is ignored.
     */
    public static void callIfNotShowing(Context context, VoidAction callback) {
        if (isShowing) {
            return;
        }
        if (callback != null) {
            callback.call();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isShowing = true;
    }

    public BeginnerSGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isShowing = false;
        // Disposing here stops later ticks from touching the text after the window is gone.
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
                timerDisposable = null;
            }
        }

        // Runs on every detach, so a key press that skips the guide also marks it done.
        AppCore.getInstance().getSettings().setBeginnerGuideDone();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beginner_s_guide);
        TextView textView = findViewById(R.id.tv_dialog_beginner_s_guide);
        // Ticks 0 to 4 one second apart, starting with an immediate first tick. The text 5 - l
        // shows 5, 4, 3, 2, 1, and completion after tick 4 dismisses the dialog about four seconds
        // in.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(5)
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNextCompat(Long l) {
                        // Skips ticks delivered after the timer was disposed.
                        if (timerDisposable == null || timerDisposable.isDisposed()) {
                            return;
                        }
                        textView.setText(String.format(ResourceUtils2.getStringSafe(R.string.tap_any_key_to_skip_the_guide), (5 - l)));
                    }

                    @Override
                    public void onCompleteCompat() {
                        super.onCompleteCompat();
                        dismiss();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Any key, not just back, closes the guide, and the event is consumed.
        dismiss();
        return true;
    }
}
