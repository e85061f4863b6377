/*
 * Serializable holder for one banner entry shown through BannerImageHolder, which loads getImage;
 * the three Windows_ strings are kept alongside the image.
 */
package com.seltador.bears.ui.banner;

import java.io.Serializable;

public class BannerBean implements Serializable {

    /**
     * Model that BannerImageHolder passes to Glide.
     */
    private String Image;
    private String Windows_Tag;
    private String Windows_ItemId;
    private String Windows_Name;

    /**
     * Sets the image, tag and item id only; Windows_Name stays null until setWindows_Name is
     * called.
     */
    public BannerBean(String image, String windows_Tag, String windows_ItemId) {
        Image = image;
        Windows_Tag = windows_Tag;
        Windows_ItemId = windows_ItemId;
    }

    public String getWindows_ItemId() {
        return Windows_ItemId;
    }

    public void setWindows_ItemId(String windows_ItemId) {
        Windows_ItemId = windows_ItemId;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getWindows_Tag() {
        return Windows_Tag;
    }

    public void setWindows_Tag(String Windows_Tag) {
        this.Windows_Tag = Windows_Tag;
    }

    public String getWindows_Name() {
        return Windows_Name;
    }

    public void setWindows_Name(String windows_Name) {
        Windows_Name = windows_Name;
    }
}
