/*
 * Pairs an int currency id with a unit string on top of BaseEntity; the id stays 0 and the unit
 * stays null until their setters run, and neither value is checked.
 */
package com.seltador.bears.entity;

public class exchangeCurrencyListEntity extends BaseEntity {

    private int exchangeCurrencyId;
    private String exchangeCurrencyUnit;

    public int getExchangeCurrencyId() {
        return exchangeCurrencyId;
    }

    public void setExchangeCurrencyId(int exchangeCurrencyId) {
        this.exchangeCurrencyId = exchangeCurrencyId;
    }

    public String getExchangeCurrencyUnit() {
        return exchangeCurrencyUnit;
    }

    public void setExchangeCurrencyUnit(String exchangeCurrencyUnit) {
        this.exchangeCurrencyUnit = exchangeCurrencyUnit;
    }
}
