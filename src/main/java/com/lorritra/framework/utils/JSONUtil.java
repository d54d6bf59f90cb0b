package com.lorritra.framework.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 的 JSON 工具：解析失败时返回 null
 */
public class JSONUtil {

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static String toJSON(Object obj) {
        return toJson(obj);
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        return toBean(json, (Type) clazz);
    }

    public static <T> T toBean(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseJSON(String json, Class<T> clazz) {
        return toBean(json, clazz);
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        return toBean(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static JSONArray toJSONArray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * 是否为 JSON 对象或数组
     */
    public static boolean isJson(String str) {
        if (StringUtils.isBlank(str)) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(str);
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
