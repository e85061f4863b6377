/*
 * Holds one payment order under result, next to the reply's code and msg. Every order field,
 * status and both amounts included, is kept as a string, so callers compare status as text and
 * parse amounts themselves. Nothing here checks or defaults a value.
 */
package com.seltador.bear.ec.pay.bean;

/**
 * Reply of CommonAPI.URL_Get_Payment_Details: one payment order.
 */
public class OrderBean {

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
     * A payment order; status "2" or "3" is paid.
     */
    public static class ResultBean {

        private String order_no;
        /**
         * A string: "2".equals(getStatus()) is false for null rather than throwing, so comparisons
         * written that way cope with a missing status.
         */
        private String status;
        /**
         * The three attention_ fields are independent strings; nothing here keeps them consistent
         * with each other.
         */
        private String attention_id;
        private String attention_name;
        private String attention_icon;
        /**
         * coin_id and coin_name are stored apart; nothing ties the name to the id.
         */
        private String coin_id;
        private String coin_name;
        /**
         * amount and cny_amount are separate strings; nothing here converts one to the other, so a
         * value such as "1.50" must be parsed, for example with BigDecimal, before any arithmetic.
         */
        private String amount;
        private String cny_amount;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAttention_id() {
            return attention_id;
        }

        public void setAttention_id(String attention_id) {
            this.attention_id = attention_id;
        }

        public String getAttention_name() {
            return attention_name;
        }

        public void setAttention_name(String attention_name) {
            this.attention_name = attention_name;
        }

        public String getAttention_icon() {
            return attention_icon;
        }

        public void setAttention_icon(String attention_icon) {
            this.attention_icon = attention_icon;
        }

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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCny_amount() {
            return cny_amount;
        }

        public void setCny_amount(String cny_amount) {
            this.cny_amount = cny_amount;
        }
    }
}
