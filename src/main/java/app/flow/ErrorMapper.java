/*
 * Converts failures in Rx chains into the app's own error types and packages that mapping as a
 * reusable transformer. Network exceptions become NetErrorException. Token-expiry errors pass
 * through, or become NoFinishTokenExpiredException when a repeat check fires. User and token
 * errors are routed to ErrorHelper to obtain a RetryConfig. createBundleErrorTransformer turns
 * result codes in a Bundle into errors and hands that check to wrapWithErrorHandling, which pairs
 * it with both mappers and the IO and main scheduler suppliers.
 */
package app.flow;

import android.os.Bundle;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.model.error.NetErrorException;
import com.dalsaria.dbmusic.model.error.music.DecoderErrorException;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NoFinishTokenExpiredException;
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException;

import scheduler.Schedulers;

import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;

import retry.RetryConfig;

import app.rx.transform.ErrorHandlingTransformer;

import com.dalsaria.utils.ClickUtils;

/**
 * 错误映射
 */
public final class ErrorMapper {

    /**
     * Every branch returns an error Observable and never a value; only the error object may
     * change, and anything not matched below is passed on as it came.
     */
    public static Observable mapNetworkError(Throwable throwable) throws Exception {
        if (throwable instanceof ConnectException) {
            return Observable.error(new NetErrorException());
        }
        // Timeouts and unresolved hosts are reported the same way as refused connections, so
        // subscribers only need to handle one network error type.
        if (throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
            return Observable.error(new NetErrorException());
        }
        if (throwable instanceof TokenExpiredException) {
            XLog.i("errorhelper----->token 过期检查");
            // When ClickUtils.isFastClick(2000) reports a repeat, the expiry is swapped for
            // NoFinishTokenExpiredException; otherwise the original TokenExpiredException
            // continues unchanged.
            if (ClickUtils.isFastClick(2000)) {
                XLog.i("errorhelper----->token 过期检查：相同的事件过多");
                return Observable.error(new NoFinishTokenExpiredException());
            }
            return Observable.error(throwable);
        }
        return Observable.error(throwable);
    }

    /**
     * Only NotFoundUserException and TokenExpiredException get a retry setup from
     * ErrorHelper.handleTokenExpired; any other error yields a default RetryConfig.
     */
    public static RetryConfig mapUserError(Throwable throwable) throws Exception {
        if (throwable instanceof NotFoundUserException ||
                throwable instanceof TokenExpiredException) {
            return ErrorHelper.handleTokenExpired(throwable);
        }
        return new RetryConfig();
    }

    /**
     * Each call builds a new transformer from the given action, the IO and main scheduler
     * suppliers, and the two mappers above.
     */
    public static <T> ErrorHandlingTransformer<T> wrapWithErrorHandling(Function<T, Observable<T>> action) {
        return new ErrorHandlingTransformer<>(
                Schedulers::ioScheduler,
                Schedulers::mainScheduler,
                action,
                ErrorMapper::mapNetworkError,
                ErrorMapper::mapUserError,
                throwable -> {
                }
        );
    }

    public static <T extends Bundle> ErrorHandlingTransformer<T> createBundleErrorTransformer() {
        Function<T, Observable<T>> action = new Function<T, Observable<T>>() {
            @Override
            public Observable<T> apply(T bundle) throws Exception {
                // Only int_arg1 decides the outcome. 200003 becomes TokenExpiredException, which
                // mapNetworkError then screens. 21 becomes DecoderErrorException. Any other value,
                // including 0 when the key is absent, lets the bundle through.
                int code = bundle.getInt("int_arg1");
                bundle.getInt("int_arg2");
                if (200003 == code) {
                    return Observable.error(new TokenExpiredException());
                } else if (21 == code) {
                    return Observable.error(new DecoderErrorException());
                }
                return Observable.just(bundle);
            }
        };
        return wrapWithErrorHandling(action);
    }
}
