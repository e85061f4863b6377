/*
 * Holds a user reply as a String code, a message and one ResultBean carrying the user's profile
 * and account fields. Every field of ResultBean is a String except add_friend_type, which is an
 * int. Each accessor stores or returns its value unchanged, with no checks. Only ResultBean
 * implements Serializable, so it can be written out on its own, while the outer reply object is
 * not Serializable.
 */
package com.seltador.bears.entity;

import java.io.Serializable;

/**
 * Reply of sign-in, sign-up and the user info paths; result is the signed-in user kept by SPUtil.
 */
public class SignInEntity {

    /**
     * Kept as a String, so checks on the code must compare with equals rather than ==.
     */
    private String code;
    private String msg;
    /**
     * Null until setResult is called, so callers check it before reading any user field.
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

    /**
     * Declares no serialVersionUID, so Java computes one from the class's shape. Adding, removing
     * or retyping a field changes that value, and copies written earlier then fail with an
     * InvalidClassException if read back through Java serialization.
     */
    public static class ResultBean implements Serializable {

        private String uid;
        /**
         * Written into each serialized copy of ResultBean along with every other field, since none
         * is marked transient.
         */
        private String acctoken;
        private String username;
        /**
         * Sits beside username and nick as a separate field; the getters return each as stored,
         * with no fallback from one to another.
         */
        private String show_username;
        private String nick;
        private String real_name;
        private String avatar_url;
        /**
         * Stored as text rather than a number or enum, so any test on it compares strings.
         */
        private String sex;
        private String mobile;
        private String email;
        /**
         * country, prov, city and area are four separate Strings; nothing here joins them or
         * checks that they agree.
         */
        private String country;
        private String prov;
        private String city;
        private String area;
        /**
         * Times stay in whatever text form they are set in; nothing here parses them into dates.
         */
        private String reg_time;
        private String last_time;
        /**
         * A count held as a String, so arithmetic on it needs parsing, which can fail on
         * non-numeric text.
         */
        private String login_count;
        private String user_type;
        /**
         * The four level fields are independent Strings; no ordering or parsing is done here.
         */
        private String level;
        private String c2c_level;
        private String b2b_level;
        private String merchant_level;
        /**
         * A reference held as text; no lookup or check happens here.
         */
        private String agent_id;
        private String allow;
        /**
         * article_label and user_app_menu are single Strings; if they carry a list or structure,
         * callers must split it themselves.
         */
        private String article_label;
        private String user_app_menu;
        /**
         * The is_ fields hold flags as Strings, not booleans, so each check must compare text and
         * handle null apart from any flag value.
         */
        private String is_gesture_on;
        private String is_gesture_passwd;
        private String is_name_verify;
        private String is_mobile_verify;
        private String is_trade_passwd;
        /**
         * status is free text here; nothing restricts it to a fixed set of values.
         */
        private String status;
        /**
         * The only primitive field: it can never be null and reads 0 when never set, so a 0 cannot
         * be told apart from a missing value.
         */
        private int add_friend_type;
        /**
         * add_friend_issue and add_friend_answer are plain Strings, with no link to
         * add_friend_type enforced here.
         */
        private String add_friend_issue;
        private String add_friend_answer;
        /**
         * im_accid and im_token are stored as given; nothing checks that both are present
         * together.
         */
        private String im_accid;
        private String im_token;

        /**
         * The getters and setters below pass values through unchanged, so setting null clears a
         * field and its getter then returns null.
         */
        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAcctoken() {
            return acctoken;
        }

        public void setAcctoken(String acctoken) {
            this.acctoken = acctoken;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getShow_username() {
            return show_username;
        }

        public void setShow_username(String show_username) {
            this.show_username = show_username;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getProv() {
            return prov;
        }

        public void setProv(String prov) {
            this.prov = prov;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getReg_time() {
            return reg_time;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public String getLogin_count() {
            return login_count;
        }

        public void setLogin_count(String login_count) {
            this.login_count = login_count;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getC2c_level() {
            return c2c_level;
        }

        public void setC2c_level(String c2c_level) {
            this.c2c_level = c2c_level;
        }

        public String getB2b_level() {
            return b2b_level;
        }

        public void setB2b_level(String b2b_level) {
            this.b2b_level = b2b_level;
        }

        public String getMerchant_level() {
            return merchant_level;
        }

        public void setMerchant_level(String merchant_level) {
            this.merchant_level = merchant_level;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public String getAllow() {
            return allow;
        }

        public void setAllow(String allow) {
            this.allow = allow;
        }

        public String getArticle_label() {
            return article_label;
        }

        public void setArticle_label(String article_label) {
            this.article_label = article_label;
        }

        public String getUser_app_menu() {
            return user_app_menu;
        }

        public void setUser_app_menu(String user_app_menu) {
            this.user_app_menu = user_app_menu;
        }

        public String getIs_gesture_on() {
            return is_gesture_on;
        }

        public void setIs_gesture_on(String is_gesture_on) {
            this.is_gesture_on = is_gesture_on;
        }

        public String getIs_gesture_passwd() {
            return is_gesture_passwd;
        }

        public void setIs_gesture_passwd(String is_gesture_passwd) {
            this.is_gesture_passwd = is_gesture_passwd;
        }

        public String getIs_name_verify() {
            return is_name_verify;
        }

        public void setIs_name_verify(String is_name_verify) {
            this.is_name_verify = is_name_verify;
        }

        public String getIs_mobile_verify() {
            return is_mobile_verify;
        }

        public void setIs_mobile_verify(String is_mobile_verify) {
            this.is_mobile_verify = is_mobile_verify;
        }

        public String getIs_trade_passwd() {
            return is_trade_passwd;
        }

        public void setIs_trade_passwd(String is_trade_passwd) {
            this.is_trade_passwd = is_trade_passwd;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getAdd_friend_type() {
            return add_friend_type;
        }

        /**
         * Takes an int, so a value held as text must be parsed before this is called.
         */
        public void setAdd_friend_type(int add_friend_type) {
            this.add_friend_type = add_friend_type;
        }

        public String getAdd_friend_issue() {
            return add_friend_issue;
        }

        public void setAdd_friend_issue(String add_friend_issue) {
            this.add_friend_issue = add_friend_issue;
        }

        public String getAdd_friend_answer() {
            return add_friend_answer;
        }

        public void setAdd_friend_answer(String add_friend_answer) {
            this.add_friend_answer = add_friend_answer;
        }

        public String getIm_accid() {
            return im_accid;
        }

        public void setIm_accid(String im_accid) {
            this.im_accid = im_accid;
        }

        public String getIm_token() {
            return im_token;
        }

        public void setIm_token(String im_token) {
            this.im_token = im_token;
        }
    }
}
