package com.seltador.bears.entity;

/**
 * EventBus event: whether the wallet entry is shown.
 */
public class MyWalletBean {

    private boolean open;

    public MyWalletBean(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
