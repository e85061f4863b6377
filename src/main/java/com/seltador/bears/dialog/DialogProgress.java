/*
 * Shows a BaseDialog whose centre is a frame animation that starts on show and stops on dismiss.
 * initView points the image at dialog_progress_drawable and keeps its AnimationDrawable, which
 * start and stop then drive.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.seltador.bears.R;

public class DialogProgress extends BaseDialog {
    private ImageView mIvImg;
    private AnimationDrawable animationDrawable;

    public DialogProgress(Context context) {
        super(context);
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_progress;
    }

    @Override
    protected void initView() {
        mIvImg = (ImageView) findViewById(R.id.dialog_progress_img);
        mIvImg.setImageResource(R.drawable.dialog_progress_drawable);
        animationDrawable = (AnimationDrawable) mIvImg.getDrawable();
    }

    public void start() {
        // Without this guard, calling start or stop before initView has set animationDrawable
        // would throw a NullPointerException.
        if (animationDrawable == null) return;
        animationDrawable.start();
    }

    public void stop() {
        if (animationDrawable == null) return;
        animationDrawable.stop();
    }

    @Override
    public void show() {
        super.show();
        start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stop();
    }
}
