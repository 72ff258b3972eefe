/*
 * Represents a collected book for a greenDAO-backed store, and passes between Android components
 * as a Parcelable. Two display getters fill in defaults: getJindu stores "0" when progress is
 * empty, and getStatus stores "1" when status is empty. Their text forms build on those defaults.
 * The chapter list is either set directly, which stamps each chapter with this book's id, or
 * loaded lazily through the DaoSession given to __setDaoSession. delete, refresh and update need
 * that session too. Only part of the state crosses a Parcel.
 */
package com.aldalix.dasheng.greendao.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldalix.dasheng.greendao.gen.CollectBookBeanDao;
import com.aldalix.dasheng.greendao.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class CollectBookBean implements Parcelable {

    /**
     * 书籍id
     */
    private String book_id;
    /**
     * 书的名字
     */
    private String book_name;
    /**
     * 图层-》封面
     */
    private String cover;
    /**
     * 书的作者
     */
    private String author_name;
    /**
     * 简介
     */
    private String intro;
    /**
     * 阅读进度
     */
    private String jindu;
    /**
     * 本地存放文件地址
     */
    private String localPath;
    /**
     * 最后一章的标题-本地
     */
    private String lastRead;
    /**
     * 总章节数-网络
     */
    private int chaptersCount;
    /**
     * 最后一章的标题-网络
     */
    private String lastChapter;
    /**
     * With the no-arg constructor, isUpdate starts true and isLocal starts false. The full and
     * Parcel constructors overwrite both.
     */
    private boolean isUpdate = true;
    private boolean isLocal = false;
    /**
     * 书的当前状态(2、连载/3、选载/其他、完结)
     */
    private String status;
    /**
     * Null means not loaded yet. The lazy getters treat null as the signal to query the session.
     */
    private List<DSBookChapterBean> bookChapterList;

    //用于选择书籍时用的bean
    private boolean isSelector;
    //标记是否是连载-选择类型的书籍
    private boolean isFromLunch;

    /**
     * Copies every persisted field. The chapter list, isSelector and isFromLunch keep their
     * defaults: null, false and false.
     */
    public CollectBookBean(String book_id, String book_name, String cover,
                           String author_name, String intro, String jindu,
                           String localPath, String lastRead, int chaptersCount,
                           String lastChapter, boolean isUpdate, boolean isLocal, String status) {
        this.book_id = book_id;
        this.book_name = book_name;
        this.cover = cover;
        this.author_name = author_name;
        this.intro = intro;
        this.jindu = jindu;
        this.localPath = localPath;
        this.lastRead = lastRead;
        this.chaptersCount = chaptersCount;
        this.lastChapter = lastChapter;
        this.isUpdate = isUpdate;
        this.isLocal = isLocal;
        this.status = status;
    }

    public CollectBookBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with status sixth.
     * bookChapterList, isSelector and isFromLunch are not in the Parcel, and the session fields
     * stay null. A rebuilt copy is therefore detached, and getBookChapters on it returns null.
     */
    protected CollectBookBean(Parcel in) {
        book_id = in.readString();
        book_name = in.readString();
        cover = in.readString();
        author_name = in.readString();
        intro = in.readString();
        status = in.readString();
        jindu = in.readString();
        localPath = in.readString();
        lastRead = in.readString();
        chaptersCount = in.readInt();
        lastChapter = in.readString();
        // Each boolean travels as one byte, where any nonzero value reads as true.
        isUpdate = in.readByte() != 0;
        isLocal = in.readByte() != 0;
    }

    public boolean isFromLunch() {
        return isFromLunch;
    }

    public void setFromLunch(boolean fromLunch) {
        isFromLunch = fromLunch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(book_id);
        dest.writeString(book_name);
        dest.writeString(cover);
        dest.writeString(author_name);
        dest.writeString(intro);
        dest.writeString(status);
        dest.writeString(jindu);
        dest.writeString(localPath);
        dest.writeString(lastRead);
        dest.writeInt(chaptersCount);
        dest.writeString(lastChapter);
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeByte((byte) (isLocal ? 1 : 0));
    }

    public void setBookChapters(List<DSBookChapterBean> dsBookChapterBeanList) {
        // A null argument throws NullPointerException in the loop below. An empty list is simply
        // stored.
        bookChapterList = dsBookChapterBeanList;
        for (DSBookChapterBean dsBookChapterBean : bookChapterList) {
            // Overwrites each chapter's bookId with this book's id, so the chapters point back to
            // this book even if they came from elsewhere.
            dsBookChapterBean.setBookId(getBook_id());
        }
    }

    public List<DSBookChapterBean> getBookChapters() {
        // Unlike getBookChapterList, returns the stored list without a session instead of
        // throwing, even when that list is null.
        if (daoSession == null) {
            return bookChapterList;
        }
        if (bookChapterList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. The synchronized re-check keeps the first result if
            // another thread filled the list in the meantime.
            List<DSBookChapterBean> bookChapterListNew = daoSession.getDSBookChapterBeanDao()
                    ._queryCollectBookBean_BookChapterList(book_id);
            synchronized (this) {
                if (bookChapterList == null) {
                    bookChapterList = bookChapterListNew;
                }
            }
        }
        return bookChapterList;
    }

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getBook_id() {
        return this.book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_name() {
        return this.book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor_name() {
        return this.author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getIntro() {
        return this.intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getJindu() {
        // TextUtils.isEmpty is true for null and for "". Both become a stored "0", which later
        // reads and getJinDuText see.
        if (TextUtils.isEmpty(jindu)) {
            jindu = "0";
        }
        return this.jindu;

    }


    public void setJindu(String jindu) {
        this.jindu = jindu;
    }

    public String getJinDuText() {
        // Example: jindu "35" yields "35%". Null, "" and "0" all yield the unread label, because
        // getJindu has already turned the first two into "0".
        if ("0".equals(getJindu())) {
            return "未读";
        } else {
            return getJindu() + "%";
        }
    }


    public String getStatus() {
        // Stores "1" when status is null or empty. getStatusText treats "1" like any value other
        // than "2" and "3", so an empty status shows as finished.
        if (TextUtils.isEmpty(status)) {
            status = "1";
        }
        return this.status;
    }

    public String getStatusText() {
        if ("2".equals(getStatus())) {
            return "连载";
        } else if ("3".equals(getStatus())) {
            return "选载";
        } else {
            return "完结";
        }
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getLocalPath() {
        return this.localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLastRead() {
        return this.lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public int getChaptersCount() {
        return this.chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getLastChapter() {
        return this.lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    /**
     * Reads the same field as isUpdate(), so either getter and setter pair can be used.
     */
    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Reads the same field as isLocal().
     */
    public boolean getIsLocal() {
        return this.isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    /**
     * Both are null until __setDaoSession runs, and neither is written to the Parcel.
     */
    private transient CollectBookBeanDao myDao;
    private transient DaoSession daoSession;

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DSBookChapterBean> getBookChapterList() {
        // Throws DaoException only when no list is stored and no session is attached. A list set
        // through setBookChapters is returned even without a session.
        if (bookChapterList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query is keyed on book_id, so book_id must be set before the first lazy load.
            List<DSBookChapterBean> bookChapterListNew = daoSession.getDSBookChapterBeanDao()
                    ._queryCollectBookBean_BookChapterList(book_id);
            synchronized (this) {
                if (bookChapterList == null) {
                    bookChapterList = bookChapterListNew;
                }
            }
        }
        return bookChapterList;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetBookChapterList() {
        // After this, an attached getter queries again on its next call, while a detached
        // getBookChapters returns null.
        bookChapterList = null;
    }

    /**
     * Parcelable factory that rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<CollectBookBean> CREATOR = new Creator<CollectBookBean>() {
        @Override
        public CollectBookBean createFromParcel(Parcel in) {
            return new CollectBookBean(in);
        }

        @Override
        public CollectBookBean[] newArray(int size) {
            return new CollectBookBean[size];
        }
    };

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, refresh and update all need myDao, which __setDaoSession takes from the
        // session's CollectBookBeanDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
    /**
     * 缓存中书籍
     */
    public static final int STATUS_CACHING=1;
    /**
     * 未缓存书籍
     */
    public static final int STATUS_UNCACHE=0;
    /**
     * 已缓存书籍
     */
    public static final int STATUS_CACHED=2;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the bean: both fields become null. After that, delete, refresh,
        // update and getBookChapterList with no list stored all throw DaoException.
        myDao = daoSession != null ? daoSession.getCollectBookBeanDao() : null;
    }
}
