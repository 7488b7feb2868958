/*
 * Loads the home screen's tab menu and two ad dialogs, and hands each result to the attached view
 * on the main thread. loadMenu reads the menu saved in settings, or falls back to a built-in list,
 * and shows it. Only after that does it start refreshMenuData, which fetches the server menu and
 * saves good answers. The server menu is shown only when it differs from menuList, the one piece
 * of state the two flows share. Both ad requests store the fetched data as JSON in settings and
 * post a dialog task to the main thread.
 */
package com.dalsaria.dbmusic.model.home.ui;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse2;
import com.dalsaria.dbmusic.model.http.response.main.MainMenuHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import java.util.ArrayList;
import java.util.List;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import app.core2.AppCore;
import app.home.task.ExitDialogTask;
import app.home.task.StartAppDialogTask;
import app.prefs.GsonProvider;
import scheduler.Schedulers;
import observer.Observer2;
import com.dalsaria.utils.MainThreadHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MainPresenter extends BasePresenter<MainContract.IView> implements
    MainContract.Presenter {

  public static final String TAG = "MainPresenter";
  /**
   * Set on an io thread by loadMenu with the list it shows, and read by refreshMenuData's
   * comparison; null until the cached menu has loaded.
   */
  public List<LeftMenuBean> menuList;

  public MainPresenter(MainContract.IView view) {
    super(view);
  }

  /**
   * Fallback used when the saved menu has no entries: three tabs with types 1, 2 and 14 and
   * localized titles.
   */
  private List<LeftMenuBean> createDefaultMenu() {
    List<LeftMenuBean> list = new ArrayList<>();
    list.add(new LeftMenuBean(1, ResourceUtils2.getString(R.string.my)));
    list.add(new LeftMenuBean(2, ResourceUtils2.getString(R.string.choice)));
    list.add(new LeftMenuBean(14, ResourceUtils2.getString(R.string.ktv)));
    return list;
  }

  private Observable<MainMenuHttpResponse> loadCachedMenu() {
    // The empty string only triggers the chain so that the settings read in map runs on the io
    // scheduler; in RxJava 2 a null from map becomes an error, which loadMenu's retry then
    // handles.
    return Observable.just("")
        .subscribeOn(Schedulers.io())
        .map(new Function<String, MainMenuHttpResponse>() {
          @Override
          public MainMenuHttpResponse apply(String s) throws Exception {
            return AppCore.getInstance().getSettings().getMainMenu();
          }
        });
  }

  private Observable<MainMenuHttpResponse> fetchMenuFromServer() {
    return AppCore.getInstance().getMusicService().menuApi()
        .fetchMainMenu()
        .doOnNext(new Consumer<MainMenuHttpResponse>() {
          @Override
          public void accept(MainMenuHttpResponse mainMenuHttpResponse) throws Exception {
            // Only answers that pass the business check are saved, so a failed reply never
            // overwrites a good cached menu.
            if (mainMenuHttpResponse.isBizSucceed(false)) {
              XLog.e("getProgramList " + GsonProvider.getPlainGson().toJson(mainMenuHttpResponse));
              AppCore.getInstance().getSettings().setMainMenu(mainMenuHttpResponse);
            }
          }
        });
  }

  // 拉取服务端菜单，仅在与当前菜单不同时刷新界面
  private void refreshMenuData() {
    fetchMenuFromServer()
        .filter(mainMenuHttpResponse -> mainMenuHttpResponse.isBizSucceed(false))
        .filter(mainMenuHttpResponse -> mainMenuHttpResponse.getData() != null && mainMenuHttpResponse.getData().size() != 0)
        .map(mainMenuHttpResponse -> mainMenuHttpResponse.getData())
        .filter(leftMenuBeans -> {
            if (menuList == null || menuList.size() != leftMenuBeans.size()) {
              return true;
            }
            for (int i = 0, s = menuList.size(); i < s; i++) {
              LeftMenuBean oM = menuList.get(i);
              LeftMenuBean nM = leftMenuBeans.get(i);
              if (nM.getType() != oM.getType() || !TextUtils.equals(nM.getTitle(), oM.getTitle())) {
                return true;
              }
            }
            return false;
        })
        .subscribe(new Observer2<List<LeftMenuBean>>() {
          @Override
          public void onSubscribeCompat(Disposable d) {
            add(d);
          }

          @Override
          public void onNextCompat(List<LeftMenuBean> leftMenuBeans) {
            // Tab type to select: the first entry with select == 1 wins, else type 2. For [1, 2,
            // 14] with select set on 14, type is 14.
            int mType = 2;
            for (int i = 0, s = leftMenuBeans.size(); i < s; i++) {
              LeftMenuBean leftMenuBean = leftMenuBeans.get(i);
              if (leftMenuBean.getSelect() == 1) {
                mType = leftMenuBean.getType();
                break;
              }
            }
            // Copied into a variable that is never reassigned so the anonymous Runnable can
            // capture it.
            int type = mType;
            MainThreadHelper.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // The view may have been detached between the network callback and this UI post.
                if (getView() != null) {
                  getView().onRequestMenuData(type, leftMenuBeans);
                  getView().onRequestSuccess();
                }
              }
            });
          }

          @Override
          public void onErrorCompat(RxCompatException e) {
            super.onErrorCompat(e);
            MainThreadHelper.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (getView() != null && getView().onRequestCheckingViewState()) {
                  getView().onRequestError();
                }
              }
            });
          }
        });
  }

  @Override
  public void loadMenu() {
    loadCachedMenu()
        .map(new Function<MainMenuHttpResponse, List<LeftMenuBean>>() {
          @Override
          public List<LeftMenuBean> apply(MainMenuHttpResponse mainMenuHttpResponse) throws Exception {
            // A null or empty data list falls back to the default menu, so the view always
            // receives at least one tab.
            return mainMenuHttpResponse.getData() != null && mainMenuHttpResponse.getData().size() != 0 ? mainMenuHttpResponse.getData() : createDefaultMenu();
          }
        })
        .doOnNext(new Consumer<List<LeftMenuBean>>() {
          @Override
          public void accept(List<LeftMenuBean> leftMenuBeans) throws Exception {
            // Stored before subscribe's onNext runs, so refreshMenuData compares against exactly
            // the list that was shown.
            menuList = leftMenuBeans;
          }
        })
        .retry(2)
        .subscribe(new Observer2<List<LeftMenuBean>>() {
          @Override
          public void onSubscribeCompat(Disposable d) {
            add(d);
          }

          @Override
          public void onNextCompat(List<LeftMenuBean> leftMenuBeans) {
            int mType = 2;
            for (int i = 0, s = leftMenuBeans.size(); i < s; i++) {
              LeftMenuBean leftMenuBean = leftMenuBeans.get(i);
              if (leftMenuBean.getSelect() == 1) {
                mType = leftMenuBean.getType();
                break;
              }
            }
            int type = mType;
            MainThreadHelper.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (getView() != null) {
                  getView().onRequestMenuData(type, leftMenuBeans);
                  getView().onRequestSuccess();
                }
              }
            });
            // Started only after menuList is set, so the comparison sees the cached menu, and after the
            // cached menu is posted, so a quick server menu can't be shown before it and then replaced.
            refreshMenuData();
          }

          @Override
          public void onErrorCompat(RxCompatException e) {
            super.onErrorCompat(e);
            // Even when no cached menu could be read, the server menu is still tried, so the
            // screen can get a menu.
            refreshMenuData();
          }
        });
  }

  @Override
  public void requestExitDialog() {
    AppCore.getInstance()
        .getMusicService().adApi()
        .fetchAdExitDialog()
        .observeOn(Schedulers.io())
        .doOnNext(h -> {
          // Only the data field is copied into a fresh response before saving, so the stored JSON
          // holds just the ad payload.
          AdExitProxyHttpResponse2 exitDialogHttpResponse2 = new AdExitProxyHttpResponse2();
          exitDialogHttpResponse2.setData(h.getData());
          String json = GsonProvider.getGson().toJson(exitDialogHttpResponse2);
          AppCore.getInstance().getSettings().setGlobalAdExit(json);
          MainThreadHelper.runOnUiThread(new ExitDialogTask(this, exitDialogHttpResponse2));
        })
        .subscribe(h -> {
        }, throwable -> {
          // Without the ad the exit goes on as for an empty answer: the double-press toast.
          XLog.e(TAG + " requestExitDialog " + throwable);
          MainThreadHelper.runOnUiThread(new ExitDialogTask(this, new AdExitProxyHttpResponse2()));
        });
  }

  @Override
  public void requestAfterStartAppDialog() {
    // Unlike requestExitDialog, there is no observeOn, so the save runs on whatever thread the API
    // emits on.
    AppCore.getInstance()
        .getMusicService().adApi()
        .requestStartAppDialog()
        .doOnNext(h -> {
          AdExitProxyHttpResponse2 exitDialogHttpResponse2 = new AdExitProxyHttpResponse2();
          exitDialogHttpResponse2.setData(h.getData());
          String json = GsonProvider.getGson().toJson(exitDialogHttpResponse2);
          AppCore.getInstance().getSettings().setGlobalAdAfterStart(json);
          MainThreadHelper.runOnUiThread(new StartAppDialogTask(this, exitDialogHttpResponse2));
        })
        .subscribe(h -> {
        }, throwable -> XLog.e(TAG + " requestAfterStartAppDialog " + throwable));
  }


}
