/*
 * Drives each job of the settings page end to end under Robolectric: the app is launched, signed
 * in, and worked by taps and typing. The in-process BackendServer, with its HelpHandler and the
 * user's info map, records what the app sent. settings() and newAccount() handle navigation,
 * fragment() searches nested fragment managers, laidOut() and rowWithText() reach popup lists, and
 * draw() feeds touch events to the gesture lock. call() posts signed requests straight to the
 * server, either to set preconditions such as a trade password or to read back what was stored.
 * setUp registers and signs in s3user before every test; tearDown settles, destroys the app and
 * stops the server.
 */
package com.seltador.bear.ec.main.assets.setting;

import static com.daldarel.nayou.example.AppStart.waitFor;
import static com.daldarel.nayou.example.AppStart.tap;
import static com.daldarel.nayou.example.AppStart.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldarel.backend.BackendServer;
import com.daldarel.backend.HelpHandler;
import com.daldarel.backend.Store;
import com.daldarel.nayou.example.AppStart;
import com.daldarel.nayou.example.ExampleActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.activitys.LoginGesturesActivity;
import com.seltador.bear.ec.main.assets.AssetsFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.InvitFrendsFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.RechargeFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.business.BusinessApplicationFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.business.OpenBusinessFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.C2CPayManagerFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.BankPayFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.PaymentBankFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.PaymentOtherFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.PaymentQRCodeFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.help.HelpFAQWebFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.LoginGesturesFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.PhoneValidationActivity;
import com.seltador.bear.ec.main.assets.setting.fragment.security.RealnameFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.SecurityFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.TransactionPWDActivity;
import com.seltador.bear.ec.main.user.UserFragment;
import com.seltador.bear.ec.main.user.account.AccountSecurityFragment;
import com.seltador.bear.ec.main.user.account.GesturesDetailsFragment;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/**
 * The jobs of the assets tab's settings page, each from the app's start: signed in through the
 * sign-in screen, then the assets tab and its settings page (the gesture lock through the user
 * centre's account security), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private final BackendServer server = new BackendServer();
    private final HelpHandler help = server.help();
    /**
     * Created in setUp; its info map is the server's record of the user, which tests both read and
     * write directly.
     */
    private Store.User user;
    private ActivityController<ExampleActivity> controller;
    /**
     * Set only by signedIn(), so fragment(), top() and listed() need a signed-in app first.
     */
    private ExampleActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The user is registered and signed in on the server before any test, so call() can sign
        // requests even before the app is launched.
        user = server.store().register("s3user", "login-pass", "");
        server.store().signIn(user);
    }

    @After
    public void tearDown() {
        // The app is closed as the user leaves it, once the replies on the way have come: its
        // listeners go with it.
        if (controller != null) {
            AppStart.settle(2000);
            controller.pause().stop().destroy();
        }
        // Runs what destroying the activity left queued on the main looper before the server goes
        // away.
        idle();
        server.stop();
    }

    /** The app started and signed in as s3user: the main tabs. */
    private ExampleActivity signedIn() {
        // Starts the app, passes the guide and signs in through the sign-in screen with the
        // password registered in setUp.
        controller = AppStart.launch(server);
        activity = controller.get();
        AppStart.passGuide(activity);
        AppStart.signIn(activity, "s3user", "login-pass");
        return activity;
    }

    /** Signed in, the assets tab, its settings page: the page's view. */
    private View settings() {
        signedIn();
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item2));
        AppStart.settle(1000);
        // item_5 of the assets page opens the settings page; AssetsFragment is found wherever it
        // sits in the nested fragment tree.
        tap(fragment(AssetsFragment.class).getView().findViewById(R.id.item_5));
        AppStart.settle(1000);
        return fragment(SettingFragment.class).getView();
    }

    private static void idle() {
        // Runs the tasks that are due now on the main looper, such as view posts and UI work
        // queued by a tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first search: each fragment is tested before its own child fragments, in
     * getFragments() order. The first match wins, and null means none is found. For example, an
     * AssetsFragment held in the child manager of the main fragment is found on the recursive
     * call.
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

    private View top() {
        // Assumes a top fragment with a view; otherwise this throws a NullPointerException.
        return activity.getTopFragment().getView();
    }

    private static String text(View root, int id) {
        // The id must name a TextView in root; another view type fails the cast.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void submittedWorkOrderIsListedInTheHistoryWithItsDetails() throws Exception {
        final View page = settings();
        tap(page.findViewById(R.id.setting_tab_submit));
        idle();
        // a deposit's work order: the coin picked from the list, the transaction and the problem typed
        View form = fragment(RechargeFragment.class).getView();
        // Opens a dialog whose ly_bz group is filled with one TextView per coin once the coin list
        // arrives.
        tap(form.findViewById(R.id.tv_bz));
        waitFor("the coin list", () -> ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ly_bz)).getChildCount() > 0);
        TextView coin = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ly_bz)).getChildAt(0);
        tap(coin);
        // The picked coin's label shows its text followed by a space: "X" becomes "X ".
        assertEquals(coin.getText() + " ", text(form, R.id.tv_bz));
        type(form.findViewById(R.id.edit_deal), "tx-0001");
        type(form.findViewById(R.id.edit_desc), "cannot see my deposit");

        // The submit button belongs to the settings page rather than the form fragment.
        tap(page.findViewById(R.id.setting_submit));
        // Children without tv_number do not count; the wait ends only once a history row is bound.
        waitFor("the work order in the history", () -> {
            RecyclerView list = page.findViewById(R.id.rv_history);
            return list != null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_number) != null;
        });
        RecyclerView list = page.findViewById(R.id.rv_history);
        View row = list.getChildAt(0);
        assertTrue(text(row, R.id.tv_number).startsWith(activity.getString(R.string.job_no_1)));
        // The type column joins two strings with no separator: problem_type_1 followed by
        // mine_wallet_in.
        assertEquals(activity.getString(R.string.problem_type_1) + activity.getString(R.string.mine_wallet_in), text(row, R.id.tv_types));
        assertEquals(activity.getString(R.string.to_be_processed), text(row, R.id.tv_dispose));

        // the service answers; the details show the order with the reply
        help.reply("1", "credited now");
        tap(row);
        // The row starts an activity rather than a fragment, so its intent is taken from the
        // shadow and built by hand with setup().
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryWorkDetailsActivity.class.getName(), started.getComponent().getClassName());
        final Activity details = Robolectric.buildActivity(HistoryWorkDetailsActivity.class, started).setup().get();
        final View shown = details.getWindow().getDecorView();
        // The details load after setup(), so the description is awaited before the other fields
        // are read.
        waitFor("the work order's details", () -> "cannot see my deposit".equals(text(shown, R.id.work_details_desc)));
        assertEquals(details.getString(R.string.processed), text(shown, R.id.work_details_status));
        assertEquals("tx-0001", text(shown, R.id.work_details_deal));
        // The reply is the first child of the replies group.
        assertEquals("credited now", ((TextView) ((android.view.ViewGroup) shown.findViewById(R.id.work_details_replies)).getChildAt(0)).getText().toString());
    }

    /** A signed request of the user straight to the stand-in, as the app signs them. */
    private JSONObject call(String path, String... pairs) throws Exception {
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        FormBody.Builder form = new FormBody.Builder()
                .add("uid", user.uid).add("t", t).add("sign", MD5.getStringMD5(user.uid + user.acctoken + t));
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        okhttp3.Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + path).post(form.build()).build()).execute();
        return JSON.parseObject(response.body().string());
    }

    /** A verified phone and a trade password, as the security screens leave them. */
    private void giveTradePassword(String passwd) throws Exception {
        // Phone and verification are written straight into the server record, so the trade
        // password can be set without the phone screen.
        user.info.put("mobile", "+86-13800000000");
        user.info.put("is_mobile_verify", "1");
        // Expects code 200; later tests type the same password into the app's password dialog.
        assertEquals(200, call("api_trade/userSecure/setTradePasswd", "trade_passwd", passwd).getIntValue("code"));
    }

    private int accountCount() throws Exception {
        int count = 0;
        // Sums sub_account_list over every group: groups holding 1 and 0 accounts give 1, and an
        // empty result gives 0.
        for (Object group : call("api_trade/account/getPayAccount").getJSONArray("result")) {
            count += ((JSONObject) group).getJSONArray("sub_account_list").size();
        }
        return count;
    }

    /** Lays out a list that sits in a popup window, which no window pass lays out here. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measured at exactly 1080 wide and at most 1920 tall, then placed at (0, 0) with its
        // measured height. This makes the RecyclerView create the row views that rowWithText
        // searches.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * Returns the first child whose view with the given id is a TextView with exactly that text.
     * It fails the test with an AssertionError when no row matches.
     */
    private static View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(id);
            if (label instanceof TextView && text.equals(((TextView) label).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private int listed() {
        // Gives -1 while another fragment is on top, so a wait on a count cannot pass during a
        // transition. The count includes the add row: 1 means only the add slot, and 2 means one
        // account as well.
        RecyclerView list = activity.getTopFragment() instanceof C2CPayManagerFragment ? top().findViewById(R.id.list) : null;
        return list != null ? list.getChildCount() : -1;
    }

    /** The settings page's payment methods, their add row, the kind picked in the popup. */
    private void newAccount(String kind) throws Exception {
        // settings() starts and signs in the app itself, so newAccount needs nothing before it
        // except server setup.
        tap(settings().findViewById(R.id.setting_pay_manager));
        waitFor("the payment list", () -> listed() == 1);
        // Child 0 is the add row, which opens the popup of account kinds.
        tap(((RecyclerView) top().findViewById(R.id.list)).getChildAt(0));
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup gets no window pass here (see laidOut), so its row is clicked, past the double-tap guard.
        Thread.sleep(1100);
        // The kind is matched by the label text shown in the popup, as passed by each test.
        rowWithText(laidOut((RecyclerView) kinds.getContentView().findViewById(R.id.pay_add_rv)), R.id.item_pay_type, kind).performClick();
        idle();
    }

    @Test
    public void paymentAccountIsAddedWithTheTradePasswordListedAndDeleted() throws Exception {
        giveTradePassword("135790");
        // The password is set on the server first, so the dialog after sureBtn can accept it.
        newAccount("其他");
        waitFor("the account editor", () -> activity.getTopFragment() instanceof PaymentOtherFragment);
        View editor = top();
        type(editor.findViewById(R.id.pay_type_count_et), "acct-001");
        tap(editor.findViewById(R.id.sureBtn));
        // The password dialog is the latest dialog, opened by sureBtn.
        type(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_psw_edit), "135790");
        waitFor("the new account listed", () -> listed() == 2);
        // The server holds one account, matching the add row plus one account row in the list.
        assertEquals(1, accountCount());
        RecyclerView accounts = top().findViewById(R.id.list);
        assertEquals("acct-001", text(accounts.getChildAt(1), R.id.c2c_pay_count));
        // the add slot shows no account's name or number, even in a row that held one before
        assertFalse(accounts.getChildAt(0).findViewById(R.id.c2c_pay_count).isShown());

        // Tapping the listed account opens the same editor kind, now with its cancel button used
        // to delete.
        tap(accounts.getChildAt(1));
        waitFor("the account's page", () -> activity.getTopFragment() instanceof PaymentOtherFragment);
        tap(top().findViewById(R.id.cancelBtn));
        // Confirms the deletion in the dialog that cancelBtn opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_editdialog_ensure));
        waitFor("the account gone", () -> listed() == 1);
        assertEquals(0, accountCount());
    }

    @Test
    public void wrongTradePasswordAddsNoAccount() throws Exception {
        giveTradePassword("135790");
        newAccount("其他");
        waitFor("the account editor", () -> activity.getTopFragment() instanceof PaymentOtherFragment);
        View editor = top();
        type(editor.findViewById(R.id.pay_type_count_et), "acct-001");
        tap(editor.findViewById(R.id.sureBtn));
        // A password other than the one set in giveTradePassword.
        type(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_psw_edit), "000000");
        waitFor("the refusal", () -> "wrong trade password".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the editor stays on top and nothing is stored.
        assertTrue(activity.getTopFragment() instanceof PaymentOtherFragment);
        assertEquals(0, accountCount());
    }

    @Test
    public void bankCardOfNoKnownBankIsRefusedByTheScreen() throws Exception {
        giveTradePassword("135790");
        newAccount("银行卡");
        waitFor("the bank card editor", () -> activity.getTopFragment() instanceof PaymentBankFragment);
        View editor = top();
        type(editor.findViewById(R.id.pay_type_name_et_bank), "Zhang San");
        type(editor.findViewById(R.id.pay_type_nick_et), "salary card");
        type(editor.findViewById(R.id.pay_type_bank_child_et), "Haidian branch");
        EditText number = editor.findViewById(R.id.pay_type_count_et);
        type(number, "999999");
        // The first six digits are typed alone, then the full number, the same order the valid
        // card below uses; this prefix names no bank.
        type(number, "9999990000000000");
        // Clears recorded dialogs, so a null latest dialog afterwards proves sureBtn opened no
        // password dialog.
        ShadowDialog.reset();
        tap(editor.findViewById(R.id.sureBtn));
        idle();
        // The screen refuses with the select_card_bank toast before asking for the password.
        assertEquals(activity.getString(R.string.select_card_bank), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // bank.json names the bank of a card from its first six digits; then the card is taken
        type(number, "622202");
        assertEquals("中国工商银行", text(editor, R.id.pay_type_bank_info));
        // The full number keeps the six-digit prefix that named the bank above.
        type(number, "6222020000000000");
        tap(editor.findViewById(R.id.sureBtn));
        type(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_psw_edit), "135790");
        waitFor("the card added", () -> !(activity.getTopFragment() instanceof PaymentBankFragment));
        // The first group's first account, the only one this test adds.
        JSONObject card = call("api_trade/account/getPayAccount").getJSONArray("result").getJSONObject(0)
                .getJSONArray("sub_account_list").getJSONObject(0);
        assertEquals("6222020000000000", card.getString("account_no"));
        assertEquals("中国工商银行", card.getJSONObject("account_ext_info").getString("bank_name"));
    }

    @Test
    public void bankAccountFromTheSettingsNeedsTheHoldersName() throws Exception {
        giveTradePassword("135790");
        // setting_bank opens BankPayFragment directly, not through the payment list and its popup.
        tap(settings().findViewById(R.id.setting_bank));
        waitFor("the bank account editor", () -> activity.getTopFragment() instanceof BankPayFragment);
        View editor = top();
        type(editor.findViewById(R.id.etBank), "ICBC");
        type(editor.findViewById(R.id.etZhihang), "Haidian branch");
        type(editor.findViewById(R.id.etBankAccount), "6222020000000000");
        ShadowDialog.reset();
        tap(editor.findViewById(R.id.sureBtn));
        idle();
        // etRealName was left empty, so the screen asks for it with the input_real_name toast.
        assertEquals(activity.getString(R.string.input_real_name), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        type(editor.findViewById(R.id.etRealName), "Zhang San");
        tap(editor.findViewById(R.id.sureBtn));
        type(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_psw_edit), "135790");
        // Waits on the server's count, since this editor is reached outside the payment list.
        waitFor("the account added", () -> accountCount() == 1);
        JSONObject card = call("api_trade/account/getPayAccount").getJSONArray("result").getJSONObject(0)
                .getJSONArray("sub_account_list").getJSONObject(0);
        assertEquals("Zhang San", card.getString("account_name"));
    }

    @Test
    public void qrCodeAccountIsAddedWithItsUploadedCode() throws Exception {
        giveTradePassword("135790");
        newAccount("支付宝");
        waitFor("the QR code editor", () -> activity.getTopFragment() instanceof PaymentQRCodeFragment);
        final View form = top();
        // Granted before the tap, so the tap goes on to the gallery whose start pickInGallery
        // expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(form.findViewById(R.id.pay_qrcode));
        pickInGallery("qr.png");
        // The add icon is hidden once the picked code has been uploaded and shown.
        waitFor("the code uploaded", () -> form.findViewById(R.id.pay_qrcode_add).getVisibility() == View.GONE);
        type(form.findViewById(R.id.pay_type_name_et_qr), "Zhang San");
        type(form.findViewById(R.id.pay_type_count_et), "zs@example.com");
        type(form.findViewById(R.id.pay_type_nick_et), "my alipay");
        tap(form.findViewById(R.id.sureBtn));
        type(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_psw_edit), "135790");
        waitFor("the account added", () -> !(activity.getTopFragment() instanceof PaymentQRCodeFragment));
        JSONObject account = call("api_trade/account/getPayAccount").getJSONArray("result").getJSONObject(0)
                .getJSONArray("sub_account_list").getJSONObject(0);
        assertEquals("alipay", account.getString("pay_account_type"));
        // The stored code is the URL the server gave the upload, built on its own baseUrl.
        assertEquals(server.baseUrl() + "files/qrcode_1", account.getString("account_qrcode"));
    }

    @Test
    public void helpArticleOpensFromTheCommonProblems() throws Exception {
        final View page = settings();
        tap(page.findViewById(R.id.setting_tab_problem));
        idle();
        // Rl_comm2 loads the help centre's articles into rv_faq; the wait expects exactly two
        // articles, with bound rows.
        tap(page.findViewById(R.id.Rl_comm2));
        waitFor("the help centre's articles", () -> {
            RecyclerView list = page.findViewById(R.id.rv_faq);
            return list != null && list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.tv_content) != null;
        });
        RecyclerView list = page.findViewById(R.id.rv_faq);
        // The row is matched by its title text, which the article page must then show as its
        // title.
        tap(rowWithText(list, R.id.tv_content, "如何提币"));
        waitFor("the article page", () -> activity.getTopFragment() instanceof HelpFAQWebFragment);
        assertEquals("如何提币", text(top(), R.id.tv_title));
    }

    @Test
    public void merchantApplicationMakesTheUserAMerchant() throws Exception {
        tap(settings().findViewById(R.id.setting_business));
        waitFor("the merchant page", () -> activity.getTopFragment() instanceof OpenBusinessFragment);
        tap(top().findViewById(R.id.tvSumbit));
        // Waits both for the form and for its grid to hold two levels, since the levels arrive
        // after the form opens.
        waitFor("the application form with its levels", () -> activity.getTopFragment() instanceof BusinessApplicationFragment
                && ((AdapterView<?>) top().findViewById(R.id.gvPartner)).getAdapter().getCount() == 2);
        View form = top();
        type(form.findViewById(R.id.etRealName), "Zhang San");
        type(form.findViewById(R.id.etIdCard), "110101199001011234");
        AdapterView<?> levels = form.findViewById(R.id.gvPartner);
        // Picks the item at position 1, the second level; the server then records merchant_level
        // "2".
        levels.performItemClick(null, 1, 1);
        tap(form.findViewById(R.id.tvSumbit));
        waitFor("the application taken", () -> activity.getTopFragment() instanceof OpenBusinessFragment);
        // Read from the server record, which the application changed without any extra fetch by
        // the test.
        assertEquals("2", user.info.getString("user_type"));
        assertEquals("2", user.info.getString("merchant_level"));
    }

    /** The gallery the app opened last hands back a picture (a small PNG) as the user's pick. */
    private void pickInGallery(String name) throws Exception {
        // Runs the queued start so the gallery intent is recorded before it is read.
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 x 4 bitmap written as PNG into the cache directory, giving the upload a real
            // file to read.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia(file.getPath(), "image/png");
        // The compressed path is set to the same file, so the app reads the picture whichever path
        // it uses.
        media.setCompressPath(file.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // Hands the selection back with the gallery intent's request code, as the gallery would,
        // with RESULT_OK.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, list));
    }

    @Test
    public void phoneTradePasswordAndRealNameAreSetInTheSecurityCentre() throws Exception {
        tap(settings().findViewById(R.id.setting_security));
        waitFor("the security centre", () -> activity.getTopFragment() instanceof SecurityFragment);

        // phone: a code is sent to the number and given back
        tap(top().findViewById(R.id.phone_authentication));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneValidationActivity.class.getName(), intent.getComponent().getClassName());
        final Activity phone = Robolectric.buildActivity(PhoneValidationActivity.class, intent).setup().get();
        // Typed without a country code; the server records the sent code under "+86-13800000000",
        // and the test reads it back from there.
        type(phone.findViewById(R.id.etPhoneValidationPhoneNum), "13800000000");
        tap(phone.findViewById(R.id.tv_code));
        waitFor("the code sent", () -> server.sentCode("+86-13800000000") != null);
        type(phone.findViewById(R.id.etPhoneValidationCode), server.sentCode("+86-13800000000"));
        tap(phone.findViewById(R.id.llChanges));
        // The phone screen finishes once the server accepts the code.
        waitFor("the phone verified", phone::isFinishing);
        assertEquals("1", user.info.getString("is_mobile_verify"));
        assertEquals("+86-13800000000", user.info.getString("mobile"));

        // trade password
        tap(top().findViewById(R.id.transaction_password));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransactionPWDActivity.class.getName(), intent.getComponent().getClassName());
        final Activity pwd = Robolectric.buildActivity(TransactionPWDActivity.class, intent).setup().get();
        type(pwd.findViewById(R.id.et_pwd), "135790");
        type(pwd.findViewById(R.id.et_confirm_pwd), "135790");
        tap(pwd.findViewById(R.id.btn_ensure));
        waitFor("the trade password set", pwd::isFinishing);
        assertEquals("1", user.info.getString("is_trade_passwd"));
        // A direct setPayAccount with 135790 returns 200, which shows the server stored the
        // password typed on the screen.
        assertEquals(200, call("api_trade/account/setPayAccount", "pay_account_type", "other", "account_name", "Zhang San",
                "account_no", "acct-002", "trade_passwd", "135790").getIntValue("code"));

        // real name: each photo slot's dialog opens the gallery, which hands back a picture
        tap(top().findViewById(R.id.verified));
        waitFor("the real-name form", () -> activity.getTopFragment() instanceof RealnameFragment);
        View form = top();
        // Each slot opens a dialog whose xiangce button opens the gallery; pickInGallery answers
        // each opening in turn.
        int[] slots = {R.id.rl_cardz, R.id.rl_cardf, R.id.rl_sc};
        for (int i = 0; i < slots.length; i++) {
            tap(form.findViewById(slots[i]));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.xiangce));
            pickInGallery("photo" + i + ".png");
        }
        type(form.findViewById(R.id.edit_name), "Zhang San");
        type(form.findViewById(R.id.edit_number), "110101199001011234");
        tap(form.findViewById(R.id.btn_commit));
        waitFor("the real name taken", () -> "1".equals(user.info.getString("is_name_verify")));
        assertEquals("Zhang San", user.info.getString("real_name"));
        JSONObject info = call("api_trade/userSecure/getAuthorizeInfo").getJSONObject("result");
        // The third photo is stored under a URL built from the user's uid and the slot number.
        assertEquals(server.baseUrl() + "files/id_card_" + user.uid + "_3", info.getString("id_card_photo3"));
    }

    /** Draws a pattern through the cells (0 to 8, row by row) of the 3 x 3 gesture lock. */
    private static void draw(View lock, int... cells) {
        // The grid is the largest centred square. For a 900 x 1200 view, side is 900, cell is 300,
        // left is 0 and top is 150.
        float side = Math.min(lock.getWidth(), lock.getHeight()), cell = side / 3f;
        float left = (lock.getWidth() - side) / 2f, top = (lock.getHeight() - side) / 2f;
        // Runs cells.length + 1 times. For 0, 1, 2, 5 it sends DOWN at 0, MOVE at 1, 2 and 5, then
        // UP again at 5, because the index is clamped to the last cell.
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each cell is hit at its centre: in the 900 x 1200 example, cell 5 (column 2, row 1)
            // is at x 750 and y 600.
            MotionEvent event = MotionEvent.obtain(0, 0, action, left + cell * (c % 3 + 0.5f), top + cell * (c / 3 + 0.5f), 0);
            lock.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void gestureLockIsSetAndTheNextStartOpensOnlyWithItsPattern() throws Exception {
        // set: the user centre's account security, its gesture row, the pattern drawn twice
        signedIn();
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(1000);
        tap(fragment(UserFragment.class).getView().findViewById(R.id.account));
        waitFor("the account security page", () -> activity.getTopFragment() instanceof AccountSecurityFragment);
        tap(top().findViewById(R.id.rl_codedlock));
        waitFor("the gesture screen", () -> activity.getTopFragment() instanceof LoginGesturesFragment);
        View lock = top().findViewById(R.id.vGestures);
        // The lock must be laid out; with zero width every point of draw falls at the origin.
        assertTrue(lock.getWidth() > 0);
        draw(lock, 0, 1, 2, 5);
        idle();
        // The same pattern is drawn a second time, after the first is handled, to confirm it.
        draw(lock, 0, 1, 2, 5);
        waitFor("the gesture set", () -> activity.getTopFragment() instanceof AccountSecurityFragment);
        assertEquals("1", user.info.getString("is_gesture_passwd"));

        // the app closed and started again asks for it: a wrong pattern is refused, the right one opens
        controller.pause().stop().destroy();
        // A new launch reads the gesture setting from the server's record for the user.
        controller = AppStart.launch(server);
        ExampleActivity next = controller.get();
        Intent intent = shadowOf(next).getNextStartedActivity();
        // Skips whatever else the launch started until the gesture check is found.
        while (intent != null && !LoginGesturesActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(next).getNextStartedActivity();
        }
        assertTrue(intent != null);
        Activity check = Robolectric.buildActivity(LoginGesturesActivity.class, intent).setup().get();
        idle();
        lock = check.findViewById(R.id.vGestures);
        // A pattern other than the one set above.
        draw(lock, 0, 3, 6);
        waitFor("the refusal", () -> check.getString(R.string.mine_gesture_check_fail).equals(ShadowToast.getTextOfLatestToast()));
        draw(lock, 0, 1, 2, 5);
        waitFor("the gesture accepted", () -> check.getString(R.string.mine_gesture_type_correct).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gestureLockTurnedOffIsNotAskedForAtTheNextStart() throws Exception {
        // The lock is set through the API before the app signs in, so sign-in meets a locked
        // account.
        assertEquals(200, call("api/userSecure/setGesturePasswd", "gesture_passwd", "1236").getIntValue("code"));
        signedIn();
        tap(AppStart.shown(activity, R.id.fragment_main_bottom_item5));
        AppStart.settle(1000);
        tap(AppStart.shown(activity, R.id.account));
        waitFor("the account security page", () -> activity.getTopFragment() instanceof AccountSecurityFragment);
        tap(AppStart.shown(activity, R.id.rl_codedlock));
        waitFor("the gesture details", () -> activity.getTopFragment() instanceof GesturesDetailsFragment);
        // Turning the lock off first asks for the pattern on the gesture screen.
        tap(AppStart.shown(activity, R.id.cl_close_gestures));
        waitFor("the gesture screen", () -> activity.getTopFragment() instanceof LoginGesturesFragment);
        draw(AppStart.shown(activity, R.id.vGestures), 0, 1, 2, 5);
        waitFor("the lock off on the server", () -> "0".equals(user.info.getString("is_gesture_on")));
        // Checked both on the server and in the app's stored user, which the next start reads.
        waitFor("the lock off in the app", () -> "0".equals(SPUtil.getUser().getIs_gesture_on()));

        // the screens opened before (the lock asked for at sign-in among them) are done with
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // Idles after each intent taken, so any start it leads to is also taken before the app
            // is destroyed.
            idle();
        }
        controller.pause().stop().destroy();
        controller = AppStart.launch(server);
        Intent intent;
        // Every screen the new launch starts is checked, not only the first.
        while ((intent = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            assertFalse(LoginGesturesActivity.class.getName().equals(intent.getComponent().getClassName()));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteFriendsShowsTheUsersReferralCode() throws Exception {
        // a user who never uploaded an avatar
        settings();
        tap(AppStart.shown(activity, R.id.setting_invite));
        waitFor("the referral code drawn", () -> activity.getTopFragment() instanceof InvitFrendsFragment
                && ((ImageView) top().findViewById(R.id.fragment_invite_friends_qr)).getDrawable() != null);
        tap(top().findViewById(R.id.fragment_invite_friends_share));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is built from CommonAPI.BASE_URL_CONFIG, not from the local server's baseUrl.
        assertEquals(CommonAPI.BASE_URL_CONFIG + "gateway/app/referral?uid=" + user.uid,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
