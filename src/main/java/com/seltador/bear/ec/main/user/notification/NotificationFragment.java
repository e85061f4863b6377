/*
 * Lets the user switch message notifications, ring, vibration and push-detail display, and keeps
 * the switches, local preferences and NIM SDK settings in step. The view binding fills the fields,
 * and onLazyInitView sets the title, restores each switch from UserPreferences and SPUtils, and
 * only then attaches the change listeners. A listener acts only when checkUserLoginChat returns
 * true and then calls the SDK asynchronously. Success callbacks store the new value, and failure
 * callbacks move the switch back. The multiport push-config observer is registered in onBindView
 * and unregistered in onDestroyView.
 */
package com.seltador.bear.ec.main.user.notification;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.chat.UserPreferences;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.settings.SettingsServiceObserver;

/**
 * 推送消息设置
 */

public class NotificationFragment extends BaseDelegate {
    /**
     * Bound from the sb_setting_other_layout id; otherBtnShowState keeps it visible only while the
     * message switch is on.
     */
    LinearLayout mLayout;
    AppCompatTextView tv_title;
    AppCompatImageView iv_help;
    /**
     * The view binding fills these package-private fields, so they are null before binding and
     * again after unbind.
     */
    SwitchButton sb_setting_news_msg;
    SwitchButton sb_setting_voice;
    SwitchButton sb_setting_zhengdong;
    SwitchButton sb_setting_msg_detail;
    SwitchButton sb_setting_voice_video;
    SwitchButton sb_setting_group_chat_notification;

    /**
     * Shows a toast with the flag the SDK reports when the multiport push configuration changes.
     */
    Observer<Boolean> pushConfigObserver = new Observer<Boolean>() {
        @Override
        public void onEvent(Boolean found) {
            ShowToast.showShortToast("收到multiport push CHANNEL_CONFIG：" + found);
        }
    };

    @Override
    public Object setLayout() {
        return R.layout.fragment_notification;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // This same observer instance is passed with false in onDestroyView to release the
        // registration.
        registerObservers(true);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Switch states are restored before initEvent runs, so no listener is attached yet while
        // the saved values are applied.
        initView();
        initTagsStatus();
        initEvent();
    }

    @Override
    public int getMainView() {
        return 0;
    }

    void ll_back() {
        // Returns early when isFastDoubleClick reports a repeated tap.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        _mActivity.onBackPressed();
    }

    private void initView() {
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.text_setting_inform_us);
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(SettingsServiceObserver.class).observeMultiportPushConfigNotify(pushConfigObserver, register);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        registerObservers(false);
    }

    private void initTagsStatus() {
        // The message switch and the visibility of mLayout both follow UserPreferences. Ring and
        // vibration read the "ring" and "vibrate" keys that setRing and setVibrate write.
        sb_setting_news_msg.setCheck(UserPreferences.getNotificationToggle());
        otherBtnShowState(UserPreferences.getNotificationToggle());
        sb_setting_voice.setCheck(SPUtils.getInstance().getBoolean("ring"));
        sb_setting_zhengdong.setCheck(SPUtils.getInstance().getBoolean("vibrate"));
        // The switch means "show detail", so it is the inverse of hideContent.
        // getIsShowPushNoDetail may also send the stored value to the SDK.
        sb_setting_msg_detail.setCheck(!getIsShowPushNoDetail());
    }

    private void initEvent() {
        sb_setting_news_msg.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, final boolean checkState) {
                if (checkUserLoginChat()) {
                    setMessageNotify(checkState);
                }
            }
        });
        sb_setting_voice.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                if (checkUserLoginChat()) {
                    setRing(checkState);
                }
            }
        });
        sb_setting_zhengdong.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                if (checkUserLoginChat()) {
                    setVibrate(checkState);
                }
            }
        });
        sb_setting_msg_detail.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                if (checkUserLoginChat()) {
                    // 开关表示显示详情，取反即为不显示详情
                    updateShowPushNoDetail(!checkState);
                }
            }
        });
        sb_setting_voice_video.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                // This switch only runs the login check and changes no setting.
                checkUserLoginChat();
            }
        });
    }


    /**
     * 获取系统提示音路径
     */
    private Uri getSystemDefultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(getBaseContext(), RingtoneManager.TYPE_RINGTONE);
    }

    private void setMessageNotify(final boolean checkState) {
        // Sends checkState as the SDK's no-disturb flag with start and end both "00:00". The
        // switch and the preferences change only in the callbacks below.
        NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(checkState, "00:00", "00:00").setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ShowToast.showShortToast(R.string.user_info_update_success);
                // Sets the message switch, the stored toggle and the ring and vibrate keys to
                // checkState. Turning on also checks the voice and vibration switches. Turning off
                // leaves those switches as they were but hides their container.
                sb_setting_news_msg.setCheck(checkState);
                setToggleNotification(checkState);
                setVibrate(checkState);
                setRing(checkState);
                if (checkState) {
                    sb_setting_voice.setCheck(true);
                    sb_setting_zhengdong.setCheck(true);
                }
                otherBtnShowState(checkState);
            }

            @Override
            public void onFailed(int code) {
                // Setting the switch to !checkState puts it back in its previous position. Code 2
                // shows the unsupported message, 416 the too-frequent message, and any other code
                // a generic failure.
                sb_setting_news_msg.setCheck(!checkState);
                if (code == 2) {
                    ShowToast.showShortToast(getString(R.string.unsupport_opt));
                } else if (code == 416) {
                    ShowToast.showShortToast(R.string.operation_too_frequent);
                } else {
                    ShowToast.showShortToast(R.string.user_info_update_failed);
                }
            }

            @Override
            public void onException(Throwable exception) {
                sb_setting_news_msg.setCheck(!checkState);
                ShowToast.showShortToast(R.string.user_info_update_failed);
            }
        });
    }

    /**
     * 振动开关
     */
    private void setVibrate(boolean isOpen) {
        SPUtils.getInstance().put("vibrate", isOpen);
    }

    /**
     * 铃声开关
     */
    private void setRing(boolean isOpen) {
        SPUtils.getInstance().put("ring", isOpen);
    }

    /**
     * 消息显示控制
     */
    private void otherBtnShowState(boolean newsMsg) {
        if (newsMsg) {
            mLayout.setVisibility(View.VISIBLE);
        } else {
            mLayout.setVisibility(View.GONE);
        }
    }

    private void setToggleNotification(boolean checkState) {
        try {
            // Stores the preference first, then toggles SDK notifications. Any exception is
            // printed and not rethrown, so onSuccess goes on with the ring and vibrate updates.
            setNotificationToggle(checkState);
            NIMClient.toggleNotification(checkState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNotificationToggle(boolean on) {
        UserPreferences.setNotificationToggle(on);
    }

    private boolean getIsShowPushNoDetail() {
        StatusBarNotificationConfig staConfig = UserPreferences.getStatusConfig();
        // The XOR is true only when the stored hideContent and the SDK's isPushShowNoDetail
        // disagree. For example, stored true and SDK false gives true, so true is sent to the SDK.
        // The stored value is returned either way, without waiting for that update.
        if (staConfig.hideContent ^ NIMClient.getService(MixPushService.class).isPushShowNoDetail()) {
            updateShowPushNoDetail(staConfig.hideContent);
        }
        return staConfig.hideContent;
    }


    private void updateShowPushNoDetail(final boolean newState) {
        // The local config changes only on code 200, which stores hideContent and applies it to
        // the status-bar config. On any other code, the detail switch is reset to the inverse of
        // the stored hideContent, so it matches what is saved.
        NIMClient.getService(MixPushService.class).setPushShowNoDetail(newState).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 200) {
                    StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
                    statusBarNotificationConfig.hideContent = newState;
                    UserPreferences.setStatusConfig(statusBarNotificationConfig);
                    // 更新配置
                    NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
                    ShowToast.showShortToast(R.string.user_info_update_success);
                } else {
                    sb_setting_msg_detail.setCheck(!UserPreferences.getStatusConfig().hideContent);
                    ShowToast.showShortToast(R.string.user_info_update_failed);
                }
            }
        });
    }

}
