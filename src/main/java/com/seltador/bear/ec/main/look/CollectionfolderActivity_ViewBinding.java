/*
 * Connects CollectionfolderActivity's four view fields to views found under a root view, routes
 * clicks on ll_back to the activity's back(), and unbind undoes all of it. The one-argument
 * constructor uses the window's decor view as that root. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.seltador.bear.ec.main.look;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class CollectionfolderActivity_ViewBinding implements Unbinder {
  private CollectionfolderActivity target;

  /**
   * The back view is kept so unbind can detach its click listener.
   */
  private View view2131428367;

  public CollectionfolderActivity_ViewBinding(CollectionfolderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectionfolderActivity_ViewBinding(final CollectionfolderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes this lookup throw, so the layout must contain
    // all four views.
    target.rv_coll = Utils.findRequiredViewAsType(source, R.id.rv_coll, "field 'rv_coll'", RecyclerView.class);
    target.rv_agent = Utils.findRequiredViewAsType(source, R.id.rv_agent, "field 'rv_agent'", RecyclerView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131428367 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so back() is
    // not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionfolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later call reaches the exception
    // above.
    this.target = null;

    target.rv_coll = null;
    target.rv_agent = null;
    target.iv_help = null;
    target.tv_title = null;

    view2131428367.setOnClickListener(null);
    view2131428367 = null;
  }
}
