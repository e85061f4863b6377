/*
 * Holds a code, a message and one application record with a status, an application type, the
 * applicant's name and an id number. All four values are Strings and are stored unchanged, so
 * their meaning depends on how callers compare them.
 */
package com.seltador.bears.entity;

/**
 * Reply of CommonAPI.URL_GetMerchantAuthorize and URL_MerchantAuthorize: the merchant application.
 */
public class BusinessRegisterEntity {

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
         * Text, not an enum or number, so unknown values pass through without error.
         */
        private String status;
        /**
         * Kept apart from status, so the kind of application and its state are read separately.
         */
        private String apply_type;
        private String true_name;
        /**
         * Shares its name with the field in AuthorizeInfoEntity, but the two classes are not
         * related in the code.
         */
        private String id_card;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getApply_type() {
            return apply_type;
        }

        public void setApply_type(String apply_type) {
            this.apply_type = apply_type;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }
    }
}
