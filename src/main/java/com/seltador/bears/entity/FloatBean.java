/*
 * Holds a float type string and a clicked flag, both set in the constructor and changeable through
 * setters.
 */
package com.seltador.bears.entity;

/**
 * 悬浮窗状态改变操作类
 */

public class FloatBean {
    private String floatType;
    private boolean isClicked;

    /**
     * No null check is made, so floatType may be null.
     */
    public FloatBean(String floatType, boolean isClicked) {
        this.floatType = floatType;
        this.isClicked = isClicked;
    }

    public String getFloatType() {
        return floatType;
    }

    public void setFloatType(String floatType) {
        this.floatType = floatType;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
