/*
 * One page in story paging, identified by id and book_id. equals and hashCode use only those two,
 * so lists and sets find a page whatever its first flag.
 */
package com.aldalix.dasheng.bean;

/**
 * 故事翻页里的一页(一篇故事); first 表示进入时先显示的那页。
 * 两页的 book_id 与 id 都相同即视为同一页
 */
public class StorySessionEntity {
    private String id;
    private String book_id;
    private boolean first;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StorySessionEntity)) {
            return false;
        }
        StorySessionEntity other = (StorySessionEntity) o;
        // first is ignored here, so two pages that differ only in that flag are equal.
        return same(id, other.id) && same(book_id, other.book_id);
    }

    @Override
    public int hashCode() {
        // A null part counts as 0. For example, id null and book_id "b" gives "b".hashCode(). This
        // matches equals, which treats two nulls as the same.
        return 31 * (id == null ? 0 : id.hashCode()) + (book_id == null ? 0 : book_id.hashCode());
    }

    private static boolean same(String a, String b) {
        // Two nulls match; a null and a value do not.
        return a == null ? b == null : a.equals(b);
    }
}
