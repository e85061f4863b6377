/*
 * Shows another user's chat profile and the actions the viewer can take on it: chat, audio and
 * video calls, sharing the profile as a card, editing an alias or description, blacklisting,
 * removing a friend, or answering a friend request. onCreate reads the logged-in user from SPUtil
 * and the target account plus optional extras from the Intent, then updateUserInfoView fills the
 * page from cached NIM data and, when no profile was passed in, from a signed server request.
 * updateUserOperatorView picks the visible buttons once the profile is known. Observers registered
 * in onCreate and released in onDestroy re-run that choice when the contact list or mute list
 * changes.
 */
package com.seltador.bear.ec.main.chat.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.activity.EditDescActivity;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bear.ec.utils.dialog.EditDataDialog;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DialogImg;
import com.seltador.bears.dialog.DialogShareCard;
import com.seltador.bears.entity.AttentionBean;
import com.seltador.bears.entity.CardAttachment;
import com.seltador.bears.entity.SignInEntity;
import com.seltador.bears.entity.VertifyInfoBean;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.DemoCache;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.CallViewHelper;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.pelnodor.languagelib.MultiLanguageUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.PWDPreferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.CommonUtil;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.utils.AddAgBean;
import com.netease.nim.uikit.utils.SecretUtils.AESUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.MuteListChangedNotify;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.socks.library.KLog;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

/**
 * The activity is passed as the second argument to every StringDataCallBack it creates; its two
 * CallViewHelper methods return null and do nothing.
 */
public class UserProfileActivity extends UI implements CallViewHelper {
    private static final String TAG = UserProfileActivity.class.getSimpleName();

    /**
     * Tag strings stored on each SwitchButton and read back in onChangedListener to tell which
     * setting changed; only KEY_MSG_NOTICE leads to a server call there.
     */
    private final String KEY_BLACK_LIST = "black_list";
    private final String KEY_STAR_LIST = "star_list";
    private final String KEY_MSG_NOTICE = "msg_notice";
    /**
     * Logged-in user from SPUtil; its uid and acctoken sign the user-info request, and its
     * im_accid is compared with account to detect viewing one's own profile.
     */
    private SignInEntity.ResultBean mUserInfo;
    /**
     * Profile of the viewed user, either passed as "account_user" or filled from the server in
     * updateUserInfoView; updateUserOperatorView does nothing while it is null.
     */
    private SignInEntity.ResultBean mUserInfoOther;
    /**
     * Avatar URL shown enlarged by header(); stays null if neither the passed profile nor the NIM
     * cache supplied one.
     */
    private String mAvatarUrl;

    ConstraintLayout account_layout;
    ConstraintLayout areaLayout;
    ConstraintLayout sexLayout;
    ConstraintLayout phoneLayout;
    private Handler mHander = null;
    /**
     * NIM account id of the viewed user from the Intent; every friend, blacklist, mute and call
     * request here is keyed by it.
     */
    private String account;
    /**
     * Set only when opened from a friend request; when present, updateUserOperatorView hides the
     * normal buttons and shows the accept/reject layout.
     */
    private SystemMessage mSystemMessage;
    /**
     * True when opened from a team session; then initAddFriendBtn fills the fields instead of the
     * friend-dependent path that masks the mobile number.
     */
    private boolean mSessionTypeEnumTeam = false;
    private String mAddState = "0";
    private String mSessionId;
    /**
     * Kept as a field so the click, touch and dismiss listeners created in iv_help() can dismiss
     * the same popup.
     */
    private PopupWindow menuView;
    /**
     * Last known state per toggle tag; created lazily by addToggleItemView and only updated for
     * tags already present.
     */
    private Map<String, Boolean> toggleStateMap;
    AppCompatTextView accountText;
    AppCompatTextView areaText;
    AppCompatTextView sexText;
    AppCompatTextView mobileText;
    AppCompatImageView genderImage;
    HeadImageView headImageView;
    AppCompatImageView alias;
    AppCompatTextView addFriendBtn;
    AppCompatTextView chatBtn;
    AppCompatTextView begin_audio_chat;
    AppCompatTextView begin_video_chat;
    AppCompatTextView begin_share;
    AppCompatTextView nameText;
    AppCompatTextView nickText;
    private SwitchButton noticeSwitch;
    ViewGroup toggleLayout;
    AppCompatImageView iv_help;
    AppCompatTextView tv_title;
    LinearLayout verified_layout;
    LinearLayout verifyLayout;
    AppCompatTextView verifyInfoText;
    LinearLayout mLayoutAll;
    LinearLayout mLayoutDesc;
    TextView mTvDescContent;
    TextView mTvDescState;

    /**
     * Reacts only to mute changes for the viewed account; the switch shows "notify on", so a muted
     * account unchecks it.
     */
    Observer<MuteListChangedNotify> muteListChangedNotifyObserver = new Observer<MuteListChangedNotify>() {
        @Override
        public void onEvent(MuteListChangedNotify notify) {
            if (TextUtils.equals(notify.getAccount(), account)) {
                setToggleBtn(noticeSwitch, !notify.isMute());
            }
        }
    };

    /**
     * Any friend or blacklist change, for any account, re-runs updateUserOperatorView so the
     * buttons match the new relation.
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
     * Handles the message-notice switch: offline it reverts the switch at once; online it records
     * the new state first and sends it, reverting both the map and the switch if the server
     * reports failure.
     */
    private SwitchButton.OnChangedListener onChangedListener = new SwitchButton.OnChangedListener() {
        @Override
        public void OnChanged(View v, final boolean checkState) {
            // The tag set in addToggleItemView identifies which toggle fired.
            final String key = (String) v.getTag();

            // The switch has already flipped visually, so it is flipped back here because nothing
            // is sent.
            if (!NetworkUtil.isNetAvailable(UserProfileActivity.this)) {
                ShowToast.showShortToast(R.string.network_is_not_available);
                if (key.equals(KEY_MSG_NOTICE)) {
                    if (noticeSwitch != null) {
                        noticeSwitch.setCheck(!checkState);
                    }
                }
                return;
            }
            // Optimistic update; onFailed below writes back the opposite value.
            updateStateMap(checkState, key);
            if (key.equals(KEY_MSG_NOTICE)) {
                // setMessageNotify with checkState true turns notifications on for this account,
                // matching the switch meaning used by the mute observer.
                NIMClient.getService(FriendService.class)
                        .setMessageNotify(account, checkState)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                if (checkState) { // checkState为切换后的状态
                                    ShowToast.showShortToast(R.string.on_message_remind_success);
                                } else {
                                    ShowToast.showShortToast(R.string.off_message_remind_success);
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                // Code 408 is reported with the network-unavailable toast; any
                                // other code is shown raw.
                                if (code == 408) {
                                    ShowToast.showShortToast(R.string.network_is_not_available);
                                } else {
                                    ShowToast.showShortToast("on failed:" + code);
                                }
                                // revert fail operator, checkState为切换后的状态
                                updateStateMap(!checkState, key);
                                if (noticeSwitch != null) {
                                    noticeSwitch.setCheck(!checkState);
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
            }
        }
    };


    /**
     * Opens the profile with a ready profile bean, so updateUserInfoView skips the server fetch.
     * With CLEAR_TOP and SINGLE_TOP an existing instance is reused through onNewIntent rather than
     * onCreate, so the extras here are read only when a new instance is created.
     */
    public static void start(Context context, String account, SignInEntity.ResultBean uid) {
        Intent intent = new Intent();
        intent.setClass(context, UserProfileActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("account_user", uid);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the profile for a pending friend request; the SystemMessage stored as
     * "from_add_friends" switches the page into accept/reject mode.
     */
    public static void start(Context context, String account, SystemMessage systemMessage, int code) {
        Intent intent = new Intent();
        intent.setClass(context, UserProfileActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("from_add_friends", systemMessage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the profile from a chat session; only whether the session is a team is kept, as a
     * boolean, along with the session id.
     */
    public static void start(Context context, String account, SessionTypeEnum ste, String sessionId) {
        Intent intent = new Intent();
        intent.setClass(context, UserProfileActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("typeEnum", ste == SessionTypeEnum.Team ? true : false);
        intent.putExtra("sessionId", sessionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_activity);
        StatusBarCompat.translucentStatusBar(this);//局部设置  全局就是在theme上设置，继承Theme.AppCompat.Light.NoActionBar
        StatusBarCompat.translucentStatusBar(this, true);//设置状态栏全透明
        /*布局延伸到状态栏下，状态栏使用深色图标*/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Bound before initView, which touches tv_title and iv_help.
        ButterKnife.bind(this);
        // A null result leaves the page unfilled, because updateUserInfoView is skipped below.
        mUserInfo = SPUtil.getUser();
        account = getIntent().getStringExtra("account");
        mSessionTypeEnumTeam = getIntent().getBooleanExtra("typeEnum", false);
        mSessionId = getIntent().getStringExtra("sessionId");
        // Null unless started through the ResultBean overload of start.
        mUserInfoOther = (SignInEntity.ResultBean) getIntent().getSerializableExtra("account_user");
        mSystemMessage = (SystemMessage) getIntent().getSerializableExtra("from_add_friends");
        initView();
        // updateUserInfoView uses mUserInfo's uid and acctoken to sign its request and im_accid
        // for the self check, so it needs a logged-in user.
        if (null != mUserInfo) {
            mUserInfo = SPUtil.getUser();
            updateUserInfoView();
        }
        // Paired with registerObserver(false) in onDestroy; both observers refer to this
        // activity's views.
        registerObserver(true);

        showFloat();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same two observers that onCreate registered.
        super.onDestroy();
        registerObserver(false);
        if (mHander != null) {
            mHander = null;
        }
    }

    void ll_back(){
        onBackPressed();
    }

    /**
     * Accepts the pending friend request; the fast-click guard stops a double tap from sending two
     * acknowledgements. Success continues in onProcessSuccess, which sends the greeting and opens
     * the chat.
     */
    void verified_agree(){
        if(ClickCheckUtil.isFastClick()){
            return;
        }
        onSystemNotificationDeal(mSystemMessage, true);
        if (mHander == null) {
            mHander = new Handler();
        }
        NimUIKit.getContactProvider().isMyFriend(account);
    }
    /**
     * Declines the request, tells EventBus subscribers with an AddAgBean carrying no message, and
     * hides the accept/reject layout at once without waiting for the server reply.
     */
    void verified_reject(){
        if(ClickCheckUtil.isFastClick()){
            return;
        }
        onSystemNotificationDeal(mSystemMessage, false);
        EventBus.getDefault().post(new AddAgBean(null, false));
        verified_layout.setVisibility(View.GONE);
    }


    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String error) {

    }

    /**
     * One method for both directions: true registers, false unregisters, on the contact observable
     * and the mute-list observer.
     */
    private void registerObserver(boolean register) {
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
        NIMClient.getService(FriendServiceObserve.class)
                .observeMuteListChangedNotify(muteListChangedNotifyObserver, register);
    }

    /**
     * The more-menu icon starts hidden; updateUserOperatorView shows it only for friends.
     */
    private void initView() {
        tv_title.setText(R.string.user_profile);
        iv_help.setVisibility(View.GONE);
        iv_help.setImageResource(R.mipmap.icon_more_lianxiren);
    }

    /**
     * 设置蒙板效果
     *
     * @param bgAlpha 透明度
     */
    private void darkenBackground(Float bgAlpha) {
        // Dims the whole window while the popup is open; lowering alpha to 0.5 makes the page half
        // transparent and 1f restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Builds a fresh popup on every tap. Remove-friend is shown only for friends; the blacklist
     * item is made visible for friends and otherwise left as the layout defines it.
     */
    void iv_help() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_user_menu, null, false);
        menuView = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.setOutsideTouchable(true);
        menuView.setTouchable(true);
        AppCompatTextView removeFriendView = (AppCompatTextView) view.findViewById(R.id.remove_friend);
        AppCompatTextView blackListView = (AppCompatTextView) view.findViewById(R.id.black_list);

        // Friend status is read at tap time, so the menu reflects the current relation.
        boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(account);
        if (isFriend) {
            removeFriendView.setVisibility(View.VISIBLE);
            blackListView.setVisibility(View.VISIBLE);
        } else {
            removeFriendView.setVisibility(View.GONE);
        }
        removeFriendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuView.dismiss();
                // Removal is refused while an audio or video call is running (checkChat returns
                // true).
                if (!checkChat()) {
                    onRemoveFriend();
                }
            }
        });
        blackListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuView.dismiss();
                // Toggles: an account already in the blacklist is removed from it, otherwise it is
                // added; the state is read when the item is tapped.
                final boolean isAddToBlackList = NIMClient.getService(FriendService.class).isInBlackList(account);
                if (isAddToBlackList) {
                    NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ShowToast.showShortToast(R.string.remove_black_list_success);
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
                            ShowToast.showShortToast(R.string.remove_black_list_fail);
                        }
                    });
                } else {
                    NIMClient.getService(FriendService.class).addToBlackList(account).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            ShowToast.showShortToast(R.string.add_black_list_success);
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
                            ShowToast.showShortToast(R.string.add_black_list_fail);
                        }
                    });
                }
            }
        });


        // Touches outside the popup dismiss it and are consumed so they do not reach the page
        // below.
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
        //设置背景显示
        menuView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores full window opacity however the popup is closed.
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
        // A non-null background lets PopupWindow handle outside touches on older Android versions.
        menuView.setBackgroundDrawable(new BitmapDrawable());
        // The offsets are pixels relative to iv_help's bottom-left corner.
        menuView.showAsDropDown(iv_help, -75, -13);
        // Dimming starts after the popup is shown; the dismiss listener above undoes it.
        darkenBackground(0.5f);
    }

    /*添加好友*/
    void add_buddy() {
        // Without a profile the add-friend rules are fetched first. The request is signed as MD5
        // of uid + acctoken + time, in that order; add_friend_type 1 opens VerificationActivity
        // with the account only, and any other value also passes the type, the question and the
        // answer.
        if (mUserInfoOther == null) {
            // Seconds since the epoch; the same value goes into the signature and the "t"
            // parameter, so both must come from this one variable.
            long time = System.currentTimeMillis() / 1000;
            OkGo.<String>post(CommonAPI.URL_GetUserInfo)
                    .params("sign", MD5.getStringMD5(mUserInfo.getUid() + mUserInfo.getAcctoken() + time)).params("uid", mUserInfo.getUid())
                    .params("t", time).params("im_accid", account).execute(new StringDataCallBack<SignInEntity>(this, this, SignInEntity.class) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public void onSuccess(String string, String msg, SignInEntity success) {
                    // The fetched profile is used only for this decision and is not stored in
                    // mUserInfoOther.
                    SignInEntity.ResultBean data = success.getResult();
                    if (data.getAdd_friend_type() == 1) {
                        VerificationActivity.start(UserProfileActivity.this, account);
                    } else {
                        VerificationActivity.start(UserProfileActivity.this, account, data.getAdd_friend_type(), data.getAdd_friend_issue(), data.getAdd_friend_answer());
                    }
                }
            });
        } else {
            // Same rule as the server branch, using the profile already held.
            if (mUserInfoOther.getAdd_friend_type() == 1) {
                VerificationActivity.start(UserProfileActivity.this, account);
            } else {
                VerificationActivity.start(UserProfileActivity.this, account, mUserInfoOther.getAdd_friend_type(), mUserInfoOther.getAdd_friend_issue(), mUserInfoOther.getAdd_friend_answer());
            }
        }
    }

    //开始聊天
    void begin_chat() {
        getNoPublicData(account);
    }

    /*获取对应屏蔽链接*/
    private void getNoPublicData(String uid) {
        // A non-null result means the uid has a record in Bears; its photo and attention id are
        // written to P2PMessageActivity's static fields before the session starts so the chat
        // screen sees them.
        AttentionBean.ResultBean data = Bears.isNoPublic(uid);
        if (data != null) {
            P2PMessageActivity.NoPublicAvatar = data.getPhoto();
            P2PMessageActivity.attention_id = data.getAttention_id();
            SessionHelper.initActionView(true);
            SessionHelper.startP2PSession(this, uid);
        } else {
            SessionHelper.startP2PSession(this, uid);
        }
        // Runs in both branches, so opening a chat always closes this profile.
        finish();
    }

    //语音聊天
    void begin_audio_chat() {
        // Refused while another call is active; otherwise starts an outgoing call to the viewed
        // account with its display name.
        if (checkChat()) {
            return;
        }

        AVChatKit.outgoingCall(this, this.account, UserInfoHelper.getUserDisplayName(this.account),
                1, 1);
    }

    //视频聊天
    void begin_video_chat() {
        // Same guard as the audio call; the call differs from begin_audio_chat only in the fourth
        // argument.
        if (checkChat()) {
            return;
        }

        AVChatKit.outgoingCall(this, this.account, UserInfoHelper.getUserDisplayName(this.account),
                2, 1);
    }

    //转发名片
    void begin_share() {
        // Both choices open the contact selector limited to one pick; request code 11111 (buddy)
        // and 11112 (team) route the result in onActivityResult to P2P or Team card forwarding.
        new DialogShareCard(UserProfileActivity.this, new DialogShareCard.OnShareClickListener() {
            @Override
            public void onP2P() {
                ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                option.title = getString(R.string.select_transfer_person);
                option.type = ContactSelectActivity.ContactSelectType.BUDDY;
                option.multi = true;
                option.maxSelectNum = 1;

                NimUIKit.startContactSelector(UserProfileActivity.this, option, 11111);
            }

            @Override
            public void onTeam() {
                ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                option.title = getString(R.string.select_transfer_team);
                option.type = ContactSelectActivity.ContactSelectType.TEAM;
                option.multi = true;
                option.maxSelectNum = 1;

                NimUIKit.startContactSelector(UserProfileActivity.this, option, 11112);
            }
        }).show();
    }

    /**
     * Shows the avatar enlarged using mAvatarUrl, which updateUserInfoView sets.
     */
    void header() {
        DialogImg dialogImg = new DialogImg(UserProfileActivity.this);
        dialogImg.setImg(mAvatarUrl);
        dialogImg.show();
    }

    /**
     * Request code 10001 makes onActivityResult read the "desc" extra and refresh the description
     * text.
     */
    void desc() {
        EditDescActivity.start(this, account, 10001);
    }

    /**
     * Edits the alias shown for this friend. An entry equal to the current alias or containing
     * special characters is refused before any request; an empty entry is sent and clears the
     * alias.
     */
    void alias() {
        final EditDataDialog editDataDialog = new EditDataDialog(this);
        editDataDialog.setTitleText(getString(R.string.text_edit_nickname_chat));
        editDataDialog.setEditHintText(getString(R.string.hide_nickname));
        editDataDialog.show();
        editDataDialog.setContent(UserInfoHelper.getUserDisplayName(account));
        editDataDialog.setOnItemClickListener(new EditDataDialog.DialogEditNameListener() {
            @Override
            public void onSetDialogNumOneListener(View v, final String name) {
                if (v.getId() == R.id.btn_cancel) { //取消
                    editDataDialog.dismiss();
                } else if (v.getId() == R.id.btn_editdialog_ensure) {
                    // For example, with alias "Tom", entering "Tom" is refused. With no alias set,
                    // an empty entry still passes, since TextUtils.equals treats "" and null as
                    // different.
                    if (TextUtils.equals(name, NimUIKit.getContactProvider().getAlias(account))) {
                        ShowToast.showShortToast(getString(R.string.text_nick_exist));
                        return;
                    }
                    if (CommonUtils.isSpecialChar(name)) {
                        ShowToast.showShortToast(getString(R.string.text_nick_special));
                        return;
                    }
                    //备注
                    Map<FriendFieldEnum, Object> valueMap = new HashMap<>();
                    // Only the ALIAS field is written, so other friend fields are sent unchanged.
                    valueMap.put(FriendFieldEnum.ALIAS, name);
                    NIMClient.getService(FriendService.class)
                            .updateFriendFields(account, valueMap)
                            .setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    ShowToast.showShortToast(R.string.text_update_success);
                                    if (nameText != null) {
                                        // After clearing the alias the plain user name is shown;
                                        // otherwise the display name is reloaded.
                                        if (TextUtils.isEmpty(name)) {
                                            nameText.setText(UserInfoHelper.getUserName(account));
                                        } else {
                                            nameText.setText(UserInfoHelper.getUserDisplayName(account));
                                        }
                                    }
                                    editDataDialog.dismiss();
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    ShowToast.showShortToast(R.string.user_info_update_failed);
                                }

                                @Override
                                public void onFailed(int code) {
                                    ShowToast.showShortToast(R.string.user_info_update_failed);
                                }
                            });
                }
            }
        });
        editDataDialog.setCancelable(true);
        editDataDialog.setCanceledOnTouchOutside(true);
    }

    private boolean checkChat() {
        // True means a call is in progress: either the floating window tagged "audio" is showing
        // or SPUtil's "isVideoOn" flag is set. Callers return early on true.
        if (FloatWindow.get("audio").isShow()) {
            ShowToast.showLongToast(R.string.on_audio_chat);
            return true;
        }
        boolean isOnVideoCall = (boolean) SPUtil.get("isVideoOn", false);
        if (isOnVideoCall) {
            ShowToast.showLongToast(R.string.on_video_chat);
            return true;
        }
        return false;
    }

    private void doForwardMessage(String sessionId, SessionTypeEnum typeEnum) {
        // Builds a card from the viewed user's cached NIM info; getUserInfo is dereferenced twice,
        // so a null result for this account throws here.
        CardAttachment attachment = new CardAttachment();
        attachment.setUserId(account);
        attachment.setAvatarUrl(NimUIKit.getUserInfoProvider().getUserInfo(account).getAvatar());
        attachment.setNickName(NimUIKit.getUserInfoProvider().getUserInfo(account).getName());
        attachment.setNoPublic(false);

        // The custom message's text content is the card's account id.
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, typeEnum, attachment.getUserId(), attachment);
        // 发送消息。
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }


    /**
     * Creates the message-notice switch and keeps it in noticeSwitch so the mute observer and the
     * listener's revert can reach it.
     */
    private void addToggleBtn(boolean isInBlackList, boolean isMyFriend, boolean isMessageNotify) {
        noticeSwitch = addToggleItemView(KEY_MSG_NOTICE, R.string.msg_notice, isMessageNotify);
    }

    /**
     * Null-safe, because the observer can fire before the switch exists.
     */
    private void setToggleBtn(SwitchButton button, boolean isChecked) {
        if (button != null) {
            button.setCheck(isChecked);
        }
    }

    /**
     * Fills the page in four steps: verification badge, avatar, friend description, then the
     * profile fields and buttons, either from the passed profile or after a server fetch.
     */
    private void updateUserInfoView() {
        // 认证信息
        UserInfo userInfo1 = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo1 != null) {
            // Assumes the provider returns a NimUserInfo so the extension map can be read.
            NimUserInfo info = (NimUserInfo) userInfo1;
            Map<String, Object> map = info.getExtensionMap();
            if (map != null && map.get("serverex") != null) {
                Object ex = info.getExtensionMap().get("serverex");
                Gson gson = new Gson();
                // The "serverex" value arrives as a generic object, so it is turned back into JSON
                // and parsed into VertifyInfoBean; the badge appears only when a verified name is
                // present.
                String jsonString = gson.toJson(ex);
                if (!TextUtils.isEmpty(jsonString)) {
                    VertifyInfoBean vertifyInfo = gson.fromJson(jsonString, VertifyInfoBean.class);
                    if (vertifyInfo != null) {
                        if (!TextUtils.isEmpty(vertifyInfo.getVerifiedName())) {
                            verifyInfoText.setText(vertifyInfo.getVerifiedName());
                            verifyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        if (mUserInfoOther != null) {
            // A passed profile's avatar URL wins; otherwise the avatar is loaded from NIM, whose
            // returned info supplies the URL.
            GlideLoad.loadImage(this, mUserInfoOther.getAvatar_url(), headImageView);
            mAvatarUrl = mUserInfoOther.getAvatar_url();
        } else {
            UserInfo userInfo = headImageView.loadBuddyAvatar(account);
            if (userInfo != null) {
                mAvatarUrl = userInfo.getAvatar();
            }
        }

        Friend friend = NIMClient.getService(FriendService.class).
                getFriendByAccount(account);
        // The description comes from the friend extension's "desc" key. A missing friend, an
        // extension that prints as empty, or an empty "desc" all show the add-description label;
        // for example "desc" = "met at fair" shows the user_describe label with that text.
        if (friend != null && friend.getExtension() != null) {
            if (TextUtils.isEmpty(friend.getExtension().toString())) {
                if (mTvDescState != null) {
                    mTvDescState.setText(R.string.add_user_describe);
                }
            } else {
                String isTop = (String) friend.getExtension().get("desc");
                if (TextUtils.isEmpty(isTop)) {
                    if (mTvDescState != null) {
                        mTvDescState.setText(R.string.add_user_describe);
                    }
                } else {
                    if (mTvDescState != null) {
                        mTvDescState.setText(R.string.user_describe);
                        // Content text is set only in this case and keeps whatever it held before
                        // otherwise.
                        mTvDescContent.setText(isTop);
                    }
                }
            }
        } else {
            if (mTvDescState != null) {
                mTvDescState.setText(R.string.add_user_describe);
            }
        }

        // The fetched profile is stored in mUserInfoOther, so add_buddy and updateUserOperatorView
        // use it without fetching again.
        if (mUserInfoOther == null) {
            long time = System.currentTimeMillis() / 1000;
            OkGo.<String>post(CommonAPI.URL_GetUserInfo)
                    .params("sign", MD5.getStringMD5(mUserInfo.getUid() + mUserInfo.getAcctoken() + time)).params("uid", mUserInfo.getUid())
                    .params("t", time).params("im_accid", account).execute(new StringDataCallBack<SignInEntity>(this, this, SignInEntity.class) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public void onSuccess(String string, String msg, SignInEntity success) {
                    mUserInfoOther = success.getResult();
                    // From a team session the fields are filled by initAddFriendBtn without
                    // checking friendship.
                    if (mSessionTypeEnumTeam) {
                        initAddFriendBtn(mUserInfoOther);
                    } else {
                        // Friendship is checked with the im_accid returned by the server.
                        boolean isFriend = NimUIKit.getContactProvider().isMyFriend(mUserInfoOther.getIm_accid());
                        if(isFriend){
                            // Friends see the real mobile, or the placeholder string when it is
                            // empty.
                            String mobileAddress = mUserInfoOther.getMobile();
                            if (mobileText != null) {
                                mobileText.setText(TextUtils.isEmpty(mobileAddress) ? getString(R.string.text_wen_hao) : mobileAddress);
                            }
                            initUserInfoSexView(mUserInfoOther);
                        }else {
                            if (mobileText != null) {
                                // Non-friends see asterisks instead of the mobile number.
                                mobileText.setText("***********");
                            }
                            initUserInfoSexView(mUserInfoOther);
                        }
                    }
                    // Both calls come after mUserInfoOther is assigned, because
                    // updateUserOperatorView does nothing while it is null.
                    updateToggleView();
                    updateUserOperatorView();
                }
            });
        }else {
            if (mSessionTypeEnumTeam) {
                initAddFriendBtn(mUserInfoOther);
            } else {
                boolean isFriend = NimUIKit.getContactProvider().isMyFriend(mUserInfoOther.getIm_accid());
                if(isFriend){
                    String mobileAddress = mUserInfoOther.getMobile();
                    mobileText.setText(TextUtils.isEmpty(mobileAddress) ? getString(R.string.text_wen_hao) : mobileAddress);
                    initUserInfoSexView(mUserInfoOther);
                    mLayoutDesc.setVisibility(View.VISIBLE);
                }else {
                    mobileText.setText("***********");
                    initUserInfoSexView(mUserInfoOther);
                    mLayoutDesc.setVisibility(View.GONE);
                }
            }
            updateToggleView();
            updateUserOperatorView();
        }
    }

    /**
     * Fills mobile, area and name fields only when the profile has no mobile; with a mobile
     * present only the operator refresh below runs, in team mode.
     */
    private void initAddFriendBtn(SignInEntity.ResultBean mUserInfoOther) {
        if (TextUtils.isEmpty(mUserInfoOther.getMobile())) {
            if (mobileText != null) {
                mobileText.setText(R.string.text_wen_hao);
            }
            // Both orders are built but only one is shown, depending on the language setting.
            String address = joinAddress(mUserInfoOther.getProv(), mUserInfoOther.getCity(), mUserInfoOther.getArea());
            if (MultiLanguageUtil.getInstance().isUseDescOrderAddress()) {
                String addressEn = joinAddress(mUserInfoOther.getArea(), mUserInfoOther.getCity(), mUserInfoOther.getProv());
                if (areaText != null) {
                    areaText.setText(TextUtils.isEmpty(addressEn) ? getString(R.string.text_wen_hao) : addressEn);
                }
            } else {
                if (areaText != null) {
                    areaText.setText(TextUtils.isEmpty(address) ? getString(R.string.text_wen_hao) : address);
                }
            }
            initUserInfoSexView(mUserInfoOther);
        }
        if (mSessionTypeEnumTeam) {
            updateUserOperatorView();
        }
    }

    /**
     * Joins the non-empty parts with single spaces and skips null or empty ones: ("A", null, "C")
     * gives "A C", and three empty parts give "", which callers replace with the placeholder
     * string.
     */
    private String joinAddress(String first, String second, String third) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{first, second, third}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /**
     * Returns early when nameText is missing, leaving all fields untouched. The parameter shadows
     * the field of the same name.
     */
    private void initUserInfoSexView(SignInEntity.ResultBean mUserInfoOther) {
        if (nameText == null) {
            return;
        }
        // The nick from the profile is passed alongside the account to getUserDisplayName.
        nameText.setText(UserInfoHelper.getUserDisplayName(account, mUserInfoOther.getNick()));
        String address = joinAddress(mUserInfoOther.getProv(), mUserInfoOther.getCity(), mUserInfoOther.getArea());
        // When the language asks for descending order the address reads area, city, province;
        // otherwise province, city, area.
        if (MultiLanguageUtil.getInstance().isUseDescOrderAddress()) {
            String addressEn = joinAddress(mUserInfoOther.getArea(), mUserInfoOther.getCity(), mUserInfoOther.getProv());
            areaText.setText(TextUtils.isEmpty(addressEn) ? getString(R.string.text_wen_hao) : addressEn);
        } else {
            areaText.setText(TextUtils.isEmpty(address) ? getString(R.string.text_wen_hao) : address);
        }


        // Sex "1" and "2" set the gender text and icon, "0" shows the placeholder text without
        // changing the icon, and any other value leaves the sex views as they were. A null sex
        // string throws in this switch.
        switch (mUserInfoOther.getSex()) {
            case "1":
                sexText.setText(R.string.male);
                genderImage.setVisibility(View.VISIBLE);
                sexLayout.setVisibility(View.VISIBLE);
                genderImage.setBackgroundResource(R.drawable.nim_male);
                break;
            case "2":
                genderImage.setVisibility(View.VISIBLE);
                sexLayout.setVisibility(View.VISIBLE);
                genderImage.setBackgroundResource(R.drawable.nim_female);
                sexText.setText(R.string.female);
                break;
            case "0":
                sexText.setText(R.string.text_wen_hao);
                genderImage.setVisibility(View.VISIBLE);
                sexLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        accountText.setText(mUserInfoOther.getShow_username());
    }

    /**
     * Waits until both the profile and the mobile view exist. The modes are checked in order: a
     * pending friend request first, then the viewer's own profile, then friend or non-friend, so a
     * request from someone who is already a friend still shows the accept/reject layout.
     */
    private void updateUserOperatorView() {
        if (mUserInfoOther != null && mobileText != null) {
            if (mSystemMessage != null) {
                iv_help.setVisibility(View.GONE);
                addFriendBtn.setVisibility(View.GONE);
                mLayoutDesc.setVisibility(View.GONE);

                chatBtn.setVisibility(View.GONE);
                alias.setVisibility(View.GONE);
                begin_audio_chat.setVisibility(View.GONE);
                begin_video_chat.setVisibility(View.GONE);
                begin_share.setVisibility(View.GONE);
                verified_layout.setVisibility(View.VISIBLE);
            } else if (account.equals(mUserInfo.getIm_accid())) {
                iv_help.setVisibility(View.GONE);
                addFriendBtn.setVisibility(View.GONE);
                mLayoutDesc.setVisibility(View.GONE);
                alias.setVisibility(View.GONE);
                chatBtn.setVisibility(View.GONE);
                begin_audio_chat.setVisibility(View.GONE);
                begin_video_chat.setVisibility(View.GONE);
                begin_share.setVisibility(View.GONE);
            } else {
                // Read from FriendService each time, so it follows the latest contact change.
                boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(account);
                if (isFriend) {
                    iv_help.setVisibility(View.VISIBLE);
                    addFriendBtn.setVisibility(View.GONE);
                    mLayoutDesc.setVisibility(View.VISIBLE);
                    chatBtn.setVisibility(View.VISIBLE);
                    begin_audio_chat.setVisibility(View.VISIBLE);
                    begin_video_chat.setVisibility(View.VISIBLE);
                    begin_share.setVisibility(View.VISIBLE);
                    // Runs after nameText was set, since updateAlias compares against its text.
                    updateAlias(true);
                } else {
                    addFriendBtn.setVisibility(View.VISIBLE);
                    mLayoutDesc.setVisibility(View.GONE);
                    iv_help.setVisibility(View.GONE);
                    chatBtn.setVisibility(View.GONE);
                    begin_audio_chat.setVisibility(View.GONE);
                    begin_video_chat.setVisibility(View.GONE);
                    begin_share.setVisibility(View.GONE);
                    updateAlias(false);
                }
            }

            // The whole profile block is shown here, after the buttons have been chosen.
            if (mLayoutAll != null) {
                mLayoutAll.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateToggleView() {
        // Refreshes the buttons only when a current account is known and differs from the viewed
        // one.
        if (DemoCache.getAccount() != null && !DemoCache.getAccount().equals(account)) {
            updateUserOperatorView();
        }
    }

    /**
     * Inflates one switch row sized by isetting_item_height, adds it to toggleLayout and records
     * its starting state under the tag. setCheck runs before the listener is attached, so setting
     * the initial value cannot reach onChangedListener.
     */
    private SwitchButton addToggleItemView(String tag, int titleId, boolean check) {
        ViewGroup toggleView = (ViewGroup) getLayoutInflater().inflate(R.layout.nim_user_profile_toggle_item, null);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.isetting_item_height));
        toggleView.setLayoutParams(lp);

        TextView tip = (TextView) toggleView.findViewById(R.id.user_profile_title);
        tip.setText(titleId);
        SwitchButton button = (SwitchButton) toggleView.findViewById(R.id.user_profile_toggle);
        button.setCheck(check);
        button.setOnChangedListener(onChangedListener);
        button.setTag(tag);
        toggleLayout.addView(toggleView);
        // The map is created on the first added toggle, which updateStateMap relies on.
        if (toggleStateMap == null) {
            toggleStateMap = new HashMap<>();
        }
        toggleStateMap.put(tag, check);
        return button;
    }

    /**
     * For friends, nickText shows "nick: name" only when the user name is non-empty, differs from
     * the account id and differs from what nameText already shows. The local alias string shadows
     * the alias image field, so the else branch hides the image while the friend branch leaves it
     * as is.
     */
    private void updateAlias(boolean isFriend) {
        if (isFriend) {
            String alias = UserInfoHelper.getUserName(account);
            if (!TextUtils.isEmpty(alias) && !alias.equals(account)
                    && !alias.equals(nameText.getText().toString())) {
                nickText.setVisibility(View.VISIBLE);
                nickText.setText(this.getString(R.string.nick_colon) + alias);
            } else {
                nickText.setVisibility(View.GONE);
            }
        } else {
            alias.setVisibility(View.GONE);
            nickText.setVisibility(View.GONE);
        }
    }

    private void updateStateMap(boolean state, String tag) {
        // Unknown tags are ignored, so only toggles created by addToggleItemView are tracked.
        if (toggleStateMap.containsKey(tag)) {
            toggleStateMap.put(tag, state);
        }
    }

    /**
     * Checks the network, then asks for confirmation. On OK the chat is unpinned when its friend
     * tag reads 1, the recent contact is refreshed, and the friend is deleted behind a progress
     * dialog; success closes the page.
     */
    private void onRemoveFriend() {
        if (!NetworkUtil.isNetAvailable(UserProfileActivity.this)) {
            ShowToast.showShortToast(R.string.network_is_not_available);
            return;
        }
        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(UserProfileActivity.this, getString(R.string.remove_friend),
                getString(R.string.remove_friend_tip), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        // 取消会话置顶并更新最近会话
                        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(account, SessionTypeEnum.P2P);
                        if (recentContact != null) {
                            // updateP2PTag(0) writes "top" = 0 into the friend extension before
                            // the friend is deleted.
                            if (CommonUtil.isTagFromFriend(NIMClient.getService(FriendService.class).getFriendByAccount(account)) == 1) {
                                updateP2PTag(0);
                            }
                            // Refreshed only when a recent session exists for this account.
                            NIMClient.getService(MsgService.class).updateRecent(recentContact);
                        }

                        DialogMaker.showProgressDialog(UserProfileActivity.this, "", true);
                        NIMClient.getService(FriendService.class).deleteFriend(account).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                // Every outcome dismisses the progress dialog so it cannot stay on
                                // screen.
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
                });
        // Showing a dialog on a finishing or destroyed activity fails with a bad window token, so
        // it is shown only while the activity is alive.
        if (!isFinishing() && !isDestroyedCompatible()) {
            dialog.show();
        }
    }

    private void updateP2PTag(int tag) {
        // The extension written holds only the "top" key with the given value.
        Map<FriendFieldEnum, Object> valueMap = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("top", tag);
        valueMap.put(FriendFieldEnum.EXTENSION, map);
        NIMClient.getService(FriendService.class)
                .updateFriendFields(account, valueMap)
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

    // 处理好友请求
    private void onSystemNotificationDeal(final SystemMessage message, final boolean pass) {
        // Routes the server answer to onProcessSuccess or onProcessFailed, carrying pass and the
        // message along.
        RequestCallback<Void> callback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                onProcessSuccess(pass, message);
            }

            @Override
            public void onFailed(int code) {
                onProcessFailed(code, message);
            }

            @Override
            public void onException(Throwable exception) {

            }
        };
        // Only AddFriend messages are acknowledged; for other types nothing is sent and neither
        // callback runs.
        if (message.getType() == SystemMessageType.AddFriend) {
            NIMClient.getService(FriendService.class).ackAddFriendRequest(message.getFromAccount(), pass).setCallback(callback);
        }
    }

    private void onProcessSuccess(boolean pass, SystemMessage message) {
        // Stores the result both in the local system message store and on the in-memory message
        // object so both agree.
        final SystemMessageStatus status = pass ? SystemMessageStatus.passed : SystemMessageStatus.declined;
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), status);
        message.setStatus(status);
        if (pass) {
            // Reads the requester from mSystemMessage, the same object verified_agree passed in;
            // the local account shadows the field.
            final String account = mSystemMessage.getFromAccount();
            final IMMessage message1 = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, getString(R.string.pass_friend_auth_msg));
            try {
                // The greeting text is replaced with its AES ciphertext, using a key derived from
                // the stored password, and the key id travels alongside it in the remote
                // extension.
                message1.setContent(AESUtils.encrypt(message1.getContent(), AESUtils.paramDecrypt(PWDPreferences.getPassWord())));
                Map<String, Object> obj = new HashMap<>();
                obj.put("keyid", PWDPreferences.getKeyId());
                message1.setRemoteExtension(obj);
                NIMClient.getService(MsgService.class).sendMessage(message1, false).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // Only after the greeting is sent are listeners told, the chat opened and
                        // this page closed; a failed send only logs and leaves the page open.
                        EventBus.getDefault().post(new AddAgBean(message1, true));
                        SessionHelper.startP2PSession(UserProfileActivity.this, account, false);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        KLog.e("send fail: " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        KLog.e("send exception");
                        exception.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onProcessFailed(int code, SystemMessage message) {
        // Every failure shows its code before the status is decided.
        ShowToast.showShortToast("failed, error code=" + code);
        if (code == 408) {
            return; // 408不更新数据库
        }
        // Any failure other than 408 marks the request expired, locally and on the message object.
        final SystemMessageStatus status = SystemMessageStatus.expired;
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), status);
        message.setStatus(status);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-empty description shows the text with the user_describe label; an empty one clears
        // the text and shows the add-description label.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            String desc = data.getStringExtra("desc");
            if (!TextUtils.isEmpty(desc)) {
                if (mTvDescContent != null) {
                    mTvDescContent.setText(desc);
                    mTvDescState.setText(R.string.user_describe);
                }
            } else {
                if (mTvDescContent != null) {
                    mTvDescContent.setText(desc);
                    mTvDescState.setText(R.string.add_user_describe);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 11111) {
            // The selector returns the chosen account ids under "RESULT_DATA".
            ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
            // Offline, nothing is sent and only the network-error toast appears.
            if (!NetworkUtil.isNetAvailable(UserProfileActivity.this)) {
                ShowToast.showShortToast(R.string.net_error);
                return;
            }
            // One card is sent per selected id; an empty or missing selection shows the failure
            // toast.
            if (selected != null && !selected.isEmpty()) {
                for (int i = 0; i < selected.size(); i++) {
                    doForwardMessage(selected.get(i), SessionTypeEnum.P2P);
                }
                ShowToast.showShortToast(R.string.send_user_card_success);
            } else {
                ShowToast.showShortToast(R.string.send_user_card_fail);
            }
        } else if (resultCode == RESULT_OK && requestCode == 11112) {
            // Same flow as above, but each id is sent to as a team session.
            ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
            if (!NetworkUtil.isNetAvailable(UserProfileActivity.this)) {
                ShowToast.showShortToast(R.string.net_error);
                return;
            }
            if (selected != null && !selected.isEmpty()) {
                for (int i = 0; i < selected.size(); i++) {
                    doForwardMessage(selected.get(i), SessionTypeEnum.Team);
                }
                ShowToast.showShortToast(R.string.send_user_card_success);
            } else {
                ShowToast.showShortToast(R.string.send_user_card_fail);
            }
        }
    }
}
