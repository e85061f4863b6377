package com.seltador.bear.ec.main.assets.c2c.entity;

import com.seltador.bears.entity.BaseEntity;

import java.io.Serializable;

/**
 * Reply of placing a C2C buy or sale order (CommonAPI.URL_Buy, URL_Sell) or a wallet withdrawal;
 * open_url, when set, is the page where payment goes on.
 */
public class BuyEntity extends BaseEntity {
    private String code;
    private String msg;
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

    public static class ResultBean implements Serializable {
        private String business_no;
        private String open_url;

        public String getBusiness_no() {
            return business_no;
        }

        public void setBusiness_no(String business_no) {
            this.business_no = business_no;
        }

        public String getOpen_url() {
            return open_url;
        }

        public void setOpen_url(String open_url) {
            this.open_url = open_url;
        }
    }
}
