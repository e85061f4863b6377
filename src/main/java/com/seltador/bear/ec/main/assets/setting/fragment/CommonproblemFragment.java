/*
 * Runs a three-tab page where each tab row puts its own list page into the container fragment_comm
 * and marks itself as the current tab. Tab titles come from the problem_titles string array, which
 * is read in onBindView and applied in initView; initView also opens the first tab. Each page is
 * created through the child fragment manager the first time its tab is picked, and after that it
 * is only hidden or shown, so it keeps its loaded list. Each page gets this fragment as its
 * GetUrLtoWeb, so a tapped entry's url and title pass through Weburl to the listener given to
 * setGetUrlToWeb.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.interfaces.GetUrLtoWeb;
import com.seltador.bear.ec.main.base.BaseDelegate;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

@SuppressWarnings({"ALL", "unused", "StringBufferMayBeStringBuilder"})
public class CommonproblemFragment extends BaseDelegate implements GetUrLtoWeb{
    // Row n, underline view_commn and title tv_commn together make up tab n, and setBackground
    // styles them as one set.
    @BindView(R.id.Rl_comm1)
    RelativeLayout Rl_comm1;
    @BindView(R.id.Rl_comm2)
    RelativeLayout Rl_comm2;
    @BindView(R.id.Rl_comm3)
    RelativeLayout Rl_comm3;
    @BindView(R.id.view_comm1)
    View view_comm1;
    @BindView(R.id.view_comm2)
    View view_comm2;
    @BindView(R.id.view_comm3)
    View view_comm3;
    @BindView(R.id.tv_comm1)
    TextView tv_comm1;
    @BindView(R.id.tv_comm2)
    TextView tv_comm2;
    @BindView(R.id.tv_comm3)
    TextView tv_comm3;
    ArrayList<Fragment> mList;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private NewguidanceFragment mNewguidanceFragment;
    private HelpFAQFragment mHelpFAQFragment;
    private DealC2CFragment mDealC2CFragment;
    // The outer listener that Weburl forwards to; it stays null until setGetUrlToWeb is called.
    public GetUrLtoWeb mLtoWeb;

    public void setGetUrlToWeb(GetUrLtoWeb mLtoWeb) {
        this.mLtoWeb = mLtoWeb;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_commonproblem;
    }

    // Filled in onBindView and read in initView, which reads entries 0 to 2, so the array needs at
    // least three items.
    private String[] arrTitles;

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        arrTitles = getResources().getStringArray(R.array.problem_titles);
        setSwipeBackEnable(false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
    }

    // Reads arrTitles, so onBindView must have run first; it ends by selecting page 0 and styling
    // tab 1.
    public void initView() {
        mList = new ArrayList<>();
        tv_comm1.setText(arrTitles[0]);
        tv_comm2.setText(arrTitles[1]);
        tv_comm3.setText(arrTitles[2]);
        // The pages are added through this fragment's child fragment manager.
        mFragmentManager = getChildFragmentManager();
        setClick(0);
        setBackground(1);
    }


    @OnClick(R.id.Rl_comm1)
    void comm1() {
        setClick(0);
        setBackground(1);
    }

    // Page positions start at zero while setBackground counts tabs from one. Tapping the second
    // row calls setClick(1), which shows HelpFAQFragment, and then setBackground(2), which colors
    // tv_comm2 with colorAccent and shows only view_comm2.
    @OnClick(R.id.Rl_comm2)
    void comm2() {
        setClick(1);
        setBackground(2);
    }

    @OnClick(R.id.Rl_comm3)
    void comm3() {
        setClick(2);
        setBackground(3);
    }


    // Accepts 1 to 3. The chosen tab's title gets colorAccent and its underline becomes visible,
    // while the other two titles get text_color_999 and their underlines are set to GONE. Any
    // other number leaves all styling unchanged.
    public void setBackground(int number) {
        if (number == 1) {
            tv_comm1.setTextColor(getResources().getColor(R.color.colorAccent));
            tv_comm2.setTextColor(getResources().getColor(R.color.text_color_999));
            tv_comm3.setTextColor(getResources().getColor(R.color.text_color_999));
            view_comm1.setVisibility(View.VISIBLE);
            view_comm2.setVisibility(View.GONE);
            view_comm3.setVisibility(View.GONE);
        }
        if (number == 2) {
            tv_comm1.setTextColor(getResources().getColor(R.color.text_color_999));
            tv_comm2.setTextColor(getResources().getColor(R.color.colorAccent));
            tv_comm3.setTextColor(getResources().getColor(R.color.text_color_999));
            view_comm2.setVisibility(View.VISIBLE);
            view_comm1.setVisibility(View.GONE);
            view_comm3.setVisibility(View.GONE);
        }
        if (number == 3) {
            tv_comm1.setTextColor(getResources().getColor(R.color.text_color_999));
            tv_comm2.setTextColor(getResources().getColor(R.color.text_color_999));
            tv_comm3.setTextColor(getResources().getColor(R.color.colorAccent));
            view_comm3.setVisibility(View.VISIBLE);
            view_comm1.setVisibility(View.GONE);
            view_comm2.setVisibility(View.GONE);
        }
    }

    private void setClick(int postion) {
        // A new transaction is needed on every call because a committed FragmentTransaction cannot
        // be committed again.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Every created page is hidden first, so only the page picked below ends up visible. A
        // position outside 0 to 2 commits only the hides and leaves the container blank.
        hideFragment(mFragmentTransaction);
        switch (postion) {
            //新手链接
            case 0:
                // On the first selection the page is created, linked back to this fragment and
                // added to fragment_comm. Later selections only show the existing instance.
                if (mNewguidanceFragment == null) {
                    mNewguidanceFragment = new NewguidanceFragment();
                    mNewguidanceFragment.setGetUrlToWeb(this);
                    mFragmentTransaction.add(R.id.fragment_comm, mNewguidanceFragment);
                } else {
                    mFragmentTransaction.show(mNewguidanceFragment);
                }
                break;
            //帮助中心
            case 1:
                if (mHelpFAQFragment == null) {
                    mHelpFAQFragment = new HelpFAQFragment();
                    mHelpFAQFragment.setGetUrlToWeb(this);
                    mFragmentTransaction.add(R.id.fragment_comm, mHelpFAQFragment);
                } else {
                    mFragmentTransaction.show(mHelpFAQFragment);
                }

                break;
            //C2C交易
            case 2:
                if (mDealC2CFragment == null) {
                    mDealC2CFragment = new DealC2CFragment();
                    mDealC2CFragment.setGetUrlToWeb(this);
                    mFragmentTransaction.add(R.id.fragment_comm, mDealC2CFragment);
                } else {
                    mFragmentTransaction.show(mDealC2CFragment);
                }
                break;
        }
        // commit schedules the hide, add and show steps to run later on the main thread, not right
        // away.
        mFragmentTransaction.commit();
    }

    // The null checks are needed because a page exists only after its tab has been picked once.
    private void hideFragment(FragmentTransaction mFragmentTransaction) {
        if (mNewguidanceFragment != null) {
            mFragmentTransaction.hide(mNewguidanceFragment);
        }
        if (mHelpFAQFragment != null) {
            mFragmentTransaction.hide(mHelpFAQFragment);
        }
        if (mDealC2CFragment != null) {
            mFragmentTransaction.hide(mDealC2CFragment);
        }

    }

    // A child page calls this when one of its entries is tapped. mLtoWeb must already be set
    // through setGetUrlToWeb, or this call throws NullPointerException.
    @Override
    public void Weburl(String url,String name) {
        mLtoWeb.Weburl(url,name);
    }
}
