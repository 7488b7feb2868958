/*
 * Sets up one app process as either the foreground or the support process, and records the process
 * type, context and main thread in static fields that every caller shares. Whichever of
 * onApplicationCreateFore or onApplicationCreateSupport runs first sets hasInitProcessType, so any
 * later call in that process only replaces the context and returns. Each path registers a
 * DefaultInitHandler, creates the matching process server, calls ChannelManager's init with 0 for
 * fore or 1 for support, starts KGLog, and installs an RxJava error handler that logs errors
 * instead of rethrowing them. initProcessType instead derives the type from the process name, and
 * the is*Process checks read whichever value was set.
 */
package com.zaltatro.ultimatetv;

import sdk.base.core.tv.init.DefaultInitHandler;
import sdk.base.core.tv.init.InitManager;
import sdk.base.core.tv.service.ipc.channel.ChannelManager;
import sdk.base.core.tv.service.ipc.server.ForeProcessServer;
import sdk.base.core.tv.service.ipc.server.ProcessServer;
import sdk.base.core.tv.service.ipc.server.SupportProcessServer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.zaltatro.common.player.kugouplayer.LibraryManager;
import com.zaltatro.ultimatetv.util.AppUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * TV Application管理类
 */
@SuppressLint("\u4f7f\u7528KGLog\u6253\u5370\u65e5\u5fd7")
@Keep
public class KGTvApplicationManager {

    public static final String TAG = "KGTvApplicationManager";

    public static final int PROCESS_SUPPORT = 0;
    public static final int PROCESS_FORE = 1;
    public static final int PROCESS_CRASH = 101;

    public static boolean isExiting;
    public static Thread sMainThread;
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    /**
     * Stays -1 until a create method or initProcessType sets it, so all three is*Process checks
     * return false until then.
     */
    public static int processType = -1;
    public static boolean hasInitProcessType;
    public static String processName;

    public static volatile KGTvApplicationManager sInstance;

    /**
     * Uses double-checked locking, and the volatile sInstance lets the unlocked first read see a
     * fully built instance.
     */
    public static KGTvApplicationManager getInstance() {
        if (sInstance == null) {
            synchronized (KGTvApplicationManager.class) {
                if (sInstance == null) {
                    sInstance = new KGTvApplicationManager();
                }
            }
        }
        return sInstance;
    }

    public ProcessServer server;

    public static void exit() {
    }


    /**
     * 获取主线程
     *
     * @return 应用主线程
     */
    public static Thread getMainThread() {
        return sMainThread;
    }

    /**
     * The package-name check comes first, so a process named exactly like the package is
     * PROCESS_FORE. For example "pkg.kgsupport" gives PROCESS_SUPPORT, "pkg.crash" gives
     * PROCESS_CRASH, and any other name gives -1.
     */
    private void initProcessType() {
        processName = AppUtil.getCurrentProcessName(mContext);
        KGLog.e("onApplicationCreate---", "processName=" + processName);
        if (mContext.getPackageName().equals(processName)) {
            processType = PROCESS_FORE;
        } else if (processName.endsWith(".kgsupport")) {
            processType = PROCESS_SUPPORT;
        } else if (processName.endsWith(".crash")) {
            processType = PROCESS_CRASH;
        } else {
            processType = -1;
        }
        hasInitProcessType = true;
        Log.d(TAG, "initProcessType " + processName + ", " + processType);
    }

    public static boolean isCrashProcess() {
        return processType == PROCESS_CRASH;
    }

    public static boolean isForeProcess() {
        return processType == PROCESS_FORE;
    }

    public static boolean isSupportProcess() {
        return processType == PROCESS_SUPPORT;
    }

    private void onCreateForeProcess() {
        Log.d(TAG, "onCreateForeProcess");
        server = ForeProcessServer.create(mContext);
        ChannelManager.getInstance().init(0);
    }

    private void onCreateSupportProcess() {
        Log.d(TAG, "onCreateSupportProcess");
        // Only the support path loads the native library, and it does so before the support server
        // is created.
        LibraryManager.loadLibrary();
        server = SupportProcessServer.create(mContext);
        ChannelManager.getInstance().init(1);
    }

    @SuppressLint("ThreadUsage")
    public void onApplicationCreateFore(final Context context, boolean isRxJavaSetErrorHandler) {
        Log.d(TAG, "onApplicationCreateFore, context: " + context);
        // The context is stored before the guard, so a repeated call still replaces the shared
        // context even though it skips the rest.
        this.mContext = context;
        // Returns here once any init path or initProcessType has run.
        if (hasInitProcessType) {
            return;
        }
        processType = PROCESS_FORE;
        hasInitProcessType = true;
        sMainThread = Thread.currentThread();
        ContextProvider.initialize(context);
        // 在子线程中通过 InitProvider 触发初始化
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs InitProvider's "init" call on a new thread without waiting, so that init
                // may finish after this method returns.
                context.getContentResolver().call(InitProvider.getConnectUri(context), "init", null, null);
            }
        }).start();
        InitManager.getInstance().register(new DefaultInitHandler());
        onCreateForeProcess();
        // A failure here is swallowed, so problems with log setup cannot stop the process from
        // starting.
        try {
            KGLog.init();
        } catch (Throwable t) {
            // ignore
        }
        // 全局处理 RxJava 未被消费的异常
        if (isRxJavaSetErrorHandler) {
            // Replaces any handler set earlier, so undelivered RxJava errors are printed and
            // logged instead of being rethrown.
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    Log.e(TAG, "ErrorHandler: " + throwable.getMessage());
                }
            });
        }
    }

    public void onApplicationCreateSupport(Context context) {
        Log.d(TAG, "onApplicationCreateSupport, context: " + context);
        this.mContext = context;
        // The flag is shared with the fore path, so only the first create call in a process sets
        // the type, server and handlers.
        if (hasInitProcessType) {
            return;
        }
        processType = PROCESS_SUPPORT;
        hasInitProcessType = true;
        sMainThread = Thread.currentThread();
        ContextProvider.initialize(context);
        InitManager.getInstance().register(new DefaultInitHandler());
        onCreateSupportProcess();
        try {
            KGLog.init();
        } catch (Throwable t) {
            // ignore
        }
        // Unlike the fore path, this handler is always installed.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                Log.e(TAG, "ErrorHandler: " + throwable.getMessage());
            }
        });

    }


}
