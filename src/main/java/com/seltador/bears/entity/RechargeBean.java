/*
 * Holds a code, a message and a result with a list of suggested amounts and a range object. The
 * range object has one field each for alipay, wechat and bank. The three range classes are empty,
 * so each can only be present (non-null) or absent.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_Money_Recommend: suggested amounts and the limits per pay type.
 */
public class RechargeBean {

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
         * The amounts are Strings, so any arithmetic on them needs parsing first.
         */
        private List<String> list;
        /**
         * Separate from list, so the suggestions and the ranges can be null independently.
         */
        private RangeBean range;

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        public RangeBean getRange() {
            return range;
        }

        public void setRange(RangeBean range) {
            this.range = range;
        }

        /**
         * A static nested class inside ResultBean; it is reached through getResult().getRange().
         */
        public static class RangeBean {

            private AlipayBean alipay;
            private WechatBean wechat;
            /**
             * Inside RangeBean, BankBean means the nested class declared below, not
             * com.seltador.bears.entity.BankBean.
             */
            private BankBean bank;

            public AlipayBean getAlipay() {
                return alipay;
            }

            public void setAlipay(AlipayBean alipay) {
                this.alipay = alipay;
            }

            public WechatBean getWechat() {
                return wechat;
            }

            public void setWechat(WechatBean wechat) {
                this.wechat = wechat;
            }

            public BankBean getBank() {
                return bank;
            }

            public void setBank(BankBean bank) {
                this.bank = bank;
            }

            /**
             * Has no fields, so the only thing getAlipay() shows is whether an instance was set.
             */
            public static class AlipayBean {
            }

            public static class WechatBean {
            }

            /**
             * Has no fields and shadows the top-level BankBean in this scope; code that needs the
             * bank list type must use its full name.
             */
            public static class BankBean {
            }
        }
    }
}
