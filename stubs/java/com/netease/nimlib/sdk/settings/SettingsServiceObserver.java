// Stand-in for the IM SDK's settings events.
package com.netease.nimlib.sdk.settings;

import com.netease.nimlib.sdk.Observer;

public interface SettingsServiceObserver {
    void observeMultiportPushConfigNotify(Observer<Boolean> observer, boolean register);
}
