// Stand-in for the LeanCloud SDK (com.avos.avoscloud), written for this app: the LeanCloud service
// cannot be reached from here, so objects are kept in memory in this process only.
// AVObject: a keyed record; saving puts it in the in-memory table of its class, where AVQuery finds it.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVObject {
    /** Saved objects, per class name. */
    static final Map<String, List<AVObject>> TABLES = new HashMap<String, List<AVObject>>();

    private final Map<String, Object> data = new HashMap<String, Object>();
    private String objectId;

    public static void registerSubclass(Class<? extends AVObject> clazz) {
    }

    static String classNameOf(Class<?> clazz) {
        AVClassName name = clazz.getAnnotation(AVClassName.class);
        if (name != null) {
            return name.value();
        }
        if (AVUser.class.isAssignableFrom(clazz)) {
            return "_User";
        }
        return clazz.getSimpleName();
    }

    public String getClassName() {
        return classNameOf(getClass());
    }

    public String getObjectId() {
        return objectId;
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    public Object get(String key) {
        if ("objectId".equals(key)) {
            return objectId;
        }
        return data.get(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * Saves and calls back at once on the caller's thread; the SDK saves on a background thread.
     */
    public void saveInBackground(SaveCallback callback) {
        synchronized (TABLES) {
            if (objectId == null) {
                objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                List<AVObject> table = TABLES.get(getClassName());
                if (table == null) {
                    table = new ArrayList<AVObject>();
                    TABLES.put(getClassName(), table);
                }
                table.add(this);
            }
        }
        if (callback != null) {
            callback.done(null);
        }
    }
}
