/*
 * Pairs two boolean flags, isClose and isRemoteVideo, that are set together by the only
 * constructor; because there is no no-argument constructor, callers must supply both values.
 */
package com.seltador.bears.entity;

public class TolkBean {
    private boolean isClose;
    private boolean isRemoteVideo;

    public TolkBean(boolean isClose, boolean isRemoteVideo) {
        this.isClose = isClose;
        this.isRemoteVideo = isRemoteVideo;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public boolean isRemoteVideo() {
        return isRemoteVideo;
    }

    public void setRemoteVideo(boolean remoteVideo) {
        isRemoteVideo = remoteVideo;
    }
}
