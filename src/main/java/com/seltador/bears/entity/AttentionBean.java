/*
 * Holds a code, a message and a list of followed accounts. Each account has an id, a name, a photo
 * reference and a chat account id. The setters store values exactly as given, null included.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_IM_GetAttention: the public accounts the user follows.
 */
public class AttentionBean {

    private String code;
    private String msg;
    /**
     * The list is returned as the same reference, so callers that change it change this object's
     * contents.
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

        /**
         * The account's own id, stored separately from im_accid, so each entry holds two different
         * identifiers.
         */
        private String attention_id;
        private String attention_name;
        /**
         * Kept as plain text, not as a loaded image or a parsed address.
         */
        private String photo;
        /**
         * The chat-side account id, the same field name PickedUserBean uses for its entries.
         */
        private String im_accid;

        public String getAttention_id() {
            return attention_id;
        }

        public void setAttention_id(String attention_id) {
            this.attention_id = attention_id;
        }

        public String getAttention_name() {
            return attention_name;
        }

        public void setAttention_name(String attention_name) {
            this.attention_name = attention_name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getIm_accid() {
            return im_accid;
        }

        public void setIm_accid(String im_accid) {
            this.im_accid = im_accid;
        }
    }
}
