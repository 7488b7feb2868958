/*
 * Single shared holder of the database DAOs. Each DAO interface has a public Lazy field whose
 * factory function builds the matching implementation. Each obtain method returns that field's
 * get() result, so implementations are created on demand rather than when the factory itself is
 * built. The factory instance lives in a nested Holder class and is reached through getInstance,
 * the only way to get one because the constructor is private.
 */
package com.dalsaria.euthenia.provider.dal.db.dao.impl;

import com.dalsaria.euthenia.provider.dal.db.dao.AdContentDao;
import com.dalsaria.euthenia.provider.dal.db.dao.AdPlacementDao;
import com.dalsaria.euthenia.provider.dal.db.dao.AdvertisementDao;
import com.dalsaria.euthenia.provider.dal.db.dao.AppIconDao;
import com.dalsaria.euthenia.provider.dal.db.dao.FreqControlDao;
import com.dalsaria.euthenia.provider.dal.db.dao.LocationDao;
import com.dalsaria.euthenia.provider.dal.db.dao.MonitorCacheDao;
import com.dalsaria.euthenia.provider.dal.db.dao.MonitorDao;
import com.dalsaria.euthenia.provider.dal.db.dao.PushAppDao;
import com.dalsaria.euthenia.provider.dal.db.dao.TransmitRequestDao;
import com.dalsaria.euthenia.util.usage.Func0R;
import com.dalsaria.euthenia.util.usage.Lazy;

public final class DaoFactory {

    /**
     * Each field pairs one DAO interface with its implementation; to swap an implementation,
     * change the object returned from its call().
     */
    public Lazy<AdContentDao> adContentDaoLazy = new Lazy<>(true, new Func0R<AdContentDao>() {
        @Override
        public AdContentDao call() {
            return new AdContentDaoImpl();
        }
    });

    public Lazy<AdPlacementDao> adPlacementDaoLazy = new Lazy<>(true, new Func0R<AdPlacementDao>() {
        @Override
        public AdPlacementDao call() {
            return new AdPlacementDaoImpl();
        }
    });

    public Lazy<AdvertisementDao> advertisementDaoLazy = new Lazy<>(true, new Func0R<AdvertisementDao>() {
        @Override
        public AdvertisementDao call() {
            return new AdvertisementDaoImpl();
        }
    });

    public Lazy<FreqControlDao> freqControlDaoLazy = new Lazy<>(true, new Func0R<FreqControlDao>() {
        @Override
        public FreqControlDao call() {
            return new FreqControlDaoImpl();
        }
    });

    public Lazy<MonitorCacheDao> monitorCacheDaoLazy = new Lazy<>(true, new Func0R<MonitorCacheDao>() {
        @Override
        public MonitorCacheDao call() {
            return new MonitorCacheDaoImpl();
        }
    });

    public Lazy<MonitorDao> monitorDaoLazy = new Lazy<>(true, new Func0R<MonitorDao>() {
        @Override
        public MonitorDao call() {
            return new MonitorDaoImpl();
        }
    });

    public Lazy<TransmitRequestDao> transmitRequestDaoLazy = new Lazy<>(true, new Func0R<TransmitRequestDao>() {
        @Override
        public TransmitRequestDao call() {
            return new TransmitRequestDaoImpl();
        }
    });

    public Lazy<AppIconDao> appIconDaoLazy = new Lazy<>(true, new Func0R<AppIconDao>() {
        @Override
        public AppIconDao call() {
            return new AppIconDaoImpl();
        }
    });

    public Lazy<LocationDao> locationDaoLazy = new Lazy<>(true, new Func0R<LocationDao>() {
        @Override
        public LocationDao call() {
            return new LocationDaoImpl();
        }
    });

    public Lazy<PushAppDao> pushAppDaoLazy = new Lazy<>(true, new Func0R<PushAppDao>() {
        @Override
        public PushAppDao call() {
            return new PushAppDaoImpl();
        }
    });


    /**
     * Private so that Holder is the only place a DaoFactory is created.
     */
    private DaoFactory() {
    }

    /**
     * Holder.daoFactory is built during Holder's class initialisation, which the JVM runs once on
     * first use, so the first call triggers creation and later calls return the object held in
     * that field.
     */
    public static DaoFactory getInstance() {
        return DaoFactory.Holder.daoFactory;
    }

    /**
     * Callers can also read the public Lazy fields directly; both routes go through the same Lazy
     * object.
     */
    public AdContentDao obtainAdContentDao() {
        return adContentDaoLazy.get();
    }

    public AdPlacementDao obtainAdPlacementDao() {
        return adPlacementDaoLazy.get();
    }

    public AdvertisementDao obtainAdvertisementDao() {
        return advertisementDaoLazy.get();
    }

    public AppIconDao obtainAppIconDao() {
        return appIconDaoLazy.get();
    }

    public FreqControlDao obtainFreqControlDao() {
        return freqControlDaoLazy.get();
    }

    public LocationDao obtainLocationDao() {
        return locationDaoLazy.get();
    }

    public MonitorCacheDao obtainMonitorCacheDao() {
        return monitorCacheDaoLazy.get();
    }

    public MonitorDao obtainMonitorDao() {
        return monitorDaoLazy.get();
    }

    public PushAppDao obtainPushAppDao() {
        return pushAppDaoLazy.get();
    }

    public TransmitRequestDao obtainTransmitRequestDao() {
        return transmitRequestDaoLazy.get();
    }

    /**
     * Nested so that DaoFactory is created when Holder is first touched, not when DaoFactory
     * itself is loaded.
     */
    public static class Holder {
        public static DaoFactory daoFactory = new DaoFactory();
    }
}
