/*
 * Integer codes for the app languages; 0 means follow the system, and MultiLanguageUtil stores and
 * switches on these values.
 */
package com.pelnodor.languagelib;

public class LanguageType {

    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;//跟随系统
    public static final int LANGUAGE_EN = 1;//英语
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 2;//简体中文
    public static final int LANGUAGE_CHINESE_TRADITIONAL = 3;//繁体中文
    public static final int LANGUAGE_VI_VN = 4;//越南
    public static final int LANGUAGE_TH_TH = 5;//泰语

}
