/*
 * Holds a reply as a code, a message and one ResultBean. That ResultBean carries now_assets as a
 * String and a list of DataBean entries, each pairing a coin_id with a coin_name. The accessors
 * store and return values unchanged.
 */
package com.seltador.bears.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_Transfer with type=1: the assets that can be transferred.
 */
public class TransferEntity {

    private String code;
    private String msg;
    /**
     * Null until set, so getResult().getData() needs a null check at each level.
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
         * An amount held as text; nothing here parses or rounds it.
         */
        private String now_assets;
        /**
         * Null until set, and the list given to setData is kept itself, not copied.
         */
        private List<DataBean> data;

        public String getNow_assets() {
            return now_assets;
        }

        public void setNow_assets(String now_assets) {
            this.now_assets = now_assets;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String coin_id;
            private String coin_name;

            public String getCoin_id() {
                return coin_id;
            }

            public void setCoin_id(String coin_id) {
                this.coin_id = coin_id;
            }

            public String getCoin_name() {
                return coin_name;
            }

            public void setCoin_name(String coin_name) {
                this.coin_name = coin_name;
            }
        }
    }
}
