/*
 * Pairs an integer type with a keyword; each constructor sets one or both.
 */
package com.seltador.bears.entity;

/**
 * 搜索关键字
 */
public class SearchBean {
    /**
     * Starts at -1, so the keyword-only constructor leaves type at -1, while the type-only
     * constructor leaves keyWord null.
     */
    private int type = -1;
    private String keyWord;

    public SearchBean(int type) {
        this.type = type;
    }

    public SearchBean(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchBean(int type, String keyWord) {
        this.type = type;
        this.keyWord = keyWord;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeyword() {
        return keyWord;
    }

    public void setKeyword(String keyword) {
        this.keyWord = keyword;
    }
}
