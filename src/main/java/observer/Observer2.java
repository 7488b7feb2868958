package observer;

import app.flow.ErrorHelper;

import com.dalsaria.rxweaver.exception.RxCompatException;

import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * The app's compat observer. Callers override only the hooks they need, under whichever name they
 * use: each Observer event runs down a chain of hooks whose defaults hand it to the next name, so
 * it reaches the first hook the subclass overrides and no other. Calling super from a hook passes
 * the event on down the chain.
 * <p>
 * It also serves a Single or a Maybe: the value then comes in through onSuccess and runs down the
 * same value hooks from the top.
 * <p>
 * Errors reach the hooks as RxCompatException: an error of another type is wrapped, keeping it as
 * the cause. An error no hook takes goes to ErrorHelper.logError.
 */
public abstract class Observer2<T> implements Observer<T>, SingleObserver<T>, MaybeObserver<T> {

    /** Set while a value that came in through onNext runs down the value hooks. */
    private boolean valueFromNext;
    /** Set while a value that came in through onSuccess runs down the value hooks. */
    private boolean valueFromSuccess;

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
        onCompatSubscribe(d);
    }

    public void onCompatSubscribe(Disposable d) {
        onDisposable(d);
    }

    public void onDisposable(Disposable d) {
        onStart(d);
    }

    public void onStart(Disposable d) {
        doOnSubscribe(d);
    }

    public void doOnSubscribe(Disposable d) {
        onSafeSubscribe(d);
    }

    public void onSafeSubscribe(Disposable d) {
    }

    // ---- next ----

    @Override
    public void onNext(T t) {
        valueFromNext = true;
        try {
            onNextCompat(t);
        } finally {
            valueFromNext = false;
        }
    }

    public void onNextCompat(T t) {
        onResult(t);
    }

    public void onResult(T t) {
        onNextValue(t);
    }

    public void onNextValue(T t) {
        if (valueFromSuccess) {
            handleNext(t);
        } else {
            onSuccess(t);
        }
    }

    /**
     * Both a value hook, reached from onNext, and where the value of a Single or a Maybe comes in.
     */
    @Override
    public void onSuccess(T t) {
        if (valueFromNext) {
            handleNext(t);
            return;
        }
        valueFromSuccess = true;
        try {
            onNext(t);
        } finally {
            valueFromSuccess = false;
        }
    }

    public void handleNext(T t) {
        onCompatNext(t);
    }

    public void onCompatNext(T t) {
        onValue(t);
    }

    public void onValue(T t) {
        onSuccessCompat(t);
    }

    public void onSuccessCompat(T t) {
        onResponse(t);
    }

    public void onResponse(T t) {
        handleResult(t);
    }

    public void handleResult(T t) {
        doOnNext(t);
    }

    public void doOnNext(T t) {
        onData(t);
    }

    public void onData(T t) {
        onSafeNext(t);
    }

    public void onSafeNext(T t) {
        onItem(t);
    }

    public void onItem(T t) {
        onNextItem(t);
    }

    public void onNextItem(T t) {
        onSucceed(t);
    }

    public void onSucceed(T t) {
        onSuccess();
    }

    /**
     * For callers that only need to know the request went through, not its value.
     */
    public void onSuccess() {
    }

    // ---- error ----

    @Override
    public void onError(Throwable e) {
        onErrorCompat(e);
    }

    public void onErrorCompat(Throwable e) {
        onErrorCompat(e instanceof RxCompatException ? (RxCompatException) e : new RxCompatException(e));
    }

    public void onErrorCompat(RxCompatException e) {
        onError(e);
    }

    public void onError(RxCompatException e) {
        onFailure(e);
    }

    public void onFailure(RxCompatException e) {
        onCompatError(e);
    }

    public void onCompatError(RxCompatException e) {
        onNextException(e);
    }

    public void onNextException(RxCompatException e) {
        onFailed(e);
    }

    public void onFailed(RxCompatException e) {
        handleError(e);
    }

    /**
     * The end of the error chain: the error is logged, and a server error is shown to the user.
     * A wrapped error is reported as the original throwable.
     */
    public void handleError(RxCompatException e) {
        boolean wrapped = e.getClass() == RxCompatException.class && e.getCause() != null;
        ErrorHelper.logError(wrapped ? e.getCause() : e);
    }

    // ---- complete ----

    @Override
    public void onComplete() {
        onCompleteCompat();
    }

    public void onCompleteCompat() {
        onCompleted();
    }

    public void onCompleted() {
        onSafeComplete();
    }

    public void onSafeComplete() {
    }
}
