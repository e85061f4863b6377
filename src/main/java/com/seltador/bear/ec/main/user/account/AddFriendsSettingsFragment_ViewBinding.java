/*
 * Binds the add-friends settings layout to AddFriendsSettingsFragment. Seven views go into fields,
 * and three of them also get debounced click listeners that call back, rl_validation_message and
 * rl_question_answering. unbind nulls the fields, detaches the three listeners, and throws if it
 * is called again.
 */
package com.seltador.bear.ec.main.user.account;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class AddFriendsSettingsFragment_ViewBinding implements Unbinder {
    private AddFriendsSettingsFragment target;

    private View view7f090504;
    private View view7f09052a;
    private View view7f090529;

    public AddFriendsSettingsFragment_ViewBinding(final AddFriendsSettingsFragment target, View source) {
        this.target = target;

        View view;
        // The back container is both a field and a click target. It is looked up once, cast for
        // the field, and kept so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'back'");
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", ConstraintLayout.class);
        view7f090504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
        // Each row's click handler carries the same name as the row's field.
        view = Utils.findRequiredView(source, R.id.rl_validation_message, "field 'rl_validation_message' and method 'rl_validation_message'");
        target.rl_validation_message = Utils.castView(view, R.id.rl_validation_message, "field 'rl_validation_message'", RelativeLayout.class);
        view7f09052a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_validation_message();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_question_answering, "field 'rl_question_answering' and method 'rl_question_answering'");
        target.rl_question_answering = Utils.castView(view, R.id.rl_question_answering, "field 'rl_question_answering'", RelativeLayout.class);
        view7f090529 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_question_answering();
            }
        });
        // The two check mark images are plain fields with no listener. The fragment toggles their
        // visibility to show the chosen mode.
        target.iv_sure1 = Utils.findRequiredViewAsType(source, R.id.iv_sure1, "field 'iv_sure1'", AppCompatImageView.class);
        target.iv_sure2 = Utils.findRequiredViewAsType(source, R.id.iv_sure2, "field 'iv_sure2'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        AddFriendsSettingsFragment target = this.target;
        // A null target signals that the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.tv_title = null;
        target.iv_help = null;
        target.rl_validation_message = null;
        target.rl_question_answering = null;
        target.iv_sure1 = null;
        target.iv_sure2 = null;

        // Each listener holds the fragment, so clearing it stops a surviving view from keeping the
        // fragment reachable.
        view7f090504.setOnClickListener(null);
        view7f090504 = null;
        view7f09052a.setOnClickListener(null);
        view7f09052a = null;
        view7f090529.setOnClickListener(null);
        view7f090529 = null;
    }
}
