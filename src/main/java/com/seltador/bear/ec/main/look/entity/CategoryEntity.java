/*
 * Holds a reply whose result is a list of categories, each with an id, a name and the address of
 * its page. The class only stores what a setter is given: no field is checked or defaulted, so
 * code, msg and result stay null until set.
 */
package com.seltador.bear.ec.main.look.entity;

import java.util.List;

/**
 * A list of discover categories.
 */
public class CategoryEntity {

    private String code;
    private String msg;
    /**
     * The list set here is kept and returned as the same object, so changes made through
     * getResult() show in this entity.
     */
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
     * A discover category and the page that shows it.
     */
    public static class ResultBean {

        /**
         * An int, so an unset id reads as 0, not null.
         */
        private int category_id;
        private String category_name;
        private String category_url;

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_url() {
            return category_url;
        }

        public void setCategory_url(String category_url) {
            this.category_url = category_url;
        }
    }

}
