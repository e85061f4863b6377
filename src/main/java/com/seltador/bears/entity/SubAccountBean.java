/*
 * Carries one payment account record: identifiers, account type, name, number, nickname, bank
 * code, three separate QR-code strings, remark, timestamps and status, all kept as strings. A
 * nested Serializable type adds a bank name and a sub name, and a boolean flag is held alongside
 * the data. There is no validation or conversion: getters return exactly what the setters stored,
 * including null, and the boolean defaults to false.
 */
package com.seltador.bears.entity;

import java.io.Serializable;

/**
 * Only the nested AccountExtInfoBean implements Serializable; this outer class does not, so the
 * outer object itself cannot go through Java object serialization.
 */
public class SubAccountBean {

    private String pay_account_id;
    private String uid;
    private String pay_account_type;
    private String account_name;
    private String account_no;
    private String account_nick;
    private String bank_code;
    private String account_qrcode;
    private String remark;
    /**
     * Both timestamps are plain strings with no format enforced here, so sorting by them is a
     * string comparison unless a caller converts them first.
     */
    private String create_time;
    private String modify_time;
    private String status;
    private String qrcode;
    private String account_qrcode_path;
    /**
     * The field is named isCheck, but the accessor pair is isCheck()/setCheck(), so the bean
     * property name seen through the accessors is "check".
     */
    private boolean isCheck;
    /**
     * Null until set, so callers of getAccount_ext_info() must check for null before reading the
     * bank names.
     */
    private AccountExtInfoBean account_ext_info;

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

    public String getAccount_nick() {
        return account_nick;
    }

    public void setAccount_nick(String account_nick) {
        this.account_nick = account_nick;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getAccount_qrcode_path() {
        return account_qrcode_path;
    }

    public void setAccount_qrcode_path(String account_qrcode_path) {
        this.account_qrcode_path = account_qrcode_path;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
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

    public String getAccount_qrcode() {
        return account_qrcode;
    }

    public void setAccount_qrcode(String account_qrcode) {
        this.account_qrcode = account_qrcode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Implements Serializable but declares no serialVersionUID, so the JVM computes one from the
     * class shape, and adding or removing fields changes that value.
     */
    public static class AccountExtInfoBean  implements Serializable {

        private String bank_name;
        private String bank_sub_name;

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
    }
}
