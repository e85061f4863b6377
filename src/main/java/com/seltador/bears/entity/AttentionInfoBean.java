/*
 * Holds a code, a message and a single account record: chat id, name, photo, introduction text and
 * follow state. The result is one object, not a list, so there is no empty-list case; the absence
 * case is a null result.
 */
package com.seltador.bears.entity;

/**
 * Reply of CommonAPI.URL_IM_GetAttentionInfo: one public account.
 */
public class AttentionInfoBean {

    private String code;
    private String msg;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * These use camelCase, unlike the underscored names in AttentionBean, so the two beans
         * cannot be filled from the same keys.
         */
        private String atnIm;
        private String atnName;
        private String photo;
        private String introduce;
        /**
         * This is a String, not a boolean, so its getter is getIsFocuse rather than an is-style
         * accessor, and the follow state has to be read by comparing text.
         */
        private String isFocuse;

        public String getAtnIm() {
            return atnIm;
        }

        public void setAtnIm(String atnIm) {
            this.atnIm = atnIm;
        }

        public String getAtnName() {
            return atnName;
        }

        public void setAtnName(String atnName) {
            this.atnName = atnName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIsFocuse() {
            return isFocuse;
        }

        public void setIsFocuse(String isFocuse) {
            this.isFocuse = isFocuse;
        }
    }
}
