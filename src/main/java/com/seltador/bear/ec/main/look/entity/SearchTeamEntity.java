/*
 * Holds search results grouped by category: result wraps a data list, and each entry names a
 * category and holds its own list of matching articles with title, summary, image and link.
 * Reaching an article takes four steps, getResult(), getData(), an entry's getList() and an item,
 * and any object or list on that path can be null since nothing here sets defaults.
 */
package com.seltador.bear.ec.main.look.entity;

import java.util.List;

/**
 * Articles that match a search keyword, grouped by category.
 */
public class SearchTeamEntity {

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
         * One entry per category group; nothing here merges two entries that share a
         * category_name.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * The matching articles of one category.
         */
        public static class DataBean {

            /**
             * The group is identified only by its name; there is no category id, so two categories
             * with the same name cannot be told apart here.
             */
            private String category_name;
            private List<ListBean> list;

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * An article that matches the keyword.
             */
            public static class ListBean {

                /**
                 * Same four fields as CategoryMoreEntity's DataBean, in a separate class, so a
                 * screen that shows both replies must map each type on its own.
                 */
                private String article_title;
                private String summary;
                private String article_img;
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

}
