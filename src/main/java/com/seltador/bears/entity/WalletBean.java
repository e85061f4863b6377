/*
 * Holds a reply as a code, a message and one ResultBean that names a coin by im_wallet_coin_id and
 * im_wallet_coin_name, together with its balance. The accessors store and return values unchanged.
 */
package com.seltador.bears.entity;

/**
 * Reply of CommonAPI.URL_WALLET_WITHDRAW_INFO: the wallet coin and its balance.
 */
public class WalletBean {

    private String code;
    private String msg;
    /**
     * Null until setResult is called, so read it only after a null check.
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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String im_wallet_coin_id;
        private String im_wallet_coin_name;
        /**
         * The balance is text, not a number; nothing here parses or rounds it, so sums and
         * comparisons need a parse first.
         */
        private String balance;

        public String getIm_wallet_coin_id() {
            return im_wallet_coin_id;
        }

        public void setIm_wallet_coin_id(String im_wallet_coin_id) {
            this.im_wallet_coin_id = im_wallet_coin_id;
        }

        public String getIm_wallet_coin_name() {
            return im_wallet_coin_name;
        }

        public void setIm_wallet_coin_name(String im_wallet_coin_name) {
            this.im_wallet_coin_name = im_wallet_coin_name;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
