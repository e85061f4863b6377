/*
 * A minimal page that shows R.layout.fragment_test with swipe-back disabled and no other
 * behaviour.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;

public class TeseFragment extends BaseDelegate {
    @Override
    public Object setLayout() {
        return R.layout.fragment_test;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        setSwipeBackEnable(false);
    }

    /**
     * Returns 0, like the other pages here.
     */
    @Override
    public int getMainView() {
        return 0;
    }
}
