package com.seltador.bears.entity;

/**
 * EventBus event: the merchant order matching switch, "1" on and "0" off.
 */
public class MatchBean {

    private String state;

    public MatchBean(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
