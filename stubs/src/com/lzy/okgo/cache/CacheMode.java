/*
 * Stand-in for OkGo 3's com.lzy.okgo.cache.CacheMode (the library is not served by any registry).
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Only the network. */
    DEFAULT,
    /** The cached body first (when one exists), then the network, whose answer is cached again. */
    FIRST_CACHE_THEN_REQUEST
}
