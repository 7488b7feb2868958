/*
 * Loads every category group from the square API. Along the way it also reads the cached nav
 * categories and the locally saved ones and sends each to the view on the main thread.
 * saveCategories compares the old and edited orders of ids, closes the screen when they match, and
 * otherwise builds a sorted JSON array and asks the view to confirm. confirmSave sets a settings
 * flag, then saves to the server and then locally when a user is logged in, or only locally when
 * no one is. A local save writes through the record DAO and sends a change event with the same
 * JSON.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import android.text.TextUtils;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.square.PlaylistAllCategoryHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

import app.core2.AppCore;
import app.core2.UserHelper;

import app.flow.ErrorHelper;

import app.prefs.GsonProvider;

import observer.Observer2;

import io.reactivex.Observable;

public class CustomPlaylistCategoryPresenter extends BasePresenter<CustomPlaylistCategoryContract.IView> implements CustomPlaylistCategoryContract.CategoryPresenter {
    public CustomPlaylistCategoryPresenter(CustomPlaylistCategoryContract.IView v) {
        super(v);
    }

    /**
     * load local data
     */
    public final List<PlaylistCategoryBean> loadLocalCategories() {
        return AppCore.getInstance().getRecordDao().getAllCategories();
    }

    public final List<PlaylistCategoryBean> fetchNavCategories() {
        String UserId = AppCore.getInstance().getSettings().getUserId();
        // The cache key is the endpoint path with the user id appended. Gson returns null for a
        // null string, so a missing cache entry gives a null list.
        String data = AppCore.getInstance().getSettings().getCache("/v3/playlistSquare/getUserPlaylistSquareNav" + UserId);
        List<PlaylistCategoryBean> playlistCategoryList = GsonProvider.getPlainGson().fromJson(data, new TypeToken<List<PlaylistCategoryBean>>() {
        }.getType());
        return playlistCategoryList;
    }


    @Override
    public void saveCategories(List<PlaylistCategoryBean> originCategories, List<PlaylistCategoryBean> currentCategories, List<PlaylistCategoryBean> defaultCategories) {

        // The empty string only starts the chain; the comparison and the JSON building run on the
        // computation scheduler.
        Observable.just("").subscribeOn(Schedulers.computation()).filter(new Predicate<String>() {
            @Override
            public boolean test(String s) throws Exception {
                // Ids are joined with trailing commas and compared as strings, so order counts:
                // [3,5] gives "3,5," and [5,3] gives "5,3,", which differ and count as a change.
                // Two empty lists both give "" and count as unchanged.
                StringBuilder originSb = new StringBuilder();
                for (PlaylistCategoryBean c : originCategories) {
                    originSb.append(c.getCategory_id()).append(",");
                }
                StringBuilder currentSb = new StringBuilder();
                for (PlaylistCategoryBean c : currentCategories) {
                    currentSb.append(c.getCategory_id()).append(",");
                }
                boolean b = !TextUtils.equals(originSb.toString(), currentSb.toString());
                if (!b) {
                    // The test runs off the main thread, so closing the screen is posted to main;
                    // returning false means onNext never fires and no dialog appears.
                    Schedulers.main().scheduleDirect(() -> getView().finishDoNothing());
                }
                return b;
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String o) throws Exception {
                JsonArray jsonArray = new JsonArray();
                // Sort values follow list order starting at 1: three categories get sort 1, 2 and
                // 3.
                int sort = 1;
                for (PlaylistCategoryBean p : currentCategories) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("category_name", p.getCategory_name());
                    jsonObject.addProperty("category_id", p.getCategory_id());
                    jsonObject.addProperty("sort", sort++);
                    jsonArray.add(jsonObject);
                }
                return jsonArray.toString();
            }
        }).observeOn(Schedulers.main()).subscribe(new Observer2<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                add(d);
            }

            @Override
            public void onError(RxCompatException e) {
                super.onError(e);
            }

            @Override
            public void onNext(String s) {
                getView().showConfirmSaveDialog(s);
            }
        });
    }

    @Override
    public void confirmSave(String stringBuilder) {
        // The flag is set before saving starts and stays set even if the save later fails.
        AppCore.getInstance().getSettings().setSquareOperated(true);
        if (UserHelper.isUserLoggedIn()) {
            saveRemote(stringBuilder);
        } else {
            saveLocal(stringBuilder);
        }
    }

    @Override
    public void loadCategories() {
        // The activity shows the loading layout only while its list is empty.
        getView().onRequestLoading();
        Observable<PlaylistAllCategoryHttpResponse> v = AppCore.getInstance().getMusicService().getSquareApi().fetchAllCategory();
        v.compose(ErrorHelper.baseResponseTransformer())
                .map(PlaylistAllCategoryHttpResponse::getData)
                .doOnNext(new Consumer<List<PlaylistGroupBean>>() {
                    @Override
                    public void accept(List<PlaylistGroupBean> playlistBeans) throws Exception {
                        List<PlaylistCategoryBean> navCategories = fetchNavCategories();
                        Schedulers.main().scheduleDirect(() -> getView().onRequestDefaultCategory(navCategories));
                    }
                })
                .doOnNext(new Consumer<List<PlaylistGroupBean>>() {
                    @Override
                    public void accept(List<PlaylistGroupBean> playlistBeans) throws Exception {
                        List<PlaylistCategoryBean> localCategories = loadLocalCategories();
                        Schedulers.main().scheduleDirect(() -> getView().onRequestUserCategory(localCategories));
                    }
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<List<PlaylistGroupBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNext(List<PlaylistGroupBean> playlistBeans) {
                        // Groups are set first, then the content replaces any state layout.
                        getView().onRequestAllPlaylistCategory(playlistBeans);
                        getView().onRequestPageSuccess();
                    }
                });
    }

    /** The saves are not disposed with the page, which closes as the user confirms (the dialog's dismissal). */
    public final void saveLocal(String stringBuilder) {
        // replaceFromJson runs on the io scheduler inside a filter that always returns true, so
        // the string reaches onNext only when the write did not throw; an exception goes to
        // onError.
        Observable.just(stringBuilder).filter(new Predicate<String>() {
            @Override
            public boolean test(String s) throws Exception {
                AppCore.getInstance().getRecordDao().replaceFromJson(s);
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        // On failure the screen is still closed, after a toast.
                        ToastHelper.showToastOnMainThread("保存失败了");
                        getView().finishDoNothing();
                    }

                    @Override
                    public void onNext(String s) {
                        // The change event carries the same JSON that was written.
                        RxBusHelper.sendPlaylistChange(stringBuilder);
                        getView().finishDoNothing();
                    }
                });
    }

    public final void saveRemote(String stringBuilder) {
        // The local save runs only after the server response passes baseResponseTransformer; a
        // failed request skips saveLocal entirely.
        AppCore.getInstance().getMusicService().getSquareApi().subscribeSquare(stringBuilder)
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        saveLocal(stringBuilder);
                    }
                });
    }
}
