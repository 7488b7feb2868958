/*
 * Installs itself as the process-wide uncaught exception handler while keeping the handler set
 * before it. Every uncaught exception goes through filterStack and is then passed to that previous
 * handler. install must run first for the previous handler to be known; if none was set, nothing
 * further happens after filterStack.
 */
package ad.util;

import app.ads.error.AdException;

/**
 * 全局未捕获异常处理
 */

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public CrashHandler() {
    }

    public static class InstanceHolder {
        public static CrashHandler INSTANCE = new CrashHandler();

        public static CrashHandler getInstance() {
            return INSTANCE;
        }
    }

    public static CrashHandler getInstance() {
        return CrashHandler.InstanceHolder.getInstance();
    }

    /**
     * The previous default is read before it is replaced, so it is kept for delegation.
     */
    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        filterStack(e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }


    /**
     * Returns at once for null and for AdException. Otherwise it scans the frames from the top and
     * stops at the first one whose class isSdkClass accepts.
     */
    public final void filterStack(Throwable ex) {
        if (ex == null || ex instanceof AdException) {
            return;
        }

        StackTraceElement[] stackTraceElements = ex.getStackTrace();
        if (stackTraceElements != null) {
            for (StackTraceElement element : stackTraceElements) {
                if (isSdkClass(element.getClassName())) {
                    return;
                }
            }
        }
    }

    /**
     * Matches by package prefix, so classes in nested packages count too.
     */
    public final boolean isSdkClass(String className) {
        return className.startsWith("com.dalsaria.euthenia.")
                || className.startsWith("db.android.api.");
    }

    public final static String TAG = CrashHandler.class.getSimpleName();
}
