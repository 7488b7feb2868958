/*
 * Network error state that tries to reload on its own once the connection is usable again. On
 * attach it registers a NetWorkStateReceiver that reports through call(), and it polls
 * connectivity every 800 ms. Each connected tick feeds a NetworkSpeedMonitor, whose normal-speed
 * verdict also calls call(true) and whose slow verdict shows a toast and stops the polling. call()
 * drops its first value, ignores false values and rapid repeats, and then asks LoadSir to reload.
 * onDetach unregisters the receiver and disposes the polling.
 */
package com.dalsaria.dbmusic.business.pagestate;

import android.content.Context;
import android.view.View;

import com.dalsaria.dbmusic.business.helper.NetworkSpeedMonitor;
import com.dalsaria.dbmusic.business.receiver.NetWorkStateReceiver;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ClickUtils;
import com.dalsaria.utils.NetworkUtils2;
import com.dalsaria.utils.ThreadUtil2;
import com.kingja.loadsir.callback.Callback;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import callback2.Consumer;

import observer.Observer2;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import com.dalsaria.utils.MainThreadHelper;

/**
 * Network error state that can reload on its own. It implements Consumer so that call() can
 * serve as the network-state receiver's callback.
 */
public class LayoutNetError extends Callback implements Consumer<Boolean> {

    /**
     * A new receiver is created on each attach, with this state as its consumer, so broadcasts
     * arrive in call().
     */
    public NetWorkStateReceiver netWorkStateReceiver;
    private NetworkSpeedMonitor refreshTask;
    /**
     * This holds the polling subscription, so the slow-speed callback, the error path and onDetach
     * can all stop it.
     */
    private Disposable disposable;
    /**
     * 避免重复加载
     */
    private boolean isFist;

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        // The receiver and the monitor are rebuilt on every attach. Together with the flag in
        // call(), this means events from an earlier attach are not reused.
        netWorkStateReceiver = new NetWorkStateReceiver(this);
        refreshTask = new NetworkSpeedMonitor();
        refreshTask.setListener(new NetworkSpeedMonitor.SpeedListener() {
            @Override
            public void onSlowSpeed() {
                MainThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastOnMainThread("当前网速较差");
                    }
                });

                // A slow connection stops the 800 ms polling for the rest of this attach, so no
                // more speed samples are taken until the state is attached again.
                if (disposable != null) {
                    disposable.dispose();
                }
            }

            @Override
            public void onNormalSpeed() {
                // A healthy speed is treated the same as a connected broadcast, so it goes through
                // the same first-call, false-value and fast-click filters.
                call(true);
            }
        });


        // Any exception from registering the receiver or building the subscription is swallowed.
        // The state stays on screen without auto-reload in that case.
        try {
            view.getContext().registerReceiver(netWorkStateReceiver, netWorkStateReceiver.getIntentFilter());

            // 定时查看网速
            Observable.interval(800, TimeUnit.MILLISECONDS)
                    .map(tick -> NetworkUtils2.isConnected())
                    .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                            // A disconnected tick turns into an error instead of a false value.
                            // This ends the interval stream, so polling stops at the first offline
                            // sample.
                            if (aBoolean) {
                                return Observable.just(true);
                            }
                            return Observable.error(new Exception());
                        }
                    }).observeOn(Schedulers.mainThread())
                    .subscribe(new Observer2<Boolean>() {
                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNextCompat(Boolean isOk) {
                            if (isOk) {
                                refreshTask.updateSpeed();
                            }
                        }

                        @Override
                        public void onErrorCompat(RxCompatException e) {
                            // On error the subscription is disposed and the monitor's counters are
                            // reset. Speed measurement then starts fresh if a later attach
                            // subscribes again.
                            if (disposable != null) {
                                disposable.dispose();
                            }
                            refreshTask.resetCounters();
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        if (getRootView() != null) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException
            // on Android. The try covers the case where registration failed in onAttach.
            try {
                getRootView().getContext().unregisterReceiver(netWorkStateReceiver);
            } catch (Exception e) {
            }
        }

        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void call(Boolean aBoolean) {
        // isFist is never reset, so only the very first value this instance receives is discarded,
        // whatever its source. From then on every value goes through the checks below.
        if (!isFist) {
            isFist = true;
            return;
        }
        // Boolean.TRUE.equals also rejects null, so a null value counts as no connection.
        if (!Boolean.TRUE.equals(aBoolean)) {
            return;
        }
        // ClickUtils.isFastClick throttles reloads, so the receiver and the speed monitor firing
        // close together trigger only one reload.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (onReloadListener != null) {
            // The root view is passed because no clicked view exists for an automatic reload.
            onReloadListener.onReload(getRootView());
        }
    }

    @Override
    public int onCreateView() {
        return com.dalsaria.dbmusic.business.ui.R.layout.layout_net_error;
    }
}
