/*
 * Builds, for one session, a DAO for each download entity from the configs DaoMaster registered.
 * Each DAO is registered under its entity class so AbstractDaoSession's generic methods reach the
 * right one. The getters return these same instances for the session's lifetime.
 */
package com.lormetia.dao.gen;

import com.lormetia.dao.DownloadCourseware;
import com.lormetia.dao.DownloadMusic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DownloadMusicDao downloadMusicDao;
    private final DownloadCoursewareDao downloadCoursewareDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set up next belongs to this session only
        // and the master's shared config stays untouched; each new session starts with its own
        // empty cache.
        DaoConfig downloadMusicDaoConfig = daoConfigMap.get(DownloadMusicDao.class).clone();
        downloadMusicDaoConfig.initIdentityScope(type);
        DaoConfig downloadCoursewareDaoConfig = daoConfigMap.get(DownloadCoursewareDao.class).clone();
        downloadCoursewareDaoConfig.initIdentityScope(type);

        downloadMusicDao = new DownloadMusicDao(downloadMusicDaoConfig, this);
        downloadCoursewareDao = new DownloadCoursewareDao(downloadCoursewareDaoConfig, this);

        registerDao(DownloadMusic.class, downloadMusicDao);
        registerDao(DownloadCourseware.class, downloadCoursewareDao);
    }

    public DownloadMusicDao getDownloadMusicDao() {
        return downloadMusicDao;
    }

    public DownloadCoursewareDao getDownloadCoursewareDao() {
        return downloadCoursewareDao;
    }
}
