/*
 * Mirrors the C2C level reply. It holds a level name, a buy and a sale price at the result level,
 * and a list of coins, each with its own buy and sale price and order limits. The status code is a
 * String here, unlike the int in the coin-trading replies, so a check on it compares text. All
 * beans are Serializable for Java serialization.
 */
package com.seltador.bear.ec.main.assets.c2c.entity;

import com.seltador.bears.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of CommonAPI.URL_LevelConfig: the user's C2C level and the coins with their prices and
 * order limits.
 */
public class BuySellEntity extends BaseEntity {
    /**
     * Null when the reply lacks the key, so call equals on the constant, not on this value, or a
     * missing code throws NullPointerException.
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
        private String level_name;
        /**
         * These result-level prices are fields of their own, apart from those in each
         * C2cCoinListBean. Read the pair that belongs to the object at hand.
         */
        private String buy_price;
        private String sale_price;
        /**
         * Null when the reply omits it; treat that as no tradable coin.
         */
        private List<C2cCoinListBean> c2c_coin_list;

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getBuy_price() {
            return buy_price;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public List<C2cCoinListBean> getC2c_coin_list() {
            return c2c_coin_list;
        }

        public void setC2c_coin_list(List<C2cCoinListBean> c2c_coin_list) {
            this.c2c_coin_list = c2c_coin_list;
        }

        /**
         * One coin: prices per coin and the least and most coins an order may hold.
         */
        public static class C2cCoinListBean implements Serializable {
            private String coin_id;
            private String coin_name;
            private String buy_price;
            private String sale_price;
            /**
             * An amount is within limits when coin_min_mun ≤ amount ≤ coin_max_mun after parsing
             * both as decimals. With "1" and "500", 20 passes, though "20" sorts after "1" and
             * before "500" only by chance of characters.
             */
            private String coin_min_mun;
            private String coin_max_mun;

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

            public String getBuy_price() {
                return buy_price;
            }

            public void setBuy_price(String buy_price) {
                this.buy_price = buy_price;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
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
        }
    }
}
