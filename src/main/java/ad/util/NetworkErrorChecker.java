/*
 * Counts a throwable as a network failure only when it is itself an unknown-host or timeout
 * exception; causes wrapped inside it are not examined.
 */
package ad.util;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 网络错误检测
 *
 */

public final class NetworkErrorChecker {

    public static boolean isNetworkError(Throwable throwable) {
        return throwable instanceof UnknownHostException || throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException;
    }
}
