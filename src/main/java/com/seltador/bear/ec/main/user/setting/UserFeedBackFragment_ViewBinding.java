/*
 * Looks up the feedback form's title, help icon, two text inputs and finish button in source and
 * stores them in the fragment's fields, then sends finish taps to commit() and back-row taps to
 * back(). The two clicked views are kept in their own fields so unbind() can detach exactly those
 * listeners after nulling the fragment's fields.
 */
package com.seltador.bear.ec.main.user.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

/**
 * Binds UserFeedBackFragment's form views and its submit and back clicks. unbind() undoes this
 * and may run only once.
 */
public class UserFeedBackFragment_ViewBinding implements Unbinder {
  private UserFeedBackFragment target;

  private View view_tv_finish;

  private View view_ll_back;

  /**
   * Every lookup is required: a missing id in source throws at once.
   */
  public UserFeedBackFragment_ViewBinding(final UserFeedBackFragment target, View source) {
    this.target = target;

    View view;
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
    // Found once as a plain View so the same object serves both as the click source and, after
    // castView checks its type, as the tv_finish field.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'commit'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    view_tv_finish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    // ll_back is bound only for its click; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view_ll_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    UserFeedBackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.tv_title = null;
    target.tv_finish = null;
    target.et_content = null;
    target.et_contact = null;

    // Listeners are cleared as well as fields so the views no longer call back into the fragment
    // once it is unbound.
    view_tv_finish.setOnClickListener(null);
    view_tv_finish = null;
    view_ll_back.setOnClickListener(null);
    view_ll_back = null;
  }
}
