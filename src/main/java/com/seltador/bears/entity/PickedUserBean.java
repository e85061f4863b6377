/*
 * Holds a code, a message and a result that wraps a list of pickers. Each picker has a chat
 * account id, an avatar reference, an amount, a creation time and a lucky flag that starts as
 * false. The amount and time are Strings, so sorting by them or summing them means parsing first.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_GET_PICKE_USER_LIST: who picked a red packet. lucky is set by the screen.
 */
public class PickedUserBean {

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
         * Reached through getResult().getList(); the stored reference is returned.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String im_accid;
            private String avatar_url;
            /**
             * Text, so "10.5" and "10.50" are different values and compare as text unless they are
             * parsed.
             */
            private String amount;
            /**
             * Text, so ordering by time depends on the string format.
             */
            private String create_time;
            /**
             * A primitive that starts as false, so every picker counts as not lucky until
             * setLucky(true) is called.
             */
            private boolean lucky;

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

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public boolean isLucky() {
                return lucky;
            }

            public void setLucky(boolean lucky) {
                this.lucky = lucky;
            }
        }
    }
}
