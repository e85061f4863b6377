/*
 * Shows three exclusive choices for messages from strangers, each row with its own check icon.
 * Tapping a row always makes its own icon visible and hides the other two, so exactly one icon
 * stays shown after any tap. The choice is held only in the icons' visibility. onBindView sets the
 * title and hides the help icon, and the back row pops the fragment. The icons' state before the
 * first tap comes from the layout.
 */
package com.seltador.bear.ec.main.user.account;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;

public class StrangerNewsFragment extends BaseDelegate {
    @BindView(R.id.ll_back)
    ConstraintLayout ll_back;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;
    @BindView(R.id.rl_receive_remind)
    RelativeLayout rl_receive_remind;
    @BindView(R.id.rl_receive_no_remind)
    RelativeLayout rl_receive_no_remind;
    @BindView(R.id.rl_no_receive)
    RelativeLayout rl_no_receive;
    @BindView(R.id.iv_sure1)
    AppCompatImageView iv_sure1;
    @BindView(R.id.iv_sure2)
    AppCompatImageView iv_sure2;
    @BindView(R.id.iv_sure3)
    AppCompatImageView iv_sure3;

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        // initView has to run after super.onBindView, because that is when the view fields become
        // usable.
        initView();
    }

    private void initView() {
        tv_title.setText(R.string.stranger_news);
        iv_help.setVisibility(View.GONE);
    }

    @OnClick(R.id.ll_back)
    void back() {
        pop();
    }

    /**
     * Both branches give the same end state, so tapping the selected row again keeps it selected;
     * there is no way to clear all three icons.
     */
    @OnClick(R.id.rl_receive_remind)
    void rl_validation_message() {
        if (iv_sure1.getVisibility()==View.GONE){
            iv_sure1.setVisibility(View.VISIBLE);
            iv_sure2.setVisibility(View.GONE);
            iv_sure3.setVisibility(View.GONE);
        }else {
            iv_sure1.setVisibility(View.VISIBLE);
            iv_sure2.setVisibility(View.GONE);
            iv_sure3.setVisibility(View.GONE);
        }
    }

    /**
     * Whatever the current state, this ends with only iv_sure2 visible.
     */
    @OnClick(R.id.rl_receive_no_remind)
    void rl_receive_no_remind() {
        if (iv_sure2.getVisibility()==View.GONE){
            iv_sure1.setVisibility(View.GONE);
            iv_sure2.setVisibility(View.VISIBLE);
            iv_sure3.setVisibility(View.GONE);
        }else {
            iv_sure1.setVisibility(View.GONE);
            iv_sure2.setVisibility(View.VISIBLE);
            iv_sure3.setVisibility(View.GONE);
        }
    }

    /**
     * Whatever the current state, this ends with only iv_sure3 visible.
     */
    @OnClick(R.id.rl_no_receive)
    void rl_no_receive() {
        if (iv_sure3.getVisibility()==View.GONE){
            iv_sure1.setVisibility(View.GONE);
            iv_sure2.setVisibility(View.GONE);
            iv_sure3.setVisibility(View.VISIBLE);
        }else {
            iv_sure1.setVisibility(View.GONE);
            iv_sure2.setVisibility(View.GONE);
            iv_sure3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_stranger_news;
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
