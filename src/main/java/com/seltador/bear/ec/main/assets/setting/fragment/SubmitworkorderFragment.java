/*
 * Shows a work-order form with three tabs, each backed by a child page in R.id.fragment_help:
 * RechargeFragment, PutforwardFragment and SettingOtherFragment. Each tab button sets
 * help_classify to 1, 2 or 3, shows its page and highlights itself. A page is created on its first
 * selection and is only hidden or shown after that, so text already entered survives tab switches.
 * getHelpEntity asks the active page for its entity and copies its fields into a new one, adding
 * the category and the stored user's uid.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.entity.PostSubmitHelpEntity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.util.storage.SPUtil;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 提交工单
 */
public class SubmitworkorderFragment extends BaseDelegate {

    @BindView(R.id.btn_Recharge)
    Button btn_Recharge;
    @BindView(R.id.btn_Putforward)
    Button btn_Putforward;
    @BindView(R.id.btn_Other)
    Button btn_Other;

    /**
     * setClick replaces this on every call; it is meaningful only inside that call.
     */
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    /**
     * Each page stays null until its tab is first chosen, which is why hideFragment checks for
     * null.
     */
    private RechargeFragment RFragment;
    private PutforwardFragment mPutforwardFragment;
    private SettingOtherFragment mOtherFragment;

    /**
     * The category of the shown page (1 recharge, 2 Putforward, 3 other); every click handler sets
     * it together with setClick, so it always matches the visible page.
     */
    private int help_classify;

    private PostSubmitHelpEntity mHelpEntity;
    /**
     * Read once in initView; getHelpEntity takes the uid from it.
     */
    private SignInEntity.ResultBean userInfo;

    @Override
    public Object setLayout() {
        return R.layout.fragment_submitworkorder;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setSwipeBackEnable(false);
        initView();
    }

    public void initView() {
        userInfo = SPUtil.getUser();
        // The three pages are added to R.id.fragment_help through this fragment's child fragment manager.
        mFragmentManager = getChildFragmentManager();
        // Starts on the first tab, the same state the Recharge handler produces.
        help_classify = 1;
        setClick(0);
        btn_shape(btn_Recharge, btn_Other, btn_Putforward);
    }

    @OnClick(R.id.btn_Recharge)
    void Recharge() {
        help_classify = 1;
        setClick(0);
        btn_shape(btn_Recharge, btn_Other, btn_Putforward);
    }

    @OnClick(R.id.btn_Putforward)
    void Putforward() {
        help_classify = 2;
        setClick(1);
        btn_shape(btn_Putforward, btn_Other, btn_Recharge);
    }

    @OnClick(R.id.btn_Other)
    void Other() {
        help_classify = 3;
        setClick(2);
        btn_shape(btn_Other, btn_Putforward, btn_Recharge);
    }

    /**
     * The first button gets the highlighted background and white text, and the other two get the
     * gray style; only the position of the first argument matters.
     */
    public void btn_shape(Button btn1, Button btn2, Button btn3) {
        btn1.setBackground(getResources().getDrawable(R.drawable.shape_helpbtn));
        btn2.setBackground(getResources().getDrawable(R.drawable.shape_gray));
        btn3.setBackground(getResources().getDrawable(R.drawable.shape_gray));

        btn1.setTextColor(getResources().getColor(R.color.white));
        btn2.setTextColor(getResources().getColor(R.color.gray7));
        btn3.setTextColor(getResources().getColor(R.color.gray7));
    }


    /**
     * Example: after Other is tapped, help_classify is 3, so the fields come from mOtherFragment.
     * The result has classify "3", the typed description, empty currency, deal and picture, and
     * the user's uid as text.
     */
    public PostSubmitHelpEntity getHelpEntity() {
        PostSubmitHelpEntity entity = new PostSubmitHelpEntity();
        if (help_classify == 1) {
            entity = RFragment.getEntity();
        } else if (help_classify == 2) {
            entity = mPutforwardFragment.getEntity();
        } else {
            entity = mOtherFragment.getEntity();
        }
        mHelpEntity = new PostSubmitHelpEntity();
        mHelpEntity.setHelp_classify(String.valueOf(help_classify));
        mHelpEntity.setHelp_currency(entity.getHelp_currency());
        mHelpEntity.setHelp_pic(entity.getHelp_pic());
        mHelpEntity.setHelp_deal(entity.getHelp_deal());
        mHelpEntity.setHelp_desc(entity.getHelp_desc());
        mHelpEntity.setHelp_user(String.valueOf(userInfo.getUid()));
        return mHelpEntity;
    }

    /**
     * 显示指定Fragment，其他的隐藏
     *
     * @param index
     */
    private void setClick(int index) {
        // A committed FragmentTransaction cannot be committed again, so each switch begins a new
        // one.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Hiding every page that exists, then adding or showing one, leaves just the chosen page
        // visible.
        hideFragment(mFragmentTransaction);// 每次设置前都要利用FragmentTransaction 对象隐藏Fragment
        switch (index) {
            case 0://充值
                // A newly added fragment is visible already, so show is only needed for pages
                // added before.
                if (null == RFragment) {
                    RFragment = new RechargeFragment();
                    mFragmentTransaction.add(R.id.fragment_help, RFragment);
                } else {
                    mFragmentTransaction.show(RFragment);
                }
                break;
            case 1://提币
                if (null == mPutforwardFragment) {
                    mPutforwardFragment = new PutforwardFragment();
                    mFragmentTransaction.add(R.id.fragment_help, mPutforwardFragment);
                } else {
                    mFragmentTransaction.show(mPutforwardFragment);
                }
                break;
            case 2://其他
                if (null == mOtherFragment) {
                    mOtherFragment = new SettingOtherFragment();
                    mFragmentTransaction.add(R.id.fragment_help, mOtherFragment);
                } else {
                    mFragmentTransaction.show(mOtherFragment);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once, so the chosen page's
        // views appear afterwards.
        mFragmentTransaction.commit();
    }

    /**
     * 用于展示Fragment之前隐藏其他所有的Fragment
     *
     * @param ft
     */
    private void hideFragment(FragmentTransaction ft) {
        // Only pages already created can be hidden, since they are added on first selection.
        if (null != RFragment) {
            ft.hide(RFragment);
        }
        if (null != mPutforwardFragment) {
            ft.hide(mPutforwardFragment);
        }
        if (null != mOtherFragment) {
            ft.hide(mOtherFragment);
        }
    }

    /**
     * Returns 0, as the other fragments in this package do.
     */
    @Override
    public int getMainView() {
        return 0;
    }
}
