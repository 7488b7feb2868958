/*
 * Drives one ad through request, conversion, view creation, display and teardown, with a single
 * AdDisplayTracker recording the stage. A caller starts with open or openedNoRemove, which start a
 * timeout timer and, if the SDK switch is on, ask the AdListenerImpl to request an ad for the
 * position. onAdLoaded then binds and converts the placement, and createAdView builds, lays out
 * and attaches the view. Callbacks such as onPrepared, onCompleted, onDismissed and onAdError move
 * the tracker at once and post teardown work to AsyncExecutor, which releases the view and model,
 * detaches the view and notifies the display listener. Context, parent and view are held only
 * through weak references.
 */
package ad.container;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ant.downloader.DownloadManager;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.OnAdDisplayListener;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.ui.AdContainerAlign;
import com.dalsaria.euthenia.ui.IAdContainer;

import app.ads.error.AdException;
import app.ads.holder.AdHolder;
import app.ads.tracking.AdDisplayTracker;
import app.ad.model.AdPlacement;

import component.AdComponents;

import ads.AdController;
import control.AdSessions;

import executor.AsyncExecutor;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import ad.layout.AdContainerLayout;
import ad.layout.LayoutStrategy;

import app.ad2.AdListener;
import app.ad2.AdListenerImpl;

import loader.AdLoader;

import ad.store.AdPrefs;

import app.ad.ExitCaldeTor;
import app.ad.SplashCaldeTor;

import reporter.AdErrorReporter;

import com.dalsaria.utils.ActivityUtils;

import app.ad.view.AppAdView;
import app.ad.view.SplashAdView;
import app.ad.view.VideoFloatAdView;

/**
 * V is the ad view type and M the holder built from an AdPlacement; the container implements the
 * loader and presenter callback interfaces so bindProvider can register this one object on both.
 */
public abstract class BaseAdContainer<V extends View, M extends AdHolder<AdPlacement>>
        implements IAdContainer,
        event.AdCallback,
        loader.AdCallback<AdPlacement, M>,
        AdErrorReporter<V, M>,
        View.OnAttachStateChangeListener {
    public static final String TAG = BaseAdContainer.class.getSimpleName();
    /**
     * Timeout in milliseconds, default 5000; it is read only when startTimeout schedules its task,
     * so changing it after the timer has started has no effect on that run.
     */
    public int timeOut = 5 * 1000;
    public WeakReference<Context> contextRef;
    public WeakReference<ViewGroup> parentViewRef;
    public WeakReference<V> viewRef;
    public Timer timer;
    public TimerTask timerTask;
    public AdListener adLoader;
    public AdComponents<V, ? extends V, M, ? extends M> adProvider;
    /**
     * Only releaseAsync consults this flag; every other teardown path removes and releases the
     * view regardless.
     */
    public boolean shouldRemoveView = true;
    public AdPosition position;
    public AdContainerAlign containerAlign;
    public String contextClassName;
    /**
     * Set only at the end of a successful createAdView; until then destroyAd skips release and
     * selectAd and updateAdState pass null.
     */
    public M adModel;

    @NonNull
    public AdDisplayTracker state;

    public BaseAdContainer(@NonNull Context context,
                           @NonNull AdPosition position,
                           @NonNull AdController controller,
                           @NonNull AdComponents<V, ? extends V, M, ?> adProvider) {
        this.contextRef = new WeakReference<>(context);
        this.position = position;
        this.contextClassName = context.getClass().getCanonicalName();
        // The listener wraps the controller and is handed this container through setController.
        adLoader = new AdListenerImpl(controller);
        adLoader.setController(this);
        bindProvider(adProvider);
        state = new AdDisplayTracker();
        // Marking initialized here is what lets the first open pass its isInitialized check.
        state.markInitialized();
    }

    @Override
    @MainThread
    public void open() {
        startOpen(true);
    }

    @Override
    @MainThread
    public void openedNoRemove() {
        startOpen(false);
    }

    @Nullable
    public OnAdDisplayListener displayListener;

    @Override
    public void setOnAdDisplayListener(@Nullable OnAdDisplayListener listener) {
        displayListener = listener;
    }

    /**
     * Returns true only for an Activity context whose removal did not throw; a null parent falls
     * back to the activity's content frame, a non-Activity context removes nothing, and any
     * exception is swallowed and reported as false.
     */
    public boolean removeViewFromParent(@Nullable Context context,
                                        @Nullable V adView,
                                        @Nullable ViewGroup parentView) {
        if (context == null || adView == null) {
            return false;
        }
        if (context instanceof Activity) {
            try {
                Activity activity = (Activity) context;
                if (parentView == null) {
                    ViewGroup anotherParent = (ViewGroup) activity.findViewById(android.R.id.content);
                    anotherParent.removeView(adView);
                } else {
                    parentView.removeView(adView);
                }
            } catch (Throwable ignored) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setParentView(ViewGroup viewGroup) {
        parentViewRef = new WeakReference<>(viewGroup);
    }

    @Override
    public void setTimeOut(int timeOutMills) {
        // Values under 2000 are ignored: setTimeOut(1500) keeps 5000, while setTimeOut(3000) sets
        // 3000.
        if (timeOutMills >= 2 * 1000) {
            timeOut = timeOutMills;
        }
    }

    //===================================================================================
    //                                 广告流程起点
    //===================================================================================

    @Override
    @MainThread
    public void open(boolean shouldRemoveView) {
        try {
            // When reached through startOpen the timer already exists, so this call does nothing;
            // it only schedules a timer when open(boolean) is called directly.
            startTimeout();
            // Only a tracker still reporting initialized may start a request; otherwise the
            // AdException is caught below and routed through postErrorMessage, which tears the
            // container down.
            if (state.isInitialized()) {
                // Recorded before the request so that releaseAsync, which may run much later, sees
                // the caller's choice.
                this.shouldRemoveView = shouldRemoveView;
                state.markFetched();
                adLoader.requestAd(position);
            } else {
                throw new AdException("The AdContainer CAN NOT be reused, please create a new AdContainer instance.");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            postErrorMessage("open error=" + throwable.getMessage());
        }
    }

    /**
     * Empty hook for subclasses; if it throws, onAdLoaded skips conversion and sends the error to
     * handleError.
     */
    public void onBindAd(@NonNull AdPlacement placement) throws Throwable {
    }

    @Override
    @MainThread
    public final void onAdLoaded(@Nullable AdPlacement model) {
        // A dead context or an ad already past display ends the load through postErrorMessage
        // instead of converting.
        if (!ActivityUtils.isContextAlive(getContext())) {
            postErrorMessage("context is null, may be sdk not initialed");
            return;
        }

        if (state.isAfterDisplayed()) {
            postErrorMessage("ad status error: ad is playing");
            return;
        }

        try {
            if (model == null) {
                throw new AdException("no available advertisement");
            }
            onBindAd(model);
            // The tracker is marked converted only after onBindAd succeeds, so a binding failure
            // leaves it at the fetched stage before handleError marks it failed.
            state.markConverted();
            adProvider.loader().convert(model);
            // onFetch is posted through AsyncExecutor rather than called inline, so it runs after
            // convert has been started.
            AsyncExecutor.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    BaseAdContainer.this.notifyFetched();
                }
            });
        } catch (Throwable e) {
            handleError(e);
        }
    }

    @Override
    @MainThread
    public void createAdView(@NonNull M adModel) {
        try {
            Context context = getContext();
            if (!ActivityUtils.isContextAlive(context)) {
                postErrorMessage("context is null, may be sdk not initialed");
                return;
            }
            if (state.isAfterDisplayed()) {
                postErrorMessage("ad status error, may be is playing");
                return;
            }

            V adView = adProvider.presenter().createView(context);
            if (adView == null) {
                throw new AdException("BaseAdContainer::onCreateView can not be return null!");
            }
            // Registering here makes a later detach from the window call onViewDetachedFromWindow,
            // which can terminate the ad.
            adView.addOnAttachStateChangeListener(this);
            viewRef = new WeakReference<>(adView);
            LayoutStrategy<V> layout = adProvider.layout();
            // containerAlign stays null unless setAdContainerAlign was called, which only a
            // VideoFloatAdView allows.
            if (layout instanceof AdContainerLayout) {
                AdContainerLayout containerLayout = ((AdContainerLayout) layout);
                containerLayout.setAlign(containerAlign);
            }
            adProvider.layout().apply(adView, adModel);

            // Exit and splash presenters attach their views themselves
            if (!(adProvider.presenter() instanceof ExitCaldeTor) && !(adProvider.presenter() instanceof SplashCaldeTor)) {
                attachView(context, adView, getParentView());
            }
            // The model is stored only after layout and attachment succeed; if either throws,
            // adModel keeps its earlier value and destroyAd in the error path skips releasing the
            // new one.
            this.adModel = adModel;
            // Hands the shared tracker to the holder before the presenter sees the view.
            this.adModel.setDisplay(state);
            adProvider.presenter().onViewCreated(adView, this.adModel);
        } catch (Throwable e) {
            handleError(e);
        }
    }

    /**
     * Preconditions: an Activity context and a non-null view; for VIDEO_FLOAT the parent must be a
     * RelativeLayout, and a null parent fails that test too. For other positions a null parent
     * falls back to android.R.id.content.
     */
    public void attachView(@Nullable Context context,
                           @Nullable V adView,
                           @Nullable ViewGroup parentView) throws Throwable {
        if (context == null) {
            throw new AdException("Context is null");
        }
        if (!(context instanceof Activity)) {
            throw new AdException("Context is not a Activity context");
        }
        if (adView == null) {
            throw new AdException("view is null");
        }
        if (position == AdPosition.VIDEO_FLOAT && !(parentView instanceof RelativeLayout)) {
            throw new AdException("FloatAd ParentView must be RelativeLayout");
        }
        Activity activity = (Activity) context;
        if (parentView == null) {
            ViewGroup anotherParent = (ViewGroup) activity.findViewById(android.R.id.content);
            addViewToGroup(anotherParent, adView);
        } else {
            addViewToGroup(parentView, adView);
        }
    }

    /**
     * Reparents the view: Android's addView throws if the child already has a parent, so a view
     * still held by another ViewGroup is removed from it first. A parent that is not a ViewGroup
     * cannot be detached this way and raises AdException.
     */
    public final void addViewToGroup(@NonNull ViewGroup parentView,
                                     @NonNull V adView) throws Throwable {
        ViewParent originViewParent = adView.getParent();
        if (originViewParent == null) {
            parentView.addView(adView);
        } else if (originViewParent instanceof ViewGroup) {
            ((ViewGroup) originViewParent).removeView(adView);
            parentView.addView(adView);
        } else {
            throw new AdException(
                    "[BaseAdContainer]attachToWindow error, " +
                            "ad view originViewParent: " +
                            originViewParent + ", ad view: " + adView
            );
        }
    }

    //===================================================================================
    //                                 展示阶段的回调
    //===================================================================================

    @Override
    public void onPrepared(V adView, M adModel) {
        // The timeout is cancelled first so it cannot report a failure once the view is ready;
        // notifyDisplaying cancels again, which is harmless because cancelTimers tolerates null
        // fields.
        cancelTimers();
        if (state.isAfterDisplayed()) {
            state.getStatus();
            postErrorMessage("ad status error, may be ad is playing");
            return;
        }
        // The tracker moves to displaying synchronously, before the listener is notified on the
        // executor.
        state.markDisplaying();
        AsyncExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                notifyDisplaying();
            }
        });
        // Reported before the context check below.
        updateAdState();
        if (!ActivityUtils.isContextAlive(getContext())) {
            postErrorMessage("context is null, may be sdk not initial");
            return;
        }

        // The flag set here for app and splash views is cleared again by onCompleted, onDismissed,
        // onAdError and onPaused.
        if (isAppOrSplashView()) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(true);
        }
    }

    @Override
    public void onCompleted() {
        // Like the other display callbacks, this ignores calls when the context is gone or the
        // tracker already reports after-displayed.
        if (!ActivityUtils.isContextAlive(getContext())) {
            return;
        }

        if (state.isAfterDisplayed()) {
            return;
        }

        if (isAppOrSplashView()) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
        }
        // Completion runs finishAd, which selects the ad and reports onTriggered rather than
        // onClosed.
        finishAd();
    }

    @Override
    public void onDismissed() {
        if (!ActivityUtils.isContextAlive(getContext())) {
            return;
        }

        if (state.isAfterDisplayed()) {
            return;
        }

        if (isAppOrSplashView()) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
        }
        // Dismissal maps to skipAd and the listener's onSkipped.
        skipAd();
    }

    @Override
    public void onAdError(Throwable e) {
        if (!ActivityUtils.isContextAlive(getContext())) {
            return;
        }

        if (state.isAfterDisplayed()) {
            return;
        }

        if (isAppOrSplashView()) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
        }
        handleError(e);
    }

    @Override
    public void onPaused(String adId) {
        if (!ActivityUtils.isContextAlive(getContext())) {
            return;
        }

        if (state.isAfterDisplayed()) {
            return;
        }

        if (isAppOrSplashView()) {
            DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
            // Only app and splash views pause every download through DownloadManager when the ad
            // is paused.
            DownloadManager.getInstance(getContext()).pauseAll();
        }

        // Pausing ends the ad through releaseAsync, the one teardown that respects
        // shouldRemoveView.
        releaseAsync();
    }

    @Override
    @MainThread
    public void onRenderFailed(Throwable throwable) {
        if (!ActivityUtils.isContextAlive(getContext())) {
            return;
        }

        if (state.isAfterDisplayed()) {
            return;
        }

        handleError(throwable);
    }

    @Override
    @AnyThread
    public void onConvertFailed(Throwable throwable) {
        if (!ActivityUtils.isContextAlive(getContext())) {
            // Unlike the other callbacks, a rejected call here is not silent: the reason is
            // reported through postErrorMessage, which also tears down.
            postErrorMessage("[onConvertFailed]The context[" + contextClassName + "] is not available.");
            return;
        }

        if (state.isAfterDisplayed()) {
            postErrorMessage("[onConvertFailed]The adDisplay is already " + state.getStatus());
            return;
        }

        handleError(throwable);
    }

    @Override
    public void onStopped() {
        if (!ActivityUtils.isContextAlive(getContext())) {
            return;
        }

        if (state.isAfterDisplayed()) {
            return;
        }

        // stopAd does not tear anything down; it only records a selection.
        stopAd();
    }

    @Override
    @MainThread
    public void close() {
        if (!ActivityUtils.isContextAlive(getContext())) {
            return;
        }

        if (state.isAfterDisplayed()) {
            return;
        }
        closeAd();
    }

    @Override
    public final void onViewAttachedToWindow(View v) {

    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Each teardown path sets the tracker before it removes the view, so the detach caused by
        // that removal sees the new state in this check.
        if (state.isDisplayedOrEarlier()) {
            terminateAd();
        }
    }

    public final void updateAdState() {
        // Passes the possibly null adModel with false; onPrepared calls this even when the context
        // has since died.
        adLoader.updateState(adModel, false);
    }

    //===================================================================================
    //                                 广告类型获取
    //===================================================================================

    public final boolean isAppOrSplashView() {
        // Tested on the runtime class of this container, not on the view it holds.
        return this instanceof AppAdView || this instanceof SplashAdView;
    }

    //===================================================================================
    //                          广告实例的处理，发生错误时，该如何释放它们
    //===================================================================================

    public final void reset() {
        // Dropping the listener makes every later notify call a no-op, and cancelTimers also
        // clears the splash ads kept in AdSessions.
        displayListener = null;
        cancelTimers();
    }

    /**
     * When shouldRemoveView is false the view and model are left in place, but the listener still
     * receives onFinished before reset drops it.
     */
    public final void releaseAsync() {
        state.markFinished();
        AsyncExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                if (shouldRemoveView) {
                    destroyView();
                    removeViewFromParent(getContext(), getView(), getParentView());
                    destroyAd();
                }
                notifyFinished();
                reset();
            }
        });
    }

    /**
     * The tracker is marked failed synchronously; notification and cleanup follow on
     * AsyncExecutor, with reset last so the listener is still set when onFailed is sent.
     */
    public final void handleError(Throwable throwable) {
        state.markFailed();
        AsyncExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                notifyFailed(throwable);
                destroyView();
                removeViewFromParent(getContext(), getView(), getParentView());
                destroyAd();
                reset();
            }
        });
    }

    public final void skipAd() {
        state.markSkipped();
        AsyncExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                notifySkipped();
                destroyView();
                removeViewFromParent(getContext(), getView(), getParentView());
                destroyAd();
                reset();
            }
        });
    }

    public final void finishAd() {
        // Unlike the other teardowns, the selection is recorded first and onTriggered is sent only
        // after the view and model are released.
        state.markTriggered();
        AsyncExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                selectAd();
                destroyView();
                removeViewFromParent(getContext(), getView(), getParentView());
                destroyAd();
                notifyTriggered();
                reset();
            }
        });
    }

    public final void closeAd() {
        state.markClosed();
        AsyncExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                notifyClosed();
                destroyView();
                removeViewFromParent(getContext(), getView(), getParentView());
                destroyAd();
                reset();
            }
        });
    }

    public final void stopAd() {
        // Sets the tracker back to displaying rather than to a terminal stage, so later callbacks
        // still pass their after-displayed checks.
        state.markDisplaying();
        AsyncExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                selectAd();
            }
        });
    }

    public final void terminateAd() {
        state.markTerminated();
        AsyncExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                notifyTerminated();
                destroyView();
                removeViewFromParent(getContext(), getView(), getParentView());
                destroyAd();
                reset();
            }
        });
    }

    /**
     * The timer starts before the SDK switch is read, so a disabled SDK still creates a timer,
     * which handleError's reset later cancels; the catch covers failures from startTimeout or
     * AdPrefs.
     */
    public final void startOpen(boolean shouldRemoveView) {
        try {
            startTimeout();
            if (AdPrefs.isSdkSwitchOn()) {
                open(shouldRemoveView);
            } else {
                handleError(new AdException("euthenia sdk is unavailable!!!2"));
            }
        } catch (Throwable ex) {
            handleError(ex);
        }
    }

    @Nullable
    public final Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    @Nullable
    public final ViewGroup getParentView() {
        return parentViewRef == null ? null : parentViewRef.get();
    }

    /**
     * A failure in releaseView is swallowed so the teardown still goes on to remove the view and
     * release the model.
     */
    public final void destroyView() {
        final V view = getView();
        if (view != null) {
            try {
                adProvider.presenter().releaseView(view);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Skipped while adModel is null, which is the case for any failure before createAdView
     * finished.
     */
    public final void destroyAd() {
        final AdLoader<? extends M> loader = adProvider.loader();
        if (adModel != null) {
            try {
                loader.release(adModel);
            } catch (Throwable ignored) {
            }
        }
    }

    public final void selectAd() {
        // Passes adModel even when it is still null.
        adLoader.onSelected(adModel);
    }

    @Nullable
    public final V getView() {
        // Unchecked cast; viewRef is only ever built from a V in createAdView.
        return viewRef == null ? null : (V) viewRef.get();
    }

    /**
     * Synchronized with cancelTimers so at most one timer exists; the task runs once after timeOut
     * milliseconds, for example 5000 by default, and reports the tracker status through
     * postErrorMessage. It reads the timer field first so a task already running when cancelTimers
     * cleared that field skips the report.
     */
    public final synchronized void startTimeout() {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (timer != null) {
                        postErrorMessage("time out=" + state.getStatus());
                    }
                }
            };
            timer.schedule(timerTask, timeOut);
        }
    }

    /**
     * Clearing both fields lets a later startTimeout schedule a fresh timer; note that every call,
     * including from onPrepared and reset, also clears the splash ads in AdSessions.
     */
    public final synchronized void cancelTimers() {
        if (timer != null) {
            timer.cancel();
        }

        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;
        timer = null;
        AdSessions.clearSplashAds();
    }

    @Override
    public boolean isBeforeDisplaying() {
        return state.isBeforeDisplayed();
    }

    @Override
    public boolean isDisplaying() {
        return state.isDisplayed();
    }

    /**
     * Registers this container as the callback of both the presenter and the loader, so their
     * events arrive at the methods above.
     */
    public final void bindProvider(@NonNull AdComponents<V, ? extends V, M, ?> provider) {
        adProvider = provider;
        provider.presenter().setCallback(this);
        adProvider.loader().setCallback(this);
    }

    @MainThread
    public final void notifyFetched() {
        // Each notify method null-checks the listener because reset clears it and
        // setOnAdDisplayListener accepts null.
        if (displayListener != null) {
            displayListener.onFetch();
        }
    }

    @MainThread
    public final void notifyDisplaying() {
        // Reaching the displaying notification also stops the timeout, in case it was restarted
        // after onPrepared cancelled it.
        cancelTimers();
        if (displayListener != null) {
            displayListener.onDisplaying();
        }
    }

    @MainThread
    public final void notifyClosed() {
        if (displayListener != null) {
            displayListener.onClosed();
        }
    }

    @MainThread
    public final void notifySkipped() {
        if (displayListener != null) {
            displayListener.onSkipped();
        }
    }

    @MainThread
    public final void notifyFailed(Throwable throwable) {
        if (displayListener != null) {
            displayListener.onFailed(throwable);
        }
    }

    @MainThread
    public final void notifyFinished() {
        if (displayListener != null) {
            displayListener.onFinished();
        }
    }

    @MainThread
    public final void notifyTriggered() {
        if (displayListener != null) {
            displayListener.onTriggered();
        }
    }

    @MainThread
    public final void notifyTerminated() {
        if (displayListener != null) {
            displayListener.onTerminated();
        }
    }

    /**
     * Same teardown as handleError; the tracker is marked failed only while it reports displayed
     * or earlier.
     */
    public final void postErrorMessage(String msg) {
        // The timeout task calls this from the Timer thread; the teardown is still posted through
        // AsyncExecutor, and the failure sent to the listener is a Throwable built from msg.
        if (state.isDisplayedOrEarlier()) {
            state.markFailed();
        }
        AsyncExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                notifyFailed(new Throwable(msg));
                destroyView();
                removeViewFromParent(getContext(), getView(), getParentView());
                destroyAd();
                reset();
            }
        });
    }

    @Override
    public void setAdContainerAlign(AdContainerAlign align) {
        // Only a VideoFloatAdView accepts an alignment; any other container gets an AdException,
        // which nothing here catches, so it reaches the caller.
        if (this instanceof VideoFloatAdView) {
            this.containerAlign = align;
        } else {
            throw new AdException("只有角标广告支持此方法");
        }
    }
}
