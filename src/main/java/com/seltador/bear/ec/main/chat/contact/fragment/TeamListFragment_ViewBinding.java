/*
 * Looks up the help icon, the title text and the contact list under a root view and stores them in
 * a TeamListFragment's fields. Clicks on the back view go to ll_back() through a debouncing
 * listener. unbind() clears those fields and the listener, and it can succeed only once after the
 * constructor.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class TeamListFragment_ViewBinding implements Unbinder {
  private TeamListFragment target;

  /**
   * Kept so that unbind() can remove the click listener set in the constructor.
   */
  private View backView;

  public TeamListFragment_ViewBinding(final TeamListFragment target, View source) {
    this.target = target;

    View view;
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.lvContacts = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'lvContacts'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    TeamListFragment target = this.target;
    // A second call finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.tv_title = null;
    target.lvContacts = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
