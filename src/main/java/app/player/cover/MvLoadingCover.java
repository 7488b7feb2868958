/*
 * Loading overlay for MV playback that shows an animation and a live download-speed text while
 * loading, and sends a cache report event if loading lasts. onPlayerEvent chooses visibility from
 * event codes and captures the source's url, tag, form source and definition. updateVisibility
 * starts or stops the animation, the 500 ms speed sampler and a 10 s report timer together, and
 * sends off-main-thread calls back to the main thread through one reused RetryTask. Detaching
 * stops the animation and both subscriptions.
 */
package app.player.cover;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.View;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.databinding.LayoutLoadingMvCoverBinding;
import com.dalsaria.dbmusic.playerbase.entity.DataSource;
import com.dalsaria.dbmusic.playerbase.receiver.BaseCover;
import com.dalsaria.dbmusic.playerbase.receiver.PlayerStateGetter;
import com.dalsaria.utils.MainThreadHelper;
import com.zaltatro.ultimatetv.UltimateIxdeTro;

import io.reactivex.Observable;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import callback2.Consumer;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;

import observer.Observer2;

public class MvLoadingCover extends BaseCover {

    public LayoutLoadingMvCoverBinding binding;
    public RetryTask retryTask;
    public Disposable speedSub;
    /**
     * Previous sample of received kilobytes and its wall-clock time; getNetworkSpeed computes the
     * rate between this and the next sample.
     */
    public long lastRxBytes = 0;
    public long lastSampleTime = 0;
    public Disposable timerSub;
    public String tag;
    public String dataUrl;
    public String formSource;
    public String definition;

    public MvLoadingCover(Context context) {
        super(context);
        // The task routes back into updateVisibility, so a posted call re-enters it on the main
        // thread.
        this.retryTask = new RetryTask(this::onRetryVisibility);
    }

    @Override
    public void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        PlayerStateGetter receiverState = getPlayerStateGetter();
        if (receiverState != null && isNetworkActive(receiverState)) {
            updateVisibility(receiverState.isBuffering());
        }
        // Whatever the buffering check did, the cover leaves attachment hidden and GONE, with the
        // report timer disposed.
        updateVisibility(false);
        setCoverVisibility(View.GONE);
    }


    @Override
    public void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        // The animation is paused only if it is playing, matching the guard in updateVisibility.
        if (binding.loadingView.isPlaying()) {
            binding.loadingView.pause();
            binding.loadingView.clearAnimation();
        }

        if (timerSub != null) {
            timerSub.dispose();
        }
        stopSpeedMonitor();
    }

    @Override
    public View createCoverView(Context context) {
        binding = LayoutLoadingMvCoverBinding.bind(View.inflate(context, R.layout.layout_loading_mv_cover, null));
        return binding.getRoot();
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(1);
    }

    @Override
    public void onReceiverUnbind() {
        super.onReceiverUnbind();
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // For -99001 the new source is captured before the switch below shows the overlay, so the
        // fields match the new source before loading is shown.
        if (eventCode == -99001 && bundle != null) {
            DataSource source = (DataSource) bundle.getSerializable("serializable_data");
            bindSource(source);
        }
        switch (eventCode) {
            // These codes show the overlay and the next group hides it; any other code leaves
            // visibility unchanged.
            case -99050:
            case -99013:
            case -99010:
            case -99001:
                updateVisibility(true);
                break;
            case -99052:
            case -99015:
            case -99014:
            case -99011:
            case -99007:
                updateVisibility(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error code hides the overlay, which also stops the speed sampler and disposes the
        // report timer.
        updateVisibility(false);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    public final boolean isNetworkActive(PlayerStateGetter state) {
        int playerState = state.getState();
        // False for states -2, -1, 0, 1 and 5; true for every other value.
        return playerState != -2 && playerState != -1 && playerState != 0 && playerState != 1 && playerState != 5;
    }

    public final void bindSource(DataSource source) {
        if (source == null) {
            return;
        }
        dataUrl = source.getData();
        HashMap<String, String> extra = source.getExtra();
        // With null extras, formSource and definition keep their earlier values while the url and
        // tag are still replaced.
        if (extra != null) {
            formSource = extra.get("mv_form_source");
            definition = extra.get("mv_definition");
        }
        tag = source.getTag();
    }

    public final void updateVisibility(boolean visible) {
        // Returns at once when the view already has the requested visibility, so repeated show
        // events do not restart the sampler or the report timer.
        if ((getView().getVisibility() == View.VISIBLE) == visible) {
            return;
        }
        if (MainThreadHelper.isMainThread()) {
            // The animation and sampler start only if the animation is not playing, and stop only
            // if it is; the speed text is blanked either way.
            if (visible) {
                if (!binding.loadingView.isPlaying()) {
                    binding.loadingView.play();
                    startSpeedMonitor();
                    setSpeedText("");
                }
            } else {
                if (binding.loadingView.isPlaying()) {
                    binding.loadingView.pause();
                    binding.loadingView.clearAnimation();
                    stopSpeedMonitor();
                }
                setSpeedText("");
            }

            // onVisibilityChanged runs only when setVisible actually changed the view's
            // visibility.
            boolean current = getView().getVisibility() == View.VISIBLE;
            ViewHelper.setVisible(getView(), visible);
            if (((getView().getVisibility() == View.VISIBLE)) != current) {
                onVisibilityChanged(visible);
            }
        } else {
            // One RetryTask is reused, so if several calls are posted before it runs, each run
            // uses the last value written.
            retryTask.visible = visible;
            MainThreadHelper.post(retryTask);
        }
        // This also runs on the calling thread, so an off-main call schedules or disposes the
        // report now and again when the posted task re-enters.
        if (visible) {
            scheduleReport();
        } else {
            disposeTimer();
        }
    }

    public final void scheduleReport() {
        disposeTimer();
        // No report is scheduled while the MV position is under 30 000 ms; loading at 12 s, for
        // example, only disposes the old timer.
        if (UltimateIxdeTro.getInstance().getMVCurrentPosition() < 30 * 1000) {
            return;
        }
        // Emits once after 10 s on the computation scheduler and is handled on the main thread;
        // timerSub keeps the handle so a later hide can cancel it.
        Observable.timer(10, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerSub = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Bundle bundle = BundlePool.obtain();
                        bundle.putString("int_data", tag);
                        bundle.putString("int_arg1", dataUrl);
                        bundle.putString("int_arg2", formSource);
                        int definitionValue;
                        // The definition string comes from the source extras; a null or
                        // non-numeric value is reported as 0.
                        try {
                            definitionValue = Integer.parseInt(definition);
                        } catch (NumberFormatException e) {
                            definitionValue = 0;
                        }
                        bundle.putInt("int_arg3", definitionValue);
                        XLog.i("startCalculationCache:4:tag:" + tag + " mvId:" + dataUrl + " formSource:" + formSource + " definition:" + definition);
                        notifyReceiverEvent(-1125, bundle);
                    }
                });
    }


    public final void disposeTimer() {
        // A null or already disposed handle is left alone.
        if (timerSub != null && !timerSub.isDisposed()) {
            timerSub.dispose();
        }
    }

    public long getRxBytes(int uid) {
        long uidRxBytes = TrafficStats.getUidRxBytes(uid);
        // When the uid counter reports UNSUPPORTED the result is 0; otherwise the value is the
        // device's total received count in kilobytes.
        if (uidRxBytes == TrafficStats.UNSUPPORTED) {
            uidRxBytes = 0;
        } else {
            uidRxBytes = TrafficStats.getTotalRxBytes() / 1024;//转为KB
        }
        return uidRxBytes;
    }

    public String getNetworkSpeed(int uid) {
        long speed = 0;
        long rxBytes = getRxBytes(uid);
        long nowTimeStamp = System.currentTimeMillis();
        // Rate in KB/s is delta KB × 1000 / delta ms. For example, 1000 KB then 1500 KB 500 ms
        // later gives 1000, shown as "1.0 MB/S", and 1400 KB gives 800, shown as "800 KB/S". The
        // first sample is compared against 0 KB at time 0, so it gives a value near 0.
        long timeInterval = nowTimeStamp - lastSampleTime;
        if (timeInterval > 0) {
            speed = ((rxBytes - lastRxBytes) * 1000 / timeInterval);
        }
        lastSampleTime = nowTimeStamp;
        lastRxBytes = rxBytes;
        if (speed / 1000 > 0) {
            return speed / 1000f + " MB/S";
        }
        return speed + " KB/S";
    }

    /**
     * Empty hook; updateVisibility calls it only after a real visibility change.
     */
    public final void onVisibilityChanged(boolean isVisible) {
    }

    public void startSpeedMonitor() {
        // Stopping first keeps only one sampler running. Samples start at once and repeat every
        // 500 ms; each is computed on the io scheduler and written to the text on the main thread.
        stopSpeedMonitor();
        Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
                .map(aLong -> getNetworkSpeed(getContext().getApplicationInfo().uid))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        speedSub = d;
                    }

                    @Override
                    public void onNext(String aLong) {
                        setSpeedText(aLong);
                    }
                });
    }

    public void stopSpeedMonitor() {
        if (speedSub != null && !speedSub.isDisposed()) {
            speedSub.dispose();
        }
    }

    public void setSpeedText(String text) {
        binding.speedText.setText(text);
    }

    public static class RetryTask implements Runnable {
        public boolean visible;
        public Consumer<Boolean> callback;

        public RetryTask(Consumer<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Reads the callback once and does nothing if it is null.
            Consumer<Boolean> callback = this.callback;
            if (callback != null) {
                callback.call(visible);
            }
        }
    }

    private void onRetryVisibility(Boolean visible) {
        updateVisibility(visible);
    }
}
