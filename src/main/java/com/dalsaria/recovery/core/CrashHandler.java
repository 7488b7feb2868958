/*
 * Handles uncaught exceptions from threads without their own handler once install has made it the
 * default. It turns each exception into a stack trace string, the deepest non-empty cause message
 * and the top frame of the deepest cause that has frames, and passes these to an optional Logger.
 * It then either starts the recovery flow, which launches RecoveryActivity or RecoveryService and
 * kills the process, or hands the exception to the handler it replaced. RecoveryManager's
 * singleton settings decide which path is taken.
 */
package com.dalsaria.recovery.core;

import android.content.Intent;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import helper.DebugRecoveryHelper;
import helper.ProcessUtils;
import helper.RecoveryUtils;
import helper.ReleaseRecoveryHelper;
import app.rx.Logger;

/***
 * 异常捕获处理器，会第一时间响应UncaughtException，然后执行恢复流程，
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler create(Thread.UncaughtExceptionHandler defaultHandler) {
        return new CrashHandler(defaultHandler);
    }

    /**
     * Handler that was in place before this one; when it is null, the process is killed without
     * starting recovery.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public void install() {
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.this);
    }

    public Logger listener;

    public CrashHandler setListener(Logger listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Filled by uncaughtException and read by startRecoveryActivity, so these describe the latest
     * crash and are null before any crash.
     */
    public RecoveryStore.ExceptionData exceptionData;
    public String causeMessage;
    public String stackTrace;

    @Override
    public synchronized void uncaughtException(Thread thread, Throwable ex) {
        //按是否静默模式分别处理
        if (RecoveryManager.getInstance().isRecoverEnabled()) {
            // Silent mode installs DebugRecoveryHelper, the other mode ReleaseRecoveryHelper,
            // before the exception is inspected.
            if (RecoveryManager.getInstance().isSilentEnabled()) {
                DebugRecoveryHelper.install();
            } else {
                ReleaseRecoveryHelper.install();
            }
        }
        //存储内存中，以供后续取用
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        pw.flush();
        stackTrace = sw.toString();
        //cause
        String message = ex.getMessage();
        // cause ends as the deepest throwable in the chain that has stack frames, message as the
        // deepest non-empty message; for ex with message "A" caused by a frameless throwable with
        // a null message, cause stays ex and message stays "A".
        Throwable cause = ex;
        Throwable nextEx = ex;
        //找到原因栈
        while (nextEx.getCause() != null) {
            nextEx = nextEx.getCause();
            if (nextEx.getStackTrace() != null && nextEx.getStackTrace().length > 0) {
                cause = nextEx;
            }
            String nextMessage = nextEx.getMessage();
            if (!TextUtils.isEmpty(nextMessage)) {
                message = nextMessage;
            }
        }
        causeMessage = message;
        String cName = cause.getClass().getName();
        String cClassName = "unknown";
        String cMethodName = "unknown";
        int cLineNumber = 0;

        if (cause.getStackTrace().length > 0) {
            StackTraceElement causeStackElement = cause.getStackTrace()[0];
            cClassName = causeStackElement.getClassName();
            cMethodName = causeStackElement.getMethodName();
            cLineNumber = causeStackElement.getLineNumber();
        }
        exceptionData = RecoveryStore.ExceptionData.newInstance().type(cName).className(cClassName)
                .methodName(cMethodName).lineNumber(cLineNumber);

        //抛到外部
        if (listener != null) {
            listener.verbose(stackTrace);
            listener.info(causeMessage);
            listener.logEvent(cName, cClassName, cMethodName, cLineNumber);
            // Gets nextEx, the last throwable in the chain, which can differ from cause when that
            // throwable has no frames.
            listener.error(nextEx);
        }

        // dispatchCrash ends in killProcess whenever recovery is enabled, so the replaced handler
        // in the last branch is reached only when recovery is disabled.
        if (RecoveryUtils.isSystemDefaultHandler(defaultHandler)) {
            dispatchCrash();
            killProcess();
        } else {
            if (null == defaultHandler) {
                killProcess();
            } else {
                dispatchCrash();
                //交给原有的处理器处理
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    public final void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    //进入恢复流程
    public final void dispatchCrash() {
        if (!RecoveryManager.getInstance().isRecoverEnabled()) {
            return;
        }
        //处于后台且不允许后台恢复时，直接结束进程
        if (ProcessUtils.isInBackground(RecoveryManager.getInstance().getContext())
                && !RecoveryManager.getInstance().isRecoverInBackground()) {
            killProcess();
            return;
        }
        //静默模式下使用service恢复
        if (RecoveryManager.getInstance().isSilentEnabled()) {
            startRecoveryService();
        } else {
            startRecoveryActivity();
        }
        try {
            // Waits one second so the start request can be handed to the system before the process
            // is killed.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        killProcess();
    }

    public final void startRecoveryActivity() {
        Intent intent = new Intent();
        intent.setClass(RecoveryManager.getInstance().getContext(), RecoveryActivity.class);
        //FLAG_ACTIVITY_NEW_TASK :不在原任务上启动Activity, 而是重新创建新的任务栈
        //FLAG_ACTIVITY_CLEAR_TASK:启动前清空目标任务栈
        //FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS:不显示在最近任务列表中
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("recovery_is_debug", RecoveryManager.getInstance().isDebug());
        //数据传递
        if (null != exceptionData) {
            intent.putExtra("recovery_exception_data", exceptionData);
        }
        // String.valueOf turns a null field into the text "null" instead of leaving the extra out.
        intent.putExtra("recovery_stack_trace", String.valueOf(stackTrace));
        intent.putExtra("recovery_exception_cause", String.valueOf(causeMessage));
        RecoveryManager.getInstance().getContext().startActivity(intent);
    }

    public final void startRecoveryService() {
        Intent intent = new Intent();
        intent.setClass(RecoveryManager.getInstance().getContext(), RecoveryService.class);
        // This path passes only the silent mode value; none of the crash details go to the
        // service.
        intent.putExtra("recovery_silent_mode_value", RecoveryManager.getInstance().getSilentMode());
        RecoveryService.start(RecoveryManager.getInstance().getContext(), intent);
    }
}
