package com.aldalix.dasheng.utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Static wrappers around one shared Gson instance. Gson is safe to use from several threads, so
 * every caller shares it.
 */
public class GsonUtils {

    /**
     * 获取GSON
     *
     * @return GSON
     */
    private static Gson getGson() {
        return GsonHolder.gson;
    }

    /**
     * 单例Holder
     */
    private static class GsonHolder {
        /**
         * Holder idiom: the JVM creates the Gson on first access to GsonHolder, lazily and once,
         * through class initialization.
         */
        private static Gson gson = new Gson();
    }

    // 解析String ：

    /**
     * 解析String
     *
     * @param json     Json格式字符串
     * @param classOfT 解析实体类型
     * @param <T>      泛型
     * @return 解析实体
     * @throws JsonSyntaxException 化Json错误
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        // A null json gives null. Malformed text throws JsonSyntaxException.
        return getGson().fromJson(json, classOfT);
    }

    /**
     * 解析String
     *
     * @param json    Json格式字符串
     * @param typeOfT 解析实体类型
     * @param <T>     泛型
     * @return 解析实体
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        // Use this overload for generic targets such as a TypeToken list type, which a Class
        // cannot express.
        return getGson().fromJson(json, typeOfT);
    }

    /**
     * 解析Reader
     *
     * @param reader 输入流
     * @param typeOfT 解析实体类型
     * @param <T>     泛型
     * @return 解析实体
     */
    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(reader, typeOfT);
    }


    /**
     * 解析Reader
     *
     * @param json     输入流
     * @param classOfT 解析实体类型
     * @param <T>      泛型
     * @return 解析实体
     * @throws JsonIOException 处理数据时发生异常
     * @throws JsonSyntaxException 化Json错误
     */
    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return getGson().fromJson(json, classOfT);
    }

    /**
     * 解析Reader
     *
     * @param json    输入流
     * @param typeOfT 解析实体类型
     * @param <T>     泛型
     * @return 解析实体
     * @throws JsonIOException     处理数据时发生异常
     * @throws JsonSyntaxException 化Json错误
     */
    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, typeOfT);
    }


    // 生成Json：

    /**
     * 生成Json
     *
     * @param src Object实体
     * @return Json
     */
    public static String toJson(Object src) {
        // A null src gives the string "null".
        return getGson().toJson(src);
    }

    /**
     * 生成Json
     *
     * @param src     Object实体
     * @param typeOfT 指定类型
     * @return Json
     */
    public static String toJson(Object src, Type typeOfT) {
        return getGson().toJson(src, typeOfT);
    }
}
