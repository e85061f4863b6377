/*
 * Tests MultiLanguageUtil. updateLanguage must change the application's configured locale, its
 * Accept-Language value, its language name resource and its region-code file name, and a type
 * without an entry must fall back. setUp and tearDown clear the utility's static instance by
 * reflection, so each test binds it to its own application. The last test drives the example app
 * end to end against a local BackendServer. It picks a language in the first-start popup, signs
 * in, and switches language twice in settings, reading the Me tab and settings texts after each
 * restart.
 */
package com.pelnodor.languagelib;

import static com.daldarel.nayou.example.AppStart.shown;
import static com.daldarel.nayou.example.AppStart.tap;
import static com.daldarel.nayou.example.AppStart.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldarel.backend.BackendServer;
import com.daldarel.nayou.R;
import com.daldarel.nayou.example.AppStart;
import com.daldarel.nayou.example.ExampleActivity;
import com.daldarel.nayou.example.ExampleApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiLanguageUtilTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // init keeps only the first context; each test starts from its own application.
        forget();
        app = RuntimeEnvironment.getApplication();
        MultiLanguageUtil.init(app);
    }

    @After
    public void tearDown() throws Exception {
        // The language picked here stays with that context: the next application starts from its own.
        forget();
    }

    private static void forget() throws Exception {
        // Depends on the private static field being named "instance". If that field is renamed,
        // every test here fails with NoSuchFieldException.
        Field instance = MultiLanguageUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting a static field to null needs no target object; the next init then builds a new
        // instance.
        instance.set(null, null);
    }

    @Test
    public void switchingLanguageChangesLocaleAndNamesIt() {
        MultiLanguageUtil.getInstance().updateLanguage(LanguageType.LANGUAGE_TH_TH);

        // The locale is read back from the application's resources, which shows that
        // updateLanguage writes into the application's own configuration.
        Locale locale = app.getResources().getConfiguration().getLocales().get(0);
        assertEquals("th", locale.getLanguage());
        assertEquals("TH", locale.getCountry());
        // The value is language, hyphen, country: "th" + "-" + "TH".
        assertEquals("th-TH", MultiLanguageUtil.getInstance().getHttpAcceptLanguage());
        String name = app.getString(MultiLanguageUtil.getInstance().getLanguageNameId());
        assertEquals(app.getString(R.string.setting_thai), name);
        // The literal also checks that the resource really holds the Thai name, not a fallback.
        assertEquals("ภาษาไทย", name);
    }

    @Test
    public void typeWithoutEntryFallsBackToDefaultLanguage() {
        MultiLanguageUtil.getInstance().updateLanguage(LanguageType.LANGUAGE_CHINESE_SIMPLIFIED);

        // The locale still switches; only the name and the data file fall back.
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        // Simplified Chinese has no entry: its name and data come from DefaultLang's entry.
        assertEquals("English", app.getString(MultiLanguageUtil.getInstance().getLanguageNameId()));
        assertEquals("mmregioncode_en.txt", MultiLanguageUtil.getInstance().getMMRegionCodeFilename());
    }

    @Test
    public void unknownSavedTypeGivesEnglish() {
        // 42 is used as an integer that none of the tests here use as a language type.
        MultiLanguageUtil.getInstance().updateLanguage(42);

        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().getLocales().get(0));
        // Locale.ENGLISH has an empty country, so the value ends in a bare hyphen: "en" + "-" +
        // "".
        assertEquals("en-", MultiLanguageUtil.getInstance().getHttpAcceptLanguage());
        assertEquals("English", app.getString(MultiLanguageUtil.getInstance().getLanguageNameId()));
    }

    /**
     * Shared by pick and the end-to-end test. pick swaps in the restarted activity's controller,
     * so the finally block destroys whichever controller is current.
     */
    private ActivityController<ExampleActivity> controller;

    /** Taps the row of that language in a language list; the app starts its activity again, settled. */
    private ExampleActivity pick(View list, int nameId) {
        // Each row is matched by its text against nameId, resolved in the list's own context, so
        // the match works whatever language is showing. Every row that matches is tapped, since
        // the loop does not stop at the first.
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_lang_item_text);
            if (name.getText().toString().equals(list.getContext().getString(nameId))) {
                tap(rows.getChildAt(i));
            }
        }
        // Tapping a language must start the activity again; the test fails here if no start was
        // recorded.
        Intent restart = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(restart);
        // The old activity is torn down before the new one is built from the recorded intent, then
        // given up to 8000 ms to settle.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ExampleActivity.class, restart).setup();
        AppStart.settle(8000);
        return controller.get();
    }

    /** The Me tab's texts (its screenshot saved as target/language-me-NAME.png), then the settings' texts. */
    private String meAndSettings(ExampleActivity activity, String name) throws Exception {
        // The texts go into one list, returned through List.toString, so entries are joined by ",
        // ". That is why the checks look for "Me, " or "我, ": the whole entry, followed by the
        // next one.
        tap(shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(1000);
        AppStart.screenshot(activity, new File("target", "language-me-" + name + ".png"));
        List<String> texts = visibleTexts(activity);
        tap(shown(activity, R.id.start_setting));
        AppStart.settle(1000);
        texts.addAll(visibleTexts(activity));
        return texts.toString();
    }

    @Test
    @Config(application = ExampleApp.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void languagePickedAtFirstStartAndInSettingsIsTheScreensLanguage() throws Exception {
        // This test uses its own server, started before AppStart.launch, which is given that
        // server.
        BackendServer server = new BackendServer();
        server.start();
        try {
            // The account exists before launch so the sign-in below succeeds.
            server.store().register("reader1", "secret123", "");
            controller = AppStart.launch(server);
            // At first start the app shows the language list in a popup window, taken as the
            // application's latest one.
            View popup = shadowOf(app).getLatestPopupWindow().getContentView();
            ExampleActivity activity = pick(popup.findViewById(R.id.ll_langdlg_list), R.string.setting_language_english);
            AppStart.passGuide(activity);
            AppStart.signIn(activity, "reader1", "secret123");
            meAndSettings(activity, "en");
            // In settings, the language row opens a list that pick can use in the same way.
            tap(shown(activity, R.id.linear_language));
            AppStart.settle(1000);
            activity = pick(shown(activity, R.id.rl_lang_list), R.string.setting_traditional_chinese);
            String texts = meAndSettings(activity, "zh");
            assertTrue(texts, texts.contains("我, ") && texts.contains("資產") && texts.contains("設定") && texts.contains("檢查更新"));
            tap(shown(activity, R.id.linear_language));
            AppStart.settle(1000);
            activity = pick(shown(activity, R.id.rl_lang_list), R.string.setting_language_english);
            texts = meAndSettings(activity, "en");
            assertTrue(texts, texts.contains("Me, ") && texts.contains("Assets") && texts.contains("Settings") && texts.contains("Check for updates"));
        } finally {
            // Runs even when an assertion fails, so the activity and the server do not leak into
            // the next test.
            controller.pause().stop().destroy();
            server.stop();
        }
    }
}
