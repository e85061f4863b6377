/*
 * Binds ChatBGFragment's help icon, title and photo list from an inflated layout into its fields,
 * and routes two clicks to it: the back control to ll_back() and the photo control to getPhoto().
 * The constructor keeps each clicked view in a private field, not on the fragment, so unbind() can
 * later detach those listeners and null every reference. unbind() may run only once per binding.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class ChatBGFragment_ViewBinding implements Unbinder {
    private ChatBGFragment target;

    private View view2131296671;
    private View view2131296473;

    public ChatBGFragment_ViewBinding(final ChatBGFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the source tree or has another
        // type; the quoted text only names the member in that error.
        target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.photo_list = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photo_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
        // Kept only so unbind() can remove the listener; the fragment holds no field for this
        // view.
        view2131296671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ll_back();
            }
        });
        view = Utils.findRequiredView(source, R.id.getphoto, "method 'getPhoto'");
        view2131296473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getPhoto();
            }
        });
    }

    @Override
    public void unbind() {
        ChatBGFragment target = this.target;
        // A second unbind() call fails here because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_help = null;
        target.tv_title = null;
        target.photo_list = null;

        view2131296671.setOnClickListener(null);
        view2131296671 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
    }
}
