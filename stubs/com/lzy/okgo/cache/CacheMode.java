// Replacement for OkGo 3 (com.lzy.okgo), written for this app from its callers in common/http:
// the cache modes the app names (only NO_CACHE: every request goes to the network).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
