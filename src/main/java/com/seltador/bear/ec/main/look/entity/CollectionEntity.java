/*
 * Holds the favourites reply: code and msg, then a result object with two separate lists, user for
 * favourite articles and agent for favourite pages of the agent screen. Articles carry an int id,
 * a title, an image and two addresses; pages carry only a title and an address. All members are
 * plain stored values with no checks, and each reference is null until set.
 */
package com.seltador.bear.ec.main.look.entity;

import java.util.List;

/**
 * Reply of CommonAPI.URL_Favo: the user's favourites.
 */
public class CollectionEntity {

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
         * The two lists are independent: either may be null or empty while the other holds
         * entries, so each needs its own check before use.
         */
        private List<UserBean> user;
        private List<AgentBean> agent;

        public List<UserBean> getUser() {
            return user;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        public List<AgentBean> getAgent() {
            return agent;
        }

        public void setAgent(List<AgentBean> agent) {
            this.agent = agent;
        }

        /**
         * A favourite article of the user.
         */
        public static class UserBean {

            /**
             * An int, so an article without an id reads as 0.
             */
            private int id;
            private String article_title;
            /**
             * article_url and external_url are two separate addresses on the same article; nothing
             * here chooses between them or requires either to be set.
             */
            private String article_url;
            private String article_img;
            private String external_url;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getArticle_title() {
                return article_title;
            }

            public void setArticle_title(String article_title) {
                this.article_title = article_title;
            }

            public String getArticle_url() {
                return article_url;
            }

            public void setArticle_url(String article_url) {
                this.article_url = article_url;
            }

            public String getArticle_img() {
                return article_img;
            }

            public void setArticle_img(String article_img) {
                this.article_img = article_img;
            }

            public String getExternal_url() {
                return external_url;
            }

            public void setExternal_url(String external_url) {
                this.external_url = external_url;
            }
        }

        /**
         * A favourite page of the agent screen.
         */
        public static class AgentBean {

            /**
             * AgentBean has no id field, so two pages can be told apart here only by title and
             * url.
             */
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
