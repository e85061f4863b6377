/*
 * Connects a HelpFragment to its layout. The title text, help icon, finish text and WebView go
 * into its fields; a click on tv_finish calls flower and a click on ll_back calls ll_back. ll_back
 * has no field, so only its view is kept here for removing the listener later. unbind works once,
 * clearing the fields and the listeners.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  private View tvFinishView;
  private View llBackView;

  @UiThread
  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    // One local variable is used for both clickable lookups, and each result is copied to its own
    // field before the variable is reused.
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'flower'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", AppCompatTextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flower();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.help_activity_webview, "field 'mWebView'", WebView.class);
    // This view is looked up only to attach the listener, so the message names just the method.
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
  @CallSuper
  public void unbind() {
    HelpFragment target = this.target;
    // A repeat call fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_help = null;
    target.tv_finish = null;
    target.mWebView = null;

    // Removing both listeners drops their references to the fragment.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
