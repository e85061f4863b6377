// Stand-in for the IM SDK's system notification service.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;

public interface SystemMessageService {
    InvocationFuture<List<SystemMessage>> querySystemMessages(int offset, int limit);

    void setSystemMessageStatus(long messageId, SystemMessageStatus status);

    int querySystemMessageUnreadCountBlock();

    void resetSystemMessageUnreadCount();
}
