package observer;

import app.ktv.convert.AccompanimentMapperKt;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer bound to a page. Hooks work as in Observer2: each event runs down a chain of names and
 * reaches the first one the subclass overrides. The error hooks answer whether they handled the
 * error; when none did, the page shows the error state that fits it.
 */
public abstract class ViewObserver<T> implements Observer<T> {

    private final PageStateViewer view;

    public ViewObserver(PageStateViewer view) {
        this.view = view;
    }

    // ---- subscribe ----

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribeCompat(d);
    }

    public void onSubscribeCompat(Disposable d) {
        onSubscribed(d);
    }

    public void onSubscribed(Disposable d) {
        handleSubscribe(d);
    }

    public void handleSubscribe(Disposable d) {
        onDisposable(d);
    }

    public void onDisposable(Disposable d) {
        onDisposableCreated(d);
    }

    public void onDisposableCreated(Disposable d) {
    }

    // ---- next ----

    @Override
    public void onNext(T t) {
        onNextCompat(t);
    }

    public void onNextCompat(T t) {
        onResult(t);
    }

    public void onResult(T t) {
        onSuccess(t);
    }

    public void onSuccess(T t) {
        handleNext(t);
    }

    public void handleNext(T t) {
        onValue(t);
    }

    public void onValue(T t) {
        onData(t);
    }

    public void onData(T t) {
        handleResult(t);
    }

    public void handleResult(T t) {
    }

    // ---- error ----

    @Override
    public void onError(Throwable e) {
        RxCompatException error = e instanceof RxCompatException ? (RxCompatException) e : new RxCompatException(e);
        if (!onErrorCompat(error) && view != null) {
            AccompanimentMapperKt.handlePageError(e, view);
        }
    }

    /**
     * @return true when the error is handled here and the page state is to be left alone
     */
    public boolean onErrorCompat(RxCompatException e) {
        return onError(e);
    }

    public boolean onError(RxCompatException e) {
        return handleError(e);
    }

    public boolean handleError(RxCompatException e) {
        return false;
    }

    // ---- complete ----

    @Override
    public void onComplete() {
    }
}
