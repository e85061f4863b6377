/*
 * Wires the invite-friends fragment to its layout. It finds the title, help icon and QR image
 * views, assigns them to the fragment's fields, and attaches click listeners on the back and share
 * views that call ll_back and share. The two clickable views are kept in fields so that unbind can
 * remove their listeners. Unbinding nulls the fragment's view fields, which is why the fragment's
 * download callbacks check mIvQr before using it.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class InvitFrendsFragment_ViewBinding implements Unbinder {
    private InvitFrendsFragment target;

    private View llBackView;
    private View shareView;

    public InvitFrendsFragment_ViewBinding(final InvitFrendsFragment target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tv_title'", AppCompatTextView.class);
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help,
                "field 'iv_help'", AppCompatImageView.class);
        target.mIvQr = Utils.findRequiredViewAsType(source, R.id.fragment_invite_friends_qr, "field 'mIvQr'", ImageView.class);


        llBackView = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
        // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
        // double tap does not pop the fragment or copy the link twice.
        llBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_back();
            }
        });

        shareView = Utils.findRequiredView(source, R.id.fragment_invite_friends_share, "method 'share'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });

    }

    @Override
    public void unbind() {
        InvitFrendsFragment target = this.target;
        // Unbinding works only once: target is cleared first, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_help = null;

        target.mIvQr = null;

        llBackView.setOnClickListener(null);
        llBackView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
