/*
 * Mirrors the merchant dashboard reply. One result holds the balance data and two profit groups:
 * the user's own, and as agent. The balance appears either as one total or as a map from payment
 * type code to amount, and money_balance_mode says which to read. Every amount is text. The beans
 * are Serializable, which also requires the map instance that fills money_balance to be
 * serializable.
 */
package com.seltador.bear.ec.main.assets.c2c.entity;

import com.seltador.bears.entity.BaseEntity;

import java.io.Serializable;
import java.util.Map;

/**
 * Reply of CommonAPI.URL_Dashboard: a merchant's profits and float. money_balance_mode "1" keeps
 * one total, "2" a balance per payment type (money_balance, code to amount).
 */
public class DashboardBean extends BaseEntity {
    /**
     * Text, so a missing key leaves it null; compare from the constant side.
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
         * Compared as text: "1" means read money_balance_total, "2" means read money_balance. Any
         * other value, or null, matches neither branch.
         */
        private String money_balance_mode;
        private String money_balance_total;
        /**
         * A payment type without an entry makes get return null, not "0", so guard before parsing.
         * The map may also be null when the reply omits it.
         */
        private Map<String, String> money_balance;
        /**
         * The two profit groups share today and yesterday but differ in the third field: month
         * here, total for the agent. They are not interchangeable types.
         */
        private MyProfitBean my_profit;
        private AgentProfitBean agent_profit;

        public String getMoney_balance_mode() {
            return money_balance_mode;
        }

        public void setMoney_balance_mode(String money_balance_mode) {
            this.money_balance_mode = money_balance_mode;
        }

        public String getMoney_balance_total() {
            return money_balance_total;
        }

        public void setMoney_balance_total(String money_balance_total) {
            this.money_balance_total = money_balance_total;
        }

        public Map<String, String> getMoney_balance() {
            return money_balance;
        }

        public void setMoney_balance(Map<String, String> money_balance) {
            this.money_balance = money_balance;
        }

        public MyProfitBean getMy_profit() {
            return my_profit;
        }

        public void setMy_profit(MyProfitBean my_profit) {
            this.my_profit = my_profit;
        }

        public AgentProfitBean getAgent_profit() {
            return agent_profit;
        }

        public void setAgent_profit(AgentProfitBean agent_profit) {
            this.agent_profit = agent_profit;
        }

        public static class MyProfitBean implements Serializable {
            private String today;
            private String yesterday;
            private String month;

            public String getToday() {
                return today;
            }

            public void setToday(String today) {
                this.today = today;
            }

            public String getYesterday() {
                return yesterday;
            }

            public void setYesterday(String yesterday) {
                this.yesterday = yesterday;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }
        }

        /**
         * Like MyProfitBean except that total stands where MyProfitBean has month.
         */
        public static class AgentProfitBean implements Serializable {
            private String today;
            private String yesterday;
            private String total;

            public String getToday() {
                return today;
            }

            public void setToday(String today) {
                this.today = today;
            }

            public String getYesterday() {
                return yesterday;
            }

            public void setYesterday(String yesterday) {
                this.yesterday = yesterday;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
