package com.seltador.bear.ec.database;

/**
 * EventBus event: the coin picked on the C2C buy or sell page, for the assets page title.
 */
public class C2CTitleBean {

    private String title;

    public C2CTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
