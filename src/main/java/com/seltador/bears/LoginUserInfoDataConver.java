/*
 * Turns a sign-in HTTP response into a SignInEntity.ResultBean. conver parses the body as JSON and
 * rejects it by its code, then takes the data object through DataHandler.getData2Obj. It copies
 * each user field into a static field of the class and then from those fields into a new bean.
 * Because the fields are static, all calls share them and they keep the values of the last parsed
 * response until the next one overwrites them.
 */
package com.seltador.bears;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.DataHandler;
import com.lzy.okgo.model.Response;

public class LoginUserInfoDataConver {


    /**
     * Class-level holders for one user's sign-in data; each successful conver reassigns them
     * before the bean is built from them.
     */
    private static String acctoken;
    private static String real_name;
    private static String mobile;
    private static String sex;
    private static String show_username;
    private static String allow;
    private static String article_label;
    private static String username;
    private static String nick;
    private static String email;
    private static String prov;
    private static String city;
    private static String area;
    private static String reg_time;
    private static String last_time;
    private static String login_count;
    private static String user_type;
    private static String level;
    private static String c2c_level;
    private static String b2b_level;
    private static String merchant_level;
    private static String agent_id;
    private static String user_app_menu;
    private static String is_gesture_on;
    private static String is_name_verify;
    private static String is_mobile_verify;
    private static String avatar_url;
    private static String status;
    private static String uid;
    private static String is_trade_passwd;
    private static String is_gesture_passwd;
    /**
     * The only int field; every other value is read with getString.
     */
    private static int add_friend_type;
    private static String add_friend_issue;
    private static String add_friend_answer;
    private static String im_accid;
    private static String im_token;

    public static SignInEntity.ResultBean conver(Response<String> response){
        JSONObject jsonObject = JSON.parseObject(response.body());
        jsonObject.getString("msg");
        // getIntValue yields 0 when code is absent, which the check below treats as failure.
        int code = jsonObject.getIntValue("code");
        // Only codes from 1 to 39999 count as success: 200 passes, while 0, negatives and 40000
        // upward return null, so callers must handle a null result apart from an empty bean.
        if (code >= 40000 || code <= 0) {
            return null;
        }

        // The data object comes from DataHandler working on the raw response, not from jsonObject
        // above.
        JSONObject data2Obj = DataHandler.getData2Obj(response);
        // When there is no data object, an empty bean is returned rather than values an earlier
        // call stored in the static fields.
        if (data2Obj == null) {
            return new SignInEntity.ResultBean();
        }
        if (data2Obj != null) {
            // A key absent from data leaves its field null even if an earlier response had set it,
            // since every field is reassigned here.
            username = data2Obj.getString("username");
            show_username = data2Obj.getString("show_username");
            acctoken = data2Obj.getString("acctoken");
            im_accid = data2Obj.getString("im_accid");
            im_token = data2Obj.getString("im_token");
            nick = data2Obj.getString("nick");
            real_name = data2Obj.getString("real_name");
            avatar_url = data2Obj.getString("avatar_url");
            sex = data2Obj.getString("sex");
            mobile = data2Obj.getString("mobile");
            email = data2Obj.getString("email");
            prov = data2Obj.getString("prov");
            city = data2Obj.getString("city");
            area = data2Obj.getString("area");
            reg_time = data2Obj.getString("reg_time");
            last_time = data2Obj.getString("last_time");
            login_count = data2Obj.getString("login_count");
            user_type = data2Obj.getString("user_type");
            level = data2Obj.getString("level");
            c2c_level = data2Obj.getString("c2c_level");
            b2b_level = data2Obj.getString("b2b_level");
            merchant_level = data2Obj.getString("merchant_level");
            agent_id = data2Obj.getString("agent_id");
            allow = data2Obj.getString("allow");
            allow = data2Obj.getString("allow");
            article_label = data2Obj.getString("article_label");
            user_app_menu = data2Obj.getString("user_app_menu");
            is_gesture_on = data2Obj.getString("is_gesture_on");
            is_name_verify = data2Obj.getString("is_name_verify");
            is_mobile_verify = data2Obj.getString("is_mobile_verify");
            status = data2Obj.getString("status");
            uid = data2Obj.getString("uid");
            is_trade_passwd = data2Obj.getString("is_trade_passwd");
            is_gesture_passwd = data2Obj.getString("is_gesture_passwd");
            // getIntValue returns 0 for a missing key.
            add_friend_type = data2Obj.getIntValue("add_friend_type");
            add_friend_issue = data2Obj.getString("add_friend_issue");
            add_friend_answer = data2Obj.getString("add_friend_answer");
        }
        // A fresh bean on each call, so no two calls return the same instance, though its values
        // come from the shared static fields.
        SignInEntity.ResultBean resultBean = new SignInEntity.ResultBean();

        resultBean.setUsername(username);
        resultBean.setAcctoken(acctoken);
        resultBean.setIm_accid(im_accid);
        resultBean.setIm_token(im_token);
        resultBean.setNick(nick);
        resultBean.setReal_name(real_name);
        resultBean.setAvatar_url(avatar_url);
        resultBean.setSex(sex);
        resultBean.setMobile(mobile);
        resultBean.setEmail(email);
        resultBean.setProv(prov);
        resultBean.setCity(city);
        resultBean.setArea(area);
        resultBean.setReg_time(reg_time);
        resultBean.setLast_time(last_time);
        resultBean.setLogin_count(login_count);
        resultBean.setUser_type(user_type);
        resultBean.setLevel(level);
        resultBean.setC2c_level(c2c_level);
        resultBean.setB2b_level(b2b_level);
        resultBean.setMerchant_level(merchant_level);
        resultBean.setAgent_id(agent_id);
        resultBean.setAllow(allow);
        resultBean.setArticle_label(article_label);
        resultBean.setUser_app_menu(user_app_menu);
        resultBean.setIs_gesture_on(is_gesture_on);
        resultBean.setIs_name_verify(is_name_verify);
        resultBean.setIs_mobile_verify(is_mobile_verify);
        resultBean.setStatus(status);
        resultBean.setUid(uid);
        resultBean.setIs_trade_passwd(is_trade_passwd);
        resultBean.setIs_gesture_passwd(is_gesture_passwd);
        resultBean.setAdd_friend_type(add_friend_type);
        resultBean.setAdd_friend_issue(add_friend_issue);
        resultBean.setAdd_friend_answer(add_friend_answer);
        resultBean.setShow_username(show_username);

        return resultBean;
    }

}
