/*
 * Keeps one process-wide observer of the chat SDK's broadcast messages and shows the content of
 * each non-empty broadcast as a short toast. The single instance is created when the class loads.
 * init(true) registers the observer with the SDK's message observe service, and init(false)
 * removes that same object.
 */
package com.seltador.bear.ec.main.chat;

import android.text.TextUtils;

import com.seltador.bears.util.toast.ShowToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;

/**
 * SDK 初始化后的全局监听：服务器的全员广播消息以提示显示
 */
public class NIMInitManager {

    private static final NIMInitManager INSTANCE = new NIMInitManager();

    private NIMInitManager() {
    }

    public static NIMInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * true registers the global observers, false removes them.
     */
    public void init(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastMessageObserver, register);
    }

    /**
     * Registering and removing must use the same observer instance, so it is held in a field.
     */
    private Observer<BroadcastMessage> broadcastMessageObserver = new Observer<BroadcastMessage>() {
        @Override
        public void onEvent(BroadcastMessage broadcastMessage) {
            if (broadcastMessage != null && !TextUtils.isEmpty(broadcastMessage.getContent())) {
                ShowToast.showShortToast(broadcastMessage.getContent());
            }
        }
    };
}
