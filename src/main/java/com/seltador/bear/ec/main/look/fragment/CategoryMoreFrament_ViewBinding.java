/*
 * Wires CategoryMoreFrament's four views and its back click from a root view, and unbind undoes
 * both. The constructor finds each view by id and stores it on the fragment, then keeps the
 * ll_back view so unbind can remove its click listener. unbind works once, because the target is
 * set to null on the first call.
 */
package com.seltador.bear.ec.main.look.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class CategoryMoreFrament_ViewBinding implements Unbinder {
  private CategoryMoreFrament target;

  /**
   * Holds the ll_back view so its click listener can be cleared in unbind.
   */
  private View view2131428367;

  public CategoryMoreFrament_ViewBinding(final CategoryMoreFrament target, View source) {
    this.target = target;

    View view;
    target.tv_catename = Utils.findRequiredViewAsType(source, R.id.tv_catename, "field 'tv_catename'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.rv_more = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rv_more'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131428367 = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession, so back() is
    // not called twice from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryMoreFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_catename = null;
    target.tv_title = null;
    target.iv_help = null;
    target.rv_more = null;

    // Clearing the listener drops the anonymous class's reference to the fragment after unbinding.
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
  }
}
