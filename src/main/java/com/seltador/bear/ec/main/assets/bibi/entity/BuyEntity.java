package com.seltador.bear.ec.main.assets.bibi.entity;

import com.seltador.bears.entity.BaseEntity;

/**
 * Reply of CommonAPI.URL_Buy_B and URL_Sale_B; msg is "ok" when the order is placed.
 */
public class BuyEntity extends BaseEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
