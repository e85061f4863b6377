/*
 * Builds and submits a red packet for a team chat: the user picks a coin, a fixed or random split,
 * a packet count, an amount, and optionally a greeting and a recipient list. Text watchers on the
 * single-amount, total and count fields keep them in step. One-shot flags stop each programmatic
 * setText from echoing back into the field that caused it, and every edit refreshes the send
 * button's selected state. Sending validates the fields, asks for the trade password or a
 * direct-pay confirmation, then posts a signed request. ErrorBean events arriving on EventBus open
 * prompts that lead to setup screens.
 */
package com.seltador.bear.ec.main.chat.team.activity.red;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.dialog.DialogDirectPay;
import com.seltador.bear.ec.dialog.DialogPayPSWVerify;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.C2CPayManagerFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.PhoneValidationActivity;
import com.seltador.bear.ec.main.assets.setting.fragment.security.RealnameFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.TransactionPWDActivity;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bear.ec.utils.decimalFormat.ArithUtil;
import com.seltador.bear.ec.utils.dialog.NotSetDialog;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.callback.ErrorBean;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DefaultCommonDialog;
import com.seltador.bears.dialog.DialogPaySelectStep;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.UserInfoEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.InputMethodUtils;
import com.seltador.bears.util.SoftHideKeyBoardUtil;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.pelnodor.languagelib.LanguageContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RedBagActivity extends BaseActivity implements DialogPaySelectStep.OnSelectListener, SoftHideKeyBoardUtil.OnSoftKeyBoardChangeListener {

    /**
     * These are the pack_type values sent to the server, and isNormal holds one of them. NORMAL,
     * the starting mode, derives the total as single amount times count. In RANDOM the total is
     * typed and the single amount is derived from it.
     */
    private final int NORMAL = 2;
    private final int RANDOM = 1;
    private int isNormal = NORMAL;

    /**
     * Mirrors isNormal as a boolean for the count watcher and the mode toggle. Both start in the
     * fixed mode and the toggle flips them together, so true always pairs with NORMAL.
     */
    private boolean isNormalType = true;

    private LinearLayout mLayoutNormalTotal;
    private LinearLayout mLayoutRANDOMTotal;
    private LinearLayout mLayoutRANDOMTotal1;
    private LinearLayout mLayoutSelector;
    private TextView mTvSelectorType;
    private TextView mTvChange;
    private ImageView mIvBack;
    private TextView mTvMemberNumber;
    private TextView mTvSign;
    private TextView mTvChangeIcon;
    private EditText mEtSingleAmount;
    private EditText mEtNumber, mEtAllAmount, mEtAllAmount1;
    private EditText mEtRemind;
    private ImageView mIvRemindRefresh;
    private LinearLayout mLayoutBi;
    private TextView mTvBiType;
    private DialogPaySelectStep mDialogPaySelectStep;
    private LinearLayout mDialog;
    private DialogPayPSWVerify mDialogPayPSWVerify;
    private View mSoftView;
    private TextView mTvSendBtn;

    /**
     * Read once when the activity is constructed, through LanguageContext's resources. Index 0 is
     * the last-resort title in sendRedBag.
     */
    private String[] reminds = LanguageContext.getInstance().getContext().getResources().getStringArray(R.array.rp_remind);//获取红包祝福语数组
    private String mCurrentAmount = "";
    private String mTeamId;

    /**
     * Upper bound for the packet count. onCreate sets it to the team's member count, and
     * onActivityResult lowers it to the number of chosen recipients when a subset is picked.
     */
    private int mMaxCount = 0;
    /**
     * Cap on a single fixed-mode amount. The single-amount watcher resets larger input to this
     * value, and isCanSend repeats the same limit as a literal.
     */
    private int mMaxSingle = 10000;
    /**
     * Cap on the random-mode total, enforced by that field's watcher; isCanSend checks the same
     * bound as a literal.
     */
    private int mMaxAll = 100000000;
    /**
     * Coin used for payment. getPayType sets it from the first asset and onSelectListener replaces
     * it. It is sent as coin_id and stays null until one of those runs.
     */
    private String mCoin_id;

    /**
     * Opens the screen for one team. onCreate reads the id extra as mTeamId and immediately asks
     * the team provider for that team's member count, so the id must resolve to a known team.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, RedBagActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Kept current by keyBoardShow and keyBoardHide, so hide calls elsewhere happen only while the
     * keyboard is up.
     */
    private boolean isShowSoft = false;

    /**
     * Binds views, starts the asset request, reads the team size, then wires every listener.
     * EventBus registration comes last, and onDestroy undoes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bag);

        // Registers this activity for keyBoardShow and keyBoardHide, which update isShowSoft and
        // the spacer view.
        SoftHideKeyBoardUtil.assistActivity(this, this);

        mLayoutNormalTotal = (LinearLayout) findViewById(R.id.activity_red_bag_normal_total_layout);
        mLayoutRANDOMTotal = (LinearLayout) findViewById(R.id.activity_red_bag_all_amount_layout);
        mLayoutRANDOMTotal1 = (LinearLayout) findViewById(R.id.activity_red_bag_all_amount_layout1);
        mLayoutSelector = (LinearLayout) findViewById(R.id.activity_red_bag_selector_layout);
        mTvSelectorType = (TextView) findViewById(R.id.activity_red_bag_selector_type);
        mTvChange = (TextView) findViewById(R.id.activity_red_bag_change_type);
        mIvBack = (ImageView) findViewById(R.id.activity_red_bag_back);
        mTvMemberNumber = (TextView) findViewById(R.id.activity_red_bag_member_number);
        mTvSign = (TextView) findViewById(R.id.activity_red_bag_sign);
        mTvChangeIcon = (TextView) findViewById(R.id.activity_red_bag_change_type_icon);
        mEtSingleAmount = (EditText) findViewById(R.id.activity_red_bag_sign_amount);
        mEtNumber = (EditText) findViewById(R.id.activity_red_bag_number);
        mEtAllAmount = (EditText) findViewById(R.id.activity_red_bag_all_amount);
        mEtAllAmount1 = (EditText) findViewById(R.id.activity_red_bag_all_amount1);
        mEtRemind = (EditText) findViewById(R.id.activity_red_bag_remind);
        mIvRemindRefresh = (ImageView) findViewById(R.id.activity_red_bag_remind_refresh);
        mTvBiType = (TextView) findViewById(R.id.activity_red_bag_bi_type);
        mLayoutBi = (LinearLayout) findViewById(R.id.activity_red_bag_bi_type_layout);
        mDialogPaySelectStep = (DialogPaySelectStep) findViewById(R.id.dialog_pay_first_step);
        mDialog = (LinearLayout) findViewById(R.id.activity_red_bag_bi_type_dialog);
        mSoftView = findViewById(R.id.activity_red_bag_soft_layout);
        mTvSendBtn = (TextView) findViewById(R.id.activity_red_bag_send);

        // The derived total field can't take focus or typing; only the watchers write it. The mode
        // toggle re-applies this on every switch.
        mEtAllAmount.setFocusable(false);
        mEtAllAmount.setFocusableInTouchMode(false);

        mDialogPaySelectStep.setmOnSelectListener(this);

        // The request is asynchronous, so mCoin_id stays null and the picker is empty until its
        // success callback runs.
        getPayType();

        mTeamId = getIntent().getStringExtra("id");

        Team team = NimUIKit.getTeamProvider().getTeamById(mTeamId);

        // Starting count cap. With no recipients chosen any member may pick, so the count can't
        // exceed the team size.
        mMaxCount = team.getMemberCount();

        mTvMemberNumber.setText(getString(R.string.team_have_xx_member, team.getMemberCount()));
        String firstTip = getString(R.string.normal_packet_tips_color);
        mTvChange.setText(Html.fromHtml(firstTip));

        // Opens the coin picker overlay, hiding the keyboard first when it is showing.
        mLayoutBi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowSoft) {
                    InputMethodUtils.hindInputMethod(RedBagActivity.this);
                }
                mDialog.setVisibility(View.VISIBLE);
                mDialogPaySelectStep.setVisibility(View.VISIBLE);
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the overlay container hides it and leaves the current coin unchanged.
        mDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.setVisibility(View.GONE);
            }
        });

        // Toggles between the fixed and random modes. It switches the tip text and the icon, swaps
        // which amount layouts are shown, and moves focus to a field still needing input. Values
        // already typed are kept, so switching back reuses them.
        mTvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNormalType) {
                    isNormal = RANDOM;
                    String tips = getString(R.string.luck_packet_tips_color);
                    mTvChange.setText(Html.fromHtml(tips));
                    mTvChangeIcon.setVisibility(View.VISIBLE);
                    mLayoutNormalTotal.setVisibility(View.GONE);
                    mLayoutRANDOMTotal.setVisibility(View.VISIBLE);
                    mLayoutRANDOMTotal1.setVisibility(View.GONE);
                    mEtAllAmount.setFocusable(false);
                    mEtAllAmount.setFocusableInTouchMode(false);

                    // Focus rule for random mode: if the count is empty, focus the typed total; if
                    // only the count has text, focus the count. When both are filled, no branch
                    // matches and focus stays where it was.
                    if (TextUtils.isEmpty(mEtAllAmount1.getText().toString()) && TextUtils.isEmpty(mEtNumber.getText().toString())) {
                        mEtAllAmount1.setFocusable(true);
                        mEtAllAmount1.setFocusableInTouchMode(true);
                        mEtAllAmount1.requestFocus();
                    } else if (!TextUtils.isEmpty(mEtAllAmount1.getText().toString()) && TextUtils.isEmpty(mEtNumber.getText().toString())) {
                        mEtAllAmount1.setFocusable(true);
                        mEtAllAmount1.setFocusableInTouchMode(true);
                        mEtAllAmount1.requestFocus();
                    } else if (TextUtils.isEmpty(mEtAllAmount1.getText().toString()) && !TextUtils.isEmpty(mEtNumber.getText().toString())) {
                        mEtNumber.setFocusable(true);
                        mEtNumber.setFocusableInTouchMode(true);
                        mEtNumber.requestFocus();
                    } else if (!TextUtils.isEmpty(mEtSingleAmount.getText().toString()) && TextUtils.isEmpty(mEtNumber.getText().toString())) {
                        mEtAllAmount1.setFocusable(true);
                        mEtAllAmount1.setFocusableInTouchMode(true);
                        mEtAllAmount1.requestFocus();
                    }
                } else {
                    isNormal = NORMAL;
                    String Tips = getString(R.string.normal_packet_tips_color);
                    mTvChange.setText(Html.fromHtml(Tips));
                    mTvChangeIcon.setVisibility(View.GONE);
                    mLayoutNormalTotal.setVisibility(View.VISIBLE);
                    mLayoutRANDOMTotal.setVisibility(View.GONE);
                    mLayoutRANDOMTotal1.setVisibility(View.VISIBLE);
                    mEtAllAmount.setFocusable(false);
                    mEtAllAmount.setFocusableInTouchMode(false);

                    // Same rule for fixed mode, with the single amount in place of the total. An
                    // empty count sends focus to the single amount, a filled count with no single
                    // amount sends it to the count, and both filled leaves focus unchanged.
                    if (TextUtils.isEmpty(mEtSingleAmount.getText().toString()) && TextUtils.isEmpty(mEtNumber.getText().toString())) {
                        mEtSingleAmount.setFocusable(true);
                        mEtSingleAmount.setFocusableInTouchMode(true);
                        mEtSingleAmount.requestFocus();
                    } else if (!TextUtils.isEmpty(mEtSingleAmount.getText().toString()) && TextUtils.isEmpty(mEtNumber.getText().toString())) {
                        mEtSingleAmount.setFocusable(true);
                        mEtSingleAmount.setFocusableInTouchMode(true);
                        mEtSingleAmount.requestFocus();
                    } else if (TextUtils.isEmpty(mEtSingleAmount.getText().toString()) && !TextUtils.isEmpty(mEtNumber.getText().toString())) {
                        mEtNumber.setFocusable(true);
                        mEtNumber.setFocusableInTouchMode(true);
                        mEtNumber.requestFocus();
                    } else if (!TextUtils.isEmpty(mEtAllAmount1.getText().toString()) && TextUtils.isEmpty(mEtNumber.getText().toString())) {
                        mEtSingleAmount.setFocusable(true);
                        mEtSingleAmount.setFocusableInTouchMode(true);
                        mEtSingleAmount.requestFocus();
                    }
                }
                // Flipped only after the branch above has read it, so each tap alternates the
                // mode.
                isNormalType = !isNormalType;
            }
        });

        // Opens the multi-select member picker for this team with the previous choice pre-checked.
        // The result comes back in onActivityResult under REQUEST_CODE.
        mLayoutSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactSelectActivity.Option option = SessionHelper.getRedBagSelectOption(selected, getString(R.string.select_contact));
                option.multi = true;
                option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
                option.teamId = team.getId();
                NimUIKit.startContactSelector(RedBagActivity.this, option, REQUEST_CODE);
            }
        });

        mIvRemindRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtRemind.requestFocus();
                // The index is incremented before use, so the first tap shows reminds[1]. The
                // modulo wraps it; with three greetings, taps show indexes 1, 2, 0, 1 and so on.
                remindIndex++;
                mEtRemind.setHint(reminds[remindIndex % reminds.length]);
            }
        });

        // Send flow: hide the keyboard, then validate with isCanSend, which toasts the first
        // problem it finds. If the stored user's is_trade_passwd is "1", the password dialog
        // follows. Otherwise a direct-pay confirmation is shown, and its callback sends with a
        // fixed string as the password argument.
        mTvSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowSoft) {
                    hideKeyboard(RedBagActivity.this);
                }
                if (!isCanSend()) {
                    return;
                }
                if ("1".equals(SPUtil.getUser().getIs_trade_passwd())) {
                    showPWDConfirm();
                } else {
                    new DialogDirectPay(RedBagActivity.this, new DialogDirectPay.OnPayListener() {
                        @Override
                        public void onPayListener() {
                            sendRedBag("123123");
                        }
                    }).show();
                }
            }
        });

        mEtRemind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The refresh icon that cycles hint greetings shows only while no greeting is
                // typed. The visibility checks skip updates that would change nothing.
                if (TextUtils.isEmpty(s.toString())) {
                    if (mIvRemindRefresh.getVisibility() != View.VISIBLE) {
                        mIvRemindRefresh.setVisibility(View.VISIBLE);
                    }
                } else if (mIvRemindRefresh.getVisibility() != View.GONE) {
                    mIvRemindRefresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The shared filter limits input to ten decimals and turns a dot typed at the start into a
        // leading 0.
        mEtSingleAmount.setFilters(new InputFilter[]{lengthFilter});
        mEtSingleAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The total and count watchers set this flag right before writing this field.
                // Skipping once keeps that write from being recomputed into the totals and
                // bouncing back.
                if (singleAmountChange) {
                    singleAmountChange = false;
                    return;
                }

                // Empty fields are treated as 0, so clearing either one yields a total of 0
                // instead of a parse error.
                String mEtNumberString = mEtNumber.getText().toString();

                if (TextUtils.isEmpty(mEtNumberString))
                    mEtNumberString = "0";

                if (TextUtils.isEmpty(s.toString()))
                    s = "0";

                // A lone dot would fail to parse, so the totals sync only once a digit is present.
                if (!".".equals(s.toString())) {
                    double mEtNumberNumber = Double.parseDouble(mEtNumberString);
                    double mEtSingleAmountNumber = Double.parseDouble(s.toString());

                    // Fixed-mode total is count times single. For example, count 5 and single 2.5
                    // give 12.5, formatted through amountNumFormat before display.
                    mEtAllAmount.setText(amountNumFormat(ArithUtil.mul(mEtNumberNumber, mEtSingleAmountNumber)));

                    // When the count is empty or 0, or the product is 0, the random-mode total
                    // field gets the single amount as typed instead. amountChange2 makes that
                    // field's watcher skip this write in either branch.
                    if (TextUtils.isEmpty(mEtNumber.getText().toString())
                            || Integer.parseInt(mEtNumber.getText().toString()) == 0
                            || TextUtils.isEmpty(mEtAllAmount.getText().toString())
                            || Double.parseDouble(mEtAllAmount.getText().toString()) == 0.0) {
                        amountChange2 = true;
                        mEtAllAmount1.setText(s);
                    } else {
                        amountChange2 = true;
                        mEtAllAmount1.setText(amountNumFormat(ArithUtil.mul(mEtNumberNumber, mEtSingleAmountNumber)));
                    }
                }

                // Clamps to mMaxSingle; for example, 20000 becomes 10000 with the cursor at the
                // end. The setText re-runs this watcher on the clamped text. Anything that doesn't
                // parse is ignored.
                try {
                    if (Double.parseDouble(s.toString()) > mMaxSingle && mEtSingleAmount != null) {
                        mEtSingleAmount.setText("" + mMaxSingle);
                        mEtSingleAmount.setSelection(mEtSingleAmount.getText().length());
                    }
                } catch (Exception e) {

                }

                // Runs on every change, including the early-skipped lone-dot case, so the button
                // state always reflects the latest text.
                isCanClickSend();
            }

            // Beyond the length cap, this removes a leading dot or a zero before a digit, one
            // character per pass. Each delete re-enters the watcher, so 007 becomes 07 and then 7.
            @Override
            public void afterTextChanged(Editable s) {

                String value = s.toString();

                // Caps the text at 25 characters. Each delete re-runs this watcher on the shorter
                // text, which does the prefix checks below, so this pass stops after the cut.
                if (s.length() > 25) {
                    s.delete(25, s.length());
                    return;
                }

                if (value.startsWith(".")) {
                    s.delete(0, 1);
                } else if (value.startsWith("00")) {
                    s.delete(0, 1);
                } else if (value.startsWith("01")) {
                    s.delete(0, 1);
                } else if (value.startsWith("02")) {
                    s.delete(0, 1);
                } else if (value.startsWith("03")) {
                    s.delete(0, 1);
                } else if (value.startsWith("04")) {
                    s.delete(0, 1);
                } else if (value.startsWith("05")) {
                    s.delete(0, 1);
                } else if (value.startsWith("06")) {
                    s.delete(0, 1);
                } else if (value.startsWith("07")) {
                    s.delete(0, 1);
                } else if (value.startsWith("08")) {
                    s.delete(0, 1);
                } else if (value.startsWith("09")) {
                    s.delete(0, 1);
                }
            }
        });

        // Random-mode total input, sharing the ten-decimal filter with the single amount.
        mEtAllAmount1.setFilters(new InputFilter[]{lengthFilter});
        mEtAllAmount1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Set by the single-amount and count watchers when they write here. Skipping once
                // keeps that write from recomputing the single amount in turn.
                if (amountChange2) {
                    amountChange2 = false;
                    return;
                }

                if (!".".equals(s.toString())) {
                    if (TextUtils.isEmpty(s))
                        s = "0";
                    // Above mMaxAll the text is replaced with the cap and this pass returns. The
                    // replacement re-enters the watcher with the flag clear, so the sync below
                    // runs with the capped value.
                    if (Double.parseDouble(s.toString()) > mMaxAll && mEtAllAmount1 != null) {
                        mEtAllAmount1.setText("" + mMaxAll);
                        mEtAllAmount1.setSelection(mEtAllAmount1.getText().length());
                        return;
                    }

                    String mEtNumberString = mEtNumber.getText().toString();

                    if (TextUtils.isEmpty(mEtNumberString))
                        mEtNumberString = "0";

                    // With a count or total of 0, the single amount shows 0 and no division
                    // happens. singleAmountChange keeps the single watcher from writing back over
                    // this field.
                    if (TextUtils.equals("0", mEtNumberString) || TextUtils.equals("0", s.toString())) {
                        mEtAllAmount.setText(s);
                        singleAmountChange = true;
                        mEtSingleAmount.setText("0");
                        mEtSingleAmount.setSelection(mEtSingleAmount.getText().length());
                    } else {
                        // Random split: the single amount shows total divided by count; for
                        // example, total 100 and count 4 give 25.
                        double mEtAllAmountNumber = Double.parseDouble(s.toString());
                        double mEtNumberNumber = Double.parseDouble(mEtNumberString);
                        mEtAllAmount.setText(s);
                        singleAmountChange = true;
                        mEtSingleAmount.setText(amountNumFormat(ArithUtil.div(mEtAllAmountNumber, mEtNumberNumber, 10)));
                    }
                    isCanClickSend();
                }
                // Strips a leading dot or a zero before a digit here as well. It works on the
                // field's live text, not on s, and the delete re-enters both callbacks.
                if (mEtAllAmount1.getText().toString().startsWith(".")) {
                    mEtAllAmount1.getText().delete(0, 1);
                } else if (mEtAllAmount1.getText().toString().startsWith("00")) {
                    mEtAllAmount1.getText().delete(0, 1);
                } else if (mEtAllAmount1.getText().toString().startsWith("01")) {
                    mEtAllAmount1.getText().delete(0, 1);
                } else if (mEtAllAmount1.getText().toString().startsWith("02")) {
                    mEtAllAmount1.getText().delete(0, 1);
                } else if (mEtAllAmount1.getText().toString().startsWith("03")) {
                    mEtAllAmount1.getText().delete(0, 1);
                } else if (mEtAllAmount1.getText().toString().startsWith("04")) {
                    mEtAllAmount1.getText().delete(0, 1);
                } else if (mEtAllAmount1.getText().toString().startsWith("05")) {
                    mEtAllAmount1.getText().delete(0, 1);
                } else if (mEtAllAmount1.getText().toString().startsWith("06")) {
                    mEtAllAmount1.getText().delete(0, 1);
                } else if (mEtAllAmount1.getText().toString().startsWith("07")) {
                    mEtAllAmount1.getText().delete(0, 1);
                } else if (mEtAllAmount1.getText().toString().startsWith("08")) {
                    mEtAllAmount1.getText().delete(0, 1);
                } else if (mEtAllAmount1.getText().toString().startsWith("09")) {
                    mEtAllAmount1.getText().delete(0, 1);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Caps the length at 25 and removes a leading dot or a leading double zero. Each
            // delete re-runs the watcher on the shorter text.
            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();

                if (s.length() > 25) {
                    s.delete(25, s.length());
                    return;
                }

                if (value.startsWith(".")) {
                    s.delete(0, 1);
                } else if (value.startsWith("00")) {
                    s.delete(0, 1);
                }
            }
        });

        // This focus handler, and the two on the amount fields below, move the cursor to the end
        // of existing text when the field gains focus.
        mEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtNumber.setSelection(mEtNumber.getText().length());
                }
            }
        });
        // A count change recomputes according to the current mode. In fixed mode the total follows
        // count times single; in random mode the single amount follows the typed total divided by
        // count.
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isNormalType) {
                    String mEtSingleAmountString = mEtSingleAmount.getText().toString();

                    if (TextUtils.isEmpty(mEtSingleAmountString))
                        mEtSingleAmountString = "0";
                    if (TextUtils.isEmpty(s))
                        s = "0";

                    double mEtSingleAmountNumber = Double.parseDouble(mEtSingleAmountString);
                    double mEtNumberNumber = Double.parseDouble(s.toString());
                    mEtAllAmount.setText(amountNumFormat(ArithUtil.mul(mEtNumberNumber, mEtSingleAmountNumber)));

                    // Same mirroring into the random-mode total as the single-amount watcher does,
                    // guarded by amountChange2 so that field's watcher doesn't react.
                    if (TextUtils.isEmpty(mEtNumber.getText().toString())
                            || Integer.parseInt(mEtNumber.getText().toString()) == 0
                            || TextUtils.isEmpty(mEtAllAmount.getText().toString())
                            || Double.parseDouble(mEtAllAmount.getText().toString()) == 0.0) {
                        amountChange2 = true;
                        mEtAllAmount1.setText(mEtSingleAmountString);
                    } else {
                        amountChange2 = true;
                        mEtAllAmount1.setText(amountNumFormat(ArithUtil.mul(mEtNumberNumber, mEtSingleAmountNumber)));
                    }
                } else {
                    // Empty text counts as 0 here too, so the zero branch below handles a cleared
                    // total or count.
                    String mEtAllAmount1String = mEtAllAmount1.getText().toString();
                    if (TextUtils.isEmpty(mEtAllAmount1String))
                        mEtAllAmount1String = "0";
                    if (TextUtils.isEmpty(s))
                        s = "0";

                    // A count or total of "0" shows single 0 and avoids dividing by zero.
                    // Otherwise, for example, total 90 over count 3 gives 30; singleAmountChange
                    // stops the single watcher from echoing.
                    if (TextUtils.equals("0", s.toString()) || TextUtils.equals("0", mEtAllAmount1String)) {
                        mEtAllAmount.setText(s);
                        singleAmountChange = true;
                        mEtSingleAmount.setText("0");
                        mEtSingleAmount.setSelection(mEtSingleAmount.getText().length());
                    } else {
                        double mEtAllAmount1Number = Double.parseDouble(mEtAllAmount1String);
                        double mEtNumberNumber = Double.parseDouble(s.toString());
                        mEtAllAmount.setText(mEtAllAmount1String);
                        singleAmountChange = true;
                        mEtSingleAmount.setText(amountNumFormat(ArithUtil.div(mEtAllAmount1Number, mEtNumberNumber, 10)));
                    }
                }

                // Clamps the count to mMaxCount; for example, 12 in a team of 10 becomes 10, and
                // the setText re-runs this watcher. Text that doesn't parse as an int is ignored.
                try {
                    if (Integer.parseInt(s.toString()) > mMaxCount && mEtNumber != null) {
                        mEtNumber.setText("" + mMaxCount);
                        mEtNumber.setSelection(mEtNumber.getText().length());
                    }
                } catch (Exception e) {

                }

                isCanClickSend();
            }

            // Caps the length at 25 and strips a zero before a digit, so 05 becomes 5. Unlike the
            // amount fields, a leading dot isn't checked here.
            @Override
            public void afterTextChanged(Editable s) {

                String value = s.toString();
                if (s.length() > 25) {
                    s.delete(25, s.length());
                    return;
                }

                if (value.startsWith("00")) {
                    s.delete(0, 1);
                } else if (value.startsWith("01")) {
                    s.delete(0, 1);
                } else if (value.startsWith("02")) {
                    s.delete(0, 1);
                } else if (value.startsWith("03")) {
                    s.delete(0, 1);
                } else if (value.startsWith("04")) {
                    s.delete(0, 1);
                } else if (value.startsWith("05")) {
                    s.delete(0, 1);
                } else if (value.startsWith("06")) {
                    s.delete(0, 1);
                } else if (value.startsWith("07")) {
                    s.delete(0, 1);
                } else if (value.startsWith("08")) {
                    s.delete(0, 1);
                } else if (value.startsWith("09")) {
                    s.delete(0, 1);
                }
            }
        });

        mEtSingleAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtSingleAmount.setSelection(mEtSingleAmount.getText().length());
                }
            }
        });
        mEtAllAmount1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtAllAmount1.setSelection(mEtAllAmount1.getText().length());
                }
            }
        });

        // Registered after all views and listeners exist, so onErrorBean can use them. It pairs
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 格式化金额显示
     */
    private String amountNumFormat(double value) {

        // Every derived amount shown in a field passes through here. Its output is what the
        // watchers, isCanSend and sendRedBag later parse or send.
        return ArithUtil.format(value);
    }

    /**
     * Creates the password dialog once and reuses it on later sends. Finishing the password entry
     * sends at once and then dismisses the dialog. onActivityResult calls this again after a trade
     * password has been set.
     */
    private void showPWDConfirm() {
        if (mDialogPayPSWVerify == null) {
            mDialogPayPSWVerify = new DialogPayPSWVerify(RedBagActivity.this, new DialogPayPSWVerify.OnInputPSWFinishListener() {
                @Override
                public void onInputPSWFinishListener(String passWord) {
                    sendRedBag(passWord);
                    mDialogPayPSWVerify.dismiss();
                }
            });

        }
        mDialogPayPSWVerify.isCanceledOnTouchOutside();
        mDialogPayPSWVerify.show();
        // Requests the soft keyboard through the count field's view, for the password entry.
        InputMethodUtils.showInputMethod(mEtNumber);
    }

    /**
     * 判断是否可以生成红包
     */
    private boolean isCanSend() {
        // Checks run in order and stop at the first failure with a toast, so only one message
        // shows. Random mode checks the typed total, the count and the 100000000 total cap. Fixed
        // mode checks single, count and derived total, plus the 100000000 total and 10000 single
        // limits.
        if (isNormal == RANDOM) {
            if (TextUtils.isEmpty(mEtAllAmount1.getText().toString()) || Double.parseDouble(mEtAllAmount1.getText().toString()) == 0) {
                ShowToast.showShortToast(getString(R.string.please_input_total_amout));
                return false;
            } else if (TextUtils.isEmpty(mEtNumber.getText().toString()) || Integer.parseInt(mEtNumber.getText().toString()) == 0) {
                ShowToast.showShortToast(getString(R.string.please_input_rp_num));
                return false;
            } else if (Double.parseDouble(mEtAllAmount1.getText().toString()) > 100000000) {
                ShowToast.showShortToast(getString(R.string.total_cant_bigger_yi));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(mEtSingleAmount.getText().toString()) || Double.parseDouble(mEtSingleAmount.getText().toString()) == 0) {
                ShowToast.showShortToast(getString(R.string.please_input_single_amount));
                return false;
            } else if (TextUtils.isEmpty(mEtNumber.getText().toString()) || Integer.parseInt(mEtNumber.getText().toString()) == 0) {
                ShowToast.showShortToast(getString(R.string.please_input_rp_num));
                return false;
            } else if (TextUtils.isEmpty(mEtAllAmount.getText().toString()) || Double.parseDouble(mEtAllAmount.getText().toString()) == 0) {
                ShowToast.showShortToast(getString(R.string.please_input_total_amout));
                return false;
            } else if (Double.parseDouble(mEtAllAmount.getText().toString()) > 100000000) {
                ShowToast.showShortToast(getString(R.string.total_cant_bigger_yi));
                return false;
            } else if (Double.parseDouble(mEtSingleAmount.getText().toString()) > 10000) {
                ShowToast.showShortToast(getString(R.string.normal_rp_single_amout_too_big));
                return false;
            }
        }
        return true;
    }

    /**
     * 判断红包是否可以设置红色，即是否点击发送
     */
    private void isCanClickSend() {
        // Only sets the send button's selected state for styling. The click handler still runs
        // isCanSend, so an unselected button can be tapped and will show the relevant toast.
        if (isNormal == NORMAL) {
            if (!TextUtils.isEmpty(mEtNumber.getText().toString()) && Integer.parseInt(mEtNumber.getText().toString()) != 0 && !TextUtils.isEmpty(mEtSingleAmount.getText().toString()) && Double.parseDouble(mEtSingleAmount.getText().toString()) != 0 && !TextUtils.isEmpty(mEtAllAmount.getText().toString()) && Double.parseDouble(mEtAllAmount.getText().toString()) != 0) {
                if (mTvSendBtn != null)
                    mTvSendBtn.setSelected(true);
            } else {
                if (mTvSendBtn != null)
                    mTvSendBtn.setSelected(false);
            }
        } else if (isNormal == RANDOM) {
            if (!TextUtils.isEmpty(mEtNumber.getText().toString()) && Integer.parseInt(mEtNumber.getText().toString()) != 0 && !TextUtils.isEmpty(mEtAllAmount1.getText().toString()) && Double.parseDouble(mEtAllAmount1.getText().toString()) != 0) {
                if (mTvSendBtn != null)
                    mTvSendBtn.setSelected(true);
            } else {
                if (mTvSendBtn != null)
                    mTvSendBtn.setSelected(false);
            }
        } else {
            if (mTvSendBtn != null)
                mTvSendBtn.setSelected(false);
        }
    }

    private boolean numChange = false;
    private boolean amountChange1 = false;
    /**
     * One-shot echo guards: a watcher sets one right before writing another field, and that
     * field's watcher clears it and returns without syncing.
     */
    private boolean amountChange2 = false;
    private boolean singleAmountChange = false;
    /**
     * 特殊键盘事件处理
     */
    private InputFilter lengthFilter = new InputFilter() {

        // Returns null to accept the input as typed, or the text to insert instead. A dot typed at
        // the start becomes "0."; for example, a dot typed before 5 gives 0.5.
        @Override
        public CharSequence filter(CharSequence src, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (dest.length() == 0 && src.equals(".")) {
                return "0.";
            }
            if (dest.length() > 0 && src.equals(".") && dstart == 0) {
                return "0.";
            }
            if ("".equals(src.toString())) {//这里就单纯的处理删除
                return null;
            }
            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            // Edits before an existing dot fall in the integer part and aren't limited.
            if (dValue.contains(".") && dstart < dValue.indexOf(".")) {
                return src;
            }
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                // diff counts how many typed digits would go past ten decimals. For example, with
                // 9 decimals present, pasting 45 gives diff 1 and only 4 is kept; Math.max keeps
                // the cut from going before start.
                int diff = dotValue.length() + (end - start) - 10;
                if (diff > 0) {
                    return src.subSequence(start, Math.max(start, end - diff));
                }
            }
            return null;
        }
    };

    /**
     * Counter for the hint cycle, reduced modulo the greeting count where it is used.
     */
    private int remindIndex = 0;
    private int REQUEST_CODE = 30001;
    /**
     * Chosen recipient account ids. Null means anyone in the team may pick, and sendRedBag then
     * leaves out only_user_list. It also pre-checks the picker on the next open.
     */
    private ArrayList<String> selected;
    private int REQUEST_CODE_PWD = 30002;

    /**
     * Cancelled or failed results are ignored for both request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE) {

            // The picker returns account ids under RESULT_DATA; they are kept for both the label
            // and the request.
            selected = data.getStringArrayListExtra("RESULT_DATA");
            Team team = NimUIKit.getTeamProvider().getTeamById(mTeamId);

            // An empty pick, or one as large as the team, counts as no restriction. The list is
            // cleared and the count cap returns to the team size.
            if (selected.size() == 0 || selected.size() == team.getMemberCount()) {

                mMaxCount = team.getMemberCount();

                selected = null;
                mTvSelectorType.setText(R.string.anyone);
            } else {
                // Builds a comma-separated label of team nicknames, with a comma only between
                // entries; two ids give "nickA,nickB".
                String string = "";
                for (int i = 0; i < selected.size(); i++) {
                    if (i != selected.size() - 1) {
                        string += NimUIKit.getTeamNickName(mTeamId, selected.get(i)) + ",";
                    } else {
                        string += NimUIKit.getTeamNickName(mTeamId, selected.get(i));

                    }
                }
                // The new cap applies at once. An already-entered larger count is re-clamped
                // here.
                mMaxCount = selected.size();
                try {
                    if (Integer.parseInt(mEtNumber.getText().toString()) > mMaxCount) {
                        mEtNumber.setText("" + mMaxCount);
                        mEtNumber.setSelection(mEtNumber.getText().length());
                    }
                } catch (Exception e) {

                }
                mTvSelectorType.setText(string);
            }
        }
        // Returning from the trade-password setup screen reopens the password dialog so the send
        // can continue.
        if (requestCode == REQUEST_CODE_PWD) {
            showPWDConfirm();
        }
    }

    /**
     * Loads the user's assets to fill the coin picker and choose a default coin.
     */
    private void getPayType() {
        SignInEntity.ResultBean user = SPUtil.getUser();
        // The signature is the MD5 of uid, access token and this Unix time in seconds, the same
        // scheme sendRedBag uses.
        final long time = System.currentTimeMillis() / 1000;

        OkGo.<String>post(CommonAPI.URL_AssetsInfo)
                .params("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + time))
                .params("uid", user.getUid())
                .params("t", time)
                .execute(new StringDataCallBack<UserInfoEntity>(this, this, UserInfoEntity.class) {
                    @Override
                    public void onSuccess(String s, String errorMsg, UserInfoEntity data) {
                        super.onSuccess(s, errorMsg, data);
                        // Only a non-empty asset list changes anything; the first asset becomes
                        // the default coin and its name fills the label.
                        if (data != null && data.getResult().getData().size() > 0) {

                            if (mDialogPaySelectStep == null || mTvBiType == null)
                                return;
                            mTvBiType.setText(data.getResult().getData().get(0).getCoin_name());
                            mDialogPaySelectStep.setData(data.getResult().getData());

                            mCoin_id = data.getResult().getData().get(0).getCoin_id();
                            // The coin is also stored in static fields on StringDataCallBack,
                            // shared with any other code reading them, and onSelectListener
                            // overwrites them again.
                            StringDataCallBack.COIN_ID = data.getResult().getData().get(0).getCoin_id();
                            StringDataCallBack.COIN_NAME = data.getResult().getData().get(0).getCoin_name();

                        }

                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD)


                );

    }

    /**
     * Posts the packet. It requires team membership, then sends signed params with pack_type "2"
     * for fixed and "1" for random. total_amount is the derived total in fixed mode and the typed
     * total in random mode; max_pick_count is the count in both.
     */
    private void sendRedBag(String passWord) {
        hideKeyboard(RedBagActivity.this);
        Team team = NimUIKit.getTeamProvider().getTeamById(mTeamId);
        // Membership is checked at send time, so a team left while this screen is open stops the
        // send with a toast.
        if (!team.isMyTeam()) {
            ShowToast.showCenterShortToast(getString(R.string.you_are_not_in_team));
            return;
        }

        SignInEntity.ResultBean user = SPUtil.getUser();

        long time = System.currentTimeMillis() / 1000;

        Map<String, String> params = new HashMap<>();
        if (isNormal == NORMAL) {
            params.put("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + time));
            params.put("uid", user.getUid());
            params.put("t", time + "");
            params.put("team_id", mTeamId);
            params.put("coin_id", mCoin_id);
            params.put("total_amount", mEtAllAmount.getText().toString());
            params.put("max_pick_count", mEtNumber.getText().toString());
            params.put("pack_type", "2");
            params.put("trade_passwd", passWord);
        } else if (isNormal == RANDOM) {
            params.put("sign", MD5.getStringMD5(user.getUid() + user.getAcctoken() + time));
            params.put("uid", user.getUid());
            params.put("t", time + "");
            params.put("team_id", mTeamId);
            params.put("coin_id", mCoin_id);
            params.put("total_amount", mEtAllAmount1.getText().toString());
            params.put("max_pick_count", mEtNumber.getText().toString());
            params.put("pack_type", "1");
            params.put("trade_passwd", passWord);
        }

        // The title is the typed greeting if present; otherwise the hint set by the refresh cycle;
        // otherwise the first greeting.
        if (!TextUtils.isEmpty(mEtRemind.getText().toString())) {
            params.put("title", mEtRemind.getText().toString());
        } else if (mEtRemind.getHint() != null && !TextUtils.isEmpty(mEtRemind.getHint().toString())) {
            params.put("title", mEtRemind.getHint().toString());
        } else {
            params.put("title", reminds[0]);
        }

        // ArrayList.toString gives [a, b]; removing brackets and spaces turns it into a,b.
        if (selected != null && !TextUtils.isEmpty(selected.toString())) {
            params.put("only_user_list", selected.toString().replace("[", "").replace("]", "").replace(" ", ""));
        }

        OkGo.<String>post(CommonAPI.URL_CREATE_TO_TEAM)
                .params(params)
                .execute(new StringDataCallBack<UserInfoEntity>(this, this, UserInfoEntity.class) {
                    @Override
                    public void onSuccess(String key, String errorMsg, UserInfoEntity data) {
                        super.onSuccess(key, errorMsg, data);

                        // The screen closes only when DataHandler reports success for errorMsg. On
                        // failure the form stays filled for another try.
                        if (DataHandler.getStatus(errorMsg)) {
                            ShowToast.showCenterLongToast(getString(R.string.sending_rp_wait));
                            finish();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                }.setResultType(StringDataCallBack.ResultType.PAGE_LOAD)

                );
    }

    /**
     * Hides the keyboard after finishing if it is still shown. finish is reached from the back
     * button, the back icon and a successful send.
     */
    @Override
    public void finish() {
        super.finish();
        if (isShowSoft) {
            hideKeyboard(this);
        }
    }

    /**
     * Hides the keyboard, then finishes; finish checks isShowSoft again, but the hide here runs
     * first.
     */
    @Override
    public void onBackPressedSupport() {
        if (isShowSoft) {
            hideKeyboard(this);
        }
        finish();
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String failStr) {

    }

    /**
     * Callback from the coin picker. It closes both overlays and makes the picked coin current for
     * the label, the static fields and later sends.
     */
    @Override
    public void onSelectListener(String coin_name, String icon, String coin_id) {
        mDialogPaySelectStep.setVisibility(View.GONE);
        mDialog.setVisibility(View.GONE);
        mTvBiType.setText(coin_name);
        mCoin_id = coin_id;
        StringDataCallBack.COIN_ID = coin_id;
        StringDataCallBack.COIN_NAME = coin_name;
    }

    /**
     * Keyboard callbacks keep isShowSoft in step and show or hide the spacer view with the
     * keyboard.
     */
    @Override
    public void keyBoardShow(int height) {
        isShowSoft = true;
        if (mSoftView != null) {
            mSoftView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void keyBoardHide(int height) {
        isShowSoft = false;
        if (mSoftView != null) {
            mSoftView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles ErrorBean events from EventBus. Three codes open a NotSetDialog with a matching
     * prompt, and one offers to open the payment-method screen. Any other code only hides the
     * keyboard.
     */
    @Subscribe
    public void onErrorBean(ErrorBean errorBean) {
        hideKeyboard(this);
        switch (errorBean.getCode()) {
            case 46001:
                dialog(getString(R.string.no_mobile_auth));
                break;
            case 46002:
                dialog(getString(R.string.no_real_name_auth));
                break;
            case 46003:
                // Confirming opens C2CPayManagerFragment; cancelling just closes the dialog.
                DefaultCommonDialog.Builder builder = new DefaultCommonDialog.Builder(RedBagActivity.this);
                builder.setMessage(getString(R.string.no_paymethod_add_please));
                builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        start(new C2CPayManagerFragment());
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
            case 46004:
                dialog(getString(R.string.trade_pwd_not_set));
                break;
        }
    }

    /**
     * The prompt's ensure button routes by comparing content with the same string resources
     * onErrorBean passes in, so both methods must use matching strings. Routes lead to phone
     * validation, real-name setup or trade-password setup.
     */
    private void dialog(final String content) {
        final NotSetDialog dialog = new NotSetDialog(this);
        dialog.setTitleText(getString(R.string.delete_tip));
        dialog.setContent(content);
        dialog.show();
        dialog.setOnItemClickListener(new NotSetDialog.DialogEditNameListener() {
            @Override
            public void onSetDialogNumOneListener(View v) {
                dialog.dismiss();
                // Only the ensure button leads anywhere; other buttons just dismiss.
                if (v.getId() == R.id.btn_editdialog_ensure) {
                    if (getString(R.string.no_mobile_auth).equals(content)) {
                        PhoneValidationActivity.start(RedBagActivity.this);
                    } else if (getString(R.string.no_real_name_auth).equals(content)) {
                        RealnameFragment realnameFragment = new RealnameFragment();
                        start(realnameFragment);
                    } else if (getString(R.string.trade_pwd_not_set).equals(content)) {
                        // Started for a result, so onActivityResult can reopen the password dialog
                        // when setup finishes.
                        TransactionPWDActivity.startForResult(RedBagActivity.this, REQUEST_CODE_PWD);
                    }
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isShowSoft) {
            hideKeyboard(this);
        }
        // Unregistering here stops ErrorBean events from reaching a destroyed activity and its
        // dialogs.
        EventBus.getDefault().unregister(this);
    }
}
