package com.seltador.bear.ec.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.daldarel.backend.BackendServer;
import com.daldarel.backend.Store;
import com.lzy.okgo.OkGo;
import com.pelnodor.languagelib.LanguageContext;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.seltador.bear.ec.R;
import com.seltador.ItemMainBottom;
import com.seltador.bear.ec.main.base.MainFragment;
import com.seltador.bear.ec.main.base.SignInDelegate;
import com.seltador.bear.ec.main.chat.NimSDKOptionConfig;
import com.seltador.bear.ec.main.user.UserFragment;
import com.seltador.bear.ec.main.user.account.UpdatePWDFragment;
import com.seltador.bear.ec.main.user.detail.UserInfoFragment;
import com.seltador.bear.ec.main.user.setting.LanguageSettingFragment;
import com.seltador.bear.ec.main.user.setting.SettingFragment;
import com.seltador.bear.ec.main.user.setting.UserFeedBackFragment;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.ProxyActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.PassagewayEntity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The account and user-centre jobs (sign up, sign in, password, nickname, feedback, language, sign
 * out, the menu's tabs) from each screen's own entry as the root delegate of a ProxyActivity,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountJobsTest {

    /** Hosts one delegate the way the app's single activity hosts its delegates. */
    public static class HostActivity extends ProxyActivity {
        static BearsDelegates root;

        @Override
        public BearsDelegates setRootDelegates() {
            return root;
        }

        @Override
        public VaryViewHelper getViewHeleper() {
            return null;
        }

        @Override
        public void showFail(String failText) {
        }
    }

    private final BackendServer server = new BackendServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As ExampleApp and BaseActivity set them up.
        MultiLanguageUtil.init(app);
        LanguageContext.getInstance().initContext(app);
        Bears.init(app, 0).configure();
        DemoCache.setContext(app);
        NIMClient.init(app, null, NimSDKOptionConfig.getSDKOptions(app));
        server.start();
        // As ExampleApp's interceptor moves the app's server address to the configured one, and
        // as the server list sets the channel address of sign-in and sign-up.
        final HttpUrl target = HttpUrl.parse(server.baseUrl());
        OkGo.getInstance().init(app).setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            if (request.url().toString().startsWith(CommonAPI.BASE_URL)) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
            }
            return chain.proceed(request);
        }).build());
        CommonAPI.BaseChannelUrl = server.baseUrl();
        SPUtil.putUser(app, null);
    }

    @After
    public void tearDown() {
        idle();
        server.stop();
    }

    private HostActivity open(BearsDelegates root) {
        HostActivity.root = root;
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The screens' double-tap guards go by the wall clock: wait out another test's last tap. */
    private static void pastTapGuards() throws InterruptedException {
        Thread.sleep(1100);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A user signed up on the stand-in and signed in on the device, as sign-in leaves them. */
    private Store.User signedIn(String name, String passwd) {
        Store.User user = server.store().register(name, passwd, "");
        server.store().signIn(user);
        SPUtil.putUser(app, JSON.parseObject(server.store().profile(user).toJSONString(), SignInEntity.ResultBean.class));
        return user;
    }

    private void signIn(String name, String passwd) {
        HostActivity activity = open(SignInDelegate.create(new PassagewayEntity(1, 3)));
        View screen = activity.getTopFragment().getView();
        type(screen, R.id.et_num, name);
        type(screen, R.id.et_password, passwd);
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void signUpThenSignInWithTheNewAccountAndWrongPasswordRefused() throws Exception {
        final HostActivity activity = open(SignInDelegate.create(new PassagewayEntity(1, 3)));
        pastTapGuards();
        activity.findViewById(R.id.tv_sign_up).performClick();
        waitFor("the sign-up screen", () -> activity.getTopFragment() instanceof SignUpDelegate);
        View form = activity.getTopFragment().getView();
        type(form, R.id.et_phone_num, "newuser1");
        type(form, R.id.et_code_password, "secret123");
        type(form, R.id.et_password, "secret123");
        form.findViewById(R.id.agree_btn).performClick();
        form.findViewById(R.id.btn_login).performClick();
        waitFor("the account on the server", () -> server.store().findByName("newuser1") != null);
        waitFor("the signed-up user kept", () -> SPUtil.getUser() != null);
        assertEquals("newuser1", SPUtil.getUser().getUsername());

        SPUtil.putUser(app, null);
        signIn("newuser1", "wrong-pass");
        waitFor("the refusal", () -> "wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SPUtil.getUser());

        signIn("newuser1", "secret123");
        waitFor("the signed-in user", () -> SPUtil.getUser() != null);
        assertEquals(server.store().findByName("newuser1").uid, SPUtil.getUser().getUid());
    }

    @Test
    public void emptyAccountIsRefusedBySignInItself() throws Exception {
        Store.User user = server.store().register("someone1", "secret123", "");
        signIn("", "secret123");
        idle();
        assertEquals(app.getString(R.string.error_input_account), ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        idle();
        assertNull(user.acctoken);
        assertNull(SPUtil.getUser());
    }

    @Test
    public void signUpNeedsAgreementAndMatchingPasswords() throws Exception {
        HostActivity activity = open(SignUpDelegate.create(new RegistParams("register", "")));
        View form = activity.getTopFragment().getView();
        type(form, R.id.et_phone_num, "newuser2");
        type(form, R.id.et_code_password, "secret123");
        type(form, R.id.et_password, "secret124");
        form.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals(app.getString(R.string.launcher_tips_toast), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.agree_btn).performClick();
        form.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals(app.getString(R.string.alert_login_input_pass2), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_password, "secret123");
        type(form, R.id.et_phone_num, "abc");
        form.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals(app.getString(R.string.error_account_input2), ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        idle();
        assertNull(server.store().findByName("abc"));
    }

    @Test
    public void changedPasswordSignsInAndTheOldOneNoLonger() throws Exception {
        signedIn("changer1", "old-pass1");
        HostActivity activity = open(UpdatePWDFragment.newInstance("change"));
        View form = activity.getTopFragment().getView();
        type(form, R.id.et_password_old, "old-pass1");
        type(form, R.id.et_password, "new-pass1");
        type(form, R.id.et_password2, "new-pass1");
        form.findViewById(R.id.btn_ensure).performClick();
        waitFor("the password changed", () -> "password changed".equals(ShadowToast.getTextOfLatestToast()));

        SPUtil.putUser(app, null);
        signIn("changer1", "old-pass1");
        waitFor("the old password refused", () -> "wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        signIn("changer1", "new-pass1");
        waitFor("the signed-in user", () -> SPUtil.getUser() != null);
        assertEquals("changer1", SPUtil.getUser().getUsername());
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        Store.User user = signedIn("writer1", "secret123");
        HostActivity activity = open(new UserFeedBackFragment());
        View form = activity.getTopFragment().getView();
        type(form, R.id.et_content, "the chart is slow");
        type(form, R.id.et_contact, "writer@example.com");
        pastTapGuards();
        form.findViewById(R.id.tv_finish).performClick();
        waitFor("the feedback stored", () -> server.store().feedback.size() == 1);
        assertEquals(user.uid, server.store().feedback.get(0).getString("help_user"));
        assertEquals("the chart is slow", server.store().feedback.get(0).getString("help_desc"));
        assertEquals("writer@example.com", server.store().feedback.get(0).getString("help_contact"));
        waitFor("the thanks", () -> app.getString(R.string.feedback_suc).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void languagePickedInSettingsIsSaved() throws Exception {
        HostActivity activity = open(new LanguageSettingFragment());
        int before = MultiLanguageUtil.getInstance().getSaveLanguageType();
        LinearLayout list = activity.findViewById(R.id.rl_lang_list);
        assertTrue(list.getChildCount() > 1);
        int picked = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            MultiLanguageUtil.LanguageElement language = MultiLanguageUtil.getInstance().AllLanguage.get(i);
            if (language.Type != before) {
                picked = language.Type;
                list.getChildAt(i).performClick();
                break;
            }
        }
        idle();
        assertEquals(picked, MultiLanguageUtil.getInstance().getSaveLanguageType());
    }

    @Test
    public void changedNicknameShowsInTheUserCentre() throws Exception {
        Store.User user = signedIn("nicker1", "secret123");
        HostActivity activity = open(new UserInfoFragment());
        pastTapGuards();
        activity.findViewById(R.id.cl_nickname).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_editdialog_nickname)).setText("NickOne");
        dialog.findViewById(R.id.btn_editdialog_ensure).performClick();
        waitFor("the nickname on the server", () -> "NickOne".equals(user.info.getString("nick")));
        waitFor("the nickname kept", () -> "NickOne".equals(SPUtil.getUser().getNick()));

        HostActivity centre = open(new UserFragment());
        assertEquals("NickOne", ((TextView) centre.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void signOutEndsTheSessionOnBothSides() throws Exception {
        Store.User user = signedIn("leaver1", "secret123");
        HostActivity activity = open(new SettingFragment());
        pastTapGuards();
        activity.findViewById(R.id.tv_login_out).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.order_sure).performClick();
        assertNull(SPUtil.getUser());
        waitFor("the token dropped", () -> user.acctoken == null);
    }

    @Test
    public void bottomTabsFollowTheUsersMenu() throws Exception {
        server.store().menu.clear();
        server.store().menu.addAll(Arrays.asList("IM", "ME"));
        signedIn("tabber1", "secret123");
        SPUtil.put("mEntity", null);
        final HostActivity activity = open(new MainFragment());
        waitFor("the tabs of the menu", () -> activity.findViewById(R.id.fragment_main_bottom_item5).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fragment_main_bottom_item1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_main_bottom_item2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_main_bottom_item3).getVisibility());
        assertEquals(app.getString(R.string.main_mine), ((ItemMainBottom) activity.findViewById(R.id.fragment_main_bottom_item5)).getText());
    }

    @Test
    public void phoneSignUpWithTheTextedCodeAndAnInviteCode() throws Exception {
        Store.User inviter = server.store().register("inviter1", "secret123", "");
        final HostActivity activity = open(SignUpDelegate.create(new RegistParams("register", "2")));
        View form = activity.getTopFragment().getView();
        type(form, R.id.et_phone_num, "13800000001");
        form.findViewById(R.id.tv_code).performClick();
        waitFor("the code texted", () -> server.sentCode("+86-13800000001") != null);
        type(form, R.id.et_code, server.sentCode("+86-13800000001"));
        type(form, R.id.et_password, "secret123");
        type(form, R.id.et_phone_num2, inviter.uid);
        form.findViewById(R.id.agree_btn).performClick();
        form.findViewById(R.id.btn_login).performClick();
        waitFor("the account on the server", () -> server.store().findByName("+86-13800000001") != null);
        Store.User user = server.store().findByName("+86-13800000001");
        assertEquals("+86-13800000001", user.info.getString("mobile"));
        assertEquals(inviter.uid, user.info.getString("agent_id"));
        assertNull(server.sentCode("+86-13800000001"));
    }
}
