/*
 * Holds a response with a code, a message and a ResultBean that groups three lists of level
 * definitions, merchant, C2C and B2B, plus a join coin id and name. Every type here is plain state
 * with getters and setters that store and return references as given, with no copying or
 * validation. Nearly all values are Strings, including numeric-looking ones, so callers parse them
 * before doing arithmetic; only B2bLevelListBean keeps level_id and modify_time as ints.
 */
package com.seltador.bears.entity;

import java.util.List;

public class BusinessLevelEntity extends BaseEntity {

    /**
     * Held as a String; comparing it with a numeric code needs a text equals or parsing first.
     */
    private String code;
    private String msg;
    /**
     * Null until setResult is called, so getResult can return null.
     */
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

    /**
     * Returns the same ResultBean instance that was stored, so edits made through it change this
     * entity.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Unlike the outer class, this nested class and its list beans extend nothing and implement no
     * interface.
     */
    public static class ResultBean {

        /**
         * Paired id and name strings; nothing here ties one to the other, so keep them consistent
         * when setting either.
         */
        private String merchant_join_coin_id;
        private String merchant_join_coin_name;
        /**
         * Each of the three lists is null until set and may be empty; callers must handle both
         * cases.
         */
        private List<MerchantLevelListBean> merchant_level_list;
        private List<C2cLevelListBean> c2c_level_list;
        private List<B2bLevelListBean> b2b_level_list;

        public String getMerchant_join_coin_id() {
            return merchant_join_coin_id;
        }

        public void setMerchant_join_coin_id(String merchant_join_coin_id) {
            this.merchant_join_coin_id = merchant_join_coin_id;
        }

        public String getMerchant_join_coin_name() {
            return merchant_join_coin_name;
        }

        public void setMerchant_join_coin_name(String merchant_join_coin_name) {
            this.merchant_join_coin_name = merchant_join_coin_name;
        }

        /**
         * The list order is whatever the setter received; nothing here sorts it.
         */
        public List<MerchantLevelListBean> getMerchant_level_list() {
            return merchant_level_list;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show through
         * getMerchant_level_list.
         */
        public void setMerchant_level_list(List<MerchantLevelListBean> merchant_level_list) {
            this.merchant_level_list = merchant_level_list;
        }

        public List<C2cLevelListBean> getC2c_level_list() {
            return c2c_level_list;
        }

        public void setC2c_level_list(List<C2cLevelListBean> c2c_level_list) {
            this.c2c_level_list = c2c_level_list;
        }

        public List<B2bLevelListBean> getB2b_level_list() {
            return b2b_level_list;
        }

        public void setB2b_level_list(List<B2bLevelListBean> b2b_level_list) {
            this.b2b_level_list = b2b_level_list;
        }

        /**
         * A merchant level carries the widest field set: the shared level and amount fields plus
         * is_public, buy_profit, sale_profit and freeze_coin.
         */
        public static class MerchantLevelListBean {

            /**
             * level_id is text here and in C2cLevelListBean but an int in B2bLevelListBean, so ids
             * from different lists are not directly comparable.
             */
            private String level_id;
            private String level_name;
            private String level_desc;
            /**
             * modify_time is a String here; the B2B bean keeps the same field as an int.
             */
            private String modify_time;
            /**
             * Held as a String, not a boolean, so its meaning depends on the exact text stored.
             */
            private String is_public;
            private String buy_profit;
            private String sale_profit;
            /**
             * coin_min_mun and coin_max_mun are two separate strings; no check keeps the minimum
             * at or below the maximum.
             */
            private String coin_min_mun;
            private String coin_max_mun;
            /**
             * day_tx_mun, day_coin_num and at_match_mun appear in the merchant and C2C beans only;
             * the B2B bean has no such fields.
             */
            private String day_tx_mun;
            private String day_coin_num;
            private String at_match_mun;
            /**
             * freeze_coin exists only on merchant levels.
             */
            private String freeze_coin;

            public String getLevel_id() {
                return level_id;
            }

            public void setLevel_id(String level_id) {
                this.level_id = level_id;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getLevel_desc() {
                return level_desc;
            }

            public void setLevel_desc(String level_desc) {
                this.level_desc = level_desc;
            }

            public String getModify_time() {
                return modify_time;
            }

            public void setModify_time(String modify_time) {
                this.modify_time = modify_time;
            }

            public String getIs_public() {
                return is_public;
            }

            public void setIs_public(String is_public) {
                this.is_public = is_public;
            }

            public String getBuy_profit() {
                return buy_profit;
            }

            public void setBuy_profit(String buy_profit) {
                this.buy_profit = buy_profit;
            }

            public String getSale_profit() {
                return sale_profit;
            }

            /**
             * sale_profit mirrors buy_profit: a separate string with no link between the two.
             */
            public void setSale_profit(String sale_profit) {
                this.sale_profit = sale_profit;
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

            public String getDay_tx_mun() {
                return day_tx_mun;
            }

            public void setDay_tx_mun(String day_tx_mun) {
                this.day_tx_mun = day_tx_mun;
            }

            public String getDay_coin_num() {
                return day_coin_num;
            }

            public void setDay_coin_num(String day_coin_num) {
                this.day_coin_num = day_coin_num;
            }

            public String getAt_match_mun() {
                return at_match_mun;
            }

            public void setAt_match_mun(String at_match_mun) {
                this.at_match_mun = at_match_mun;
            }

            public String getFreeze_coin() {
                return freeze_coin;
            }

            public void setFreeze_coin(String freeze_coin) {
                this.freeze_coin = freeze_coin;
            }
        }

        /**
         * A C2C level shares the merchant fields except is_public, the profit pair and
         * freeze_coin, and has buy_fee_rate and sale_fee_rate instead.
         */
        public static class C2cLevelListBean {

            private String level_id;
            private String level_name;
            private String level_desc;
            private String modify_time;
            /**
             * Fee rates are strings; Double.parseDouble throws NumberFormatException on text that
             * is not a number and NullPointerException on null.
             */
            private String buy_fee_rate;
            private String sale_fee_rate;
            /**
             * Amount bounds, like the merchant ones, stay unparsed text.
             */
            private String coin_min_mun;
            private String coin_max_mun;
            private String day_tx_mun;
            private String day_coin_num;
            private String at_match_mun;

            public String getLevel_id() {
                return level_id;
            }

            public void setLevel_id(String level_id) {
                this.level_id = level_id;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getLevel_desc() {
                return level_desc;
            }

            public void setLevel_desc(String level_desc) {
                this.level_desc = level_desc;
            }

            public String getModify_time() {
                return modify_time;
            }

            public void setModify_time(String modify_time) {
                this.modify_time = modify_time;
            }

            public String getBuy_fee_rate() {
                return buy_fee_rate;
            }

            public void setBuy_fee_rate(String buy_fee_rate) {
                this.buy_fee_rate = buy_fee_rate;
            }

            /**
             * Read independently of buy_fee_rate; nothing checks that both are set together.
             */
            public String getSale_fee_rate() {
                return sale_fee_rate;
            }

            public void setSale_fee_rate(String sale_fee_rate) {
                this.sale_fee_rate = sale_fee_rate;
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

            public String getDay_tx_mun() {
                return day_tx_mun;
            }

            public void setDay_tx_mun(String day_tx_mun) {
                this.day_tx_mun = day_tx_mun;
            }

            public String getDay_coin_num() {
                return day_coin_num;
            }

            public void setDay_coin_num(String day_coin_num) {
                this.day_coin_num = day_coin_num;
            }

            public String getAt_match_mun() {
                return at_match_mun;
            }

            public void setAt_match_mun(String at_match_mun) {
                this.at_match_mun = at_match_mun;
            }
        }

        /**
         * The B2B level is the smallest bean: level id, name, description, modify time, the
         * fee-rate pair and the amount bounds.
         */
        public static class B2bLevelListBean {

            /**
             * An int, so an unset id reads as 0 rather than null, and 0 cannot be told apart from
             * a real id of 0.
             */
            private int level_id;
            private String level_name;
            private String level_desc;
            /**
             * Also an int, defaulting to 0 when never set.
             */
            private int modify_time;
            private String buy_fee_rate;
            private String sale_fee_rate;
            private String coin_min_mun;
            private String coin_max_mun;

            /**
             * Returns the primitive directly, so no null check is needed, unlike the String
             * getters in the other beans.
             */
            public int getLevel_id() {
                return level_id;
            }

            public void setLevel_id(int level_id) {
                this.level_id = level_id;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getLevel_desc() {
                return level_desc;
            }

            public void setLevel_desc(String level_desc) {
                this.level_desc = level_desc;
            }

            public int getModify_time() {
                return modify_time;
            }

            /**
             * Accepts any int, including negatives; nothing limits the range.
             */
            public void setModify_time(int modify_time) {
                this.modify_time = modify_time;
            }

            public String getBuy_fee_rate() {
                return buy_fee_rate;
            }

            public void setBuy_fee_rate(String buy_fee_rate) {
                this.buy_fee_rate = buy_fee_rate;
            }

            public String getSale_fee_rate() {
                return sale_fee_rate;
            }

            public void setSale_fee_rate(String sale_fee_rate) {
                this.sale_fee_rate = sale_fee_rate;
            }

            public String getCoin_min_mun() {
                return coin_min_mun;
            }

            public void setCoin_min_mun(String coin_min_mun) {
                this.coin_min_mun = coin_min_mun;
            }

            /**
             * Returns null when never set, as do all String getters in these beans.
             */
            public String getCoin_max_mun() {
                return coin_max_mun;
            }

            public void setCoin_max_mun(String coin_max_mun) {
                this.coin_max_mun = coin_max_mun;
            }
        }
    }
}
