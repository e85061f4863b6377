// Stand-in for the social share SDK's platform list.
package com.umeng.socialize.bean;

/**
 * Only two of the SDK's many platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN("weixin", "WeChat"),
    WEIXIN_CIRCLE("weixin_circle", "WeChat Moments");

    private final String keyword;
    private final String showWord;

    SHARE_MEDIA(String keyword, String showWord) {
        this.keyword = keyword;
        this.showWord = showWord;
    }

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(keyword, showWord);
    }
}
