/*
 * Drives the "mine" tab. It shows the user's nickname, avatar and wallet balance, and opens
 * profile, QR code, scanner, favourites, security, notification, chat, settings, invite-code,
 * withdraw and customer-service screens, many of them only after a login check. onBindView loads
 * the stored user, sets up views, fetches the balance and registers on both the global and the
 * activity-scoped EventBus; onDestroyView unregisters from both. String events on the bus drive
 * the logout reset, the balance refresh and the withdraw jump, and a MyWalletBean event toggles
 * the wallet panel.
 */
package com.seltador.bear.ec.main.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.fragment.c2c.C2CPayManagerFragment;
import com.seltador.bear.ec.main.base.BaseBottomItemDelegates;
import com.seltador.bear.ec.main.base.ServiceHelper;
import com.seltador.bear.ec.main.chat.contact.fragment.ZXingFragment;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bear.ec.main.look.CollectionfolderActivity;
import com.seltador.bear.ec.main.user.account.AccountSecurityFragment;
import com.seltador.bear.ec.main.user.chat.ChatSettingFragment;
import com.seltador.bear.ec.main.user.detail.MyQRCodeFragment;
import com.seltador.bear.ec.main.user.detail.UserInfoFragment;
import com.seltador.bear.ec.main.user.notification.NotificationFragment;
import com.seltador.bear.ec.main.user.setting.SettingFragment;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.MyWalletBean;
import com.seltador.bears.entity.ServiceDetailsBean;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.UserInfoEntity;
import com.seltador.bears.entity.WalletBean;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.image.ImageLoad;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.yhao.floatwindow.FloatWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserFragment extends BaseBottomItemDelegates implements MyWalletLayout.OnItemClickListener {
    /**
     * These views are assigned outside this class and must already be set when onBindView calls
     * initView.
     */
    AppCompatTextView tv_nickname;
    AppCompatTextView tv_title;
    AppCompatImageView iv_help;
    ConstraintLayout ll_back;
    CircleImageView iv_head;
    MyWalletLayout mMyWalletLayout;

    TextView mWalletPayManage;


    /**
     * Event strings matched in onTabSelectedEvent.
     */
    public static final String WITHDRAW = "withdraw_fragment";
    public static final String PAY_FINISHED = "pay_finished";
    /**
     * Asset info handed to WithdrawFragment; it is set only by the WITHDRAW event's request, so it
     * stays null until that request succeeds.
     */
    private UserInfoEntity mUserInfoEntity;
    /**
     * The cached user whose uid and access token sign every request here. It is read from SPUtil
     * in onBindView and from getUserInfo in onSupportVisible and initUserInfo.
     */
    private SignInEntity.ResultBean userInfo;

    @Override
    public Object setLayout() {
        return R.layout.fragment_user;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // This default makes extentsCameraPermission open the QR screen unless zing records the
        // scanner type.
        getCameraPermissionType = getString(R.string.qr_code);
        userInfo = SPUtil.getUser();
        initView();
        getInfo();
        // Both buses deliver to the @Subscribe methods below, and onDestroyView unregisters from
        // both.
        EventBus.getDefault().register(this);
        EventBusActivityScope.getDefault(getActivity()).register(this);
    }

    /**
     * True until the first initUserInfo. The progress dialog is shown on the first visible pass
     * that has a user, and initUserInfo dismisses it once and clears the flag.
     */
    private boolean isFirst = true;

    public void initUserInfo() {
        userInfo = getUserInfo();
        // A null tv_nickname means the views are not bound, so only the dialog step below runs.
        if (tv_nickname != null) {
            if (userInfo != null) {
                tv_nickname.setText(userInfo.getNick());
                String avatar_url = userInfo.getAvatar_url();
                ImageLoad.loadCircleImage(getContext(), avatar_url, iv_head, R.mipmap.default_head);
                // The wallet panel shows only when there is a user and
                // Constants.IS_SHOW_MAY_WALLET is set.
                if (Constants.IS_SHOW_MAY_WALLET) {
                    mMyWalletLayout.setVisibility(View.VISIBLE);
                } else {
                    mMyWalletLayout.setVisibility(View.GONE);
                }
            } else {
                tv_nickname.setCompoundDrawables(null, null, null, null);
                mMyWalletLayout.setVisibility(View.GONE);
            }
        }
        if (isFirst) {
            mDialogProgress.dismiss();
            isFirst = false;
        }

    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Without a cached user, the user is only reloaded here and the wallet is hidden if none
        // is found. A user found in this branch is not displayed until the next visible pass,
        // because initUserInfo is not called here.
        if (userInfo == null) {
            userInfo = getUserInfo();
            if (userInfo == null) {
                mMyWalletLayout.setVisibility(View.GONE);
            }
        } else {
            // With a user, the header and balance are refreshed every time the tab becomes
            // visible.
            if (isFirst) {
                mDialogProgress.show();
            }
            initUserInfo();
            getInfo();
        }
    }


    /**
     * The posted bean's isOpen sets the wallet panel's visibility until initUserInfo or
     * replaceView changes it again.
     */
    @Subscribe
    public void onIS_SHOW_MAY_WALLET(MyWalletBean walletBean) {
        if (walletBean.isOpen()) {
            mMyWalletLayout.setVisibility(View.VISIBLE);
        } else {
            mMyWalletLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        iv_help.setVisibility(View.GONE);
        ll_back.setVisibility(View.GONE);
        tv_title.setText(R.string.main_mine);
        // This tab page cannot be dismissed by swiping.
        setSwipeBackEnable(false);

        // Taps on buttons inside the panel reach OnItemClickListener, while a tap on the panel
        // itself opens WithdrawFragment with empty origin arguments.
        mMyWalletLayout.setmOnItemClickListener(this);
        mMyWalletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                getParentDelegate().start(WithdrawFragment.newInstance(mUserInfoEntity, "", ""));
            }
        });
        mWalletPayManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }

                getParentDelegate().start(new C2CPayManagerFragment());
            }
        });
    }

    /**
     * Opens the profile screen only when checkUserLogin2Login returns true.
     */
    void userInfo() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (!checkUserLogin2Login()) {
            return;
        }
        getParentDelegate().start(new UserInfoFragment());
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    void contactService() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (checkUserLogin2Login()) {
            // The dialog stays up until ServiceHelper answers through either callback.
            mDialogProgress.show();
            ServiceHelper.isServiceChat("app", getContext(), new ServiceHelper.OnServiceListener() {
                @Override
                public void onNoService() {
                    mDialogProgress.dismiss();
                }

                @Override
                public void onServiceInfo(ServiceDetailsBean serviceBean) {
                    mDialogProgress.dismiss();
                    // A non-null bean sets the global SERVICE_CHAT flag and opens a team session
                    // on its tid; null means no agent, so a toast is shown instead.
                    if (serviceBean != null) {
                        Constants.SERVICE_CHAT = true;
                        SessionHelper.startTeamSession(getContext(), serviceBean.getResult().getTid(), null);
                    } else {
                        ShowToast.showShortToast(getString(R.string.no_service_online));
                    }
                }
            });
        }
    }


    void qecode() {
        // The purpose is recorded before the permission check so that extentsCameraPermission
        // opens the QR screen.
        getCameraPermissionType = getString(R.string.qr_code);
        if (checkUserLogin2Login()) {
            if (getCameraPermission()) {
                getParentDelegate().start(MyQRCodeFragment.newInstance());
            } else {
                // Without the permission, the screen opens right away only when isMoreThanM
                // returns false; otherwise nothing opens here.
                if (!isMoreThanM()) {
                    getParentDelegate().start(MyQRCodeFragment.newInstance());
                }
            }
        }
    }

    void zing() {
        // Scanning is refused while the stored isVideoOn flag is true or the "audio" float window
        // is showing. The toast appears at most once per 3000 ms window, and the method returns
        // either way.
        if (SPUtil.get("isVideoOn", false).equals(true) || FloatWindow.get("audio").isShow()) {
            if (!ClickCheckUtil.isFastClick(3000)) {
                ShowToast.showShortToast(getString(R.string.avchatting_try_later));
            }
            return;
        }

        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // This makes a later extentsCameraPermission open the scanner instead of the QR screen.
        getCameraPermissionType = getString(R.string.zxing);
        if (checkUserLogin2Login()) {
            if (getCameraPermission()) {
                getParentDelegate().start(new ZXingFragment());
            } else {
                if (!isMoreThanM()) {
                    getParentDelegate().start(new ZXingFragment());
                }
            }
        }
    }

    void favorites() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (checkUserLogin2Login()) {
            CollectionfolderActivity.start(getContext(), "default");
        }
    }

    void account() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (checkUserLogin2Login()) {
            getParentDelegate().start(new AccountSecurityFragment());
        }
    }

    void tongzhi() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (!checkUserLogin2Login()) {
            return;
        }
        getParentDelegate().start(new NotificationFragment());
    }

    void chat() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (!checkUserLogin2Login()) {
            return;
        }
        getParentDelegate().start(new ChatSettingFragment());
    }

    void startSetting() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Settings opens without a login check.
        getParentDelegate().start(new SettingFragment());
    }

    void code() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (!checkUserLogin2Login()) {
            return;
        }
        getParentDelegate().start(new InviteCodeFragment());
    }

    /**
     * Holds the qr_code or zxing string of the last camera request. Any value other than qr_code
     * makes extentsCameraPermission open the scanner.
     */
    private String getCameraPermissionType = "";

    @Override
    public void extentsCameraPermission() {
        super.extentsCameraPermission();
        // The screen matching the recorded type opens only once the camera permission is held.
        if (checkPermissions(mCamearPermission)) {
            if (getString(R.string.qr_code).equals(getCameraPermissionType)) {
                getParentDelegate().start(MyQRCodeFragment.newInstance());
            } else {
                getParentDelegate().start(new ZXingFragment());
            }

        }
    }

    public void replaceView() {
        // EventBus delivers loginOut on the posting thread by default, so the view changes are
        // moved to the UI thread.
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoad.loadCircleImage(getContext(), R.mipmap.default_head, iv_head);
                iv_head.setBorderColor(Color.WHITE);
                tv_nickname.setCompoundDrawables(null, null, null, null);
                tv_nickname.setText(getString(R.string.text_alert_login));
                mMyWalletLayout.setVisibility(View.GONE);
            }
        });
    }


    @Subscribe
    public void onTabSelectedEvent(String msg) {
        // A switch on a null String would throw a NullPointerException, so null messages are
        // ignored.
        if (msg == null) return;
        switch (msg) {
            case "loginOut":
                replaceView();
                break;
            // Deliberately does nothing for this event.
            case "updateUserInfo":
                break;
            case PAY_FINISHED:
                getInfo();
                break;
            case WITHDRAW:
                // CommonAPI.isJump gates the jump and is cleared before the request, so repeated
                // WITHDRAW events start one request until something sets it again.
                if (CommonAPI.isJump) {
                    CommonAPI.isJump = false;
                    long currentTimeMillis = System.currentTimeMillis();
                    long t = currentTimeMillis / 1000L;
                    String sign = MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t);
                    String url = CommonAPI.URL_AssetsInfo;
                    PostRequest<UserInfoEntity> post = OkGo.<UserInfoEntity>post(url)
                            .params("sign", sign)
                            .params("uid", userInfo.getUid())
                            .params("t", t);
                    post.execute(new StringDataCallBack<UserInfoEntity>(getActivity(), this, UserInfoEntity.class) {
                        @Override
                        public void onSuccess(String iCode, String msg, UserInfoEntity userInfoEntity) {
                            super.onSuccess(iCode, msg, userInfoEntity);
                            // Only a non-null result is cached and used to open the withdraw
                            // screen.
                            if (userInfoEntity != null) {
                                mUserInfoEntity = userInfoEntity;
                                getParentDelegate().start(WithdrawFragment.newInstance(mUserInfoEntity, "", ""));
                            }

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void OnItemClickListener(int position) {
        // Position 0 opens recharge, 1 withdraw and 2 pay management; any other position is
        // ignored.
        switch (position) {
            case 0:
                getParentDelegate().start(WithdrawFragment.newInstance(mUserInfoEntity, "from_recharge", ""));
                break;
            case 1:
                getParentDelegate().start(WithdrawFragment.newInstance(mUserInfoEntity, "from_withdraw", ""));
                break;
            case 2:
                getParentDelegate().start(WithdrawFragment.newInstance(mUserInfoEntity, "from_pay_manage", ""));
                break;
        }
    }

    /**
     * Fetches wallet info and writes the balance into the wallet panel. No request is sent when
     * checkUserLogin fails.
     */
    private void getInfo() {
        if (!checkUserLogin()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long t = currentTimeMillis / 1000L;
        String sign = MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t);
        String url = CommonAPI.URL_WALLET_WITHDRAW_INFO;
        PostRequest<WalletBean> post = OkGo.<WalletBean>post(url)
                .params("sign", sign)
                .params("uid", userInfo.getUid())
                .params("t", t);
        post.execute(new StringDataCallBack<WalletBean>(getContext(), this, WalletBean.class) {
            @Override
            public void onSuccess(String iCode, String msg, WalletBean walletBean) {
                super.onSuccess(iCode, msg, walletBean);
                // A code below 40000 is treated as success, so "200" passes and "40001" does not.
                // The null check covers a panel released before the response. An empty balance is
                // shown as "0".
                if (Integer.parseInt(walletBean.getCode()) < 40000 && mMyWalletLayout != null) {
                    String balance = walletBean.getResult().getBalance();
                    mMyWalletLayout.setAmount(TextUtils.isEmpty(balance) ? "0" : balance);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both buses are unregistered so that neither keeps delivering events to a destroyed view.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        EventBus.getDefault().unregister(this);
    }
}
