/*
 * Shows a two-choice dialog built on BaseDialog: centerViewId returns its layout id and initView
 * binds the p2p and team views. Tapping either view calls the matching OnShareClickListener
 * callback, if a listener was given, and then dismisses the dialog.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.seltador.bears.R;

public class DialogShareCard extends BaseDialog {

    private AppCompatTextView mP2P, mTeam;
    /**
     * May be null; both click handlers check it before calling, so a tap still closes the dialog
     * when no listener was passed.
     */
    private OnShareClickListener mOnShareClickListener;

    public DialogShareCard(Context context, OnShareClickListener onShareClickListener) {
        super(context);
        mOnShareClickListener = onShareClickListener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_shape;
    }

    @Override
    protected void initView() {
        mP2P = findViewById(R.id.p2p);
        mTeam = findViewById(R.id.team);

        mP2P.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onP2P();
                }
                // Dismiss runs after the callback, so the callback is called before the dialog
                // starts closing.
                dismiss();
            }
        });

        mTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareClickListener != null) {
                    mOnShareClickListener.onTeam();
                }
                dismiss();
            }
        });
    }

    public interface OnShareClickListener {
        void onP2P();

        void onTeam();
    }
}
