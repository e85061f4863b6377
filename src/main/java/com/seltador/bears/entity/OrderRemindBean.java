package com.seltador.bears.entity;

/**
 * EventBus event: the unread order count of the "user" or "mearchant" side.
 */
public class OrderRemindBean {

    private int number;
    private String type;

    public OrderRemindBean(int number, String type) {
        this.number = number;
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }
}
