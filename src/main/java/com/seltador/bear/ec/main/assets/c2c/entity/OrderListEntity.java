/*
 * Mirrors one page of C2C orders, with the same paging counters as the coin-trading order list.
 * Each order also carries its money side: coin price and count, total money with its currency
 * symbol, fee and payment type. Each order carries a status code next to its display text. All
 * values are strings, including the counters and times, so arithmetic or ordering starts by
 * parsing. The beans are Serializable for Java serialization.
 */
package com.seltador.bear.ec.main.assets.c2c.entity;

import com.seltador.bears.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the C2C order lists (CommonAPI.URL_GetOrder, URL_GetCurrentOrder, URL_GetMerchantOrder,
 * URL_GetMerchantCurrentOrder): one page of orders.
 */
public class OrderListEntity extends BaseEntity {
    /**
     * A String here, so a missing key leaves it null rather than 0.
     */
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
        /**
         * The page count can be derived as total divided by per_page, rounded up. For example,
         * total "45" and per_page "20" give 3 pages, so a current_page of "3" is the last one.
         * Parse every value first; as strings "10" sorts before "9".
         */
        private String current_page;
        private String last_page;
        private String per_page;
        private String total;
        /**
         * Null when the reply omits it; treat it like an empty page.
         */
        private List<DataBean> data;

        public String getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public String getLast_page() {
            return last_page;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One order: type is "buy" or "sale", amounts are decimal strings, end_time is in seconds.
         */
        public static class DataBean implements Serializable {
            private String business_no;
            private String type;
            /**
             * status is the code to branch on, and status_text is its display wording; logic
             * should not test the text.
             */
            private String status;
            private String status_text;
            private String coin_id;
            private String coin_name;
            private String coin_price;
            private String coin_total_mun;
            /**
             * currency_symbol belongs to this amount, not to coin_price or fee. Keep the two
             * together when showing the money total.
             */
            private String total_money;
            private String currency_symbol;
            private String fee;
            private String pay_type;
            private String create_time;
            /**
             * To get milliseconds, parse as a long and multiply by 1000L. Doing this in int
             * overflows once the product passes 2147483647, which any current time in seconds
             * times 1000 does.
             */
            private String end_time;

            public String getBusiness_no() {
                return business_no;
            }

            public void setBusiness_no(String business_no) {
                this.business_no = business_no;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_text() {
                return status_text;
            }

            public void setStatus_text(String status_text) {
                this.status_text = status_text;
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

            public String getCoin_price() {
                return coin_price;
            }

            public void setCoin_price(String coin_price) {
                this.coin_price = coin_price;
            }

            public String getCoin_total_mun() {
                return coin_total_mun;
            }

            public void setCoin_total_mun(String coin_total_mun) {
                this.coin_total_mun = coin_total_mun;
            }

            public String getTotal_money() {
                return total_money;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public String getCurrency_symbol() {
                return currency_symbol;
            }

            public void setCurrency_symbol(String currency_symbol) {
                this.currency_symbol = currency_symbol;
            }

            public String getFee() {
                return fee;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }
    }
}
