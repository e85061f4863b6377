/*
 * Holds a reply whose result is a list of keywords, each wrapped in its own object with a single
 * search string. Only stores what it is given; code, msg and result are null until set.
 */
package com.seltador.bear.ec.main.look.entity;

import java.util.List;

/**
 * A list of searched keywords.
 */
public class SearchEntity {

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

    /**
     * A searched keyword.
     */
    public static class ResultBean {

        /**
         * The only field; callers unwrap each keyword with getSearch(), which may return null.
         */
        private String search;

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }
    }

}
