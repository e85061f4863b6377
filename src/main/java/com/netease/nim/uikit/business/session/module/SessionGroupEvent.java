/*
 * Carries an update flag and the newest text of a group announcement, both set through setters;
 * until then they are false and null.
 */
package com.netease.nim.uikit.business.session.module;

public class SessionGroupEvent {

    private boolean groupAnnouncementUpDate;
    private String groupAnnouncementNewest;

    public boolean isGroupAnnouncementUpDate() {
        return groupAnnouncementUpDate;
    }

    public void setGroupAnnouncementUpDate(boolean groupAnnouncementUpDate) {
        this.groupAnnouncementUpDate = groupAnnouncementUpDate;
    }

    public String getGroupAnnouncementNewest() {
        return groupAnnouncementNewest;
    }

    public void setGroupAnnouncementNewest(String groupAnnouncementNewest) {
        this.groupAnnouncementNewest = groupAnnouncementNewest;
    }


}
