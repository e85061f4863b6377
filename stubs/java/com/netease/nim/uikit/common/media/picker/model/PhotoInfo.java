// Stand-in for the IM UI kit's picked photo: path, size and the chosen flag.
package com.netease.nim.uikit.common.media.picker.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private String filePath;
    private String absolutePath;
    private long size;
    private boolean choose;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
