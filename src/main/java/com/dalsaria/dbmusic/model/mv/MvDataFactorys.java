/*
 * Maps integer type codes to MV data sources that are built on demand, and hands the matching
 * source to callers through getDataForType. The constructor registers one SourceHolder per
 * supported code. When a LifecycleOwner is given, its destruction triggers closeAll, which closes
 * only the sources that were actually built. isSameMvData is a static helper that compares two
 * sources by type and id.
 */
package com.dalsaria.dbmusic.model.mv;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.HashMap;
import java.util.Objects;

import app.mv2.MvCategoryListDataProvider;
import app.mv2.MvDbPlayListDataProvider;
import app.mv2.MvFavoriteDataSource;
import app.mv2.MvGroupDataSource;
import app.mv2.MvRecommendDataSource;
import app.mv2.MvSearchDataSource;
import app.mv2.MvSingleDataSource;
import app.mv2.MvTmeLiveListDataProvider;

import lazy.SourceHolder;

import data.paging.DataSource2;

/**
 * 工厂类
 */
public class MvDataFactorys {

    // 按数据类型延迟创建的数据源
    public final HashMap<Integer, SourceHolder<DataSource2<MvBean>>> factories = new HashMap<>();

    /**
     * Registers no lifecycle hook, so a caller using this constructor must call closeAll itself.
     */
    public MvDataFactorys() {
        this(null);
    }

    /**
     * Each type gets a SourceHolder, so a data source is built only when getDataForType first asks
     * for it.
     */
    public MvDataFactorys(LifecycleOwner owner) {

        factories.put(77, new SourceHolder<>(MvFavoriteDataSource::new));
        factories.put(70, new SourceHolder<>(MvGroupDataSource::new));
        factories.put(78, new SourceHolder<>(MvSearchDataSource::new));
        factories.put(79, new SourceHolder<>(MvSingleDataSource::new));
        factories.put(83, new SourceHolder<>(MvRecommendDataSource::new));
        factories.put(80, new SourceHolder<>(MvCategoryListDataProvider::new));
        factories.put(81, new SourceHolder<>(MvTmeLiveListDataProvider::new));
        factories.put(82, new SourceHolder<>(MvDbPlayListDataProvider::new));
        // With a null owner no observer is added, and closing is left to the caller.
        if (owner != null) {
            LifecycleObserver observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    // The observer unregisters itself before closing, so the owner drops its
                    // reference to this factory once destroyed.
                    owner.getLifecycle().removeObserver(this);
                    closeAll();
                }
            };
            owner.getLifecycle().addObserver(observer);
        }

    }

    public void closeAll() {
        for (SourceHolder<DataSource2<MvBean>> value : factories.values()) {
            // Holders never initialized are skipped, so closing does not call get on them and
            // build a source only to close it.
            if (value != null && value.isInitialized()) {
                value.get().close();
            }
        }
    }

    /**
     * Two sources match only when both are non-null, their type() values are equal and their ids
     * are equal under TextUtils.equals. That check treats two null ids as equal, e.g. type 79 with
     * id null on both sides gives true.
     */
    public static boolean isSameMvData(DataSource2<MvBean> dataSource, DataSource2<MvBean> next) {
        if (dataSource == null) {
            return false;
        }
        if (next == null) {
            return false;
        }
        if (dataSource.type() != next.type()) {
            return false;
        }
        return TextUtils.equals(dataSource.id(), next.id());
    }

    @NonNull
    public DataSource2<MvBean> getDataForType(int type) {
        // An unregistered code such as 84 throws instead of returning null, which keeps the
        // @NonNull contract.
        if (!factories.containsKey(type)) {
            throw new IllegalArgumentException("不支持该类型的数据");
        }
        // The factories map is public, so a key can map to null; requireNonNull turns that into an
        // immediate exception.
        return Objects.requireNonNull(factories.get(type)).get();
    }
}
