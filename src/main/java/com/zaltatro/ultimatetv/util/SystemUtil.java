package com.zaltatro.ultimatetv.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts the SDK reports or checks: API level, device id, local IP, volume, headset, storage.
 */
public final class SystemUtil {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private SystemUtil() {
    }

    public static int getSdkInt() {
        return SDK_INT;
    }

    /**
     * Total RAM of the device in MB, as the system reports it.
     */
    public static long getMachineMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem / (1024 * 1024);
    }

    /**
     * The ANDROID_ID of the device, or an empty string when it can't be read.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The first non-loopback IPv4 address of this device, or "0.0.0.0" when there is none.
     */
    public static String getClientIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            KGLog.e("SystemUtil", "getClientIp failed: " + e);
        }
        return "0.0.0.0";
    }

    /**
     * The current music stream volume, or -1 when the audio service is not available.
     */
    public static int getCurrVolume(Context context) {
        AudioManager audioManager = context == null ? null
                : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Whether a wired headset or a Bluetooth audio device is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isHeadsetOn(Context context) {
        AudioManager audioManager = context == null ? null
                : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn());
    }

    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The name of the SIM operator, or an empty string.
     */
    public static String getProvidersName(Context context) {
        try {
            TelephonyManager tm = context == null ? null
                    : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getSimOperatorName();
            return TextUtils.isEmpty(name) ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String byteArrayToString(byte[] value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < value.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(value[i]);
        }
        return sb.append(']').toString();
    }

    public static String floatArrayToString(float[] value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < value.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(value[i]);
        }
        return sb.append(']').toString();
    }
}
