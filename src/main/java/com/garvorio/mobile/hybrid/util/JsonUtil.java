/*
 * All calls share one ObjectMapper, configured once when the class loads. Jackson mappers are safe
 * to share across threads after configuration, so nothing here is synchronised.
 */
package com.garvorio.mobile.hybrid.util;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.util.Collection;
import java.util.List;

/**
 * JSON through Jackson. The Kotlin module lets Kotlin classes without a no-arg constructor (route
 * configs, options, records) be read and written under their declared names. Unknown keys are
 * skipped. Every method returns null instead of throwing on bad input.
 */
public class JsonUtil {

    private static final String TAG = "JsonUtil";

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new KotlinModule.Builder().build())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * A null object is written as the text "null". Only a serialisation failure returns null.
     */
    public static String getJsonByObj(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (Exception e) {
            Log.e(TAG, "to json failed", e);
            return null;
        }
    }

    public static <T> T getObjByJson(String json, Class<T> clz) {
        // Null input returns at once, without reaching Jackson or logging.
        if (json == null) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clz);
        } catch (Exception e) {
            Log.e(TAG, "from json failed", e);
            return null;
        }
    }

    /**
     * Element types are taken from the runtime objects, since the list's declared type is not
     * available.
     */
    public static String getJsonArrayByList(List<?> list) {
        return getJsonByObj(list);
    }

    /**
     * Reads a JSON array into a new collection of collectionClz holding elementClz items.
     */
    public static <T> Collection<T> getListByJSONArrayOriginal(String json, Class<? extends Collection> collectionClz, Class<T> elementClz) {
        if (json == null) {
            return null;
        }
        try {
            // For example, ArrayList.class and String.class read ["a","b"] into an ArrayList
            // holding "a" and "b".
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(collectionClz, elementClz));
        } catch (Exception e) {
            Log.e(TAG, "from json array failed", e);
            return null;
        }
    }
}
