/*
 * Shows a QR code built from the feedback URL held in the stored settings. onCreate inflates the
 * layout and subscribes to an Observable that emits the stored settings bean once, or completes
 * empty when there is none. A non-empty question URL is passed to showQrCode, which encodes the
 * bitmap on the io scheduler and sets it on the image view on the main thread. Both subscriptions
 * write the same disposable field, which dismiss disposes before closing.
 */
package com.dalsaria.dbmusic.model.set.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.QrCodeUtils;
import com.dalsaria.dbmusic.databinding.FragmentSetFeedbookBinding;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.utils.AppContext;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import app.core2.AppCore;

import observer.Observer2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 反馈意见二维码
 */
public class FeedbookDialog extends BaseDialog {

    public FragmentSetFeedbookBinding binding;
    /**
     * Holds only the most recent subscription: once the QR subscription starts, it replaces the
     * reference to the settings subscription.
     */
    public Disposable disposable;

    public FeedbookDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentSetFeedbookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // No subscribeOn is applied, so loadSettingInfo runs on the thread that calls onCreate;
        // only delivery of the result is moved to the main-thread scheduler.
        createSettingObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<SettingInfoResponse.SettingInfoBean>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNextCompat(SettingInfoResponse.SettingInfoBean settingInfoBean) {
                        String questionUrl = settingInfoBean.getQuestionUrl();
                        // A null or empty URL leaves the image view without a bitmap and shows no
                        // error.
                        if (!TextUtils.isEmpty(questionUrl)) {
                            showQrCode(questionUrl);
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        // Disposing first stops a pending QR result from being set on a dialog that is being
        // closed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.dismiss();
    }

    public final Observable<SettingInfoResponse.SettingInfoBean> createSettingObservable() {
        return Observable.create(FeedbookDialog::loadSettingInfo);
    }

    /**
     * A null bean leads straight to onComplete with no item, so onNextCompat never runs and no QR
     * code is built.
     */
    public static void loadSettingInfo(ObservableEmitter<SettingInfoResponse.SettingInfoBean> e) throws Exception {
        SettingInfoResponse.SettingInfoBean settingInfoBean = AppCore.getInstance().getSettings().getSettingInfo();
        if (settingInfoBean != null) {
            e.onNext(settingInfoBean);
        }
        e.onComplete();
    }

    public final void showQrCode(String questionUrl) {
        Observable
                .just(questionUrl)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String questionUrl) throws Exception {
                        // The same pixel size, converted from 570 by getDimensionPx, is used for
                        // width and height, so the code is square.
                        int size = ResourceUtils2.getDimensionPx(AppContext.getContext(), 570);
                        return QrCodeUtils.createQrCode(questionUrl, size, size);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Bitmap>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNextCompat(Bitmap bitmap) {
                        binding.qrImage.setImageBitmap(bitmap);
                    }
                });
    }
}
