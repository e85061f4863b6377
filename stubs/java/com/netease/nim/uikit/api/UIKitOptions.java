// Stand-in for the IM UI kit's init options.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Where the kit keeps its cached files (this stand-in caches none). */
    public String appCacheDir;
}
