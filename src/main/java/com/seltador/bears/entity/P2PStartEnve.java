package com.seltador.bears.entity;

/**
 * Pairs an attention id string with an int type. Both are set by the constructor and can be
 * replaced later through the setters.
 */
public class P2PStartEnve {

    private String attention_id;
    private int type;

    /**
     * No null or range check is done on either argument.
     */
    public P2PStartEnve(String attention_id, int type) {
        this.attention_id = attention_id;
        this.type = type;
    }

    public String getAttention_id() {
        return attention_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAttention_id(String attention_id) {
        this.attention_id = attention_id;
    }
}
