// Stand-in for OkGo's cache modes; only the no-cache mode is used.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
