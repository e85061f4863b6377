package com.seltador.bear.ec.main.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldarel.backend.BackendServer;
import com.daldarel.backend.Store;
import com.daldarel.backend.TradeState;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.pelnodor.languagelib.LanguageContext;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.bibi.BiBiDetailFragment;
import com.seltador.bear.ec.main.assets.bibi.BiBiFragment;
import com.seltador.bear.ec.main.assets.bibi.CommissionFragment;
import com.seltador.bear.ec.main.assets.c2c.BuyFragment;
import com.seltador.bear.ec.main.assets.c2c.FragmentComplaint;
import com.seltador.bear.ec.main.assets.c2c.MerchantOrderFragment;
import com.seltador.bear.ec.main.assets.c2c.OrderDetailFragment;
import com.seltador.bear.ec.main.assets.c2c.SellFragment;
import com.seltador.bear.ec.main.assets.event.ETradeCurrency;
import com.seltador.bear.ec.main.assets.hangqing.HangQingDetailFragment;
import com.seltador.bear.ec.main.assets.mine.HistoricalOrderFragment;
import com.seltador.bear.ec.main.assets.mine.MineFragment;
import com.seltador.bear.ec.main.assets.mine.TransferFragment;
import com.seltador.bear.ec.main.assets.mine.TransferOneFragment;
import com.seltador.bear.ec.main.assets.mine.TransferTwoFragment;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.ProxyActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.BaseBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The jobs of the assets screens (wallet, transfers, C2C and coin trading, market), each from the
 * screen's own entry as the root delegate, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetsJobsTest {

    /** Hosts a screen the way the app's single activity hosts its delegates. */
    public static class HostActivity extends ProxyActivity {
        static BearsDelegates root;

        /** As ExampleActivity does: results of started pages go to every fragment. */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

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

    /** Holds the assets tab as the app's main page holds it: a child in a container. */
    public static class TabHost extends BaseDelegate {
        static int index;

        @Override
        public Object setLayout() {
            FrameLayout container = new FrameLayout(getContext());
            container.setId(R.id.fl_container);
            return container;
        }

        @Override
        public void onBindView(Bundle savedInstanceState, View rootView) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_container, AssetsFragment.newInstance(index, 0)).commit();
        }

        @Override
        public int getMainView() {
            return 0;
        }
    }

    private final BackendServer server = new BackendServer();
    private final TradeState state = server.trade();
    private Application app;
    private Store.User user;
    private Store.User other;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As ExampleApp and BaseActivity set them up.
        MultiLanguageUtil.init(app);
        LanguageContext.getInstance().initContext(app);
        Bears.init(app, 0).configure();
        server.start();
        // As ExampleApp's interceptor moves the app's server address to the configured one.
        final HttpUrl target = HttpUrl.parse(server.baseUrl());
        OkGo.getInstance().init(app).setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            if (request.url().toString().startsWith(CommonAPI.BASE_URL)) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
            }
            return chain.proceed(request);
        }).build());
        user = signedUp("s2user");
        other = signedUp("s2other");
        SPUtil.putUser(app, JSON.parseObject(server.store().profile(user).toJSONString(), SignInEntity.ResultBean.class));
    }

    @After
    public void tearDown() {
        idle();
        server.stop();
    }

    /** A signed-in user with a verified phone and the trade password 123456. */
    private Store.User signedUp(String name) throws Exception {
        Store.User created = server.store().register(name, "login-pass", "");
        server.store().signIn(created);
        created.info.put("mobile", "+86-1380000" + created.uid);
        created.info.put("is_mobile_verify", "1");
        assertEquals(200, call(created, "api_trade/userSecure/setTradePasswd", "trade_passwd", "123456").getIntValue("code"));
        return created;
    }

    /** A signed request straight to the stand-in, as the app signs them. */
    private JSONObject call(Store.User who, String path, String... pairs) throws Exception {
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        FormBody.Builder form = new FormBody.Builder()
                .add("uid", who.uid).add("t", t).add("sign", MD5.getStringMD5(who.uid + who.acctoken + t));
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        okhttp3.Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + path).post(form.build()).build()).execute();
        return JSON.parseObject(response.body().string());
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
            // the screens post their loads with delays; the clock of the looper moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets the page's other loads (accounts, pay types) answer before the user picks. */
    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** A tap past the screens' double-tap guard. */
    private static void tap(View view) {
        idle();
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the password on the keypad dialog that is showing. */
    private static void keyIn(String password) {
        idle();
        Dialog keypad = ShadowDialog.getLatestDialog();
        for (char digit : password.toCharArray()) {
            withText(keypad.getWindow().getDecorView(), String.valueOf(digit)).performClick();
        }
    }

    private BigDecimal balance(Store.User who) {
        return state.open(who.uid, state.baseCoinId);
    }

    /** From the transfer page: out, the receiver by name, the amount, the trade password. */
    private HostActivity transfer(String amount) throws Exception {
        final HostActivity activity = open(new TransferFragment());
        waitFor("the balance", () -> "100".equals(text(activity.getTopFragment().getView(), R.id.total_price)));
        tap(activity.getTopFragment().getView().findViewById(R.id.transfer_out));
        waitFor("the receiver step", () -> activity.getTopFragment() instanceof TransferOneFragment);
        ((EditText) activity.getTopFragment().getView().findViewById(R.id.account)).setText("s2other");
        tap(activity.getTopFragment().getView().findViewById(R.id.next));
        waitFor("the amount step", () -> activity.getTopFragment() instanceof TransferTwoFragment);
        assertEquals("s2other", text(activity.getTopFragment().getView(), R.id.user_account));
        ((EditText) activity.getTopFragment().getView().findViewById(R.id.price)).setText(amount);
        tap(activity.getTopFragment().getView().findViewById(R.id.next));
        keyIn("123456");
        return activity;
    }

    @Test
    public void transferToAnotherUserMovesTheBalance() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("100"));
        final HostActivity activity = transfer("30");
        waitFor("the money moved", () -> balance(other).compareTo(new BigDecimal("30")) == 0);
        assertEquals(0, balance(user).compareTo(new BigDecimal("70")));
        waitFor("the transfer page again", () -> activity.getTopFragment() instanceof TransferFragment);
    }

    @Test
    public void transferOverTheBalanceIsRefused() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("100"));
        final HostActivity activity = transfer("300");
        waitFor("the refusal on the keypad", () -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "insufficient balance") != null);
        assertEquals(0, balance(user).compareTo(new BigDecimal("100")));
        assertEquals(0, balance(other).signum());
        assertTrue(activity.getTopFragment() instanceof TransferTwoFragment);
    }

    @Test
    public void myAssetsListTheCoinsAndLeadToTheRecords() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("25.5"));
        SPUtil.mBaseBean = JSON.parseObject(call(user, "api/config/imWallet").toJSONString(), BaseBean.class);
        TabHost.index = 0;
        final HostActivity activity = open(new TabHost());
        final MineFragment mine = find(activity.getTopFragment(), MineFragment.class);
        waitFor("the coins", () -> {
            RecyclerView list = mine.getView().findViewById(R.id.list);
            return list.getChildCount() > 0;
        });
        View usdt = ((RecyclerView) mine.getView().findViewById(R.id.list)).getChildAt(0);
        assertEquals("USDT", text(usdt, R.id.tvCoinName));
        assertEquals("25.5", text(usdt, R.id.tvCanUse));
        assertEquals("25.50", text(mine.getView(), R.id.tv_cny_num));
        tap(activity.findViewById(R.id.tv_finish));
        waitFor("the records", () -> activity.getTopFragment() instanceof HistoricalOrderFragment);
    }

    @Test
    public void walletRecordsListThePastOrders() throws Exception {
        JSONObject placed = call(user, "api_trade/c2c/buy", "mun", "100", "total_money", "700", "pay_type", "alipay", "coin_id", "1");
        final String no = placed.getJSONObject("result").getString("business_no");
        assertEquals(200, call(user, "api_trade/c2c/cancelOrder", "business_no", no, "cause", "1").getIntValue("code"));
        final HostActivity activity = open(new HistoricalOrderFragment());
        waitFor("the cancelled order listed", () -> {
            RecyclerView list = activity.findViewById(R.id.rv_list);
            return list != null && list.getChildCount() > 0 && text(list.getChildAt(0), R.id.tvOrderNo).contains(no);
        });
        RecyclerView list = activity.findViewById(R.id.rv_list);
        tap(list.getChildAt(0));
        waitFor("the order's details", () -> activity.getTopFragment() instanceof OrderDetailFragment);
    }

    private void signIn(Store.User who) {
        SPUtil.putUser(app, JSON.parseObject(server.store().profile(who).toJSONString(), SignInEntity.ResultBean.class));
    }

    /** The other user as a merchant at work, with coins to sell and an account to be paid to. */
    private void merchantAtWork() throws Exception {
        other.info.put("user_type", "2");
        state.credit(other.uid, state.baseCoinId, new BigDecimal("1000"));
        assertEquals(200, call(other, "api_trade/account/setPayAccount", "trade_passwd", "123456", "pay_account_type", "alipay",
                "account_name", "Li Si", "account_no", "lisi@pay").getIntValue("code"));
        assertEquals(200, call(other, "api_trade/c2cMerchant/setWorkSwitch", "switch", "1").getIntValue("code"));
    }

    /** A buy of 100 coins by the user, accepted by the merchant. */
    private TradeState.C2cOrder acceptedBuy() throws Exception {
        merchantAtWork();
        String no = call(user, "api_trade/c2c/buy", "mun", "100", "total_money", "700", "pay_type", "alipay", "coin_id", "1")
                .getJSONObject("result").getString("business_no");
        assertEquals(200, call(other, "api_trade/c2cMerchant/matchAck", "business_no", no).getIntValue("code"));
        return state.c2cOrders.get(no);
    }

    private static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View top(HostActivity activity) {
        return activity.getTopFragment().getView();
    }

    /** Opens the order's page and taps the button that reads label, then the dialog's confirm. */
    private HostActivity tapOnOrder(int from, String no, int button, int label, int confirm) throws Exception {
        final HostActivity activity = open(OrderDetailFragment.newInstance(from, no));
        waitFor("the button " + app.getString(label), () -> app.getString(label).equals(text(top(activity), button)));
        tap(top(activity).findViewById(button));
        idle();
        if (confirm != 0) {
            ShadowDialog.getLatestDialog().findViewById(confirm).performClick();
        }
        return activity;
    }

    @Test
    public void c2cBuyIsPaidAndConfirmedToDone() throws Exception {
        merchantAtWork();
        SPUtil.mBaseBean = JSON.parseObject(call(user, "api/config/imWallet").toJSONString(), BaseBean.class);
        final HostActivity activity = open(new BuyFragment());
        waitFor("the pay types", () -> ((RecyclerView) top(activity).findViewById(R.id.pay_rv)).getChildCount() > 0);
        settle();
        tap(((RecyclerView) top(activity).findViewById(R.id.pay_rv)).getChildAt(0));
        ((EditText) top(activity).findViewById(R.id.edBuy)).setText("100");
        tap(top(activity).findViewById(R.id.tvBuy));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_or_sell_agree).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_editdialog_ensure).performClick();
        waitFor("the order placed", () -> state.c2cOrders.size() == 1);
        final TradeState.C2cOrder order = state.c2cOrders.values().iterator().next();
        assertEquals("alipay", order.payType);
        assertEquals(0, order.totalMoney.compareTo(new BigDecimal("700")));
        assertEquals(200, call(other, "api_trade/c2cMerchant/matchAck", "business_no", order.businessNo).getIntValue("code"));

        tapOnOrder(2, order.businessNo, R.id.tvTopRight, R.string.i_have_paid, R.id.dialog_pay_confirm_confirm_btn);
        waitFor("the order paid", () -> "3".equals(order.status));
        signIn(other);
        tapOnOrder(1, order.businessNo, R.id.tvTopRight, R.string.confirm_receipt, R.id.dialog_pay_confirm_confirm_btn);
        waitFor("the order done", () -> "6".equals(order.status));
        assertEquals(0, balance(user).compareTo(new BigDecimal("100")));
        assertEquals(0, balance(other).compareTo(new BigDecimal("900")));
        assertEquals(0, state.frozen(other.uid, state.baseCoinId).signum());
    }

    @Test
    public void c2cSaleIsPaidByTheMerchantAndConfirmedToDone() throws Exception {
        merchantAtWork();
        state.credit(user.uid, state.baseCoinId, new BigDecimal("200"));
        assertEquals(200, call(user, "api_trade/account/setPayAccount", "trade_passwd", "123456", "pay_account_type", "alipay",
                "account_name", "Zhang San", "account_no", "zhangsan@pay").getIntValue("code"));
        SPUtil.mBaseBean = JSON.parseObject(call(user, "api/config/imWallet").toJSONString(), BaseBean.class);
        final HostActivity activity = open(new SellFragment());
        waitFor("the pay types", () -> ((RecyclerView) top(activity).findViewById(R.id.pay_rv)).getChildCount() > 0);
        settle();
        // the first type is alipay; its one account is taken at once
        tap(((RecyclerView) top(activity).findViewById(R.id.pay_rv)).getChildAt(0));
        idle();
        ((EditText) top(activity).findViewById(R.id.edBuy)).setText("100");
        tap(top(activity).findViewById(R.id.tvSell));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_or_sell_agree).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_editdialog_ensure).performClick();
        waitFor("the order placed", () -> state.c2cOrders.size() == 1);
        final TradeState.C2cOrder order = state.c2cOrders.values().iterator().next();
        assertEquals("sale", order.type);
        assertEquals("zhangsan@pay", order.userAccount.getString("account_no"));
        assertEquals(0, state.frozen(user.uid, state.baseCoinId).compareTo(new BigDecimal("100")));
        assertEquals(200, call(other, "api_trade/c2cMerchant/matchAck", "business_no", order.businessNo).getIntValue("code"));
        assertEquals(200, call(other, "api_trade/c2c/confirmPay", "business_no", order.businessNo).getIntValue("code"));

        tapOnOrder(2, order.businessNo, R.id.tvTopRight, R.string.confirm_receipt, R.id.dialog_pay_confirm_confirm_btn);
        waitFor("the order done", () -> "6".equals(order.status));
        assertEquals(0, balance(user).compareTo(new BigDecimal("100")));
        assertEquals(0, balance(other).compareTo(new BigDecimal("1100")));
        assertEquals(0, state.frozen(user.uid, state.baseCoinId).signum());
    }

    @Test
    public void c2cBuyCancelledFreesTheMerchantsCoins() throws Exception {
        final TradeState.C2cOrder order = acceptedBuy();
        assertEquals(0, balance(other).compareTo(new BigDecimal("900")));
        tapOnOrder(2, order.businessNo, R.id.tvTopLeft, R.string.cancel_order, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_cancel_cause1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_cancel_confirm).performClick();
        waitFor("the order cancelled", () -> "0".equals(order.status));
        assertEquals(0, balance(other).compareTo(new BigDecimal("1000")));
        assertEquals(0, balance(user).signum());
    }

    @Test
    public void appealWithProofOfAPaidOrderIsListed() throws Exception {
        final TradeState.C2cOrder order = acceptedBuy();
        assertEquals(200, call(user, "api_trade/c2c/confirmPay", "business_no", order.businessNo).getIntValue("code"));
        final HostActivity activity = tapOnOrder(2, order.businessNo, R.id.tvTopLeft, R.string.appeal, 0);
        waitFor("the appeal form", () -> activity.getTopFragment() instanceof FragmentComplaint);
        ((EditText) top(activity).findViewById(R.id.fragment_complaint_content)).setText("paid but not confirmed");
        // the picture picked as proof
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(top(activity).findViewById(R.id.fragment_complaint_add));
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File picture = File.createTempFile("proof", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia(picture.getPath(), "image/png");
        media.setCompressPath(picture.getPath());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media))));
        tap(top(activity).findViewById(R.id.fragment_complaint_submit_btn));
        waitFor("the order under appeal", () -> "5".equals(order.status));
        assertEquals("paid but not confirmed", order.proves.get(0).getString("msg"));
        assertEquals(1, order.proves.get(0).getJSONArray("url_filelist").size());
        waitFor("the order's page waiting for the appeal", () -> activity.getTopFragment() instanceof OrderDetailFragment
                && app.getString(R.string.wait_appeal_result).equals(text(top(activity), R.id.tvTopRight)));
    }

    @Test
    public void merchantAcceptsAnOrderFromItsList() throws Exception {
        merchantAtWork();
        String no = call(user, "api_trade/c2c/buy", "mun", "100", "total_money", "700", "pay_type", "alipay", "coin_id", "1")
                .getJSONObject("result").getString("business_no");
        final TradeState.C2cOrder order = state.c2cOrders.get(no);
        assertEquals("12", order.status);
        signIn(other);
        final HostActivity activity = open(new MerchantOrderFragment());
        waitFor("the order in the merchant's list", () -> {
            RecyclerView list = top(activity).findViewById(R.id.rv_list);
            return list.getChildCount() > 0 && text(list.getChildAt(0), R.id.tvOrderNo).contains(no);
        });
        tap(((RecyclerView) top(activity).findViewById(R.id.rv_list)).getChildAt(0));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_merchant_order_confirm).performClick();
        waitFor("the order accepted", () -> "2".equals(order.status));
    }

    @Test
    public void coinBuyIsListedAmongCommissionsAndCancelled() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("1000"));
        final HostActivity activity = open(new BiBiFragment());
        EventBusActivityScope.getDefault(activity).post(new ETradeCurrency(0, "1", "2", "USDT", "BTC"));
        final BiBiDetailFragment buy = find(activity.getTopFragment(), BiBiDetailFragment.class);
        waitFor("the balance", () -> "1000".equals(text(buy.getView(), R.id.tvTotalCount)));
        ((EditText) buy.getView().findViewById(R.id.et_number)).setText("50");
        ((EditText) buy.getView().findViewById(R.id.edBuyCount)).setText("2");
        // the pay-out is the money and the fee of the rate the server gives: 2 x 50 + 0.2%
        assertEquals("100.2", text(buy.getView(), R.id.tvPayOutCount));
        tap(buy.getView().findViewById(R.id.tvSumbit));
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.transaction_password)).setText("123456");
        confirm.findViewById(R.id.btn_editdialog_ensure).performClick();
        waitFor("the order placed", () -> state.b2bOrders.size() == 1);
        // 2 coins at 50 and the fee of 0.2%
        assertEquals(0, state.frozen(user.uid, "1").compareTo(new BigDecimal("100.2")));

        ((ViewPager) top(activity).findViewById(R.id.view_pager)).setCurrentItem(2);
        final CommissionFragment commissions = find(activity.getTopFragment(), CommissionFragment.class);
        waitFor("the order among the commissions", () -> {
            RecyclerView list = commissions.getView().findViewById(R.id.rv_list);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tvDelete) != null;
        });
        tap(((RecyclerView) commissions.getView().findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.tvDelete));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_editdialog_ensure).performClick();
        waitFor("the order cancelled", () -> "2".equals(state.b2bOrders.values().iterator().next().status));
        assertEquals(0, balance(user).compareTo(new BigDecimal("1000")));
    }

    @Test
    public void coinOrderWithAWrongTradePasswordIsRefused() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("1000"));
        final HostActivity activity = open(new BiBiFragment());
        EventBusActivityScope.getDefault(activity).post(new ETradeCurrency(0, "1", "2", "USDT", "BTC"));
        final BiBiDetailFragment buy = find(activity.getTopFragment(), BiBiDetailFragment.class);
        waitFor("the balance", () -> "1000".equals(text(buy.getView(), R.id.tvTotalCount)));
        ((EditText) buy.getView().findViewById(R.id.et_number)).setText("50");
        ((EditText) buy.getView().findViewById(R.id.edBuyCount)).setText("2");
        tap(buy.getView().findViewById(R.id.tvSumbit));
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.transaction_password)).setText("000000");
        confirm.findViewById(R.id.btn_editdialog_ensure).performClick();
        waitFor("the refusal", () -> "wrong trade password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.b2bOrders.isEmpty());
        assertEquals(0, balance(user).compareTo(new BigDecimal("1000")));
    }

    @Test
    public void c2cBuyBelowTheLeastAmountIsNotPlaced() throws Exception {
        merchantAtWork();
        SPUtil.mBaseBean = JSON.parseObject(call(user, "api/config/imWallet").toJSONString(), BaseBean.class);
        final HostActivity activity = open(new BuyFragment());
        waitFor("the pay types", () -> ((RecyclerView) top(activity).findViewById(R.id.pay_rv)).getChildCount() > 0);
        settle();
        tap(((RecyclerView) top(activity).findViewById(R.id.pay_rv)).getChildAt(0));
        ((EditText) top(activity).findViewById(R.id.edBuy)).setText("5");
        tap(top(activity).findViewById(R.id.tvBuy));
        idle();
        assertEquals(app.getString(R.string.The_number_of_transactions_must_be_within_the_limits) + "10 - 50000",
                ShadowToast.getTextOfLatestToast());
        assertTrue(state.c2cOrders.isEmpty());
    }

    @Test
    public void paidBuyOffersTheUserNoCancel() throws Exception {
        final TradeState.C2cOrder order = acceptedBuy();
        assertEquals(200, call(user, "api_trade/c2c/confirmPay", "business_no", order.businessNo).getIntValue("code"));
        final HostActivity activity = open(OrderDetailFragment.newInstance(2, order.businessNo));
        waitFor("the paid order", () -> app.getString(R.string.wait_for_confirm).equals(text(top(activity), R.id.tv_finish)));
        assertEquals(app.getString(R.string.appeal), text(top(activity), R.id.tvTopLeft));
        assertEquals(View.GONE, top(activity).findViewById(R.id.tvTopRight).getVisibility());
    }

    @Test
    public void marketListOpensTheKLineOfAPair() throws Exception {
        // a fill of 1 BTC at 50 between the two users
        state.credit(other.uid, "2", new BigDecimal("1"));
        state.credit(user.uid, state.baseCoinId, new BigDecimal("100"));
        call(other, "api_trade/b2b/sale", "coin_id", "2", "coin_price", "50", "coin_total_mun", "1", "trade_passwd", "123456", "base_coin_id", "1");
        call(user, "api_trade/b2b/buy", "coin_id", "2", "coin_price", "50", "coin_total_mun", "1", "trade_passwd", "123456", "base_coin_id", "1");
        SPUtil.mBaseBean = JSON.parseObject(call(user, "api/config/imWallet").toJSONString(), BaseBean.class);
        TabHost.index = 3;
        final HostActivity activity = open(new TabHost());
        waitFor("the market rows", () -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getChildCount() == 2;
        });
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("BTC/USDT", text(list.getChildAt(0), R.id.tvCoinName));
        tap(list.getChildAt(0));
        waitFor("the K-line page", () -> activity.getTopFragment() instanceof HangQingDetailFragment);
        waitFor("the last price", () -> "50USDT".equals(text(top(activity), R.id.tvPrice)));
        assertEquals(1, ((com.wordplat.ikvstockchart.InteractiveKLineView) top(activity).findViewById(R.id.kLineView))
                .getRender().getEntrySet().getEntryList().size());
    }
}
