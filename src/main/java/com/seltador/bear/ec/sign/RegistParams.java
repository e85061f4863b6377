package com.seltador.bear.ec.sign;

import java.io.Serializable;

/**
 * Arguments of SignUpDelegate: the action ("register") and the registration way in openId
 * ("" or "1" account and password, "2" phone and code).
 */
public class RegistParams implements Serializable {

    private String action;
    private String openId;

    public RegistParams(String action, String openId) {
        this.action = action;
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
