/*
 * Holds a code, a message and a result object that wraps a list of OrderAppealBean entries. The
 * shape matches GetAccountListBean, with a different element type.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_Get_Appeal_List: the appeals of an order.
 */
public class GetAppealListBean {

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

    public static class ResultBean {

        /**
         * Reached through getResult().getList(); an order with no appeals gives either an empty
         * list or null.
         */
        private List<OrderAppealBean> list;

        public List<OrderAppealBean> getList() {
            return list;
        }

        public void setList(List<OrderAppealBean> list) {
            this.list = list;
        }
    }
}
