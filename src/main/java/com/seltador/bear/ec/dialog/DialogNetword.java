/*
 * Shows a network prompt whose single button opens the system wireless settings screen and then
 * closes the dialog.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.seltador.bear.ec.R;
import com.seltador.bears.dialog.BaseDialog;

public class DialogNetword extends BaseDialog {
    private TextView mTvBtn;

    public DialogNetword(Context context) {
        super(context);
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_netword;
    }

    @Override
    protected void initView() {
        mTvBtn = (TextView) findViewById(R.id.dialog_netword_btn);
        mTvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens first, then dismiss closes the dialog over it, so the user does
                // not return to the prompt.
                NetworkUtils.openWirelessSettings();
                dismiss();
            }
        });
    }
}
