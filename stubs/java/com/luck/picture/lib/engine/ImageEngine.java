// Stand-in for the picture picker library's ImageEngine (com.luck.picture.lib): loads grid thumbnails.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String path, ImageView imageView);
}
