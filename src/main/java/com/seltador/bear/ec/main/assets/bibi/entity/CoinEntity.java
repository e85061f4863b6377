/*
 * Mirrors the reply in three levels: the status pair and result, the result's list of base-coin
 * groups, and each group's coins. Every nested bean is Serializable, so a whole result or any part
 * of it can go through Java serialization. A nested type added without that marker makes writing
 * fail with NotSerializableException. All numbers arrive as text and are kept that way.
 */
package com.seltador.bear.ec.main.assets.bibi.entity;

import com.seltador.bears.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of CommonAPI.URL_GetCoinList: the coin trading pairs, one group a base coin.
 */
public class CoinEntity extends BaseEntity {
    /**
     * An int, so when the reply lacks the key it stays 0, while the object fields stay null.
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
         * Null when the reply has no such key, so check for null before iterating.
         */
        private List<B2bCoinListBean> b2b_coin_list;

        public List<B2bCoinListBean> getB2b_coin_list() {
            return b2b_coin_list;
        }

        public void setB2b_coin_list(List<B2bCoinListBean> b2b_coin_list) {
            this.b2b_coin_list = b2b_coin_list;
        }

        /**
         * A base coin and the coins traded against it.
         */
        public static class B2bCoinListBean implements Serializable {
            private String base_coin_id;
            private String base_coin_name;
            /**
             * Null or empty both mean the base coin has no pairs to show.
             */
            private List<ListBean> list;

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

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * A coin traded against the base coin; prices are in the base coin.
             */
            public static class ListBean implements Serializable {
                private String coin_id;
                private String coin_name;
                /**
                 * Text, not a number, so parse before comparing: as strings "10.5" sorts before
                 * "9.8".
                 */
                private String coin_now_price;
                /** change over 24 hours, e.g. "+1.25%" */
                private String coin_24h_trend;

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

                public String getCoin_now_price() {
                    return coin_now_price;
                }

                public void setCoin_now_price(String coin_now_price) {
                    this.coin_now_price = coin_now_price;
                }

                public String getCoin_24h_trend() {
                    return coin_24h_trend;
                }

                public void setCoin_24h_trend(String coin_24h_trend) {
                    this.coin_24h_trend = coin_24h_trend;
                }
            }
        }
    }
}
