/*
 * Holds a code, a message and a data object with one url field. The payload sits under data, not
 * under result as in the sibling beans.
 */
package com.seltador.bears.entity;

/**
 * Reply of the chat file upload (url_im_file + "/upload"): the stored file's address under data.
 */
public class FileUploadEntity {

    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when data is present but no address was sent; callers need to check both levels.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
