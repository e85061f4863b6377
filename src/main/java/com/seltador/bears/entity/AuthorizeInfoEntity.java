/*
 * Holds a code, a message and one verification record: a status, the declared name and id number,
 * three separate photo references and the reply text. Every field is a String, including the
 * status, so nothing in the class interprets or checks the values. A null result means there is no
 * record to show.
 */
package com.seltador.bears.entity;

/**
 * Reply of CommonAPI.URL_getAuthorizeInfo: the real-name verification on file.
 */
public class AuthorizeInfoEntity {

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
         * A String, so each status value has to be matched as text; the class does not define the
         * allowed values.
         */
        private String status;
        private String real_name;
        /**
         * Stored as text, so leading zeros and any letters in the number are kept as they are.
         */
        private String id_card;
        /**
         * Three photo fields rather than a list, so each one is read and written on its own and
         * any of them can be null.
         */
        private String id_card_photo1;
        private String id_card_photo2;
        private String id_card_photo3;
        /**
         * Comes from the server; the setter does not tie it to any particular status.
         */
        private String reply_msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getId_card_photo1() {
            return id_card_photo1;
        }

        public void setId_card_photo1(String id_card_photo1) {
            this.id_card_photo1 = id_card_photo1;
        }

        public String getId_card_photo2() {
            return id_card_photo2;
        }

        public void setId_card_photo2(String id_card_photo2) {
            this.id_card_photo2 = id_card_photo2;
        }

        public String getId_card_photo3() {
            return id_card_photo3;
        }

        public void setId_card_photo3(String id_card_photo3) {
            this.id_card_photo3 = id_card_photo3;
        }

        public String getReply_msg() {
            return reply_msg;
        }

        public void setReply_msg(String reply_msg) {
            this.reply_msg = reply_msg;
        }
    }
}
