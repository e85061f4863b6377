/*
 * Broadcast receiver whose onReceive is empty, so a received broadcast has no effect.
 */
package com.seltador.bears.wechat.template;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegisterTemplate extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
