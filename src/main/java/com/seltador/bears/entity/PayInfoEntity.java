/*
 * Holds a response made of a code string, a message string and a list of results. Each result
 * groups sub-accounts under one pay_account_type, and each sub-account may carry one nested block
 * of four bank fields. The classes only store values through getters and setters, and none of them
 * parses, checks or converts anything, so times, statuses and numbers stay as the strings they
 * were given. The three nested classes are static, so each can be built without an enclosing
 * instance. They also implement Serializable, while the outer class declares no such interface
 * itself.
 */
package com.seltador.bears.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 支付信息
 */

public class PayInfoEntity extends BaseEntity {

    private String code;
    private String msg;
    /**
     * May be null or empty, and neither the setter nor a default supplies a list, so callers that
     * iterate it must check it first.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Being Serializable, all of its fields must serialize too. At runtime the List in
     * sub_account_list has to be a serializable implementation such as ArrayList, or writing it
     * throws NotSerializableException. No serialVersionUID is declared, so the JVM derives one
     * from the class shape, and adding or removing a field makes previously serialized instances
     * unreadable.
     */
    public static class ResultBean implements Serializable {

        /**
         * Kept apart from the pay_account_type on each sub-account; nothing here keeps the two
         * values equal.
         */
        private String pay_account_type;
        private List<SubAccountListBean> sub_account_list;

        public String getPay_account_type() {
            return pay_account_type;
        }

        public void setPay_account_type(String pay_account_type) {
            this.pay_account_type = pay_account_type;
        }

        public List<SubAccountListBean> getSub_account_list() {
            return sub_account_list;
        }

        public void setSub_account_list(List<SubAccountListBean> sub_account_list) {
            this.sub_account_list = sub_account_list;
        }

        /**
         * Each instance describes one account. Every value except isCheck is a string, so
         * create_time, modify_time and the three status fields are stored exactly as set and never
         * parsed.
         */
        public static class SubAccountListBean implements Serializable {

            private String uid;
            private String pay_account_type;
            private String account_name;
            private String account_nick;
            private String account_no;
            private String account_qrcode_path;
            /**
             * Its type is Serializable as well, which serializing this object requires; a null
             * value is written and read back as null.
             */
            private AccountExtInfoBean account_ext_info;
            private String remark;
            private String create_time;
            private String modify_time;
            private String status;
            private String status_buy;
            private String status_sale;
            private String pay_account_id;
            /**
             * A primitive flag that starts false. Bean introspection sees the pair
             * isCheck()/setCheck() as a property named check, while field-based tools see the name
             * isCheck, so the two styles disagree on its key.
             */
            private boolean isCheck;
            /**
             * Stored independently of account_qrcode_path; setting one never updates the other.
             */
            private String account_qrcode;
            private String account_bg;

            public String getAccount_nick() {
                return account_nick;
            }

            public void setAccount_nick(String account_nick) {
                this.account_nick = account_nick;
            }

            public String getPay_account_id() {
                return pay_account_id;
            }

            public void setPay_account_id(String pay_account_id) {
                this.pay_account_id = pay_account_id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getPay_account_type() {
                return pay_account_type;
            }

            public void setPay_account_type(String pay_account_type) {
                this.pay_account_type = pay_account_type;
            }

            public String getAccount_name() {
                return account_name;
            }

            public void setAccount_name(String account_name) {
                this.account_name = account_name;
            }

            public String getAccount_no() {
                return account_no;
            }

            public void setAccount_no(String account_no) {
                this.account_no = account_no;
            }

            public String getAccount_qrcode_path() {
                return account_qrcode_path;
            }

            public void setAccount_qrcode_path(String account_qrcode_path) {
                this.account_qrcode_path = account_qrcode_path;
            }

            public AccountExtInfoBean getAccount_ext_info() {
                return account_ext_info;
            }

            public void setAccount_ext_info(AccountExtInfoBean account_ext_info) {
                this.account_ext_info = account_ext_info;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getModify_time() {
                return modify_time;
            }

            public void setModify_time(String modify_time) {
                this.modify_time = modify_time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_buy() {
                return status_buy;
            }

            public void setStatus_buy(String status_buy) {
                this.status_buy = status_buy;
            }

            public String getStatus_sale() {
                return status_sale;
            }

            public void setStatus_sale(String status_sale) {
                this.status_sale = status_sale;
            }

            public String getAccount_qrcode() {
                return account_qrcode;
            }

            public void setAccount_qrcode(String account_qrcode) {
                this.account_qrcode = account_qrcode;
            }

            public String getAccount_bg() {
                return account_bg;
            }

            public void setAccount_bg(String account_bg) {
                this.account_bg = account_bg;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            /**
             * Holds the four bank strings for one sub-account; all four stay null until set, and
             * none is validated for format or length.
             */
            public static class AccountExtInfoBean implements Serializable {

                private String bank_name;
                private String bank_sub_name;
                private String swift_code;
                private String ifsc_code;

                public String getBank_name() {
                    return bank_name;
                }

                public void setBank_name(String bank_name) {
                    this.bank_name = bank_name;
                }

                public String getBank_sub_name() {
                    return bank_sub_name;
                }

                public void setBank_sub_name(String bank_sub_name) {
                    this.bank_sub_name = bank_sub_name;
                }

                public String getSwift_code() {
                    return swift_code;
                }

                public void setSwift_code(String swift_code) {
                    this.swift_code = swift_code;
                }

                public String getIfsc_code() {
                    return ifsc_code;
                }

                public void setIfsc_code(String ifsc_code) {
                    this.ifsc_code = ifsc_code;
                }
            }
        }
    }
}
