/*
 * Carries a link message as a title, an image and a url. parseData copies the three keys out of a
 * JSONObject, and packData writes them into a fresh one. The three-argument constructor first runs
 * the no-argument one, which sets the Web type, then fills the fields.
 */
package com.seltador.bears.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * 网页链接消息
 */
public class WebAttachment extends CustomAttachment {

    /**
     * parseData and packData both use these three keys, so a change here alters both reading and
     * writing.
     */
    private final String KEY_TITLE = "title";
    private final String KEY_IMAGE = "image";
    private final String KEY_URL = "url";

    private String title;
    private String image;
    private String url;

    public WebAttachment() {
        super(CustomAttachmentType.Web);
    }

    public WebAttachment(String title, String image, String url) {
        this();
        this.title = title;
        this.image = image;
        this.url = url;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString returns null for a missing key, so an absent key leaves that property null.
        title = data.getString(KEY_TITLE);
        image = data.getString(KEY_IMAGE);
        url = data.getString(KEY_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE, title);
        data.put(KEY_IMAGE, image);
        data.put(KEY_URL, url);
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
