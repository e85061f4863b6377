/*
 * Pairs an int type with a string isSetting, and extends BaseEntity.
 */
package com.seltador.bear.ec.main.assets.event;

import com.seltador.bears.entity.BaseEntity;

public class SecurityStatus extends BaseEntity {
    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String isSetting;

    public String getIsSetting() {
        return isSetting;
    }

    public void setIsSetting(String isSetting) {
        this.isSetting = isSetting;
    }

    /**
     * No other constructor is declared, so every instance must be given both values here. The
     * fields are also public, so they can be changed directly as well as through the setters.
     */
    public SecurityStatus(int type, String isSetting) {
        this.type = type;
        this.isSetting = isSetting;
    }
}
