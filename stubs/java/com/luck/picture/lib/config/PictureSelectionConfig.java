// Stand-in for the picture picker library's selection options (com.luck.picture.lib).
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

public class PictureSelectionConfig implements Serializable {
    public static ImageEngine imageEngine;
    public int mimeType = PictureMimeType.ofImage();
    public boolean camera, isCamera = true, enableCrop, compress, singleDirectReturn, checkNumMode;
    public int maxSelectNum = 9, minSelectNum, selectionMode = PictureConfig.MULTIPLE, imageSpanCount = 4;
    public int aspectX, aspectY, compressQuality = 80, cutOutQuality = 90, minimumCompressSize = 100;
    public String compressSavePath, outputCameraPath;
    public ArrayList<LocalMedia> selected = new ArrayList<>();
}
