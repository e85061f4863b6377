/*
 * Holds extension settings for a team: a service type and id, a starting name, an expiry time as a
 * long, a notice message, a team type string and an int flag named block_friend. Apart from
 * getters and setters, its only behavior is its two constructors.
 */
package com.seltador.bears.entity;

public class TeamExtServerBean {
    private String serviceType;
    private String service_id;
    private String beginTeamName;
    private long expiredTime;
    private String notifyShowMsg;
    private String teamtype;

    public int getBlock_friend() {
        return block_friend;
    }

    public void setBlock_friend(int block_friend) {
        this.block_friend = block_friend;
    }

    /**
     * Plain int flag; no value is checked here, and it is 0 when the no-argument constructor is
     * used.
     */
    private int block_friend;//表示禁止群群成员添加好友

    /**
     * Sets only block_friend; every other field stays null or 0 until its setter runs.
     */
    public TeamExtServerBean(int block_friend) {
        this.block_friend = block_friend;
    }

    /**
     * Allows an empty instance to be built and then filled through setters.
     */
    public TeamExtServerBean(){
    }

    public String getTeamtype() {
        return teamtype;
    }

    public void setTeamtype(String teamtype) {
        this.teamtype = teamtype;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getBeginTeamName() {
        return beginTeamName;
    }

    public void setBeginTeamName(String beginTeamName) {
        this.beginTeamName = beginTeamName;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getNotifyShowMsg() {
        return notifyShowMsg;
    }

    public void setNotifyShowMsg(String notifyShowMsg) {
        this.notifyShowMsg = notifyShowMsg;
    }
}
