/*
 * Push tag kinds, each tied to the string used as its tag; setmTag changes that string on the
 * shared constant for every later getTag call.
 */
package com.seltador.bear.ec.main.base.push;

public enum LiuDaoPushTagsKey {
    PUSH_NEWS("news_msg"),
    PUSH_VOICE("voice"),
    PUSH_ZHENGDONG("zhengdong"),
    PUSH_MSG_DETAIL("msg_detail"),
    PUSH_VOICE_VIDEO("voice_video");

    private String mTag;

    LiuDaoPushTagsKey(String key) {
        this.mTag = key;
    }

    public String getTag() {
        return mTag;
    }

    public void setmTag(String key) {
        this.mTag = key;
    }
}
