/*
 * Holds one transfer under result, beside the reply's code and msg. Every transfer field,
 * including status, amount and both times, is a string stored as given, so callers compare status
 * as text and parse numbers or times themselves. Nothing here checks or defaults a value.
 */
package com.seltador.bear.ec.pay.bean;

/**
 * Reply of CommonAPI.URL_Transfer_Details: one transfer.
 */
public class PendingBean {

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
     * A transfer; status "0"/"100" waits, "2"/"102" is received, "-1" timed out.
     */
    public static class ResultBean {

        private String order_no;
        /**
         * from_id and to_id are separate strings; nothing here requires them to differ.
         */
        private String from_id;
        private String to_id;
        /**
         * Compared as text, "02" and "2" differ, so a check matches only the exact string the
         * reply holds.
         */
        private String status;
        /**
         * Kept as text so no precision is lost before the caller parses it, e.g. with BigDecimal
         * rather than double.
         */
        private String amount;
        private String coin_name;
        private String title;
        /**
         * create_time and pick_time are raw strings with no parsing here; ordering them needs a
         * parse into a time type first, since string order need not match time order.
         */
        private String create_time;
        private String pick_time;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getFrom_id() {
            return from_id;
        }

        public void setFrom_id(String from_id) {
            this.from_id = from_id;
        }

        public String getTo_id() {
            return to_id;
        }

        public void setTo_id(String to_id) {
            this.to_id = to_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCoin_name() {
            return coin_name;
        }

        public void setCoin_name(String coin_name) {
            this.coin_name = coin_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPick_time() {
            return pick_time;
        }

        public void setPick_time(String pick_time) {
            this.pick_time = pick_time;
        }
    }
}
