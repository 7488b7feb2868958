/*
 * Shows a KTV score result dialog with a grade icon, the numeric score and two buttons, and closes
 * itself after a 20-second countdown. create stores the grade string and value, and onCreate
 * inflates the binding and starts the countdown. onAttachedToWindow then fills the views from the
 * stored fields, wires the next button to the confirm listener and the replay button to the cancel
 * listener, and focuses next. The countdown subscription is kept in timerDisposable and disposed
 * when the window detaches.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.databinding.DialogKtvScoreSuccessBinding;

import io.reactivex.Observable;
import callback2.VoidAction;
import io.reactivex.disposables.Disposable;
import observer.Observer2;
import scheduler.Schedulers;

import java.util.concurrent.TimeUnit;

public class KtvScoreDialog extends BaseDialog {

    public DialogKtvScoreSuccessBinding binding;
    public VoidAction cancelListener;
    public VoidAction confirmListener;

    public String score;
    public int scoreValue;

    public Disposable timerDisposable;

    /**
     * Score and value must be set before the dialog is shown, because onAttachedToWindow reads
     * them.
     */
    public static KtvScoreDialog create(Context context, String score, int value) {
        KtvScoreDialog scoreDialog = new KtvScoreDialog(context);
        scoreDialog.setScore(score);
        scoreDialog.setScoreValue(value);
        return scoreDialog;
    }


    public KtvScoreDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Listeners are optional; a click with no listener set does nothing and does not dismiss the
     * dialog.
     */
    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.call();
        }
    }

    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.call();
        }
    }

    /**
     * Grades other than SSS, SS, S, A and B fall back to the C icon. A null grade throws
     * NullPointerException, because a Java switch on a String dereferences it.
     */
    public final int getScoreIcon(String score) {
        switch (score) {
            case "SSS":
                return R.drawable.icon_score_sss;
            case "SS":
                return R.drawable.icon_score_ss;
            case "S":
                return R.drawable.icon_score_s;
            case "A":
                return R.drawable.icon_score_a;
            case "B":
                return R.drawable.icon_score_b;
            default:
                return R.drawable.icon_score_c;
        }
    }

    public final void loadData() {
        // Emits 0 at once and then once a second, and take(21) keeps ticks 0 to 20, so the text
        // counts down from 20s to 0s. For example, tick 5 shows 15s. Completion after the last
        // tick dismisses the dialog.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(21)
                .subscribeOn(Schedulers.timerThread())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        // Kept so that onDetachedFromWindow can stop the countdown.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNextValue(Long aLong) {
                        binding.successText.setText("开始下一曲播放:" + (20 - aLong) + "s");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismiss();
                    }
                });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Relies on onCreate having already inflated binding, which happens before the window is
        // attached.
        binding.levelImage.setImageResource(getScoreIcon(score));
        binding.pointValueText.setText(String.valueOf(scoreValue));
        binding.nextButton.setOnClickListener(this::onConfirmClick);
        binding.replayButton.setOnClickListener(this::onCancelClick);
        // Initial focus goes to the next button rather than replay.
        ViewHelper.requestFocus(binding.nextButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogKtvScoreSuccessBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        loadData();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown when the window detaches, for example when the dialog is dismissed
        // before the 20 seconds end.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    public void setScoreValue(int scoreValue) {
        this.scoreValue = scoreValue;
    }

    public KtvScoreDialog setConfirmListener(VoidAction confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public KtvScoreDialog setCancelListener(VoidAction cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }
}
