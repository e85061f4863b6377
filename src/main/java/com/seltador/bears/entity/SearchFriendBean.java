/*
 * Holds a search reply as a code and message pair plus a list of ResultBean entries, each with an
 * im_accid, an avatar_url and a show_username. Every accessor stores or returns the reference
 * exactly as given, with no checks or copies.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_IM_SearchFriend.
 */
public class SearchFriendBean {

    private String code;
    private String msg;
    /**
     * Null until setResult is called, and the list passed in is kept itself, so later changes to
     * that list show through getResult.
     */
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String im_accid;
        private String avatar_url;
        private String show_username;

        public String getIm_accid() {
            return im_accid;
        }

        public void setIm_accid(String im_accid) {
            this.im_accid = im_accid;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getShow_username() {
            return show_username;
        }

        public void setShow_username(String show_username) {
            this.show_username = show_username;
        }
    }
}
