/*
 * Holds two strings, serverex and verifiedName, with plain getters and setters; both stay null
 * until set.
 */
package com.seltador.bears.entity;

public class VertifyInfoBean {

    private String serverex;
    private String verifiedName;

    public String getServerex() {
        return serverex;
    }

    public void setServerex(String serverex) {
        this.serverex = serverex;
    }

    public String getVerifiedName() {
        return verifiedName;
    }

    public void setVerifiedName(String verifiedName) {
        this.verifiedName = verifiedName;
    }
}
