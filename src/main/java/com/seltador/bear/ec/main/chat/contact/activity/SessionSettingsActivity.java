/*
 * Runs the settings screen for a one-to-one chat with the account passed in the "account" extra.
 * It shows that peer's avatar, name, nickname, gender, mute and pin switches and a
 * timed-destruction label, and offers history clearing, file and message search, alias editing, a
 * blacklist toggle and friend removal. onCreate binds views, reads the account, registers the
 * contact and mute-list observers and subscribes to EventBus; onDestroy undoes both registrations.
 * Each onResume schedules a refresh that redraws the views and asks the server for the
 * timed-destruction option. The fields account, mTimedTag and mPostingTimedChange are shared by
 * the click handlers, the observers and the EventBus subscribers.
 */
package com.seltador.bear.ec.main.chat.contact.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.dialog.EditDataDialog;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DefaultCommonDialog;
import com.seltador.bears.observer.ClearObserver;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DateUtils;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.business.FriendSharedOptBean;
import com.netease.nim.uikit.business.P2PTimedDestructionSetActivity;
import com.netease.nim.uikit.business.TimedChangeByOtherEvent;
import com.netease.nim.uikit.business.TimedState;
import com.netease.nim.uikit.business.session.search.SearchMessageActivity;
import com.netease.nim.uikit.business.team.activity.SendReceiveFilesActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yhao.floatwindow.FloatWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

/**
 * Every NIM and server call made here is keyed by the single peer account read once in onCreate.
 */
public class SessionSettingsActivity extends BaseActivity {

    /**
     * Set as the view tag of noticeSwitch so the shared onChangedListener can tell which switch
     * fired.
     */
    private final String KEY_MSG_NOTICE = "msg_notice";
    /**
     * Set as the view tag of topSwitch; the shared listener checks it first and handles pinning
     * without a network check.
     */
    private final String KEY_RECENT_STICKY = "recent_contacts_sticky";
    /**
     * Peer account taken from the launch intent; initView compares it with the logged-in user's IM
     * account to decide whether the menu icon is shown.
     */
    private String account;
    private String mAvatarUrl;
    /**
     * Timed-destruction selection handed to P2PTimedDestructionSetActivity; 0 when the server
     * reports no expiry, otherwise derived by DateUtils from the expiry seconds or copied from a
     * TimedState event.
     */
    private int mTimedTag = 0;
    private boolean mPostingTimedChange = false;
    /**
     * Popup created anew on each menu-icon click; the click and touch listeners reach it through
     * this field to dismiss it.
     */
    private PopupWindow menuView;
    @BindView(R.id.headImageView)
    HeadImageView headImageView;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.nameText)
    AppCompatTextView nameText;
    @BindView(R.id.nickText)
    AppCompatTextView nickText;
    @BindView(R.id.noticeSwitch)
    SwitchButton noticeSwitch;
    @BindView(R.id.genderImage)
    AppCompatImageView genderImage;
    @BindView(R.id.alias)
    AppCompatImageView alias;
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;
    @BindView(R.id.topSwitch)
    SwitchButton topSwitch;
    @BindView(R.id.timed_state_text)
    TextView timed_state_text;
    @BindView(R.id.timed_state_view)
    View timed_state_view;

    /**
     * Launches this screen for the given peer. SINGLE_TOP makes a launch while this activity is
     * already on top reuse that instance; onNewIntent is not overridden, so the reused instance
     * keeps its own account.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, SessionSettingsActivity.class);
        intent.putExtra("account", id);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the @BindView ids in
        // it.
        setContentView(R.layout.activity_session_setting);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.translucentStatusBar(this, true);
        // A light status bar gives dark icons, and LAYOUT_FULLSCREEN lets the content draw under
        // the translucent status bar set just above.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        ButterKnife.bind(this);

        // userInfo is not declared in this class; it holds the stored logged-in user, and when it
        // is null initView and onResume skip their work.
        userInfo = SPUtil.getUser();
        // initView, called next, needs both userInfo and account, so both are read before it.
        account = getIntent().getStringExtra("account");
        initView();
        // Paired with registerObserver(false) in onDestroy so the SDK holds no observer after the
        // screen is gone.
        registerObserver(true);
        showFloat();
        // Needed for the two @Subscribe methods at the end of the class; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updateTimedDestruction reads the uid and token from userInfo, so without a stored user
        // nothing is refreshed.
        if (userInfo == null) {
            return;
        }
        // The refresh runs 250 ms later on the app handler, re-reads the stored user, then redraws
        // profile, toggles and timed state; the last step sends a request on every resume.
        Bears.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                userInfo = SPUtil.getUser();
                updateUserInfoView();
                updateToggleView();
                updateTimedDestruction();
            }
        }, 250);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObserver(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showFail(String msg) {

    }

    /**
     * Opens the timed-destruction editor; isFastClick drops rapid repeat taps so only one editor
     * is opened.
     */
    @OnClick(R.id.timed_state_view)
    void timedDestruction() {
        if (ClickCheckUtil.isFastClick()) {
            return;
        }
        // The current mTimedTag goes along with the peer account to the editor.
        P2PTimedDestructionSetActivity.startTimedDestructionActivity(this, account, mTimedTag);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        onBackPressed();
    }

    @OnClick(R.id.head)
    void head() {
        // Opens the peer's profile only when a user is logged in and the peer account is known.
        if (userInfo == null || TextUtils.isEmpty(account)) {
            return;
        }
        UserProfileActivity.start(this, account, null);
    }

    @OnClick(R.id.head_layout)
    void head_layout() {
        // Starts this same screen for the same peer; with SINGLE_TOP and this activity on top, no
        // second copy is stacked.
        start(this, account);
    }

    @OnClick(R.id.clear_history)
    void clear_history() {
        // Asks for confirmation; cancelling only closes the dialog.
        DefaultCommonDialog.Builder builder = new DefaultCommonDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_clear_msg_record));
        builder.setPositiveButton(getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the local P2P history for the peer, then tells ClearObserver
                        // (with 0 and the account) so other screens can react. The screen then
                        // closes with no transition animation.
                        NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
                        ClearObserver.getInstance().finished(0, account);
                        ShowToast.showShortToast(getString(R.string.clear_success));
                        dialog.dismiss();
                        SessionSettingsActivity.this.finish();
                        SessionSettingsActivity.this.overridePendingTransition(0, 0);
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @OnClick(R.id.file)
    void file() {
        SendReceiveFilesActivity.start(this, account, SessionTypeEnum.P2P);
    }

    @OnClick(R.id.history)
    void history() {
        SearchMessageActivity.start(this, account, SessionTypeEnum.P2P);
    }

    @OnClick(R.id.alias)
    void alias() {
        // Alias editor, pre-filled with the current display name; the dialog can be cancelled by
        // touching outside it.
        final EditDataDialog editDataDialog = new EditDataDialog(this);
        editDataDialog.setTitleText(getString(R.string.text_edit_nickname_chat));
        editDataDialog.setEditHintText(getString(R.string.hide_nickname));
        editDataDialog.show();
        editDataDialog.setContent(UserInfoHelper.getUserDisplayName(account));
        editDataDialog.setOnItemClickListener(new EditDataDialog.DialogEditNameListener() {

            @Override
            public void onSetDialogNumOneListener(View view, final String name) {
                // The dialog routes both buttons through one callback, told apart by view id.
                if (view.getId() == R.id.btn_cancel) {
                    editDataDialog.dismiss();
                } else if (view.getId() == R.id.btn_editdialog_ensure) {
                    // An unchanged alias or one with special characters is rejected with a toast
                    // and the dialog stays open. An empty name passes both checks and clears the
                    // alias.
                    if (name.equals(NimUIKit.getContactProvider().getAlias(account))) {
                        ShowToast.showShortToast(R.string.text_nick_exist);
                        return;
                    } else if (CommonUtils.isSpecialChar(name)) {
                        ShowToast.showShortToast(R.string.text_nick_special);
                        return;
                    }
                    Map<FriendFieldEnum, Object> map = new HashMap<FriendFieldEnum, Object>();
                    map.put(FriendFieldEnum.ALIAS, name);

                    // Only ALIAS is sent. On success an empty alias shows the plain user name, any
                    // other shows the display name that now includes the alias. On failure the
                    // dialog stays open for another try.
                    NIMClient.getService(FriendService.class).updateFriendFields(account, map)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    ShowToast.showShortToast(R.string.text_update_success);
                                    if (TextUtils.isEmpty(name)) {
                                        nameText.setText(UserInfoHelper.getUserName(account));
                                    } else {
                                        nameText.setText(UserInfoHelper.getUserDisplayName(account));
                                    }
                                    editDataDialog.dismiss();
                                }

                                @Override
                                public void onFailed(int code) {
                                    ShowToast.showShortToast(R.string.user_info_update_failed);
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ShowToast.showShortToast(R.string.user_info_update_failed);
                                }
                            });
                }
            }
        });
        editDataDialog.setCancelable(true);
        editDataDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * No VaryViewHelper is supplied for this screen.
     */
    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    /**
     * The same observer instances must be passed with true and false so the SDK can remove exactly
     * what it added.
     */
    private void registerObserver(boolean register) {
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
        NIMClient.getService(FriendServiceObserve.class)
                .observeMuteListChangedNotify(muteListChangedNotifyObserver, register);
    }

    /**
     * Each friend or blacklist change, whichever accounts it lists, re-evaluates the nickname and
     * alias views for this peer.
     */
    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {

        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            updateUserOperatorView();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            updateUserOperatorView();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            updateUserOperatorView();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            updateUserOperatorView();
        }
    };

    /**
     * The menu icon starts hidden and is shown only when a user is logged in and the peer is not
     * that user.
     */
    private void initView() {
        tv_title.setText(R.string.session_setting);
        iv_help.setVisibility(View.GONE);
        if (userInfo == null) {
            return;
        }

        if (account.equals(userInfo.getIm_accid())) {
            iv_help.setVisibility(View.GONE);
        } else {
            iv_help.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the friend menu popup anchored under the menu icon and dims the window while it is
     * open.
     */
    @OnClick(R.id.iv_help)
    void iv_help() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_user_menu, null, false);
        // The last argument makes the popup focusable, so it takes key and touch focus from the
        // activity.
        menuView = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        menuView.setOutsideTouchable(true);
        menuView.setTouchable(true);
        // 设置按钮的点击事件

        AppCompatTextView tv_remove_friend = (AppCompatTextView) contentView.findViewById(R.id.remove_friend);
        final AppCompatTextView tv_black_list = (AppCompatTextView) contentView.findViewById(R.id.black_list);

        //判断是否是我的好友
        if (NIMClient.getService(FriendService.class).isMyFriend(account)) {
            //是好友
            tv_remove_friend.setVisibility(View.VISIBLE);
            tv_black_list.setVisibility(View.VISIBLE);
        } else {
            //不是好友
            tv_remove_friend.setVisibility(View.GONE);
        }

        //删除好友
        tv_remove_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();
                // Removal is refused with a toast while an audio or video call is active, as
                // reported by checkChat.
                if (!checkChat()){
                    onRemoveFriend();
                }
            }
        });

        //黑名单
        tv_black_list.setVisibility(View.GONE);
        tv_black_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuView.dismiss();

                //判断是否在黑名单中
                if (NIMClient.getService(FriendService.class).isInBlackList(account)) {
                    //在黑名单中，执行移除黑名单操作
                    NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ShowToast.showShortToast(getString(R.string.remove_black_list_success));
                        }

                        @Override
                        public void onFailed(int code) {
                            if (code == 408) {
                                ShowToast.showShortToast(R.string.network_is_not_available);
                            } else {
                                ShowToast.showShortToast("on failed:" + code);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ShowToast.showShortToast(getString(R.string.remove_black_list_fail));
                        }
                    });

                } else {
                    //不在黑名单中，执行加入黑名单操作
                    NIMClient.getService(FriendService.class).addToBlackList(account).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ShowToast.showShortToast(getString(R.string.add_black_list_success));

                        }

                        @Override
                        public void onFailed(int code) {
                            if (code == 408) {
                                ShowToast.showShortToast(R.string.network_is_not_available);
                            } else {
                                ShowToast.showShortToast("on failed：" + code);
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ShowToast.showShortToast(getString(R.string.add_black_list_fail));
                        }
                    });
                }
            }
        });

        // A touch outside the popup dismisses it and is consumed, so it does not reach the
        // activity underneath.
        menuView.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    menuView.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Every dismissal path (outside touch, menu entry, back) restores full window opacity set
        // by darkenBackground(0.5f).
        menuView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        // A non-null background is set because on older platform versions PopupWindow only handles
        // outside touches and back presses when it has one.
        menuView.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        menuView.showAsDropDown(iv_help, -75, -13);

        darkenBackground(0.5f);

    }

    /**
     * 改变窗口透明度
     */
    private void darkenBackground(Float bgcolor) {
        // Sets the whole activity window's alpha (1f opaque, 0.5f half transparent) and asks for
        // dimming behind it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Refuses at once when there is no network. Otherwise it confirms, then undoes the pin and
     * alias, restores notification if muted, and finally deletes the friend.
     */
    private void onRemoveFriend() {
        if (!NetworkUtil.isNetAvailable(this)) {
            ShowToast.showShortToast(R.string.network_is_not_available);
            return;
        }
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(this, getString(R.string.remove_friend), getString(R.string.remove_friend_tip), true,
                new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doOkAction() {
                        RecentContact recentContact = NIMClient.getService(MsgService.class)
                                .queryRecentContact(account, SessionTypeEnum.P2P);
                        // A pinned peer (friend extension "top" read as 1) is unpinned first via
                        // updateP2PTag(0).
                        if (CommonUtil.isTagFromFriend(NIMClient.getService(FriendService.class).getFriendByAccount(account)) == 1) {
                            updateP2PTag(0);
                        }
                        // A non-empty alias is cleared with a request whose result is ignored.
                        String alias = NimUIKit.getContactProvider().getAlias(account);
                        if (!TextUtils.isEmpty(alias)) {
                            Map<FriendFieldEnum, Object> map = new HashMap<FriendFieldEnum, Object>();
                            map.put(FriendFieldEnum.ALIAS, "");
                            updateUserField(map);
                        }

                        NIMClient.getService(MsgService.class).updateRecent(recentContact);
                        // 删除好友时，判断是否需要更改消息提醒
                        DialogMaker.showProgressDialog(SessionSettingsActivity.this, "", true);
                        // The switch is checked when the peer is muted (see updateUserInfoView),
                        // so notification is switched back on before deleting. deleteFriend runs
                        // whether that call succeeds, fails or throws.
                        if (noticeSwitch.isChoose()) { // 恢复消息提醒设置
                            NIMClient.getService(FriendService.class).setMessageNotify(account, true)
                                    .setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                            deleteFriend(account);
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                            deleteFriend(account);
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                            deleteFriend(account);
                                        }
                                    });
                        } else {
                            deleteFriend(account);
                        }
                    }

                    @Override
                    public void doCancelAction() {
                    }
                });
        // Showing a dialog on a finishing or destroyed activity has no valid window, so in that
        // state the dialog is never shown.
        if (!isFinishing() && !isDestroyedCompatible()) {
            dialog.show();
        }
    }

    /**
     * Always dismisses the progress dialog shown in onRemoveFriend; on success the screen closes,
     * on failure code 408 means no network and other codes are shown raw.
     */
    private void deleteFriend(String account) {
        NIMClient.getService(FriendService.class).deleteFriend(account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                DialogMaker.dismissProgressDialog();
                ShowToast.showShortToast(R.string.remove_friend_success);
                finish();
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                if (code == 408) {
                    ShowToast.showShortToast(R.string.network_is_not_available);
                } else {
                    ShowToast.showShortToast("on failed:" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    private boolean isTagSet(RecentContact recent, long tag) {
        return (recent.getTag() & tag) == tag;
    }

    private void removeTag(RecentContact recent, long tag) {
        recent.setTag(recent.getTag() & ~tag);
    }

    /**
     * 判断Activity是否已经销毁
     * <p>
     * {@link android.app.Activity#isDestroyed()}
     *
     * @return 是否销毁
     */
    public boolean isDestroyedCompatible() {
        // isDestroyed exists only from API 17; on older versions isFinishing is the closest
        // available check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyedCompatible17();
        } else {
            return super.isFinishing();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * One listener serves both switches, told apart by the view tag set in updateUserInfoView
     * before the listener is attached.
     */
    private SwitchButton.OnChangedListener onChangedListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, final boolean checkState) {
            String tag = (String) v.getTag();
            // Pinning: checked writes "top" 1, unchecked writes 0, with no connectivity check and
            // no revert on failure.
            if (KEY_RECENT_STICKY.equals(tag)) {
                if (checkState) {
                    updateP2PTag(1);
                } else {
                    updateP2PTag(0);
                }
                return;
            }
            // Offline, the mute switch is flipped back to its previous state so it still matches
            // the server.
            if (!NetworkUtil.isNetAvailable(SessionSettingsActivity.this)) {
                ShowToast.showShortToast(R.string.network_is_not_available);
                // 恢复状态
                if (tag.equals(KEY_MSG_NOTICE)) {
                    noticeSwitch.setCheck(!checkState);
                }
                return;
            }
            if (tag.equals(KEY_MSG_NOTICE)) {
                // The switch means "muted", so its state is inverted. Turning it on (true) sends
                // setMessageNotify(account, false) and turns notifications off. Failure or
                // exception flips the switch back.
                NIMClient.getService(FriendService.class).setMessageNotify(account, !checkState)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                            }

                            @Override
                            public void onFailed(int code) {
                                if (code == 408) {
                                    ShowToast.showShortToast(R.string.network_is_not_available);
                                } else {
                                    ShowToast.showShortToast("on failed:" + code);
                                }
                                noticeSwitch.setCheck(!checkState);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ShowToast.showShortToast(R.string.user_info_update_failed);
                                noticeSwitch.setCheck(!checkState);
                            }
                        });
            }
        }
    };

    /**
     * Redraws the avatar, name, gender and both switches. When no NimUserInfo is cached for the
     * peer it returns after the name, so the switches get no state, tag or listener on that pass.
     */
    private void updateUserInfoView() {
        // 基本信息
        mAvatarUrl = headImageView.loadBuddyAvatar(account).getAvatar();
        nameText.setText(UserInfoHelper.getUserDisplayName(account));
        // 性别
        NimUserInfo nimUser = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (nimUser == null) {
            return;
        }
        // Gender icon shown only for MALE or FEMALE; any other value hides it.
        if (nimUser.getGenderEnum() == GenderEnum.MALE) {
            genderImage.setVisibility(View.VISIBLE);
            genderImage.setBackgroundResource(R.drawable.nim_male);
        } else if (nimUser.getGenderEnum() == GenderEnum.FEMALE) {
            genderImage.setVisibility(View.VISIBLE);
            genderImage.setBackgroundResource(R.drawable.nim_female);
        } else {
            genderImage.setVisibility(View.GONE);
        }
        // 消息通知
        NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
        boolean notice = NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
        // Checked means muted: a peer who needs notification (true) gives an unchecked switch.
        noticeSwitch.setCheck(!notice);
        noticeSwitch.setTag(KEY_MSG_NOTICE);
        noticeSwitch.setOnChangedListener(onChangedListener);

        // 置顶
        boolean isStick = (CommonUtil.isTagFromFriend(NIMClient.getService(FriendService.class).getFriendByAccount(account)) == 1);
        topSwitch.setCheck(isStick);
        topSwitch.setTag(KEY_RECENT_STICKY);
        topSwitch.setOnChangedListener(onChangedListener);
    }

    /**
     * Friends get the nickname logic; for non-friends both the alias icon and nickname are hidden.
     */
    private void updateUserOperatorView() {
        if (NIMClient.getService(FriendService.class).isMyFriend(account)) {
            updateAlias(true);
        } else {
            updateAlias(false);
        }
    }

    /**
     * Skipped when the current account is unknown or the peer is the user themself.
     */
    private void updateToggleView() {
        if (DemoCache.getAccount() == null || DemoCache.getAccount().equals(account)) {
            return;
        }

        NIMClient.getService(FriendService.class).isNeedMessageNotify(account);
        updateUserOperatorView();
    }

    /**
     * For a friend the nickname line is shown, then hidden when it equals the shown name. Example:
     * no alias, nameText "Tom", nick "Tom" gives a hidden line; with alias "Boss", nameText is
     * "Boss" and the line shows the nick_colon prefix plus "Tom".
     */
    private void updateAlias(boolean showAlias) {
        if (showAlias) {

            String nick_name = UserInfoHelper.getUserName(account);
            if (!TextUtils.isEmpty(nick_name)) {
                nickText.setVisibility(View.VISIBLE);
                nickText.setText(getString(R.string.nick_colon) + nick_name);
            } else {
                nickText.setVisibility(View.GONE);
            }
            if (nick_name.equals(nameText.getText().toString())) {
                nickText.setVisibility(View.GONE);
            } else {
                nickText.setVisibility(View.VISIBLE);
            }

        } else {
            alias.setVisibility(View.GONE);
            nickText.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches this peer's session option and applies its expiredTime to the label, mTimedTag and
     * local storage.
     */
    private void updateTimedDestruction() {
        // Server timestamps are in seconds: 12,345,678 ms becomes 12,345.
        final long currentTime = System.currentTimeMillis() / 1000;
        PostRequest request = OkGo.<String>post(CommonAPI.URL_GET_FRIEND_SESSION_OPTION)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + currentTime))
                .params("uid", userInfo.getUid())
                .params("t", currentTime)
                .params("friend_imid", account);
        request.execute(new StringDataCallBack<FriendSharedOptBean>(this, null, FriendSharedOptBean.class) {
            @Override
            public void onSuccess(String message, String error, FriendSharedOptBean bean) {
                // Each missing piece ends the update silently: no result, "not exist", empty
                // client_data, or no expiredTime inside it.
                if (bean == null || bean.getResult() == null) {
                    return;
                }
                FriendSharedOptBean.ResultBean resultBean = bean.getResult();
                if (!resultBean.isExist()) {
                    return;
                }
                String clientData = resultBean.getClient_data();
                if (TextUtils.isEmpty(clientData)) {
                    return;
                }
                JSONObject jsClientData = (JSONObject) JSONObject.parse(clientData);
                String extendParams = jsClientData.getString("expiredTime");
                if (TextUtils.isEmpty(extendParams)) {
                    return;
                }
                long expiredTime = Long.parseLong(extendParams);
                // Stored per pair, under the peer account plus "expiredTime" plus the own NIM
                // account, so each peer keeps its own value for the current user.
                SPUtil.put(account + "expiredTime" + NimUIKit.getAccount(), expiredTime);
                // The flag wraps the post so this activity's own changeTimedStateByOther ignores
                // its own event (see mPostingTimedChange).
                mPostingTimedChange = true;
                EventBus.getDefault().post(new TimedChangeByOtherEvent());
                mPostingTimedChange = false;
                // A positive expiry gives a tag and text from DateUtils; zero or negative means
                // off, shown as the "nothing" text with tag 0.
                if (expiredTime > 0) {
                    mTimedTag = DateUtils.getExpiredTagBySec(expiredTime);
                    timed_state_text.setText(DateUtils.getExpiredTimeShowTxt(expiredTime));
                } else {
                    mTimedTag = 0;
                    timed_state_text.setText(R.string.nothing);
                }
            }
        });
    }

    /**
     * 更新会话置顶状态
     *
     * @param op 1:会话置顶，0:取消会话置顶
     */
    private void updateP2PTag(int op) {
        Map<FriendFieldEnum, Object> map = new HashMap<FriendFieldEnum, Object>();
        Map<String, Object> extension = new HashMap<String, Object>();
        extension.put("top", op);
        map.put(FriendFieldEnum.EXTENSION, extension);
        NIMClient.getService(FriendService.class).updateFriendFields(account, map)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        ShowToast.showShortToast(com.netease.nim.uikit.R.string.user_info_update_success);
                    }

                    @Override
                    public void onFailed(int code) {
                        ShowToast.showShortToast(com.netease.nim.uikit.R.string.user_info_update_failed);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ShowToast.showShortToast(com.netease.nim.uikit.R.string.user_info_update_failed);
                    }
                });
    }

    /**
     * Sends the given friend fields and ignores every outcome, leaving any change visible only
     * through the contact observers.
     */
    private void updateUserField(Map<FriendFieldEnum, Object> map) {
        NIMClient.getService(FriendService.class).updateFriendFields(account, map)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Returns true and shows a long toast when the "audio" float window is visible or the stored
     * "isVideoOn" flag is true, checked in that order.
     */
    private boolean checkChat(){
        if (FloatWindow.get("audio").isShow()) {
            ShowToast.showLongToast(R.string.on_audio_chat);
            return true;
        }else if ((boolean)SPUtil.get("isVideoOn",false)){
            ShowToast.showLongToast(R.string.on_video_chat);
            return true;
        }
        return false;
    }

    /**
     * Mute changes for any account are rebroadcast as the string "MuteListChangedNotify" on
     * EventBus. Only a change for this peer moves the switch (checked = muted) and shows a toast.
     */
    Observer<MuteListChangedNotify> muteListChangedNotifyObserver = new Observer<MuteListChangedNotify>() {
        @Override
        public void onEvent(MuteListChangedNotify notify) {
            boolean isThisAccount = TextUtils.equals(notify.getAccount(), account);
            if (isThisAccount) {
                noticeSwitch.setCheck(notify.isMute());
            }
            EventBus.getDefault().post("MuteListChangedNotify");
            if (!isThisAccount) {
                return;
            }
            if (!notify.isMute()) {
                ShowToast.showShortToast(getString(R.string.no_disturb_closed));
            } else {
                ShowToast.showShortToast(getString(R.string.no_disturb_opened));
            }
        }
    };

    /**
     * Applies timed-state text and tag posted for this peer's session; events for other sessions
     * or arriving before views are bound are ignored.
     */
    @Subscribe
    public void timedState(TimedState timedState) {
        if (timedState == null || timed_state_text == null) {
            return;
        }
        if (!TextUtils.equals(timedState.sessionId, account)) {
            return;
        }
        timed_state_text.setText(timedState.text);
        mTimedTag = timedState.tag;
    }

    /**
     * Re-fetches the option when another component reports a change; the event this activity posts
     * itself is skipped by the flag.
     */
    @Subscribe
    public void changeTimedStateByOther(TimedChangeByOtherEvent event) {
        if (mPostingTimedChange) {
            return;
        }
        updateTimedDestruction();
    }
}
