/*
 * Carries the fields of one push message about an order or trade: order and business numbers, an
 * external trade number and type, a method and type string, a URL, a message, a coin id, a balance
 * and an attach string. It is a plain holder with no constructor logic. Every String starts as
 * null and the two int fields start as 0 until their setters run.
 */
package com.seltador.bears.entity;

public class OrderPushBean {

    private String attach;
    private String order_no;
    private String method;
    private String open_url;
    private String msg;
    private String type;
    private String coin_id;
    /**
     * is_merchant is an int, not a boolean, so any int value can be stored. An unset value reads
     * as 0.
     */
    private int is_merchant;
    /**
     * balance is text and is not parsed or checked here.
     */
    private String balance;
    private String out_trade_no;
    private String out_trade_type;
    private String business_no;
    /**
     * Unlike the other status-like data, status_new is an int, so an absent value can't be told
     * apart from an actual 0.
     */
    private int status_new;
    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOut_trade_type() {
        return out_trade_type;
    }

    public void setOut_trade_type(String out_trade_type) {
        this.out_trade_type = out_trade_type;
    }

    public String getCoin_id() {
        return coin_id;
    }

    public void setCoin_id(String coin_id) {
        this.coin_id = coin_id;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOpen_url() {
        return open_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public int getIs_merchant() {
        return is_merchant;
    }

    public void setIs_merchant(int is_merchant) {
        this.is_merchant = is_merchant;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBusiness_no() {
        return business_no;
    }

    public void setBusiness_no(String business_no) {
        this.business_no = business_no;
    }

    public int getStatus_new() {
        return status_new;
    }

    public void setStatus_new(int status_new) {
        this.status_new = status_new;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
