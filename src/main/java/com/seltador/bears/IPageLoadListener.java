/*
 * Callbacks marking when a page starts loading and when it finishes.
 */
package com.seltador.bears;

public interface IPageLoadListener {

    /**
     * 页面开始加载
     */
    void onLoadStart();

    /**
     * 页面加载完毕
     */
    void onLoadEnd();
}
