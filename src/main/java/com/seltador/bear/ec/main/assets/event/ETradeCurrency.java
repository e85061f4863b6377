package com.seltador.bear.ec.main.assets.event;

import java.io.Serializable;

/**
 * Event of a chosen trading pair: type is the coin trading page (0 buy, 1 sell), token is the
 * base coin and currency the coin traded against it.
 */
public class ETradeCurrency implements Serializable {
    private int type;
    private String tokenId;
    private String currencyId;
    private String tokenUnit;
    private String currencyUnit;

    public ETradeCurrency(int type, String tokenId, String currencyId, String tokenUnit, String currencyUnit) {
        this.type = type;
        this.tokenId = tokenId;
        this.currencyId = currencyId;
        this.tokenUnit = tokenUnit;
        this.currencyUnit = currencyUnit;
    }

    public int getType() {
        return type;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getTokenUnit() {
        return tokenUnit;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }
}
