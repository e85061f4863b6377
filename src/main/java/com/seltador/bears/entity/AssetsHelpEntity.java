/*
 * Holds a status code, a message and a list of coin entries, each made of an id and a display
 * name. It has only getters and setters and does no validation, so result stays null until
 * something sets it.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_ASSETS with type=coins: the coins a help request can name.
 */
public class AssetsHelpEntity {

    /**
     * Stored as a String, so any test against a success value has to be a string comparison.
     */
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
         * The underscored names match the keys as spelled; renaming a field changes which key a
         * name-based JSON mapper fills.
         */
        private String coin_id;
        private String coin_name;

        public String getCoin_id() {
            return coin_id;
        }

        public void setCoin_id(String coin_id) {
            this.coin_id = coin_id;
        }

        public String getCoin_name() {
            return coin_name;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }
    }
}
