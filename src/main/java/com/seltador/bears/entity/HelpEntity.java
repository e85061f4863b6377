/*
 * Holds a code, a message and a result with the app name and a nested group of three chat
 * encryption settings: a key id, a type and a key. The nested objects are static classes, so each
 * level can be missing on its own. Reading the key takes
 * getResult().getChat_encryption().getIm_crypt_key(), with a possible null at each step.
 */
package com.seltador.bears.entity;

/**
 * Reply of CommonAPI.URL_CONFIG: app name and chat encryption settings.
 */
public class HelpEntity {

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
         * Independent of chat_encryption, so the name can be present when the settings object is
         * null.
         */
        private String app_name;
        /**
         * A separate object, not flat fields, so the three settings are present or absent
         * together.
         */
        private ChatEncryptionBean chat_encryption;

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public ChatEncryptionBean getChat_encryption() {
            return chat_encryption;
        }

        public void setChat_encryption(ChatEncryptionBean chat_encryption) {
            this.chat_encryption = chat_encryption;
        }

        public static class ChatEncryptionBean {

            /**
             * The id, the type and the key are kept as three Strings in one object, so all three
             * come from the same reply.
             */
            private String im_crypt_keyid;
            private String im_crypt_type;
            /**
             * Stored and returned exactly as received, with no decoding or format check in this
             * class.
             */
            private String im_crypt_key;

            public String getIm_crypt_keyid() {
                return im_crypt_keyid;
            }

            public void setIm_crypt_keyid(String im_crypt_keyid) {
                this.im_crypt_keyid = im_crypt_keyid;
            }

            public String getIm_crypt_type() {
                return im_crypt_type;
            }

            public void setIm_crypt_type(String im_crypt_type) {
                this.im_crypt_type = im_crypt_type;
            }

            public String getIm_crypt_key() {
                return im_crypt_key;
            }

            public void setIm_crypt_key(String im_crypt_key) {
                this.im_crypt_key = im_crypt_key;
            }
        }
    }
}
