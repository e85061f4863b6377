/*
 * Holds a reply as a code, a message and a single ResultBean whose only field is tid. The
 * accessors store and return values unchanged.
 */
package com.seltador.bears.entity;

/**
 * Reply of CommonAPI.URL_IM_GetService: the team of a service chat.
 */
public class ServiceDetailsBean {

    private String code;
    private String msg;
    /**
     * A single object, not a list, and null until set, so getResult().getTid() needs a null check
     * on the result first.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String tid;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }
}
