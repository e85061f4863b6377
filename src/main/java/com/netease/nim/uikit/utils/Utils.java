/*
 * Holds four distinct request codes, 1001 to 1004, so permission-result callbacks can tell VIDEO,
 * AVCHAT, FILE and LOCATION requests apart.
 */
package com.netease.nim.uikit.utils;

public class Utils {

    public static final int VIDEO_PERMISSION_REQUEST_CODE = 1001;
    public static final int AVCHAT_PERMISSION_REQUEST_CODE = 1002;
    public static final int FILE_PERMISSION_REQUEST_CODE = 1003;
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1004;

}
