/*
 * Holds a response of a code, a message and one result object. The result's fields are mostly
 * strings, plus a list of tip strings and a nested user object with a single referral_merchant
 * string. None of these classes is Serializable or Parcelable, and none checks, parses or joins
 * any of the strings; they only store what the setters or a mapper put in.
 */
package com.seltador.bears.entity;

import java.util.List;

public class ServerListBean {

    private String code;
    private String msg;
    /**
     * May be null when no result was set; every ResultBean getter needs a non-null instance first,
     * so callers check this before chaining.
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
         * A nested object that stays null until set, so reading getReferral_merchant through it
         * needs a null check on this as well.
         */
        private UserBean user;
        private String action_url;
        private String description_url;
        /**
         * The only camelCase name here; a name-based mapper would bind it to the key notifyServer,
         * not to a snake_case form.
         */
        private String notifyServer;
        private String article_nav;
        /**
         * Stored as given, with no scheme, trailing slash or path added or checked, so callers
         * joining paths onto these strings must handle separators themselves.
         */
        private String main_api_url;
        private String upload_url;
        private String channel_api_url;
        private String img_url;
        private String article_home;
        private String url_im_file;
        private String im_file_mode;
        /**
         * Null until set and never replaced by an empty list, so code looping over the tips must
         * check for null.
         */
        private List<String> article_tips;

        public String getMain_api_url() {
            return main_api_url;
        }

        public void setMain_api_url(String main_api_url) {
            this.main_api_url = main_api_url;
        }

        public String getUpload_url() {
            return upload_url;
        }

        public void setUpload_url(String upload_url) {
            this.upload_url = upload_url;
        }

        public String getChannel_api_url() {
            return channel_api_url;
        }

        public void setChannel_api_url(String channel_api_url) {
            this.channel_api_url = channel_api_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getNotifyServer() {
            return notifyServer;
        }

        public void setNotifyServer(String notifyServer) {
            this.notifyServer = notifyServer;
        }

        public String getArticle_home() {
            return article_home;
        }

        public void setArticle_home(String article_home) {
            this.article_home = article_home;
        }

        public String getUrl_im_file() {
            return url_im_file;
        }

        public void setUrl_im_file(String url_im_file) {
            this.url_im_file = url_im_file;
        }

        public String getIm_file_mode() {
            return im_file_mode;
        }

        public void setIm_file_mode(String im_file_mode) {
            this.im_file_mode = im_file_mode;
        }

        public List<String> getArticle_tips() {
            return article_tips;
        }

        public void setArticle_tips(List<String> article_tips) {
            this.article_tips = article_tips;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getDescription_url() {
            return description_url;
        }

        public void setDescription_url(String description_url) {
            this.description_url = description_url;
        }

        public String getAction_url() {
            return action_url;
        }

        public void setAction_url(String action_url) {
            this.action_url = action_url;
        }

        public String getArticle_nav() {
            return article_nav;
        }

        public void setArticle_nav(String article_nav) {
            this.article_nav = article_nav;
        }

        /**
         * Static, so a mapper can create it without a ResultBean instance; it holds one string and
         * nothing else.
         */
        public static class UserBean {

            private String referral_merchant;

            public String getReferral_merchant() {
                return referral_merchant;
            }

            public void setReferral_merchant(String referral_merchant) {
                this.referral_merchant = referral_merchant;
            }
        }
    }
}
