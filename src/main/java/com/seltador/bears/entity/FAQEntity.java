/*
 * Holds a code, a message and a list of articles, each a title and a URL. The accessors store and
 * return values unchanged; an empty or null list just means there are no entries.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_ASSETS for the help articles.
 */
public class FAQEntity {

    private String code;
    private String msg;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Title and url are independent Strings, so an entry can have one without the other.
         */
        private String title;
        /**
         * Held as text; the class never parses it as a URL.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
