/*
 * Serializable holder for one banner entry: an image source with its width and height, plus three
 * Windows_ strings. BannerImageHolder2 loads getImage into its view, while this class only stores
 * and returns the other fields.
 */
package com.seltador.bears.ui.banner;

import java.io.Serializable;

public class BannerArrBean implements Serializable {

    /**
     * Handed unchanged to Glide's load call by BannerImageHolder2.
     */
    private String Image;
    /**
     * Plain ints, so they read as 0 until set.
     */
    private int ImageWidth;
    private int ImageHeight;
    private String Windows_Tag;
    private String Windows_ItemId;
    private String Windows_Name;

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getImageWidth() {
        return ImageWidth;
    }

    public void setImageWidth(int imageWidth) {
        ImageWidth = imageWidth;
    }

    public int getImageHeight() {
        return ImageHeight;
    }

    public void setImageHeight(int imageHeight) {
        ImageHeight = imageHeight;
    }

    public String getWindows_Tag() {
        return Windows_Tag;
    }

    public void setWindows_Tag(String windows_Tag) {
        Windows_Tag = windows_Tag;
    }

    public String getWindows_ItemId() {
        return Windows_ItemId;
    }

    public void setWindows_ItemId(String windows_ItemId) {
        Windows_ItemId = windows_ItemId;
    }

    public String getWindows_Name() {
        return Windows_Name;
    }

    public void setWindows_Name(String windows_Name) {
        Windows_Name = windows_Name;
    }
}
