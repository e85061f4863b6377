/*
 * Holds the reply of a payment request: code and msg, and a result with the order number and an
 * optional page address. All values are strings stored as given, null until set.
 */
package com.seltador.bear.ec.pay.bean;

/**
 * Reply of CommonAPI.URL_Payment.
 */
public class PaymentBean {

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

    /**
     * The paid order; open_url names a page that finishes the payment, if any.
     */
    public static class ResultBean {

        private String order_no;
        /**
         * May be null or empty; callers need to check it, for example with TextUtils.isEmpty,
         * before opening anything.
         */
        private String open_url;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOpen_url() {
            return open_url;
        }

        public void setOpen_url(String open_url) {
            this.open_url = open_url;
        }
    }
}
