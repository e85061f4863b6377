/*
 * Reads fields out of server replies whose body is a JSON object: getRootObject parses the body,
 * or returns null for a null body or one containing <html, and the other methods build on it.
 * getStatus treats a numeric code between 1 and 39999 as success, and the data getters check it
 * first, then parse the body again and pull out a named object or array. Text getters fall back to
 * an empty string or to null when the key is missing, so callers must know which each returns.
 */
package com.seltador.bears.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;

public class DataHandler {

    /**
     * 获取请求返回的状态
     *
     * @return true 成功
     */
    public static boolean getStatus(Response<String> response) {
        JSONObject jobj = getRootObject(response);
        if (jobj != null) {
            // getInteger returns an Integer; if the reply has no code key, unboxing it into int
            // throws a NullPointerException instead of returning false.
            int status = jobj.getInteger("code");
            // Success only when 0 < code < 40000: for example 200 gives true, while 0 and 40002
            // give false.
            if (status < 40000 && status > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    /**
     * 获取请求返回的状态
     *
     * @return true 成功
     */
    public static boolean getStatus(String response) {
        // Like the Response overload, this applies the "<html" check, so an HTML page yields
        // false without a parse attempt.
        JSONObject jobj = getRootObject(response);
        if (jobj != null) {
            int status = jobj.getInteger("code");
            if (status < 40000 && status > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static int getStatusCode(Response<String> response) {
        JSONObject jobj = getRootObject(response);
        if (jobj != null) {
            // Returns the raw code with no range check, and -1 when getRootObject gave null, such
            // as for an HTML body.
            return jobj.getInteger("code");
        } else {
            return -1;
        }
    }

    public static int getStatusCode(String response) {
        // Unlike the other overload, this skips the <html check and parses the text directly, so
        // an HTML page reaches the JSON parser.
        JSONObject jobj = JSON.parseObject(response);
        if (jobj != null) {
            return jobj.getInteger("code");
        } else {
            return -1;
        }
    }

    public static JSONObject getRootObject(Response<String> response) {

        // A null response or body gives null, so every caller sees the same result as a failed
        // parse.
        if (response == null || response.body() == null) {
            return null;
        }

        // contains matches anywhere and is case-sensitive: a JSON body whose msg holds <html also
        // yields null, while <HTML does not.
        if (response.body().contains("<html")){
            return null;
        }

        return JSON.parseObject(response.body());
    }


    public static JSONObject getRootObject(String response) {

        if (response == null || response == null) {
            return null;
        }
        if (response.contains("<html")){
            return null;
        }

        return JSON.parseObject(response);
    }


    /**
     * 是否最后一页
     *
     * @return
     */
    public static boolean pageEnd(Response<String> response) {
        JSONObject jobj = DataHandler.getRootObject(response);

        if (jobj == null) {
            return false;
        }

        // A missing EndCount unboxes null and throws; 0 means the last page, and a null root
        // returns false above, treating a failed reply as not the last page.
        int endCount = jobj.getInteger("EndCount");

        return endCount == 0;
    }

    /**
     * 获取请求返回的增加的经验
     *
     * @param response
     * @return
     */
    public static String addExp(Response<String> response) {
        JSONObject jobj = getRootObject(response);
        if (jobj != null) {
            String exp = jobj.getString("addexp");
            // An empty or missing addexp collapses to an empty string, never null.
            if (!TextUtils.isEmpty(exp)) {
                return exp;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 获取请求返回的增加的经验
     *
     * @param response
     * @return
     */
    public static String addExp(String response) {
        JSONObject jobj = getRootObject(response);
        if (jobj != null) {
            String exp = jobj.getString("addexp");
            if (!TextUtils.isEmpty(exp)) {
                return exp;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    /**
     * 获取请求返回的 信息
     *
     * @param response
     * @return
     */
    public static String getMsg(Response<String> response) {
        JSONObject jobj = getRootObject(response);
        if (jobj != null) {
            // Returns the server's message text or an empty string; Error4220 appends its
            // localized suffix to this value.
            String exp = jobj.getString("msg");
            if (!TextUtils.isEmpty(exp)) {
                return exp;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    /**
     * 获取请求返回的 信息
     *
     * @param response
     * @return
     */
    public static String getMsg(String response) {
        // Parses without the <html check used by the Response overload.
        JSONObject jobj = JSON.parseObject(response);
        if (jobj != null) {
            String exp = jobj.getString("msg");
            if (!TextUtils.isEmpty(exp)) {
                return exp;
            } else {
                return "";
            }
        } else {
            return "";
        }
    }


    /**
     * 获取是否已购买会员
     *
     * @param response
     * @return
     */
    public static String getIsBuy(Response<String> response) {
        JSONObject jobj = getRootObject(response);
        if (jobj != null) {

            String exp = jobj.getString("isbuy");
            if (!TextUtils.isEmpty(exp)) {
                return exp;
            } else {
                return "";
            }

        } else {
            return "";
        }
    }


    /**
     * 获取是否免费
     *
     * @param response
     * @return
     */
    public static String getIsVipFree(Response<String> response) {
        JSONObject jobj = getRootObject(response);
        if (jobj != null) {

            String exp = jobj.getString("vipfree");
            if (!TextUtils.isEmpty(exp)) {
                return exp;
            } else {
                return "";
            }

        } else {
            return "";
        }
    }


    /**
     * 获取response里 ‘result’的数组
     *
     * @param response
     * @return
     */
    public static JSONArray getData2Array(Response<String> response) {
        // getStatus parses the body once and getRootObject parses it again; a true status means
        // the root is non-null, so the chained call has an object to read. Returns null when the
        // status check fails.
        return getStatus(response) ? getRootObject(response).getJSONArray("result") : null;
    }

    public static JSONArray getData2Array(String response) {
        return getStatus(response) ? getRootObject(response).getJSONArray("result") : null;
    }

    public static JSONObject getData2Obj2(Response<String> response) {
        return getStatus(response) ? getRootObject(response).getJSONObject("userinfo") : null;
    }



    public static JSONArray getData2Array2(Response<String> response) {
        return getStatus(response) ? getRootObject(response).getJSONArray("shop") : null;
    }


    /**
     * 获取response里'result'的数据
     * 默认key="result"
     *
     * @param response
     * @return
     */
    public static JSONObject getData2Obj(Response<String> response) {
        return getStatus(response) ? getRootObject(response).getJSONObject("result") : null;
    }


    /**
     * 获取response里'result'的数据
     * 默认key="result"
     *
     * @param response
     * @return
     */
    public static JSONObject getData2Obj(String response) {
        // Parses with JSON.parseObject directly, which for text that already passed getStatus
        // gives the same root getRootObject would.
        return getStatus(response) ? JSON.parseObject(response).getJSONObject("result") : null;
    }

    /**
     * 获取response里key的数据
     *
     * @param response
     * @param key
     * @return
     */
    public static JSONObject getData2Obj4Key(Response<String> response, String key) {
        return getStatus(response) ? getRootObject(response).getJSONObject(key) : null;
    }


    /**
     * 获取response里key的数据
     *
     * @param response
     * @param key
     * @return
     */
    public static JSONObject getData2Obj4Key(String response, String key) {
        return getStatus(response) ? getRootObject(response).getJSONObject(key) : null;
    }

    /**
     * 获取response里key的数据(以数组形式返回)
     *
     * @param response
     * @return
     */
    public static JSONArray getData2Array4Key(Response<String> response, String key) {
        // Generalizes getData2Array to any key; null when the status check fails.
        return getStatus(response) ? getRootObject(response).getJSONArray(key) : null;
    }

    public static String getValue(Response<String> response, String key) {
        JSONObject jobj = getRootObject(response);
        if (jobj != null) {
            // Unlike addExp and getMsg, an empty or missing value gives null, not an empty string.
            String value = jobj.getString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 根据key取出返回结果的值
     *
     * @param response
     * @return
     */
    public static String getValue(String response, String key) {
        // Parses directly, so this overload has no <html check.
        JSONObject jobj = JSONObject.parseObject(response);
        if (jobj != null) {
            String value = jobj.getString(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
