package com.seltador.bear.ec.main.assets.c2c.entity;

import com.seltador.bears.entity.BaseEntity;

/**
 * A merchant's balance of one payment type: type is its code, edit the amount as shown; enable is
 * true once an active account of the type is set.
 */
public class AssetsTypeEntity extends BaseEntity {
    private String type;
    private String edit;
    private boolean enable;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
