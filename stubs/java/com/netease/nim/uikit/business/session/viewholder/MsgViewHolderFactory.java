// Stand-in for the IM UI kit's choice of a message's view holder: by message type, or by registered attachment class.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderFactory {
    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    public static void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        switch (message.getMsgType()) {
            case text:
                return MsgViewHolderText.class;
            case tip:
                return MsgViewHolderTip.class;
            case file:
                return MsgViewHolderFile.class;
            default:
                // A registered attachment class or, failing that, its nearest registered superclass.
                Object attachment = message.getAttachment();
                for (Class<?> c = attachment == null ? null : attachment.getClass(); c != null; c = c.getSuperclass()) {
                    Class<? extends MsgViewHolderBase> holder = viewHolders.get(c);
                    if (holder != null) {
                        return holder;
                    }
                }
                return MsgViewHolderUnknown.class;
        }
    }
}
