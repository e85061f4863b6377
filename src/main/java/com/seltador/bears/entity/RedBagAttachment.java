/*
 * Stores six strings for one attachment and converts them to and from a fastjson JSONObject.
 * packData puts each field under its key, and parseData reads each key back into its field. Both
 * methods use the same six key constants, so a packed object parses back to equal values.
 */
package com.seltador.bears.entity;

import com.alibaba.fastjson.JSONObject;

public class RedBagAttachment extends CustomAttachment {

    /**
     * Instance constants naming the JSON keys; the one called CREATOR is only the string key for
     * the creator field.
     */
    private final String ORDER_NO = "orderNo";
    private final String TITLE = "title";
    private final String TOTAL_AMOUNT = "totalAmount";
    private final String COIN_ID = "coinId";
    private final String COIN_NAME = "coinName";
    private final String CREATOR = "creator";

    /**
     * 红包单号
     */
    private String orderNo;
    /**
     * 红包备注
     */
    private String title;
    /**
     * 红包总额
     */
    private String totalAmount;
    /**
     * 当前币种的id
     */
    private String coinId;
    /**
     * 当前币种的名称
     */
    private String coinName;
    /**
     * 该红包的创建者
     */
    private String creator;

    public RedBagAttachment() {
        // Passes the fixed value 103 to the CustomAttachment constructor.
        super(103);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString returns null for an absent key and the text form of a non-string value, so a
        // missing entry leaves the field null rather than failing.
        orderNo = data.getString(ORDER_NO);
        title = data.getString(TITLE);
        totalAmount = data.getString(TOTAL_AMOUNT);
        coinId = data.getString(COIN_ID);
        coinName = data.getString(COIN_NAME);
        creator = data.getString(CREATOR);
    }

    @Override
    protected JSONObject packData() {
        // Builds a fresh object on each call, so changes to the returned JSONObject do not reach
        // these fields.
        JSONObject data = new JSONObject();

        data.put(ORDER_NO, orderNo);
        data.put(TITLE, title);
        data.put(TOTAL_AMOUNT, totalAmount);
        data.put(COIN_ID, coinId);
        data.put(COIN_NAME, coinName);
        data.put(CREATOR, creator);

        return data;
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

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCoinId() {
        return coinId;
    }

    public void setCoinId(String coinId) {
        this.coinId = coinId;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
