/*
 * Runs the real app under Robolectric against a local BackendServer and checks each account job on
 * both sides: on the client through toasts, the top fragment and the user SPUtil keeps, and on the
 * server through its Store records. Most tests seed the Store first, then call start() or
 * signedIn() to launch ExampleActivity through AppStart. They then tap and type on views found
 * through top(), fragment() or meRow(). Because replies arrive asynchronously, checks that depend
 * on the server are polled with waitFor instead of asserted at once. One test skips the launch and
 * hosts SignUpDelegate alone in HostActivity under a plain Application. controller is set only by
 * start(), so tearDown closes an activity only when a test actually launched one.
 */
package com.seltador.bear.ec.sign;

import static com.daldarel.nayou.example.AppStart.waitFor;
import static com.daldarel.nayou.example.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.daldarel.backend.BackendServer;
import com.daldarel.backend.Store;
import com.daldarel.nayou.example.AppStart;
import com.daldarel.nayou.example.ExampleActivity;
import com.pelnodor.languagelib.LanguageContext;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.seltador.ItemMainBottom;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.MainFragment;
import com.seltador.bear.ec.main.base.SignInDelegate;
import com.seltador.bear.ec.main.user.UserFragment;
import com.seltador.bear.ec.main.user.account.AccountSecurityFragment;
import com.seltador.bear.ec.main.user.account.UpdatePWDFragment;
import com.seltador.bear.ec.main.user.detail.UserInfoFragment;
import com.seltador.bear.ec.main.user.setting.UserFeedBackFragment;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.ProxyActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The account and user-centre jobs (sign up, sign in, password, nickname, feedback, language, sign
 * out, the menu's tabs), each from the app's start: past the guide to the sign-in screen, signed in
 * there where the job needs a user, then the user's way through the Me tab, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Hosts one delegate the way the app's single activity hosts its delegates (rule tests). */
    public static class HostActivity extends ProxyActivity {
        /**
         * Static so a test can choose the root delegate before Robolectric constructs the
         * activity, which takes no arguments; it must be assigned before buildActivity is called.
         */
        static BearsDelegates root;

        @Override
        public BearsDelegates setRootDelegates() {
            return root;
        }

        @Override
        public VaryViewHelper getViewHeleper() {
            return null;
        }

        /**
         * Left empty, so a rule test reads its outcome from toasts rather than from this hook.
         */
        @Override
        public void showFail(String failText) {
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server and
     * Store and no users or feedback carry over between tests.
     */
    private final BackendServer server = new BackendServer();
    /**
     * Stays null until start() runs; tearDown uses that to skip the lifecycle teardown in tests
     * that never launched the app.
     */
    private ActivityController<ExampleActivity> controller;
    private ExampleActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the test body so the Store can be seeded before the app makes any
        // request.
        server.start();
    }

    @After
    public void tearDown() {
        // The app is closed as the user leaves it, once the replies on the way have come: its
        // listeners go with it.
        if (controller != null) {
            AppStart.settle(2000);
            controller.pause().stop().destroy();
        }
        // Runs whatever the teardown left on the main looper while the server is still up; the
        // server is stopped only after that.
        idle();
        server.stop();
    }

    /** The app started and past the guide: the sign-in screen. */
    private ExampleActivity start() {
        // Kept in the field so tearDown can drive the same activity through pause, stop and
        // destroy.
        controller = AppStart.launch(server);
        activity = controller.get();
        AppStart.passGuide(activity);
        return activity;
    }

    /** A user the server knows, signed in through the sign-in screen: the main tabs. */
    private Store.User signedIn(String name, String passwd) {
        // Registered before launch, so the account already exists on the server when the sign-in
        // form is submitted.
        Store.User user = server.store().register(name, passwd, "");
        start();
        AppStart.signIn(activity, name, passwd);
        return user;
    }

    /** The Me tab, then the user centre's row. */
    private void meRow(int row) {
        // The Me tab is bottom item 5; AppStart.shown finds it once it is on screen.
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(1000);
        // UserFragment is nested under the main tabs rather than being the top fragment, so it is
        // found by searching the fragment tree; each settle gives the tab switch and the row's
        // navigation time to run.
        tap(fragment(UserFragment.class).getView().findViewById(row));
        AppStart.settle(1000);
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is how posted fragment transactions and
        // callbacks complete in a rule test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        AppStart.type(root.findViewById(id), text);
    }

    /**
     * Re-read on each call because navigation replaces the top delegate; a view taken before a tap
     * can belong to a page that is no longer shown.
     */
    private View top() {
        return activity.getTopFragment().getView();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first search: each fragment is tested, then its child manager is searched before the
     * next sibling, and the first match wins. For example, UserFragment sits in the main
     * fragment's child manager and is found on the second level. The result is null when no
     * fragment of that type exists anywhere in the tree.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment child : manager.getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = find(child.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void signUpFromTheSignInScreenSignsTheNewUserIn() throws Exception {
        start();
        tap(AppStart.shown(activity, R.id.tv_sign_up));
        // The page change is posted, so it is polled for rather than asserted straight after the
        // tap.
        waitFor("the sign-up screen", () -> activity.getTopFragment() instanceof SignUpDelegate);
        type(top(), R.id.et_phone_num, "newuser1");
        type(top(), R.id.et_code_password, "secret123");
        type(top(), R.id.et_password, "secret123");
        // Agreement is ticked before submitting; without it the form refuses with the launcher
        // tip, as the rule test below shows.
        tap(top().findViewById(R.id.agree_btn));
        tap(top().findViewById(R.id.btn_login));
        // The server account is awaited first and the user kept on the client second, because the
        // client keeps the user only after the reply has come back.
        waitFor("the account on the server", () -> server.store().findByName("newuser1") != null);
        waitFor("the signed-up user kept", () -> SPUtil.getUser() != null);
        assertEquals("newuser1", SPUtil.getUser().getUsername());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        Store.User user = server.store().register("signer1", "secret123", "");
        start();
        AppStart.signIn(activity, "signer1", "wrong-pass");
        // The toast is matched by its literal text; SPUtil still holding no user and the sign-in
        // page staying on top show that the failed attempt changed nothing.
        waitFor("the refusal", () -> "wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SPUtil.getUser());
        assertTrue(activity.getTopFragment() instanceof SignInDelegate);

        // Only the password is retyped: the account field still holds what the first attempt
        // typed.
        type(top(), R.id.et_password, "secret123");
        tap(AppStart.shown(activity, R.id.btn_login));
        waitFor("the signed-in user", () -> SPUtil.getUser() != null);
        assertEquals(user.uid, SPUtil.getUser().getUid());
        waitFor("the main tabs", () -> AppStart.shown(activity, R.id.fragment_main_bottom_item5) != null);
    }

    @Test
    public void signedInUserIsCheckedWithoutANetworkError() throws Exception {
        signedIn("checked1", "secret123");
        waitFor("the main tabs", () -> AppStart.shown(activity, R.id.fragment_main_bottom_item5) != null);
        // Gives the requests made after sign-in time to come back, so a late network-error toast
        // would still be caught by the assertion.
        AppStart.settle(2000);
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.net_error)));
    }

    @Test
    public void emptyAccountIsRefusedBySignInItself() throws Exception {
        Store.User user = server.store().register("someone1", "secret123", "");
        start();
        // No waitFor: the refusal is asserted straight away, so it must come from the form's own
        // check. The user's acctoken staying null shows the server never signed anyone in.
        AppStart.signIn(activity, "", "secret123");
        assertEquals(activity.getString(R.string.error_input_account), ShadowToast.getTextOfLatestToast());
        assertNull(user.acctoken);
        assertNull(SPUtil.getUser());
    }

    /** A rule of the sign-up screen itself, hosted alone. */
    @Test
    @Config(application = Application.class)
    public void signUpNeedsAgreementAndMatchingPasswords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As ExampleApp and BaseActivity set them up.
        MultiLanguageUtil.init(app);
        LanguageContext.getInstance().initContext(app);
        // Without an app launch, the library set-up that the app normally does is repeated here
        // before any delegate is built.
        Bears.init(app, 0).configure();
        // Must be set before buildActivity, since HostActivity returns this static field as its
        // root delegate.
        HostActivity.root = SignUpDelegate.create(new RegistParams("register", ""));
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Lets the root delegate's fragment transaction commit, so getTopFragment has a view to
        // read.
        idle();
        View form = host.getTopFragment().getView();
        type(form, R.id.et_phone_num, "newuser2");
        type(form, R.id.et_code_password, "secret123");
        // The passwords differ but agreement is not yet ticked; the first toast being the launcher
        // tip shows that agreement is checked before the passwords.
        type(form, R.id.et_password, "secret124");
        tap(form.findViewById(R.id.btn_login));
        idle();
        assertEquals(app.getString(R.string.launcher_tips_toast), ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.agree_btn));
        tap(form.findViewById(R.id.btn_login));
        idle();
        // Once agreed, the same mismatch (secret123 against secret124) is reported instead.
        assertEquals(app.getString(R.string.alert_login_input_pass2), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_password, "secret123");
        // Passwords now match, so the remaining refusal comes from the account "abc" failing the
        // account-input rule.
        type(form, R.id.et_phone_num, "abc");
        tap(form.findViewById(R.id.btn_login));
        idle();
        assertEquals(app.getString(R.string.error_account_input2), ShadowToast.getTextOfLatestToast());
        // Gives any request that might have been sent time to reach the server before asserting
        // that no "abc" account exists.
        Thread.sleep(200);
        idle();
        assertNull(server.store().findByName("abc"));
    }

    @Test
    public void phoneSignUpWithTheTextedCodeAndAnInviteCode() throws Exception {
        Store.User inviter = server.store().register("inviter1", "secret123", "");
        start();
        tap(AppStart.shown(activity, R.id.tv_sign_up));
        waitFor("the sign-up screen", () -> activity.getTopFragment() instanceof SignUpDelegate);
        // Switches the form to phone sign-up; the code row becoming shown marks that the switch
        // has happened.
        tap(top().findViewById(R.id.tv_register_way));
        waitFor("the phone sign-up", () -> top().findViewById(R.id.view_code).isShown());
        type(top(), R.id.et_phone_num, "13800000001");
        tap(top().findViewById(R.id.tv_code));
        // The server records the code under the number with the +86- prefix, not under the digits
        // typed; the account name asserted below uses the same form.
        waitFor("the code texted", () -> server.sentCode("+86-13800000001") != null);
        type(top(), R.id.et_code, server.sentCode("+86-13800000001"));
        type(top(), R.id.et_password, "secret123");
        // The second number field carries the inviter's uid, which the server stores as agent_id.
        type(top(), R.id.et_phone_num2, inviter.uid);
        tap(top().findViewById(R.id.agree_btn));
        tap(top().findViewById(R.id.btn_login));
        waitFor("the account on the server", () -> server.store().findByName("+86-13800000001") != null);
        Store.User user = server.store().findByName("+86-13800000001");
        assertEquals("+86-13800000001", user.info.getString("mobile"));
        assertEquals(inviter.uid, user.info.getString("agent_id"));
        // The code is no longer held once the sign-up has used it.
        assertNull(server.sentCode("+86-13800000001"));
    }

    @Test
    public void changedPasswordSignsOutAndOnlyTheNewOneHolds() throws Exception {
        Store.User user = signedIn("changer1", "old-pass1");
        meRow(R.id.account);
        waitFor("the account security page", () -> activity.getTopFragment() instanceof AccountSecurityFragment);
        tap(top().findViewById(R.id.rl_password));
        waitFor("the password page", () -> activity.getTopFragment() instanceof UpdatePWDFragment);
        type(top(), R.id.et_password_old, "old-pass1");
        type(top(), R.id.et_password, "new-pass1");
        type(top(), R.id.et_password2, "new-pass1");
        tap(top().findViewById(R.id.btn_ensure));
        // The app's logout, signed with the sign-in of the change, ends it and closes the page.
        waitFor("the password page closed", () -> !(activity.getTopFragment() instanceof UpdatePWDFragment));
        waitFor("the session ended", () -> user.acctoken == null);
        // No sign-in-again prompt is expected, because the session ends through the app's logout
        // rather than a rejected request.
        assertFalse(ShadowToast.showedToast("please sign in again" + activity.getString(R.string.login_again)));
        assertNull(SPUtil.getUser());

        tap(top().findViewById(R.id.ll_back));
        waitFor("the user centre", () -> activity.getTopFragment() instanceof MainFragment);
        // While signed out, the user-info row leads to the sign-in screen instead of the profile.
        tap(fragment(UserFragment.class).getView().findViewById(R.id.user_info));
        waitFor("the sign-in screen", () -> activity.getTopFragment() instanceof SignInDelegate);
        AppStart.signIn(activity, "changer1", "old-pass1");
        // The old password must fail after the change; then only the password field is retyped for
        // the second attempt.
        waitFor("the old password refused", () -> "wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SPUtil.getUser());
        type(top(), R.id.et_password, "new-pass1");
        tap(AppStart.shown(activity, R.id.btn_login));
        waitFor("signed in with the new password", () -> SPUtil.getUser() != null);
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        Store.User user = signedIn("writer1", "secret123");
        meRow(R.id.start_setting);
        tap(top().findViewById(R.id.linear_feed_back));
        waitFor("the feedback page", () -> activity.getTopFragment() instanceof UserFeedBackFragment);
        type(top(), R.id.et_content, "the chart is slow");
        type(top(), R.id.et_contact, "writer@example.com");
        tap(top().findViewById(R.id.tv_finish));
        // Exactly one entry is expected because the Store is new for this test.
        waitFor("the feedback stored", () -> server.store().feedback.size() == 1);
        // The feedback is tied to the signed-in user by uid under help_user.
        assertEquals(user.uid, server.store().feedback.get(0).getString("help_user"));
        assertEquals("the chart is slow", server.store().feedback.get(0).getString("help_desc"));
        assertEquals("writer@example.com", server.store().feedback.get(0).getString("help_contact"));
        waitFor("the thanks", () -> activity.getString(R.string.feedback_suc).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changedNicknameShowsInTheUserCentre() throws Exception {
        Store.User user = signedIn("nicker1", "secret123");
        meRow(R.id.user_info);
        waitFor("the profile page", () -> activity.getTopFragment() instanceof UserInfoFragment);
        tap(top().findViewById(R.id.cl_nickname));
        // The nickname editor opens as a Dialog, so its views are looked up on the dialog and not
        // on top().
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppStart.type(dialog.findViewById(R.id.et_editdialog_nickname), "NickOne");
        tap(dialog.findViewById(R.id.btn_editdialog_ensure));
        // Server first, then the client's kept user, since the client updates only after the
        // reply.
        waitFor("the nickname on the server", () -> "NickOne".equals(user.info.getString("nick")));
        waitFor("the nickname kept", () -> "NickOne".equals(SPUtil.getUser().getNick()));

        tap(top().findViewById(R.id.ll_back));
        // Held in a final local so the lambda can read it; the user centre is expected to show the
        // new nickname after navigating back.
        final UserFragment centre = fragment(UserFragment.class);
        waitFor("the nickname in the user centre", () -> "NickOne".equals(
                ((TextView) centre.getView().findViewById(R.id.tv_nickname)).getText().toString()));
    }

    @Test
    public void chosenSexIsSavedAndShownOnTheProfile() throws Exception {
        Store.User user = signedIn("sexer1", "secret123");
        meRow(R.id.user_info);
        waitFor("the profile page", () -> activity.getTopFragment() instanceof UserInfoFragment);
        tap(top().findViewById(R.id.rl_sex));
        // Choosing female is expected to be stored on the server as "2" and shown on the profile
        // as the female string.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cl_female));
        waitFor("the sex on the server", () -> "2".equals(user.info.getString("sex")));
        waitFor("the sex on the profile", () -> activity.getString(R.string.female).equals(
                ((TextView) top().findViewById(R.id.tv_sex)).getText().toString()));
    }

    @Test
    public void signOutEndsTheSessionOnBothSidesAndLeadsBackToSignIn() throws Exception {
        Store.User user = signedIn("leaver1", "secret123");
        meRow(R.id.start_setting);
        tap(top().findViewById(R.id.tv_login_out));
        // Confirms the sign-out dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.order_sure));
        // Asserted without waiting, so the kept user is cleared at once on confirm; the server's
        // token is dropped later and has to be awaited.
        assertNull(SPUtil.getUser());
        waitFor("the token dropped", () -> user.acctoken == null);
        final UserFragment centre = fragment(UserFragment.class);
        // When signed out, the nickname slot shows the sign-in prompt text.
        waitFor("the user centre signed out", () -> activity.getTopFragment() instanceof MainFragment
                && activity.getString(R.string.text_alert_login).equals(
                ((TextView) centre.getView().findViewById(R.id.tv_nickname)).getText().toString()));
        tap(centre.getView().findViewById(R.id.user_info));
        waitFor("the sign-in screen", () -> activity.getTopFragment() instanceof SignInDelegate);
    }

    @Test
    public void bottomTabsFollowTheUsersMenu() throws Exception {
        // The menu is set before sign-in so the tabs are built from it: with IM and ME, item 1 is
        // visible, items 2 and 3 are gone, and item 5 carries the main_mine label.
        server.store().menu.clear();
        server.store().menu.addAll(Arrays.asList("IM", "ME"));
        signedIn("tabber1", "secret123");
        waitFor("the tabs of the menu", () -> AppStart.shown(activity, R.id.fragment_main_bottom_item5) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_main_bottom_item1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_main_bottom_item2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_main_bottom_item3).getVisibility());
        assertEquals(activity.getString(R.string.main_mine), ((ItemMainBottom) activity.findViewById(R.id.fragment_main_bottom_item5)).getText());
    }
}
