/*
 * Input-panel action that starts an audio or video call to the session's peer. A click does
 * nothing unless the peer is a friend and more than one second has passed since the last accepted
 * click. On API 23 and later it first checks camera, storage and microphone permissions and
 * requests them if the check fails; then it checks the network before calling startAudioVideoCall.
 * That method reads shared preferences and the "audio" float window to refuse a call that would
 * clash with one already running; otherwise it hands off to AVChatKit.outgoingCall.
 */
package com.seltador.bear.ec.main.chat.session.action;

import android.Manifest;
import android.os.Build;

import com.seltador.bear.ec.R;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.utils.CheckisPermission;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.yhao.floatwindow.FloatWindow;

public class AVChatAction extends BaseAction {


    //需要的权限，可根据此数组添加删除改正
    public static String[] permissionsREAD = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Set once in the constructor; it picks the icon and label and is the call type that onClick
     * passes on.
     */
    private AVChatType avChatType;

    public AVChatAction(AVChatType avChatType) {
        // AUDIO picks the audio icon and label; any other type, VIDEO included, gets the video
        // ones.
        super(avChatType == AVChatType.AUDIO ? R.drawable.message_plus_audio_chat_normal : R.drawable.message_plus_video_chat_normal, avChatType == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call);
        this.avChatType = avChatType;
    }

    @Override
    public void onClick() {
        if (!NimUIKit.getContactProvider().isMyFriend(getAccount()))
            return;
        click();
    }

    private void click() {
        // time is not declared in this class and holds the last accepted click. Example: clicks at
        // 1000 ms and 1800 ms differ by 800, so the second is dropped. Because of abs, a clock set
        // back by more than a second also lets a click through.
        if (Math.abs(time - System.currentTimeMillis()) > 1000L) {
            time = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= 23) {
                // If the check reports nothing missing, the network is checked next; otherwise
                // permissions are requested and this click starts no call.
                if (!CheckisPermission.lacksPermissions(getActivity(), permissionsREAD)) {
                    if (NetworkUtil.isNetAvailable(getActivity())) {
                        startAudioVideoCall(avChatType);
                    } else {
                        ShowToast.showShortToast(R.string.network_is_not_available);
                    }
                } else {
                    requestAvChatPermission();
                }
            } else {
                if (NetworkUtil.isNetAvailable(getActivity())) {
                    startAudioVideoCall(avChatType);
                } else {
                    ShowToast.showShortToast(R.string.network_is_not_available);
                }
            }
        }
    }

    /**
     * 申请权限
     */
    private void requestAvChatPermission() {
        MPermission.with(getActivity())
                .setRequestCode(1002)
                .permissions(permissionsREAD)
                .request();
    }

    @OnMPermissionGranted(1002)
    public void onAcChatPermissionSuccess() {
    }

    @OnMPermissionDenied(1002)
    public void onAcChatPermissionFailed() {
    }

    public void startAudioVideoCall(final AVChatType type) {
        // Same peer as the stored call account: only a switch of type is refused, audio while
        // video is on or video while the audio float window shows. Repeating the same type falls
        // through to outgoingCall.
        if (((String) SPUtil.get("callAccount", "")).equals(getAccount())) {
            if ((Boolean) SPUtil.get("isVideoOn", false)) {
                if (type == AVChatType.AUDIO) {
                    ShowToast.showLongToast(getActivity().getString(R.string.on_video_chat));
                    return;
                }
            }
            if (FloatWindow.get("audio").isShow()) {
                if (type == AVChatType.VIDEO) {
                    ShowToast.showLongToast(getActivity().getString(R.string.on_audio_chat));
                    return;
                }
            }
        } else {
            // Different peer: any ongoing audio call (float window shown) or video call refuses
            // the new call.
            if (FloatWindow.get("audio").isShow()) {
                ShowToast.showLongToast(getActivity().getString(R.string.on_audio_chat));
                return;
            }
            if ((Boolean) SPUtil.get("isVideoOn", false)) {
                ShowToast.showLongToast(getActivity().getString(R.string.on_video_chat));
                return;
            }
        }
        // The display name is looked up from the account, and type.getValue() supplies the numeric
        // call type.
        AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserDisplayName(getAccount()), type.getValue(), 1);
    }

}
