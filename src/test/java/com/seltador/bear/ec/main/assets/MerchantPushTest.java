/*
 * Runs the app under Robolectric against an in-process BackendServer and checks that a merchant
 * can accept an order that is pushed to them. A merchant account is registered, marked with
 * user_type "2" and credited. The app is then launched, signed in as that merchant, and tapped
 * through to the merchant page's start button. A second account places a C2C buy straight over
 * HTTP with call(). The test then polls for the dialog the push opens, taps its confirm button and
 * polls the server's TradeState until the order's status is "2".
 */
package com.seltador.bear.ec.main.assets;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldarel.backend.BackendServer;
import com.daldarel.backend.Store;
import com.daldarel.backend.TradeState;
import com.daldarel.nayou.example.AppStart;
import com.daldarel.nayou.example.ExampleActivity;
import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.DialogMerchantOrder;
import com.seltador.bears.util.string.MD5;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/**
 * A merchant, signed in to the app as it starts, switches work on in the merchant page, gets a new
 * order pushed over the order socket; the dialog that ExampleActivity opens for it accepts the order.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantPushTest {

    private final BackendServer server = new BackendServer();
    /**
     * Taken from the server so the test reads the working merchants and the C2C orders directly,
     * without going through the app.
     */
    private final TradeState state = server.trade();
    private ActivityController<ExampleActivity> controller;

    @After
    public void tearDown() {
        // The app is closed as the user leaves it, once the replies on the way have come: its
        // listeners go with it.
        if (controller != null) {
            AppStart.settle(2000);
            controller.pause().stop().destroy();
        }
        // Runs whether or not the app was launched, since controller stays null when a test fails
        // before AppStart.launch.
        server.stop();
    }

    /**
     * Builds a form with uid, t and sign, where sign is the MD5 of uid + acctoken + t. The varargs
     * are then added as name/value pairs read two at a time. For example, ("mun", "100",
     * "coin_id", "1") adds mun=100 and coin_id=1. The reply body is parsed as JSON.
     */
    private JSONObject call(Store.User who, String path, String... pairs) throws Exception {
        // Whole seconds since the epoch: 1700000000123 ms becomes "1700000000".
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

    @Test
    public void pushedOrderIsAcceptedFromTheMerchantsDialog() throws Exception {
        server.start();
        Store.User merchant = server.store().register("s2merchant", "login-pass", "");
        // Set on the server record before the app signs in, so the app sees a merchant from its
        // first fetch.
        merchant.info.put("user_type", "2");
        Store.User buyer = server.store().register("s2buyer", "login-pass", "");
        // Signed in on the server only, so call() can sign the buyer's requests; the app itself
        // signs in as the merchant.
        server.store().signIn(buyer);
        state.credit(merchant.uid, state.baseCoinId, new java.math.BigDecimal("1000"));

        controller = AppStart.launch(server);
        AppStart.passGuide(controller.get());
        ExampleActivity activity = controller.get();
        AppStart.signIn(activity, "s2merchant", "login-pass");
        // the assets tab, its merchant page (the first tap fetches the merchant state), "start taking orders"
        AppStart.tap(AppStart.shown(activity, R.id.fragment_main_bottom_item2));
        AppStart.settle(1000);
        AppStart.tap(AppStart.shown(activity, R.id.item_6));
        AppStart.settle(1000);
        // The second tap on the same item, after the settle lets the first tap's reply arrive,
        // opens the merchant page.
        AppStart.tap(AppStart.shown(activity, R.id.item_6));
        AppStart.settle(1000);
        AppStart.tap(AppStart.shown(activity, R.id.my_asset_fragment_pipei_btn));
        // Waits on the server's record of working merchants rather than on any view.
        AppStart.waitFor("the merchant at work", () -> state.working.containsKey(merchant.uid));

        // A buy of 100 for 700 in total; the order is then looked up by its business_no.
        String no = call(buyer, "api_trade/c2c/buy", "mun", "100", "total_money", "700", "pay_type", "alipay", "coin_id", "1")
                .getJSONObject("result").getString("business_no");
        // Status "12" is checked on the server before the merchant acts.
        assertEquals("12", state.c2cOrders.get(no).status);
        Dialog dialog = null;
        // Polls at most 50 times, settling 200 ms each time, and stops as soon as the latest
        // dialog is a DialogMerchantOrder.
        for (int i = 0; i < 50 && !(dialog instanceof DialogMerchantOrder); i++) {
            AppStart.settle(200);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertEquals(DialogMerchantOrder.class, dialog.getClass());
        AppStart.tap(dialog.findViewById(R.id.dialog_merchant_order_confirm));
        // The same bounded poll, this time until the server marks the order "2".
        for (int i = 0; i < 50 && !"2".equals(state.c2cOrders.get(no).status); i++) {
            AppStart.settle(200);
        }
        assertEquals("2", state.c2cOrders.get(no).status);
    }
}
