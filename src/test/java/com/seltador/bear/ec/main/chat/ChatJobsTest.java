package com.seltador.bear.ec.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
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
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.PWD;
import com.netease.nim.uikit.PWDPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.P2PTimedDestructionSetActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.utils.SecretUtils.AESUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.pelnodor.languagelib.LanguageContext;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.activity.ServiceDetailsActivity;
import com.seltador.bear.ec.main.chat.contact.ContactHelper;
import com.seltador.bear.ec.main.chat.contact.activity.SessionSettingsActivity;
import com.seltador.bear.ec.main.chat.contact.activity.UserProfileActivity;
import com.seltador.bear.ec.main.chat.contact.activity.VerificationActivity;
import com.seltador.bear.ec.main.chat.contact.fragment.AddFriendFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.ChatBGFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.ClientListFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.MessageFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.PhotoPreviewFragment;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bear.ec.main.chat.team.TeamCreateHelper;
import com.seltador.bear.ec.main.chat.team.activity.red.RedBagActivity;
import com.seltador.bear.ec.main.chat.team.activity.red.RedBagDetailsActivity;
import com.seltador.bear.ec.main.look.CollectionfolderActivity;
import com.seltador.bear.ec.main.look.LookFragment;
import com.seltador.bear.ec.main.look.fragment.CategoryMoreFrament;
import com.seltador.bear.ec.main.look.fragment.SearchActivity;
import com.seltador.bear.ec.pay.NoPublicActivity;
import com.seltador.bear.ec.pay.PendingConfirmationActivity;
import com.seltador.bear.ec.pay.TransferdActivity;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.ProxyActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.RedBagAttachment;
import com.seltador.bears.entity.SearchBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.TransferAttachment;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The chat jobs (transfers, red bags, friends, discover ...) through the screens the app opens for
 * them, against the backend stand-in and the IM stand-in set up as ExampleApp sets them up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatJobsTest {

    private static int sNextAccount = 1;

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
    private final SecureHandler secure = new SecureHandler();
    private final TradeState state = new TradeState();
    private final AttentionHandler attention = new AttentionHandler();
    private final ArticleHandler articles = new ArticleHandler();
    private final ServiceHandler services = new ServiceHandler();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MultiLanguageUtil.init(app);
        LanguageContext.getInstance().initContext(app);
        Bears.init(app, 0).configure();
        // As BackendServer is to route them.
        TransferHandler transfer = new TransferHandler(state, secure);
        server.route("api_im/transfer/", transfer);
        server.route("api_im/attention/transferPick", transfer);
        server.route("api_im/redcoupon/", new RedCouponHandler(state, secure));
        server.route("api_trade/assets/", new AssetsHandler(state, secure));
        server.route("api_im/user/searchFriend", attention);
        server.route("api_im/attention/", attention);
        server.route("api/article/", articles);
        server.route("gateway/app/article/", articles);
        server.route("api_im/friendSession/", new ImHandler(server.store()));
        server.route("api_im/service/", services);
        // The chat key, as sign-in fetches it (ExampleApp gives PWD the context).
        PWD.setContext(app);
        PWDPreferences.savePassWord(server.store().cryptKey);
        server.start();
        final HttpUrl target = HttpUrl.parse(server.baseUrl());
        OkGo.getInstance().init(app).setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            if (request.url().toString().startsWith(CommonAPI.BASE_URL)) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
            }
            return chain.proceed(request);
        }).build());
        // As ExampleApp starts the IM SDK and the UI kit.
        DemoCache.setContext(app);
        NIMClient.init(app, null, NimSDKOptionConfig.getSDKOptions(app));
        NimUIKit.init(app, new UIKitOptions());
        SessionHelper.init();
        ContactHelper.init();
    }

    @After
    public void tearDown() {
        idle();
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    /** A user of the backend with an IM account of its own (the IM stand-in lives on between tests). */
    private Store.User user(String name) {
        Store.User user = server.store().register(name + sNextAccount, "secret123", "");
        user.info.put("im_accid", "s4im" + (sNextAccount++) + "x" + System.nanoTime());
        return user;
    }

    /** Signs the user in on the device, on the backend and in the IM service, as sign-in does. */
    private void signIn(Store.User user) {
        server.store().signIn(user);
        SPUtil.putUser(app, JSON.parseObject(server.store().profile(user).toJSONString(), SignInEntity.ResultBean.class));
        String account = user.info.getString("im_accid");
        com.netease.nimlib.impl.Store.get().login(account);
        NimUIKit.setAccount(account);
        DemoCache.setAccount(account);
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

    private static HostActivity open(BearsDelegates root) {
        HostActivity.root = root;
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
        return activity;
    }

    private static IMMessage message(List<IMMessage> list, Class<?> clazz) {
        for (IMMessage message : list) {
            if (clazz.isInstance(message.getAttachment())) {
                return message;
            }
        }
        return null;
    }

    private static <T> T attachment(List<IMMessage> list, Class<T> clazz) {
        for (IMMessage message : list) {
            if (clazz.isInstance(message.getAttachment())) {
                return clazz.cast(message.getAttachment());
            }
        }
        return null;
    }

    @Test
    public void transferIsSentInTheChatAndReceivedOnce() throws Exception {
        Store.User sender = user("payer");
        Store.User receiver = user("payee");
        String senderIm = sender.info.getString("im_accid");
        String receiverIm = receiver.info.getString("im_accid");
        state.credit(sender.uid, "1", new BigDecimal("20"));
        signIn(sender);

        // The transfer action of a P2P chat opens this screen for the peer.
        Intent intent = new Intent(app, TransferdActivity.class);
        intent.putExtra("to_accid", receiverIm);
        intent.putExtra("avatar", "");
        intent.putExtra("nickName", "payee");
        final Activity send = Robolectric.buildActivity(TransferdActivity.class, intent).setup().get();
        idle();
        ((EditText) send.findViewById(R.id.activity_red_number)).setText("12.5");
        ((EditText) send.findViewById(R.id.activity_red_remark)).setText("lunch");
        send.findViewById(R.id.activity_red_submit).performClick();
        idle();
        // Without a trade password the app pays directly once the user confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_direct_pay_confirm).performClick();
        waitFor("the transfer sent", send::isFinishing);

        signIn(receiver);
        waitFor("the transfer message", () -> attachment(messages(senderIm, SessionTypeEnum.P2P), TransferAttachment.class) != null);
        final TransferAttachment transfer = attachment(messages(senderIm, SessionTypeEnum.P2P), TransferAttachment.class);
        assertEquals("12.50", transfer.getAmount());
        assertEquals("lunch", transfer.getTitle());

        // The receiver's chat shows the transfer; tapping it opens it.
        Thread.sleep(1100);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(host, senderIm);
        Activity chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView rows = find(chat.getWindow().getDecorView(), RecyclerView.class, null);
        layOut(rows);
        View content = rows.findViewById(R.id.nim_message_item_red_number);
        while (!content.hasOnClickListeners()) {
            content = (View) content.getParent();
        }
        content.performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(PendingConfirmationActivity.class.getName(), open.getComponent().getClassName());
        final Activity confirm = Robolectric.buildActivity(PendingConfirmationActivity.class, open).setup().get();
        waitFor("the transfer's details", () -> confirm.findViewById(R.id.activity_pending_confirmation_confirm_btn).isShown());
        Thread.sleep(1100);
        confirm.findViewById(R.id.activity_pending_confirmation_confirm_btn).performClick();
        waitFor("the transfer received", () -> !confirm.findViewById(R.id.activity_pending_confirmation_confirm_btn).isClickable());

        // Opened again, the transfer shows as received and cannot be received twice.
        final Activity again = Robolectric.buildActivity(PendingConfirmationActivity.class, open).setup().get();
        waitFor("the received state", () -> again.getString(R.string.money_received).contentEquals(
                ((TextView) again.findViewById(R.id.activity_pending_confirmation_state_text)).getText()));
        assertFalse(again.findViewById(R.id.activity_pending_confirmation_confirm_btn).isShown());
        assertEquals(0, new BigDecimal("7.5").compareTo(state.open(sender.uid, "1")));
        assertEquals(0, new BigDecimal("12.5").compareTo(state.open(receiver.uid, "1")));
    }

    @Test
    public void redBagSentToATeamIsSharedOutAndItsDetailsListWhoTookWhat() throws Exception {
        Store.User sender = user("boss");
        final Store.User first = user("member");
        final Store.User second = user("member");
        state.credit(sender.uid, "1", new BigDecimal("10"));
        signIn(sender);

        // A team of the three, made as the app makes one.
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] teamId = new String[1];
        TeamCreateHelper.createNormalTeam(host, Arrays.asList(first.info.getString("im_accid"), second.info.getString("im_accid")),
                "", "", true, "friends", new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        teamId[0] = result.getTeam().getId();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        waitFor("the team", () -> teamId[0] != null);

        // The red bag action of the team chat opens this screen: two bags of 1.5 each.
        RedBagActivity.start(host, teamId[0]);
        final Activity send = Robolectric.buildActivity(RedBagActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Thread.sleep(300);
        idle();
        ((EditText) send.findViewById(R.id.activity_red_bag_number)).setText("2");
        ((EditText) send.findViewById(R.id.activity_red_bag_sign_amount)).setText("1.5");
        send.findViewById(R.id.activity_red_bag_send).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_direct_pay_confirm).performClick();
        waitFor("the red bag sent", send::isFinishing);
        assertEquals(0, new BigDecimal("7").compareTo(state.open(sender.uid, "1")));

        for (Store.User member : Arrays.asList(first, second)) {
            signIn(member);
            waitFor("the red bag message", () -> message(messages(teamId[0], SessionTypeEnum.Team), RedBagAttachment.class) != null);
            // The team chat shows the red bag; tapping it opens it.
            Thread.sleep(1100);
            final Activity host2 = Robolectric.buildActivity(Activity.class).setup().get();
            SessionHelper.startTeamSession(host2, teamId[0]);
            final Activity chat = Robolectric.buildActivity(P2PMessageActivity.class,
                    shadowOf(host2).getNextStartedActivity()).setup().get();
            idle();
            RecyclerView messages = find(chat.getWindow().getDecorView(), RecyclerView.class, null);
            layOut(messages);
            View title = messages.findViewById(R.id.nim_message_item_red_bag_title);
            View content = title;
            while (!content.hasOnClickListeners()) {
                content = (View) content.getParent();
            }
            content.performClick();
            idle();
            final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            waitFor("the open button", () -> dialog.findViewById(R.id.dialog_red_bag_chai).isShown());
            dialog.findViewById(R.id.dialog_red_bag_chai).performClick();
            waitFor("the details opened", () -> shadowOf(chat).peekNextStartedActivity() != null);
            Intent opened = shadowOf(chat).getNextStartedActivity();
            assertEquals(0, new BigDecimal("1.5").compareTo(state.open(member.uid, "1")));
            if (member == second) {
                final Activity details = Robolectric.buildActivity(RedBagDetailsActivity.class, opened).setup().get();
                final RecyclerView list = details.findViewById(R.id.activity_red_bag_details_list);
                waitFor("who took what", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            }
        }
    }

    /** A team of the signed-in user and the members, made as the app makes one. */
    private String team(Activity host, Store.User... members) throws Exception {
        List<String> accounts = new ArrayList<>();
        for (Store.User member : members) {
            accounts.add(member.info.getString("im_accid"));
        }
        final String[] teamId = new String[1];
        TeamCreateHelper.createNormalTeam(host, accounts, "", "", true, "friends", new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult result) {
                teamId[0] = result.getTeam().getId();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        waitFor("the team", () -> teamId[0] != null);
        return teamId[0];
    }

    @Test
    public void redBagCountIsCappedAtTheTeamSizeAndEachBagAtTenThousand() throws Exception {
        signIn(user("boss"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String teamId = team(host, user("member"), user("member"));
        RedBagActivity.start(host, teamId);
        Activity send = Robolectric.buildActivity(RedBagActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        EditText number = send.findViewById(R.id.activity_red_bag_number);
        EditText single = send.findViewById(R.id.activity_red_bag_sign_amount);
        number.setText("5");
        single.setText("20000");
        idle();
        assertEquals("3", number.getText().toString());
        assertEquals("10000", single.getText().toString());
        assertEquals(0, new BigDecimal("30000").compareTo(new BigDecimal(
                ((EditText) send.findViewById(R.id.activity_red_bag_all_amount)).getText().toString())));
    }

    @Test
    public void redBagWithoutAnAmountIsNotSent() throws Exception {
        Store.User boss = user("boss");
        state.credit(boss.uid, "1", new BigDecimal("10"));
        signIn(boss);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String teamId = team(host, user("member"));
        RedBagActivity.start(host, teamId);
        Activity send = Robolectric.buildActivity(RedBagActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        ((EditText) send.findViewById(R.id.activity_red_bag_number)).setText("1");
        send.findViewById(R.id.activity_red_bag_send).performClick();
        idle();
        assertEquals(app.getString(R.string.please_input_single_amount), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        assertEquals(0, new BigDecimal("10").compareTo(state.open(boss.uid, "1")));
    }

    @Test
    public void userFoundBySearchIsAskedToBeAFriendAndAcceptsInTheContacts() throws Exception {
        final Store.User asker = user("asker");
        final Store.User friend = user("friend");
        final String askerIm = asker.info.getString("im_accid");
        final String friendIm = friend.info.getString("im_accid");
        signIn(friend);
        signIn(asker);

        // Add friend: the user's name finds the account, whose profile opens.
        HostActivity host = open(new AddFriendFragment());
        View screen = host.getTopFragment().getView();
        ((EditText) screen.findViewById(R.id.search_friend_edit)).setText(friend.info.getString("username"));
        final RecyclerView results = screen.findViewById(R.id.searchResultList);
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 800);
        idle();
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the profile", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent profileIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(friendIm, profileIntent.getStringExtra("account"));

        Thread.sleep(1100);
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, profileIntent).setup().get();
        idle();
        profile.findViewById(R.id.add_buddy).performClick();
        waitFor("the request screen", () -> shadowOf(profile).peekNextStartedActivity() != null);
        Activity verify = Robolectric.buildActivity(VerificationActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        idle();
        Thread.sleep(1100);
        verify.findViewById(R.id.tv_finish).performClick();
        waitFor("the request sent", verify::isFinishing);

        // The friend sees the request in the contacts and accepts it.
        signIn(friend);
        HostActivity contacts = open(new ClientListFragment());
        final ListView requests = contacts.findViewById(R.id.s4_client_requests);
        waitFor("the request", () -> requests.getAdapter().getCount() == 1);
        View row = requests.getAdapter().getView(0, null, requests);
        row.findViewById(R.id.s4_system_agree).performClick();
        final ListView friends = contacts.findViewById(R.id.s4_client_friends);
        waitFor("the new friend", () -> friends.getAdapter().getCount() == 1);
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(askerIm));
    }

    @Test
    public void publicAccountIsFollowedAndItsChatOpens() throws Exception {
        Store.User user = user("fan");
        AttentionHandler.PublicAccount shop = new AttentionHandler.PublicAccount("77", "Coffee Shop", "coffee", "s4shop" + System.nanoTime());
        attention.addAccount(shop);
        signIn(user);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoPublicActivity.startNoPublic(host, "77", "");
        final Activity page = Robolectric.buildActivity(NoPublicActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final TextView name = page.findViewById(R.id.activity_no_public_name);
        waitFor("the account's page", () -> "Coffee Shop".contentEquals(name.getText()));
        final TextView follow = page.findViewById(R.id.activity_no_public_attention);
        assertEquals(app.getString(R.string.follow), follow.getText().toString());
        follow.performClick();
        waitFor("followed", () -> app.getString(R.string.follow_cancel).contentEquals(follow.getText()));
        assertEquals(shop.imAccid, Bears.mNoPublics.getResult().get(0).getIm_accid());

        // Into the account's chat, with the public account's own actions.
        page.findViewById(R.id.activity_no_public_into).performClick();
        waitFor("the chat", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(1, NimUIKit.getCommonSessionCustomization(SessionTypeEnum.P2P).actions.size());
    }

    @Test
    public void discoverCategoryShowsItsArticles() throws Exception {
        signIn(user("reader"));
        ArticleHandler.Category category = articles.addCategory("Markets");
        articles.addArticle(category.id, "Coins today", "Prices", "All prices went up.");
        articles.addArticle(category.id, "Coins tomorrow", "Outlook", "Nobody knows.");

        CategoryMoreFrament screen = new CategoryMoreFrament();
        Bundle args = new Bundle();
        args.putString("category_id", String.valueOf(category.id));
        args.putString("category_name", "Markets");
        screen.setArguments(args);
        HostActivity host = open(screen);
        final RecyclerView list = host.findViewById(R.id.rv_more);
        waitFor("the articles", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void pageIsAddedToFavouritesFromDiscoverAndRemovedFromTheFavourites() throws Exception {
        signIn(user("collector"));
        CommonAPI.ARTICLE_HOME = server.baseUrl() + "gateway/app/article/home";
        HostActivity host = open(new LookFragment());
        WebView web = host.findViewById(R.id.fragment_look_webview);
        // The page has loaded.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        idle();
        Thread.sleep(1100);
        host.findViewById(R.id.iv_commect).performClick();
        waitFor("the favourite added", () -> host.findViewById(R.id.iv_commect).isSelected());

        CollectionfolderActivity.start(host, "default");
        final Activity favourites = Robolectric.buildActivity(CollectionfolderActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final RecyclerView list = favourites.findViewById(R.id.rv_coll);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitFor("the favourite listed", () -> adapter.getData().size() == 1);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.order_sure).performClick();
        waitFor("the favourite removed", () -> adapter.getData().isEmpty());
    }

    /** Takes the keyword the search screen hands on. */
    public static class SearchCatcher {
        SearchBean bean;

        @Subscribe
        public void onSearch(SearchBean bean) {
            this.bean = bean;
        }
    }

    @Test
    public void keywordSearchedIsHandedToDiscoverAndKeptInTheHistory() throws Exception {
        SearchCatcher catcher = new SearchCatcher();
        EventBus.getDefault().register(catcher);
        try {
            SearchActivity.start(app);
            Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            EditText field = search.findViewById(R.id.edit_search);
            field.setText("coins");
            field.onEditorAction(EditorInfo.IME_ACTION_SEND);
            idle();
            assertTrue(search.isFinishing());
            assertEquals(-1, catcher.bean.getType());
            assertTrue(catcher.bean.getKeyword().endsWith("coins"));
            assertEquals("coins", SPUtil.getSearCh().get(SPUtil.getSearCh().size() - 1).getSearch());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void chatBackgroundChosenIsKeptForEveryChat() throws Exception {
        signIn(user("painter"));
        HostActivity host = open(new ChatBGFragment());
        RecyclerView photos = host.findViewById(R.id.photo_list);
        layOut(photos);
        Thread.sleep(1100);
        photos.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor("the preview", () -> host.getTopFragment() instanceof PhotoPreviewFragment);
        host.getTopFragment().getView().findViewById(R.id.ok).performClick();
        waitFor("the background set", () -> host.getTopFragment() instanceof ChatBGFragment
                && NimUIKit.getCommonSessionCustomization(SessionTypeEnum.P2P).backgroundUri != null);
        String uri = NimUIKit.getCommonSessionCustomization(SessionTypeEnum.P2P).backgroundUri;
        assertTrue(uri, uri.endsWith("/drawable/bg_chat_3"));

        // A chat opened now has the background and the chat's actions; so does one after a restart.
        SessionHelper.startP2PSession(host, "s4someone");
        assertEquals(uri, NimUIKit.getCommonSessionCustomization(SessionTypeEnum.P2P).backgroundUri);
        assertTrue(NimUIKit.getCommonSessionCustomization(SessionTypeEnum.P2P).actions.size() > 1);
        SessionHelper.init();
        assertEquals(uri, NimUIKit.getCommonSessionCustomization(SessionTypeEnum.P2P).backgroundUri);
    }

    @Test
    public void timedDestructionChosenForAChatIsKeptForBothFriends() throws Exception {
        Store.User me = user("timer");
        Store.User friend = user("friend");
        String friendIm = friend.info.getString("im_accid");
        signIn(me);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SessionSettingsActivity.start(host, friendIm);
        final Activity settings = Robolectric.buildActivity(SessionSettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        Thread.sleep(1100);
        settings.findViewById(R.id.timed_state_view).performClick();
        Activity choose = Robolectric.buildActivity(P2PTimedDestructionSetActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView options = choose.findViewById(R.id.activity_timed_destruction_list);
        layOut(options);
        // One hour.
        options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.activity_timed_destruction_none).performClick();
        Thread.sleep(1100);
        choose.findViewById(R.id.activity_timed_destruction_finish).performClick();
        waitFor("the choice saved", choose::isFinishing);
        final TextView state = settings.findViewById(R.id.timed_state_text);
        assertEquals(app.getString(R.string.hour_1), state.getText().toString());

        // The friend's settings show the same choice, from the server.
        signIn(friend);
        SessionSettingsActivity.start(host, me.info.getString("im_accid"));
        final Activity theirs = Robolectric.buildActivity(SessionSettingsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        final TextView theirState = theirs.findViewById(R.id.timed_state_text);
        waitFor("the friend's setting", () -> theirState.getText().toString().equals(state.getText().toString()));
    }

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
    public void textSentToAFriendShowsInTheFriendsChats() throws Exception {
        Store.User me = user("talker");
        Store.User friend = user("listener");
        String meIm = me.info.getString("im_accid");
        String friendIm = friend.info.getString("im_accid");
        signIn(me);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(host, friendIm);
        Activity chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class, null).setText("hello there");
        find(root, Button.class, chat.getString(R.string.nim_kit_send)).performClick();
        idle();

        // The friend's chat tab lists the chat with the text, and opens it.
        signIn(friend);
        IMMessage text = messages(meIm, SessionTypeEnum.P2P).get(0);
        assertEquals("hello there", AESUtils.decrypt(text.getContent(), AESUtils.paramDecrypt(PWDPreferences.getPassWord())));
        HostActivity tabs = open(new MessageFragment());
        ListView sessions = tabs.findViewById(R.id.s4_session_list);
        waitFor("the chat listed", () -> sessions.getAdapter().getCount() == 1);
        View row = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("hello there", ((TextView) row.findViewById(R.id.s4_session_content)).getText().toString());
        sessions.performItemClick(row, 0, 0);
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void customerServiceOpensTheUsersTeamChatWithTheDesk() throws Exception {
        String desk = "s4desk" + System.nanoTime();
        services.addService(new ServiceHandler.Service("5", "official", desk, "Help desk"));
        signIn(user("asker"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceDetailsActivity.start(host, "5");
        final Activity service = Robolectric.buildActivity(ServiceDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor("the desk's chat", service::isFinishing);
        Intent chat = shadowOf(service).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        List<Team> teams = NimUIKit.getTeamProvider().getAllTeamsByType(TeamTypeEnum.Normal);
        Team team = teams.get(teams.size() - 1);
        assertEquals("Help desk", team.getName());
        assertNotNull(NimUIKit.getTeamProvider().getTeamMember(team.getId(), desk));
    }
}
