/*
 * Shows a message in a dialog that closes itself three seconds after it is created. onCreate
 * inflates the layout, looks up the views, then loadData writes the stored message and starts an
 * RxJava timer observed on Schedulers.mainThread(). The timer's Disposable is kept in a field, so
 * dismiss cancels any pending timer, whether the timer or another caller closes the dialog.
 */
package com.dalsaria.dbmusic.common.helper.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.widget.base.DBView;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import observer.Observer2;

import io.reactivex.Observable;

/**
 * @Description 提示弹窗
 */
public class PromptDialog extends BaseDialog {
    public DBView bgView;
    public View contentView;
    public TextView msgView;

    public String message;

    /**
     * Set in onSubscribeCompat when the timer subscribes. It stays null until loadData runs, which
     * is why dismiss checks for null.
     */
    public Disposable disposable;

    public PromptDialog(@NonNull Context context, String msg) {
        super(context);
        this.message = msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        initView();
        initData();
        setListener();
        // Must come after initView, because it writes to msgView, which is null before the lookup.
        loadData();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final void initView() {
        contentView = findViewById(R.id.dialog_confirmation_box_content);
        bgView = findViewById(R.id.dialog_confirmation_box_bg);
        msgView = findViewById(R.id.dialog_confirmation_box_msg);
    }

    public final void initData() {

    }

    public final void setListener() {

    }

    public final void loadData() {
        msgView.setText(message);

        // Close the dialog automatically after three seconds
        Observable
                .timer(3L, TimeUnit.SECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onSubscribeCompat(Disposable disposable) {
                        PromptDialog.this.disposable = disposable;
                    }

                    @Override
                    public void onNextCompat(Long aLong) {
                        // Goes through the overridden dismiss, which also disposes this timer's
                        // own subscription.
                        PromptDialog.this.dismiss();
                    }
                });
    }

}
