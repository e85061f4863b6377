/*
 * Holds the reply for one category's articles: code and msg beside a result object whose data list
 * holds one entry per article, with title, summary, image and link. Every member is a plain stored
 * value; none is checked, and each reference field is null until its setter runs.
 */
package com.seltador.bear.ec.main.look.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_CATEGORY_MORE: the articles of one category.
 */
public class CategoryMoreEntity {

    private String code;
    private String msg;
    /**
     * result wraps the list one level deeper than in CategoryEntity, so callers reach the articles
     * through getResult().getData(), and either step can return null.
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
         * Stored and returned by reference, not copied.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * An article of the category.
         */
        public static class DataBean {

            private String article_title;
            private String summary;
            private String article_img;
            /**
             * Kept as a plain string; nothing here checks that it is a usable address.
             */
            private String url;

            public String getArticle_title() {
                return article_title;
            }

            public void setArticle_title(String article_title) {
                this.article_title = article_title;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getArticle_img() {
                return article_img;
            }

            public void setArticle_img(String article_img) {
                this.article_img = article_img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }

}
