/*
 * Mirrors one pair, a coin against its base coin, in a single result. It holds the user's balance
 * on each side, the buy and sale rates, the per-order amount limits, the last price, and the two
 * sides of the book. The two book sides share three text fields (name, price, volume) but are
 * separate classes. Every number is text, so checks against balances or limits must parse first.
 */
package com.seltador.bear.ec.main.assets.bibi.entity;

import com.seltador.bears.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of CommonAPI.URL_GetUserCoinBase: the user's holdings of a pair, its rates and limits, and
 * the open order book.
 */
public class TradingDataEntity extends BaseEntity {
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
        private String base_coin_id;
        private String base_coin_name;
        private String coin_id;
        private String coin_name;
        /**
         * Two balances, one per side of the pair: base coin first, then the coin itself. They are
         * text, so compare an entered amount against them only after parsing.
         */
        private String assets_base_coin_mun;
        private String assets_coin_mun;
        private String coin_buy_rate;
        private String coin_sale_rate;
        /**
         * An order amount fits when min ≤ amount ≤ max, compared as numbers. With min "0.1" and
         * max "100", an amount of 50 passes, though "50" sorts after "100" as a string.
         */
        private String coin_min_mun;
        private String coin_max_mun;
        private String last_price;
        /**
         * Rows of each side of the book. Both may be null when the reply omits them.
         */
        private List<BayListBean> bay_list;
        private List<SaleListBean> sale_list;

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

        public String getAssets_base_coin_mun() {
            return assets_base_coin_mun;
        }

        public void setAssets_base_coin_mun(String assets_base_coin_mun) {
            this.assets_base_coin_mun = assets_base_coin_mun;
        }

        public String getAssets_coin_mun() {
            return assets_coin_mun;
        }

        public void setAssets_coin_mun(String assets_coin_mun) {
            this.assets_coin_mun = assets_coin_mun;
        }

        public String getCoin_buy_rate() {
            return coin_buy_rate;
        }

        public void setCoin_buy_rate(String coin_buy_rate) {
            this.coin_buy_rate = coin_buy_rate;
        }

        public String getCoin_sale_rate() {
            return coin_sale_rate;
        }

        public void setCoin_sale_rate(String coin_sale_rate) {
            this.coin_sale_rate = coin_sale_rate;
        }

        public String getCoin_min_mun() {
            return coin_min_mun;
        }

        public void setCoin_min_mun(String coin_min_mun) {
            this.coin_min_mun = coin_min_mun;
        }

        public String getCoin_max_mun() {
            return coin_max_mun;
        }

        public void setCoin_max_mun(String coin_max_mun) {
            this.coin_max_mun = coin_max_mun;
        }

        public String getLast_price() {
            return last_price;
        }

        public void setLast_price(String last_price) {
            this.last_price = last_price;
        }

        public List<BayListBean> getBay_list() {
            return bay_list;
        }

        public void setBay_list(List<BayListBean> bay_list) {
            this.bay_list = bay_list;
        }

        public List<SaleListBean> getSale_list() {
            return sale_list;
        }

        public void setSale_list(List<SaleListBean> sale_list) {
            this.sale_list = sale_list;
        }

        /**
         * One row of the buy side of the book.
         */
        public static class BayListBean implements Serializable {
            private String name;
            private String price;
            private String volume;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }
        }

        /**
         * One row of the sell side of the book.
         */
        public static class SaleListBean implements Serializable {
            private String name;
            private String price;
            private String volume;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }
        }
    }
}
