/*
 * Holds a code, a message and a list of help tickets, each with an id, a code, a classification
 * and a status. Every value is a String, so the class does no parsing or checking. Missing entries
 * show up as a null or empty list.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_ASSETS with type=history: the user's help tickets.
 */
public class HistoryworkEntity {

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
         * help_id and help_code are separate fields, so one ticket carries two identifiers.
         */
        private String help_id;
        private String help_code;
        /**
         * The classification, set independently of the status.
         */
        private String help_classify;
        /**
         * Text, so each status has to be matched as a string; the class does not define the
         * values.
         */
        private String help_status;

        public String getHelp_id() {
            return help_id;
        }

        public void setHelp_id(String help_id) {
            this.help_id = help_id;
        }

        public String getHelp_code() {
            return help_code;
        }

        public void setHelp_code(String help_code) {
            this.help_code = help_code;
        }

        public String getHelp_classify() {
            return help_classify;
        }

        public void setHelp_classify(String help_classify) {
            this.help_classify = help_classify;
        }

        public String getHelp_status() {
            return help_status;
        }

        public void setHelp_status(String help_status) {
            this.help_status = help_status;
        }
    }
}
