package com.pelnodor.languagelib;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.daldarel.nayou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiLanguageUtilTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // init keeps only the first context; each test starts from its own application.
        Field instance = MultiLanguageUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        MultiLanguageUtil.init(app);
    }

    @Test
    public void switchingLanguageChangesLocaleAndNamesIt() {
        MultiLanguageUtil.getInstance().updateLanguage(LanguageType.LANGUAGE_TH_TH);

        Locale locale = app.getResources().getConfiguration().getLocales().get(0);
        assertEquals("th", locale.getLanguage());
        assertEquals("TH", locale.getCountry());
        assertEquals("th-TH", MultiLanguageUtil.getInstance().getHttpAcceptLanguage());
        String name = app.getString(MultiLanguageUtil.getInstance().getLanguageNameId());
        assertEquals(app.getString(R.string.setting_thai), name);
        assertEquals("ภาษาไทย", name);
    }

    @Test
    public void typeWithoutEntryFallsBackToDefaultLanguage() {
        MultiLanguageUtil.getInstance().updateLanguage(LanguageType.LANGUAGE_CHINESE_SIMPLIFIED);

        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        // Simplified Chinese has no entry: its name and data come from DefaultLang's entry.
        assertEquals("English", app.getString(MultiLanguageUtil.getInstance().getLanguageNameId()));
        assertEquals("mmregioncode_en.txt", MultiLanguageUtil.getInstance().getMMRegionCodeFilename());
    }

    @Test
    public void unknownSavedTypeGivesEnglish() {
        MultiLanguageUtil.getInstance().updateLanguage(42);

        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals("en-", MultiLanguageUtil.getInstance().getHttpAcceptLanguage());
        assertEquals("English", app.getString(MultiLanguageUtil.getInstance().getLanguageNameId()));
    }
}
