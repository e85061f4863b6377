package com.seltador.bear.ec.main.chat.event;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * 好友在线状态的显示文案；IM 服务不上报在线状态，这里没有要显示的内容
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {
}
