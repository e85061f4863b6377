/*
 * Chat settings screen: it toggles earpiece playback, opens the ChatBGFragment and
 * ChatMsgTextSetFragment screens, clears the cache folder behind a confirm dialog, and picks one
 * of three audio/text options. The push-config observer is registered in onBindView and
 * unregistered in onDestroyView through the same registerObservers flag, so the two calls must
 * stay paired. Click handlers are wired by ChatSettingFragment_ViewBinding, and most of them
 * return early when CommonUtils reports a fast repeat click. The three option handlers post an
 * AudioEvent with code 0, 1 or 2 on the default EventBus and show the matching check icon.
 */
package com.seltador.bear.ec.main.user.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.FileUtils;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.chat.contact.fragment.ChatBGFragment;
import com.seltador.bear.ec.main.chat.contact.fragment.ChatMsgTextSetFragment;
import com.seltador.bears.DefaultDialog;
import com.seltador.bears.util.ClearCacheManager;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.netease.nim.uikit.event.AudioEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.settings.SettingsServiceObserver;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ChatSettingFragment extends BaseDelegate {

    AppCompatImageView iv_help;
    AppCompatTextView tv_title;
    SwitchButton sb_setting_earpiece;
    AppCompatTextView tv_cache;
    AppCompatImageView icon_1;
    AppCompatImageView icon_2;
    AppCompatImageView icon_3;
    RelativeLayout message_text_setting;
    RelativeLayout rl_safe_chat;

    @Override
    public Object setLayout() {
        return R.layout.fragment_chat_setting;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Registration is done here, not in onLazyInitView, to pair with the unregister in
        // onDestroyView.
        registerObservers(true);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
        initEvent();
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        registerObservers(false);
    }

    /**
     * true subscribes pushConfigObserver to multiport push-config notifications and false removes
     * it; both calls must pass the same observer instance.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(SettingsServiceObserver.class).observeMultiportPushConfigNotify(pushConfigObserver,
                register);
    }

    /**
     * Shows each notified switch value in a short toast.
     */
    Observer<Boolean> pushConfigObserver = new Observer<Boolean>() {
        @Override
        public void onEvent(Boolean switchOn) {
            ShowToast.showShortToast("收到multiport push CHANNEL_CONFIG：" + switchOn);
        }
    };

    void ll_back() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Goes back through the host activity's back handling rather than popping this fragment
        // directly.
        _mActivity.onBackPressed();
    }

    /**
     * Size last measured by showCacheSize; clear_cache reads it right after refreshing to decide
     * whether there is anything to delete.
     */
    private long cacheSize;

    void chat_background() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        start(new ChatBGFragment());
    }

    void chat_message_text_setting() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        start(new ChatMsgTextSetFragment());
    }

    private void initView() {
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.text_setting_message);
        initTagsStatus();
    }

    private void initTagsStatus() {
        // Starts the switch from the current UIKit earpiece setting so the UI matches it.
        sb_setting_earpiece.setCheck(NimUIKit.isEarPhoneModeEnable());
    }

    private void initEvent() {
        // Each toggle is written straight back to NimUIKit, with no confirmation.
        sb_setting_earpiece.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                NimUIKit.setEarPhoneModeEnable(checkState);
            }
        });
    }

    /**
     * Measures the CommonAPI.CACHE_FILE folder, keeps the raw size in cacheSize and returns it
     * formatted for display; call it before reading cacheSize.
     */
    private String showCacheSize() {
        cacheSize = ClearCacheManager.getFolderSize(new File(CommonAPI.CACHE_FILE));
        return ClearCacheManager.getFormatSize(cacheSize);
    }

    void clear_cache() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Refreshes the shown size first; a size of 0 shows the no-cache toast and skips the
        // dialog.
        tv_cache.setText(showCacheSize());
        if (cacheSize == 0) {
            ShowToast.showShortToast(getString(R.string.no_cache));
            return;
        }
        DefaultDialog.Builder builder = new DefaultDialog.Builder(getContext());
        builder.setTitle(R.string.alert_title);
        builder.setMessage(getString(R.string.alert_alert_cache));
        builder.setPositiveButton(R.string.text_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the folder contents, then measures again so tv_cache shows the
                        // size after deletion.
                        FileUtils.deleteAllInDir(CommonAPI.CACHE_FILE);
                        ShowToast.showCenterShortToast(getString(R.string.clear_success));
                        tv_cache.setText(showCacheSize());
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private int postion;

    void ll_voice_and_txt() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // The event is posted before the icons change; afterwards icon_1 is the only visible check
        // mark.
        EventBus.getDefault().post(new AudioEvent(0));
        if (icon_1.getVisibility() == View.VISIBLE) {
            icon_1.setVisibility(View.VISIBLE);
            icon_2.setVisibility(View.GONE);
            icon_3.setVisibility(View.GONE);
        } else {
            icon_1.setVisibility(View.VISIBLE);
            icon_2.setVisibility(View.GONE);
            icon_3.setVisibility(View.GONE);
        }
    }

    void ll_txt() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Code 1; afterwards only icon_2 is visible.
        EventBus.getDefault().post(new AudioEvent(1));
        if (icon_2.getVisibility() == View.VISIBLE) {
            icon_1.setVisibility(View.GONE);
            icon_2.setVisibility(View.VISIBLE);
            icon_3.setVisibility(View.GONE);
        } else {
            icon_1.setVisibility(View.GONE);
            icon_2.setVisibility(View.VISIBLE);
            icon_3.setVisibility(View.GONE);
        }
    }

    void ll_audio() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Code 2; afterwards only icon_3 is visible.
        EventBus.getDefault().post(new AudioEvent(2));
        if (icon_3.getVisibility() == View.VISIBLE) {
            icon_1.setVisibility(View.GONE);
            icon_2.setVisibility(View.GONE);
            icon_3.setVisibility(View.VISIBLE);
        } else {
            icon_1.setVisibility(View.GONE);
            icon_2.setVisibility(View.GONE);
            icon_3.setVisibility(View.VISIBLE);
        }
    }

    void rl_safe_chat() {
    }

}
