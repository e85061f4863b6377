// Stand-in for the social share SDK's platform description.
package com.umeng.socialize.bean;

public class SnsPlatform {
    public final String mKeyword;
    public final String mShowWord;

    SnsPlatform(String keyword, String showWord) {
        mKeyword = keyword;
        mShowWord = showWord;
    }
}
