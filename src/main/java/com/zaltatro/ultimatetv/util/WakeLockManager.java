package com.zaltatro.ultimatetv.util;

import android.content.Context;
import android.os.PowerManager;

import com.zaltatro.ultimatetv.ContextProvider;

/**
 * Hands out partial wake lockers, so the CPU stays awake while a player is playing. Each locker
 * holds one non reference-counted PowerManager wake lock tagged with its owner's name.
 */
public final class WakeLockManager {
    private static final String TAG = "WakeLockManager";
    private static volatile WakeLockManager instance;

    private WakeLockManager() {
    }

    public static WakeLockManager getInstance() {
        if (instance == null) {
            synchronized (WakeLockManager.class) {
                if (instance == null) {
                    instance = new WakeLockManager();
                }
            }
        }
        return instance;
    }

    public KGWakeLocker newLockerInstance(String tag) {
        return new KGWakeLocker(tag);
    }

    public static final class KGWakeLocker {
        private final PowerManager.WakeLock wakeLock;

        KGWakeLocker(String tag) {
            PowerManager.WakeLock lock = null;
            Context context = ContextProvider.get() != null ? ContextProvider.get().getContext() : null;
            PowerManager powerManager = context != null ? (PowerManager) context.getSystemService(Context.POWER_SERVICE) : null;
            if (powerManager != null) {
                lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
                lock.setReferenceCounted(false);
            }
            wakeLock = lock;
        }

        /**
         * Holds the lock until unlock is called.
         */
        public synchronized void lock() {
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }

        public synchronized void unlock() {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

        /**
         * Keeps the lock for at most timeoutMs more, then lets it go.
         */
        public synchronized void unlock(long timeoutMs) {
            if (wakeLock == null) {
                return;
            }
            try {
                wakeLock.acquire(timeoutMs);
            } catch (RuntimeException e) {
                KGLog.e(TAG, "unlock: " + e);
                unlock();
            }
        }

        public boolean isLocked() {
            return wakeLock != null && wakeLock.isHeld();
        }
    }
}
