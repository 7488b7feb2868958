/*
 * Listens for Bluetooth adapter power changes, bond changes and ACL link connect and disconnect
 * broadcasts, logs each one, and forwards some of them to one VoidAction listener. register builds
 * an instance, registers it with the filter from getIntentFilter and returns it, setListener
 * attaches the callback, and unregister detaches the receiver; errors from registering or
 * unregistering are swallowed. The listener fires when the adapter reaches STATE_OFF and on each
 * ACL connect or disconnect; bond changes are only logged.
 */
package com.dalsaria.dbmusic.ktv.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import callback2.VoidAction;

/**
 * DESC: 蓝牙状态变化广播接收者
 */

public class BleReceiver extends BroadcastReceiver {

    /**
     * Single callback invoked by onReceive; while it is null, events are only logged.
     */
    public VoidAction listener;


    /**
     * Builds a new filter on each call with the four actions onReceive branches on; an action
     * added here without a matching branch would be delivered but ignored.
     */
    public static IntentFilter getIntentFilter() {
        // 作用: 创建IntentFilter过滤器对象
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return mFilter;

    }


    /**
     * The receiver is returned even when registration throws, so the caller cannot tell a failed
     * registration apart; handing it to unregister later is still fine because that exception is
     * caught too.
     */
    public static BleReceiver register(Context context) {
        BleReceiver receiver = new BleReceiver();
        IntentFilter intentFilter = BleReceiver.getIntentFilter();
        try {
            // The listener is normally attached after this returns, e.g.
            // register(ctx).setListener(a), so broadcasts arriving in between find a null listener
            // and are only logged.
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            // 注册失败时忽略
        }
        return receiver;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.e("x-log", "蓝牙连接状态 改变 action:" + action);
        // 1. 判断广播是来自于手机蓝牙开关
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing state extra yields BluetoothAdapter.ERROR, which falls to default and does
            // nothing.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // 进一步判断手机蓝牙的状态
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    Log.d("aaa", "STATE_OFF 手机蓝牙关闭");

                    // Only the fully off state notifies; TURNING_OFF, ON and TURNING_ON just log.
                    if (listener != null) listener.call();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.d("aaa", "STATE_TURNING_OFF 手机蓝牙正在关闭");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.d("aaa", "STATE_ON 手机蓝牙开启");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.d("aaa", "STATE_TURNING_ON 手机蓝牙正在开启");
                    break;
                default:
                    break;
            }
        }
        if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                Log.d("aaa", "device name: " + device.getName());
                // A missing bond-state extra gives -1, which matches no case and lands in default.
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        Log.d("aaa", "BOND_NONE 删除配对");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("aaa", "BOND_BONDING 正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("aaa", "BOND_BONDED 配对成功");
                        break;
                    default:
                        break;
                }
            }
        }
        if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                Log.d("aaa", device.getName() + " ACTION_ACL_CONNECTED");
            }
            // The listener fires whether or not the intent carried a device.
            if (listener != null) listener.call();
        } else if (action
                .equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                Log.d("aaa", device.getName() + " ACTION_ACL_DISCONNECTED");
            }
            if (listener != null) listener.call();
        }
    }

    /**
     * A null receiver returns early; unregistering a receiver that is not registered throws
     * IllegalArgumentException, which is caught below.
     */
    public static void unregister(Context context, BleReceiver receiver) {
        if (receiver == null) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            // 注销失败时忽略
        }
    }

    /**
     * Returns this so the call can be chained onto register.
     */
    public BleReceiver setListener(VoidAction listener) {
        this.listener = listener;
        return this;
    }
}
