/*
 * Provides one shared factory that hands out each DAO through a BuilderHolder whose supplier
 * constructs the concrete class. Fields and getters are paired by code, not by name. getSettingDao
 * reads transmitRequestDao, which builds an AdContentDao. getAdPlacementDao reads pushAppDao,
 * which builds an AdPlacementDao. getPushAppDao reads settingDao, which builds a PushAppDao.
 * getTransmitRequestDao reads transmitRequestDaoHolder, which builds a TransmitRequestDao.
 */
package app.dao;

import dao.AdEntryDao;
import dao.FlushableDao;
import dao.IdDao;
import dao.ItemDao;
import dao.KeyValueDao;
import dao.LongKeyDao;
import dao.PackageDao;
import dao.RowCountDao;
import dao.SimpleDao;
import dao.VolatileDao;

import ad.builder.BuilderHolder;
import ad.builder.BuilderSupplier;

public final class DaoFactory {
    public BuilderHolder<KeyValueDao> transmitRequestDao = new BuilderHolder<KeyValueDao>(true, new BuilderSupplier<KeyValueDao>() {
        @Override
        public KeyValueDao get() {
            return new AdContentDao();
        }
    });

    public BuilderHolder<AdEntryDao> pushAppDao = new BuilderHolder<AdEntryDao>(true, new BuilderSupplier<AdEntryDao>() {
        @Override
        public AdEntryDao get() {
            return new AdPlacementDao();
        }
    });

    public BuilderHolder<RowCountDao> advertisementDao = new BuilderHolder<RowCountDao>(true,
            new BuilderSupplier<RowCountDao>() {
        @Override
        public RowCountDao get() {
            return new AdvertisementDao();
        }
    });

    public BuilderHolder<IdDao> freqControlDao = new BuilderHolder<IdDao>(true, new BuilderSupplier<IdDao>() {
        @Override
        public IdDao get() {
            return new FreqControlDao();
        }
    });

    /**
     * getEventDao uses this holder, whose supplier builds a MonitorDao2, while getMonitorDao uses
     * the monitorDao holder below, which builds a MonitorDao.
     */
    public BuilderHolder<SimpleDao> eventDao = new BuilderHolder<SimpleDao>(true, new BuilderSupplier<SimpleDao>() {
        @Override
        public SimpleDao get() {
            return new MonitorDao2();
        }
    });

    public BuilderHolder<LongKeyDao> monitorDao = new BuilderHolder<LongKeyDao>(true, new BuilderSupplier<LongKeyDao>() {
        @Override
        public LongKeyDao get() {
            return new MonitorDao();
        }
    });

    public BuilderHolder<FlushableDao> transmitRequestDaoHolder = new BuilderHolder<FlushableDao>(true, new BuilderSupplier<FlushableDao>() {
        @Override
        public FlushableDao get() {
            return new TransmitRequestDao();
        }
    });

    /**
     * getLogDao hands out an AppIconDao through this holder.
     */
    public BuilderHolder<VolatileDao> logDao = new BuilderHolder<VolatileDao>(true, new BuilderSupplier<VolatileDao>() {

        @Override
        public VolatileDao get() {
            return new AppIconDao();
        }
    });

    /**
     * getReportDao hands out a LocationDao through this holder.
     */
    public BuilderHolder<ItemDao> reportDao = new BuilderHolder<ItemDao>(true, new BuilderSupplier<ItemDao>() {

        @Override
        public ItemDao get() {
            return new LocationDao();
        }
    });

    public BuilderHolder<PackageDao> settingDao = new BuilderHolder<PackageDao>(true, new BuilderSupplier<PackageDao>() {

        @Override
        public PackageDao get() {
            return new PushAppDao();
        }
    });

    /**
     * The JVM initializes SingletonHolder once per class loader, so getInstance returns the same
     * factory on every call unless INSTANCE is reassigned.
     */
    public static class SingletonHolder {
        public static DaoFactory INSTANCE = new DaoFactory();

        public static DaoFactory getInstance() {
            return INSTANCE;
        }
    }

    public static DaoFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public DaoFactory() {
    }

    /**
     * Each getter returns whatever its holder's get() gives; BuilderHolder decides whether the DAO
     * is built once or on every call.
     */
    public FlushableDao getTransmitRequestDao() {
        return transmitRequestDaoHolder.get();
    }

    public PackageDao getPushAppDao() {
        return settingDao.get();
    }

    public RowCountDao getAdvertisementDao() {
        return advertisementDao.get();
    }

    public AdEntryDao getAdPlacementDao() {
        return pushAppDao.get();
    }

    public ItemDao getReportDao() {
        return reportDao.get();
    }

    public IdDao getFreqControlDao() {
        return freqControlDao.get();
    }

    public LongKeyDao getMonitorDao() {
        return monitorDao.get();
    }

    public KeyValueDao getSettingDao() {
        return transmitRequestDao.get();
    }

    public VolatileDao getLogDao() {
        return logDao.get();
    }

    public SimpleDao getEventDao() {
        return eventDao.get();
    }

}
