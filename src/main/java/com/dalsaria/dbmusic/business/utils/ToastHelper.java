/*
 * Shows short toasts from any thread, choosing by channel, device and API level between a shared
 * ToastUtils path and a locally built toast whose internal handler is wrapped. The wrapping
 * replaces the handler inside Toast's hidden inner object with ToastHandler, which forwards each
 * message and discards a WindowManager.BadTokenException raised while handling it. show and
 * showToastOnMainThread drop empty text, then call showToastCompat directly on the main thread or
 * post it there. showToastSafely always uses the wrapped toast. checkSpecialDevice must run before
 * showToastCompat for the device check to apply.
 */
package com.dalsaria.dbmusic.business.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalsaria.utils.ToastUtils;
import com.dalsaria.utils.ThreadUtil2;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.MainThreadHelper;

import java.lang.reflect.Field;

import app.core2.DeviceInfo2;

import channel.ChannelUtils;

/**
 * Toast统一维护
 */
public class ToastHelper {
    /**
     * False until checkSpecialDevice runs; read by showToastCompat.
     */
    public static boolean isSpecialDevice;


    /**
     * 通过反射包装 Toast 内部的 Handler，捕获 BadTokenException
     */
    public static void wrapToastHandler(Toast toast) {
        // Relies on the private field names mTN and mHandler; if either is missing or
        // inaccessible, the stack trace is printed and the toast is shown unwrapped.
        try {
            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);

            Object mTN = mTNField.get(toast);
            Field mHandlerField = mTN.getClass().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Handler wrappedHandler = (Handler) mHandlerField.get(mTN);
            mHandlerField.set(mTN, new ToastHandler(wrappedHandler));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断是否为需要特殊处理的机型
     */
    public static void checkSpecialDevice() {
        // Compares the encoded system info with one fixed value.
        isSpecialDevice = TextUtils.equals(DeviceInfo2.getInstance().getEncodedSystemInfo(), "X4-55");
    }

    public static void showToastNow(String content) {
        final Toast toast = Toast.makeText(AppContext.getApp(), content, Toast.LENGTH_SHORT);
        wrapToastHandler(toast);
        toast.show();
    }

    /**
     * 显示Toast兼容的类型
     */
    public static void showToastCompat(String content) {
        // Only API 23 on a special channel or device gets the wrapped toast; every other case goes
        // through ToastUtils.showShort.
        if (ChannelUtils.isSpecialChannel() || isSpecialDevice) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                showToastNow(content);
            } else {
                ToastUtils.showShort(content);
            }
        } else {
            ToastUtils.showShort(content);
        }
    }

    /**
     * 在主线程显示包装过的Toast
     */
    public static void showToastSafely(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Off the main thread the toast is built inside the posted runnable, so it is created and
        // shown on the UI thread.
        if (MainThreadHelper.isMainThread()) {
            final Toast toast = Toast.makeText(AppContext.getApp(), content, Toast.LENGTH_SHORT);
            wrapToastHandler(toast);
            toast.show();
        } else {
            MainThreadHelper.runOnUiThread(() -> showToastNow(content));
        }
    }

    /**
     * 显示Toast
     */
    public static void showToastOnMainThread(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (MainThreadHelper.isMainThread()) {
            showToastCompat(content);
        } else {
            // showToastInternal is showToastCompat under another name, so both branches reach the
            // same choice.
            MainThreadHelper.runOnUiThread(() -> showToastInternal(content));
        }
    }

    /**
     * The short name callers use for showToastOnMainThread.
     */
    public static void show(final String content) {
        showToastOnMainThread(content);
    }

    public static void showToastInternal(String content) {
        showToastCompat(content);
    }

    /**
     * Delegates by calling the wrapped handler's handleMessage directly, so messages sent to this
     * handler run the original logic inside the try block.
     */
    public static class ToastHandler extends Handler {

        public Handler wrappedHandler;

        public ToastHandler(Handler handler) {
            wrappedHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                //noinspection ConstantConditions
                wrappedHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                // 忽略 BadTokenException
            }
        }
    }
}
