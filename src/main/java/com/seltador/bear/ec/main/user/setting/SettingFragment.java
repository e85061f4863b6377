/*
 * Drives the settings screen: language, app version and update check, the floating-window mode,
 * invite, feedback and logout. onBindView registers the fragment on EventBus and onDestroyView
 * unregisters it, so updateState only hears UpdateBean events while the view exists.
 * onLazyInitView fills the views and builds mDialogFloat, and then setSb_floatoat restores the
 * stored mode. The float mode is stored per user under the user id plus "KEY_FLOAT": 0 shows the
 * window over the phone and needs the overlay permission, 1 shows it inside the app, and 2 hides
 * it, which is the default. Logout asks for confirmation, sends a signed request and clears the
 * local and IM session.
 */
package com.seltador.bear.ec.main.user.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.dialog.DialogFloat;
import com.seltador.bear.ec.main.assets.setting.fragment.security.LoginGesturesFragment;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DefaultCommonDialog;
import com.seltador.bears.entity.TolkBean;
import com.seltador.bears.entity.UpdateBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.Preferences;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.avchatkit.common.util.NetworkUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.release.floatingview.ClickFloatObserver;
import com.yhao.floatwindow.FloatWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;

public class SettingFragment extends BaseDelegate {
    /**
     * EventBus string posted at the end of logout(). Subscribers match it by value.
     */
    public static final String EVENT_LOGIN_OUT = "loginOut";


    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.tv_language)
    AppCompatTextView tv_language;
    @BindView(R.id.tv_cur_ver)
    AppCompatTextView tv_cur_ver;
    @BindView(R.id.tv_login_out)
    AppCompatTextView tv_login_out;
    @BindView(R.id.sb_float)
    TextView sb_float;
    @BindView(R.id.sb_float_layout)
    RelativeLayout mSbFloatLayout;
    @BindView(R.id.rl_about_check_text)
    AppCompatTextView mTvVersionState;

    /**
     * Holds the option last picked in the float dialog. It starts at 2, the same as the default
     * hidden mode.
     */
    private int is2CheckState = 2;
    private DialogFloat mDialogFloat;
    /**
     * Set when option 0 had no permission yet. onResume clears it and asks for the permission once
     * more after the user comes back.
     */
    private boolean isGetAlertPermission = false;

    @Override
    public Object setLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Paired with the unregister in onDestroyView. Registering twice without unregistering
        // would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
        // Runs after initView so that mDialogFloat already exists when the row's click listener is
        // set. The listener also checks it for null.
        setSb_floatoat();
        // The logout button is shown only to a signed-in user.
        if (checkUserLogin()) {
            tv_login_out.setVisibility(View.VISIBLE);
        } else {
            tv_login_out.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        pop();
    }

    @OnClick(R.id.linear_language)
    void language() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        start(new LanguageSettingFragment());
    }

    @OnClick(R.id.linear_invite)
    void invite() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        start(new ShareFragment());
    }

    @OnClick(R.id.rl_about_check_layout)
    void check() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // This screen does not check for updates itself. Whichever subscriber handles "updateApp"
        // does, and its answer comes back here as an UpdateBean in updateState.
        EventBus.getDefault().post("updateApp");

    }

    @OnClick(R.id.linear_feed_back)
    void feedBack() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Feedback opens only when checkUserLogin2Login returns true. UserFeedBackFragment relies
        // on this, because it reads the user id on submit.
        if (checkUserLogin2Login()) {
            UserFeedBackFragment fragment = new UserFeedBackFragment();
            start(fragment);
        }
    }

    @OnClick(R.id.tv_login_out)
    void loginOut() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Checked before the confirm dialog because logout() has to reach the server.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ShowToast.showCenterShortToast(getActivity().getResources().getString(R.string.net_error));
            return;
        }
        DefaultCommonDialog.Builder builder = new DefaultCommonDialog.Builder(getContext());
        builder.setMessage(getString(R.string.confirm_quit_account));
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Posted before logout() starts clearing the session.
                EventBus.getDefault().post(new TolkBean(true, false));
                logout();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void initView() {

        // 0 means there is no name resource, so the layout's default text stays.
        int languageNameId = MultiLanguageUtil.getInstance().getLanguageNameId();
        if (languageNameId != 0) {
            tv_language.setText(languageNameId);

        }
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.text_setting_title);
        // Fills the placeholder in curr_version_colon with the installed version name.
        tv_cur_ver.setText(getString(R.string.curr_version_colon, AppUtils.getAppVersionName()));

        mTvVersionState.setText(R.string.check_for_udt);
        // Option indexes match the stored modes 0 to 2. Cases 1 and 2 repeat the work of
        // setFloatStateText inline and also close the dialog.
        mDialogFloat = new DialogFloat(getContext(), new DialogFloat.OnSelectedListener() {
            @Override
            public void onSelectedListener(int which) {
                is2CheckState = which;
                switch (which) {
                    case 0:
                        // If the permission is missing, the dialog closes and onResume asks again.
                        // When the call returns true, this branch does nothing more here.
                        if (!getAlertPermission()) {
                            mDialogFloat.dismiss();
                            isGetAlertPermission = true;
                        }
                        break;
                    case 1:
                        // The key is per user, so user id 42 gives "42KEY_FLOAT", and each account
                        // keeps its own mode.
                        SPUtil.put(Bears.getUserId() + "KEY_FLOAT", 1);
                        FloatWindow.showState(false);
                        ClickFloatObserver.mInstance().onChanger(true);
                        mDialogFloat.dismiss();
                        sb_float.setText(com.seltador.bears.R.string.show_in_app);
                        break;
                    case 2:
                        SPUtil.put(Bears.getUserId() + "KEY_FLOAT", 2);
                        FloatWindow.showState(false);
                        ClickFloatObserver.mInstance().onChanger(false);
                        mDialogFloat.dismiss();
                        sb_float.setText(R.string.hide);
                        break;
                }


            }
        });
    }

    /**
     * Signs the request with the MD5 of uid, acctoken and t joined as strings, where t is in
     * seconds. For uid "7", token "abc" and t 100 it hashes "7abc100". The request runs
     * asynchronously, so the local cleanup below runs at once, and the screen is popped only when
     * the server reports success.
     */
    void logout() {
        mDialogProgress.show();

        final long t = System.currentTimeMillis() / 1000;
        PostRequest<String> post = OkGo.<String>post(CommonAPI.URL_LogOut);
        post.params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                    @Override
                    public void onSuccess(String s, String msg, String bean) {
                        //注销
                        pop();
                    }
                });

        // Resets the gesture lock and the C2C flag, the stored call settings, the stored user and
        // the saved account and token.
        LoginGesturesFragment.OpenGestures = false;
        Constants.C2C_USER_MIND = false;
        SPUtil.put("isAudioOn", false);
        SPUtil.put("isVideoOn", false);
        SPUtil.put("callAccount", "");
        SPUtil.putUser(getContext(), null);
        SPUtil.loginOut();
        Preferences.saveUserAccount("");
        Preferences.saveUserToken("");
        DemoCache.clear();
        // Signs out of the IM service, then drops the red-dot state and the UI kit session.
        NIMClient.getService(AuthService.class).logout();
        // 清理缓存&注销监听&清除状态
        DropManager.getInstance().destroy();
        NimUIKit.logout();
        // The user centre shows the signed-out header, the account pages close.
        EventBus.getDefault().post(EVENT_LOGIN_OUT);
        mDialogProgress.dismiss();
    }

    public void setSb_floatoat() {
        // Falls back to 2 (hidden) when nothing is stored for this user. The cast to int depends
        // on the default value being an Integer.
        int anInt = (int) SPUtil.get(Bears.getUserId() + "KEY_FLOAT", 2);
        setFloatStateText(anInt);

        // Reads the stored mode again on every click, so the dialog marks the current choice even
        // after extentsAlertPermission changed it.
        mSbFloatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (mDialogFloat != null) {
                    mDialogFloat.show();
                    int anInt = (int) SPUtil.get(Bears.getUserId() + "KEY_FLOAT", 2);
                    mDialogFloat.setCurrentType(anInt);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is a one-shot. It is cleared before the call, so each failed attempt from the
        // dialog causes exactly one retry.
        if (isGetAlertPermission) {
            isGetAlertPermission = false;
            getAlertPermission();
        }
        // The float dialog is closed on every resume, including a return from the permission
        // screen.
        if (mDialogFloat != null) {
            mDialogFloat.dismiss();
        }
    }

    @Override
    public void extentsAlertPermission() {
        super.extentsAlertPermission();
        SPUtil.put(Bears.getUserId() + "KEY_FLOAT_PER", true);
        setFloatStateText(0);
        mDialogFloat.dismiss();
    }

    /**
     * Writes the mode back to storage as well as applying it. Mode 0 calls showState(true) with
     * the observer off, mode 1 calls showState(false) with the observer on, and mode 2 turns both
     * off. Any other value changes nothing, not even the text.
     */
    private void setFloatStateText(int anInt) {
        switch (anInt) {
            case 0:
                SPUtil.put(Bears.getUserId() + "KEY_FLOAT", 0);
                FloatWindow.showState(true);
                ClickFloatObserver.mInstance().onChanger(false);
                sb_float.setText(com.seltador.bears.R.string.show_in_phone);
                break;
            case 1:
                SPUtil.put(Bears.getUserId() + "KEY_FLOAT", 1);
                FloatWindow.showState(false);
                ClickFloatObserver.mInstance().onChanger(true);
                sb_float.setText(com.seltador.bears.R.string.show_in_app);

                break;
            case 2:
                SPUtil.put(Bears.getUserId() + "KEY_FLOAT", 2);
                FloatWindow.showState(false);
                ClickFloatObserver.mInstance().onChanger(false);
                sb_float.setText(com.seltador.bears.R.string.hide);

                break;
        }
    }

    @Subscribe
    public void updateState(UpdateBean updateBean) {
        if (updateBean == null) {
            return;
        }
        // Only the string "1" hands over to "updateView" subscribers. Any other Ver_Status,
        // including null, marks the version as current.
        if ("1".equals(updateBean.getResult().getVer_Status())) {

            EventBus.getDefault().post("updateView");
        } else {
            // Skips the text update when the view field is null.
            if (mTvVersionState != null) {
                mTvVersionState.setText(R.string.curr_is_last_version);
            }
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the default time zone, for example 86400000
     * gives "1970-01-02" under UTC.
     */
    private String long2String(long mill) {
        Date date = new Date(mill);
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(date);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
