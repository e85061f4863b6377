/*
 * Shows the fragment_test layout with no bound views, data or listeners; onBindView does nothing
 * and getMainView returns 0.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;

public class NoviceguidanceFragment extends BaseDelegate{

    @Override
    public Object setLayout() {
        return R.layout.fragment_test;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

    }

    @Override
    public int getMainView() {
        return 0;
    }
}
