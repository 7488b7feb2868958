/*
 * Android broadcast receiver for connectivity changes: on each broadcast it sorts the current
 * network into wifi, wired, other or disconnected using NetworkUtils2, then passes only a
 * connected/disconnected boolean to an optional listener. The receiver builds its own IntentFilter
 * for the connectivity action, and callers register it with the filter from getIntentFilter(). The
 * listener field is public, so it can be null or be replaced after construction.
 */
package com.dalsaria.dbmusic.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalsaria.utils.NetworkUtils2;

import callback2.Consumer;

/**
 * 网络广播接收类
 */

public class NetWorkStateReceiver extends BroadcastReceiver {

  /**
   * Type codes; only NET_TYPE_DISCONNECTED changes what the listener receives, since every other
   * code maps to true.
   */
  public static final int NET_TYPE_OTHER = 0;
  public static final int NET_TYPE_WIRED = 1;//有线网络
  public static final int NET_TYPE_WIFI = 2;//wifi网络
  public static final int NET_TYPE_DISCONNECTED = 3;//无网络

  public final IntentFilter intentFilter;
  public Consumer<Boolean> connectionListener;

  /**
   * Leaves the listener null, so onReceive still works out the type but tells nobody until
   * connectionListener is assigned.
   */
  public NetWorkStateReceiver() {
    this(null);
  }

  /**
   * 构造方法
   *
   * @param connectionListener 观察者，观察接口中携带网络状态boolean值 true：有网络，false：无网络
   */
  public NetWorkStateReceiver(Consumer<Boolean> connectionListener) {
    this.connectionListener = connectionListener;
    intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // 当网络发生变化时，获取当前的网络类型
    boolean isConnected = NetworkUtils2.isConnected();
    int type;
    // Wifi is checked before wired, so a connection that reports both is classed as wifi.
    if (isConnected) {
      if (NetworkUtils2.isWifi()) {
        type = NET_TYPE_WIFI;
      } else if (NetworkUtils2.isWired()) {
        type = NET_TYPE_WIRED;
      } else {
        type = NET_TYPE_OTHER;
      }
    } else {
      type = NET_TYPE_DISCONNECTED;
    }
    //	3为无网络，其余为有网络
    if (connectionListener != null) {
      // Example: a wired link gives type 1, so the listener gets true; no network gives type 3, so
      // it gets false.
      connectionListener.call(type != NET_TYPE_DISCONNECTED);
    }
  }

  /**
   * 获取意图过滤
   *
   * @return intentFilter
   */
  public IntentFilter getIntentFilter() {
    // Returns the same filter instance that the constructor built, on every call.
    return intentFilter;
  }
}
