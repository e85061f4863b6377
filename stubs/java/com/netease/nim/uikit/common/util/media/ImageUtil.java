// Stand-in for the IM UI kit's bitmap helper.
package com.netease.nim.uikit.common.util.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtil {
    /** A mirrored copy of the bitmap: left-right when horizontal, top-bottom when vertical. */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.setScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
