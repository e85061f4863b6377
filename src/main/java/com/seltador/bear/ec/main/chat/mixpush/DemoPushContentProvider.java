package com.seltador.bear.ec.main.chat.mixpush;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;

/**
 * 自定义推送文案；消息按 SDK 的默认推送文案推送
 */
public class DemoPushContentProvider implements CustomPushContentProvider {
}
