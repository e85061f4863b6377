/*
 * Callback that hands a web page URL and its title to whoever shows it.
 */
package com.seltador.bear.ec.main.assets.setting.interfaces;

public interface GetUrLtoWeb {
    /**
     * 对外一个获取url的接口
     * @param Url
     */
    void Weburl(String Url, String title);
}
