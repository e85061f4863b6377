/*
 * Holds a code, a message and a result object that wraps the bank list. Each bank has a code and a
 * display name. The list sits one level deeper than in AssetsHelpEntity, so there are two places
 * where a null can appear.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_BANK_LIST: the banks a bank account can name.
 */
public class BankBean {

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
         * Reaching a bank takes getResult().getBankList(), and either step can return null.
         */
        private List<BankListBean> bankList;

        public List<BankListBean> getBankList() {
            return bankList;
        }

        public void setBankList(List<BankListBean> bankList) {
            this.bankList = bankList;
        }

        /**
         * A static nested class, so instances can be created without any enclosing BankBean or
         * ResultBean.
         */
        public static class BankListBean {

            /**
             * The bank's code, stored next to the name, so a choice can keep the code and show the
             * name.
             */
            private String bankCode;
            private String name;

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
