/*
 * Stores one list entry: a message, the requester's id and name, a creation time string, a list of
 * file URL strings and an optional nested AccountInfo with four payment account strings. The class
 * holds no logic. Callers must set itemType before giving the entry to a multi-type adapter, which
 * reads it through getItemType.
 */
package com.seltador.bears.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OrderAppealBean implements MultiItemEntity {
    /**
     * LEFT and RIGHT are the two named item types. setItemType accepts any int and nothing here
     * checks that the value is one of them.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    private String create_time;
    private String request_uid;
    private String request_real_name;
    private String msg;
    /**
     * Stays 0 until setItemType is called, and 0 is neither LEFT nor RIGHT.
     */
    private int itemType;
    /**
     * Stored and returned by reference without copying, so edits made through either side show up
     * in this entry.
     */
    private List<String> url_filelist;
    private AccountInfo context;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRequest_uid() {
        return request_uid;
    }

    public void setRequest_uid(String request_uid) {
        this.request_uid = request_uid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AccountInfo getContext() {
        return context;
    }

    public void setContext(AccountInfo context) {
        this.context = context;
    }

    public String getRequest_real_name() {
        return request_real_name;
    }

    public void setRequest_real_name(String request_real_name) {
        this.request_real_name = request_real_name;
    }

    public List<String> getUrl_filelist() {
        return url_filelist;
    }

    public void setUrl_filelist(List<String> url_filelist) {
        this.url_filelist = url_filelist;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * The multi-type adapter uses this value to pick the row layout, so each value returned needs
     * a layout registered for it in that adapter.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Holds four payment account strings, each null until set, with no format checks.
     */
    public static class AccountInfo {
        private String pay_account_type;
        private String pay_account_name;
        private String pay_account_no;
        private String pay_account_nick;

        public String getPay_account_type() {
            return pay_account_type;
        }

        public void setPay_account_type(String pay_account_type) {
            this.pay_account_type = pay_account_type;
        }

        public String getPay_account_name() {
            return pay_account_name;
        }

        public void setPay_account_name(String pay_account_name) {
            this.pay_account_name = pay_account_name;
        }

        public String getPay_account_no() {
            return pay_account_no;
        }

        public void setPay_account_no(String pay_account_no) {
            this.pay_account_no = pay_account_no;
        }

        public String getPay_account_nick() {
            return pay_account_nick;
        }

        public void setPay_account_nick(String pay_account_nick) {
            this.pay_account_nick = pay_account_nick;
        }
    }
}
