/*
 * Presenter base whose transformer holds emitted items until the lifecycle reaches ON_RESUME. The
 * first item to pass creates a BehaviorSubject, and the delay step then waits on that subject for
 * each item. On resume the subject emits true and completes, which releases held items; after
 * that, new items pass with no wait. An upstream error or onDestroy also completes the subject.
 */
package com.dalsaria.dbmusic.business.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.subjects.BehaviorSubject;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class BaseLazyPresenter<V extends Viewer> extends BasePresenter<V> {
    public BehaviorSubject<Boolean> lazySubject;

    /**
     * Volatile because the stream may run on another thread than the one that delivers lifecycle
     * callbacks.
     */
    public volatile boolean lazyInited = false;

    public BaseLazyPresenter(V viewer) {
        super(viewer);
    }

    public <T> ObservableTransformer<T, T> lazyTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                /**
                 * 懒加载控制：在 onResume 之前延迟发射
                 * */
                return upstream
                        .doOnNext(new Consumer<T>() {
                            @Override
                            public void accept(T t) throws Exception {
                                // Runs before the delay step for the same item, so the subject
                                // exists by the time delayUntilReady is asked; it is created only
                                // once per presenter.
                                if (!lazyInited) {
                                    initLazySubject();
                                }
                            }
                        })
                        .doOnError(this::onSourceError)
                        .delay(this::delayUntilReady);
            }

            private void onSourceError(Throwable throwable) throws Exception {
                if (lazySubject != null) {
                    // Completing the subject releases any items still waiting on it.
                    lazySubject.onComplete();
                }
            }

            private ObservableSource delayUntilReady(T value) throws Exception {
                if (lazySubject == null) {
                    return Observable.just(value);
                }
                // RxJava's delay releases the item when this source emits its first value or
                // completes; after completion the item passes at once.
                return lazySubject.map(flag -> ignoreLazyValue(value, flag));
            }

            private T ignoreLazyValue(T value, Boolean flag) throws Exception {
                return value;
            }
        };
    }

    public final void initLazySubject() {
        lazySubject = BehaviorSubject.create();
        lazyInited = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        emitLazyTrigger();
    }

    /**
     * If ON_RESUME came before the first item, the subject did not exist yet, so items wait for a
     * later resume or for onDestroy.
     */
    public void emitLazyTrigger() {
        // Emits true and then completes. It is skipped when lazySubject is null or hasComplete() returns
        // true.
        if (lazySubject != null && !lazySubject.hasComplete()) {
            lazySubject.onNext(true);
            lazySubject.onComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lazySubject != null) {
            // Completes the subject so items that are still waiting are released rather than held
            // forever.
            lazySubject.onComplete();
        }
    }
}
