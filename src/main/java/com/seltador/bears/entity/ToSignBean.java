package com.seltador.bears.entity;

/**
 * EventBus event: type 0 opens the sign-in page.
 */
public class ToSignBean {

    private int type;

    public ToSignBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
