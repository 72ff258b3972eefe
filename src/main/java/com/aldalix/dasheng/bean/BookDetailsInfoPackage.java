/*
 * Response model for one book's details, nested as content, then BookDetailsInfo, then
 * CatalogBean, then ListBean, plus a list of CommentData. Almost every accessor only reads or
 * writes a field; intro is the exception and is cleaned on both write and read. Number-like values
 * such as readnum, chapter_count, word_count and cate_id are held as strings, while startIndex and
 * is_lock are int, so callers must parse the strings before doing arithmetic.
 */
package com.aldalix.dasheng.bean;

import android.text.TextUtils;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 书籍详情bean
 */

public class BookDetailsInfoPackage extends BaseBean {

    /**
     * Null until set; callers walking from getContent() down to the catalog or chapter list must
     * check each level.
     */
    private BookDetailsInfo content;

    public BookDetailsInfo getContent() {
        return content;
    }

    public void setContent(BookDetailsInfo content) {
        this.content = content;
    }

    public static class BookDetailsInfo {

        private String book_id;
        private String cover;
        private String role;
        /**
         * cate_id is a String here but an int in BookCityBookCoverPackage.ContentBean, so
         * comparing the two needs a conversion.
         */
        private String cate_id;
        private String intro;
        /**
         * readnum, chapter_count and word_count get no default, so unlike getIntro their getters
         * can return null.
         */
        private String readnum;
        private String chapter_count;
        private String word_count;
        private String book_name;
        private String author_name;
        private String cate_name;
        /**
         * A single catalog object, null until set.
         */
        private CatalogBean catalog;
        /**
         * Stored as List<CommentData> but read back through getComment as List<?>.
         */
        private List<CommentData> comment;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        /**
         * This also cleans the value on read, because Gson sets the field without calling
         * setIntro. A null or empty value becomes "". Only the literal "<br>" and "&nbsp;" are
         * removed, so "a<br>b&nbsp;c" becomes "abc", while "<br/>" or "<BR>" are left in place.
         * The cleaned value is stored back, so repeated calls return the same string.
         */
        public String getIntro() {
            if (TextUtils.isEmpty(intro)) {
                intro = "";
            } else {
                intro = intro.replaceAll("<br>", "").replaceAll("&nbsp;", "");
            }
            return intro;
        }

        /**
         * Applies the same cleanup as getIntro on write: null or "" is stored as "", and
         * "<br>x&nbsp;" is stored as "x". replaceAll takes a regex, but neither pattern holds
         * special characters, so each matches literally. A value made only of spaces is not empty
         * and is kept.
         */
        public void setIntro(String intro) {
            if (TextUtils.isEmpty(intro)) {
                this.intro = "";
            } else {
                this.intro = intro.replaceAll("<br>", "").replaceAll("&nbsp;", "");
            }
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getWord_count() {
            return word_count;
        }

        public void setWord_count(String word_count) {
            this.word_count = word_count;
        }

        public String getChapter_count() {
            return chapter_count;
        }

        public void setChapter_count(String chapter_count) {
            this.chapter_count = chapter_count;
        }

        public String getReadnum() {
            return readnum;
        }

        public void setReadnum(String readnum) {
            this.readnum = readnum;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public CatalogBean getCatalog() {
            return catalog;
        }

        public void setCatalog(CatalogBean catalog) {
            this.catalog = catalog;
        }

        /**
         * Returns List<?>, so elements come back typed as Object and callers must cast them to
         * CommentData.
         */
        public List<?> getComment() {
            return comment;
        }

        public void setComment(List<CommentData> comment) {
            this.comment = comment;
        }


        /**
         * Catalog section holding a status string, a startIndex and the chapter list, each stored
         * as given with no validation.
         */
        public static class CatalogBean {

            private String status;
            /**
             * An int, so it reads 0 when never set; nothing here checks it against the size of
             * list.
             */
            private int startIndex;
            /**
             * May be null or empty; no accessor substitutes a default.
             */
            private List<ListBean> list;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getStartIndex() {
                return startIndex;
            }

            public void setStartIndex(int startIndex) {
                this.startIndex = startIndex;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One chapter entry. Its flags come in two types: is_vip is a String, so tests on it
             * must compare text, while is_lock is an int compared as a number.
             */
            public static class ListBean {

                private String chapter_id;
                private String chapter_name;
                private String is_vip;
                private String volume;
                private String volume_id;
                /**
                 * Reads 0 when never set, so an unset lock flag looks the same as an explicit 0.
                 */
                private int is_lock;
                private String vip_desc;

                public String getChapter_id() {
                    return chapter_id;
                }

                public void setChapter_id(String chapter_id) {
                    this.chapter_id = chapter_id;
                }

                public String getChapter_name() {
                    return chapter_name;
                }

                public void setChapter_name(String chapter_name) {
                    this.chapter_name = chapter_name;
                }

                public String getIs_vip() {
                    return is_vip;
                }

                public void setIs_vip(String is_vip) {
                    this.is_vip = is_vip;
                }

                public String getVolume() {
                    return volume;
                }

                public void setVolume(String volume) {
                    this.volume = volume;
                }

                public String getVolume_id() {
                    return volume_id;
                }

                public void setVolume_id(String volume_id) {
                    this.volume_id = volume_id;
                }

                public int getIs_lock() {
                    return is_lock;
                }

                public void setIs_lock(int is_lock) {
                    this.is_lock = is_lock;
                }

                public String getVip_desc() {
                    return vip_desc;
                }

                public void setVip_desc(String vip_desc) {
                    this.vip_desc = vip_desc;
                }
            }
        }

    }
}
