/*
 * Builds the ordered list of playlist categories for the square page. It zips the categories
 * stored in the local database with the default and user categories fetched from the server.
 * mergeCategories runs on a background thread: it caches the default list per user and removes,
 * from the user and local lists, categories that the default list marks with operation type 2. It
 * then picks a source list by whether the square order was customised and whether a user is logged
 * in, and writes the chosen order back to the database. The view then gets the list, an empty
 * state or an error.
 */
package com.dalsaria.dbmusic.model.square.ui.fragment;

import android.util.SparseArray;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.BaseLazyPresenter;
import com.dalsaria.dbmusic.model.http.entity.PlaylistUserAndDefaultBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.response.square.SquareTitleHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.MainThreadHelper;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.ErrorHelper;
import app.prefs.GsonProvider;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import observer.ViewObserver;

public class SquarePresenter extends BaseLazyPresenter<SquareContract.IView> implements SquareContract.Presenter {

    /**
     * Expiry for the cached default categories: 240000 ms, four minutes.
     */
    public static final long CACHE_EXPIRE_MS = 240000L;

    /**
     * Default categories by category id, rebuilt on each merge. removeDuplicateUserCategories and
     * saveCategories read operation types here, so the map must be built before they run.
     */
    public SparseArray<PlaylistCategoryBean> categoryMap;
    public List<PlaylistCategoryBean> defaultCategories;
    public List<PlaylistCategoryBean> userCategories;

    public SquarePresenter(SquareContract.IView view) {
        super(view);
    }

    /**
     * 合并本地 + 远程分类数据并处理持久化
     */
    private List<PlaylistCategoryBean> mergeCategories(List<PlaylistCategoryBean> localCategories, PlaylistUserAndDefaultBean remote) throws Exception {
        XLog.e("requestTitleData ========= dbPlaylistBeans" + localCategories + ",========== playlistUserAndDefaultBean = " + remote);
        XLog.i("isMainThread:" + MainThreadHelper.isMainThread());

        List<PlaylistCategoryBean> result = new ArrayList<>();
        // Without a remote response the result is empty, and nothing is cached or saved.
        if (remote == null) {
            return result;
        }

        // 解析默认/用户分类
        defaultCategories = remote.getDefault_navs() != null
            ? remote.getDefault_navs()
            : new ArrayList<PlaylistCategoryBean>();
        userCategories = remote.getUser_navs() != null
            ? remote.getUser_navs()
            : new ArrayList<PlaylistCategoryBean>();

        // 缓存默认分类到本地
        String defaultNavsCacheKey = "/v3/playlistSquare/getUserPlaylistSquareNav"
            + AppCore.getInstance().getSettings().getUserId();
        long defaultNavsCacheTtl = CACHE_EXPIRE_MS;
        String strDefNavJson = GsonProvider.getPlainGson().toJson(defaultCategories);
        AppCore.getInstance().getSettings().putCache(defaultNavsCacheKey, strDefNavJson, defaultNavsCacheTtl);

        // 构建 category_id → bean 映射，用于过滤
        categoryMap = new SparseArray<>(defaultCategories.size());
        // A later item with the same id replaces an earlier one.
        for (PlaylistCategoryBean item : defaultCategories) {
            categoryMap.put(item.getCategory_id(), item);
        }

        // 从 user_navs 中移除 default_navs 里 operation_type=2 的项
        removeDuplicateUserCategories();

        // 过滤本地分类并保存排序
        saveCategories(localCategories);

        // 构建最终分类列表
        boolean hasCustomUserNavs = AppCore.getInstance().getSettings().isSquareOperated();

        // operation_type=2 的默认分类排在最前
        for (PlaylistCategoryBean nav : defaultCategories) {
            // The result starts with every default category of operation type 2. saveCategories
            // has already removed those ids from localCategories in place, so that list does not
            // repeat them.
            if (nav.getOperation_type() == 2) {
                result.add(nav);
            }
        }

        // Without a customised order, the logged-in user's list is used, or the local list when
        // logged out. If that list is empty, the defaults are used instead and the operation type
        // 2 head is cleared, since the full default list already holds those entries. For example,
        // a logged-in user with no user categories gets exactly the default list.
        if (!hasCustomUserNavs) {
            boolean empty;
            List<PlaylistCategoryBean> droppedList;
            if (UserHelper.isUserLoggedIn()) {
                empty = userCategories.isEmpty();
                if (empty) {
                    droppedList = defaultCategories;

                } else {
                    droppedList = userCategories;
                }
            } else {
                empty = localCategories.isEmpty();
                if (empty) {
                    droppedList = defaultCategories;
                } else {
                    droppedList = localCategories; // 兼容同步正常情况
                }
            }
            if (empty) {
                result.clear(); // 将未同步的operationType=2删除的本地歌单数据清空
            }
            // result holds its own references, so saveCategories removing operation type 2 entries
            // from the chosen list afterwards does not shrink the result. For the default list, it
            // does shrink defaultCategories itself.
            result.addAll(droppedList);
            // 初始化数据后，添加所有数据，保存排序
            saveCategories(droppedList);
        } else if (UserHelper.isUserLoggedIn()) {
            // With a customised order, a logged-in user gets those of their categories whose own
            // operation type is not 2; a logged-out user gets the filtered local list.
            for (PlaylistCategoryBean bean : userCategories) {
                int operationType = bean.getOperation_type();
                if (operationType != 2) {
                    result.add(bean);
                }
            }
        } else {
            // 自定义排序使用本地缓存
            result.addAll(localCategories);
        }

        return result;
    }

    /**
     * 从本地数据库加载分类列表
     */
    private static void loadLocalCategories(ObservableEmitter<List<PlaylistCategoryBean>> emitter) throws Exception {
        // A null from the database becomes an empty list; one list is emitted for the zip.
        List<PlaylistCategoryBean> imageTextEntityList = AppCore.getInstance().getRecordDao().getAllCategories();
        if (imageTextEntityList == null) {
            imageTextEntityList = new ArrayList<>();
        }
        emitter.onNext(imageTextEntityList);
    }

    /**
     * 本地加载失败时返回空列表，不阻断远程请求流程
     */
    private static ObservableSource onLocalLoadError(Throwable throwable) throws Exception {
        XLog.e("requestTitleLocalData error " + throwable.toString());
        // Substitutes an empty list so the zip still gets a local value and the remote merge goes
        // ahead.
        return Observable.just(new ArrayList<PlaylistCategoryBean>());
    }

    /**
     * 从 user_navs 中移除那些在 default_navs 中 operation_type=2 的项
     */
    public final void removeDuplicateUserCategories() {
        // Skipped when there are no user categories or the map is not built. Removal goes through
        // the iterator so the list can shrink while it is looped over.
        if (userCategories != null && userCategories.size() > 0) {
            if (categoryMap != null) {
                for (Iterator<PlaylistCategoryBean> iterator = userCategories.iterator(); iterator.hasNext(); ) {
                    PlaylistCategoryBean nav = iterator.next();
                    // 检查 user_navs 中的歌单在 default_navs 中的 operation_type
                    PlaylistCategoryBean defaultVersion = categoryMap.get(nav.getCategory_id());
                    if (defaultVersion != null &&
                        defaultVersion.getOperation_type() == 2) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 本地数据源：从数据库加载分类列表，失败时不阻断流程
     */
    public final Observable<List<PlaylistCategoryBean>> loadLocalCategoriesSource() {
        return Observable.create(SquarePresenter::loadLocalCategories)
            .onErrorResumeNext(SquarePresenter::onLocalLoadError);
    }

    /**
     * 远程数据源：请求默认分类 + 用户分类，用于与本地合并
     * 错误直接透传至 zip 算子的 onError
     */
    public final Observable<PlaylistUserAndDefaultBean> fetchDefaultAndUserNavs() {
        // Server errors pass through ErrorHelper's transformer and reach the zip's error path.
        return AppCore.getInstance().getMusicService().getSquareService()
            .fetchSquareTitle()
            .compose(ErrorHelper.baseResponseTransformer())
            .map(SquareTitleHttpResponse::getData);
    }

    /**
     * 保存用户自定义排序的分类列表
     */
    public final void saveCategories(List<PlaylistCategoryBean> imageTextEntities) {

        // Null or empty input saves nothing.
        if (imageTextEntities == null || imageTextEntities.size() == 0) {
            return;
        }
        // Changes the given list in place by removing entries whose id is a default of operation
        // type 2; categoryMap must already be set.
        for (Iterator<PlaylistCategoryBean> iterator = imageTextEntities.iterator(); iterator.hasNext(); ) {
            PlaylistCategoryBean entity = iterator.next();
            PlaylistCategoryBean nav = categoryMap.get(entity.getCategory_id());
            if (nav != null &&
                nav.getOperation_type() == 2) {
                // 移除默认分类中 operation_type=2 的项
                iterator.remove();
            }
        }

        // Sort is the position after removal; for example, [A, B(type 2), C] is stored as A=0,
        // C=1.
        for (int i = 0; i < imageTextEntities.size(); i++) {
            PlaylistCategoryBean entity = imageTextEntities.get(i);
            entity.setSort(i);
        }
        AppCore.getInstance().getRecordDao().update(imageTextEntities);
    }

    @Override
    public void loadTitles() {
        // zip pairs the local list with the remote response. The merge runs on the background
        // scheduler, and the result arrives on the main thread after a 300 ms delay.
        Observable.zip(
            loadLocalCategoriesSource(),
            fetchDefaultAndUserNavs(),
            this::mergeCategories
        )
            .delay(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.background())
            .observeOn(Schedulers.main())
            .subscribe(new ViewObserver<List<PlaylistCategoryBean>>(getView()) {
                @Override
                public boolean handleError(RxCompatException e) {
                    XLog.e("requestTitleData error " + e.toString());
                    // Errors show the page error with code 0 and the message before the default
                    // handling runs.
                    getView().onRequestPageError(0, e.getMessage());
                    return super.handleError(e);
                }

                @Override
                public void onResult(List<PlaylistCategoryBean> dbPlaylistBeans) {
                    if (getView() == null) {
                        return;
                    }
                    // An empty merged list shows the empty state instead of calling
                    // onRequestTitleData.
                    if (dbPlaylistBeans.isEmpty()) {
                        getView().onRequestPageEmpty();
                    } else {
                        getView().onRequestPageSuccess();
                        getView().onRequestTitleData(dbPlaylistBeans);
                    }
                }

                @Override
                public void onSubscribed(Disposable d) {
                    add(d);
                }
            });
    }
}
