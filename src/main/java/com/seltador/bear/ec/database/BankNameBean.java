/*
 * Holds one bank entry: its name plus a list of pattern groups, each carrying the card-number
 * prefixes in startKeys. The getters hand back the stored lists themselves, not copies.
 */
package com.seltador.bear.ec.database;

import java.util.List;

/**
 * One bank of assets/bank.json: its name and the card-number prefixes (startKeys) that belong to it.
 */
public class BankNameBean {

    private String bankName;
    private List<PatternsBean> patterns;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public List<PatternsBean> getPatterns() {
        return patterns;
    }

    public void setPatterns(List<PatternsBean> patterns) {
        this.patterns = patterns;
    }

    public static class PatternsBean {

        /**
         * Prefixes are strings, so leading zeros are kept and matching against a card number is by
         * text.
         */
        private List<String> startKeys;

        public List<String> getStartKeys() {
            return startKeys;
        }

        public void setStartKeys(List<String> startKeys) {
            this.startKeys = startKeys;
        }
    }
}
