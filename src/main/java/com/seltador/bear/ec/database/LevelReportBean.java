/*
 * Holds the level-report reply: a code and message at the top, and under result a list of entries,
 * each a nickname with today's amount. The nested beans are static, so they are created without an
 * outer instance, and all values are kept as strings.
 */
package com.seltador.bear.ec.database;

import java.util.List;

/**
 * Reply of URL_GetLevelReport: the next-level users with their amount of today.
 */
public class LevelReportBean {

    /**
     * Both code and msg are strings, so a status check must compare text, not numbers.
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

    public static class ResultBean {

        /**
         * Stays null until set; callers must check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String nick;
            /**
             * The amount is kept as text, so this bean applies no rounding or number format.
             */
            private String today_amount;

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getToday_amount() {
                return today_amount;
            }

            public void setToday_amount(String today_amount) {
                this.today_amount = today_amount;
            }
        }
    }
}
