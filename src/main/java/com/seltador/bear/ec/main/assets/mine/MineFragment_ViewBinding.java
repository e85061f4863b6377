/*
 * Connects MineFragment's view fields to the inflated layout by id. Taps on the level, recharge,
 * withdraw and transfer views are routed to the fragment's matching methods through
 * DebouncingOnClickListener. The constructor runs on the UI thread and keeps the fragment and the
 * four clickable views. unbind later sets every bound field to null, detaches the four listeners
 * and clears those references, and a second unbind throws IllegalStateException.
 */
package com.seltador.bear.ec.main.assets.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    /**
     * Clickable views are kept here only so unbind can remove their listeners.
     */
    private View view2131428330;

    private View view2131429186;

    private View view2131429218;

    private View view2131429212;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or belongs to a view of another type.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
        // level is both a bound field and a click target, so it is found once, cast, and kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.level, "field 'level' and method 'levelInfo'");
        target.level = Utils.castView(view, R.id.level, "field 'level'", AppCompatTextView.class);
        view2131428330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.levelInfo();
            }
        });
        target.tv_cny = Utils.findRequiredViewAsType(source, R.id.tv_cny, "field 'tv_cny'", AppCompatTextView.class);
        target.tv_cny_num = Utils.findRequiredViewAsType(source, R.id.tv_cny_num, "field 'tv_cny_num'", AppCompatTextView.class);
        target.tvCanUse = Utils.findRequiredViewAsType(source, R.id.tvCanUse, "field 'tvCanUse'", AppCompatTextView.class);
        target.tvNoUse = Utils.findRequiredViewAsType(source, R.id.tvNoUse, "field 'tvNoUse'", AppCompatTextView.class);
        // tvRecharge is bound as a plain View; MineFragment looks up its title child itself.
        view = Utils.findRequiredView(source, R.id.tvRecharge, "field 'tvRecharge' and method 'tvRecharge'");
        target.tvRecharge = view;
        view2131429186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvRecharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWithdraw, "field 'tvWithdraw' and method 'tvWithdraw'");
        target.tvWithdraw = view;
        view2131429218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvWithdraw();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTransfer, "field 'tvTransfer' and method 'tvTransfer'");
        target.tvTransfer = view;
        view2131429212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvTransfer();
            }
        });
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // target is cleared before the fields, so a repeat call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.level = null;
        target.tv_cny = null;
        target.tv_cny_num = null;
        target.tvCanUse = null;
        target.tvNoUse = null;
        target.tvRecharge = null;
        target.tvWithdraw = null;
        target.tvTransfer = null;
        target.list = null;

        // Removing the listeners drops their references to the fragment.
        view2131428330.setOnClickListener(null);
        view2131428330 = null;
        view2131429186.setOnClickListener(null);
        view2131429186 = null;
        view2131429218.setOnClickListener(null);
        view2131429218 = null;
        view2131429212.setOnClickListener(null);
        view2131429212 = null;
    }
}
