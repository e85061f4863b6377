// Stand-in for the IM UI kit's chat screen callback that actions send messages through.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    void sendMessage(IMMessage message);
}
