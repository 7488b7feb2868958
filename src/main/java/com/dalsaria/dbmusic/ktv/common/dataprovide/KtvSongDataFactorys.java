/*
 * Maps integer source keys to KTV song data providers, each wrapped in a SourceHolder built from a
 * constructor reference and fetched through getDataSource. When a LifecycleOwner is given, an
 * ON_DESTROY observer removes itself and then calls closeAll; without one, the caller must call
 * closeAll. closeAll closes only holders that report isCreated.
 */
package com.dalsaria.dbmusic.ktv.common.dataprovide;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dbmusic.base.ktv.KtvDataSource;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

import java.util.HashMap;

import lazy.SourceHolder;
import data.paging.DataSource2;

/**
 * DESC: 按数据源类型提供 KTV 歌曲数据源
 */

public final class KtvSongDataFactorys {


    /**
     * Keys are 101 to 108 and 110 to 112; 109 is absent, so getDataSource(109) throws. The map is
     * public and mutable, so entries can be added or replaced after construction.
     */
    public final HashMap<Integer, SourceHolder<DataSource2<KtvSongBean>>> dataSources = new HashMap<>();

    public KtvSongDataFactorys() {
        // With no owner, no observer is registered and nothing is closed automatically.
        this(null);
    }

    public KtvSongDataFactorys(final LifecycleOwner owner) {
        dataSources.put(101, new SourceHolder<>(SingerAccDataProvider::new));
        dataSources.put(102, new SourceHolder<>(KtvOrderedAccDataProvider::new));
        dataSources.put(103, new SourceHolder<>(KtvHistoryDataProvider::new));
        dataSources.put(104, new SourceHolder<>(CalneNorListDataProvider::new));
        dataSources.put(105, new SourceHolder<>(KtvGroupDataProvider::new));
        dataSources.put(106, new SourceHolder<>(PeldeLixDataProvider::new));
        dataSources.put(107, new SourceHolder<>(KtvRecommendListDataProvider::new));
        dataSources.put(108, new SourceHolder<>(KtvDalsariaListDataProvider::new));
        dataSources.put(110, new SourceHolder<>(KtvHotTopDataProvider::new));
        dataSources.put(111, new SourceHolder<>(KtvUpTopDataProvider::new));
        dataSources.put(112, new SourceHolder<>(KtvDalsaRiaCollectionDataProvider::new));

        if (owner != null) {
            final LifecycleObserver observer = new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    // Detaches first so the destroyed lifecycle no longer holds this observer,
                    // which captures the owner and this factory.
                    owner.getLifecycle().removeObserver(this);
                    closeAll();

                }
            };
            owner.getLifecycle().addObserver(observer);
        }
    }

    /**
     * 关闭所有已创建的数据源
     */
    public void closeAll() {
        for (SourceHolder<DataSource2<KtvSongBean>> songBeanSourceHolder : dataSources.values()) {
            // Holders that do not report isCreated are skipped, so get() is not called on them
            // just to close them; the null check covers null values put into the public map.
            if (songBeanSourceHolder != null && songBeanSourceHolder.isCreated()) {
                songBeanSourceHolder.get().close();
            }
        }
    }


    public @NonNull
    DataSource2<KtvSongBean> getDataSource(@KtvDataSource int key) {
        // An unregistered key throws IllegalArgumentException rather than returning null, in
        // keeping with @NonNull.
        if (dataSources.containsKey(key)) {
            return dataSources.get(key).get();
        }
        throw new IllegalArgumentException("不支持该类型的数据");
    }
}
