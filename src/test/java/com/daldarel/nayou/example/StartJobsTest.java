/*
 * Drives the app through guide, sign-in, main tabs, update prompt, lost connection and the float
 * ball, against a fresh BackendServer each time. Each test launches ExampleActivity through
 * AppStart. Store values such as accounts and the latest version are set before start(), so they
 * are in place when the launched app first talks to the server. tearDown pauses, stops and
 * destroys the activity, then stops the server.
 */
package com.daldarel.nayou.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.daldarel.backend.BackendServer;
import com.daldarel.nayou.R;
import com.daldarel.nayou.example.update.UpdateAppDialog;
import com.release.floatingview.FloatView;
import com.seltador.bear.ec.dialog.DialogNetword;
import com.seltador.bear.ec.main.base.SignInDelegate;
import com.seltador.bear.ec.utils.crash.AgentActivity;
import com.seltador.bears.entity.SearchResultBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The jobs of the program's start: ExampleApp and ExampleActivity as the manifest starts them,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server and no store
     * state carries over.
     */
    private final BackendServer server = new BackendServer();
    private ActivityController<ExampleActivity> controller;

    @After
    public void tearDown() {
        // The controller is null when a test fails before launch; the server is stopped in either
        // case.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * The server must be listening before launch points the app's URLs at its baseUrl.
     */
    private ExampleActivity start() throws Exception {
        server.start();
        controller = AppStart.launch(server);
        return controller.get();
    }

    private static UpdateAppDialog shownUpdate() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog that was shown and then dismissed can stay in the shadow's list, so
            // isShowing picks the live one.
            if (dialog instanceof UpdateAppDialog && dialog.isShowing()) {
                return (UpdateAppDialog) dialog;
            }
        }
        return null;
    }

    /** Whether a shown view of that id is on screen (pages of a pager beside the current one are not). */
    private static boolean onScreen(Activity activity, int id) {
        for (View view : AppStart.allShown(activity, id)) {
            // isShown alone is true for pager pages beside the current one, so a visible rect is
            // needed to find the page actually on screen.
            if (view.getGlobalVisibleRect(new Rect())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstStartLeadsThroughTheGuideToSignIn() throws Exception {
        ExampleActivity activity = start();
        // Three or more guide images mean the guide pager is up, and passGuide does nothing
        // without it or a sign-in button.
        assertTrue(AppStart.allShown(activity, R.id.iv_bg).size() >= 3);
        AppStart.passGuide(activity);
        assertNotNull(AppStart.shown(activity, R.id.et_num));
        assertNotNull(AppStart.shown(activity, R.id.et_password));
        assertNotNull(AppStart.shown(activity, R.id.btn_login));
    }

    @Test
    public void signedInShowsTheMenusTabsOneAtATime() throws Exception {
        server.store().register("starter1", "secret123", "");
        ExampleActivity activity = start();
        AppStart.passGuide(activity);
        AppStart.signIn(activity, "starter1", "secret123");
        // The menu gives IM, ASSETS and ME.
        assertNotNull(AppStart.shown(activity, R.id.fragment_main_bottom_item1));
        assertNotNull(AppStart.shown(activity, R.id.fragment_main_bottom_item2));
        assertNull(AppStart.shown(activity, R.id.fragment_main_bottom_item3));
        assertNull(AppStart.shown(activity, R.id.fragment_main_bottom_item4));
        assertNotNull(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        // The search bar belongs to the first tab and user_info to the tab of item 5, so tapping
        // item 5 must swap which of them is on screen.
        assertTrue(onScreen(activity, R.id.ll_search));
        assertFalse(onScreen(activity, R.id.user_info));
        AppStart.tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(500);
        assertTrue(onScreen(activity, R.id.user_info));
        assertFalse(onScreen(activity, R.id.ll_search));
    }

    @Test
    public void signInCodeScannedSignedOutAsksToSignIn() throws Exception {
        ExampleActivity activity = start();
        AppStart.passGuide(activity);
        // A scanned sign-in code arriving while no one is signed in must put the sign-in screen on
        // top.
        EventBus.getDefault().post(new SearchResultBean(server.baseUrl() + "qr?action=scan_code"));
        AppStart.settle(1000);
        assertTrue(activity.getTopFragment() instanceof SignInDelegate);
    }

    @Test
    public void newerVersionIsOfferedAndCanBePutOff() throws Exception {
        // A version this high is newer than the app. Type 2 offers the update with a cancel
        // button, and type 3 in the next test forces it.
        server.store().latestVersion = "99.0.0";
        server.store().versionType = "2";
        server.store().versionMsg = "Faster transfers";
        ExampleActivity activity = start();
        AppStart.passGuide(activity);
        UpdateAppDialog dialog = shownUpdate();
        assertNotNull(dialog);
        assertEquals("Faster transfers", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        AppStart.tap(dialog.findViewById(R.id.update_cancel));
        AppStart.settle(200);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCannotBePutAway() throws Exception {
        server.store().latestVersion = "99.0.0";
        server.store().versionType = "3";
        AppStart.passGuide(start());
        UpdateAppDialog dialog = shownUpdate();
        assertNotNull(dialog);
        // A forced update hides its cancel button, and a back press leaves the dialog showing.
        assertEquals(View.GONE, dialog.findViewById(R.id.update_cancel).getVisibility());
        dialog.onBackPressed();
        AppStart.settle(200);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void droppedConnectionShowsTheNetworkDialog() throws Exception {
        ExampleActivity activity = start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the Wi-Fi network as disconnected, then sends the connectivity broadcast the way
        // the system would.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog must be exactly DialogNetword, not a subclass.
        assertEquals(DialogNetword.class, dialog.getClass());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void floatBallOpensTheAgentScreen() throws Exception {
        server.store().register("floater1", "secret123", "");
        ExampleActivity activity = start();
        AppStart.passGuide(activity);
        AppStart.signIn(activity, "floater1", "secret123");
        // The settings' float ball row, shown in the app.
        AppStart.tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.tap(AppStart.shown(activity, R.id.start_setting));
        // waitFor is used here instead of a fixed settle, since the settings screen may take
        // longer than a set time to appear.
        AppStart.waitFor("the settings", () -> AppStart.shown(activity, R.id.sb_float_layout) != null);
        AppStart.tap(AppStart.shown(activity, R.id.sb_float_layout));
        // Picks the in-app option of the float dialog, which should add the ball view to the
        // activity.
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_float_app));
        FloatView ball = null;
        // The ball has no id, so every shown view without one is checked for a FloatView; if none
        // is found, tap fails on null.
        for (View view : AppStart.allShown(activity, View.NO_ID)) {
            if (view instanceof FloatView) {
                ball = (FloatView) view;
            }
        }
        AppStart.tap(ball);
        AppStart.settle(200);
        // The tap must start AgentActivity, which is read back from the application's record of
        // started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgentActivity.class.getName(), next.getComponent().getClassName());
    }
}
