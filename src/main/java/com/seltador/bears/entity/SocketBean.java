/*
 * Holds a response made of a string code, a message and a nested result, with plain getters and
 * setters and no logic of its own. ResultBean groups two parallel groups, verify and verify_now,
 * each with the same six list fields, plus a string and a list of strings. Nothing is checked or
 * copied: every setter stores the reference it is given, so a caller that later changes a passed
 * list also changes what this object returns.
 */
package com.seltador.bears.entity;

import java.util.List;

public class SocketBean {

    /**
     * Kept as a String rather than a number, so any test of its value must be a string comparison.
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

    /**
     * Static nested, so it can be created without an outer SocketBean; the outer object reaches it
     * only through setResult.
     */
    public static class ResultBean {

        private VerifyBean verify;
        /**
         * The underscore is kept in both the field and the accessor names (getVerify_now), so
         * anything that matches properties by accessor name sees it with the underscore.
         */
        private VerifyNowBean verify_now;
        private String notifyServer;
        /**
         * Null until set; no default list is created, so callers that iterate it must handle null.
         */
        private List<String> app_menu;

        public VerifyBean getVerify() {
            return verify;
        }

        public void setVerify(VerifyBean verify) {
            this.verify = verify;
        }

        public VerifyNowBean getVerify_now() {
            return verify_now;
        }

        public void setVerify_now(VerifyNowBean verify_now) {
            this.verify_now = verify_now;
        }

        public String getNotifyServer() {
            return notifyServer;
        }

        public void setNotifyServer(String notifyServer) {
            this.notifyServer = notifyServer;
        }

        public List<String> getApp_menu() {
            return app_menu;
        }

        public void setApp_menu(List<String> app_menu) {
            this.app_menu = app_menu;
        }

        /**
         * Five of the six lists are typed as lists of strings, while b2b_sale accepts a list of
         * any element type.
         */
        public static class VerifyBean {
            private List<String> c2c_buy;
            private List<String> c2c_sale;
            private List<String> b2b_buy;
            /**
             * This wildcard type differs from the other fields of this class, so code reading it
             * gets its elements only as Object and needs a cast to treat them as strings.
             */
            private List<?> b2b_sale;
            private List<String> pay_account_add;
            private List<String> pay;

            public List<String> getC2c_buy() {
                return c2c_buy;
            }

            public void setC2c_buy(List<String> c2c_buy) {
                this.c2c_buy = c2c_buy;
            }

            public List<String> getC2c_sale() {
                return c2c_sale;
            }

            public void setC2c_sale(List<String> c2c_sale) {
                this.c2c_sale = c2c_sale;
            }

            public List<String> getB2b_buy() {
                return b2b_buy;
            }

            public void setB2b_buy(List<String> b2b_buy) {
                this.b2b_buy = b2b_buy;
            }

            public List<?> getB2b_sale() {
                return b2b_sale;
            }

            public void setB2b_sale(List<?> b2b_sale) {
                this.b2b_sale = b2b_sale;
            }

            public List<String> getPay_account_add() {
                return pay_account_add;
            }

            public void setPay_account_add(List<String> pay_account_add) {
                this.pay_account_add = pay_account_add;
            }

            public List<String> getPay() {
                return pay;
            }

            public void setPay(List<String> pay) {
                this.pay = pay;
            }
        }

        /**
         * Uses the same six names as VerifyBean, but every list here is wildcard-typed, so
         * elements come back only as Object and each setter accepts a list of any element type.
         */
        public static class VerifyNowBean {
            private List<?> c2c_buy;
            private List<?> c2c_sale;
            private List<?> b2b_buy;
            private List<?> b2b_sale;
            private List<?> pay_account_add;
            private List<?> pay;

            public List<?> getC2c_buy() {
                return c2c_buy;
            }

            public void setC2c_buy(List<?> c2c_buy) {
                this.c2c_buy = c2c_buy;
            }

            public List<?> getC2c_sale() {
                return c2c_sale;
            }

            public void setC2c_sale(List<?> c2c_sale) {
                this.c2c_sale = c2c_sale;
            }

            public List<?> getB2b_buy() {
                return b2b_buy;
            }

            public void setB2b_buy(List<?> b2b_buy) {
                this.b2b_buy = b2b_buy;
            }

            public List<?> getB2b_sale() {
                return b2b_sale;
            }

            public void setB2b_sale(List<?> b2b_sale) {
                this.b2b_sale = b2b_sale;
            }

            public List<?> getPay_account_add() {
                return pay_account_add;
            }

            public void setPay_account_add(List<?> pay_account_add) {
                this.pay_account_add = pay_account_add;
            }

            public List<?> getPay() {
                return pay;
            }

            public void setPay(List<?> pay) {
                this.pay = pay;
            }
        }
    }
}
