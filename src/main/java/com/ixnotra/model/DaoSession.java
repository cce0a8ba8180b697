/*
 * Gives one database a session that owns a single DAO for notification images. The constructor
 * clones that DAO's config from the master's map and sets up an identity scope of the requested
 * type on the clone. It then builds the DAO and registers it for the entity class.
 */
package com.ixnotra.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds the DAO of each entity for one database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig notification_LoveImageDaoConfig;
    private final Notification_LoveImageDao notification_LoveImageDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set up on the next line from being shared with other
        // sessions built from the same map.
        notification_LoveImageDaoConfig = daoConfigMap.get(Notification_LoveImageDao.class).clone();
        notification_LoveImageDaoConfig.initIdentityScope(type);
        notification_LoveImageDao = new Notification_LoveImageDao(notification_LoveImageDaoConfig, this);
        // Registration lets the session's generic methods find this DAO from the entity class.
        registerDao(Notification_LoveImage.class, notification_LoveImageDao);
    }

    public Notification_LoveImageDao getNotification_LoveImageDao() {
        return notification_LoveImageDao;
    }
}
