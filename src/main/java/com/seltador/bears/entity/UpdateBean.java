/*
 * Holds an update reply as a code, a message and one ResultBean of five Strings: Ver, Ver_Status,
 * Ver_Type, Ver_Msg and Update_Url. The accessors store and return values unchanged, and nothing
 * here compares versions or checks the link.
 */
package com.seltador.bears.entity;

/**
 * Reply of api/config/updateMsg. The keys are capitalised as the server sends them.
 */
public class UpdateBean {

    private String code;
    private String msg;
    /**
     * Null until set, so callers check it before reading any version field.
     */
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
         * The fields start with capitals, unlike Java style. Renaming a field or accessor may
         * change which key fills it, so keep the spelling.
         */
        private String Ver;
        /**
         * Status and type are Strings, so any test on them compares text.
         */
        private String Ver_Status;
        private String Ver_Type;
        private String Ver_Msg;
        private String Update_Url;

        public String getVer() {
            return Ver;
        }

        public void setVer(String Ver) {
            this.Ver = Ver;
        }

        public String getVer_Status() {
            return Ver_Status;
        }

        public void setVer_Status(String Ver_Status) {
            this.Ver_Status = Ver_Status;
        }

        public String getVer_Type() {
            return Ver_Type;
        }

        public void setVer_Type(String Ver_Type) {
            this.Ver_Type = Ver_Type;
        }

        public String getVer_Msg() {
            return Ver_Msg;
        }

        public void setVer_Msg(String Ver_Msg) {
            this.Ver_Msg = Ver_Msg;
        }

        public String getUpdate_Url() {
            return Update_Url;
        }

        public void setUpdate_Url(String Update_Url) {
            this.Update_Url = Update_Url;
        }
    }
}
