/*
 * Relays traffic between the upload web service and the UI through RxBus. observeServerEvents
 * subscribes to RxFastFileEvent on the mainThread scheduler, turns each numeric event type into a
 * Callback method, and drops the subscription when the given Lifecycle reaches ON_DESTROY. The
 * post methods publish TestEvent messages built from their arguments, while launchServer and
 * shutdownServer only forward to WebService.
 */
package com.dalsaria.dbmusic.model.upload.service;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.rx.RxBus;
import app.rx.SubscriptionManager;

import scheduler.Schedulers;

import com.dalsaria.dbmusic.model.bean.rxbus.RxFastFileEvent;
import com.dalsaria.dbmusic.model.bean.rxbus.TestEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * des: 数据中转
 */
public class ServerOperateManager {

  /**
   * Static and weak: every subscription created by observeServerEvents reads this field, so the
   * newest listener receives events from all subscriptions still registered, and once the listener
   * is garbage-collected dispatch quietly stops.
   */
  public static WeakReference<Callback> listenerRef;

  public interface Callback {

    //服务启动
    void onStartServer(String ip, int port);

    //文件上传成功
    void successfulFileUpload(String path);

    //端口被占用
    void portIsOccupied();

    void onError(int error);
  }


  public static void observeServerEvents(Lifecycle lifecycle, Callback listener) {
    listenerRef = new WeakReference<>(listener);
    SubscriptionManager<RxFastFileEvent> subscription = RxBus.getInstance().register(RxFastFileEvent.class);
    subscription.getObservable()
        .observeOn(Schedulers.mainThread())
        .subscribe(
            subscription.new ManagedSubscriber<RxFastFileEvent>() {
              @Override
              public void doOnNext(RxFastFileEvent rxFastFileEvent) {
                if (listenerRef == null || listenerRef.get() == null) {
                  return;
                }

                // Type codes as handled here: 257 carries IP and port, 259 a file path, 258
                // signals an occupied port and 261 a start failure; WebService posts 258 and 261
                // explicitly, and any other code is ignored.
                switch (rxFastFileEvent.getType()) {
                  //服务启动
                  case 257:
                    listenerRef.get().onStartServer(rxFastFileEvent.getIp(), rxFastFileEvent.getPort());
                    break;

                  //文件上传成功
                  case 259:
                    listenerRef.get().successfulFileUpload(rxFastFileEvent.getPath());
                    break;

                  //端口被占用
                  case 258:
                    listenerRef.get().portIsOccupied();
                    break;

                  //服务开启错误
                  case 261:
                    // The code passed on is always 0, whatever caused the 261 event.
                    listenerRef.get().onError(0);
                    break;

                  default:
                    break;

                }
              }
            });

    lifecycle.addObserver(new LifecycleObserver() {
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      public void onDestroy() {
        // Removing the observer first keeps this one-shot; the RxBus registration is released with
        // the same SubscriptionManager the subscriber above was built on.
        lifecycle.removeObserver(this);
        //取消rxbus订阅
        RxBus.getInstance().unregister(RxFastFileEvent.class, subscription);
      }
    });
  }

  /**
   * unregister RxFastFileEvents.
   */
  public static void unregisterServerEvents(SubscriptionManager<RxFastFileEvent> subscription) {
    if (subscription != null) {
      RxBus.getInstance().unregister(RxFastFileEvent.class, subscription);
    }
  }

  public static void postDeviceId(String deviceId) {
    RxBus.getInstance().post(TestEvent.createKeyDeviceId(deviceId));
  }

  public static void postRouter(String router, HashMap<String, String> params) {
    RxBus.getInstance().post(TestEvent.createRouter(router, params));
  }

  public static void postVoiceSearch(String searchName, HashMap<String, String> params) {

    RxBus.getInstance().post(TestEvent.createKeyVoiceSearch(searchName, params));
  }

  public static void postWebView(String webUrl) {
    RxBus.getInstance().post(TestEvent.createKeyWebView(webUrl));
  }

  public static void launchServer(Context context) {
    WebService.launchServer(context);
  }

  public static void shutdownServer(Context context) {
    WebService.shutdownServer(context);
  }
}
