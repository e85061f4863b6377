/*
 * Holds a code, a message and a result that wraps a list of pay types. Each pay type has its own
 * code, a nickname, icon and background references, a currency symbol, two descriptions and a
 * nested prop object. Each also has four boolean fields that start as false. Getting an entry
 * takes getResult().getPay_type_list(), and any level can be null.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_WALLET_GET_PAY_TYPE_LIST_V2: the pay types. check, child, childNotify and enable are screen state, not sent by the server.
 */
public class PayTypeV2Entity {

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
         * The stored reference is returned, so toggling check or enable on an element changes this
         * reply object directly.
         */
        private List<PayTypeListBean> pay_type_list;

        public List<PayTypeListBean> getPay_type_list() {
            return pay_type_list;
        }

        public void setPay_type_list(List<PayTypeListBean> pay_type_list) {
            this.pay_type_list = pay_type_list;
        }

        public static class PayTypeListBean {

            /**
             * The pay type's own code, separate from the reply-level code field of
             * PayTypeV2Entity.
             */
            private String code;
            private String nick;
            /**
             * icon_url and bg_url are two independent image references, and either one can be
             * null.
             */
            private String icon_url;
            private String bg_url;
            /**
             * Kept as text, so symbols made of several characters are stored whole.
             */
            private String currency_symbol;
            private String desc;
            /**
             * desc and desc_pay are separate Strings; neither is derived from the other.
             */
            private String desc_pay;
            /**
             * Nested object, so reading an editor value takes getProp() first, and that can return
             * null.
             */
            private PropBean prop;
            /**
             * Primitive booleans default to false, so a newly created entry starts unchecked, not
             * a child, with no child notify, and not enabled until something sets them.
             */
            private boolean check;
            private boolean child;
            private boolean childNotify;
            /**
             * Because it defaults to false, an entry that is never touched counts as disabled.
             */
            private boolean enable;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public String getBg_url() {
                return bg_url;
            }

            public void setBg_url(String bg_url) {
                this.bg_url = bg_url;
            }

            public String getCurrency_symbol() {
                return currency_symbol;
            }

            public void setCurrency_symbol(String currency_symbol) {
                this.currency_symbol = currency_symbol;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getDesc_pay() {
                return desc_pay;
            }

            public void setDesc_pay(String desc_pay) {
                this.desc_pay = desc_pay;
            }

            public PropBean getProp() {
                return prop;
            }

            public void setProp(PropBean prop) {
                this.prop = prop;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isChild() {
                return child;
            }

            public void setChild(boolean child) {
                this.child = child;
            }

            public boolean isChildNotify() {
                return childNotify;
            }

            public void setChildNotify(boolean childNotify) {
                this.childNotify = childNotify;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }

            public static class PropBean {

                /**
                 * editor and editor_url are set independently, so one can be present without the
                 * other.
                 */
                private String editor;
                private String editor_url;

                public String getEditor() {
                    return editor;
                }

                public void setEditor(String editor) {
                    this.editor = editor;
                }

                public String getEditor_url() {
                    return editor_url;
                }

                public void setEditor_url(String editor_url) {
                    this.editor_url = editor_url;
                }
            }
        }
    }
}
