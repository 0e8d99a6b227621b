/*
 * Builds one database session that gives each of seven entity tables its own DAO, all sharing one
 * database handle. The constructor copies each table's configuration from the shared map and gives
 * the copy an identity scope of the requested type. It then creates the DAO on that copy and
 * registers it under its entity class, so the inherited generic methods can find it. Getters hand
 * out the DAOs, and clear empties every cached entity without touching the database.
 */
package com.zaldevex.literature.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configurations. Each one owns the identity scope (entity
     * cache) that its DAO reads and writes.
     */
    private final DaoConfig bookInfoBeanDaoConfig;
    private final DaoConfig cataLogBeanDaoConfig;
    private final DaoConfig configBeanDaoConfig;
    private final DaoConfig freeVipChapterBeanDaoConfig;
    private final DaoConfig loginWayDaoConfig;
    private final DaoConfig noSubReaderBeanDaoConfig;
    private final DaoConfig userDaoConfig;

    private final BookInfoBeanDao bookInfoBeanDao;
    private final CataLogBeanDao cataLogBeanDao;
    private final ConfigBeanDao configBeanDao;
    private final FreeVipChapterBeanDao freeVipChapterBeanDao;
    private final LoginWayDao loginWayDao;
    private final NoSubReaderBeanDao noSubReaderBeanDao;
    private final UserDao userDao;

    /**
     * The map must hold an entry for every DAO class used below. A missing entry makes get return
     * null, the clone call then throws a NullPointerException, and no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session, so two sessions built from the
        // same map do not share cached entities. initIdentityScope must run before a DAO is
        // constructed on the config.
        bookInfoBeanDaoConfig = daoConfigMap.get(BookInfoBeanDao.class).clone();
        bookInfoBeanDaoConfig.initIdentityScope(type);

        cataLogBeanDaoConfig = daoConfigMap.get(CataLogBeanDao.class).clone();
        cataLogBeanDaoConfig.initIdentityScope(type);

        configBeanDaoConfig = daoConfigMap.get(ConfigBeanDao.class).clone();
        configBeanDaoConfig.initIdentityScope(type);

        freeVipChapterBeanDaoConfig = daoConfigMap.get(FreeVipChapterBeanDao.class).clone();
        freeVipChapterBeanDaoConfig.initIdentityScope(type);

        loginWayDaoConfig = daoConfigMap.get(LoginWayDao.class).clone();
        loginWayDaoConfig.initIdentityScope(type);

        noSubReaderBeanDaoConfig = daoConfigMap.get(NoSubReaderBeanDao.class).clone();
        noSubReaderBeanDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        bookInfoBeanDao = new BookInfoBeanDao(bookInfoBeanDaoConfig, this);
        cataLogBeanDao = new CataLogBeanDao(cataLogBeanDaoConfig, this);
        configBeanDao = new ConfigBeanDao(configBeanDaoConfig, this);
        freeVipChapterBeanDao = new FreeVipChapterBeanDao(freeVipChapterBeanDaoConfig, this);
        loginWayDao = new LoginWayDao(loginWayDaoConfig, this);
        noSubReaderBeanDao = new NoSubReaderBeanDao(noSubReaderBeanDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base class can route calls such
        // as insert or load by the object's class.
        registerDao(BookInfoBean.class, bookInfoBeanDao);
        registerDao(CataLogBean.class, cataLogBeanDao);
        registerDao(ConfigBean.class, configBeanDao);
        registerDao(FreeVipChapterBean.class, freeVipChapterBeanDao);
        registerDao(LoginWay.class, loginWayDao);
        registerDao(NoSubReaderBean.class, noSubReaderBeanDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Empties the entity caches of all seven configs. Later loads read rows from the database
     * again instead of returning cached instances.
     */
    public void clear() {
        bookInfoBeanDaoConfig.clearIdentityScope();
        cataLogBeanDaoConfig.clearIdentityScope();
        configBeanDaoConfig.clearIdentityScope();
        freeVipChapterBeanDaoConfig.clearIdentityScope();
        loginWayDaoConfig.clearIdentityScope();
        noSubReaderBeanDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public BookInfoBeanDao getBookInfoBeanDao() {
        return bookInfoBeanDao;
    }

    public CataLogBeanDao getCataLogBeanDao() {
        return cataLogBeanDao;
    }

    public ConfigBeanDao getConfigBeanDao() {
        return configBeanDao;
    }

    public FreeVipChapterBeanDao getFreeVipChapterBeanDao() {
        return freeVipChapterBeanDao;
    }

    public LoginWayDao getLoginWayDao() {
        return loginWayDao;
    }

    public NoSubReaderBeanDao getNoSubReaderBeanDao() {
        return noSubReaderBeanDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
