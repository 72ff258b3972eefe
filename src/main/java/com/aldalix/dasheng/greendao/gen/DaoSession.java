/*
 * Builds one instance of each of thirteen DAOs for a single session and exposes them through
 * getters. The constructor clones each DaoConfig from the master's map and gives the clone an
 * identity scope of the requested type. It then builds the DAO on that clone and registers it
 * under its entity class, so the inherited session methods that take an entity or entity class
 * find the right DAO. Every field is final and set once, so a session's DAOs and their caches live
 * as long as the session.
 */
package com.aldalix.dasheng.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.aldalix.dasheng.greendao.bean.AutoBuyBean;
import com.aldalix.dasheng.greendao.bean.BookRecordBean;
import com.aldalix.dasheng.greendao.bean.CacheChapterIsLock;
import com.aldalix.dasheng.greendao.bean.ChapterAlreadyBuyBean;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;
import com.aldalix.dasheng.greendao.bean.DownBookEndBean;
import com.aldalix.dasheng.greendao.bean.HuoDongShowHistory;
import com.aldalix.dasheng.greendao.bean.ReadDeatlsReadState;
import com.aldalix.dasheng.greendao.bean.SearchHistoryKey;
import com.aldalix.dasheng.greendao.bean.StoryRecord;
import com.aldalix.dasheng.greendao.bean.UserInfo;

/**
 * {@inheritDoc}
 *
 * Written by hand in the form greenDAO 3.3.0 generates (this build runs no generator).
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each holds this session's identity scope, so two
     * sessions never share cached entities.
     */
    private final DaoConfig autoBuyBeanDaoConfig;
    private final DaoConfig bookRecordBeanDaoConfig;
    private final DaoConfig cacheChapterIsLockDaoConfig;
    private final DaoConfig chapterAlreadyBuyBeanDaoConfig;
    private final DaoConfig collectBookBeanDaoConfig;
    private final DaoConfig dSBookChapterBeanDaoConfig;
    private final DaoConfig dSChapterInfoBeanDaoConfig;
    private final DaoConfig downBookEndBeanDaoConfig;
    private final DaoConfig huoDongShowHistoryDaoConfig;
    private final DaoConfig readDeatlsReadStateDaoConfig;
    private final DaoConfig searchHistoryKeyDaoConfig;
    private final DaoConfig storyRecordDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    /**
     * DAOs bound to the configs above, each created once in the constructor.
     */
    private final AutoBuyBeanDao autoBuyBeanDao;
    private final BookRecordBeanDao bookRecordBeanDao;
    private final CacheChapterIsLockDao cacheChapterIsLockDao;
    private final ChapterAlreadyBuyBeanDao chapterAlreadyBuyBeanDao;
    private final CollectBookBeanDao collectBookBeanDao;
    private final DSBookChapterBeanDao dSBookChapterBeanDao;
    private final DSChapterInfoBeanDao dSChapterInfoBeanDao;
    private final DownBookEndBeanDao downBookEndBeanDao;
    private final HuoDongShowHistoryDao huoDongShowHistoryDao;
    private final ReadDeatlsReadStateDao readDeatlsReadStateDao;
    private final SearchHistoryKeyDao searchHistoryKeyDao;
    private final StoryRecordDao storyRecordDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master never registered, which would throw here;
        // cloning leaves the master's config untouched so another session can give it a different
        // scope.
        autoBuyBeanDaoConfig = daoConfigMap.get(AutoBuyBeanDao.class).clone();
        // Scope type Session creates an identity cache for this copy while None leaves it without
        // one; this must happen before the DAO is built, because the DAO takes its cache from the
        // config when constructed.
        autoBuyBeanDaoConfig.initIdentityScope(type);

        bookRecordBeanDaoConfig = daoConfigMap.get(BookRecordBeanDao.class).clone();
        bookRecordBeanDaoConfig.initIdentityScope(type);

        cacheChapterIsLockDaoConfig = daoConfigMap.get(CacheChapterIsLockDao.class).clone();
        cacheChapterIsLockDaoConfig.initIdentityScope(type);

        chapterAlreadyBuyBeanDaoConfig = daoConfigMap.get(ChapterAlreadyBuyBeanDao.class).clone();
        chapterAlreadyBuyBeanDaoConfig.initIdentityScope(type);

        collectBookBeanDaoConfig = daoConfigMap.get(CollectBookBeanDao.class).clone();
        collectBookBeanDaoConfig.initIdentityScope(type);

        dSBookChapterBeanDaoConfig = daoConfigMap.get(DSBookChapterBeanDao.class).clone();
        dSBookChapterBeanDaoConfig.initIdentityScope(type);

        dSChapterInfoBeanDaoConfig = daoConfigMap.get(DSChapterInfoBeanDao.class).clone();
        dSChapterInfoBeanDaoConfig.initIdentityScope(type);

        downBookEndBeanDaoConfig = daoConfigMap.get(DownBookEndBeanDao.class).clone();
        downBookEndBeanDaoConfig.initIdentityScope(type);

        huoDongShowHistoryDaoConfig = daoConfigMap.get(HuoDongShowHistoryDao.class).clone();
        huoDongShowHistoryDaoConfig.initIdentityScope(type);

        readDeatlsReadStateDaoConfig = daoConfigMap.get(ReadDeatlsReadStateDao.class).clone();
        readDeatlsReadStateDaoConfig.initIdentityScope(type);

        searchHistoryKeyDaoConfig = daoConfigMap.get(SearchHistoryKeyDao.class).clone();
        searchHistoryKeyDaoConfig.initIdentityScope(type);

        storyRecordDaoConfig = daoConfigMap.get(StoryRecordDao.class).clone();
        storyRecordDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // Each DAO is built on its session-scoped config and is handed this session.
        autoBuyBeanDao = new AutoBuyBeanDao(autoBuyBeanDaoConfig, this);
        bookRecordBeanDao = new BookRecordBeanDao(bookRecordBeanDaoConfig, this);
        cacheChapterIsLockDao = new CacheChapterIsLockDao(cacheChapterIsLockDaoConfig, this);
        chapterAlreadyBuyBeanDao = new ChapterAlreadyBuyBeanDao(chapterAlreadyBuyBeanDaoConfig, this);
        collectBookBeanDao = new CollectBookBeanDao(collectBookBeanDaoConfig, this);
        dSBookChapterBeanDao = new DSBookChapterBeanDao(dSBookChapterBeanDaoConfig, this);
        dSChapterInfoBeanDao = new DSChapterInfoBeanDao(dSChapterInfoBeanDaoConfig, this);
        downBookEndBeanDao = new DownBookEndBeanDao(downBookEndBeanDaoConfig, this);
        huoDongShowHistoryDao = new HuoDongShowHistoryDao(huoDongShowHistoryDaoConfig, this);
        readDeatlsReadStateDao = new ReadDeatlsReadStateDao(readDeatlsReadStateDaoConfig, this);
        searchHistoryKeyDao = new SearchHistoryKeyDao(searchHistoryKeyDaoConfig, this);
        storyRecordDao = new StoryRecordDao(storyRecordDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Maps each entity class to its DAO; without this, inherited session calls such as
        // insert(entity) or load(Class, key) could not find which DAO handles the object.
        registerDao(AutoBuyBean.class, autoBuyBeanDao);
        registerDao(BookRecordBean.class, bookRecordBeanDao);
        registerDao(CacheChapterIsLock.class, cacheChapterIsLockDao);
        registerDao(ChapterAlreadyBuyBean.class, chapterAlreadyBuyBeanDao);
        registerDao(CollectBookBean.class, collectBookBeanDao);
        registerDao(DSBookChapterBean.class, dSBookChapterBeanDao);
        registerDao(DSChapterInfoBean.class, dSChapterInfoBeanDao);
        registerDao(DownBookEndBean.class, downBookEndBeanDao);
        registerDao(HuoDongShowHistory.class, huoDongShowHistoryDao);
        registerDao(ReadDeatlsReadState.class, readDeatlsReadStateDao);
        registerDao(SearchHistoryKey.class, searchHistoryKeyDao);
        registerDao(StoryRecord.class, storyRecordDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    /**
     * Each getter returns the instance built in the constructor, the same object on every call for
     * this session.
     */
    public AutoBuyBeanDao getAutoBuyBeanDao() {
        return autoBuyBeanDao;
    }

    public BookRecordBeanDao getBookRecordBeanDao() {
        return bookRecordBeanDao;
    }

    public CacheChapterIsLockDao getCacheChapterIsLockDao() {
        return cacheChapterIsLockDao;
    }

    public ChapterAlreadyBuyBeanDao getChapterAlreadyBuyBeanDao() {
        return chapterAlreadyBuyBeanDao;
    }

    public CollectBookBeanDao getCollectBookBeanDao() {
        return collectBookBeanDao;
    }

    public DSBookChapterBeanDao getDSBookChapterBeanDao() {
        return dSBookChapterBeanDao;
    }

    public DSChapterInfoBeanDao getDSChapterInfoBeanDao() {
        return dSChapterInfoBeanDao;
    }

    public DownBookEndBeanDao getDownBookEndBeanDao() {
        return downBookEndBeanDao;
    }

    public HuoDongShowHistoryDao getHuoDongShowHistoryDao() {
        return huoDongShowHistoryDao;
    }

    public ReadDeatlsReadStateDao getReadDeatlsReadStateDao() {
        return readDeatlsReadStateDao;
    }

    public SearchHistoryKeyDao getSearchHistoryKeyDao() {
        return searchHistoryKeyDao;
    }

    public StoryRecordDao getStoryRecordDao() {
        return storyRecordDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
