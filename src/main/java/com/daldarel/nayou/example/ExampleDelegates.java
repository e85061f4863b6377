/*
 * Screen delegate built on BearsDelegates: setLayout supplies the layout resource, onBindView
 * finds tv_content and then calls getData, and getMainView returns 0.
 */
package com.daldarel.nayou.example;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltador.bears.BearsDelegates;
import com.daldarel.nayou.R;

public class ExampleDelegates extends BearsDelegates {
    TextView tv_content;

    @Override
    public Object setLayout() {
        return R.layout.delegates_example;
    }

    @Override
    public void onBindView(Bundle bundle, View rootView) {
        tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        getData();
    }

    private void getData() {

    }


    @Override
    public int getMainView() {
        return 0;
    }
}
