/*
 * Holds only the code and msg of a reply, with no result body; both are strings, null until set.
 */
package com.seltador.bear.ec.pay.bean;

/**
 * Reply of CommonAPI.URL_Transfer_Receive.
 */
public class NewResultBean {

    private String code;
    private String msg;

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
}
