/*
 * Butter Knife binding for BlackListFragment. The constructor looks up each required view in the
 * inflated source by id, stores it in the fragment's package-visible fields, and attaches
 * debouncing click listeners that call the fragment's handler methods. unbind reverses this by
 * clearing those fields and listeners, and it can run only once.
 */
package com.seltador.bear.ec.main.user.chat;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class BlackListFragment_ViewBinding implements Unbinder {
  private BlackListFragment target;

  /**
   * Click views are kept here so unbind can detach their listeners; ll_back has no fragment field,
   * so this is its only reference.
   */
  private View rlAddBlacklistView;

  private View llBackView;

  public BlackListFragment_ViewBinding(final BlackListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.notifyText = Utils.findRequiredViewAsType(source, R.id.status_desc_label, "field 'notifyText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.black_list_view, "field 'listView'", ListView.class);
    // The add row is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.rl_add_blacklist, "field 'rl_add_blacklist' and method 'rl_add_blacklist'");
    target.rl_add_blacklist = Utils.castView(view, R.id.rl_add_blacklist, "field 'rl_add_blacklist'", RelativeLayout.class);
    rlAddBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_add_blacklist();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    BlackListFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.tv_title = null;
    target.notifyText = null;
    target.listView = null;
    target.rl_add_blacklist = null;

    rlAddBlacklistView.setOnClickListener(null);
    rlAddBlacklistView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
