/*
 * Dialog that shows one image loaded from a URL through GlideLoad; tapping the image closes it.
 */
package com.seltador.bears.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.seltador.bears.R;
import com.seltador.bears.util.image.GlideLoad;

public class DialogImg extends BaseDialog {

    private ImageView mImageView;
    private String    mImgUrl;

    public DialogImg(Context context) {
        super(context);
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_img;
    }

    @Override
    protected void initView() {
        mImageView = findViewById(R.id.dialog_img_img);
        // The load runs once, inside onCreate on the first show. setImg must therefore be called
        // before the dialog is first shown, and later calls do not change the picture.
        GlideLoad.loadImage(getContext(),mImgUrl,mImageView);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setImg(String imgUrl) {
        mImgUrl = imgUrl;
    }
}
