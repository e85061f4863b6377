/*
 * Holds a reply as a String code, a message and a list of ResultBean entries, each pairing a
 * service_id with a type string. The accessors store and return values unchanged.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_IM_Get_Office_Service: the platform's service accounts.
 */
public class ServiceBean {

    private String code;
    private String msg;
    /**
     * Stays null until set, so callers that loop over getResult must check for null first.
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

    public static class ResultBean {

        private String service_id;
        /**
         * Kept as a String, so any test of it compares text.
         */
        private String type;

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
