/*
 * Runs the bottom-tab home screen: a pager of child pages (message, assets, two look pages, user)
 * whose set and order come from a menu list fetched from the server and cached under the key
 * "mEntity". onBindView creates the pages, the adapter and the cached menu. onLazyInitView then
 * either fetches the menu first (menuList) or builds from the cache and re-checks it against the
 * server (startxx plus checkMenu). Every build goes through startxx, startEcBottom and init, which
 * rebuild tabFragments, refresh the adapter and let initBottom show one bottom item per page.
 * Clicks, navigation helpers and unread callbacks all share mCurrentDelegates and
 * mCurrentBottomText and several static flags in Constants. Logout and kick-out clear the stored
 * session and return to sign-in.
 */
package com.seltador.bear.ec.main.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.seltador.ItemMainBottom;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.activitys.LoginGesturesActivity;
import com.seltador.bear.ec.main.MenuEntity;
import com.seltador.bear.ec.main.assets.AssetsFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.MessageFragment;
import com.seltador.bear.ec.main.look.LookFragment;
import com.seltador.bear.ec.main.look.LookFragment2;
import com.seltador.bear.ec.main.user.UserFragment;
import com.seltador.bears.CustomViewPager;
import com.seltador.bears.app.Bears;
import com.seltador.bears.bottom.BottomItemDelegates;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.PassagewayEntity;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.SocketBean;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.observer.LogoutObserver;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.Preferences;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainFragment extends BottomItemDelegates implements View.OnClickListener, MessageFragment.OnMessageNumberListener {

    /**
     * Built in onBindView over the same tabFragments instance, so init's in-place edits to that
     * list reach the pager once notifyDataSetChanged runs.
     */
    private FPagerAdapter adapter;
    CustomViewPager mCustomViewPager;
    LinearLayout mLayoutBottom;
    private MessageFragment mMessageFragment;
    private AssetsFragment mAssetsFragment;
    private LookFragment mLookFragment;
    private LookFragment2 mLookFragment2;
    private UserFragment mUserFragment;
    /**
     * Ordered pages of the pager; a fragment's index here is its pager position, and onClick and
     * the helpers look positions up with indexOf.
     */
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * Visible bottom items in the same order as tabFragments, rebuilt by initBottom; setIndex
     * relies on index i here matching pager position i.
     */
    private ArrayList<ItemMainBottom> mItemMainBottoms = new ArrayList<>();

    /**
     * Pager position of the selected page; it comes from indexOf, so it is -1 when the chosen
     * fragment is not in tabFragments.
     */
    private int mCurrentDelegates = 0;

    /**
     * Label of the selected bottom item; bottomState highlights by matching this text, so the
     * initial empty string highlights nothing.
     */
    private String mCurrentBottomText = "";

    /**
     * Resolved at field initialisation from the application context, so it does not need the
     * fragment to be attached.
     */
    private int mClickedColor = ContextCompat.getColor(Bears.getApplication(), R.color.black_3d);
    /**
     * Passed to AssetsFragment.newInstance in onBindView, so it only takes effect when set before
     * the view is bound.
     */
    public int index = 0;
    ItemMainBottom mBottomItem1;
    ItemMainBottom mBottomItem2;
    ItemMainBottom mBottomItem3;
    ItemMainBottom mBottomItem4;
    ItemMainBottom mBottomItem5;

    private SignInEntity.ResultBean userInfo;
    /**
     * Label for the message tab; onBindView replaces this initial value with the stored "app_name"
     * or the app name resource.
     */
    private String appName = "y";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);

    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_main;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // onBindView has already loaded the cached menu. With no cache, the menu is fetched before
        // the tabs are built. With a cache, the tabs are built at once and checkMenu compares the
        // cache with the server in the background.
        if (mEntity == null) {
            menuList(null);
        } else {
            startxx(null);
            checkMenu(null);
        }
        // Fires right after the build is started and does not wait for the menu request.
        ExampleObserver.getInstance().notifyMainLoaded();
    }

    /**
     * Rebuilds tabFragments from mEntity and refreshes the adapter and bottom bar. It returns
     * early when the pager is not bound yet, and it resets the selection to position 0 without
     * moving the pager.
     */
    public void init() {
        if (mCustomViewPager == null) {
            return;
        }
        mCurrentDelegates = 0;
        mCustomViewPager.setScanScroll(false);
        // Fallback when there is no menu or no user: message, look and user pages, with no assets
        // page. The contains checks keep repeated calls from adding duplicates, and pages from an
        // earlier build keep their order.
        if (mEntity == null || mEntity.getResult() == null || getUserInfo() == null) {
            if (!tabFragments.contains(mMessageFragment)) {
                tabFragments.add(mMessageFragment);
            }
            if (!tabFragments.contains(mLookFragment)) {
                tabFragments.add(mLookFragment);
            }
            if (!tabFragments.contains(mUserFragment)) {
                tabFragments.add(mUserFragment);
            }
            if (tabFragments.contains(mAssetsFragment)) {
                tabFragments.remove(mAssetsFragment);
            }
            Constants.IS_SHOW_MAY_WALLET = false;
            Constants.FORCE_CHAT = false;
        } else {
            // The list is cleared and the flags reset before the loop, so an entry missing from
            // this menu turns its flag off.
            tabFragments.clear();

            Constants.GetisOpenAssets = false;
            Constants.GetisOpenArticle2 = false;
            Constants.FORCE_CHAT = false;
            // Pages follow the server order. For example, [ME, IM, ASSETS] gives pages user,
            // message, assets with GetisOpenAssets true. TEMPCHAT and PWALLET only set flags and
            // add no page, and unknown names are ignored.
            for (MenuEntity.ResultBean resultBean : mEntity.getResult()) {

                if (TextUtils.equals("IM", resultBean.getName())) {
                    tabFragments.add(tabFragments.size(), mMessageFragment);
                } else if (TextUtils.equals("ASSETS", resultBean.getName())) {
                    Constants.GetisOpenAssets = true;
                    tabFragments.add(tabFragments.size(), mAssetsFragment);
                } else if (TextUtils.equals("ARTICLE", resultBean.getName())) {
                    tabFragments.add(tabFragments.size(), mLookFragment);
                } else if (TextUtils.equals("ARTICLE2", resultBean.getName())) {
                    tabFragments.add(tabFragments.size(), mLookFragment2);
                    Constants.GetisOpenArticle2 = true;
                } else if (TextUtils.equals("ME", resultBean.getName())) {
                    tabFragments.add(tabFragments.size(), mUserFragment);
                } else if (TextUtils.equals("TEMPCHAT", resultBean.getName())) {
                    Constants.FORCE_CHAT = true;
                } else if (TextUtils.equals("PWALLET", resultBean.getName())) {
                    Constants.IS_SHOW_MAY_WALLET = true;
                } else if (TextUtils.equals("TEMPCHAT", resultBean.getName())) {
                    Constants.FORCE_CHAT = true;
                }
            }
        }
        // Needed after every change to tabFragments, or the pager keeps showing the old page set.
        adapter.notifyDataSetChanged();
        initBottom(appName);
        // Keeps every page alive: 4 pages give a limit of 3. With one page the value is 0, which
        // the support ViewPager raises to its minimum of 1.
        mCustomViewPager.setOffscreenPageLimit(tabFragments.size()-1);
    }


    /**
     * 切换底部菜单文字，图标颜色
     */
    private void bottomState(String text) {
        // All items are greyed first, then only the first item whose text equals the argument is
        // coloured; with no match every item stays grey.
        for (ItemMainBottom checkView : mItemMainBottoms) {
            checkView.setSelectState(false, Color.GRAY);
        }
        for (ItemMainBottom checkView : mItemMainBottoms) {
            if (checkView.getText().equals(text)) {
                checkView.setSelectState(true, mClickedColor);
                break;
            }
        }
    }

    private void initBottom(String appName) {
        // Returns while the bottom views are not bound, for example when resetColor or setIndex
        // runs before onBindView.
        if (mBottomItem2 == null) {
            return;
        }
        if (mBottomItem4 == null) {
            return;
        }
        // All five items are hidden, then each page re-shows its own item in tabFragments order,
        // so mItemMainBottoms lines up with pager positions.
        mBottomItem1.setVisibility(View.GONE);
        mBottomItem2.setVisibility(View.GONE);
        mBottomItem3.setVisibility(View.GONE);
        mBottomItem4.setVisibility(View.GONE);
        mBottomItem5.setVisibility(View.GONE);
        mItemMainBottoms.clear();
        for (int i = 0; i < tabFragments.size(); i++) {
            int icon_id = R.drawable.button_menu_nayou;
            if (tabFragments.get(i) instanceof MessageFragment) {
                icon_id = R.drawable.button_menu_nayou;
                mBottomItem1.setIconAndText(appName, icon_id);
                mBottomItem1.setVisibility(View.VISIBLE);
                mItemMainBottoms.add(mBottomItem1);
            } else if (tabFragments.get(i) instanceof AssetsFragment) {
                mBottomItem2.setVisibility(View.VISIBLE);
                icon_id = R.drawable.button_menu_zichan;
                String assets = getResources().getString(R.string.main_asset);
                mBottomItem2.setIconAndText(assets, icon_id);
                mItemMainBottoms.add(mBottomItem2);
            } else if (tabFragments.get(i) instanceof LookFragment) {
                mBottomItem3.setVisibility(View.VISIBLE);
                // The look label is read with SPUtil.get under "kankan0", with the resource string
                // as the fallback argument, and the resource string is used again if the read
                // value is empty.
                String kk = (String) SPUtil.get("kankan0", getResources().getString(R.string.main_kankan));
                if (TextUtils.isEmpty(kk)) kk = getResources().getString(R.string.main_kankan);
                icon_id = R.drawable.button_menu_kankan;
                mBottomItem3.setIconAndText(kk, icon_id);
                mItemMainBottoms.add(mBottomItem3);
            } else if (tabFragments.get(i) instanceof LookFragment2 && Constants.GetisOpenArticle2) {
                mBottomItem4.setVisibility(View.VISIBLE);
                String name = (String) SPUtil.get("kankan1", getString(R.string.main_kankan2));
                if (TextUtils.isEmpty(name)) {
                    name = getString(R.string.main_kankan2);
                }
                icon_id = R.drawable.button_menu_kankan;
                mBottomItem4.setIconAndText(name, icon_id);
                mItemMainBottoms.add(mBottomItem4);

            } else if (tabFragments.get(i) instanceof UserFragment) {
                mBottomItem5.setVisibility(View.VISIBLE);
                icon_id = R.drawable.button_menu_my;
                String mine = getResources().getString(R.string.main_mine);
                mBottomItem5.setIconAndText(mine, icon_id);
                mItemMainBottoms.add(mBottomItem5);
            }
        }
        // Visibility and the item list were just rebuilt, so the highlight for the current label
        // is applied again.
        bottomState(mCurrentBottomText);
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Read before the pages are built so the message tab label is ready for the first
        // initBottom.
        appName = (String) SPUtil.get("app_name", getContext().getResources().getString(R.string.app_name));
        if (mMessageFragment == null) {
            mMessageFragment = new MessageFragment();
            mMessageFragment.setOnMessageNumberListener(this);
        }
        if (mLookFragment == null) {
            mLookFragment = new LookFragment();
        }

        if (mLookFragment2 == null) {
            mLookFragment2 = new LookFragment2();
        }
        // Unlike the other pages, the assets page is recreated on every bind so it picks up the
        // current index.
        mAssetsFragment = AssetsFragment.newInstance(index, 0);
        if (mUserFragment == null) {
            mUserFragment = new UserFragment();
        }
        adapter = new FPagerAdapter(getChildFragmentManager(), tabFragments, null);
        mCustomViewPager.setAdapter(adapter);
        // Loaded here so onLazyInitView can choose between fetching and building from the cache.
        mEntity = (MenuEntity) SPUtil.get("mEntity", null);

        mBottomItem1.setOnClickListener(this);
        mBottomItem2.setOnClickListener(this);
        mBottomItem3.setOnClickListener(this);
        mBottomItem4.setOnClickListener(this);
        mBottomItem5.setOnClickListener(this);
    }

    @Override
    public int getMainView() {
        return R.id.fragment_main_layout;
    }


    @Override
    public void onClick(View view) {
        // Each bottom item maps to its page's pager position. The message item also clears the
        // unread counters, and the assets item sets isStart2LoginGesturesFragment and posts
        // "LoginGesturesFragment" on the default EventBus.
        if (view == mBottomItem1) {
            mCurrentDelegates = tabFragments.indexOf(mMessageFragment);
            mCurrentBottomText = mBottomItem1.getText();
            // Zeroed before resetColor so the message badge redraws as 0.
            Constants.mUnreadCount = 0;
            Constants.mUnreadOtherCount = 0;
            resetColor(Constants.mUnreadCount, Constants.mUnreadOtherCount, Constants.mUnreadOrderAllCount);
        } else if (view == mBottomItem2) {
            mCurrentDelegates = tabFragments.indexOf(mAssetsFragment);
            mCurrentBottomText = mBottomItem2.getText();
            ExampleObserver.isStart2LoginGesturesFragment = true;
            EventBus.getDefault().post("LoginGesturesFragment");
            resetColor(Constants.mUnreadCount, Constants.mUnreadOtherCount, Constants.mUnreadOrderAllCount);
        } else if (view == mBottomItem3) {
            mCurrentDelegates = tabFragments.indexOf(mLookFragment);
            mCurrentBottomText = mBottomItem3.getText();
        } else if (view == mBottomItem4) {
            mCurrentDelegates = tabFragments.indexOf(mLookFragment2);
            mCurrentBottomText = mBottomItem4.getText();
        } else if (view == mBottomItem5) {
            mCurrentDelegates = tabFragments.indexOf(mUserFragment);
            mCurrentBottomText = mBottomItem5.getText();
        }
        // The item is highlighted first and the pager then moves, so label and page change
        // together.
        bottomState(mCurrentBottomText);
        mCustomViewPager.setCurrentItem(mCurrentDelegates);
    }

    /**
     * 默认第一个开启委托单页面
     */
    public void startOrderFirst() {
        // Selects the assets page and its label, redraws badges, then asks the assets page to open
        // its order view.
        mCurrentDelegates = tabFragments.indexOf(mAssetsFragment);
        mCurrentBottomText = mBottomItem2.getText();
        bottomState(mCurrentBottomText);
        mCustomViewPager.setCurrentItem(mCurrentDelegates);

        resetColor(Constants.mUnreadCount, Constants.mUnreadOtherCount, Constants.mUnreadOrderAllCount);
        mAssetsFragment.startOrderTwo();
    }

    public void startUserOrderFirst() {
        // Does nothing when the menu has no assets page.
        if (tabFragments.contains(mAssetsFragment)) {
            mCurrentDelegates = tabFragments.indexOf(mAssetsFragment);
            mCurrentBottomText = mBottomItem2.getText();
            bottomState(mCurrentBottomText);
            mCustomViewPager.setCurrentItem(mCurrentDelegates);

            resetColor(Constants.mUnreadCount, Constants.mUnreadOtherCount, Constants.mUnreadOrderAllCount);
            mAssetsFragment.starUserOrderTwo();//跳转到用户端订单
        }

    }

    /**
     * 返回键监听，交给看看页面处理
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Forwards every key event to the first look page, whichever page is showing.
        mLookFragment.onKeyDown(keyCode, event);
    }

    @Override
    public synchronized void OnMessageNumberListener(int unread_count, int unread_count_other) {
        resetColor(unread_count, unread_count_other, Constants.mUnreadOrderAllCount);
    }

    /**
     * Rebuilds the bottom bar, then sets badges. The message badge is the sum of both counts, e.g.
     * 3 + 2 = 5. The assets badge is set only while GetisOpenAssets is true. It returns early
     * until the bottom layout is bound.
     */
    protected void resetColor(int unread_count, int unread_count_other, int unread_order_count) {
        if (mLayoutBottom == null) {
            return;
        }
        initBottom(appName);
        mBottomItem1.setPositionNumber1(unread_count + unread_count_other);
        if (Constants.GetisOpenAssets) {
            mBottomItem2.setPositionNumber2(unread_order_count);
        }
    }


    /**
     * 退出登录
     */
    public void logout() {
        // Sends a server logout signed with the MD5 of uid + acctoken + time in seconds, then
        // clears local state. The parameters are read before the user is cleared, so the request
        // still carries the old credentials.
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>post(CommonAPI.URL_LogOut)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String response, String msg, String result) {
                        // Both success and error open sign-in, so the server result never blocks
                        // leaving the account.
                        MainFragment.this.start(SignInDelegate.create(new PassagewayEntity(1, 3)));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        MainFragment.this.start(SignInDelegate.create(new PassagewayEntity(1, 3)));
                    }


                });

        // Runs as soon as the request is queued, without waiting for the response.
        SPUtil.putUser(getContext(), null);
        SPUtil.loginOut();
        Preferences.saveUserAccount("");
        Preferences.saveUserToken("");
        DemoCache.clear();
        NIMClient.getService(AuthService.class).logout();
        DropManager.getInstance().destroy();
        NimUIKit.logout();
    }

    /**
     * 被顶号退出登录
     */
    public void kickOut() {
        // Same local clearing as logout but with no server call. It then shows the "logged in
        // elsewhere" toast, reports the logged-out state to observers and opens sign-in.
        userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        SPUtil.putUser(getContext(), null);
        SPUtil.loginOut();
        Preferences.saveUserAccount("");
        Preferences.saveUserToken("");
        DemoCache.clear();
        NIMClient.getService(AuthService.class).logout();
        DropManager.getInstance().destroy();
        NimUIKit.logout();
        ShowToast.showShortToast(getString(R.string.you_account_has_login_other));
        LogoutObserver.getInstance().notifyLoginChangeState(false);
        start(SignInDelegate.create(new PassagewayEntity(1, 3)));
    }

    /**
     * 设置开启index页面
     */
    public void setIndex(int current) {
        // current must be a valid index into mItemMainBottoms. The label is taken from that item
        // so the highlight matches, and initBottom reapplies it.
        if (mItemMainBottoms == null) {
            return;
        }
        if (mItemMainBottoms.size() == 0) return;
        mCurrentDelegates = current;
        mCurrentBottomText = mItemMainBottoms.get(current).getText();
        if (mCustomViewPager != null)
            mCustomViewPager.setCurrentItem(current);
        initBottom(appName);
    }

    public void toLook() {
        // Jumps only when the first look page is present. The label is read from the same stored
        // key initBottom uses, so the matching item is highlighted.
        if (tabFragments.contains(mLookFragment)) {
            mCurrentDelegates = tabFragments.indexOf(mLookFragment);
            mCurrentBottomText = (String) SPUtil.get("kankan0", getResources().getString(R.string.main_kankan));
            if (mCustomViewPager != null)
                mCustomViewPager.setCurrentItem(mCurrentDelegates);
            initBottom(appName);
        }
    }

    public void toLook2() {
        // Same as toLook for the second look page, using the "kankan1" label.
        if (tabFragments.contains(mLookFragment2)) {
            mCurrentDelegates = tabFragments.indexOf(mLookFragment2);
            mCurrentBottomText = (String) SPUtil.get("kankan1", getResources().getString(R.string.main_kankan2));
            if (mCustomViewPager != null)
                mCustomViewPager.setCurrentItem(mCurrentDelegates);
            initBottom(appName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears two static fields of P2PMessageActivity each time this screen resumes.
        P2PMessageActivity.NoPublicAvatar = "";
        P2PMessageActivity.attention_id = "";
    }

    /**
     * False until the first startEcBottom; later builds jump back to tab 0 instead of reporting a
     * first start.
     */
    private boolean isStartEd = false;

    /**
     * With no stored user the tabs are built at once from whatever menu is cached. Otherwise it
     * fetches the user config, signed like logout. On success the app_menu names become the menu.
     * On error the cache is reloaded.
     */
    public void menuList(OnStartEcBottomListener onStartEcBottomListener) {
        //保留配置文件
        SignInEntity.ResultBean userInfo = SPUtil.getUser();
        if (userInfo == null) {
            startxx(onStartEcBottomListener);
            return;
        }
        long t = System.currentTimeMillis() / 1000;
        String token = userInfo.getAcctoken();
        OkGo.<String>post(CommonAPI.URL_User_Config)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + token + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .execute(new StringDataCallBack<SocketBean>(getContext(), this, SocketBean.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mEntity = (MenuEntity) SPUtil.get("mEntity", null);
                        // On error the tabs are built unless the cache holds exactly one entry; in
                        // that case only the logged-out state is reported.
                        if (mEntity == null || mEntity.getResult().size() != 1) {
                            startxx(onStartEcBottomListener);
                        } else {
                            LogoutObserver.getInstance().notifyLoginChangeState(false);
                        }
                    }

                    @Override
                    public void onSuccess(String response, String msg, SocketBean result) {
                        super.onSuccess(response, msg, result);
                        // A missing result still builds the tabs, using the menu already in
                        // mEntity.
                        if (result.getResult() == null) {
                            startxx(onStartEcBottomListener);
                            return;
                        }
                        MenuEntity menuEntity = new MenuEntity();
                        List<MenuEntity.ResultBean> resultBean = new ArrayList<>();
                        // Each name becomes one entry: ["IM","ME"] yields two entries, which are
                        // cached and then built.
                        for (int j = 0; j < result.getResult().getApp_menu().size(); j++) {
                            MenuEntity.ResultBean bean = new MenuEntity.ResultBean();
                            bean.setName(result.getResult().getApp_menu().get(j));
                            resultBean.add(bean);
                        }
                        menuEntity.setResult(resultBean);
                        mEntity = menuEntity;
                        SPUtil.put("mEntity", mEntity);

                        startxx(onStartEcBottomListener);
                    }
                });
    }


    /**
     * Current menu, shared by init, startxx, menuList and checkMenu and cached under "mEntity".
     */
    public MenuEntity mEntity;


    /**
     * Fetches the menu again and rebuilds only when it differs from mEntity. A missing user skips
     * the request.
     */
    public void checkMenu(OnStartEcBottomListener onStartEcBottomListener) {
        SignInEntity.ResultBean userInfo = SPUtil.getUser();
        if (userInfo == null) {
            return;
        }
        long t = System.currentTimeMillis() / 1000;
        String token = userInfo.getAcctoken();
        OkGo.<String>post(CommonAPI.URL_User_Config)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + token + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .execute(new StringDataCallBack<SocketBean>(getContext(), this, SocketBean.class) {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }

                    @Override
                    public void onSuccess(String response, String msg, SocketBean result) {
                        super.onSuccess(response, msg, result);
                        MenuEntity menuEntity = new MenuEntity();
                        List<MenuEntity.ResultBean> resultBean = new ArrayList<>();
                        // A missing server result leaves an empty list, which counts as a change
                        // unless the current menu is empty too.
                        if (result.getResult() != null) {
                            for (int j = 0; j < result.getResult().getApp_menu().size(); j++) {
                                MenuEntity.ResultBean bean = new MenuEntity.ResultBean();
                                bean.setName(result.getResult().getApp_menu().get(j));
                                resultBean.add(bean);
                            }
                        }
                        menuEntity.setResult(resultBean);
                        if (mEntity.getResult() == null || menuEntity.getResult() == null) {
                            return;
                        }
                        // Sizes match, so each current name must appear somewhere in the new list.
                        // [IM, ME] against [ME, IM] keeps the tabs, because order is ignored. [IM,
                        // ME] against [IM, ASSETS] rebuilds at ME.
                        if (mEntity.getResult().size() == menuEntity.getResult().size()) {//数量一样，检查内部是否一样
                            for (int i = 0; i < mEntity.getResult().size(); i++) {
                                boolean b = false;
                                for (int j = 0; j < menuEntity.getResult().size(); j++) {
                                    if (TextUtils.equals(menuEntity.getResult().get(j).getName(), mEntity.getResult().get(i).getName())) {
                                        b = true;
                                        break;
                                    }
                                }
                                if (!b) {
                                    mEntity = menuEntity;
                                    SPUtil.put("mEntity", mEntity);
                                    startxx(onStartEcBottomListener);
                                    break;
                                }
                            }
                        } else {
                            // Different sizes always replace, cache and rebuild.
                            mEntity = menuEntity;
                            SPUtil.put("mEntity", mEntity);
                            startxx(onStartEcBottomListener);
                        }

                    }
                });
    }

    /**
     * Sets GetisOpenAssets when the menu has ASSETS; it never clears the flag here, though init
     * may. It then builds the tabs and may start gesture login.
     */
    private void startxx(OnStartEcBottomListener onStartEcBottomListener) {
        if (mEntity != null) {
            for (MenuEntity.ResultBean resultBean : mEntity.getResult()) {
                if ("ASSETS".equals(resultBean.getName())) {
                    Constants.GetisOpenAssets = true;
                    break;
                }
            }
        }
        startEcBottom(onStartEcBottomListener);
        startGesture(getContext());
    }

    /**
     * Opens gesture login only with a context, a logged-in user and both gesture fields equal to
     * "1".
     */
    public void startGesture(Context mContext) {
        if (mContext == null) {
            return;
        }
        //手势登录
        if (checkUserLogin()) {
            userInfo = getUserInfo();
            if (userInfo != null && TextUtils.equals("1", userInfo.getIs_gesture_passwd()) && TextUtils.equals("1", userInfo.getIs_gesture_on())) {
                LoginGesturesActivity.start(mContext);
            }
        }
    }

    /**
     * Reports onIsFirstStart(false) on every call before rebuilding. Only the first call reports
     * onIsStartEd(true); later calls select tab 0.
     */
    public void startEcBottom(OnStartEcBottomListener onStartEcBottomListener) {
        if (onStartEcBottomListener != null) {
            onStartEcBottomListener.onIsFirstStart(false);
        }
        init();
        if (!isStartEd) {

            isStartEd = true;
            if (onStartEcBottomListener != null) {
                onStartEcBottomListener.onIsStartEd(true);
            }

        } else {
            setIndex(0);
        }
    }

    /**
     * Lets the caller of menuList or checkMenu learn when the tabs have been built and whether
     * that was the first build.
     */
    public interface OnStartEcBottomListener {
        void onIsFirstStart(boolean isFirstStart);

        void onIsStartEd(boolean isStartEd);
    }

}
