/*
 * Mirrors one page of orders: paging counters and a data list in result, with one DataBean per
 * order. Every counter and amount is a String, so any paging or amount arithmetic starts by
 * parsing. The beans are Serializable, so a page or a single order can be passed whole through
 * Java serialization.
 */
package com.seltador.bear.ec.main.assets.bibi.entity;

import com.seltador.bears.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of CommonAPI.URL_NowOrder and URL_OldOrder: one page of coin trading orders.
 */
public class CommissionEntity extends BaseEntity {
    /**
     * An int, so a reply without the key leaves it 0.
     */
    private int code;
    private String msg;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * To tell whether more pages follow, parse both values and compare them as numbers. For
         * example, "2" and "5" leave three more pages. Comparing the strings would misjudge "10"
         * against "9".
         */
        private String current_page;
        private String last_page;
        private String per_page;
        private String total;
        /**
         * Null when the reply omits it, so treat null like an empty page.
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
         * One order: type is "buy" or "sale"; amounts are decimal strings.
         */
        public static class DataBean implements Serializable {
            private String business_no;
            private String type;
            private String coin_id;
            private String coin_name;
            private String base_coin_id;
            private String base_coin_name;
            private String base_coin_price;
            /**
             * The amount already traded is coin_total_mun minus coin_last_mun. For example, total
             * "10" and last "4" give 6 traded, and an order with last "0" is fully traded. Parse
             * both as decimals first, since "0.5" and "0.50" differ as text.
             */
            private String coin_total_mun;
            /** the part not yet traded */
            private String coin_last_mun;
            private String status;
            /** milliseconds */
            private String create_time2;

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

            public String getBase_coin_id() {
                return base_coin_id;
            }

            public void setBase_coin_id(String base_coin_id) {
                this.base_coin_id = base_coin_id;
            }

            public String getBase_coin_name() {
                return base_coin_name;
            }

            public void setBase_coin_name(String base_coin_name) {
                this.base_coin_name = base_coin_name;
            }

            public String getBase_coin_price() {
                return base_coin_price;
            }

            public void setBase_coin_price(String base_coin_price) {
                this.base_coin_price = base_coin_price;
            }

            public String getCoin_total_mun() {
                return coin_total_mun;
            }

            public void setCoin_total_mun(String coin_total_mun) {
                this.coin_total_mun = coin_total_mun;
            }

            public String getCoin_last_mun() {
                return coin_last_mun;
            }

            public void setCoin_last_mun(String coin_last_mun) {
                this.coin_last_mun = coin_last_mun;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreate_time2() {
                return create_time2;
            }

            public void setCreate_time2(String create_time2) {
                this.create_time2 = create_time2;
            }
        }
    }
}
