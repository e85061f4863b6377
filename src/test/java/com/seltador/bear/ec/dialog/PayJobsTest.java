/*
 * Drives the example app's payment and transfer screens against a local BackendServer. The trade,
 * secure, attention and transfer routes are served by handlers this class holds, so tests can seed
 * and read balances directly through TradeState. setUp registers a payer holding 100 of the base
 * coin and a merchant owning public account "90", and creates an order for that account. Each test
 * signs in through the app, reaches a pay or transfer dialog, and checks both the views and the
 * balances left in state. call makes signed requests for set-up steps outside the UI. payDialog
 * and waitForSuccess poll because the app's work finishes asynchronously.
 */
package com.seltador.bear.ec.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldarel.backend.AttentionHandler;
import com.daldarel.backend.BackendServer;
import com.daldarel.backend.MpTradeHandler;
import com.daldarel.backend.SecureHandler;
import com.daldarel.backend.Store;
import com.daldarel.backend.TradeState;
import com.daldarel.backend.TransferHandler;
import com.daldarel.nayou.example.AppStart;
import com.daldarel.nayou.example.ExampleActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.pay.FastPay;
import com.seltador.bear.ec.pay.IAlPayResultListener;
import com.seltador.bear.ec.pay.PayActivity;
import com.seltador.bear.ec.pay.TransferdActivity;
import com.seltador.bears.BearsDelegates;
import com.seltador.bears.entity.SearchResultBean;
import com.seltador.bears.util.string.MD5;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/**
 * Paying a public account's order: the payer, signed in to the app as it starts, scans the order's
 * payment code and ExampleActivity opens the pay dialog for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    private final BackendServer server = new BackendServer();
    /**
     * The server's own trade state, so balances credited or read here are the ones its handlers
     * use.
     */
    private final TradeState state = server.trade();
    private final SecureHandler secure = new SecureHandler();
    private final AttentionHandler attention = new AttentionHandler();
    /**
     * Shares state and the two handlers, so orders, passwords and accounts set through either side
     * match.
     */
    private final MpTradeHandler mpTrade = new MpTradeHandler(state, secure, attention);
    private Store.User payer;
    private Store.User merchant;
    private String orderNo;
    private ActivityController<ExampleActivity> controller;

    @Before
    public void setUp() throws Exception {
        // As BackendServer routes them, with the handlers held here.
        server.route("api_trade/userSecure/", secure);
        server.route("api_im/attention/", attention);
        server.route("api_trade/mp_trade/", mpTrade);
        server.route("api_im/transfer/", new TransferHandler(state, secure));
        server.start();
        // Only the payer is given a phone number; the merchant's is empty.
        payer = server.store().register("s9payer", "login-pass", "13800000009");
        merchant = server.store().register("s9shop", "login-pass", "");
        AttentionHandler.PublicAccount shop = new AttentionHandler.PublicAccount("90", "Shop", "s9shop", "im" + merchant.uid);
        // ownerUid ties the account to the merchant, whose base-coin balance the tests check after
        // payment.
        shop.ownerUid = merchant.uid;
        attention.addAccount(shop);
        // The payer starts with 100. After paying the order the tests expect 87.5 left, and after
        // a transfer of 20 they expect 80.
        state.credit(payer.uid, state.baseCoinId, new BigDecimal("100"));
        // Kept for payCode and for the payment-page check, which looks for this number in the
        // page.
        orderNo = mpTrade.createOrder("90", state.baseCoinId, "12.5", "87.5");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private JSONObject call(Store.User who, String path, String... pairs) throws Exception {
        // t is the time in whole seconds. sign is the MD5 of uid, access token and t joined
        // together; for example, uid "5", token "abc" and t "100" sign "5abc100".
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        FormBody.Builder form = new FormBody.Builder()
                .add("uid", who.uid).add("t", t).add("sign", MD5.getStringMD5(who.uid + who.acctoken + t));
        // pairs alternates name and value. An odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        okhttp3.Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + path).post(form.build()).build()).execute();
        // Callers read "code" from the parsed body; 200 means accepted.
        return JSON.parseObject(response.body().string());
    }

    /** The payer signs in to the app as it starts, with a trade password set first if asked. */
    private void signIn(boolean withTradePassword) throws Exception {
        if (withTradePassword) {
            // The server-side sign-in comes first so that the signed call below is accepted.
            server.store().signIn(payer);
            // The trade password is set before the app starts, so the app finds it already in
            // place.
            assertEquals(200, call(payer, "api_trade/userSecure/setTradePasswd", "trade_passwd", "246810").getIntValue("code"));
        }
        controller = AppStart.launch(server);
        AppStart.passGuide(controller.get());
        AppStart.signIn(controller.get(), "s9payer", "login-pass");
    }

    private String payCode() {
        // Built from the order number created in setUp, so scanning it names that order.
        return "https://pay.example.com/qr?action=mp_pay&order_no=" + orderNo;
    }

    /** Scans the order's payment code; returns the pay dialog once its order has loaded. */
    private DialogPay scan() {
        // As the scanner hands on a scanned code.
        EventBus.getDefault().post(new SearchResultBean(payCode()));
        return payDialog();
    }

    /** The pay dialog the scanned code opens, once its order has loaded. */
    private DialogPay payDialog() {
        DialogPay dialog = null;
        // Polls up to 50 rounds of 200 ms, about 10 s. If more than one DialogPay is showing, the
        // last one listed wins.
        for (int i = 0; i < 50 && dialog == null; i++) {
            AppStart.settle(200);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof DialogPay && shown.isShowing()) {
                    dialog = (DialogPay) shown;
                }
            }
        }
        assertNotNull(dialog);
        // The order, the payer and the balances load.
        AppStart.settle(3000);
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_pay_psw_money)).getText().toString().contains("12.50"));
        String balance = ((TextView) dialog.findViewById(R.id.dialog_pay_psw_money_type)).getText().toString();
        // The label must be one run of non-space characters followed by " Balance", for example "X
        // Balance".
        assertTrue(balance, balance.matches("\\S+ Balance"));
        return dialog;
    }

    /** The payer with a trade password scans the order: the password is asked for. */
    private DialogPay scanOrder() throws Exception {
        signIn(true);
        DialogPay dialog = scan();
        // With a trade password set, the title asks for it and the password field is visible.
        assertEquals(controller.get().getString(R.string.input_transaction_password),
                ((TextView) dialog.findViewById(R.id.dialog_pay_title)).getText().toString());
        assertTrue(dialog.findViewById(R.id.dialog_pay_psw_edit).isShown());
        return dialog;
    }

    private static void waitForSuccess(DialogPay dialog) {
        // Waits up to about 10 s but never fails on its own; callers assert the result.
        for (int i = 0; i < 50 && !dialog.findViewById(R.id.dialog_pay_success).isShown(); i++) {
            AppStart.settle(200);
        }
    }

    /** The payee's payment code as a picture in the payer's gallery. */
    private LocalMedia payCodePicture() throws Exception {
        // Encodes the same code that scan posts into a 300 by 300 QR matrix. It is painted pixel
        // by pixel: black where a module is set, white elsewhere.
        BitMatrix code = new QRCodeWriter().encode(payCode(), BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pay-code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both the path and the compress path point at the saved PNG.
        LocalMedia media = new LocalMedia(file.getPath(), "image/png");
        media.setCompressPath(file.getPath());
        return media;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orderScannedFromAPictureInTheScannersPhotoIsPaidWithTheTradePassword() throws Exception {
        signIn(true);
        Activity activity = controller.get();
        // the user centre's scan, the camera allowed, then its Photo and the picture picked in the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opens the Me tab, its scan button, then the Photo button.
        AppStart.tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(1000);
        AppStart.tap(AppStart.shown(activity, R.id.zing));
        AppStart.settle(1000);
        AppStart.tap(AppStart.shown(activity, R.id.photo));
        // Photo must start PictureSelectorActivity for a result. The test answers with a result
        // holding the picture instead of running the gallery.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(payCodePicture()))));
        // The code decoded from the picture opens the same pay dialog as a scan.
        DialogPay dialog = payDialog();
        // No button is tapped: typing the six digits is what triggers payment.
        AppStart.type(dialog.findViewById(R.id.dialog_pay_psw_edit), "246810");
        waitForSuccess(dialog);
        assertTrue(dialog.findViewById(R.id.dialog_pay_success).isShown());
        assertFalse(dialog.findViewById(R.id.dialog_pay_psw_layout).isShown());
        assertTrue(((TextView) dialog.findViewById(R.id.dialog_pay_success_money)).getText().toString().contains("12.50"));
        // compareTo is used instead of equals so that a different scale, such as 87.50, still
        // matches.
        assertEquals(0, new BigDecimal("87.5").compareTo(state.open(payer.uid, state.baseCoinId)));
        assertEquals(0, new BigDecimal("12.5").compareTo(state.open(merchant.uid, state.baseCoinId)));
    }

    @Test
    public void wrongTradePasswordIsRefused() throws Exception {
        DialogPay dialog = scanOrder();
        // Wrong password 135791, then a fixed 3000 ms wait for the server's refusal.
        AppStart.type(dialog.findViewById(R.id.dialog_pay_psw_edit), "135791");
        AppStart.settle(3000);
        // The server's refusal message is shown as a toast while the dialog stays open.
        assertEquals("wrong trade password", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(dialog.findViewById(R.id.dialog_pay_success).isShown());
        // Nothing moved: the payer still has 100 and the merchant 0.
        assertEquals(0, new BigDecimal("100").compareTo(state.open(payer.uid, state.baseCoinId)));
        assertEquals(0, BigDecimal.ZERO.compareTo(state.open(merchant.uid, state.baseCoinId)));
    }

    @Test
    public void payerWithoutATradePasswordSetsOneInTheDialogAndPaysWithIt() throws Exception {
        signIn(false);
        DialogPay dialog = scan();
        // Without a trade password the dialog offers a pay button and a link to set one, instead
        // of the password field.
        assertTrue(dialog.findViewById(R.id.dialog_pay_psw_pay_btn).isShown());
        AppStart.tap(dialog.findViewById(R.id.dialog_pay_psw_set_psw));
        assertTrue(dialog.findViewById(R.id.dialog_pay_set_psw).isShown());
        AppStart.type(dialog.findViewById(R.id.dialog_pay_set_psw_first_input), "246810");
        AppStart.type(dialog.findViewById(R.id.dialog_pay_set_psw_input_again), "246810");
        AppStart.tap(dialog.findViewById(R.id.dialog_pay_set_psw_finish));
        // Polls up to about 10 s for the password field, which appears once the new password is
        // saved.
        for (int i = 0; i < 50 && !dialog.findViewById(R.id.dialog_pay_psw_edit).isShown(); i++) {
            AppStart.settle(200);
        }
        assertFalse(dialog.findViewById(R.id.dialog_pay_set_psw).isShown());
        // Once a password exists, the pay button gives way to the password field.
        assertFalse(dialog.findViewById(R.id.dialog_pay_psw_pay_btn).isShown());
        AppStart.type(dialog.findViewById(R.id.dialog_pay_psw_edit), "246810");
        waitForSuccess(dialog);
        assertTrue(dialog.findViewById(R.id.dialog_pay_success).isShown());
        assertEquals(0, new BigDecimal("87.5").compareTo(state.open(payer.uid, state.baseCoinId)));
    }

    @Test
    public void transferAsksForTheTradePasswordAndIsSent() throws Exception {
        signIn(true);
        // The transfer action of a P2P chat opens this screen for the peer.
        Intent intent = new Intent(controller.get(), TransferdActivity.class);
        // The extras are set as a P2P chat would set them; to_accid is the merchant's im account
        // from the registration info.
        intent.putExtra("to_accid", merchant.info.getString("im_accid"));
        intent.putExtra("avatar", "");
        intent.putExtra("nickName", "s9shop");
        Activity send = Robolectric.buildActivity(TransferdActivity.class, intent).setup().get();
        AppStart.settle(1000);
        // An amount of 20; submitting must open DialogPayPSWVerify, not DialogPay.
        AppStart.type(send.findViewById(R.id.activity_red_number), "20");
        AppStart.tap(send.findViewById(R.id.activity_red_submit));
        AppStart.settle(500);
        Dialog verify = ShadowDialog.getLatestDialog();
        assertEquals(DialogPayPSWVerify.class, verify.getClass());
        AppStart.type(verify.findViewById(R.id.dialog_pay_psw_edit), "246810");
        // The screen finishing is the sign of success. The payer is left with 100 - 20 = 80.
        for (int i = 0; i < 50 && !send.isFinishing(); i++) {
            AppStart.settle(200);
        }
        assertTrue(send.isFinishing());
        assertEquals(0, new BigDecimal("80").compareTo(state.open(payer.uid, state.baseCoinId)));
    }

    @Test
    public void alipayOfThePayPanelOpensTheOrdersPaymentPage() throws Exception {
        signIn(false);
        // as a screen opens the pay panel for an order (nothing in the app does yet)
        FastPay.create((BearsDelegates) controller.get().getTopFragment(), 12.5).setPayOrderId(orderNo).beginPayDialog();
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_pay_alpay));
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            AppStart.settle(200);
            intent = shadowOf(controller.get()).getNextStartedActivity();
            // Keeps only a PayActivity intent; any other started activity is dropped and polling
            // goes on.
            intent = intent == null || PayActivity.class.getName().equals(intent.getComponent().getClassName()) ? intent : null;
        }
        // The page is built from that intent. The URL its WebView loaded is then fetched with a
        // plain OkHttp call, and the HTML must name the order and show it unpaid.
        Activity page = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.activity_pay_webview)).getLastLoadedUrl();
        String html = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html.contains(orderNo));
        assertTrue(html.contains("unpaid"));
    }

    @Test
    public void payPanelWhoseOrderTheServerRefusesEndsInAFailure() throws Exception {
        signIn(false);
        // Records every callback by name. Expecting exactly ["fail"] also proves no paying or
        // success callback came first.
        final List<String> outcomes = new ArrayList<>();
        // no order is named, so the server refuses the payment string
        FastPay.create((BearsDelegates) controller.get().getTopFragment(), 12.5).setPayResultListener(new IAlPayResultListener() {
            public void onPaySuccess() { outcomes.add("success"); }
            public void onPaying() { outcomes.add("paying"); }
            public void onPayFail() { outcomes.add("fail"); }
            public void onPayCancel() { outcomes.add("cancel"); }
            public void onPayConnectError() { outcomes.add("connect error"); }
        }).beginPayDialog();
        AppStart.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_pay_alpay));
        for (int i = 0; i < 50 && outcomes.isEmpty(); i++) {
            AppStart.settle(200);
        }
        assertEquals(Collections.singletonList("fail"), outcomes);
    }
}
