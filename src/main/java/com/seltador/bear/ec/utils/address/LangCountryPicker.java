/*
 * Maps the saved language type number from MultiLanguageUtil to the Language value that the
 * country picker uses, with ENGLISH as the fallback.
 */
package com.seltador.bear.ec.utils.address;

import com.pelnodor.languagelib.MultiLanguageUtil;
import com.sahooz.library.countrypicker.Language;

public class LangCountryPicker {
    public static Language getSaveCountryLibShowField(){
        Language language=Language.ENGLISH;
        int saveLanguageType = MultiLanguageUtil.getInstance().getSaveLanguageType();
        // Only types 1 to 5 are matched. Any other value, such as 0 or 6, keeps the ENGLISH
        // default set above, so it returns the same result as case 1.
        switch (saveLanguageType) {
            case 1:
                language = Language.ENGLISH;
                break;
            case 2:
                language = Language.SIMPLIFIED_CHINESE;
                break;
            case 3:
                language = Language.TRADITIONAL_CHINESE;
                break;
            case 4:
                language = Language.VIETNAMESE;
                break;
            case 5:
                language = Language.THAI;
                break;
        }
        return language;
    }
}
