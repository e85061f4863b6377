/*
 * Holds a reply made of an int code, a message string and a nested data object, exposed through
 * plain getters and setters. The nested DataBean keeps a charge mode as an int. Its remaining
 * values are all strings: a charge, a minimum quantity and a maximum quantity for the C2CNormal
 * group and the same three for the C2CShops group, plus a JSBalance value. No getter or setter
 * here parses, checks or converts a value; whatever is stored is returned unchanged.
 */
package com.seltador.bear.ec.main.assets.c2c.entity;

import com.seltador.bears.entity.BaseEntity;

import java.io.Serializable;

public class C2CTradeBaseEntity extends BaseEntity {
    /**
     * Fixed serial version identifier, so serialized instances stay compatible while this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1392279221701586793L;

    private int code;
    private String msg;
    /**
     * Stays null until setData is called, and getData returns null until then.
     */
    private C2CTradeBaseEntity.DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public C2CTradeBaseEntity.DataBean getData() {
        return data;
    }

    public void setData(C2CTradeBaseEntity.DataBean data) {
        this.data = data;
    }

    /**
     * Serializable on its own, apart from the enclosing class, so it can be stored or passed
     * without its wrapper. Its field names start with capital letters, while the getter and setter
     * names follow the usual get/set prefix form.
     */
    public static class DataBean implements Serializable {

        /**
         * The only numeric field; the charges, quantity limits and balance are kept as text, so
         * callers must parse them before any arithmetic.
         */
        private int C2CTradeChargeMode;
        private String C2CNormalCharge;
        private String C2CNormalMinQuantity;
        private String C2CNormalMaxQuantity;
        private String C2CShopsCharge;
        private String C2CShopsMinQuantity;
        private String C2CShopsMaxQuantity;
        private String JSBalance;

        public int getC2CTradeChargeMode() {
            return C2CTradeChargeMode;
        }

        public void setC2CTradeChargeMode(int C2CTradeChargeMode) {
            this.C2CTradeChargeMode = C2CTradeChargeMode;
        }

        public String getC2CNormalCharge() {
            return C2CNormalCharge;
        }

        public void setC2CNormalCharge(String C2CNormalCharge) {
            this.C2CNormalCharge = C2CNormalCharge;
        }

        public String getC2CNormalMinQuantity() {
            return C2CNormalMinQuantity;
        }

        public void setC2CNormalMinQuantity(String C2CNormalMinQuantity) {
            this.C2CNormalMinQuantity = C2CNormalMinQuantity;
        }

        public String getC2CNormalMaxQuantity() {
            return C2CNormalMaxQuantity;
        }

        public void setC2CNormalMaxQuantity(String C2CNormalMaxQuantity) {
            this.C2CNormalMaxQuantity = C2CNormalMaxQuantity;
        }

        public String getC2CShopsCharge() {
            return C2CShopsCharge;
        }

        public void setC2CShopsCharge(String C2CShopsCharge) {
            this.C2CShopsCharge = C2CShopsCharge;
        }

        public String getC2CShopsMinQuantity() {
            return C2CShopsMinQuantity;
        }

        public void setC2CShopsMinQuantity(String C2CShopsMinQuantity) {
            this.C2CShopsMinQuantity = C2CShopsMinQuantity;
        }

        public String getC2CShopsMaxQuantity() {
            return C2CShopsMaxQuantity;
        }

        public void setC2CShopsMaxQuantity(String C2CShopsMaxQuantity) {
            this.C2CShopsMaxQuantity = C2CShopsMaxQuantity;
        }

        public String getJSBalance() {
            return JSBalance;
        }

        public void setJSBalance(String JSBalance) {
            this.JSBalance = JSBalance;
        }
    }
}
