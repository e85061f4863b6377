package com.seltador.bears.entity;

/**
 * EventBus event: a page to open in the floating web view.
 */
public class WebBean {

    private String url;

    public WebBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
