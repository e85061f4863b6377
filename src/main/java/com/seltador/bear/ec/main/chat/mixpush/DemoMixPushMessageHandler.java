package com.seltador.bear.ec.main.chat.mixpush;

/**
 * 第三方推送（小米、华为、魅族等）通知的处理者，注册给 NIMPushClient；厂商推送不会送达，没有要处理的通知
 */
public class DemoMixPushMessageHandler {
}
