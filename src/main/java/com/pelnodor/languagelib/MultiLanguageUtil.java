/*
 * Keeps the app's chosen language and applies it to Android resources. The choice is a
 * LanguageType int kept through CommSharedUtil under SAVE_LANGUAGE, and every getter reads it back
 * rather than caching it. A stored 0 means follow the system: getSaveLanguageType maps the system
 * locale to a type, while getSaveLanguageLocale uses the system Locale itself. Per-language
 * settings come from AllLanguage via lang2Info. init must run before getInstance.
 */
package com.pelnodor.languagelib;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MultiLanguageUtil {

    private static final String TAG = "MultiLanguageUtil";

    public static final String SAVE_LANGUAGE = "save_language";

    /**
     * Fallback type when the system locale matches no supported tag; getLangInfoMust also uses it
     * as a list index into AllLanguage.
     */
    public static int DefaultLang = LanguageType.LANGUAGE_EN;

    /**
     * Per-language settings: Type is a LanguageType code, NameId a string resource for the display
     * name, plus the region-code file and address-order flag read by the getters below.
     */
    public static class LanguageElement {
        public int NameId ;
        public int Type ;
        public String MMRegionCodeFilename ;
        public boolean UseDescOrderAddress ;
    }

    private Context mContext;

    private static MultiLanguageUtil instance;

    /**
     * Only the first call stores its context; later calls keep the existing instance and ignore
     * their argument.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (MultiLanguageUtil.class) {
                if (instance == null) {
                    instance = new MultiLanguageUtil(context);
                }
            }
        }
    }

    public static MultiLanguageUtil getInstance() {
        if (instance != null) return instance;
        throw new IllegalStateException("You must be init MultiLanguageUtil first");
    }

    private MultiLanguageUtil(Context context) {
        mContext = context;
    }

    /**
     * Entry order matters: the fallback in getLangInfoMust is AllLanguage.get(DefaultLang), so
     * with DefaultLang = 1 it is the second entry, English. Simplified Chinese has no entry here.
     */
    public final ArrayList<LanguageElement> AllLanguage = new ArrayList<LanguageElement>() {
        {
            add(new LanguageElement() {
                {
                    Type = LanguageType.LANGUAGE_TH_TH;
                    NameId = R.string.setting_thai;
                    MMRegionCodeFilename = "mmregioncode_en.txt";
                    UseDescOrderAddress = false;
                }
            });
            add(new LanguageElement() {
                {
                    Type = LanguageType.LANGUAGE_EN;
                    NameId = R.string.setting_language_english;
                    MMRegionCodeFilename = "mmregioncode_en.txt";
                    UseDescOrderAddress = true;
                }
            });
            add(new LanguageElement() {
                {
                    Type = LanguageType.LANGUAGE_CHINESE_TRADITIONAL;
                    NameId = R.string.setting_traditional_chinese;
                    MMRegionCodeFilename = "mmregioncode_zh_TW.txt";
                    UseDescOrderAddress = false;
                }
            });
            add(new LanguageElement() {
                {
                    Type = LanguageType.LANGUAGE_VI_VN;
                    NameId = R.string.setting_vietnamese;
                    MMRegionCodeFilename = "mmregioncode_en.txt";
                    UseDescOrderAddress = false;
                }
            });
        }
    };

    /**
     * Field initializers run in declaration order, so AllLanguage is already filled when this loop
     * runs; placed above it, the loop would see null. A repeated Type keeps the last entry.
     */
    private final Map<Integer, LanguageElement> lang2Info = new HashMap<Integer, LanguageElement>() {
        {
            for (LanguageElement i : AllLanguage) {
                put(i.Type, i);
            }
        }
    };

    /**
     * Writes the saved Locale into the init context's resource Configuration, and
     * updateConfiguration makes later lookups through those resources use it. Below API 17 there
     * is no setLocale, so the locale field is set.
     */
    public void setConfiguration() {
        Locale saveLanguageLocale = getSaveLanguageLocale();
        Configuration configuration = mContext.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(saveLanguageLocale);
        } else {
            configuration.locale = saveLanguageLocale;
        }
        Resources resources = mContext.getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private Locale getSaveLanguageLocale() {
        // Uses the raw stored value, so follow-system returns the system Locale itself, even one
        // with no LanguageType such as fr-FR; unknown codes give English.
        int saveLangTypeOrSystemType = getSaveLangTypeOrSystemType();
        switch (saveLangTypeOrSystemType) {
            case LanguageType.LANGUAGE_EN:
                return Locale.ENGLISH;
            case LanguageType.LANGUAGE_CHINESE_SIMPLIFIED:
                return Locale.SIMPLIFIED_CHINESE;
            case LanguageType.LANGUAGE_CHINESE_TRADITIONAL:
                return Locale.TRADITIONAL_CHINESE;
            case LanguageType.LANGUAGE_VI_VN:
                return new Locale("vi", "VN");
            case LanguageType.LANGUAGE_TH_TH:
                return new Locale("th", "TH");
            case LanguageType.LANGUAGE_FOLLOW_SYSTEM:
                return getSysLocale();
            default:
                return Locale.ENGLISH;
        }
    }

    /**
     * Joins language and country with a dash, e.g. Locale.TRADITIONAL_CHINESE gives "zh-TW".
     */
    private static String getLanguageISOTag(Locale locale) {
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static Locale getSysLocale() {
        // From API 24 the first entry of the user's locale list is taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    public void updateLanguage(int lang) {
        // Persists the type first, because setConfiguration reads it back from storage rather than
        // taking it as an argument.
        CommSharedUtil.getInstance(mContext).putInt(SAVE_LANGUAGE,lang);
        getInstance().setConfiguration();
    }

    public void initLanguage() {
        // getSaveLanguageType turns a stored 0 into a concrete type, so this overwrites
        // follow-system: with 0 stored and a zh-TW system, 3 is saved and later system changes are
        // no longer followed.
        updateLanguage(getSaveLanguageType());
    }

    protected LanguageElement getLangInfoMust(int type) {
        // Types with no AllLanguage entry, such as 2 for simplified Chinese, fall back to the
        // entry at index DefaultLang.
        LanguageElement langElement = lang2Info.get(type);
        if (langElement == null)
            langElement = AllLanguage.get(DefaultLang);
        return langElement;
    }

    protected LanguageElement getCurrentLangInfoMust() {
        return getLangInfoMust(getSaveLanguageType());
    }

    /**
     * 得到保存的语言类型，如果=跟随系统使用系统当前语言类型
     */
    public int getSaveLanguageType() {
        // Example: 0 or nothing stored and system locale en-GB; no tag matches, so DefaultLang, 1
        // (English), is returned.
        int saveLangTypeOrSystemType = getSaveLangTypeOrSystemType();
        if (saveLangTypeOrSystemType == 0) {
            return getSystemLocalToLangType(DefaultLang);
        }
        return saveLangTypeOrSystemType;
    }

    private int getSaveLanguageTypeOpt(int def) {
        // Asks CommSharedUtil for the value under SAVE_LANGUAGE, passing def as the default.
        return CommSharedUtil.getInstance(mContext).getInt(SAVE_LANGUAGE, def);
    }

    /**
     * 获取保存的语言类型，如果不是空的，但没有数据，有可能是跟随系统
     */
    public int getSaveLangTypeOrSystemType() {
        // Default 0 makes nothing stored read the same as follow-system.
        return getSaveLanguageTypeOpt(0);
    }

    /**
     * 获取系统语言类型
     */
    public int getSystemLocalToLangType(int defType) {
        // Only exact language-country tags match, so en-GB or zh-HK return defType.
        String languageISOTag = getLanguageISOTag(getSysLocale());
        int lang = -1;
        switch (languageISOTag) {
            case "en-US":
                lang = LanguageType.LANGUAGE_EN;
                break;
            case "zh-CN":
                lang = LanguageType.LANGUAGE_CHINESE_SIMPLIFIED;
                break;
            case "zh-TW":
                lang = LanguageType.LANGUAGE_CHINESE_TRADITIONAL;
                break;
            case "vi-VN":
                lang = LanguageType.LANGUAGE_VI_VN;
                break;
            case "th-TH":
                lang = LanguageType.LANGUAGE_TH_TH;
                break;
        }
        switch (lang) {
            case LanguageType.LANGUAGE_EN:
                return LanguageType.LANGUAGE_EN;
            case LanguageType.LANGUAGE_CHINESE_SIMPLIFIED:
                return LanguageType.LANGUAGE_CHINESE_SIMPLIFIED;
            case LanguageType.LANGUAGE_CHINESE_TRADITIONAL:
                return LanguageType.LANGUAGE_CHINESE_TRADITIONAL;
            case LanguageType.LANGUAGE_VI_VN:
                return LanguageType.LANGUAGE_VI_VN;
            case LanguageType.LANGUAGE_TH_TH:
                return LanguageType.LANGUAGE_TH_TH;
            default:
                return defType;
        }
    }

    public int getLanguageNameId() {
        return getCurrentLangInfoMust().NameId;
    }

    /**
     * 是否是使用“千，万，百万”模式，否则用“千，百万”
     */
    public boolean isLangUseThousandMillion() {
        // True only when the resolved type is English; isUseVtWord is its exact opposite.
        return getSaveLanguageType() == LanguageType.LANGUAGE_EN;
    }

    public boolean isUseVtWord() {
        return getSaveLanguageType() != LanguageType.LANGUAGE_EN;
    }

    public boolean isUseDescOrderAddress() {
        // Of the listed languages only English sets this; simplified Chinese also gets true
        // through the English fallback in getLangInfoMust.
        return getCurrentLangInfoMust().UseDescOrderAddress;
    }

    public String getHttpAcceptLanguage() {
        // Tag of the locale setConfiguration would apply, e.g. "th-TH" for Thai, or the system's
        // own tag under follow-system.
        return getLanguageISOTag(getSaveLanguageLocale());
    }

    public String getMMRegionCodeFilename() {
        return getCurrentLangInfoMust().MMRegionCodeFilename;
    }

    /**
     * From API 24 the given context is wrapped in one using the saved locale; older versions
     * instead update the init context's resources and return the given context unchanged.
     */
    public static Context attachBaseContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context);
        }
        getInstance().setConfiguration();
        return context;
    }

    private static Context createConfigurationResources(Context context) {
        Resources resources = context.getResources();
        Locale locale = getInstance().getSaveLanguageLocale();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

}
