/*
 * Wallet screen with a back button and two transfer buttons. Swipe-back is turned off at bind
 * time, while the title and help-icon setup waits until onLazyInitView. Both transfer buttons
 * currently show the same R.string.aaaa toast, and back pops the screen.
 */
package com.seltador.bear.ec.main.assets.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.util.toast.ShowToast;

public class WalletFragment extends BaseDelegate {
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;

    @Override
    public Object setLayout() {
        return R.layout.fragment_wallet;
    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // Swipe-back is turned off, so leaving this screen goes through the back button or system
        // back.
        setSwipeBackEnable(false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The title text and help-icon visibility are set here rather than in onBindView, so they
        // are applied on lazy init.
        super.onLazyInitView(savedInstanceState);
        initView();
    }


    private void initView() {
        tv_title.setText(R.string.i_am_token);
        iv_help.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        pop();
    }

    @OnClick(R.id.transfer)
    void transfer() {
        // transfer and transfer_out both show the same string resource.
        ShowToast.showShortToast(getString(R.string.aaaa));
    }

    @OnClick(R.id.transfer_out)
    void transfer_out() {
        ShowToast.showShortToast(getString(R.string.aaaa));
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
