package com.seltador.bears.entity;

/**
 * EventBus event: the text of a scanned QR code.
 */
public class SearchResultBean {

    private String result;

    public SearchResultBean(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
