package com.dalsaria.dblog;

import android.util.Log;

/**
 * The app's log facade, written through android.util.Log.
 * <p>
 * A call with one argument logs it under the default tag. A call with several arguments takes the
 * first as the tag and logs the rest joined by spaces. A Throwable is logged with its stack trace.
 * tag(String), st(int) and t() return a {@link Printer} that logs under that tag, appends that many
 * caller stack frames, or prefixes the thread name. Nothing is written while init(false) is in
 * force.
 */
public final class XLog {
    public static final String DEFAULT_TAG = "XLog";

    private static volatile boolean enabled = true;

    private static final Printer DEFAULT = new Printer(null, 0, false);

    private XLog() {
    }

    /**
     * Switches all XLog output on or off.
     */
    public static void init(boolean enabled) {
        XLog.enabled = enabled;
    }

    public static Printer tag(String tag) {
        return new Printer(tag, 0, false);
    }

    public static Printer st(int depth) {
        return new Printer(null, depth, false);
    }

    public static Printer t() {
        return new Printer(null, 0, true);
    }

    public static void d(Object msg) {
        DEFAULT.d(msg);
    }

    public static void d(String tag, Object... msgs) {
        DEFAULT.d(tag, msgs);
    }

    public static void i(Object msg) {
        DEFAULT.i(msg);
    }

    public static void i(String tag, Object... msgs) {
        DEFAULT.i(tag, msgs);
    }

    public static void w(Object msg) {
        DEFAULT.w(msg);
    }

    public static void w(String tag, Object... msgs) {
        DEFAULT.w(tag, msgs);
    }

    public static void e(Object msg) {
        DEFAULT.e(msg);
    }

    public static void e(String tag, Object... msgs) {
        DEFAULT.e(tag, msgs);
    }

    /**
     * One log configuration: a fixed tag (or none), the number of caller stack frames to append
     * and whether to prefix the thread name.
     */
    public static final class Printer {
        private final String tag;
        private final int stackDepth;
        private final boolean withThread;

        Printer(String tag, int stackDepth, boolean withThread) {
            this.tag = tag;
            this.stackDepth = stackDepth;
            this.withThread = withThread;
        }

        public Printer st(int depth) {
            return new Printer(tag, depth, withThread);
        }

        public void d(Object msg) {
            print(Log.DEBUG, null, msg);
        }

        public void d(String first, Object... more) {
            print(Log.DEBUG, first, more);
        }

        public void i(Object msg) {
            print(Log.INFO, null, msg);
        }

        public void i(String first, Object... more) {
            print(Log.INFO, first, more);
        }

        public void w(Object msg) {
            print(Log.WARN, null, msg);
        }

        public void w(String first, Object... more) {
            print(Log.WARN, first, more);
        }

        public void e(Object msg) {
            print(Log.ERROR, null, msg);
        }

        public void e(String first, Object... more) {
            print(Log.ERROR, first, more);
        }

        private void print(int priority, String first, Object... more) {
            if (!enabled) {
                return;
            }
            String logTag = tag;
            StringBuilder text = new StringBuilder();
            if (first != null && more.length > 0 && logTag == null) {
                // The leading string is the tag when no tag was set.
                logTag = first;
            } else if (first != null) {
                text.append(first);
            }
            for (Object o : more) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
            }
            if (withThread) {
                text.insert(0, "[" + Thread.currentThread().getName() + "] ");
            }
            if (stackDepth > 0) {
                appendStack(text);
            }
            Log.println(priority, logTag == null ? DEFAULT_TAG : logTag, text.toString());
        }

        private void appendStack(StringBuilder text) {
            StackTraceElement[] trace = new Throwable().getStackTrace();
            int written = 0;
            for (StackTraceElement element : trace) {
                if (element.getClassName().startsWith(XLog.class.getName())) {
                    continue;
                }
                text.append("\n\tat ").append(element);
                if (++written >= stackDepth) {
                    break;
                }
            }
        }
    }
}
