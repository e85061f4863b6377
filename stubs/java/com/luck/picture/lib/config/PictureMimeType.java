// Stand-in for the picture picker library's PictureMimeType (com.luck.picture.lib): media kinds and suffixes.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }
}
