// Stand-in for the IM SDK's friend relation.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A class here, where the SDK declares Friend as an interface.
 */
public class Friend implements Serializable {
    private final String account;
    private String alias;
    private Map<String, Object> extension;

    public Friend(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
