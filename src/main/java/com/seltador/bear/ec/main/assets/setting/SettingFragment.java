/*
 * Runs the assets settings page as four tabs. Tab 0 shows a menu of rows, each opening a settings
 * screen. Tabs 1 to 3 swap child fragments for common problems, submitting a work order and the
 * work-order history inside one container. The submit button shows only on the submit tab and
 * posts the form held by the submit page; on success the page switches to the history tab, which
 * reloads. The problems page passes chosen links back through Weburl, which opens them in a web
 * page.
 */
package com.seltador.bear.ec.main.assets.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.fragment.CommonproblemFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.HelpFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.HistoryworklistFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.InvitFrendsFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.OtherSettingFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.SubmitworkorderFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.business.OpenBusinessFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.AliPayFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.BankPayFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.C2CPayManagerFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.WechatPayFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.help.HelpFAQWebFragment;
import com.seltador.bear.ec.main.assets.setting.fragment.security.SecurityFragment;
import com.seltador.bear.ec.main.assets.setting.interfaces.GetUrLtoWeb;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PostSubmitHelpEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;

/**
 * The settings page of the assets tab: a menu of the settings screens, and the help centre in
 * three more tabs (common problems, submitting a work order, the work order history).
 */
public class SettingFragment extends BaseDelegate implements GetUrLtoWeb {

    /**
     * The tab indices are also positions in the tabs array, so their order must match the array
     * built in onBindView.
     */
    private static final int TAB_MENU = 0;
    private static final int TAB_PROBLEM = 1;
    private static final int TAB_SUBMIT = 2;
    private static final int TAB_HISTORY = 3;

    private TextView[] tabs;
    private View menu;
    private View helpContent;
    private Button submit;

    /**
     * Help pages are created on their first showing and are then hidden or shown, never replaced,
     * so each keeps its state; a null field means that page has not been shown yet.
     */
    private CommonproblemFragment mProblemFragment;
    private SubmitworkorderFragment mSubmitFragment;
    private HistoryworklistFragment mHistoryFragment;

    @Override
    public Object setLayout() {
        return R.layout.fragment_assets_setting;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        setSwipeBackEnable(false);
        tabs = new TextView[]{rootView.findViewById(R.id.setting_tab_menu), rootView.findViewById(R.id.setting_tab_problem),
                rootView.findViewById(R.id.setting_tab_submit), rootView.findViewById(R.id.setting_tab_history)};
        menu = rootView.findViewById(R.id.setting_menu);
        helpContent = rootView.findViewById(R.id.setting_help_content);
        submit = rootView.findViewById(R.id.setting_submit);
        // Each listener captures its own final copy of the index, because an anonymous class
        // cannot capture the changing loop variable.
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        bindRow(rootView, R.id.setting_pay_manager);
        bindRow(rootView, R.id.setting_alipay);
        bindRow(rootView, R.id.setting_wechat);
        bindRow(rootView, R.id.setting_bank);
        bindRow(rootView, R.id.setting_security);
        bindRow(rootView, R.id.setting_business);
        bindRow(rootView, R.id.setting_invite);
        bindRow(rootView, R.id.setting_other);
        bindRow(rootView, R.id.setting_help);
        // Opening on the menu also sets the tab colours and hides the help container and the
        // submit button.
        showTab(TAB_MENU);
    }

    /**
     * Every row sends its own id to onRow, so a new row needs a bindRow call here and a branch
     * there.
     */
    private void bindRow(View rootView, final int id) {
        rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRow(id);
            }
        });
    }

    /**
     * Opens the screen of a menu row; every screen but help needs a signed-in user.
     */
    private void onRow(int id) {
        // Taps that CommonUtils.isFastDoubleClick flags are dropped before anything opens.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (id == R.id.setting_help) {
            start(new HelpFragment());
            return;
        }
        // Help is checked before login, so it opens for anyone; for every other row a false login
        // check stops here.
        if (!checkUserLogin2Login()) {
            return;
        }
        if (id == R.id.setting_pay_manager) {
            start(C2CPayManagerFragment.newC2CPayManagerFragment(""));
        } else if (id == R.id.setting_alipay) {
            start(AliPayFragment.newInstance("", null, C2CPayManagerFragment.FROM_BUY));
        } else if (id == R.id.setting_wechat) {
            start(WechatPayFragment.newInstance("", null, C2CPayManagerFragment.FROM_BUY));
        } else if (id == R.id.setting_bank) {
            start(BankPayFragment.newInstance("", null, 0));
        } else if (id == R.id.setting_security) {
            start(new SecurityFragment());
        } else if (id == R.id.setting_business) {
            // The same page the merchant tab opens for a user who is not a merchant yet.
            if (Bears.mServerListBean != null) {
                // Nothing opens while Bears.mServerListBean is null; otherwise the page URL is the
                // server's description URL followed by "merchant_join", so a base ending in "/h/"
                // gives "/h/merchant_join".
                start(OpenBusinessFragment.newInstance(Bears.mServerListBean.getResult().getDescription_url() + "merchant_join"));
            }
        } else if (id == R.id.setting_invite) {
            start(new InvitFrendsFragment());
        } else if (id == R.id.setting_other) {
            start(new OtherSettingFragment());
        }
    }

    /**
     * Shows the menu or one help page; the help pages are made on their first showing and kept.
     */
    private void showTab(int tab) {
        // Only the chosen tab gets the accent colour; the other three turn grey.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == tab ? R.color.colorAccent : R.color.text_color_999));
        }
        // The menu and the help container are never visible together, and the submit button
        // appears only on tab 2.
        menu.setVisibility(tab == TAB_MENU ? View.VISIBLE : View.GONE);
        helpContent.setVisibility(tab == TAB_MENU ? View.GONE : View.VISIBLE);
        submit.setVisibility(tab == TAB_SUBMIT ? View.VISIBLE : View.GONE);
        // The menu needs no fragment work, so the help pages are left as they were, under a
        // container that is now hidden.
        if (tab == TAB_MENU) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Every page that exists is hidden first, so after this transaction exactly one help page
        // is visible in the shared container.
        for (Fragment page : new Fragment[]{mProblemFragment, mSubmitFragment, mHistoryFragment}) {
            if (page != null) {
                transaction.hide(page);
            }
        }
        if (tab == TAB_PROBLEM) {
            if (mProblemFragment == null) {
                mProblemFragment = new CommonproblemFragment();
                // Only the problems page gets this fragment as its link callback, and that
                // callback leads to Weburl.
                mProblemFragment.setGetUrlToWeb(this);
                transaction.add(R.id.setting_help_content, mProblemFragment);
            } else {
                transaction.show(mProblemFragment);
            }
        } else if (tab == TAB_SUBMIT) {
            if (mSubmitFragment == null) {
                mSubmitFragment = new SubmitworkorderFragment();
                transaction.add(R.id.setting_help_content, mSubmitFragment);
            } else {
                transaction.show(mSubmitFragment);
            }
        } else {
            if (mHistoryFragment == null) {
                mHistoryFragment = new HistoryworklistFragment();
                transaction.add(R.id.setting_help_content, mHistoryFragment);
            } else {
                transaction.show(mHistoryFragment);
                // A page shown again lists the work orders sent since it was made.
                mHistoryFragment.initDate();
            }
        }
        // One commit applies the hides and the add or show together.
        transaction.commit();
    }

    /**
     * Sends the work order of the submit page; once taken it is shown in the history.
     */
    private void submit() {
        // Nothing is sent if the submit page was never created, because the form values come from
        // it; a failed login check also stops the send.
        if (CommonUtils.isFastDoubleClick() || mSubmitFragment == null || !checkUserLogin2Login()) {
            return;
        }
        // The entity is read at tap time, so the post carries whatever the page holds then; its
        // fields are passed as returned, with no check here.
        PostSubmitHelpEntity entity = mSubmitFragment.getHelpEntity();
        // Signed the same way as the detail request: the MD5 of uid, access token and t in
        // seconds, with t also sent on its own.
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_ASSETS)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("type", "submit")
                .params("help_user", entity.getHelp_user())
                .params("help_classify", entity.getHelp_classify())
                .params("help_currency", entity.getHelp_currency())
                .params("help_deal", entity.getHelp_deal())
                .params("help_desc", entity.getHelp_desc())
                .params("help_pic", entity.getHelp_pic())
                .tag(this)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String msg, String body, String bean) {
                        ShowToast.showShortToast(getString(R.string.s3_work_order_submitted));
                        // Switching to TAB_HISTORY shows an existing history page again and
                        // reloads it, so the new order appears; if the history page does not exist
                        // yet, it is created instead.
                        if (submit != null) {
                            showTab(TAB_HISTORY);
                        }
                    }
                });
    }

    @Override
    public void Weburl(String url, String title) {
        // The problems page calls this with a link and a title, and both go to a new web page
        // fragment.
        start(HelpFAQWebFragment.newInstance(url, title));
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
