/*
 * Binds LookLabelFragment's label-screen views and its two click handlers, and undoes that in
 * unbind. The constructor fills iv_help, rv_cate, tv_title, tv_finish and rv_nocate from source.
 * It wires tv_finish to ok() and ll_back to back(), and keeps those two views so that unbind can
 * remove their listeners.
 */
package com.seltador.bear.ec.main.look;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.SwipeRecyclerView;

public class LookLabelFragment_ViewBinding implements Unbinder {
  private LookLabelFragment target;

  private View view2131429274;

  private View view2131428367;

  @UiThread
  public LookLabelFragment_ViewBinding(final LookLabelFragment target, View source) {
    this.target = target;

    View view;
    target
        .iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target
        .rv_cate = Utils.findRequiredViewAsType(source, R.id.rv_cate, "field 'rv_cate'", SwipeRecyclerView.class);
    target
        .tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_finish is both a field and the click source for ok(), so this one lookup is cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'ok'");
    target
        .tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    view2131429274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    target
        .rv_nocate = Utils.findRequiredViewAsType(source, R.id.rv_nocate, "field 'rv_nocate'", RecyclerView.class);
    // ll_back is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131428367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LookLabelFragment target = this.target;
    // unbind works once: target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.rv_cate = null;
    target.tv_title = null;
    target.tv_finish = null;
    target.rv_nocate = null;

    view2131429274.setOnClickListener(null);
    view2131429274 = null;
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
  }
}
