/*
 * Looks up ZXingFragment's flash button, help icon, title and scanner view under a root view and
 * stores them in the fragment's fields. It attaches debouncing click listeners: the flash button
 * calls open(), the back view calls ll_back() and the photo view calls photo(). The three clicked
 * views are kept so unbind() can detach their listeners. unbind() also nulls the fragment's
 * fields, and it throws on a second call.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.seltador.bear.ec.R;

public class ZXingFragment_ViewBinding implements Unbinder {
  private ZXingFragment target;

  private View openView;
  private View backView;
  private View photoView;

  public ZXingFragment_ViewBinding(final ZXingFragment target, View source) {
    this.target = target;

    View view;
    // The open view is both a field and a click target, so it is found once and then cast to
    // AppCompatTextView for the field.
    view = Utils.findRequiredView(source, R.id.open, "field 'openBtn' and method 'open'");
    target.openBtn = Utils.castView(view, R.id.open, "field 'openBtn'", AppCompatTextView.class);
    openView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.mZxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZxingview'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo, "method 'photo'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photo();
      }
    });
  }

  @Override
  public void unbind() {
    ZXingFragment target = this.target;
    // Clearing target first makes any repeated unbind() fail here, before it touches the
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openBtn = null;
    target.iv_help = null;
    target.tv_title = null;
    target.mZxingview = null;

    openView.setOnClickListener(null);
    openView = null;
    backView.setOnClickListener(null);
    backView = null;
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
