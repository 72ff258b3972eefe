/*
 * Holds the suggested search words as one delimited string. getKeyList turns that string into a
 * new list on each call.
 */
package com.aldalix.dasheng.bean;

import android.text.TextUtils;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐搜索词; keyWord 是用 "|" 分隔的一串词(与专题关键词相同的写法)
 */

public class SearchTuiJianPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String keyWord;

        public String getKeyWord() {
            return keyWord;
        }

        /**
         * keyWord 按 "|" 拆开, 去掉空词
         */
        public List<String> getKeyList() {
            List<String> keys = new ArrayList<>();
            // A null or empty keyWord gives an empty list, never null.
            if (TextUtils.isEmpty(keyWord)) {
                return keys;
            }
            // split takes a regex, so the bar is escaped. For "a||b|" it yields "a", "", "b",
            // dropping the trailing empty part. The empty word is then skipped, leaving [a, b].
            for (String key : keyWord.split("\\|")) {
                if (!TextUtils.isEmpty(key)) {
                    keys.add(key);
                }
            }
            return keys;
        }
    }
}
