/*
 * Connects ChatMsgTextSetFragment to its layout: nine views go into the fragment's fields, and the
 * cancel and finish texts also get click listeners that call cancel() and finish(). Those two
 * views are also kept here, so unbind() can detach their listeners after nulling the fragment
 * fields. A second unbind() call throws.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class ChatMsgTextSetFragment_ViewBinding implements Unbinder {
    private ChatMsgTextSetFragment target;

    private View view2131296669;
    private View view2131296927;

    public ChatMsgTextSetFragment_ViewBinding(final ChatMsgTextSetFragment target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", ConstraintLayout.class);
        // For a view that is both a field and a click target, the view is found once untyped.
        // castView then checks its type before the field is set, and the same instance gets the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_cancal, "field 'tv_cancal' and method 'cancel'");
        target.tv_cancal = Utils.castView(view, R.id.tv_cancal, "field 'tv_cancal'", AppCompatTextView.class);
        view2131296669 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, on top of the fragment's own
        // isFastDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'finish'");
        target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", AppCompatTextView.class);
        view2131296927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        target.sb_text_set = Utils.findRequiredViewAsType(source, R.id.sb_text_set, "field 'sb_text_set'", SeekBar.class);
        target.tv_preview1 = Utils.findRequiredViewAsType(source, R.id.tv_preview1, "field 'tv_preview1'", TextView.class);
        target.tv_preview2 = Utils.findRequiredViewAsType(source, R.id.tv_preview2, "field 'tv_preview2'", TextView.class);
        target.tv_preview3 = Utils.findRequiredViewAsType(source, R.id.tv_preview3, "field 'tv_preview3'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatMsgTextSetFragment target = this.target;
        // The binding is single use: after unbind() the target is gone, so calling it again fails
        // here instead of touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.ll_back = null;
        target.tv_cancal = null;
        target.iv_help = null;
        target.tv_finish = null;
        target.sb_text_set = null;
        target.tv_preview1 = null;
        target.tv_preview2 = null;
        target.tv_preview3 = null;

        // Removing the listeners drops the anonymous classes' references to the fragment from
        // views that may outlive it.
        view2131296669.setOnClickListener(null);
        view2131296669 = null;
        view2131296927.setOnClickListener(null);
        view2131296927 = null;
    }
}
