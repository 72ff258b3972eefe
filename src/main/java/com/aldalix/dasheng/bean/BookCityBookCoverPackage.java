/*
 * Response wrapper whose content is a list of ContentBean entries, each holding cate_id, cover,
 * name and cate_content. Both classes carry the same four static Gson helpers: parse one object or
 * a list straight from a JSON string, or first pull the value under a key from a JSON object and
 * parse that. The keyed helpers catch only org.json's JSONException, print it, and return null for
 * a single object or an empty list for an array. Gson's own parse errors are not caught and reach
 * the caller.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookCityBookCoverPackage extends BaseBean {

    private List<ContentBean> content;

    public static BookCityBookCoverPackage objectFromData(String str) {

        return new Gson().fromJson(str, BookCityBookCoverPackage.class);
    }

    public static BookCityBookCoverPackage objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // getString throws JSONException when key is absent, and turns a nested object or
            // array into its JSON text, which Gson then parses.
            return new Gson().fromJson(jsonObject.getString(key), BookCityBookCoverPackage.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<BookCityBookCoverPackage> arrayBookCityBookCoverPackageFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<BookCityBookCoverPackage> type at
        // runtime, so Gson builds elements of this class instead of generic maps.
        Type listType = new TypeToken<ArrayList<BookCityBookCoverPackage>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<BookCityBookCoverPackage> arrayBookCityBookCoverPackageFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<BookCityBookCoverPackage>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Failure returns a fresh empty list, so callers can iterate the result without a null
        // check on this path.
        return new ArrayList();
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * new Gson() maps fields by their exact names, so renaming cate_id or the other fields
         * breaks parsing unless the JSON keys change too.
         */
        private int cate_id;
        private String cover;
        private String name;
        private String cate_content;

        public static ContentBean objectFromData(String str) {

            return new Gson().fromJson(str, ContentBean.class);
        }

        public static ContentBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ContentBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike the keyed list helper below, a failed lookup here yields null, so callers
            // must check the result.
            return null;
        }

        public static List<ContentBean> arrayContentBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ContentBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<ContentBean> arrayContentBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ContentBean>>() {
                }.getType();
                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        public int getCate_id() {
            return cate_id;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCate_content() {
            return cate_content;
        }

        public void setCate_content(String cate_content) {
            this.cate_content = cate_content;
        }
    }

}
