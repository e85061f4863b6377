package com.daldarel.nayou.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarel.backend.BackendServer;
import com.daldarel.nayou.R;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The README's start command: runs the backend stand-in on a free port of this machine, points the
 * app's own main_api_url / channel_api_url settings at it, starts the manifest's Application and
 * launcher activity, lets the main looper run until the first screen settles, prints that screen's
 * visible texts and saves its screenshot (target/start.png). With -Daccount and -Dpassword it then
 * signs in through the sign-in screen (the backend learns the account first) and shows the main tabs
 * (target/start-signed-in.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Starts the app against a running backend and returns the launcher activity, settled. */
    public static ActivityController<ExampleActivity> launch(BackendServer server) {
        SPUtil.put("main_api_url", server.baseUrl());
        SPUtil.put("channel_api_url", server.baseUrl());
        CommonAPI.BASE_URL_CONFIG = server.baseUrl();
        CommonAPI.BaseChannelUrl = server.baseUrl();
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        settle(8000);
        return controller;
    }

    /** Runs the main looper (and its clock) while network replies arrive, for about ms of app time. */
    public static void settle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs the main looper and its clock until the condition holds (network answers arrive on it);
     * gives up after a minute, which a loaded machine may need.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * A tap, as a user's, on a view shown with a size, past the screens' double-tap guards (a second of
     * real time); a button or text view must say something and an image must show a picture.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not shown with a size: " + view);
        }
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().toString().trim().isEmpty()) {
            throw new AssertionError("a blank button: " + view);
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() == null && view.getBackground() == null) {
            throw new AssertionError("an image with no picture: " + view);
        }
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Typing, as a user's, into a field shown with a size. */
    public static void type(View field, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!(field instanceof EditText) || !field.isShown() || field.getWidth() == 0 || field.getHeight() == 0) {
            throw new AssertionError("no field shown with a size: " + field);
        }
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    /** The texts of the text views on screen, in layout order (not those of pages scrolled off). */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view with that id, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(Activity activity, int id) {
        List<View> views = allShown(activity, id);
        return views.isEmpty() ? null : (T) views.get(0);
    }

    /** Every shown view with that id, in layout order (e.g. one per page of a pager). */
    public static List<View> allShown(Activity activity, int id) {
        List<View> views = new ArrayList<>();
        find(activity.getWindow().getDecorView(), id, views);
        return views;
    }

    private static void find(View view, int id, List<View> views) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, views);
            }
        }
    }

    /**
     * On a first start the guide pages come up: goes through them as a user does (taps the first two
     * pages, ticks the agreement on the last one) and taps its sign-in button.
     */
    public static void passGuide(Activity activity) {
        if (shown(activity, R.id.launcher_login) == null && allShown(activity, R.id.iv_bg).size() < 3) {
            return;
        }
        tap(allShown(activity, R.id.iv_bg).get(0));
        settle(500);
        tap(allShown(activity, R.id.iv_bg).get(1));
        settle(500);
        List<View> agree = allShown(activity, R.id.text);
        tap(agree.get(agree.size() - 1));
        settle(500);
        tap(shown(activity, R.id.launcher_login));
        settle(3000);
    }

    /** Fills the shown sign-in screen and taps its sign-in button. */
    public static void signIn(Activity activity, String account, String password) {
        type(shown(activity, R.id.et_num), account);
        type(shown(activity, R.id.et_password), password);
        tap(shown(activity, R.id.btn_login));
        settle(8000);
    }

    private static void report(Activity activity, String title, File png) throws Exception {
        System.out.println("== " + title + " ==");
        for (String text : visibleTexts(activity)) {
            System.out.println(text);
        }
        screenshot(activity, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Saves the activity's screen as a PNG (Robolectric's native graphics). */
    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        server.start();
        try {
            String account = System.getProperty("account", "");
            String password = System.getProperty("password", "");
            if (!account.isEmpty() && server.store().findByName(account) == null) {
                server.store().register(account, password, "");
            }
            ActivityController<ExampleActivity> controller = launch(server);
            passGuide(controller.get());
            report(controller.get(), "first screen", new File("target/start.png"));
            if (!account.isEmpty()) {
                signIn(controller.get(), account, password);
                report(controller.get(), "signed in", new File("target/start-signed-in.png"));
            }
        } finally {
            server.stop();
        }
    }
}
