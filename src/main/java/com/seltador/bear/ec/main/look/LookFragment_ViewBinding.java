/*
 * Connects a LookFragment instance to the web view, search box, bars, buttons, title and progress
 * bar in its layout, and disconnects them in unbind. The constructor finds each required view in
 * source, casts it to the field's type and assigns it. Five views also get a click listener that
 * calls more(), commect(), shape(), back() or collect() on the fragment. Those five views are
 * remembered in fields because unbind needs them to clear the listeners after it has nulled the
 * fragment's fields.
 */
package com.seltador.bear.ec.main.look;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class LookFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's null check relies on this field.
   */
  private LookFragment target;

  /**
   * These view fields are kept only so that unbind can detach the listener set on each clickable
   * view.
   */
  private View view2131428035;

  private View view2131428255;

  private View view2131428291;

  private View view2131427546;

  private View view2131428030;

  @UiThread
  public LookFragment_ViewBinding(final LookFragment target, View source) {
    this.target = target;

    View view;
    target
        .mWebView = Utils.findRequiredViewAsType(source, R.id.fragment_look_webview, "field 'mWebView'", WebView.class);
    target
        .mEtSearch = Utils.findRequiredViewAsType(source, R.id.fragment_look_search_edit, "field 'mEtSearch'", EditText.class);
    target
        .mHomeBar = Utils.findRequiredViewAsType(source, R.id.fragment_look_home_bar, "field 'mHomeBar'", LinearLayout.class);
    // Here the rl_top_content view is bound to mLoadBar as a LinearLayout.
    target
        .mLoadBar = Utils.findRequiredViewAsType(source, R.id.rl_top_content, "field 'mLoadBar'", LinearLayout.class);
    // One lookup serves both the mIvMore field and the more() click, so the view is cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.fragment_lookdetails_more, "field 'mIvMore' and method 'more'");
    target.mIvMore = Utils.castView(view, R.id.fragment_lookdetails_more, "field 'mIvMore'", ImageView.class);
    view2131428035 = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the previous one has been
    // handled, so the target method runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_commect, "field 'iv_commect' and method 'commect'");
    target.iv_commect = Utils.castView(view, R.id.iv_commect, "field 'iv_commect'", ImageView.class);
    view2131428255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shape, "field 'iv_shape' and method 'shape'");
    target.iv_shape = Utils.castView(view, R.id.iv_shape, "field 'iv_shape'", ImageView.class);
    view2131428291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shape();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target
        .mProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_look_progress, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", AppCompatImageView.class);
    view2131427546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The collect view is bound only for its click; the fragment has no field for it, so unbind
    // only clears its listener.
    view = Utils.findRequiredView(source, R.id.fragment_look_collect, "method 'collect'");
    view2131428030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
  }

  @Override
  public void unbind() {
    LookFragment target = this.target;
    // Because target is cleared right after this check, unbind works only once and a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mEtSearch = null;
    target.mHomeBar = null;
    target.mLoadBar = null;
    target.mIvMore = null;
    target.iv_commect = null;
    target.iv_shape = null;
    target.tv_title = null;
    target.mProgressBar = null;
    target.back = null;

    // Listeners are removed because each one captures the fragment; leaving them set would keep
    // the fragment alive through its views.
    view2131428035.setOnClickListener(null);
    view2131428035 = null;
    view2131428255.setOnClickListener(null);
    view2131428255 = null;
    view2131428291.setOnClickListener(null);
    view2131428291 = null;
    view2131427546.setOnClickListener(null);
    view2131427546 = null;
    view2131428030.setOnClickListener(null);
    view2131428030 = null;
  }
}
