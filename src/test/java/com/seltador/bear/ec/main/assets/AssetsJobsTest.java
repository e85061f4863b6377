/*
 * End-to-end Robolectric tests that start the whole app against an in-process BackendServer, sign
 * in through the real sign-in form and drive the assets tab screen by screen. Whatever the
 * counterparty does (accepting, paying, confirming) goes over HTTP through call(), signed as the
 * app signs. The outcome is then read straight from the server's TradeState instead of from the
 * screen alone. setUp gives every test two registered users with the trade password 123456. Any
 * balances, merchant flags or orders a test needs are put in place before the app is opened, so
 * that the app's first loads already see them. The activity controller is shared with tearDown,
 * which closes it.
 */
package com.seltador.bear.ec.main.assets;

import static com.daldarel.nayou.example.AppStart.waitFor;
import static com.daldarel.nayou.example.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldarel.backend.BackendServer;
import com.daldarel.backend.Store;
import com.daldarel.backend.TradeState;
import com.daldarel.nayou.example.AppStart;
import com.daldarel.nayou.example.ExampleActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.seltador.bear.ec.dialog.DialogWithdraw;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.activitys.NextLevelReportActivity;
import com.seltador.bear.ec.main.assets.bibi.BiBiDetailFragment;
import com.seltador.bear.ec.main.assets.bibi.BiBiFragment;
import com.seltador.bear.ec.main.assets.bibi.CommissionFragment;
import com.seltador.bear.ec.main.assets.c2c.BuyFragment;
import com.seltador.bear.ec.main.assets.c2c.C2CFragment;
import com.seltador.bear.ec.main.assets.c2c.C2CMerchantFragment;
import com.seltador.bear.ec.main.assets.c2c.FragmentComplaint;
import com.seltador.bear.ec.main.assets.c2c.MerchantOrderFragment;
import com.seltador.bear.ec.main.assets.c2c.OrderDetailFragment;
import com.seltador.bear.ec.main.assets.c2c.OrderFragment;
import com.seltador.bear.ec.main.assets.c2c.OrderInfoFragment;
import com.seltador.bear.ec.main.assets.c2c.SellFragment;
import com.seltador.bear.ec.main.assets.hangqing.HangQingDetailFragment;
import com.seltador.bear.ec.main.assets.hangqing.HangQingMainFragment;
import com.seltador.bear.ec.main.assets.mine.HistoricalOrderFragment;
import com.seltador.bear.ec.main.assets.mine.MineFragment;
import com.seltador.bear.ec.main.assets.mine.TransferFragment;
import com.seltador.bear.ec.main.assets.mine.TransferOneFragment;
import com.seltador.bear.ec.main.assets.mine.TransferQRCodeFragment;
import com.seltador.bear.ec.main.assets.mine.TransferTwoFragment;
import com.seltador.bear.ec.main.chat.contact.activity.UserProfileActivity;
import com.seltador.bear.ec.main.user.WithdrawFragment;
import com.seltador.bears.dialog.DialogRecharge;
import com.seltador.bears.entity.SearchResultBean;
import com.seltador.bears.util.string.MD5;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/**
 * The jobs of the assets screens (wallet, transfers, C2C and coin trading, market), each from the
 * app's start: signed in through the sign-in screen, then the user's way through the assets tab,
 * against the backend stand-in, on a phone-sized screen (the default one leaves the pages no room).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AssetsJobsTest {

    /**
     * JUnit builds a fresh instance for each test method, so every test gets its own server and an
     * empty store and trade ledger.
     */
    private final BackendServer server = new BackendServer();
    /**
     * The ledger behind the same server: tests credit coins into it and read open balances, frozen
     * amounts and orders from it directly.
     */
    private final TradeState state = server.trade();
    private Application app;
    /**
     * The account that signs in in most tests; `other` below is the counterparty, as receiver,
     * merchant or agent.
     */
    private Store.User user;
    private Store.User other;
    /**
     * Set by whichever helper launches the app, and closed in tearDown; it stays null until a
     * launch.
     */
    private ActivityController<ExampleActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Used to resolve string resources for comparing with screen text, and to reach shadows
        // for permissions and popups.
        app = RuntimeEnvironment.getApplication();
        // Started before the users are made, because signedUp posts the trade password over HTTP
        // to this server.
        server.start();
        // The names are the ones the tests type on the sign-in form; the login password of both is
        // "login-pass".
        user = signedUp("s2user");
        other = signedUp("s2other");
    }

    @After
    public void tearDown() {
        // The app is closed as the user leaves it, once the replies on the way have come: its
        // listeners go with it.
        if (controller != null) {
            AppStart.settle(2000);
            controller.pause().stop().destroy();
        }
        // Runs the main-looper tasks left by the destroy before the server they might call is
        // stopped.
        idle();
        server.stop();
    }

    /** A user with a verified phone and the trade password 123456. */
    private Store.User signedUp(String name) throws Exception {
        // The empty third argument is passed through unchanged; the login password must match what
        // open() and transfer() type.
        Store.User created = server.store().register(name, "login-pass", "");
        // Signed in on the server before the first signed request below, which carries the user's
        // token.
        server.store().signIn(created);
        // The phone number ends in the uid, so each user's differs: uid 7 gives "+86-13800007".
        created.info.put("mobile", "+86-1380000" + created.uid);
        created.info.put("is_mobile_verify", "1");
        // The 123456 set here is the one that every keypad and confirm dialog in the tests types;
        // any reply code other than 200 fails the setup.
        assertEquals(200, call(created, "api_trade/userSecure/setTradePasswd", "trade_passwd", "123456").getIntValue("code"));
        return created;
    }

    /** A signed request straight to the stand-in, as the app signs them (the other side's moves). */
    private JSONObject call(Store.User who, String path, String... pairs) throws Exception {
        // t is Unix time in seconds, and sign is the MD5 of uid, token and t joined as text: uid
        // "7", token "abc" and t "100" sign "7abc100".
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        FormBody.Builder form = new FormBody.Builder()
                .add("uid", who.uid).add("t", t).add("sign", MD5.getStringMD5(who.uid + who.acctoken + t));
        // The varargs come as name, value, name, value, so their count must be even.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        // A blocking call made from the test itself; it returns only once the server has answered.
        okhttp3.Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + path).post(form.build()).build()).execute();
        // The whole body is parsed as one JSON object; callers read its "code" and, for new
        // orders, "result".
        return JSON.parseObject(response.body().string());
    }

    /** The app started and signed in as name, showing the assets tab's page of that tab id. */
    private ExampleActivity open(String name, int page) {
        // A new app is launched with each call, so a test opens the app once; its controller
        // replaces any earlier one.
        controller = AppStart.launch(server);
        ExampleActivity activity = controller.get();
        AppStart.passGuide(activity);
        AppStart.signIn(activity, name, "login-pass");
        // The second bottom item leads to the assets tab. The tests then use item_1 for my assets,
        // item_2 for C2C, item_3 for coin trading, item_4 for the market and item_6 for the
        // merchant page.
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item2));
        AppStart.settle(1000);
        // AssetsFragment sits inside other fragments, so it is found by the nested search in
        // fragment(), not by id.
        tap(fragment(activity, AssetsFragment.class).getView().findViewById(page));
        AppStart.settle(2000);
        return activity;
    }


    private static void idle() {
        // Runs every task already due on the paused main looper, without moving the clock forward;
        // it is used right after taps that open dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view with that id must be a TextView; the result is its text as shown, with formatting
     * already applied.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text. */
    private static View withText(View root, String text) {
        // Depth-first and in child order, a parent is checked before its children. Only an exact
        // match of the whole text counts, and null comes back when nothing matches.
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
        // Idling first lets the keypad opened by the previous tap be shown, so that
        // getLatestDialog returns it rather than an older dialog.
        idle();
        Dialog keypad = ShadowDialog.getLatestDialog();
        for (char digit : password.toCharArray()) {
            // Each key is found by its one-character label; the tests send no further tap after
            // the last digit, so the keypad sends the password on its own.
            tap(withText(keypad.getWindow().getDecorView(), String.valueOf(digit)));
        }
    }

    private BigDecimal balance(Store.User who) {
        // Only the open, spendable part of the base coin; amounts held by pending orders are read
        // separately through state.frozen.
        return state.open(who.uid, state.baseCoinId);
    }

    /** From the transfer notification (my assets hide their transfer entry): out, the receiver by name, the amount, the trade password. */
    private ExampleActivity transfer(String amount) throws Exception {
        // Unlike open(), this signs in as s2user and never passes through the assets tab.
        controller = AppStart.launch(server);
        final ExampleActivity activity = controller.get();
        AppStart.passGuide(activity);
        AppStart.signIn(activity, "s2user", "login-pass");
        // Delivering the push extra through newIntent acts as a tapped notification; the wait
        // below checks that it led to the transfer page.
        controller.newIntent(new Intent(activity, ExampleActivity.class).putExtra(ExampleActivity.PUSH_PARAMS, "3"));
        waitFor("the transfer page", () -> activity.getTopFragment() instanceof TransferFragment);
        // The wait expects the exact text "100", so callers must credit exactly 100 before
        // calling; both callers do.
        waitFor("the balance", () -> "100".equals(text(top(activity), R.id.total_price)));
        tap(top(activity).findViewById(R.id.transfer_out));
        waitFor("the receiver step", () -> activity.getTopFragment() instanceof TransferOneFragment);
        // The receiver is looked up by user name; the amount step shows it back, which the assert
        // checks.
        AppStart.type(top(activity).findViewById(R.id.account), "s2other");
        tap(top(activity).findViewById(R.id.next));
        waitFor("the amount step", () -> activity.getTopFragment() instanceof TransferTwoFragment);
        assertEquals("s2other", text(top(activity), R.id.user_account));
        AppStart.type(top(activity).findViewById(R.id.price), amount);
        tap(top(activity).findViewById(R.id.next));
        keyIn("123456");
        return activity;
    }

    /**
     * A 30 sent from 100 leaves the sender 70 and gives the receiver, who started at 0, 30.
     */
    @Test
    public void transferToAnotherUserMovesTheBalance() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("100"));
        final ExampleActivity activity = transfer("30");
        // The receiver's balance is awaited first because the server moves both sides in one step,
        // so the sender's 70 can then be asserted at once.
        waitFor("the money moved", () -> balance(other).compareTo(new BigDecimal("30")) == 0);
        assertEquals(0, balance(user).compareTo(new BigDecimal("70")));
        waitFor("the transfer page again", () -> activity.getTopFragment() instanceof TransferFragment);
    }

    /**
     * 300 is more than the credited 100, so the server refuses and nothing moves.
     */
    @Test
    public void transferOverTheBalanceIsRefused() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("100"));
        final ExampleActivity activity = transfer("300");
        // The refusal is expected inside the keypad dialog itself, not as a toast, while the app
        // stays on the amount step.
        waitFor("the refusal on the keypad", () -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "insufficient balance") != null);
        assertEquals(0, balance(user).compareTo(new BigDecimal("100")));
        assertEquals(0, balance(other).signum());
        assertTrue(activity.getTopFragment() instanceof TransferTwoFragment);
    }

    /**
     * The credited 25.5 shows unchanged in the coin row, while the header total shows it with two
     * decimals as 25.50.
     */
    @Test
    public void myAssetsListTheCoinsAndLeadToTheRecords() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("25.5"));
        final ExampleActivity activity = open("s2user", R.id.item_1);
        final MineFragment mine = fragment(activity, MineFragment.class);
        waitFor("the coins", () -> {
            RecyclerView list = mine.getView().findViewById(R.id.list);
            return list.getChildCount() > 0;
        });
        // The first row of the list is the base coin, the only one credited.
        View usdt = ((RecyclerView) mine.getView().findViewById(R.id.list)).getChildAt(0);
        assertEquals("USDT", text(usdt, R.id.tvCoinName));
        assertEquals("25.5", text(usdt, R.id.tvCanUse));
        assertEquals("25.50", text(mine.getView(), R.id.tv_cny_num));
        // The header's tv_finish leads from the assets tab to the history of orders.
        tap(fragment(activity, AssetsFragment.class).getView().findViewById(R.id.tv_finish));
        waitFor("the records", () -> activity.getTopFragment() instanceof HistoricalOrderFragment);
    }

    /**
     * Native graphics mode makes the bitmap hold real drawn pixels, which is what lets ZXing read
     * the code back out of the ImageView.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void transferInCodeLeadsTheScanningPayerToThePayeesProfile() throws Exception {
        // The payee, s2other, signs in first, because the code shown is the receiving code of
        // whoever is signed in.
        controller = AppStart.launch(server);
        final ExampleActivity activity = controller.get();
        AppStart.passGuide(activity);
        AppStart.signIn(activity, "s2other", "login-pass");
        // the transfer notification tapped (my assets keep their transfer entry hidden)
        controller.newIntent(new Intent(activity, ExampleActivity.class).putExtra(ExampleActivity.PUSH_PARAMS, "3"));
        waitFor("the transfer page", () -> activity.getTopFragment() instanceof TransferFragment);
        tap(AppStart.shown(activity, R.id.transfer));
        // Both conditions are awaited, because the image gets its bitmap only after the code is
        // generated, some time after the page opens.
        waitFor("the receiving code shown", () -> activity.getTopFragment() instanceof TransferQRCodeFragment
                && ((ImageView) AppStart.shown(activity, R.id.erweima)).getDrawable() instanceof BitmapDrawable);
        // read as the scanner reads a picture
        Bitmap picture = ((BitmapDrawable) ((ImageView) AppStart.shown(activity, R.id.erweima)).getDrawable()).getBitmap();
        // getPixels with a stride equal to the width fills ARGB values row after row, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // The binarizer turns luminance into black and white for the QR reader; the decoded text
        // is later passed on unchanged as the scan result.
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();

        // the payer, signed in on this phone after the payee has signed out, scans it
        activity.onBackPressed();
        AppStart.settle(500);
        activity.onBackPressed();
        AppStart.settle(500);
        // The fifth bottom item leads to the page with the settings entry, where the sign-out
        // button is.
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(1000);
        tap(AppStart.shown(activity, R.id.start_setting));
        AppStart.settle(1000);
        tap(AppStart.shown(activity, R.id.tv_login_out));
        // Signing out asks first; order_sure confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.order_sure));
        AppStart.settle(1000);
        // With no one signed in, user_info leads to the sign-in form.
        tap(AppStart.shown(activity, R.id.user_info));
        AppStart.settle(1000);
        AppStart.signIn(activity, "s2user", "login-pass");
        // The decoded text reaches the app the way a scan result does, as a SearchResultBean
        // posted on the default EventBus.
        EventBus.getDefault().post(new SearchResultBean(code));
        waitFor("the payee's profile", () -> {
            // Each call takes the next started intent off the queue, so every poll looks at a
            // newer one. The wait passes on the intent that opens UserProfileActivity with the
            // payee's im_accid as "account".
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && UserProfileActivity.class.getName().equals(next.getComponent().getClassName())
                    && other.info.getString("im_accid").equals(next.getStringExtra("account"));
        });
    }

    /**
     * An order placed and cancelled over HTTP before the app opens must still appear in the wallet
     * records and open its details.
     */
    @Test
    public void walletRecordsListThePastOrders() throws Exception {
        // A buy of 100 coins for 700, cancelled with cause "1", so no merchant is needed.
        JSONObject placed = call(user, "api_trade/c2c/buy", "mun", "100", "total_money", "700", "pay_type", "alipay", "coin_id", "1");
        final String no = placed.getJSONObject("result").getString("business_no");
        assertEquals(200, call(user, "api_trade/c2c/cancelOrder", "business_no", no, "cause", "1").getIntValue("code"));
        final ExampleActivity activity = open("s2user", R.id.item_1);
        tap(fragment(activity, AssetsFragment.class).getView().findViewById(R.id.tv_finish));
        waitFor("the cancelled order listed", () -> {
            RecyclerView list = top(activity).findViewById(R.id.rv_list);
            // The row's order-number text need only contain the business number; the first row is
            // expected to be this order, the only one.
            return list != null && list.getChildCount() > 0 && text(list.getChildAt(0), R.id.tvOrderNo).contains(no);
        });
        RecyclerView list = top(activity).findViewById(R.id.rv_list);
        // Tapping the whole row opens the order's detail page.
        tap(list.getChildAt(0));
        waitFor("the order's details", () -> activity.getTopFragment() instanceof OrderDetailFragment);
    }

    /**
     * The recharge dialog on the wallet page ends in a C2C buy of the typed amount.
     */
    @Test
    public void walletRechargeFromACoinRowPlacesItsBuyOrder() throws Exception {
        final ExampleActivity activity = open("s2user", R.id.item_1);
        // tvWallet shows only once the coin rows have loaded.
        waitFor("the coins", () -> AppStart.shown(activity, R.id.tvWallet) != null);
        tap(AppStart.shown(activity, R.id.tvWallet));
        waitFor("the wallet page", () -> activity.getTopFragment() instanceof WithdrawFragment);
        tap(AppStart.shown(activity, R.id.my_withdraw_recharge));
        // The shown dialogs are filtered by class, so another dialog shown at the same time cannot
        // be taken for the recharge one; get() fails if it never opened.
        final Dialog recharge = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogRecharge).findFirst().get();
        // The typed amount is entered only after the suggested amounts have come from the server.
        waitFor("the suggested amounts", () -> ((RecyclerView) recharge.findViewById(R.id.dialog_recharge_2_recyclerview)).getChildCount() > 0);
        AppStart.type(recharge.findViewById(R.id.dialog_recharge_2_qt_number), "88");
        tap(recharge.findViewById(R.id.dialog_recharge_2_submit));
        idle();
        // Submitting opens an agreement dialog, and the order is placed only after it is accepted.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_or_sell_agree));
        // The store starts empty in each test, so one order means exactly this one; mun carries
        // the typed 88.
        waitFor("the buy order", () -> state.c2cOrders.size() == 1);
        final TradeState.C2cOrder order = state.c2cOrders.values().iterator().next();
        assertEquals("buy", order.type);
        assertEquals(88, order.mun.intValue());
        waitFor("the order on the wallet page", () -> {
            RecyclerView list = AppStart.shown(activity, R.id.rv_list);
            return list != null && list.getChildCount() > 0 && text(list.getChildAt(0), R.id.tvOrderNo).contains(order.businessNo);
        });
    }

    /**
     * The withdraw dialog on the wallet page ends in a C2C sale of the typed amount, paid out to
     * the user's payment account.
     */
    @Test
    public void walletWithdrawToAPaymentAccountPlacesItsSaleOrder() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("200"));
        // Without a payment account the withdraw dialog has none to show; it uses the same trade
        // password set in signedUp.
        assertEquals(200, call(user, "api_trade/account/setPayAccount", "trade_passwd", "123456", "pay_account_type", "alipay",
                "account_name", "Zhang San", "account_no", "zhangsan@pay").getIntValue("code"));
        final ExampleActivity activity = open("s2user", R.id.item_1);
        waitFor("the coins", () -> AppStart.shown(activity, R.id.tvWallet) != null);
        tap(AppStart.shown(activity, R.id.tvWallet));
        waitFor("the wallet's balance", () -> activity.getTopFragment() instanceof WithdrawFragment
                && "200".equals(text(top(activity), R.id.fragment_withdraw_amount)));
        tap(AppStart.shown(activity, R.id.my_withdraw_whithdraw));
        final Dialog withdraw = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogWithdraw).findFirst().get();
        // The account type field fills from the account set above, and the amount is typed only
        // once it has.
        waitFor("the payment account", () -> ((TextView) withdraw.findViewById(R.id.dialog_withdraw_type)).getText().length() > 0);
        AppStart.type(withdraw.findViewById(R.id.dialog_withdraw_amount), "50");
        tap(withdraw.findViewById(R.id.dialog_withdraw_submit));
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_or_sell_agree));
        waitFor("the sale order", () -> state.c2cOrders.size() == 1);
        final TradeState.C2cOrder order = state.c2cOrders.values().iterator().next();
        // A withdrawal of 50 is recorded as a sale of 50 from the 200 credited.
        assertEquals("sale", order.type);
        assertEquals(50, order.mun.intValue());
    }

    /** The other user as a merchant at work, with coins to sell and an account to be paid to. */
    private void merchantAtWork() throws Exception {
        // The info flag that makes `other` a merchant; it is set on the server's copy of the user.
        other.info.put("user_type", "2");
        // 1000 is the merchant's stock; accepting a buy of 100 leaves 900 of it open.
        state.credit(other.uid, state.baseCoinId, new BigDecimal("1000"));
        assertEquals(200, call(other, "api_trade/account/setPayAccount", "trade_passwd", "123456", "pay_account_type", "alipay",
                "account_name", "Li Si", "account_no", "lisi@pay").getIntValue("code"));
        // The merchant is switched to working before any buy is placed, so the buys placed later
        // in the tests find it.
        assertEquals(200, call(other, "api_trade/c2cMerchant/setWorkSwitch", "switch", "1").getIntValue("code"));
    }

    /** A buy of 100 coins by the user, accepted by the merchant. */
    private TradeState.C2cOrder acceptedBuy() throws Exception {
        // The merchant is set up first because the user's buy must find it. Once the merchant has
        // accepted, the order is waiting for payment.
        merchantAtWork();
        String no = call(user, "api_trade/c2c/buy", "mun", "100", "total_money", "700", "pay_type", "alipay", "coin_id", "1")
                .getJSONObject("result").getString("business_no");
        assertEquals(200, call(other, "api_trade/c2cMerchant/matchAck", "business_no", no).getIntValue("code"));
        // The object returned is the live one in the ledger, so later reads of its status see the
        // server's changes without reloading.
        return state.c2cOrders.get(no);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The search starts at the activity's own manager and goes down through every child
        // manager.
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first: each fragment is checked before its children, the first instance of the type
     * wins, and null comes back when there is none.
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

    private static View top(ExampleActivity activity) {
        // The view of whatever fragment the activity reports as topmost, which is the pushed page
        // once one has opened over the tabs.
        return activity.getTopFragment().getView();
    }

    /** The C2C page's current orders (shown afresh) listing the order in that state, then its page. */
    private void openOrder(final ExampleActivity activity, final String no, final String status) throws Exception {
        // the page's earlier loads answer first
        AppStart.settle(1000);
        // Setting the current item to the page already shown changes nothing. Moving to page 3 and
        // back to page 2 selects the current orders afresh, so they load again and show the newest
        // status.
        ViewPager pages = fragment(activity, C2CFragment.class).getView().findViewById(R.id.view_pager);
        pages.setCurrentItem(3);
        idle();
        pages.setCurrentItem(2);
        final OrderFragment orders = fragment(activity, OrderFragment.class);
        // Both the number and the status text of the first row must match, e.g. "Waiting for
        // payment" after acceptance or "Paid, waiting for confirmation" after confirmPay.
        waitFor("the order among the current ones", () -> {
            RecyclerView list = orders.getView().findViewById(R.id.rv_list);
            return list != null && list.getChildCount() > 0 && text(list.getChildAt(0), R.id.tvOrderNo).contains(no)
                    && status.equals(text(list.getChildAt(0), R.id.tvStatus));
        });
        tap(((RecyclerView) orders.getView().findViewById(R.id.rv_list)).getChildAt(0));
        waitFor("the order's page", () -> activity.getTopFragment() instanceof OrderDetailFragment);
    }

    /** On the order's page, taps the button that reads label, then the dialog's confirm. */
    private void tapOnOrder(ExampleActivity activity, int button, int label, int confirm) throws Exception {
        // The label is compared to the resource string, and the test waits for it because the
        // button's text changes with the order's state.
        waitFor("the button " + app.getString(label), () -> app.getString(label).equals(text(top(activity), button)));
        tap(top(activity).findViewById(button));
        idle();
        // A confirm of 0 leaves the following dialog to the caller, as cancelling (which needs a
        // cause first) and appealing do.
        if (confirm != 0) {
            tap(ShadowDialog.getLatestDialog().findViewById(confirm));
        }
    }

    /** The C2C buy page with its pay types loaded, the first one picked and the amount typed. */
    private BuyFragment buy(ExampleActivity activity, String amount) throws Exception {
        final BuyFragment buy = fragment(activity, BuyFragment.class);
        // The pay types load from the server; the settle after the wait lets the page's other
        // replies arrive before the first type is tapped.
        waitFor("the pay types", () -> ((RecyclerView) buy.getView().findViewById(R.id.pay_rv)).getChildCount() > 0);
        AppStart.settle(1000);
        tap(((RecyclerView) buy.getView().findViewById(R.id.pay_rv)).getChildAt(0));
        AppStart.type(buy.getView().findViewById(R.id.edBuy), amount);
        // tvBuy either rejects the amount with a toast or opens the agreement dialog; the idle
        // lets either appear before callers look.
        tap(buy.getView().findViewById(R.id.tvBuy));
        idle();
        return buy;
    }

    /**
     * The buy of 100 moves 100 coins from the merchant's 1000 to the user, leaving 900 with the
     * merchant and nothing frozen.
     */
    @Test
    public void c2cBuyIsPaidAndConfirmedToDone() throws Exception {
        merchantAtWork();
        final ExampleActivity activity = open("s2user", R.id.item_2);
        // 100 coins for 700 works out to 7 per coin at the price the server gives.
        buy(activity, "100");
        // The agreement is accepted, and then the dialog it opens is confirmed with its ensure
        // button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_or_sell_agree));
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_editdialog_ensure));
        waitFor("the order placed", () -> state.c2cOrders.size() == 1);
        final TradeState.C2cOrder order = state.c2cOrders.values().iterator().next();
        assertEquals("alipay", order.payType);
        assertEquals(0, order.totalMoney.compareTo(new BigDecimal("700")));
        assertEquals(200, call(other, "api_trade/c2cMerchant/matchAck", "business_no", order.businessNo).getIntValue("code"));
        // the acceptance, pushed over the order socket once it is open, opens the order's page; else the user opens it
        AppStart.settle(2000);
        // The order page may already be on top, opened by the pushed acceptance; otherwise the
        // test opens it from the list.
        if (!(activity.getTopFragment() instanceof OrderDetailFragment)) {
            openOrder(activity, order.businessNo, "Waiting for payment");
        }
        tapOnOrder(activity, R.id.tvTopRight, R.string.i_have_paid, R.id.dialog_pay_confirm_confirm_btn);
        // The test waits for status "3", its state for paid.
        waitFor("the order paid", () -> "3".equals(order.status));
        // The merchant confirms over HTTP and the reply comes after the change, so status "6" is
        // asserted at once without waiting.
        assertEquals(200, call(other, "api_trade/c2c/receivedMoney", "business_no", order.businessNo).getIntValue("code"));
        assertEquals("6", order.status);
        assertEquals(0, balance(user).compareTo(new BigDecimal("100")));
        assertEquals(0, balance(other).compareTo(new BigDecimal("900")));
        assertEquals(0, state.frozen(other.uid, state.baseCoinId).signum());
    }

    /**
     * The user sells 100 of 200; the merchant pays and the user confirms. The user keeps 100 and
     * the merchant ends with 1000 + 100 = 1100.
     */
    @Test
    public void c2cSaleIsPaidByTheMerchantAndConfirmedToDone() throws Exception {
        merchantAtWork();
        state.credit(user.uid, state.baseCoinId, new BigDecimal("200"));
        assertEquals(200, call(user, "api_trade/account/setPayAccount", "trade_passwd", "123456", "pay_account_type", "alipay",
                "account_name", "Zhang San", "account_no", "zhangsan@pay").getIntValue("code"));
        final ExampleActivity activity = open("s2user", R.id.item_2);
        ((ViewPager) fragment(activity, C2CFragment.class).getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the C2C pager is the sell page.
        final SellFragment sell = fragment(activity, SellFragment.class);
        waitFor("the pay types", () -> ((RecyclerView) sell.getView().findViewById(R.id.pay_rv)).getChildCount() > 0);
        AppStart.settle(1000);
        // the first type is alipay; its one account is taken at once
        tap(((RecyclerView) sell.getView().findViewById(R.id.pay_rv)).getChildAt(0));
        idle();
        AppStart.type(sell.getView().findViewById(R.id.edBuy), "100");
        tap(sell.getView().findViewById(R.id.tvSell));
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_or_sell_agree));
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_editdialog_ensure));
        waitFor("the order placed", () -> state.c2cOrders.size() == 1);
        final TradeState.C2cOrder order = state.c2cOrders.values().iterator().next();
        assertEquals("sale", order.type);
        // The sale carries the user's own payment account, taken from the first pay type.
        assertEquals("zhangsan@pay", order.userAccount.getString("account_no"));
        // Placing the sale freezes the 100 being sold out of the 200.
        assertEquals(0, state.frozen(user.uid, state.baseCoinId).compareTo(new BigDecimal("100")));
        // The merchant accepts and declares payment over HTTP, so the user's part is only to
        // confirm receipt.
        assertEquals(200, call(other, "api_trade/c2cMerchant/matchAck", "business_no", order.businessNo).getIntValue("code"));
        assertEquals(200, call(other, "api_trade/c2c/confirmPay", "business_no", order.businessNo).getIntValue("code"));

        openOrder(activity, order.businessNo, "Paid, waiting for confirmation");
        tapOnOrder(activity, R.id.tvTopRight, R.string.confirm_receipt, R.id.dialog_pay_confirm_confirm_btn);
        waitFor("the order done", () -> "6".equals(order.status));
        assertEquals(0, balance(user).compareTo(new BigDecimal("100")));
        // The user keeps 200 − 100 = 100 open with nothing frozen, and the merchant's 1000 grows
        // by the 100 bought.
        assertEquals(0, balance(other).compareTo(new BigDecimal("1100")));
        assertEquals(0, state.frozen(user.uid, state.baseCoinId).signum());
    }

    /**
     * Cancelling an accepted buy returns the 100 held from the merchant, back to 1000, and gives
     * the user nothing.
     */
    @Test
    public void c2cBuyCancelledFreesTheMerchantsCoins() throws Exception {
        final TradeState.C2cOrder order = acceptedBuy();
        // The acceptance in acceptedBuy took 100 of the merchant's 1000.
        assertEquals(0, balance(other).compareTo(new BigDecimal("900")));
        ExampleActivity activity = open("s2user", R.id.item_2);
        openOrder(activity, order.businessNo, "Waiting for payment");
        // Cancelling takes no confirm here, because its dialog wants a cause picked before its
        // confirm button.
        tapOnOrder(activity, R.id.tvTopLeft, R.string.cancel_order, 0);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_cancel_cause1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_cancel_confirm));
        // The test waits for status "0", its state for cancelled.
        waitFor("the order cancelled", () -> "0".equals(order.status));
        assertEquals(0, balance(other).compareTo(new BigDecimal("1000")));
        assertEquals(0, balance(user).signum());
    }

    /** The accepted buy paid by the user, its page open in the user's app. */
    private ExampleActivity paidOrderOpened(TradeState.C2cOrder order) throws Exception {
        // The user declares payment over HTTP before the app opens, so the list already shows the
        // paid state.
        assertEquals(200, call(user, "api_trade/c2c/confirmPay", "business_no", order.businessNo).getIntValue("code"));
        ExampleActivity activity = open("s2user", R.id.item_2);
        openOrder(activity, order.businessNo, "Paid, waiting for confirmation");
        return activity;
    }

    /** The picture picked as proof, through the page's add button and the picture picker. */
    private void pickProof(ExampleActivity activity, int addButton) throws Exception {
        // Granting the permissions first lets the add button go straight to the picture picker
        // instead of asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(top(activity).findViewById(addButton));
        idle();
        // The picker is started for a result; its intent is kept so the result can be sent back to
        // it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A small temporary .png file serves as the picked picture.
        File picture = File.createTempFile("proof", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia(picture.getPath(), "image/png");
        // The compress path points to the same file as the original, so the page has an existing
        // file whichever path it reads.
        media.setCompressPath(picture.getPath());
        // The result reaches the page the way the picture picker returns it: an ArrayList of
        // LocalMedia under EXTRA_RESULT_SELECTION.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(media))));
    }

    /**
     * The payer name typed in the accounts popup and the one picked file must arrive in the
     * order's proof.
     */
    @Test
    public void paymentProofWithAPayerNameTypedInReachesTheOrder() throws Exception {
        final TradeState.C2cOrder order = acceptedBuy();
        final ExampleActivity activity = paidOrderOpened(order);
        // The proof button is expected to show on a paid order's page.
        waitFor("the proof button", () -> top(activity).findViewById(R.id.tv_submit_papers).isShown());
        tap(top(activity).findViewById(R.id.tv_submit_papers));
        waitFor("the proof form", () -> activity.getTopFragment() instanceof OrderInfoFragment);
        AppStart.settle(1000);
        // the accounts' popup: its last row takes a payer's name typed in
        tap(top(activity).findViewById(R.id.info_account_change));
        AppStart.settle(1000);
        // The latest popup is the accounts popup opened by the tap above.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView rows = popup.findViewById(R.id.dialog_info_rv);
        View other = rows.getChildAt(rows.getChildCount() - 1);
        tap(other);
        AppStart.type(other.findViewById(R.id.item_order_info_et), "Payer Name");
        tap(popup.findViewById(R.id.dialog_info_sure));
        // Confirming the popup puts the typed name on the form.
        assertEquals("Payer Name", text(top(activity), R.id.order_info_name));
        pickProof(activity, R.id.order_info_add);
        AppStart.type(top(activity).findViewById(R.id.et_content), "paid from my sister's account");
        tap(top(activity).findViewById(R.id.tv_submit));
        // The proof is stored on the order with the typed name in its "context" and one file in
        // "url_filelist".
        waitFor("the proof on the order", () -> order.proves.size() == 1);
        assertEquals("Payer Name", order.proves.get(0).getJSONObject("context").getString("pay_account_name"));
        assertEquals(1, order.proves.get(0).getJSONArray("url_filelist").size());
        waitFor("back on the order's page", () -> activity.getTopFragment() instanceof OrderDetailFragment);
    }

    @Test
    public void appealWithProofOfAPaidOrderIsListed() throws Exception {
        final TradeState.C2cOrder order = acceptedBuy();
        final ExampleActivity activity = paidOrderOpened(order);
        // On a paid order the left button reads "appeal"; its page is a form, so no dialog
        // follows.
        tapOnOrder(activity, R.id.tvTopLeft, R.string.appeal, 0);
        waitFor("the appeal form", () -> activity.getTopFragment() instanceof FragmentComplaint);
        AppStart.type(top(activity).findViewById(R.id.fragment_complaint_content), "paid but not confirmed");
        pickProof(activity, R.id.fragment_complaint_add);
        tap(top(activity).findViewById(R.id.fragment_complaint_submit_btn));
        // The test waits for status "5", its state for under appeal; the first proof holds the
        // message and the one file.
        waitFor("the order under appeal", () -> "5".equals(order.status));
        assertEquals("paid but not confirmed", order.proves.get(0).getString("msg"));
        assertEquals(1, order.proves.get(0).getJSONArray("url_filelist").size());
        // The order page comes back with the right button reading wait_appeal_result.
        waitFor("the order's page waiting for the appeal", () -> activity.getTopFragment() instanceof OrderDetailFragment
                && app.getString(R.string.wait_appeal_result).equals(text(top(activity), R.id.tvTopRight)));
    }

    /**
     * The merchant accepts an order from its list, and after the buyer pays it confirms receipt.
     * The buyer gets 100 and the merchant keeps 900 of 1000.
     */
    @Test
    public void merchantAcceptsAnOrderFromItsListAndConfirmsThePayment() throws Exception {
        merchantAtWork();
        String no = call(user, "api_trade/c2c/buy", "mun", "100", "total_money", "700", "pay_type", "alipay", "coin_id", "1")
                .getJSONObject("result").getString("business_no");
        final TradeState.C2cOrder order = state.c2cOrders.get(no);
        // "12" is the status right after placing, before the merchant has accepted.
        assertEquals("12", order.status);
        // open() already taps item_6 once.
        final ExampleActivity activity = open("s2other", R.id.item_6);
        // the first tap on the merchant page only fetches the merchant state; the next one opens it
        tap(fragment(activity, AssetsFragment.class).getView().findViewById(R.id.item_6));
        AppStart.settle(1000);
        // its current orders
        ((ViewPager) fragment(activity, C2CMerchantFragment.class).getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        // The current orders are looked up after the pager has moved, under the merchant
        // fragment's nested managers.
        final MerchantOrderFragment orders = fragment(activity, MerchantOrderFragment.class);
        waitFor("the order in the merchant's list", () -> {
            RecyclerView list = orders.getView().findViewById(R.id.rv_list);
            return list != null && list.getChildCount() > 0 && text(list.getChildAt(0), R.id.tvOrderNo).contains(no);
        });
        tap(((RecyclerView) orders.getView().findViewById(R.id.rv_list)).getChildAt(0));
        idle();
        // Tapping an order that is not yet accepted asks the merchant to accept it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_merchant_order_confirm));
        // The test waits for status "2", its state for accepted.
        waitFor("the order accepted", () -> "2".equals(order.status));

        // the buyer pays; the merchant opens the order from the list and confirms the money came
        waitFor("the order listed as waiting for payment", () -> {
            RecyclerView list = orders.getView().findViewById(R.id.rv_list);
            return list != null && list.getChildCount() > 0 && "Waiting for payment".equals(text(list.getChildAt(0), R.id.tvStatus));
        });
        // The buyer pays only once the list shows waiting for payment, so the next wait sees a
        // real change of status.
        assertEquals(200, call(user, "api_trade/c2c/confirmPay", "business_no", no).getIntValue("code"));
        waitFor("the order listed as paid", () -> {
            RecyclerView list = orders.getView().findViewById(R.id.rv_list);
            // The list must also be shown, as a hidden list would still report its old rows.
            return list != null && list.isShown() && list.getChildCount() > 0 && !"Waiting for payment".equals(text(list.getChildAt(0), R.id.tvStatus));
        });
        tap(((RecyclerView) orders.getView().findViewById(R.id.rv_list)).getChildAt(0));
        waitFor("the order's page", () -> activity.getTopFragment() instanceof OrderDetailFragment);
        tapOnOrder(activity, R.id.tvTopRight, R.string.confirm_receipt, R.id.dialog_pay_confirm_confirm_btn);
        waitFor("the order done", () -> "6".equals(order.status));
        assertEquals(0, balance(user).compareTo(new BigDecimal("100")));
        // The merchant's 1000 less the 100 sold is 900, with nothing left frozen.
        assertEquals(0, balance(other).compareTo(new BigDecimal("900")));
        assertEquals(0, state.frozen(other.uid, state.baseCoinId).signum());
    }

    /**
     * The agent, `other`, must see today's income from its invited user's completed order and find
     * that user in the report.
     */
    @Test
    public void merchantReportListsTheInvitedUsersWithTodaysMoney() throws Exception {
        // `other` is made the user's agent before the order, so the completed order counts toward
        // it.
        user.info.put("agent_id", other.uid);
        TradeState.C2cOrder order = acceptedBuy();
        assertEquals(200, call(user, "api_trade/c2c/confirmPay", "business_no", order.businessNo).getIntValue("code"));
        assertEquals(200, call(other, "api_trade/c2c/receivedMoney", "business_no", order.businessNo).getIntValue("code"));
        final ExampleActivity activity = open("s2other", R.id.item_6);
        // the first tap on the merchant page only fetches the merchant state; the next one opens it
        tap(AppStart.shown(activity, R.id.item_6));
        AppStart.settle(1000);
        tap(AppStart.shown(activity, R.id.my_asset_fragment_next_layout));
        // the agent's share (0.5%) of the invited user's completed order of 700
        waitFor("the agent's profit", () -> AppStart.shown(activity, R.id.my_asset_fragment_next_today_income) != null
                && "3.50".equals(((TextView) AppStart.shown(activity, R.id.my_asset_fragment_next_today_income)).getText().toString()));
        tap(AppStart.shown(activity, R.id.my_asset_fragment_next_report_name));
        // Started intents are taken in order until the report's intent, skipping any others
        // started before it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (!NextLevelReportActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Robolectric does not run a started activity, so the report is built by hand from the
        // captured intent with its extras.
        final Activity report = Robolectric.buildActivity(NextLevelReportActivity.class, intent).setup().get();
        waitFor("the invited user listed", () -> AppStart.shown(report, R.id.item_report_nick) != null);
        assertEquals("s2user", text(report.getWindow().getDecorView(), R.id.item_report_nick));
        // The report shows the invited user's 700 with two decimals.
        assertEquals("700.00", text(report.getWindow().getDecorView(), R.id.item_report_amount));
    }

    /** The coin trading page's buy side, its balance shown, a buy of 2 at 50 typed and sent. */
    private BiBiDetailFragment coinBuy(ExampleActivity activity, String password) throws Exception {
        final BiBiDetailFragment buy = fragment(activity, BiBiDetailFragment.class);
        // The caller's credit of 1000 must be showing before typing, so that the page has its
        // balance and fee rate loaded.
        waitFor("the balance", () -> "1000".equals(text(buy.getView(), R.id.tvTotalCount)));
        AppStart.type(buy.getView().findViewById(R.id.et_number), "50");
        AppStart.type(buy.getView().findViewById(R.id.edBuyCount), "2");
        // the pay-out is the money and the fee of the rate the server gives: 2 x 50 + 0.2%
        assertEquals("100.2", text(buy.getView(), R.id.tvPayOutCount));
        // The submit opens the confirm dialog, and the idle shows it before it is read.
        tap(buy.getView().findViewById(R.id.tvSumbit));
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The password is typed into the confirm dialog; a wrong one is expected to be refused by
        // the server.
        AppStart.type(confirm.findViewById(R.id.transaction_password), password);
        tap(confirm.findViewById(R.id.btn_editdialog_ensure));
        return buy;
    }

    /**
     * The buy of 2 at 50 freezes 2 × 50 + 0.2% = 100.2. Cancelling it from the commissions returns
     * the full 1000.
     */
    @Test
    public void coinBuyIsListedAmongCommissionsAndCancelled() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("1000"));
        final ExampleActivity activity = open("s2user", R.id.item_3);
        coinBuy(activity, "123456");
        waitFor("the order placed", () -> state.b2bOrders.size() == 1);
        // 2 coins at 50 and the fee of 0.2%
        assertEquals(0, state.frozen(user.uid, "1").compareTo(new BigDecimal("100.2")));

        ((ViewPager) fragment(activity, BiBiFragment.class).getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page 2 of the coin trading pager holds the commissions.
        final CommissionFragment commissions = fragment(activity, CommissionFragment.class);
        waitFor("the order among the commissions", () -> {
            RecyclerView list = commissions.getView().findViewById(R.id.rv_list);
            return list != null && list.getChildCount() > 0;
        });
        // The cancel button is found inside the first row by its label.
        tap(withText(((RecyclerView) commissions.getView().findViewById(R.id.rv_list)).getChildAt(0), app.getString(R.string.cancel_order)));
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_editdialog_ensure));
        // The test waits for status "2", its state for a cancelled coin order; the open balance
        // then returns to 1000.
        waitFor("the order cancelled", () -> "2".equals(state.b2bOrders.values().iterator().next().status));
        assertEquals(0, balance(user).compareTo(new BigDecimal("1000")));
    }

    /**
     * Amounts typed with a "k" suffix are taken in thousands: the count "0.002k" is 2 and the
     * price "0.049k" is 49.
     */
    @Test
    public void coinBuyTakesAPriceAndACountInThousands() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("1000"));
        final ExampleActivity activity = open("s2user", R.id.item_3);
        final BiBiDetailFragment buy = fragment(activity, BiBiDetailFragment.class);
        waitFor("the balance", () -> "1000".equals(text(buy.getView(), R.id.tvTotalCount)));
        AppStart.type(buy.getView().findViewById(R.id.edBuyCount), "0.002k");
        AppStart.type(buy.getView().findViewById(R.id.et_number), "0.049k");
        // tv_add raises the price of 49 by one step, and the field then reads "50.0".
        tap(buy.getView().findViewById(R.id.tv_add));
        assertEquals("50.0", text(buy.getView(), R.id.et_number));
        tap(buy.getView().findViewById(R.id.tvSumbit));
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppStart.type(confirm.findViewById(R.id.transaction_password), "123456");
        tap(confirm.findViewById(R.id.btn_editdialog_ensure));
        waitFor("the order placed", () -> state.b2bOrders.size() == 1);
        // The order's total is the count of 2, not the 0.002 as typed.
        assertEquals(0, state.b2bOrders.values().iterator().next().total.compareTo(new BigDecimal("2")));
    }

    /**
     * The confirm dialog gets 000000 instead of 123456, so the server must refuse with a toast and
     * place nothing.
     */
    @Test
    public void coinOrderWithAWrongTradePasswordIsRefused() throws Exception {
        state.credit(user.uid, state.baseCoinId, new BigDecimal("1000"));
        coinBuy(open("s2user", R.id.item_3), "000000");
        waitFor("the refusal", () -> "wrong trade password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(state.b2bOrders.isEmpty());
        assertEquals(0, balance(user).compareTo(new BigDecimal("1000")));
    }

    /**
     * Each bad amount must stop at a toast on the same page, and no order may reach the server.
     */
    @Test
    public void c2cBuyBelowTheLeastAmountIsNotPlaced() throws Exception {
        merchantAtWork();
        final ExampleActivity activity = open("s2user", R.id.item_2);
        // A lone "." is no number, so the page asks for the count instead of checking the limits.
        buy(activity, ".");
        assertEquals(app.getString(R.string.input_buy_num), ShadowToast.getTextOfLatestToast());
        // 5 is below the least of 10, so the toast names the range 10 - 50000.
        buy(activity, "5");
        assertEquals(app.getString(R.string.The_number_of_transactions_must_be_within_the_limits) + "10 - 50000",
                ShadowToast.getTextOfLatestToast());
        assertTrue(state.c2cOrders.isEmpty());
    }

    /**
     * Once paid, the user's order page offers an appeal on the left, hides the right button and
     * shows wait_for_confirm.
     */
    @Test
    public void paidBuyOffersTheUserNoCancel() throws Exception {
        final TradeState.C2cOrder order = acceptedBuy();
        final ExampleActivity activity = paidOrderOpened(order);
        waitFor("the paid order", () -> app.getString(R.string.wait_for_confirm).equals(text(top(activity), R.id.tv_finish)));
        assertEquals(app.getString(R.string.appeal), text(top(activity), R.id.tvTopLeft));
        assertEquals(View.GONE, top(activity).findViewById(R.id.tvTopRight).getVisibility());
    }

    @Test
    public void marketListOpensTheKLineOfAPair() throws Exception {
        // a fill of 1 BTC at 50 between the two users
        state.credit(other.uid, "2", new BigDecimal("1"));
        // `other` holds 1 of coin "2" and `user` 100 of the base coin, enough to pay 50.
        state.credit(user.uid, state.baseCoinId, new BigDecimal("100"));
        // The sale is placed first, and the buy at the same price then meets it, giving one fill
        // of 1 at 50.
        call(other, "api_trade/b2b/sale", "coin_id", "2", "coin_price", "50", "coin_total_mun", "1", "trade_passwd", "123456", "base_coin_id", "1");
        call(user, "api_trade/b2b/buy", "coin_id", "2", "coin_price", "50", "coin_total_mun", "1", "trade_passwd", "123456", "base_coin_id", "1");
        final ExampleActivity activity = open("s2user", R.id.item_4);
        final View market = fragment(activity, HangQingMainFragment.class).getView();
        waitFor("the market rows", () -> {
            RecyclerView list = market.findViewById(R.id.recycler_view);
            // The market is expected to list exactly two rows.
            return list != null && list.getChildCount() == 2;
        });
        RecyclerView list = market.findViewById(R.id.recycler_view);
        assertEquals("BTC/USDT", text(list.getChildAt(0), R.id.tvCoinName));
        tap(list.getChildAt(0));
        waitFor("the K-line page", () -> activity.getTopFragment() instanceof HangQingDetailFragment);
        // The last price of the fill shows with the coin name appended, as "50USDT".
        waitFor("the last price", () -> "50USDT".equals(text(top(activity), R.id.tvPrice)));
        com.wordplat.ikvstockchart.InteractiveKLineView kLine = top(activity).findViewById(R.id.kLineView);
        // One fill makes one candle in the chart's entries.
        assertEquals(1, kLine.getRender().getEntrySet().getEntryList().size());
        // room for the candles above the volume and MACD sub-charts (110dp each)
        float dp = app.getResources().getDisplayMetrics().density;
        // 220 dp is the two 110 dp sub-charts; what is left of the view's height must still be at
        // least 200 dp for the candles.
        assertTrue("the candles' room", kLine.isShown() && kLine.getHeight() - 220 * dp >= 200 * dp);
    }
}
