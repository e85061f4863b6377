/*
 * Shows a full-screen image preview with cancel and ok actions. The image comes from either a
 * string or an integer passed through one of the newInstance factories. onCreate copies the
 * arguments into fields before onBindView loads the image with Glide. Ok reports a result and
 * closes the page; cancel just closes it.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;

public class PhotoPreviewFragment extends BaseDelegate {

    private String imgBgStr;
    private int imgBgInt;
    private boolean isHideMenu;

    AppCompatTextView tvOk;
    AppCompatImageView bg;

    /**
     * Unboxes the argument, so a null Integer throws NullPointerException here.
     */
    public static PhotoPreviewFragment newInstance(Integer imgBgInt) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("imgBgInt", imgBgInt);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PhotoPreviewFragment newInstance(String imgBgStr) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imgBgStr", imgBgStr);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PhotoPreviewFragment newInstance(String imgBgStr,boolean isHideMenu) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imgBgStr", imgBgStr);
        // Stored under "show_menu" but read into isHideMenu: true hides the ok button.
        bundle.putBoolean("show_menu", isHideMenu);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys that the chosen factory did not set read as null, 0 or false.
        imgBgStr = getArguments().getString("imgBgStr");
        imgBgInt = getArguments().getInt("imgBgInt");
        isHideMenu=getArguments().getBoolean("show_menu");
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_photo_preview;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        if(isHideMenu){
            tvOk.setVisibility(View.GONE);
        }
        // A null or empty string falls back to the integer, which Glide's load(Integer) treats as
        // a resource id.
        Glide.with(getActivity()).load(TextUtils.isEmpty(imgBgStr) ? imgBgInt : imgBgStr).into(bg);
    }

    void cancel() {
        pop();
    }

    void ok() {
        Bundle bundle = new Bundle();
        bundle.putString("isCheck", "true");
        // Result code -1 with "isCheck" set to "true" marks acceptance; cancel() pops without
        // setting any result.
        setFragmentResult(-1, bundle);
        pop();
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
