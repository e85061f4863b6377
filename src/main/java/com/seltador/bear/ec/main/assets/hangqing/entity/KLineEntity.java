/*
 * Holds the parsed reply of a K-line request: a code and a message beside a result with the pair's
 * high, low, latest price, total volume and its K-line rows. Every figure stays a string, so
 * callers parse the numbers themselves. The fields are filled through the setters in plain bean
 * style, and nothing here checks or converts them.
 */
package com.seltador.bear.ec.main.assets.hangqing.entity;

import com.seltador.bears.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of CommonAPI.URL_KLine: the figures of a pair and its K-line rows.
 */
public class KLineEntity extends BaseEntity {
    /**
     * The status code is kept as a string, so callers compare it as text, not as a number.
     */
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

    /**
     * Each kvlineData row is [time in seconds, open, high, low, close, volume] as strings.
     */
    public static class ResultBean implements Serializable {
        private String high;
        private String low;
        private String latestPriceMarket;
        private String totalVolume;
        /**
         * The outer list is the rows; each inner list holds one candle's six strings in the order
         * the class comment gives, so a value is picked by its index, not by a name.
         */
        private List<List<String>> kvlineData;

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getLatestPriceMarket() {
            return latestPriceMarket;
        }

        public void setLatestPriceMarket(String latestPriceMarket) {
            this.latestPriceMarket = latestPriceMarket;
        }

        public String getTotalVolume() {
            return totalVolume;
        }

        public void setTotalVolume(String totalVolume) {
            this.totalVolume = totalVolume;
        }

        public List<List<String>> getKvlineData() {
            return kvlineData;
        }

        public void setKvlineData(List<List<String>> kvlineData) {
            this.kvlineData = kvlineData;
        }
    }
}
