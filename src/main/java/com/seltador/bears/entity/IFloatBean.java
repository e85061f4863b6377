/*
 * Carries the one boolean isOpenFloat, set at construction and replaceable through setOpenFloat.
 */
package com.seltador.bears.entity;

/**
 * 关闭悬浮窗操作类
 */

public class IFloatBean {
    private boolean isOpenFloat;

    public IFloatBean(boolean isOpenFloat) {
        this.isOpenFloat = isOpenFloat;
    }

    public boolean isOpenFloat() {
        return isOpenFloat;
    }

    public void setOpenFloat(boolean openFloat) {
        isOpenFloat = openFloat;
    }
}
