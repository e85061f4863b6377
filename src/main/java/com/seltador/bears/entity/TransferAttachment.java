/*
 * Maps a transfer record to and from a fastjson JSONObject for a CustomAttachment subtype that is
 * built with the type value 9. parseData reads seven string fields by key, and packData writes the
 * same seven under the same keys, so a packed object that is parsed back gives equal field values.
 */
package com.seltador.bears.entity;

import com.alibaba.fastjson.JSONObject;

public class TransferAttachment extends CustomAttachment {
    private String orderNo;
    private String title;  //提币相关标题
    private String amount; //提币数额
    private String coinId; //提币币种id
    private String status; //状态
    private String coinName; //币种名称
    private String creator;//发送创建者

    public TransferAttachment() {
        super(9);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for an absent key, so a missing entry leaves the
        // matching field null instead of failing.
        orderNo = data.getString(ORDER_NO);
        title = data.getString(TITLE);
        amount = data.getString(AMOUNT);
        coinId = data.getString(COIN_ID);
        status = data.getString(STATE);
        coinName = data.getString(COINNAME);
        creator = data.getString(CREATOR);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Writes exactly the keys that parseData reads; a new field needs both a put here and a
        // getString there, or it will not survive a round trip.
        data.put(ORDER_NO, orderNo);
        data.put(TITLE, title);
        data.put(AMOUNT, amount);
        data.put(COIN_ID, coinId);
        // The status field travels under the key held in STATE, whose value is "status".
        data.put(STATE, status);
        data.put(COINNAME, coinName);
        data.put(CREATOR, creator);
        return data;
    }


    /**
     *
     *
     * Constant
     *
     *
     */

    private final String ORDER_NO = "orderNo";
    /**
     * Each key is final and initialized from a string literal, so every use of it is a
     * compile-time constant that holds its value even if it is read before this object's field
     * initializers run.
     */
    private final String TITLE = "title";
    private final String AMOUNT = "amount";
    private final String COIN_ID = "coinId";
    private final String STATE = "status";
    private final String COINNAME = "coinName";
    private final String CREATOR = "creator";



    /**
     *
     *
     * Getter and Setter
     *
     *
     */

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCoinId() {
        return coinId;
    }

    public void setCoinId(String coinId) {
        this.coinId = coinId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
