/*
 * Binds the fields and click handlers of LookDetaisActivity by view id. The one-argument
 * constructor uses the window's decor view as the search root. Each clickable view gets a
 * debouncing listener that calls the matching activity method, and the view is kept so unbind can
 * remove that listener. unbind clears every bound field and listener and throws if the bindings
 * were already cleared.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class LookDetaisActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private LookDetaisActivity target;

  private View mIvMoreView;
  private View ivCommectView;
  private View ivShapeView;
  private View llBackView;

  public LookDetaisActivity_ViewBinding(LookDetaisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookDetaisActivity_ViewBinding(final LookDetaisActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view throws at bind time, with the quoted description naming the
    // field.
    target.web_lookdetails = Utils.findRequiredViewAsType(source, R.id.web_lookdetails, "field 'web_lookdetails'", WebView.class);
    view = Utils.findRequiredView(source, R.id.fragment_lookdetails_more, "field 'mIvMore' and method 'more'");
    target.mIvMore = Utils.castView(view, R.id.fragment_lookdetails_more, "field 'mIvMore'", ImageView.class);
    mIvMoreView = view;
    // Debouncing drops extra clicks that arrive before the first one has been handled, so a rapid
    // double tap runs more() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_commect, "field 'iv_commect' and method 'commect'");
    target.iv_commect = Utils.castView(view, R.id.iv_commect, "field 'iv_commect'", ImageView.class);
    ivCommectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shape, "field 'iv_shape' and method 'shape'");
    target.iv_shape = Utils.castView(view, R.id.iv_shape, "field 'iv_shape'", ImageView.class);
    ivShapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shape();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The back container is looked up only for its click handler and is not stored in any activity
    // field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    LookDetaisActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_lookdetails = null;
    target.mIvMore = null;
    target.iv_commect = null;
    target.iv_shape = null;
    target.tv_title = null;

    // Listeners are removed as well, so the views stop holding references to the activity.
    mIvMoreView.setOnClickListener(null);
    mIvMoreView = null;
    ivCommectView.setOnClickListener(null);
    ivCommectView = null;
    ivShapeView.setOnClickListener(null);
    ivShapeView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
