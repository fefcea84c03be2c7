/*
 * Holds one DAO per table over a single database, each with its own copy of the master config and
 * an identity scope of the chosen type. The constructor builds both DAOs and registers them by
 * entity class, which lets session-wide calls such as load and loadAll find the right DAO.
 */
package com.jaldeza.ota.core.database;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig apkDataEntityDaoConfig;
    private final DaoConfig oTADataEntityDaoConfig;

    private final ApkDataEntityDao apkDataEntityDao;
    private final OTADataEntityDao oTADataEntityDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity-scope cache apart from the shared config in the
        // map and from other sessions.
        apkDataEntityDaoConfig = daoConfigMap.get(ApkDataEntityDao.class).clone();
        apkDataEntityDaoConfig.initIdentityScope(type);

        oTADataEntityDaoConfig = daoConfigMap.get(OTADataEntityDao.class).clone();
        oTADataEntityDaoConfig.initIdentityScope(type);

        apkDataEntityDao = new ApkDataEntityDao(apkDataEntityDaoConfig, this);
        oTADataEntityDao = new OTADataEntityDao(oTADataEntityDaoConfig, this);

        registerDao(ApkDataEntity.class, apkDataEntityDao);
        registerDao(OTADataEntity.class, oTADataEntityDao);
    }
    
    /**
     * Drops cached entities from both identity scopes, so later loads read rows from the database
     * instead of returning objects already held.
     */
    public void clear() {
        apkDataEntityDaoConfig.clearIdentityScope();
        oTADataEntityDaoConfig.clearIdentityScope();
    }

    public ApkDataEntityDao getApkDataEntityDao() {
        return apkDataEntityDao;
    }

    public OTADataEntityDao getOTADataEntityDao() {
        return oTADataEntityDao;
    }

}
