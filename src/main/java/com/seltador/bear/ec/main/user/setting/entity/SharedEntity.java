/*
 * Holds a flat reply with the share data at top level next to code and msg, with no nested result
 * object. Every field is a string stored as given; none is checked, and all are null until set.
 */
package com.seltador.bear.ec.main.user.setting.entity;

/**
 * Reply of URL_Share: the page to share with its title, icon and text.
 */
public class SharedEntity {

    private String code;
    private String msg;
    private String url;
    private String title;
    /**
     * Kept as a string; nothing here loads it or checks that it is a usable address.
     */
    private String icon;
    private String info;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
