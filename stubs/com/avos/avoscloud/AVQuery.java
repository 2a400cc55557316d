// Stand-in for the LeanCloud SDK (com.avos.avoscloud), written for this app: the LeanCloud service
// cannot be reached from here, so objects are kept in memory in this process only.
// AVQuery: finds saved objects of one class in the in-memory tables.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AVQuery<T extends AVObject> {

    public enum CachePolicy {
        NETWORK_ELSE_CACHE, CACHE_ELSE_NETWORK
    }

    private interface Condition {
        boolean matches(AVObject object);
    }

    private final String className;
    private final List<Condition> conditions = new ArrayList<Condition>();
    private int limit = 100;

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery(Class<T> clazz) {
        this(AVObject.classNameOf(clazz));
    }

    public void setCachePolicy(CachePolicy policy) {
    }

    public AVQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /** A string value containing the text, or a list value holding it. */
    public AVQuery<T> whereContains(final String key, final String substring) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(AVObject object) {
                Object value = object.get(key);
                if (value instanceof Collection) {
                    return ((Collection<?>) value).contains(substring);
                }
                return value != null && value.toString().contains(substring);
            }
        });
        return this;
    }

    public AVQuery<T> whereContainedIn(final String key, final Collection<? extends Object> values) {
        conditions.add(new Condition() {
            @Override
            public boolean matches(AVObject object) {
                return values.contains(object.get(key));
            }
        });
        return this;
    }

    /**
     * The callback runs at once on the calling thread, before this method returns; the LeanCloud
     * SDK runs the query in the background and answers later.
     */
    @SuppressWarnings("unchecked")
    public void findInBackground(FindCallback<T> callback) {
        List<T> result = new ArrayList<T>();
        synchronized (AVObject.TABLES) {
            List<AVObject> table = AVObject.TABLES.get(className);
            if (table != null) {
                for (AVObject object : table) {
                    if (result.size() >= limit) {
                        break;
                    }
                    boolean matches = true;
                    for (Condition condition : conditions) {
                        matches = matches && condition.matches(object);
                    }
                    if (matches) {
                        result.add((T) object);
                    }
                }
            }
        }
        callback.done(result, null);
    }
}
