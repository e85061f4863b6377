package com.seltador.bear.ec.main.chat;

import static com.daldarel.nayou.example.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldarel.backend.ArticleHandler;
import com.daldarel.backend.AssetsHandler;
import com.daldarel.backend.AttentionHandler;
import com.daldarel.backend.BackendServer;
import com.daldarel.backend.ImHandler;
import com.daldarel.backend.RedCouponHandler;
import com.daldarel.backend.SecureHandler;
import com.daldarel.backend.ServiceHandler;
import com.daldarel.backend.Store;
import com.daldarel.backend.TradeState;
import com.daldarel.backend.TransferHandler;
import com.daldarel.nayou.example.AppStart;
import com.daldarel.nayou.example.ExampleActivity;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.PWD;
import com.netease.nim.uikit.PWDPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.P2PTimedDestructionSetActivity;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamAnnounceDetailActivity;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamInfoActivity;
import com.netease.nim.uikit.business.team.activity.SendReceiveFilesActivity;
import com.netease.nim.uikit.utils.SecretUtils.AESUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.pelnodor.languagelib.LanguageContext;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.activity.WebActivity;
import com.seltador.bear.ec.main.chat.contact.ContactHelper;
import com.seltador.bear.ec.main.chat.contact.activity.SessionSettingsActivity;
import com.seltador.bear.ec.main.chat.contact.activity.UserProfileActivity;
import com.seltador.bear.ec.main.chat.contact.activity.VerificationActivity;
import com.seltador.bear.ec.main.chat.contact.fragment.AddFriendFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.ChatBGFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.ChatMsgTextSetFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.ClientListFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.MessageFragment;
import com.seltador.bear.ec.main.base.MainFragment;
import com.seltador.bear.ec.main.base.SignInDelegate;
import com.seltador.bear.ec.main.user.setting.SettingFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.PhotoPreviewFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.SearchNoPublicListFragment;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bear.ec.main.assets.setting.fragment.LookDetaisActivity;
import com.seltador.bear.ec.main.chat.team.activity.red.RedBagActivity;
import com.seltador.bear.ec.main.chat.team.activity.red.RedBagDetailsActivity;
import com.seltador.bear.ec.main.look.CollectionfolderActivity;
import com.seltador.bear.ec.main.look.fragment.CategoryMoreFrament;
import com.seltador.bear.ec.main.look.fragment.SearchActivity;
import com.seltador.bear.ec.main.user.UserFragment;
import com.seltador.bear.ec.main.user.chat.ChatSettingFragment;
import com.seltador.bear.ec.pay.NoPublicActivity;
import com.seltador.bear.ec.pay.PendingConfirmationActivity;
import com.seltador.bear.ec.pay.TransferdActivity;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.ProxyActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.WebBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The chat jobs (transfers, red bags, friends, discover ...) through the screens the app opens for
 * them, against the backend stand-in and the IM stand-in: from the app's start where the job is
 * reached that way (on a phone-sized screen), else from the screen with the stand-ins set up as
 * ExampleApp sets them up.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private static int sNextAccount = 1;

    /** Hosts one delegate the way the app's single activity hosts its delegates. */
    public static class HostActivity extends ProxyActivity {
        /**
         * Static because Robolectric builds the activity itself and can pass it nothing.
         * open(BearsDelegates) stores the delegate here just before building the activity, and the
         * last one stored is the one hosted.
         */
        static BearsDelegates root;

        /**
         * Hands ProxyActivity the delegate stored by open(BearsDelegates).
         */
        @Override
        public BearsDelegates setRootDelegates() {
            return root;
        }

        /**
         * No vary-view helper is supplied, so the hosted delegate gets null from this call.
         */
        @Override
        public VaryViewHelper getViewHeleper() {
            return null;
        }

        /**
         * Failure text is dropped, so nothing is shown when the hosted screen reports a failure.
         */
        @Override
        public void showFail(String failText) {
        }
    }

    /**
     * A fresh server for each test, because JUnit 4 creates a new test instance per test method.
     * setUp starts it and tearDown stops it.
     */
    private final BackendServer server = new BackendServer();
    /**
     * Set only by open(Store.User). tearDown uses it to close the app, and it stays null in tests
     * that host one screen.
     */
    private ActivityController<ExampleActivity> controller;
    /**
     * Shared by the transfer, red coupon and assets handlers.
     */
    private final SecureHandler secure = new SecureHandler();
    /**
     * Balances per user and asset. Tests credit a balance with credit() before a payment and read
     * it back with open(). The transfer, red coupon and assets handlers all work on this one
     * instance, so money moved by one handler is seen by the others.
     */
    private final TradeState state = new TradeState();
    /**
     * Kept as a field so tests can add public accounts with addAccount() before searching for
     * them.
     */
    private final AttentionHandler attention = new AttentionHandler();
    /**
     * Kept as a field so the discover test can add categories and articles.
     */
    private final ArticleHandler articles = new ArticleHandler();
    /**
     * Kept as a field so the customer service test can add a desk.
     */
    private final ServiceHandler services = new ServiceHandler();
    private Application app;

    /**
     * Each handler is constructed once and bound to its paths before the server starts. The same
     * TransferHandler, AttentionHandler and ArticleHandler instances answer every path they are
     * bound to.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As BackendServer routes them, with handlers the tests fill.
        TransferHandler transfer = new TransferHandler(state, secure);
        // One TransferHandler object serves both the transfer paths and the transfer pick path, so
        // state kept inside it is shared between them.
        server.route("api_im/transfer/", transfer);
        server.route("api_im/attention/transferPick", transfer);
        server.route("api_im/redcoupon/", new RedCouponHandler(state, secure));
        server.route("api_trade/assets/", new AssetsHandler(state, secure));
        server.route("api_im/user/searchFriend", attention);
        server.route("api_im/attention/", attention);
        server.route("api/article/", articles);
        server.route("gateway/app/article/", articles);
        // The IM friend-session handler works on the server's own store, the same store that users
        // are registered in.
        server.route("api_im/friendSession/", new ImHandler(server.store()));
        server.route("api_im/service/", services);
        // Started only after every route above is registered.
        server.start();
    }

    /**
     * For the tests that host one screen instead of starting the app: the stand-ins set up as
     * ExampleApp sets them up.
     */
    private void standIns() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MultiLanguageUtil.init(app);
        LanguageContext.getInstance().initContext(app);
        Bears.init(app, 0).configure();
        // The chat key, as sign-in fetches it (ExampleApp gives PWD the context).
        PWD.setContext(app);
        // The chat key saved here is the store's crypt key. textSentToAFriendShowsInTheChatsOfBoth
        // later reads it back with getPassWord() to unseal a message.
        PWDPreferences.savePassWord(server.store().cryptKey);
        // Parsed once, so the interceptor below can copy its scheme, host and port into each
        // redirected request.
        final HttpUrl target = HttpUrl.parse(server.baseUrl());
        OkGo.getInstance().init(app).setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            // Only requests aimed at the app's backend base URL are redirected; any other URL
            // passes through unchanged. The path and query are kept. For example, BASE_URL +
            // "api_im/transfer/…" goes to the same path on the in-process server.
            if (request.url().toString().startsWith(CommonAPI.BASE_URL)) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
            }
            return chain.proceed(request);
        }).build());
        // As ExampleApp starts the IM SDK and the UI kit.
        DemoCache.setContext(app);
        // The IM SDK must be initialised before the UI kit, and both before the session and
        // contact helpers register with them.
        NIMClient.init(app, null, NimSDKOptionConfig.getSDKOptions(app));
        NimUIKit.init(app, new UIKitOptions());
        // SessionHelper.init() is called again in chatBackgroundChosenIsKeptForEveryChat to reread
        // the stored settings, as a restart would.
        SessionHelper.init();
        ContactHelper.init();
    }

    /** The app started and signed in as the user through the sign-in screen. */
    private ExampleActivity open(Store.User user) {
        // The controller is kept in the field so tearDown can close the app this test launched.
        controller = AppStart.launch(server);
        ExampleActivity activity = controller.get();
        AppStart.passGuide(activity);
        // The password matches the one user() registers with.
        AppStart.signIn(activity, user.info.getString("username"), "secret123");
        return activity;
    }

    /**
     * Depth-first, pre-order search. Each fragment of a manager is checked, then its child
     * fragments are searched, before the next sibling is checked. Returns the first fragment of
     * the type, or null if the whole tree has none.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment child : manager.getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = fragment(child.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Host-only tests never set controller, so only launched apps are closed.
     */
    @After
    public void tearDown() {
        // The app is closed as the user leaves it, once the replies on the way have come: its
        // listeners go with it.
        if (controller != null) {
            // Lets replies still in flight arrive before the app's lifecycle is ended, so their
            // callbacks do not reach a destroyed activity.
            AppStart.settle(2000);
            controller.pause().stop().destroy();
        }
        // Runs what the shutdown posted, before the server that those tasks might call is stopped.
        idle();
        server.stop();
    }

    /**
     * Runs the main looper's pending tasks once. Work on other threads is not waited for; waitFor
     * does that.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 60 seconds. Each round first runs the main looper's tasks, so replies that
     * background threads posted are delivered, then checks the condition, then sleeps 20 ms so
     * those threads can progress. Exceptions from the condition propagate at once. On timeout it
     * throws an AssertionError naming what was awaited.
     */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A user of the backend with an IM account of its own (the IM stand-in lives on between tests). */
    private Store.User user(String name) {
        // The name gets the counter's value before it is incremented, so two calls to
        // user("member") give two different names, such as member3 and member4. The password
        // "secret123" is the one the sign-in helpers type.
        Store.User user = server.store().register(name + sNextAccount, "secret123", "");
        // Uses the same counter value as the name, then increments it. With the counter at 1,
        // user("payer") gives username payer1, an account of the form s4im1x followed by the
        // nanosecond time, and leaves the counter at 2.
        user.info.put("im_accid", "s4im" + (sNextAccount++) + "x" + System.nanoTime());
        return user;
    }

    /** Signs the user in on the device, on the backend and in the IM service, as sign-in does. */
    private void signIn(Store.User user) {
        server.store().signIn(user);
        // The profile is turned into JSON text and parsed into the app's sign-in bean, so SPUtil
        // stores the same shape that a real sign-in reply would produce.
        SPUtil.putUser(app, JSON.parseObject(server.store().profile(user).toJSONString(), SignInEntity.ResultBean.class));
        String account = user.info.getString("im_accid");
        com.netease.nimlib.impl.Store.get().login(account);
        NimUIKit.setAccount(account);
        DemoCache.setAccount(account);
        // Runs anything the account changes posted before the test continues.
        idle();
    }

    private static List<IMMessage> messages(String sessionId, SessionTypeEnum type) {
        final List<IMMessage> out = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(sessionId, type, 0),
                QueryDirectionEnum.QUERY_NEW, 100, true).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> result) {
                out.addAll(result);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        idle();
        return out;
    }

    /**
     * Sets the static root before building, because HostActivity reads it when it is set up. A
     * later call replaces the delegate for activities built after it.
     */
    private static HostActivity open(BearsDelegates root) {
        HostActivity.root = root;
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The app's user and the other, friends already. */
    private static void friends(Store.User one, Store.User other) {
        com.netease.nimlib.impl.Store.get().login(one.info.getString("im_accid"));
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(other.info.getString("im_accid"), VerifyType.DIRECT_ADD, ""));
    }

    /** The contacts: the only friend's profile, then its chat. */
    private Activity chatWithFriend(ExampleActivity activity) throws Exception {
        // Waits for exactly one friend. The click on row 0 only records the profile intent, so the
        // profile and then the chat are built by hand from the intents the previous screen
        // started.
        final ListView friends = contacts(activity).getView().findViewById(R.id.s4_client_friends);
        waitFor("the friend", () -> friends.getAdapter().getCount() == 1);
        friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        tap(profile.findViewById(R.id.begin_chat));
        Intent opened = shadowOf(profile).getNextStartedActivity();
        // Checks that the profile's begin-chat button opened the peer-to-peer chat before building
        // it.
        assertEquals(P2PMessageActivity.class.getName(), opened.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(P2PMessageActivity.class, opened).setup().get();
        idle();
        return chat;
    }

    /** The chat tab's only chat, opened. */
    private Activity chatFromTheChatTab(ExampleActivity activity) throws Exception {
        // The tab bar is reachable only from the main tabs, so any screens left open are backed
        // out of first.
        backToTabs(activity);
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item1));
        final ListView sessions = fragment(activity.getSupportFragmentManager(), MessageFragment.class).getView()
                .findViewById(R.id.s4_session_list);
        // Requires exactly one chat in the list. Each caller's account has only the one chat that
        // the test set up.
        waitFor("the chat listed", () -> sessions.getAdapter().getCount() == 1);
        sessions.performItemClick(sessions.getAdapter().getView(0, null, sessions), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), opened.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(P2PMessageActivity.class, opened).setup().get();
        idle();
        return chat;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void transferIsSentInTheChatAndReceivedOnce() throws Exception {
        Store.User sender = user("payer");
        Store.User receiver = user("payee");
        // Asset "1" is the one every balance in these tests uses. The sender starts with 20.
        state.credit(sender.uid, "1", new BigDecimal("20"));
        friends(sender, receiver);
        final ExampleActivity activity = open(sender);

        // The chat's transfer action.
        Activity chat = chatWithFriend(activity);
        // Opens the chat's More panel, taps the transfer action and builds the transfer screen it
        // starts.
        final Activity send = action(chat, R.string.zhuanzhang, TransferdActivity.class);
        AppStart.type(send.findViewById(R.id.activity_red_number), "12.5");
        AppStart.type(send.findViewById(R.id.activity_red_remark), "lunch");
        tap(send.findViewById(R.id.activity_red_submit));
        // Without a trade password the app pays directly once the user confirms.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_direct_pay_confirm));
        // The transfer screen finishes only after the payment has gone through.
        waitFor("the transfer sent", send::isFinishing);
        // The server sends it as the sender; the sender's open chat lists it.
        final RecyclerView sent = find(chat.getWindow().getDecorView(), RecyclerView.class, null);
        waitFor("the transfer in the chat", () -> {
            // Lays the list out on every poll, because rows that arrive later only get views after
            // a new measure and layout.
            layOut(sent);
            return sent.findViewById(R.id.nim_message_item_red_number) != null;
        });
        chat.finish();

        // The receiver, signed in on the app, opens the chat and the transfer in it.
        switchTo(activity, receiver);
        // The receiver's only chat is the one with the sender, which the transfer message created.
        Activity received = chatFromTheChatTab(activity);
        RecyclerView rows = find(received.getWindow().getDecorView(), RecyclerView.class, null);
        layOut(rows);
        View content = rows.findViewById(R.id.nim_message_item_red_number);
        // Climbs from the amount's text view to the nearest ancestor that has a click listener;
        // the tap opens the transfer only there.
        while (!content.hasOnClickListeners()) {
            content = (View) content.getParent();
        }
        tap(content);
        Intent open = shadowOf(received).getNextStartedActivity();
        assertEquals(PendingConfirmationActivity.class.getName(), open.getComponent().getClassName());
        final Activity confirm = Robolectric.buildActivity(PendingConfirmationActivity.class, open).setup().get();
        // The confirm button shows only once the transfer's details have loaded from the server.
        waitFor("the transfer's details", () -> confirm.findViewById(R.id.activity_pending_confirmation_confirm_btn).isShown());
        tap(confirm.findViewById(R.id.activity_pending_confirmation_confirm_btn));
        // After the transfer is received the button stops being clickable, which is the sign
        // awaited here.
        waitFor("the transfer received", () -> !confirm.findViewById(R.id.activity_pending_confirmation_confirm_btn).isClickable());

        // Opened again, the transfer shows as received and cannot be received twice.
        final Activity again = Robolectric.buildActivity(PendingConfirmationActivity.class, open).setup().get();
        waitFor("the received state", () -> again.getString(R.string.money_received).contentEquals(
                ((TextView) again.findViewById(R.id.activity_pending_confirmation_state_text)).getText()));
        assertFalse(again.findViewById(R.id.activity_pending_confirmation_confirm_btn).isShown());
        // compareTo ignores scale, so "7.50" would also match. The sender's balance is 20 − 12.5 =
        // 7.5.
        assertEquals(0, new BigDecimal("7.5").compareTo(state.open(sender.uid, "1")));
        // The receiver started with nothing, so its balance is exactly the 12.5 transferred.
        assertEquals(0, new BigDecimal("12.5").compareTo(state.open(receiver.uid, "1")));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void redBagSentToATeamIsSharedOutAndItsDetailsListWhoTookWhat() throws Exception {
        Store.User sender = user("boss");
        final Store.User first = user("member");
        final Store.User second = user("member");
        // The sender holds 10. The bags below total 2 × 1.5 = 3, which leaves 7.
        state.credit(sender.uid, "1", new BigDecimal("10"));
        // The sender's nick on the app's server, which the IM service learns at sign-in.
        sender.info.put("nick", "Boss Bee");
        final ExampleActivity activity = open(sender);
        // Makes a team of the sender and both members, and opens its chat.
        Activity chat = teamChat(activity, first, second);

        // Its red bag action: two bags of 1.5 each.
        final Activity send = action(chat, R.string.red_bag, RedBagActivity.class);
        AppStart.type(send.findViewById(R.id.activity_red_bag_number), "2");
        AppStart.type(send.findViewById(R.id.activity_red_bag_sign_amount), "1.5");
        tap(send.findViewById(R.id.activity_red_bag_send));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_direct_pay_confirm));
        waitFor("the red bag sent", send::isFinishing);
        // Checked right after sending, before anyone opens a bag.
        assertEquals(0, new BigDecimal("7").compareTo(state.open(sender.uid, "1")));
        chat.finish();

        // The members open the bag in turn. The details list is checked only after the second
        // member, when both shares have been taken.
        for (Store.User member : Arrays.asList(first, second)) {
            // Each member, signed in on the app, opens the team chat and the red bag in it.
            switchTo(activity, member);
            final Activity team = chatFromTheChatTab(activity);
            RecyclerView messages = find(team.getWindow().getDecorView(), RecyclerView.class, null);
            layOut(messages);
            View content = messages.findViewById(R.id.nim_message_item_red_bag_title);
            // Its row names the sender.
            TextView nick = messages.findContainingItemView(content).findViewById(R.id.nim_kit_message_nick);
            assertEquals("Boss Bee", nick.getText().toString());
            while (!content.hasOnClickListeners()) {
                content = (View) content.getParent();
            }
            tap(content);
            idle();
            // Tapping the bag shows a dialog, not a new screen. Its open button appears only after
            // the bag's state has loaded.
            final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            waitFor("the open button", () -> dialog.findViewById(R.id.dialog_red_bag_chai).isShown());
            tap(dialog.findViewById(R.id.dialog_red_bag_chai));
            // Opening the bag starts its details screen. The intent is taken off the queue for
            // every member, and the screen is built only for the second.
            waitFor("the details opened", () -> shadowOf(team).peekNextStartedActivity() != null);
            Intent opened = shadowOf(team).getNextStartedActivity();
            // Each member starts at zero, so exactly 1.5 means the member got one bag.
            waitFor("the share taken", () -> new BigDecimal("1.5").compareTo(state.open(member.uid, "1")) == 0);
            if (member == second) {
                final Activity details = Robolectric.buildActivity(RedBagDetailsActivity.class, opened).setup().get();
                final RecyclerView list = details.findViewById(R.id.activity_red_bag_details_list);
                // Two entries, one for each member who took a bag, once the details have loaded.
                waitFor("who took what", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
                // The heading is the xx_d_rp string formatted with the sender's nick.
                assertEquals(app.getString(R.string.xx_d_rp, "Boss Bee"),
                        ((TextView) details.findViewById(R.id.activity_red_bag_details_name)).getText().toString());
            }
            team.finish();
        }
    }

    /** The chat tab's menu makes a team of the members picked; its chat opens. */
    private static Activity teamChat(final ExampleActivity activity, Store.User... members) throws Exception {
        List<String> accounts = new ArrayList<>();
        for (Store.User member : members) {
            accounts.add(member.info.getString("im_accid"));
        }
        tap(fragment(activity.getSupportFragmentManager(), MessageFragment.class).getView().findViewById(R.id.iv_right));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ContactSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The result carries the accounts under ContactSelectActivity.RESULT_DATA, the key the
        // selector would use.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                ContactSelectActivity.RESULT_DATA, new ArrayList<>(accounts)));
        waitFor("the team's chat", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Activity chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        return chat;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void teamOwnerPostsAnAnnouncementAndOpensItAndTheTeamsFilesFromTheTeamChat() throws Exception {
        Store.User member = user("member");
        final ExampleActivity activity = open(user("owner"));
        Activity chat = teamChat(activity, member);
        // The team's ID comes from the chat intent's "account" extra.
        String teamId = chat.getIntent().getStringExtra("account");

        // The member sends a file into the team.
        com.netease.nimlib.impl.Store im = com.netease.nimlib.impl.Store.get();
        // Remembers the owner's account so it can be restored after the member's file is sent.
        String mine = im.current;
        im.current = member.info.getString("im_accid");
        File plan = new File(app.getCacheDir(), "plan.pdf");
        // A 64-byte file of zeros is enough for a file message.
        Files.write(plan.toPath(), new byte[64]);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createFileMessage(teamId, SessionTypeEnum.Team, plan, "plan.pdf"), false);
        // Restores the owner as the current IM account before the owner's screens are used again.
        im.current = mine;

        // The team's page, from the chat's title bar: both members; the owner posts an announcement.
        tap(AppStart.shown(chat, R.id.nim_kit_title_right));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        final Activity info = Robolectric.buildActivity(AdvancedTeamInfoActivity.class, opened).setup().get();
        idle();
        // The owner and the one member.
        assertEquals(2, ((ListView) info.findViewById(R.id.nim_kit_list)).getAdapter().getCount());
        AppStart.type(AppStart.shown(info, R.id.nim_kit_team_announce_input), "Meeting at nine");
        // Posts the announcement typed above.
        tap(AppStart.shown(info, R.id.nim_kit_team_post));
        idle();
        tap(AppStart.shown(info, R.id.nim_kit_team_announce));
        // The intent goes through a parcel, as between a device's screens: the team in it is a copy.
        Parcel parcel = Parcel.obtain();
        // Writing the intent out and reading it back gives the detail screen a copy of the team,
        // not the same object.
        shadowOf(info).getNextStartedActivityForResult().intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity detail = Robolectric.buildActivity(AdvancedTeamAnnounceDetailActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        assertEquals("Meeting at nine", ((TextView) detail.findViewById(R.id.announce_content)).getText().toString());

        // An announcement posted while that one is open stays when that one is deleted.
        Thread.sleep(1100);
        AppStart.type(AppStart.shown(info, R.id.nim_kit_team_announce_input), "Lunch at noon");
        tap(AppStart.shown(info, R.id.nim_kit_team_post));
        idle();
        // Deletes the announcement shown in the detail screen, which is the first one, after the
        // second has been posted.
        tap(detail.findViewById(R.id.tv_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.order_sure));
        idle();
        // Read from the UI kit's team provider after the delete has been processed.
        String announcements = NimUIKit.getTeamProvider().getTeamById(teamId).getAnnouncement();
        assertTrue(announcements.contains("Lunch at noon"));
        assertFalse(announcements.contains("Meeting at nine"));

        // The team's files list the member's file.
        tap(AppStart.shown(info, R.id.nim_kit_team_files));
        Activity files = Robolectric.buildActivity(SendReceiveFilesActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // The files tab of the team's files screen.
        tap(AppStart.shown(files, R.id.file_btn));
        idle();
        RecyclerView list = files.findViewById(R.id.recycler_view);
        // Lays the list out so its rows have views to search.
        layOut(list);
        // Searches the laid-out rows for a text view showing the file's name.
        assertNotNull(find(list, TextView.class, "plan.pdf"));
    }

    /** The chat's action of that title, from its More button; the screen it opens. */
    private static Activity action(Activity chat, int title, Class<? extends Activity> screen) {
        View root = chat.getWindow().getDecorView();
        tap(find(root, Button.class, chat.getString(R.string.nim_kit_more)));
        tap(find(root, TextView.class, chat.getString(title)));
        Activity opened = Robolectric.buildActivity(screen, shadowOf(chat).getNextStartedActivity()).setup().get();
        AppStart.settle(300);
        return opened;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void redBagCountIsCappedAtTheTeamSizeAndEachBagAtTenThousand() throws Exception {
        ExampleActivity activity = open(user("boss"));
        // No balance is credited, because nothing is sent in this test.
        Activity send = action(teamChat(activity, user("member"), user("member")), R.string.red_bag, RedBagActivity.class);
        EditText number = send.findViewById(R.id.activity_red_bag_number);
        EditText single = send.findViewById(R.id.activity_red_bag_sign_amount);
        // The team is the boss and two members, three people in all, so a count of 5 is cut to 3.
        AppStart.type(number, "5");
        // Each bag is capped at 10000, so 20000 becomes 10000.
        AppStart.type(single, "20000");
        idle();
        assertEquals("3", number.getText().toString());
        assertEquals("10000", single.getText().toString());
        // The total follows the capped values: 3 bags × 10000 = 30000.
        assertEquals(0, new BigDecimal("30000").compareTo(new BigDecimal(
                ((EditText) send.findViewById(R.id.activity_red_bag_all_amount)).getText().toString())));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void redBagWithoutAnAmountIsNotSent() throws Exception {
        Store.User boss = user("boss");
        state.credit(boss.uid, "1", new BigDecimal("10"));
        ExampleActivity activity = open(boss);
        Activity send = action(teamChat(activity, user("member")), R.string.red_bag, RedBagActivity.class);
        // A count is given but the single amount is left empty.
        AppStart.type(send.findViewById(R.id.activity_red_bag_number), "1");
        tap(AppStart.shown(send, R.id.activity_red_bag_send));
        idle();
        // The empty amount is reported by a toast, and the send screen stays open.
        assertEquals(app.getString(R.string.please_input_single_amount), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        // The balance is still the 10 credited, so nothing was charged.
        assertEquals(0, new BigDecimal("10").compareTo(state.open(boss.uid, "1")));
    }

    /** The chat tab's contacts screen. */
    private ClientListFragment contacts(ExampleActivity activity) throws Exception {
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item1));
        AppStart.settle(1000);
        tap(fragment(activity.getSupportFragmentManager(), MessageFragment.class).getView().findViewById(R.id.contacts));
        waitFor("the contacts", () -> activity.getTopFragment() instanceof ClientListFragment);
        return (ClientListFragment) activity.getTopFragment();
    }

    /** Back, as the user presses it, to the main tabs. */
    private static void backToTabs(ExampleActivity activity) throws Exception {
        // Presses back at most 5 times, each followed by a 500 ms settle, and stops as soon as the
        // main tabs are on top. The assertion fails the test if five presses were not enough.
        for (int i = 0; i < 5 && !(activity.getTopFragment() instanceof MainFragment); i++) {
            activity.onBackPressed();
            AppStart.settle(500);
        }
        assertTrue(activity.getTopFragment() instanceof MainFragment);
    }

    /** The app's user signs out (Me, settings, sign out) and the other signs in on the sign-in screen. */
    private void switchTo(final ExampleActivity activity, Store.User other) throws Exception {
        backToTabs(activity);
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(1000);
        // This fragment is kept past sign-out. The same instance's user_info is tapped afterwards
        // to reach the sign-in screen.
        final UserFragment centre = fragment(activity.getSupportFragmentManager(), UserFragment.class);
        tap(centre.getView().findViewById(R.id.start_setting));
        waitFor("the settings", () -> activity.getTopFragment() instanceof SettingFragment);
        tap(activity.getTopFragment().getView().findViewById(R.id.tv_login_out));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.order_sure));
        // Signing out returns to the main tabs.
        waitFor("signed out", () -> activity.getTopFragment() instanceof MainFragment);
        tap(centre.getView().findViewById(R.id.user_info));
        waitFor("the sign-in screen", () -> activity.getTopFragment() instanceof SignInDelegate);
        // Signs in as the other user with the shared test password.
        AppStart.signIn(activity, other.info.getString("username"), "secret123");
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void userFoundBySearchIsAskedToBeAFriendAndAcceptsInTheContacts() throws Exception {
        final Store.User asker = user("asker");
        final Store.User friend = user("friend");
        // The IM accounts are noted before sign-in, for the intent and friendship checks at the
        // end.
        final String askerIm = asker.info.getString("im_accid");
        final String friendIm = friend.info.getString("im_accid");
        final ExampleActivity activity = open(asker);

        // The chat tab's search: the user's name finds the account, whose profile opens.
        tap(fragment(activity.getSupportFragmentManager(), MessageFragment.class).getView().findViewById(R.id.search));
        waitFor("the search", () -> activity.getTopFragment() instanceof AddFriendFragment);
        View screen = activity.getTopFragment().getView();
        AppStart.type(screen.findViewById(R.id.search_friend_edit), friend.info.getString("username"));
        final RecyclerView results = screen.findViewById(R.id.searchResultList);
        // Waits until the first result row has a view.
        waitFor("the result", () -> results.findViewHolderForAdapterPosition(0) != null);
        tap(results.findViewHolderForAdapterPosition(0).itemView);
        waitFor("the profile", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent profileIntent = shadowOf(activity).getNextStartedActivity();
        // The profile opened is the searched user's, identified by the IM account in its "account"
        // extra.
        assertEquals(friendIm, profileIntent.getStringExtra("account"));
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, profileIntent).setup().get();
        assertNull(AppStart.shown(profile, R.id.verified_agree));
        tap(profile.findViewById(R.id.add_buddy));
        waitFor("the request screen", () -> shadowOf(profile).peekNextStartedActivity() != null);
        Activity verify = Robolectric.buildActivity(VerificationActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        tap(verify.findViewById(R.id.tv_finish));
        // The request screen finishes once the request has been sent.
        waitFor("the request sent", verify::isFinishing);

        // The friend, signed in on the app, sees the request in the contacts and accepts it.
        switchTo(activity, friend);
        View list = contacts(activity).getView();
        final ListView requests = list.findViewById(R.id.s4_client_requests);
        waitFor("the request", () -> requests.getAdapter().getCount() == 1);
        // Accepts the request through the first agree control shown.
        tap(AppStart.shown(activity, R.id.s4_system_agree));
        final ListView friends = list.findViewById(R.id.s4_client_friends);
        // Once the request is accepted, the asker is listed as the only friend.
        waitFor("the new friend", () -> friends.getAdapter().getCount() == 1);
        // Checked as the friend, the IM account the sign-in has just logged into.
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(askerIm));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void publicAccountIsFollowedAndItsChatOpens() throws Exception {
        AttentionHandler.PublicAccount shop = new AttentionHandler.PublicAccount("77", "Coffee Shop", "coffee", "s4shop" + System.nanoTime());
        attention.addAccount(shop);
        final ExampleActivity activity = open(user("follower"));

        // The chat tab's search: "coffee" as an official account, the account's page.
        tap(fragment(activity.getSupportFragmentManager(), MessageFragment.class).getView().findViewById(R.id.search));
        waitFor("the search", () -> activity.getTopFragment() instanceof AddFriendFragment);
        View screen = activity.getTopFragment().getView();
        AppStart.type(screen.findViewById(R.id.search_friend_edit), "coffee");
        final RecyclerView results = screen.findViewById(R.id.searchResultList);
        // Waits for a second result row. Row 1 is the one that leads to the official accounts.
        waitFor("the results", () -> results.findViewHolderForAdapterPosition(1) != null);
        tap(results.findViewHolderForAdapterPosition(1).itemView);
        waitFor("the official accounts", () -> activity.getTopFragment() instanceof SearchNoPublicListFragment);
        final RecyclerView accounts = activity.getTopFragment().getView().findViewById(R.id.fragment_search_no_public_list);
        // Requires exactly one account in the adapter's data, with its first row laid out.
        waitFor("the account", () -> ((BaseQuickAdapter) accounts.getAdapter()).getData().size() == 1
                && accounts.findViewHolderForAdapterPosition(0) != null);
        tap(accounts.findViewHolderForAdapterPosition(0).itemView);
        final Activity page = Robolectric.buildActivity(NoPublicActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final TextView name = page.findViewById(R.id.activity_no_public_name);
        waitFor("the account's page", () -> "Coffee Shop".contentEquals(name.getText()));
        final TextView follow = AppStart.shown(page, R.id.activity_no_public_attention);
        assertEquals(app.getString(R.string.follow), follow.getText().toString());
        tap(follow);
        // The follow button's text changes to follow_cancel once following has succeeded.
        waitFor("followed", () -> app.getString(R.string.follow_cancel).contentEquals(follow.getText()));
        // Following also stores the account's IM account in Bears' public account list.
        assertEquals(shop.imAccid, Bears.mNoPublics.getResult().get(0).getIm_accid());

        // Into the account's chat, with the public account's own actions.
        tap(AppStart.shown(page, R.id.activity_no_public_into));
        waitFor("the chat", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // Opening a public account's chat leaves the shared peer-to-peer customization with
        // exactly one action.
        assertEquals(1, NimUIKit.getCommonSessionCustomization(SessionTypeEnum.P2P).actions.size());
    }

    @Test
    @Config(application = Application.class, qualifiers = "w411dp-h891dp")
    public void discoverCategoryArticleIsAddedToFavouritesFromItsPage() throws Exception {
        standIns();
        signIn(user("reader"));
        ArticleHandler.Category category = articles.addCategory("Markets");
        articles.addArticle(category.id, "Coins today", "Prices", "All prices went up.");
        articles.addArticle(category.id, "Coins tomorrow", "Outlook", "Nobody knows.");

        CategoryMoreFrament screen = new CategoryMoreFrament();
        Bundle args = new Bundle();
        // The category ID is passed as a string.
        args.putString("category_id", String.valueOf(category.id));
        args.putString("category_name", "Markets");
        screen.setArguments(args);
        // Hosts the category screen on its own, without the rest of the app.
        HostActivity host = open(screen);
        final RecyclerView list = host.findViewById(R.id.rv_more);
        // Both articles of the category, with the first row laid out.
        waitFor("the articles", () -> list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null);

        // The first article's page, its title from the page; added to the favourites by its icon.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        final Activity page = Robolectric.buildActivity(LookDetaisActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.web_lookdetails);
        // Fetches the page the web view was last asked to load, so the title can be taken from its
        // HTML.
        String html = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build())
                .execute().body().string();
        // As a browser does, the page's title goes to its chrome client.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        assertEquals("Coins today", ((TextView) AppStart.shown(page, R.id.tv_title)).getText().toString());
        tap(AppStart.shown(page, R.id.iv_commect));
        // The favourite icon becomes selected once the favourite has been added.
        waitFor("the favourite added", () -> AppStart.shown(page, R.id.iv_commect).isSelected());
        // Share offers the friends.
        tap(AppStart.shown(page, R.id.iv_shape));
        // The share popup's friend option, which starts the contact selector for a result.
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.p2p));
        assertEquals(ContactSelectActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The page's menu, favourites: the article by its title.
        tap(AppStart.shown(page, R.id.fragment_lookdetails_more));
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_fragment_lookdetails_collect));
        Activity favourites = Robolectric.buildActivity(CollectionfolderActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        final RecyclerView saved = favourites.findViewById(R.id.rv_coll);
        // The favourites list holds only the one article, and its first row is laid out.
        waitFor("the favourite listed", () -> ((BaseQuickAdapter) saved.getAdapter()).getData().size() == 1
                && saved.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Coins today", ((TextView) saved.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_content)).getText().toString());
    }

    /** The discover tab (the backend's menu has it), its page loaded. */
    private WebView discover(ExampleActivity activity) throws Exception {
        // Opens the discover tab. The test first adds the menu entry that shows it.
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item3));
        AppStart.settle(1000);
        WebView web = AppStart.shown(activity, R.id.fragment_look_webview);
        // Reporting 100 percent progress to the chrome client makes the page count as loaded.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        return web;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void pageIsAddedToFavouritesFromDiscoverAndRemovedFromTheFavourites() throws Exception {
        // Adds the ARTICLE menu entry, so the app shows the discover tab.
        server.store().menu.add(2, "ARTICLE");
        final ExampleActivity activity = open(user("collector"));
        discover(activity);
        tap(AppStart.shown(activity, R.id.iv_commect));
        waitFor("the favourite added", () -> AppStart.shown(activity, R.id.iv_commect).isSelected());

        // Me, favourites: the page, removed by a long press.
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(1000);
        tap(AppStart.shown(activity, R.id.favorites));
        final Activity favourites = Robolectric.buildActivity(CollectionfolderActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final RecyclerView list = favourites.findViewById(R.id.rv_coll);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor("the favourite listed", () -> adapter.getData().size() == 1);
        layOut(list);
        // A long press on the first favourite starts its removal, which the dialog below confirms.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.order_sure));
        // The adapter's data becomes empty once the server has removed the favourite.
        waitFor("the favourite removed", () -> adapter.getData().isEmpty());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void keywordSearchedIsHandedToDiscoverAndKeptInTheHistory() throws Exception {
        server.store().menu.add(2, "ARTICLE");
        final ExampleActivity activity = open(user("searcher"));
        WebView web = discover(activity);
        // The page's menu, search.
        tap(AppStart.shown(activity, R.id.fragment_lookdetails_more));
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_fragment_lookdetails_search));
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        EditText field = AppStart.shown(search, R.id.edit_search);
        AppStart.type(field, "coins");
        // The send action on the keyboard submits the search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppStart.settle(1000);
        // The search screen closes after handing the keyword to discover.
        assertTrue(search.isFinishing());
        // The discover page loaded next ends with the keyword. The URL is the failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("coins"));
        // The latest search kept is the last entry of the stored history.
        assertEquals("coins", SPUtil.getSearCh().get(SPUtil.getSearCh().size() - 1).getSearch());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void onlyTheAppsOwnPagesGetItsWebBridgesAndTheUsersSign() throws Exception {
        server.store().menu.add(2, "ARTICLE");
        final ExampleActivity activity = open(user("linker"));
        // An action page under the app's own configured base URL.
        String own = CommonAPI.BASE_URL_CONFIG + "gateway/app/action/asset_help";
        String foreign = "https://elsewhere.example/gateway/app/action/asset_help";
        // A link message tapped in a chat opens the app's web screen.
        for (String url : new String[]{own, foreign}) {
            // Each link is posted on the event bus with "#float_webview" appended, which makes the
            // app start its web screen.
            EventBus.getDefault().post(new WebBean(url + "#float_webview"));
            Activity page = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            WebView web = page.findViewById(R.id.s4_web_view);
            // The "login" JavaScript interface is attached for the app's own page and not for the
            // other site. The URL is the failure message, so a failing run names the link.
            assertEquals(url, url.equals(own), shadowOf(web).getJavascriptInterface("login") != null);
        }
        // A link followed in discover: the signed-in user's sign goes to the app's own action pages.
        WebView web = discover(activity);
        // In discover, the app handles the app's own link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own));
        // The URL it loads instead carries the signed-in user's sign parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("sign="));
        // The other site's link is left to the web view.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, foreign));
    }

    /**
     * Measures and lays the view out at exactly 480 × 800 pixels, whatever the configured screen
     * is, so that a RecyclerView creates and binds its visible rows.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void chatBackgroundChosenIsKeptForEveryChat() throws Exception {
        Store.User me = user("painter");
        friends(me, user("friend"));
        final ExampleActivity activity = open(me);
        // Me, chat settings, chat background
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(1000);
        tap(fragment(activity.getSupportFragmentManager(), UserFragment.class).getView().findViewById(R.id.chat));
        waitFor("the chat settings", () -> activity.getTopFragment() instanceof ChatSettingFragment);
        tap(activity.getTopFragment().getView().findViewById(R.id.chat_background));
        waitFor("the backgrounds", () -> activity.getTopFragment() instanceof ChatBGFragment);
        RecyclerView photos = activity.getTopFragment().getView().findViewById(R.id.photo_list);
        // Position 2 is the third background, the one whose URI ends in bg_chat_3.
        tap(photos.findViewHolderForAdapterPosition(2).itemView);
        waitFor("the preview", () -> activity.getTopFragment() instanceof PhotoPreviewFragment);
        tap(activity.getTopFragment().getView().findViewById(R.id.ok));
        // Waits until the preview has closed back to the backgrounds and the shared peer-to-peer
        // customization holds a background URI.
        waitFor("the background set", () -> activity.getTopFragment() instanceof ChatBGFragment
                && NimUIKit.getCommonSessionCustomization(SessionTypeEnum.P2P).backgroundUri != null);
        String uri = NimUIKit.getCommonSessionCustomization(SessionTypeEnum.P2P).backgroundUri;
        assertTrue(uri, uri.endsWith("/drawable/bg_chat_3"));

        // A chat opened now shows the background; one after a restart has it too.
        backToTabs(activity);
        Activity chat = chatWithFriend(activity);
        View body = ((ViewGroup) chat.findViewById(R.id.nim_kit_message_body)).getChildAt(0);
        // The message body's first child has its background drawn from the chosen drawable.
        assertEquals(R.drawable.bg_chat_3, shadowOf(body.getBackground()).getCreatedFromResId());
        // A second SessionHelper.init() rebuilds the customization from what was stored, as a
        // restart would, and the same URI is expected back.
        SessionHelper.init();
        assertEquals(uri, NimUIKit.getCommonSessionCustomization(SessionTypeEnum.P2P).backgroundUri);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void textSizeChosenInTheChatSettingsIsTheChatsTextSize() throws Exception {
        Store.User me = user("reader");
        Store.User friend = user("writer");
        friends(friend, me);
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(me.info.getString("im_accid"), SessionTypeEnum.P2P, "hello"), false);
        final ExampleActivity activity = open(me);
        // Me, chat settings, text size: the largest.
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(1000);
        tap(fragment(activity.getSupportFragmentManager(), UserFragment.class).getView().findViewById(R.id.chat));
        waitFor("the chat settings", () -> activity.getTopFragment() instanceof ChatSettingFragment);
        tap(AppStart.shown(activity, R.id.message_text_setting));
        waitFor("the text sizes", () -> activity.getTopFragment() instanceof ChatMsgTextSetFragment);
        ((SeekBar) AppStart.shown(activity, R.id.sb_text_set)).setProgress(100);
        tap(AppStart.shown(activity, R.id.tv_finish));
        waitFor("the size kept", () -> activity.getTopFragment() instanceof ChatSettingFragment);

        // The friend's text in the chat has that size.
        backToTabs(activity);
        Activity chat = chatWithFriend(activity);
        RecyclerView rows = find(chat.getWindow().getDecorView(), RecyclerView.class, null);
        layOut(rows);
        TextView text = find(rows, TextView.class, "hello");
        // The expected size is 19 sp in pixels, that is 19 × scaledDensity. At a scaled density of
        // 2 that would be 38 pixels.
        assertEquals(19 * app.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
    }

    /** The chat's settings, from its title bar. */
    private static Activity settings(Activity chat) {
        tap(chat.findViewById(R.id.nim_kit_title_right));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(SessionSettingsActivity.class.getName(), opened.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SessionSettingsActivity.class, opened).setup().get();
        idle();
        return settings;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void timedDestructionChosenForAChatIsKeptForBothFriends() throws Exception {
        Store.User me = user("timer");
        Store.User friend = user("friend");
        friends(me, friend);
        final ExampleActivity activity = open(me);

        Activity chat = chatWithFriend(activity);
        final Activity settings = settings(chat);
        tap(settings.findViewById(R.id.timed_state_view));
        Activity choose = Robolectric.buildActivity(P2PTimedDestructionSetActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView options = choose.findViewById(R.id.activity_timed_destruction_list);
        // One hour.
        tap(options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.activity_timed_destruction_none));
        tap(choose.findViewById(R.id.activity_timed_destruction_finish));
        // The choice screen finishes once the choice has been saved.
        waitFor("the choice saved", choose::isFinishing);
        final TextView state = settings.findViewById(R.id.timed_state_text);
        // The settings screen shows the chosen duration after the choice screen closes.
        assertEquals(app.getString(R.string.hour_1), state.getText().toString());
        settings.finish();
        chat.finish();

        // The friend, signed in on the app, sees the same choice in the chat's settings, from the server.
        switchTo(activity, friend);
        Activity theirs = settings(chatWithFriend(activity));
        final TextView theirState = theirs.findViewById(R.id.timed_state_text);
        // The friend's settings load the choice from the server, so the test waits until they show
        // the same text as the owner saw.
        waitFor("the friend's setting", () -> theirState.getText().toString().equals(state.getText().toString()));
    }

    /**
     * Depth-first, pre-order search from root that returns the first view of the class. A null
     * text matches any such view. When text is given the candidate is cast to TextView, so clazz
     * must then be TextView or a subclass; its shown text must equal text exactly.
     */
    private static <T extends View> T find(View root, Class<T> clazz, String text) {
        if (clazz.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
            return clazz.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), clazz, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void textSentToAFriendShowsInTheChatsOfBoth() throws Exception {
        Store.User me = user("talker");
        Store.User friend = user("listener");
        String meIm = me.info.getString("im_accid");
        String friendIm = friend.info.getString("im_accid");
        friends(me, friend);
        final ExampleActivity activity = open(me);

        // The contacts: the friend's profile, its chat, the text sent.
        Activity chat = chatWithFriend(activity);
        View root = chat.getWindow().getDecorView();
        // The chat's first EditText in the view tree is its input field.
        AppStart.type(find(root, EditText.class, null), "hello there");
        // The send button is found by its shown text.
        tap(find(root, Button.class, chat.getString(R.string.nim_kit_send)));
        idle();
        chat.finish();

        // The chat tab lists the chat with the text, and opens it.
        backToTabs(activity);
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item1));
        final ListView sessions = fragment(activity.getSupportFragmentManager(), MessageFragment.class).getView()
                .findViewById(R.id.s4_session_list);
        waitFor("the chat listed", () -> sessions.getAdapter().getCount() == 1);
        View row = sessions.getAdapter().getView(0, null, sessions);
        // The chat's row in the list shows the text that was sent.
        assertEquals("hello there", ((TextView) row.findViewById(R.id.s4_session_content)).getText().toString());
        sessions.performItemClick(row, 0, 0);
        assertEquals(P2PMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The friend has it, sealed with the chat key.
        com.netease.nimlib.impl.Store.get().login(friendIm);
        // The message the friend received from me, the first in the friend's chat with me.
        IMMessage text = messages(meIm, SessionTypeEnum.P2P).get(0);
        // The stored content is ciphertext. Decrypting it with the key derived from the saved chat
        // key gives back the typed text.
        assertEquals("hello there", AESUtils.decrypt(text.getContent(), AESUtils.paramDecrypt(PWDPreferences.getPassWord())));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void customerServiceOpensTheUsersTeamChatWithTheDesk() throws Exception {
        String desk = "s4desk" + System.nanoTime();
        // A customer service desk with its own IM account, made unique with the time.
        services.addService(new ServiceHandler.Service("5", "app", desk, "Help desk"));
        final ExampleActivity activity = open(user("asker"));

        // Me, contact customer service.
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(1000);
        tap(AppStart.shown(activity, R.id.contact_service));
        waitFor("the desk's chat", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The team made for the desk is expected to be the last Normal team the provider lists.
        List<Team> teams = NimUIKit.getTeamProvider().getAllTeamsByType(TeamTypeEnum.Normal);
        Team team = teams.get(teams.size() - 1);
        // The chat opened is that team's chat.
        assertEquals(team.getId(), chat.getStringExtra("account"));
        assertEquals("Help desk", team.getName());
        // The desk's account is a member of the team.
        assertNotNull(NimUIKit.getTeamProvider().getTeamMember(team.getId(), desk));
    }
}
